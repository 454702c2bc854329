/*
 * Danmaku view that adds tap detection on moving comments. On a single-finger press it finds the
 * first visible comment whose bounds meet a small area around the touch point. On a release before
 * the long-press timeout, it passes that comment to the registered listener. The DanmakuContext
 * captured in prepare shifts the time used to list visible comments. A press that hits nothing
 * returns false, so the rest of that gesture is not handled here.
 */
package com.huawei.cloudtwopizza.storm.digixtalk.barrage.view;

import android.content.Context;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import master.flame.danmaku.danmaku.model.BaseDanmaku;
import master.flame.danmaku.danmaku.model.IDanmakus;
import master.flame.danmaku.danmaku.model.android.DanmakuContext;
import master.flame.danmaku.danmaku.parser.BaseDanmakuParser;
import master.flame.danmaku.ui.widget.DanmakuView;

/**
 * 用于处理弹幕的点击
 */
public class BarrageView extends DanmakuView {
    /**
     * Set by hitTest on a hit and cleared on each ACTION_DOWN; ACTION_UP dispatches a click only
     * while it is true.
     */
    private boolean touchedDanmaku = false;
    /**
     * Not cleared on ACTION_DOWN, so it keeps the last hit; touchedDanmaku decides whether that
     * hit belongs to the current press.
     */
    private BaseDanmaku touchedItem = null;
    /**
     * Reused rectangle for hit tests, allocated by initBounds in each constructor.
     */
    private RectF bounds;

    // 保存弹幕配置，获取可见弹幕时用于时间偏移
    private DanmakuContext config = null;

    public interface DanmakuClickListener {
        boolean onDanmakuClick(BaseDanmaku item);
    }

    private DanmakuClickListener clickListener = null;

    public BarrageView(Context context) {
        super(context);
        initBounds();
    }

    public BarrageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initBounds();
    }

    public BarrageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initBounds();
    }

    /**
     * RectF.intersect overwrites bounds, so the rectangle is set again from each item. The touch
     * point is grown by getXOff and getYOff on each side; a touch at (100, 50) with offsets of 10
     * tests x 90 to 110 and y 40 to 60. The return value is the forEachSync consumer action: 1
     * stops at the first hit and 0 continues.
     */
    private int hitTest(BaseDanmaku item, final float downX, final float downY) {
        if (item == null) {
            return 0;
        }

        bounds.set(item.getLeft(), item.getTop(), item.getRight(), item.getBottom());
        if (bounds.intersect(downX - getXOff(), downY - getYOff(), downX + getXOff(), downY + getYOff())) {
            touchedItem = item;
            touchedDanmaku = true;
            return 1;
        }

        return 0;
    }

    /**
     * The listener's answer becomes the touch result; with no listener or no item, the UP event is
     * not consumed.
     */
    private boolean dispatchClick() {
        if (touchedItem != null && clickListener != null) {
            return clickListener.onDanmakuClick(touchedItem);
        }
        return false;
    }

    private void initBounds() {
        bounds = new RectF();
    }

    @Override
    public void prepare(BaseDanmakuParser params, DanmakuContext config) {
        super.prepare(params, config);
        // Kept for getCurrentVisibleDanmakus; it is null until prepare has run.
        this.config = config;
    }

    /**
     * Returns null without a handler and the parent's list before prepare. After that, the query
     * time is moved back by MAX_DANMAKU_DURATION, so a current time of 10000 with a duration of
     * 4000 queries at 6000.
     */
    @Override
    public IDanmakus getCurrentVisibleDanmakus() {
        if (handler == null) {
            return null;
        }

        if (config == null) {
            return super.getCurrentVisibleDanmakus();
        }

        return handler.getVisibleDanmakusOnTime(getCurrentTime() - config.mDanmakuFactory.MAX_DANMAKU_DURATION);
    }

    /**
     * 单指按下时检测是否点中弹幕;
     * 抬起时若未超过长按时间则分发弹幕点击;
     */
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Multi-touch events return false here without reaching the parent handler.
        if (ev.getPointerCount() > 1) {
            return false;
        }

        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            final float downX = ev.getX();
            final float downY = ev.getY();
            bounds.setEmpty();
            touchedDanmaku = false;

            IDanmakus danmakus = this.getCurrentVisibleDanmakus();
            if (danmakus != null && !danmakus.isEmpty()) {
                danmakus.forEachSync(new IDanmakus.DefaultConsumer<BaseDanmaku>() {
                    @Override
                    public int accept(BaseDanmaku item) {
                        return hitTest(item, downX, downY);
                    }
                });
            }

            // ACTION_DOWN is consumed only on a hit, so that gesture's ACTION_UP keeps coming to
            // this view; on a miss, the gesture is left to other views.
            return touchedDanmaku && touchedItem != null;
        }

        if (ev.getAction() == MotionEvent.ACTION_UP && touchedDanmaku) {
            // Example: down at 1000 ms and up at 1300 ms with a 500 ms timeout gives 300 < 500,
            // which counts as a click; a longer hold falls through to the parent handler.
            if (ev.getEventTime() - ev.getDownTime() < ViewConfiguration.getLongPressTimeout()) {
                return dispatchClick();
            }
        }

        return super.onTouchEvent(ev);
    }

    /**
     * Replaces any earlier listener; passing null turns click dispatch off.
     */
    public void setOnDigixTalkDanmakuClickListener(DanmakuClickListener listener) {
        this.clickListener = listener;
    }
}

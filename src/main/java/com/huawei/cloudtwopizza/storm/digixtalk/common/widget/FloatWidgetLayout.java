/*
 * A floating box the user can drag by its translation and then tap or long-press. onTouchEvent
 * records the press point and time on down. During a drag it calls move, which clamps the
 * translation inside the window minus the top and bottom margins. A hold past CLICK_LONG_LIMIT
 * with no drag reports a long press to the listener. A release within 200 ms without movement
 * calls click, which opens the entity's action URL in an exercise web page. setActivityUrl must
 * supply an entity with a non-empty URL, or clicks do nothing.
 */
package com.huawei.cloudtwopizza.storm.digixtalk.common.widget;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.RelativeLayout;


import com.huawei.cloudtwopizza.storm.digixtalk.R;
import com.huawei.cloudtwopizza.storm.digixtalk.common.utils.ExerciseUtil;
import com.huawei.cloudtwopizza.storm.digixtalk.common.webview.view.ExerciseWebViewActivity;
import com.huawei.cloudtwopizza.storm.digixtalk.config.entity.FloatBoxEntity;
import com.huawei.cloudtwopizza.storm.digixtalk.play.FloatLongClickListener;

import unnamed.AppConfig;
import unnamed.ClickFilter;
import unnamed.EventTracker;
import unnamed.NetworkUtil;
import unnamed.ResourceUtils;
import unnamed.ScreenUtils;
import unnamed.ToastUtils;
import unnamed.WebUrlUtils;

/**
 * 支持拖动移动的布局
 */
public class FloatWidgetLayout extends RelativeLayout {
    //允许移动
    public static final int ALL = 0;

    //允许水平移动
    public static final int HORIZONAL = 1;

    //允许垂直移动
    public static final int VERTICAL = 2;
    /**
     * Milliseconds a press must last, as seen on a MOVE event, before it counts as a long press.
     */
    private static final long CLICK_LONG_LIMIT = 1000L;
    /**
     * Pixels of vertical movement from the down point. Only Y is compared, so a purely horizontal
     * drag never passes this test.
     */
    private static final int MIN_MOVE_DISTANCE = 3;

    /**
     * -1 means the bounds are not yet captured. onTouchEvent fills them from the layout bounds,
     * which translation does not change, so they stay a fixed base for clamping.
     */
    private float mLeft = -1.0f;
    private float mRight = -1.0f;
    private float mTop = -1.0f;
    private float mBottom = -1.0f;

    private float mScreenWidth;
    private float mScreenHeight;

    private float mTopMargin;
    private float mBottomMargin;

    private float mTouchStartX;
    private float mTouchStartY;

    /**
     * Unlike mTouchStartY, this is not updated during a drag, so isMove always measures from the
     * initial press.
     */
    private float mDownStartY;

    private long downTime;
    private long upTime;

    private int mScrollAlign;

    private FloatBoxEntity mFloatBoxEntity;

    private FloatLongClickListener mFloatOnLongListener;

    private boolean mIsLongClick;

    /**
     * Once true, no further long press fires in this gesture; ACTION_UP clears it.
     */
    private boolean mIsMove;

    public FloatWidgetLayout(Context context) {
        super(context);
        init(context, null);
    }

    public FloatWidgetLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public FloatWidgetLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    public void setActivityUrl(FloatBoxEntity floatBoxEntity) {
        this.mFloatBoxEntity = floatBoxEntity;
    }

    public void setFloatOnLongListener(FloatLongClickListener floatOnLongListener) {
        this.mFloatOnLongListener = floatOnLongListener;
    }

    /**
     * Skips repeated fast taps and entities without an action URL. It then reports the click,
     * appends an entry parameter to the URL, opens the page, and finally tells the listener the
     * touch ended.
     */
    private void click() {
        if (ClickFilter.isFastClick()) {
            return;
        }

        if (mFloatBoxEntity == null || TextUtils.isEmpty(mFloatBoxEntity.getActionUrl())) {
            return;
        }

        // 打点
        EventTracker.reportExerciseFloatClick(mFloatBoxEntity);
        AppConfig.getInstance().handleUrl("suspension");
        String activityUrl = WebUrlUtils.appendEntry(mFloatBoxEntity.getActionUrl(), 7);
        tryToOpenExerciseDetail(getContext(), activityUrl, mFloatBoxEntity.getObjId());
        if (mFloatOnLongListener != null) {
            mFloatOnLongListener.onTouchUp(this);
        }
    }

    /**
     * Setting mIsMove makes the long press fire once per gesture, because the MOVE branch only
     * calls this while mIsMove is false.
     */
    private void handlerLongClick() {
        if (mFloatOnLongListener != null) {
            mIsMove = true;
            mFloatOnLongListener.onLongPress(this);
        }
    }

    /**
     * The window size is read once here, so move keeps using these values afterwards. Without
     * attrs, the align mode stays ALL and both margins stay 0.
     */
    private void init(Context context, AttributeSet attrs) {
        mScreenWidth = ScreenUtils.getWindowWidth();
        mScreenHeight = ScreenUtils.getWindowHeight();

        if (attrs == null) {
            return;
        }

        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.FloatWidgetLayout);
        // Attributes are read by their index in the styleable array: 1 is the align mode, 2 the
        // top margin, 0 the bottom margin.
        mScrollAlign = ta.getInt(1, ALL);
        mTopMargin = ta.getDimension(2, 0);
        mBottomMargin = ta.getDimension(0, 0);
        ta.recycle();
    }

    private boolean isMove(float touchCurrentY) {
        return Math.abs(mDownStartY - touchCurrentY) > MIN_MOVE_DISTANCE;
    }

    /**
     * The clamps keep left+tx ≥ 0, right+tx ≤ screen width, top+ty ≥ top margin and bottom+ty ≤
     * height minus bottom margin. For example, left 800, right 1000 and width 1080 give tx in
     * [-800, 80].
     */
    private void move(float addX, float addY) {
        float mCurrentTranslationX = getTranslationX() + addX;
        float mCurrentTranslationY = getTranslationY() + addY;

        float leftEdge = -mLeft;
        float rightEdge = mScreenWidth - mRight;
        float topEdge = -mTop + mTopMargin;
        float bottomEdge = mScreenHeight - mBottom - mBottomMargin;

        if (mCurrentTranslationX < leftEdge) {
            mCurrentTranslationX = leftEdge;
        } else if (mCurrentTranslationX > rightEdge) {
            mCurrentTranslationX = rightEdge;
        }

        if (mCurrentTranslationY < topEdge) {
            mCurrentTranslationY = topEdge;
        } else if (mCurrentTranslationY > bottomEdge) {
            mCurrentTranslationY = bottomEdge;
        }

        // Both axes are clamped, but only the axes allowed by mScrollAlign are applied. An unknown
        // value moves nothing.
        switch (mScrollAlign) {
            case ALL:
                setTranslationX(mCurrentTranslationX);
                setTranslationY(mCurrentTranslationY);
                break;
            case HORIZONAL:
                setTranslationX(mCurrentTranslationX);
                break;
            case VERTICAL:
                setTranslationY(mCurrentTranslationY);
                break;
            default:
                break;
        }
    }

    /**
     * Needs an Activity to start the page. A network type of -1 shows an error toast and aborts.
     * Otherwise the object id is appended to the URL before launch.
     */
    private void tryToOpenExerciseDetail(Context context, String activityUrl, int objId) {
        if (!(context instanceof Activity)) {
            return;
        }

        if (NetworkUtil.getNetworkType() == -1) {
            ToastUtils.showShortToast(ResourceUtils.getStringById(R.string.net_error));
            return;
        }

        if (!TextUtils.isEmpty(activityUrl)) {
            activityUrl = ExerciseUtil.appendExerciseId(objId, activityUrl);
            ExerciseWebViewActivity.start((Activity) context, activityUrl);
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The bounds are captured at the first touch, when layout has already run.
        if (mLeft == -1 || mTop == -1 || mRight == -1 || mBottom == -1) {
            mLeft = getLeft();
            mRight = getRight();
            mTop = getTop();
            mBottom = getBottom();
        }
        // Raw screen coordinates are used because the view itself moves. They are truncated to
        // whole pixels.
        float x = (int) event.getRawX();
        float y = (int) event.getRawY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mDownStartY = event.getRawY();
                mTouchStartX = x;
                mTouchStartY = y;
                downTime = SystemClock.elapsedRealtime();
                break;
            case MotionEvent.ACTION_MOVE:
                // Each drag step translates by the delta since the previous event, then rebases
                // the start point.
                if (isMove(event.getRawY())) {
                    float removeX = x - mTouchStartX;
                    float removeY = y - mTouchStartY;
                    move(removeX, removeY);
                    mTouchStartX = x;
                    mTouchStartY = y;
                    mIsLongClick = false;
                    mIsMove = true;
                    return false;
                } else {
                    // The long press is judged only when a MOVE event arrives within the movement
                    // threshold.
                    mIsLongClick = (SystemClock.elapsedRealtime() - downTime) > CLICK_LONG_LIMIT;
                }
                if (!mIsMove && mIsLongClick) {
                    this.handlerLongClick();
                }
                break;
            case MotionEvent.ACTION_UP:
                mIsMove = false;
                upTime = SystemClock.elapsedRealtime();
                // A click needs under 200 ms from down to up and at most 3 px of vertical travel,
                // so releasing after a long press does not click.
                if ((upTime - downTime) < 200 && !isMove(event.getRawY())) {
                    click();
                }
                break;
            default:
                break;
        }
        // Returning true keeps this view receiving the remaining events of the gesture.
        return true;
    }
}

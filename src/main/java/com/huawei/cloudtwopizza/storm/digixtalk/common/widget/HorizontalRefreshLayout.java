package com.huawei.cloudtwopizza.storm.digixtalk.common.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

import com.huawei.cloudtwopizza.storm.digixtalk.core.view.ZoneView;

/**
 * A horizontal list holder that can be pulled past its left or right edge where a refresh header
 * is set; releasing the pull tells the ZoneView which side was pulled.
 */
public class HorizontalRefreshLayout extends HorizontalPullToRefreshLayout {
    private View leftHeader;

    private View rightHeader;

    public HorizontalRefreshLayout(Context context) {
        this(context, null);
    }

    public HorizontalRefreshLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HorizontalRefreshLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setRefreshCallback(ZoneView callback) {
        setPullEventCallback(type -> {
            // START is the left edge in LTR and the right edge in RTL.
            boolean left = (type == EventType.START) != isRtl();
            if (left) {
                callback.onLeftRefreshing(getId());
            } else {
                callback.onRightRefreshing(getId());
            }
        });
    }

    /**
     * @param side 0 puts the header on the left edge, 1 on the right
     */
    public void setRefreshHeader(View header, int side) {
        LayoutParams params = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER_VERTICAL | (side == 0 ? Gravity.LEFT : Gravity.RIGHT));
        addView(header, params);
        if (side == 0) {
            leftHeader = header;
        } else {
            rightHeader = header;
        }
        boolean leftStart = !isRtl();
        if (leftHeader != null && rightHeader != null) {
            setEventType(EventType.BOTH);
        } else {
            setEventType(leftHeader != null == leftStart ? EventType.START : EventType.END);
        }
    }

    public boolean isSetLeftRefreshHeader() {
        return leftHeader != null;
    }

    public boolean isSetRightRefreshHeader() {
        return rightHeader != null;
    }

    public void onRefreshComplete() {
        scrollTo(0, 0);
    }

    /**
     * The headers sit just outside the content, so only a pull past the edge brings them in.
     */
    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (leftHeader != null) {
            leftHeader.setTranslationX(-leftHeader.getWidth());
        }
        if (rightHeader != null) {
            rightHeader.setTranslationX(rightHeader.getWidth());
        }
    }

    private boolean isRtl() {
        return getLayoutDirection() == LAYOUT_DIRECTION_RTL;
    }
}

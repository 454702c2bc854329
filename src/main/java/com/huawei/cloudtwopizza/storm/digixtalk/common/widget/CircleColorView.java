/*
 * Draws a filled circle centred in the view in the colour given to setCircleColor, and when
 * setStrokeEnable is on, a white ring 2 dp wide around it with a gap between ring and fill. Both
 * setters call invalidate, so a change shows on the next draw.
 */
package com.huawei.cloudtwopizza.storm.digixtalk.common.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * A filled circle of one color, with a ring around it when it is the selected one.
 */
public class CircleColorView extends View {
    private final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private boolean strokeEnable;

    public CircleColorView(Context context) {
        this(context, null);
    }

    public CircleColorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        fillPaint.setStyle(Paint.Style.FILL);
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setColor(Color.WHITE);
        // 2 dp in pixels, e.g. density 3 gives a 6 px ring.
        strokePaint.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
    }

    public void setCircleColor(int color) {
        fillPaint.setColor(color);
        invalidate();
    }

    public void setStrokeEnable(boolean enable) {
        strokeEnable = enable;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        float stroke = strokePaint.getStrokeWidth();
        // A stroke is centred on its path, so insetting by a full stroke width keeps the ring
        // inside the view; e.g. 48×48 px at density 3 gives radius 18 and a ring from 15 to 21 px.
        float radius = Math.min(cx, cy) - stroke;
        if (strokeEnable) {
            canvas.drawCircle(cx, cy, radius, strokePaint);
            // With the ring drawn, the fill shrinks by 1.5 strokes, e.g. 18 − 9 = 9 px, leaving a
            // 6 px gap inside the ring.
            radius -= stroke * 1.5f;
        }
        // Clamped at 0 so a view too small for the stroke draws nothing rather than a negative
        // radius.
        canvas.drawCircle(cx, cy, Math.max(radius, 0f), fillPaint);
    }
}

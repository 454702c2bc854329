/*
 * Paints soft shadow edges: a straight band with a linear gradient and a rounded corner with a
 * radial gradient, each drawn through a caller-supplied matrix. setColors derives three colors
 * from one base color for the centre, middle and edge of each gradient. The color and stop arrays
 * are static and rewritten on every draw, so all instances share them.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RadialGradient;
import android.graphics.RectF;
import android.graphics.Region;
import android.graphics.Shader;

public class ShadowPainter {
    private static final int[] linearColors = new int[3];
    private static final float[] linearStops = {0f, 0.5f, 1f};
    private static final int[] radialColors = new int[4];
    private static final float[] radialStops = {0f, 0f, 0.5f, 1f};

    private final Paint shadowPaint;
    private final Paint linearPaint;
    private final Paint radialPaint;

    private final Path arcPath = new Path();
    private int centerColor, midColor, edgeColor;

    private Paint clipPaint = new Paint();

    public ShadowPainter() {
        this(Color.BLACK);
    }

    public ShadowPainter(int color) {
        this.shadowPaint = new Paint();

        setColors(color);
        clipPaint.setColor(0);
        radialPaint = new Paint(Paint.DITHER_FLAG);
        radialPaint.setStyle(Paint.Style.FILL);
        linearPaint = new Paint(radialPaint);
    }

    public Paint getShadowPaint() {
        return shadowPaint;
    }

    public void setColors(int color) {
        centerColor = v2.c(color, 68);
        midColor = v2.c(color, 20);
        edgeColor = v2.c(color, 0);
        shadowPaint.setColor(centerColor);
    }

    public void drawLinearShadow(Canvas canvas, Matrix matrix, RectF rect, int softRadius) {
        // Grows the rect downward by softRadius and then shifts it up by the same amount, changing
        // it in place; top 10, bottom 20 and radius 4 become top 6, bottom 20.
        rect.bottom += softRadius;
        rect.offset(0f, -softRadius);

        linearColors[0] = edgeColor;
        linearColors[1] = midColor;
        linearColors[2] = centerColor;
        linearPaint.setShader(new LinearGradient(rect.left, rect.top, rect.left, rect.bottom, linearColors,
                linearStops, Shader.TileMode.CLAMP));
        canvas.save();
        canvas.concat(matrix);
        canvas.drawRect(rect, linearPaint);
        canvas.restore();
    }

    public void drawArcShadow(Canvas canvas, Matrix matrix, RectF rect, int softRadius,
                              float startAngle, float sweepAngle) {
        // A negative sweep draws a pie whose gradient rises from the edge color to the centre
        // color at the rim. Otherwise the wedge path is built from the original rect, the rect is
        // grown by softRadius on every side, and the gradient falls from the centre color to the
        // edge color outward.
        final boolean pie = sweepAngle < 0;
        final Path path = arcPath;
        if (pie) {
            radialColors[0] = 0;
            radialColors[1] = edgeColor;
            radialColors[2] = midColor;
            radialColors[3] = centerColor;
        } else {
            path.rewind();
            path.moveTo(rect.centerX(), rect.centerY());
            path.arcTo(rect, startAngle, sweepAngle);
            path.close();

            rect.inset(-softRadius, -softRadius);
            radialColors[0] = 0;
            radialColors[1] = centerColor;
            radialColors[2] = midColor;
            radialColors[3] = edgeColor;
        }

        final float radius = rect.width() / 2f;
        // An empty or inverted rect draws nothing, which also avoids dividing by zero below.
        if (radius <= 0f) return;
        // Puts the three colors in the outer softRadius of the circle: radius 20 and softRadius 4
        // give scale 0.8 and stops 0, 0.8, 0.9, 1.
        final float scale = 1f - softRadius / radius;
        radialStops[1] = scale;
        radialStops[2] = (1f - scale) / 2f + scale;

        // 按区域绘制
        radialPaint.setShader(new RadialGradient(rect.centerX(), rect.centerY(), radius, radialColors,
                radialStops, Shader.TileMode.CLAMP));
        canvas.save();
        canvas.concat(matrix);
        if (!pie) {
            // Clipping out the original wedge leaves only the ring added by the inset to receive
            // the shadow.
            canvas.clipPath(path, Region.Op.DIFFERENCE);
            canvas.drawPath(path, clipPaint);
        }
        canvas.drawArc(rect, startAngle, sweepAngle, true, radialPaint);
        canvas.restore();
    }
}

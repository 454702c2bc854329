/*
 * Clears a canvas, or one rectangle of it, to transparent, and draws a red line of debug text near
 * its bottom edge. Every clearing call writes into the shared static clipRect before drawing. The
 * two flags set by setClearOptions choose among the three ways clearCanvas wipes the canvas.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;

public class CanvasUtils {
    public static RectF clipRect;

    public static Paint clearPaint;
    /**
     * Both flags start true, so until setClearOptions is called clearCanvas uses drawColor with
     * the PorterDuff CLEAR mode.
     */
    private static boolean clearWholeCanvas = true;
    private static boolean useClearMode = true;
    public static Paint textPaint;

    static {
        clearPaint = new Paint();
        clearPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        clearPaint.setColor(Color.TRANSPARENT);
        clipRect = new RectF();
    }

    public static void clearCanvas(Canvas canvas) {
        if (clearWholeCanvas) {
            if (useClearMode) {
                canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
            } else {
                canvas.drawColor(Color.TRANSPARENT);
            }
        } else {
            // In the partial path, the full canvas bounds are drawn as a rectangle with
            // clearPaint, and its CLEAR xfermode erases those pixels.
            clipRect.set(0, 0, (float) canvas.getWidth(), (float) canvas.getHeight());
            drawClearRect(canvas, clipRect);
        }
    }

    public static void clearRect(Canvas canvas, float left, float top, float right, float bottom) {
        clipRect.set(left, top, right, bottom);
        drawClearRect(canvas, clipRect);
    }

    private static void drawClearRect(Canvas canvas, RectF clipRect) {
        // An empty or inverted rectangle draws nothing; for example, left 10 and right 5 give a
        // width of -5.
        if (clipRect.width() <= 0 || clipRect.height() <= 0) {
            return;
        }

        canvas.drawRect(clipRect, clearPaint);
    }

    public static void drawDebugText(Canvas canvas, String text) {
        if (textPaint == null) {
            textPaint = new Paint();
            textPaint.setColor(Color.RED);
            textPaint.setTextSize(30);
        }

        float posX = 10;
        int posY = canvas.getHeight() - 50;

        // The right edge is an absolute x equal to the text width plus 20, not an offset from
        // posX. For text 100 px wide this clears x 10 to 120, and y from the height minus 100 down
        // to the height.
        CanvasUtils.clearRect(canvas, posX, posY - 50, (int) (textPaint.measureText(text) + 20.0F), canvas.getHeight());
        canvas.drawText(text, posX, posY, textPaint);
    }

    public static void setClearOptions(boolean isClearWholeCanvas, boolean isUseClearMode) {
        clearWholeCanvas = isClearWholeCanvas;
        useClearMode = isUseClearMode;
    }
}

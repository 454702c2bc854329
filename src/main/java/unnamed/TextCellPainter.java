/*
 * Measures and draws text cells. measureSegment stores an item's text width and height in
 * positionX and positionY, and drawSegment later uses them to space lines, place a decoration line
 * and fill a background. Drawing asks the styler to prepare, then each line gets an optional
 * shadow pass followed by a main pass with the styler's paint. Line heights are cached per text
 * size in a static map shared by all instances, which reset clears.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.TextPaint;

import java.util.HashMap;
import java.util.Map;

/**
 * 文本绘制形式和样式代理
 */
public class TextCellPainter extends SegmentRenderer {
    // 文字行高缓存
    private final static Map<Float, Float> lineHeightCache = new HashMap<>();

    /**
     * Line height is descent minus ascent plus leading, and ascent is negative, so ascent -9,
     * descent 3 and leading 1 give 13. The cache is keyed only by text size, so paints of equal
     * size but different typefaces share one entry.
     */
    protected Float measureLineHeight(final TimedItem cell, final Paint paint) {
        final Float text = paint.getTextSize();
        Float targetHeight = lineHeightCache.get(text);
        if (targetHeight == null) {
            final Paint.FontMetrics fontMetrics = paint.getFontMetrics();
            targetHeight = fontMetrics.descent - fontMetrics.ascent + fontMetrics.leading;
            lineHeightCache.put(text, targetHeight);
        }
        return targetHeight;
    }

    @Override
    public void reset() {
        lineHeightCache.clear();
    }

    protected void drawExtras(TimedItem cell, Canvas canvas, float ox, float oy) {
    }

    @Override
    public void drawSegment(TimedItem item, Canvas canvas, float ox, float oy,
                            boolean alphaSupported, TextLayoutInfo.LayoutCallback styler) {
        // repeatCount acts as padding on both axes, and a shown background adds 4 more, so
        // repeatCount 2 starts the text at ox+6, oy+6.
        final int radius = item.repeatCount;
        float textX = ox + radius, textY = oy + radius;
        if (item.visibility != 0) { // 显示背景时文本位置偏移
            textX += 4f;
            textY += 4f;
        }
        styler.prepare(alphaSupported);

        // 获取文本画笔
        TextPaint textPaint = styler.getTextPaint(item, alphaSupported);
        // 在内容之前绘制的拓展
        drawExtras(item, canvas, ox, oy);

        // keys holds separate lines; when it is null, the description is drawn as a single line.
        if (item.keys != null) {
            if (item.keys.length == 1) {
                // The shadow pass draws first so the main pass covers it; it shifts by shadowX and
                // shadowY only when shadowEnabled.
                if (styler.hasShadow(item)) {
                    styler.applyPaint(item, textPaint, true);
                    float offset= styler.shadowEnabled?styler.shadowY:0f;
                    drawText(item, item.keys[0], canvas, styler.shadowEnabled ? textX + styler.shadowX : textX,
                            textY - textPaint.ascent() + offset, textPaint);
                }
                styler.applyPaint(item, textPaint, false);
                // Subtracting the negative ascent moves from the top of the line down to its
                // baseline.
                drawTextWithAlpha(item, item.keys[0], canvas, textX, textY - textPaint.ascent(), textPaint, alphaSupported);
            } else {
                // Divides the measured height minus padding evenly among the lines: positionY 60,
                // repeatCount 5 and 5 lines give 10 per line. Null or empty lines are skipped but
                // keep their slot.
                final float lineHeight = (item.positionY - (radius * 2)) / item.keys.length;
                for (int i = 0; i < item.keys.length; ++i) {
                    if (item.keys[i] != null && item.keys[i].length() != 0) {
                        if (styler.hasShadow(item)) {
                            styler.applyPaint(item, textPaint, true);
                            float offset = styler.shadowEnabled ? styler.shadowY : 0f;
                            drawText(item, item.keys[i], canvas, styler.shadowEnabled ? textX + styler.shadowX : textX,
                                    i * lineHeight + textY - textPaint.ascent() + offset, textPaint);
                        }
                        styler.applyPaint(item, textPaint, false);
                        drawTextWithAlpha(item, item.keys[i], canvas, textX,
                                i * lineHeight + textY - textPaint.ascent(), textPaint, alphaSupported);
                    }
                }
            }
        } else {
            if (styler.hasShadow(item)) {
                styler.applyPaint(item, textPaint, true);
                float offset = styler.shadowEnabled ? styler.shadowY : 0f;
                drawText(item, null, canvas, styler.shadowEnabled ? textX + styler.shadowX : textX,
                        textY - textPaint.ascent() + offset, textPaint);
            }
            styler.applyPaint(item, textPaint, false);
            drawTextWithAlpha(item, null, canvas, textX, textY - textPaint.ascent(), textPaint, alphaSupported);
        }

        // A non-zero gravity draws a line across the full measured width, decorationOffset above
        // the bottom of the cell.
        if (item.gravity != 0) {
            final Paint decorationPaint = styler.getDecorationPaint(item);
            final float lineY = oy + item.positionY - styler.decorationOffset;
            canvas.drawLine(ox, lineY, ox + item.positionX, lineY, decorationPaint);
        }

        // The background rect spans the whole measured box and is drawn after the text.
        if (item.visibility != 0) { // 绘制背景
            final Paint backgroundPaint = styler.getBackgroundPaint(item);
            canvas.drawRect(ox, oy, ox + item.positionX, oy + item.positionY, backgroundPaint);
        }
    }

    @Override
    public void measureSegment(TimedItem item, TextPaint textPaint, boolean alphaSupported) {
        float width = 0f, height = 0f;
        // Without lines, a null description leaves both sizes at 0.
        if (item.keys == null) {
            if (item.description != null) {
                width = textPaint.measureText(item.description.toString());
                height = measureLineHeight(item, textPaint);
            }
            item.positionX = width;
            item.positionY = height;
        } else {
            final Float singleLineHeight = measureLineHeight(item, textPaint);
            // Width is the widest non-empty line, while height counts one line height for every
            // entry, including empty ones.
            for (String key : item.keys) { // 选择多行中最长的一行
                if (key.length() > 0)
                    width = Math.max(textPaint.measureText(key), width);
            }
            item.positionX = width;
            item.positionY = singleLineHeight * item.keys.length;
        }
    }

    protected void drawText(TimedItem item, String key, Canvas canvas, float ox, float oy,
                                  Paint textPaint) {
        if (key != null) {
            canvas.drawText(key, ox, oy, textPaint);
        } else {
            // A null key means the description is drawn, so description must then be non-null.
            canvas.drawText(item.description.toString(), ox, oy, textPaint);
        }
    }

    protected void drawTextWithAlpha(TimedItem item, String key, Canvas canvas, float ox, float oy,
                                           TextPaint textPaint, boolean alphaSupported) {
        // An OpaqueTimedItem drawn with alpha support gets full opacity, overriding any alpha the
        // styler set.
        if (alphaSupported && item instanceof OpaqueTimedItem) {
            textPaint.setAlpha(255);
        }

        if (key != null) {
            canvas.drawText(key, ox, oy, textPaint);
        } else {
            canvas.drawText(item.description.toString(), ox, oy, textPaint);
        }
    }
}

// Stand-in for DanmakuFlameMaster's SimpleTextCacheStuffer: a bullet comment is one line of text,
// measured with the paint it gets, drawn over its background, with a stroke first when the style
// has one.
package master.flame.danmaku.danmaku.model.android;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.TextPaint;

import master.flame.danmaku.danmaku.model.BaseDanmaku;

public class SimpleTextCacheStuffer extends BaseCacheStuffer {
    @Override
    public void measure(BaseDanmaku danmaku, TextPaint paint, boolean fromWorkerThread) {
        // Measures the text as a single line; the library's stuffer measures each entry of the
        // item's lines when it has them.
        String text = danmaku.text == null ? "" : danmaku.text.toString();
        Paint.FontMetrics metrics = paint.getFontMetrics();
        danmaku.paintWidth = paint.measureText(text);
        danmaku.paintHeight = metrics.descent - metrics.ascent + metrics.leading;
    }

    public void drawStroke(BaseDanmaku danmaku, String lineText, Canvas canvas, float left, float top, Paint paint) {
        canvas.drawText(lineText != null ? lineText : danmaku.text.toString(), left, top, paint);
    }

    public void drawText(BaseDanmaku danmaku, String lineText, Canvas canvas, float left, float top,
            TextPaint paint, boolean fromWorkerThread) {
        canvas.drawText(lineText != null ? lineText : danmaku.text.toString(), left, top, paint);
    }

    public void drawBackground(BaseDanmaku danmaku, Canvas canvas, float left, float top) {
    }

    @Override
    public void drawDanmaku(BaseDanmaku danmaku, Canvas canvas, float left, float top, boolean fromWorkerThread,
            AndroidDisplayer.DisplayerConfig displayerConfig) {
        displayerConfig.definePaintParams(fromWorkerThread);
        TextPaint paint = displayerConfig.getPaint(danmaku, fromWorkerThread);
        drawBackground(danmaku, canvas, left, top);
        float baseline = top + danmaku.padding - paint.ascent();
        if (displayerConfig.hasStroke(danmaku)) {
            displayerConfig.applyPaintConfig(danmaku, paint, true);
            drawStroke(danmaku, null, canvas, left + danmaku.padding, baseline, paint);
        }
        displayerConfig.applyPaintConfig(danmaku, paint, false);
        drawText(danmaku, null, canvas, left + danmaku.padding, baseline, paint, fromWorkerThread);
    }
}

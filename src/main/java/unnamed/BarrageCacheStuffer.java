/*
 * Customizes how each danmaku item is measured and painted, using the BarrageEntity that
 * DanmakuConverter returns for it. measure grows the item by its padding, drawBackground draws a
 * rounded outline in the item's colour, and drawText shifts the text inside that padding. One
 * transparency level drives the outline, text and shadow alpha. onDanmakuConfigChanged updates
 * that level and clears lastHeight, and drawDanmaku re-measures whenever an item's height differs
 * from lastHeight, so a config change forces a fresh measure before the next draw.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.TextPaint;
import android.text.TextUtils;

import com.huawei.cloudtwopizza.storm.digixtalk.R;
import com.huawei.cloudtwopizza.storm.digixtalk.barrage.entity.BarrageEntity;

import master.flame.danmaku.danmaku.model.BaseDanmaku;
import master.flame.danmaku.danmaku.model.android.AndroidDisplayer;
import master.flame.danmaku.danmaku.model.android.DanmakuContext;
import master.flame.danmaku.danmaku.model.android.SimpleTextCacheStuffer;

public class BarrageCacheStuffer extends SimpleTextCacheStuffer implements DanmakuContext.ConfigChangedCallback {

    private static final String TAG = "BarrageCacheStuffer";

    /**
     * Transparency in 0..255, shared by every item and set from the TRANSPARENCY config value.
     */
    private int alpha = 255;

    /**
     * Height of the last measured item including padding; set to -1 after any config change so the
     * next draw re-measures.
     */
    private float lastHeight;

    /**
     * 设置弹幕透明度
     */
    private void applyShadowColor(BaseDanmaku timedItem) {
        LogManager.verbose(TAG, "setShadowColor");
        if (timedItem == null) {
            LogManager.debug(TAG, "setShadowColor danmaku is null");
            return;
        }
        BarrageEntity barrageInfo = DanmakuConverter.getBarrageEntity(timedItem);
        if (barrageInfo == null) {
            LogManager.debug(TAG, "setShadowColor barrageInfo is null");
            return;
        }
        int originalColor = barrageInfo.getShadowColor();
        // The unsigned shift keeps the alpha byte in 0..255. Example: shadow 0x80000000 with alpha
        // 127 gives 128*127/255 = 63, so the colour becomes 0x3F000000 with its RGB unchanged.
        int originalAlpha = originalColor >>> 24;
        int modifiedAlpha = originalAlpha * alpha / 255;
        int modifiedColor = originalColor & 0xFFFFFF | ((modifiedAlpha & 0xFF) << 24);
        timedItem.textShadowColor = modifiedColor;

    }

    /**
     * 画背景
     */
    @Override
    public void drawBackground(BaseDanmaku timedItem, Canvas canvas, float left, float top) {
        BarrageEntity barrageInfo = DanmakuConverter.getBarrageEntity(timedItem);
        if (barrageInfo == null) {
            LogManager.debug(TAG, "drawBackground barrageInfo is null");
            return;
        }

        // Items without a positive stroke width or a colour string get no outline.
        if (barrageInfo.getStrokeWidth() <= 0) {
            LogManager.verbose(TAG, "drawBackground stroke width is 0!");
            return;
        }
        String barrageColor = barrageInfo.getColorStr();
        if (TextUtils.isEmpty(barrageColor)) {
            LogManager.info(TAG, "barrageColor hex str is null!");
            return;
        }
        LogManager.verbose(TAG, "drawBackground draw stroke!");
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setDither(true);
        // A colour string that cannot be parsed falls back to the white_no_change resource colour.
        paint.setColor(
                ResourceUtils.parseColorOrDefault(barrageColor, ResourceUtils.getColor(R.color.white_no_change)));
        paint.setAlpha(alpha);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(barrageInfo.getStrokeWidth());
        // Inset by the stroke width on every side. Example: paintWidth 100 with stroke 2 gives
        // radius 48.
        int offset = barrageInfo.getStrokeWidth();
        float radius = timedItem.paintWidth / 2f - offset;
        RectF rectF = new RectF(left + offset, top + offset, left + timedItem.paintWidth
                - offset, top + timedItem.paintHeight - offset);
        canvas.drawRoundRect(rectF, radius, radius, paint);
    }

    @Override
    public void drawDanmaku(BaseDanmaku timedItem, Canvas canvas, float left, float top, boolean fromWorkerThread, AndroidDisplayer.DisplayerConfig callback) {
        if (timedItem == null) {
            return;
        }
        // Example: right after a config change lastHeight is -1, so no paintHeight matches; the
        // paint params are redefined and the item is measured before it is drawn.
        if (!FloatCompareUtils.isEqual(lastHeight, timedItem.paintHeight)) {
            callback.definePaintParams(fromWorkerThread);
            // 弹幕组件重新布局
            measure(timedItem, callback.getPaint(timedItem, fromWorkerThread), fromWorkerThread);
        }
        // The shadow colour is recomputed on every draw, so a new alpha applies without
        // re-measuring.
        applyShadowColor(timedItem);
        super.drawDanmaku(timedItem, canvas, left, top, fromWorkerThread, callback);
    }

    /**
     * 测量弹幕
     */
    @Override
    public void measure(BaseDanmaku timedItem, TextPaint textpaint, boolean fromWorkerThread) {
        // Padding is added on top of the text size from super.measure. Example: text measured at
        // 80x20 with padding 10, 10, 4, 4 becomes 100x28. Without an entity, the item keeps the
        // plain text size and lastHeight is left unchanged.
        super.measure(timedItem, textpaint, fromWorkerThread);
        BarrageEntity barrageInfo = DanmakuConverter.getBarrageEntity(timedItem);
        if (barrageInfo == null) {
            LogManager.debug(TAG, "measure barrageInfo is null");
            return;
        }
        timedItem.paintWidth = timedItem.paintWidth + barrageInfo.getPaddingLeft() + barrageInfo.getPaddingRight();
        timedItem.paintHeight = timedItem.paintHeight + barrageInfo.getPaddingTop() + barrageInfo.getPaddingBottom();
        lastHeight = timedItem.paintHeight;
    }

    @Override
    public void drawStroke(BaseDanmaku timedItem, String s, Canvas canvas, float left, float top, Paint paint) {
        // Only logs, so this stuffer paints no text outline; the visible border comes from
        // drawBackground.
        LogManager.info(TAG, "drawStroke");

    }

    /**
     * 画弹幕文字
     */
    @Override
    public void drawText(BaseDanmaku timedItem, String text, Canvas canvas, float x, float y,
                     TextPaint paint, boolean fromWorkerThread) {
        LogManager.info(TAG, "drawText");
        BarrageEntity info = DanmakuConverter.getBarrageEntity(timedItem);
        if (info != null) {
            // Moves the text by the left and top padding that measure added, so it sits inside the
            // outlined box.
            x += info.getPaddingLeft();
            y += info.getPaddingTop();
        }
        if (paint != null) {
            paint.setAlpha(alpha);
        }

        super.drawText(timedItem, text, canvas, x, y, paint, fromWorkerThread);
    }

    /**
     * 配置透明的设置
     */
    @Override
    public boolean onDanmakuConfigChanged(DanmakuContext config, DanmakuContext.DanmakuConfigTag type, Object... value) {
        if (type == DanmakuContext.DanmakuConfigTag.TRANSPARENCY) {
            Float f = CastUtils.cast(ArrayUtils.getOrNull(value, 0), Float.class);
            if (f == null) {
                f = 1f;
            }
            // Example: a value of 0.5f gives alpha 127. When no Float is obtained, 1f is used,
            // giving 255.
            alpha = (int) (255 * f);
        }
        // Cleared for every config tag, not only transparency, so the next drawDanmaku measures
        // again.
        lastHeight = -1f;
        return false;
    }
}

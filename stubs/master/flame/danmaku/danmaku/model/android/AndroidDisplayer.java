// Stand-in for DanmakuFlameMaster's AndroidDisplayer, only its DisplayerConfig: the paint a bullet
// comment is drawn with, from the item (text size and colours) and the context (text scale,
// transparency, and the style set by setDanmakuStyle: 1 shadow of the given radius, 2 stroke of
// the given width, in the item's shadow colour).
package master.flame.danmaku.danmaku.model.android;

import android.graphics.Paint;
import android.text.TextPaint;

import master.flame.danmaku.danmaku.model.BaseDanmaku;

public class AndroidDisplayer {
    public static class DisplayerConfig {
        private static final int STYLE_SHADOW = 1;
        private static final int STYLE_STROKEN = 2;

        private final DanmakuContext context;
        private final TextPaint paint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        private float styleValue;

        public DisplayerConfig(DanmakuContext context) {
            this.context = context;
        }

        public void definePaintParams(boolean fromWorkerThread) {
            float[] values = context.getDanmakuStyleValues();
            styleValue = values != null && values.length > 0 ? values[0] : 0f;
        }

        public TextPaint getPaint(BaseDanmaku danmaku, boolean fromWorkerThread) {
            paint.setTextSize(danmaku.textSize * context.scaleTextSize);
            if (context.getDanmakuStyle() == STYLE_SHADOW && styleValue > 0) {
                paint.setShadowLayer(styleValue, 0, 0, danmaku.textShadowColor);
            } else {
                paint.clearShadowLayer();
            }
            return paint;
        }

        public boolean hasStroke(BaseDanmaku danmaku) {
            return context.getDanmakuStyle() == STYLE_STROKEN && styleValue > 0;
        }

        public void applyPaintConfig(BaseDanmaku danmaku, Paint paint, boolean stroke) {
            paint.setStyle(stroke ? Paint.Style.STROKE : Paint.Style.FILL);
            paint.setStrokeWidth(stroke ? styleValue : 0f);
            paint.setColor(stroke ? danmaku.textShadowColor : danmaku.textColor);
            paint.setAlpha(context.transparency * paint.getAlpha() / 255);
        }
    }
}

package unnamed;

import android.text.TextUtils;

import com.huawei.cloudtwopizza.storm.digixtalk.R;
import com.huawei.cloudtwopizza.storm.digixtalk.barrage.entity.BarrageEntity;
import com.huawei.cloudtwopizza.storm.digixtalk.barrage.entity.Danmu;

import master.flame.danmaku.danmaku.model.BaseDanmaku;
import master.flame.danmaku.danmaku.model.android.DanmakuContext;

/**
 * Turns a server bullet comment into a BarrageEntity, and that into an item for the barrage view.
 */
public final class BarrageUtil {
    /**
     * Half-transparent black, drawn as the text shadow.
     */
    private static final int SHADOW_COLOR = 0x80000000;

    private BarrageUtil() {
    }

    /**
     * A highlighted barrage (the user's own or a hot one) gets a 1 dp frame in its text colour,
     * with room around the text for it.
     */
    public static BarrageEntity createBarrage(Danmu danmu, String extensions, int textSizePx, boolean highlighted,
            boolean isHeadBarrage) {
        BarrageEntity barrage = new BarrageEntity();
        barrage.setBarrageContent(danmu.getDanmu());
        barrage.setTimeOffset(danmu.getOffset());
        barrage.setColorStr(danmu.getBarrageColor());
        barrage.setBarrageSize(textSizePx);
        barrage.setContentId(danmu.getContentId());
        barrage.setBarrageId(parseId(danmu.getId()));
        barrage.setPraiseCount(danmu.getUpvoteCount());
        barrage.setSelfPraised(danmu.isUpvote());
        barrage.setExtensions(extensions);
        barrage.setShadowColor(SHADOW_COLOR);
        barrage.setCurrentSend(highlighted);
        barrage.setHeadBarrage(isHeadBarrage);
        if (highlighted) {
            int padding = DensityUtils.dpToPx(AppContext.getContext(), 6.0F);
            barrage.setStrokeWidth(DensityUtils.dpToPx(AppContext.getContext(), 1.0F));
            barrage.setPaddingLeft(padding);
            barrage.setPaddingRight(padding);
            barrage.setPaddingTop(padding / 3);
            barrage.setPaddingBottom(padding / 3);
        }
        return barrage;
    }

    /**
     * A scrolling item at the barrage's time, keeping the barrage as its tag.
     */
    public static BaseDanmaku obtainView(DanmakuContext context, BarrageEntity barrage) {
        BaseDanmaku danmaku = context.mDanmakuFactory.createDanmaku(BaseDanmaku.TYPE_SCROLL_RL, context);
        if (danmaku == null) {
            return null;
        }
        danmaku.text = barrage.getBarrageContent();
        danmaku.setTime(barrage.getTimeOffset());
        danmaku.textSize = barrage.getBarrageSize();
        int white = ResourceUtils.getColor(R.color.white_no_change);
        danmaku.textColor = TextUtils.isEmpty(barrage.getColorStr()) ? white
                : ResourceUtils.parseColorOrDefault(barrage.getColorStr(), white);
        danmaku.textShadowColor = barrage.getShadowColor();
        danmaku.setTag(barrage);
        return danmaku;
    }

    private static long parseId(String id) {
        try {
            return Long.parseLong(id);
        } catch (NumberFormatException e) {
            LogManager.warn("BarrageUtil", "barrage id is not a number");
            return 0L;
        }
    }
}

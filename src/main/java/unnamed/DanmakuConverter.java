package unnamed;

import com.huawei.cloudtwopizza.storm.digixtalk.barrage.entity.BarrageEntity;

import master.flame.danmaku.danmaku.model.BaseDanmaku;

/**
 * Reads back the barrage a bullet comment was made from (BarrageUtil.obtainView keeps it as the
 * item's tag).
 */
public final class DanmakuConverter {
    private DanmakuConverter() {
    }

    /**
     * Null for a null item or one made from no barrage.
     */
    public static BarrageEntity getBarrageEntity(BaseDanmaku danmaku) {
        return danmaku == null ? null : CastUtils.cast(danmaku.tag, BarrageEntity.class);
    }
}

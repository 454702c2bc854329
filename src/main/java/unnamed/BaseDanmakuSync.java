package unnamed;

import master.flame.danmaku.danmaku.model.AbsDanmakuSync;

/**
 * The clock sync a player hands to BarrageManager, so bullet comments follow the video position.
 */
public abstract class BaseDanmakuSync extends AbsDanmakuSync {
}

package unnamed;

import master.flame.danmaku.danmaku.model.BaseDanmaku;
import master.flame.danmaku.danmaku.model.android.BaseCacheStuffer;

/**
 * Bullet comments are drawn straight from their text and barrage, so there is nothing to load
 * before drawing or to free afterwards.
 */
public class BarrageCacheProxy extends BaseCacheStuffer.Proxy {
    @Override
    public void prepareDrawing(BaseDanmaku danmaku, boolean fromWorkerThread) {
    }

    @Override
    public void releaseResource(BaseDanmaku danmaku) {
    }
}

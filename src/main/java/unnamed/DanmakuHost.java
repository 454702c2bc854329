/*
 * Contract for a host of danmaku items: it exposes the currently visible item, a click listener,
 * and x and y offsets.
 */
package unnamed;

public interface DanmakuHost {
    BaseDanmaku getCurrentVisibleDanmakus();

    OnDanmakuClickListener getOnDanmakuClickListener();

    float getXOff();

    float getYOff();

    public interface OnDanmakuClickListener {
        boolean onDanmakuClick(BaseDanmaku baseDanmaku);

        boolean onDanmakuLongClick(BaseDanmaku baseDanmaku);

        boolean onViewClick(DanmakuHost danmakuHost);
    }
}

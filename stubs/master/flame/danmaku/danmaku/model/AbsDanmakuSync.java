// Stand-in for DanmakuFlameMaster's AbsDanmakuSync: lets the player's clock drive the danmaku
// clock. While the state is SYNC_STATE_PLAYING the view follows getUptimeMillis when it drifts more
// than getThresholdTimeMills; SYNC_STATE_HALT holds the danmaku clock at that time.
package master.flame.danmaku.danmaku.model;

public abstract class AbsDanmakuSync {
    public static final int SYNC_STATE_HALT = 1;
    public static final int SYNC_STATE_PLAYING = 2;

    public abstract long getUptimeMillis();

    public abstract int getSyncState();

    public long getThresholdTimeMills() {
        return 1500L;
    }

    public boolean isSyncPlayingState() {
        return false;
    }
}

// Stand-in for DanmakuFlameMaster's DanmakuTimer: the danmaku clock's current time.
package master.flame.danmaku.danmaku.model;

public class DanmakuTimer {
    public long currMillisecond;

    /** Moves the clock and returns how far it moved. */
    public long update(long curr) {
        long delta = curr - currMillisecond;
        currMillisecond = curr;
        return delta;
    }
}

/*
 * Callback that receives one TimedItem per onDanmaku call.
 */
package unnamed;

public interface DanmakuCallback {
    void onDanmaku(TimedItem timedItem);
}

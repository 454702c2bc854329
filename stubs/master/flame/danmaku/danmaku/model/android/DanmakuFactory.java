// Stand-in for DanmakuFlameMaster's DanmakuFactory: makes bullet comments and keeps how long a
// scrolling one stays on screen (the common duration times the context's scroll speed factor).
package master.flame.danmaku.danmaku.model.android;

import master.flame.danmaku.danmaku.model.BaseDanmaku;

public class DanmakuFactory {
    public static final long COMMON_DANMAKU_DURATION = 3800;

    public long MAX_DANMAKU_DURATION = COMMON_DANMAKU_DURATION;

    public BaseDanmaku createDanmaku(int type, DanmakuContext context) {
        return new BaseDanmaku(type);
    }

    public void updateDurationFactor(float f) {
        MAX_DANMAKU_DURATION = (long) (COMMON_DANMAKU_DURATION * f);
    }
}

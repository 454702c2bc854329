// Stand-in for DanmakuFlameMaster's DrawHandler: what a prepared DanmakuView draws from (the
// context, the bullet comments from the parser, the danmaku clock, and which line each comment
// on screen runs in), plus the Callback the view reports to. The real library runs this on its own
// thread; the stand-in view draws on the UI thread.
package master.flame.danmaku.controller;

import java.util.LinkedHashMap;
import java.util.Map;

import master.flame.danmaku.danmaku.model.BaseDanmaku;
import master.flame.danmaku.danmaku.model.DanmakuTimer;
import master.flame.danmaku.danmaku.model.IDanmakus;
import master.flame.danmaku.danmaku.model.android.DanmakuContext;
import master.flame.danmaku.danmaku.model.android.Danmakus;
import master.flame.danmaku.danmaku.parser.BaseDanmakuParser;

public class DrawHandler {
    public interface Callback {
        void prepared();

        void updateTimer(DanmakuTimer timer);

        void danmakuShown(BaseDanmaku danmaku);

        void drawingFinished();
    }

    public final DanmakuTimer timer = new DanmakuTimer();
    public DanmakuContext config;
    public IDanmakus danmakus = new Danmakus();
    /** Comments that came on screen, in order, to their line; -1: no line was free, not shown. */
    public final Map<BaseDanmaku, Integer> lines = new LinkedHashMap<>();
    public volatile boolean prepared;

    public void prepare(BaseDanmakuParser parser, DanmakuContext config) {
        this.config = config;
        IDanmakus parsed = parser.setConfig(config).setTimer(timer).getDanmakus();
        danmakus = parsed != null ? parsed : new Danmakus();
        lines.clear();
    }

    /** The comments on screen whose time lies within one scroll duration of the given time. */
    public synchronized IDanmakus getVisibleDanmakusOnTime(long time) {
        long duration = config.mDanmakuFactory.MAX_DANMAKU_DURATION;
        IDanmakus visible = new Danmakus();
        for (Map.Entry<BaseDanmaku, Integer> entry : lines.entrySet()) {
            long at = entry.getKey().getTime();
            if (entry.getValue() >= 0 && at >= time - duration && at <= time + duration) {
                visible.addItem(entry.getKey());
            }
        }
        return visible;
    }
}

package unnamed;

import master.flame.danmaku.danmaku.model.IDanmakus;
import master.flame.danmaku.danmaku.model.android.Danmakus;
import master.flame.danmaku.danmaku.parser.BaseDanmakuParser;

/**
 * The barrage view starts empty: bullet comments are pulled from the server while playing and added
 * one by one.
 */
public class BarrageParser extends BaseDanmakuParser {
    @Override
    protected IDanmakus parse() {
        return new Danmakus();
    }
}

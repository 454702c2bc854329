// Stand-in for DanmakuFlameMaster's DanmakuContext: the settings a DanmakuView draws with (text
// scale, transparency, style, scroll speed, margin, line limits, overlap and duplicate rules, the
// cache stuffer, the clock sync). Each change is told to the registered ConfigChangedCallbacks.
package master.flame.danmaku.danmaku.model.android;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import master.flame.danmaku.danmaku.model.AbsDanmakuSync;

public class DanmakuContext {
    public enum DanmakuConfigTag {
        TRANSPARENCY, SCALE_TEXTSIZE, DANMAKU_STYLE, SCROLL_SPEED_FACTOR, DUPLICATE_MERGING_ENABLED,
        MAXIMUN_LINES, OVERLAPPING_ENABLE, DANMAKU_MARGIN, DANMAKU_SYNC
    }

    public interface ConfigChangedCallback {
        boolean onDanmakuConfigChanged(DanmakuContext config, DanmakuConfigTag tag, Object... values);
    }

    /** Paint alpha, 0 to 255. */
    public int transparency = 255;
    public float scaleTextSize = 1.0f;
    public float scrollSpeedFactor = 1.0f;
    /** Space in px between two lines of bullet comments. */
    public int margin = 0;
    public final DanmakuFactory mDanmakuFactory = new DanmakuFactory();

    private int danmakuStyle = -1;
    private float[] danmakuStyleValues;
    private boolean duplicateMergingEnabled;
    private Map<Integer, Integer> maximumLines;
    private Map<Integer, Boolean> preventOverlapping;
    private BaseCacheStuffer cacheStuffer = new SimpleTextCacheStuffer();
    private AbsDanmakuSync danmakuSync;
    /**
     * Holds each callback strongly, so a registered callback stays reachable until it is
     * unregistered; the library's DanmakuContext keeps its callbacks through weak references.
     */
    private final List<ConfigChangedCallback> callbacks = new CopyOnWriteArrayList<>();

    public static DanmakuContext create() {
        return new DanmakuContext();
    }

    public DanmakuContext setDanmakuTransparency(float p) {
        transparency = (int) (p * 255);
        notifyConfigureChanged(DanmakuConfigTag.TRANSPARENCY, p);
        return this;
    }

    public DanmakuContext setScaleTextSize(float p) {
        scaleTextSize = p;
        notifyConfigureChanged(DanmakuConfigTag.SCALE_TEXTSIZE, p);
        return this;
    }

    public DanmakuContext setDanmakuStyle(int style, float... values) {
        danmakuStyle = style;
        danmakuStyleValues = values;
        notifyConfigureChanged(DanmakuConfigTag.DANMAKU_STYLE, style, values);
        return this;
    }

    public DanmakuContext setScrollSpeedFactor(float p) {
        scrollSpeedFactor = p;
        mDanmakuFactory.updateDurationFactor(p);
        notifyConfigureChanged(DanmakuConfigTag.SCROLL_SPEED_FACTOR, p);
        return this;
    }

    public DanmakuContext setDuplicateMergingEnabled(boolean enable) {
        duplicateMergingEnabled = enable;
        notifyConfigureChanged(DanmakuConfigTag.DUPLICATE_MERGING_ENABLED, enable);
        return this;
    }

    /** Type to the most lines of that type on screen; null or a missing type: no limit. */
    public DanmakuContext setMaximumLines(Map<Integer, Integer> pairs) {
        maximumLines = pairs == null ? null : new HashMap<>(pairs);
        notifyConfigureChanged(DanmakuConfigTag.MAXIMUN_LINES, pairs);
        return this;
    }

    /** Type to whether items of that type may not overlap; null or a missing type: they may. */
    public DanmakuContext preventOverlapping(Map<Integer, Boolean> pairs) {
        preventOverlapping = pairs == null ? null : new HashMap<>(pairs);
        notifyConfigureChanged(DanmakuConfigTag.OVERLAPPING_ENABLE, pairs);
        return this;
    }

    public DanmakuContext setDanmakuMargin(int m) {
        margin = m;
        notifyConfigureChanged(DanmakuConfigTag.DANMAKU_MARGIN, m);
        return this;
    }

    public DanmakuContext setCacheStuffer(BaseCacheStuffer cacheStuffer, BaseCacheStuffer.Proxy proxy) {
        this.cacheStuffer = cacheStuffer;
        cacheStuffer.setProxy(proxy);
        return this;
    }

    public DanmakuContext setDanmakuSync(AbsDanmakuSync danmakuSync) {
        this.danmakuSync = danmakuSync;
        notifyConfigureChanged(DanmakuConfigTag.DANMAKU_SYNC, danmakuSync);
        return this;
    }

    public void registerConfigChangedCallback(ConfigChangedCallback listener) {
        if (listener != null && !callbacks.contains(listener)) {
            callbacks.add(listener);
        }
    }

    public void unregisterConfigChangedCallback(ConfigChangedCallback listener) {
        callbacks.remove(listener);
    }

    public int getDanmakuStyle() {
        return danmakuStyle;
    }

    public float[] getDanmakuStyleValues() {
        return danmakuStyleValues;
    }

    public boolean isDuplicateMergingEnabled() {
        return duplicateMergingEnabled;
    }

    /** The line limit for a type, or 0 for none. */
    public int getMaximumLines(int type) {
        Integer lines = maximumLines == null ? null : maximumLines.get(type);
        return lines == null ? 0 : lines;
    }

    public boolean isPreventOverlappingEnabled(int type) {
        return preventOverlapping != null && Boolean.TRUE.equals(preventOverlapping.get(type));
    }

    public BaseCacheStuffer getCacheStuffer() {
        return cacheStuffer;
    }

    public AbsDanmakuSync getDanmakuSync() {
        return danmakuSync;
    }

    private void notifyConfigureChanged(DanmakuConfigTag tag, Object... values) {
        for (ConfigChangedCallback callback : callbacks) {
            callback.onDanmakuConfigChanged(this, tag, values);
        }
    }
}

// Stand-in for DanmakuFlameMaster's DanmakuView: prepared with a parser and a DanmakuContext, it
// keeps the bullet comments it is given and, while started and shown, draws the ones due on its
// clock (or on the player's clock through the context's AbsDanmakuSync) scrolling right to left
// across its Canvas, each in a free line, through the context's cache stuffer and paint settings.
// getXOff/getYOff are the widened touch area for clicks (0 by default, as in the library). It draws
// no frame rate and keeps no drawing cache, so showFPS and enableDanmakuDrawingCache change nothing.
package master.flame.danmaku.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import master.flame.danmaku.controller.DrawHandler;
import master.flame.danmaku.danmaku.model.AbsDanmakuSync;
import master.flame.danmaku.danmaku.model.BaseDanmaku;
import master.flame.danmaku.danmaku.model.IDanmakus;
import master.flame.danmaku.danmaku.model.android.AndroidDisplayer;
import master.flame.danmaku.danmaku.model.android.BaseCacheStuffer;
import master.flame.danmaku.danmaku.model.android.DanmakuContext;
import master.flame.danmaku.danmaku.parser.BaseDanmakuParser;

/**
 * Keeps its own danmaku clock as basePosition plus the time elapsed since startedAt, where a
 * startedAt of -1 means paused. Each frame, onDraw moves every due comment from the right edge to
 * just past the left edge over one scroll duration, drops the line entries of comments that are no
 * longer due, and posts the next frame while the clock runs and there are comments left.
 */
public class DanmakuView extends View {
    protected volatile DrawHandler handler;
    private DrawHandler.Callback callback;
    private boolean danmakuVisible = true;
    private long basePosition;
    private long startedAt = -1;

    public DanmakuView(Context context) {
        this(context, null);
    }

    public DanmakuView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DanmakuView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setCallback(DrawHandler.Callback callback) {
        this.callback = callback;
    }

    public void showFPS(boolean show) {
    }

    public void enableDanmakuDrawingCache(boolean enable) {
    }

    /** Takes the parser's comments and the context; Callback.prepared follows on the main thread. */
    public void prepare(BaseDanmakuParser parser, DanmakuContext config) {
        if (handler == null) {
            handler = new DrawHandler();
        }
        final DrawHandler preparing = handler;
        preparing.prepare(parser, config);
        new Handler(Looper.getMainLooper()).post(() -> {
            preparing.prepared = true;
            if (callback != null && handler == preparing) {
                callback.prepared();
            }
        });
    }

    public boolean isPrepared() {
        return handler != null && handler.prepared;
    }

    public DanmakuContext getConfig() {
        return handler == null ? null : handler.config;
    }

    public void addDanmaku(BaseDanmaku item) {
        if (handler != null) {
            handler.danmakus.addItem(item);
            postInvalidate();
        }
    }

    /** Drops every comment kept; with isClearDanmakusOnScreen also the ones on screen now. */
    public void removeAllDanmakus(boolean isClearDanmakusOnScreen) {
        if (handler != null) {
            handler.danmakus.clear();
            if (isClearDanmakusOnScreen) {
                clearLines();
            }
            postInvalidate();
        }
    }

    /** Drops the comments on screen now; later ones still come. */
    public void clearDanmakusOnScreen() {
        if (handler != null) {
            synchronized (handler) {
                for (Map.Entry<BaseDanmaku, Integer> entry : handler.lines.entrySet()) {
                    entry.setValue(-1);
                }
            }
            postInvalidate();
        }
    }

    public void start(long position) {
        basePosition = position;
        startedAt = SystemClock.elapsedRealtime();
        postInvalidate();
    }

    public void seekTo(Long ms) {
        basePosition = ms;
        if (startedAt >= 0) {
            startedAt = SystemClock.elapsedRealtime();
        }
        clearLines();
        postInvalidate();
    }

    public void pause() {
        basePosition = getCurrentTime();
        startedAt = -1;
    }

    public void resume() {
        if (startedAt < 0) {
            start(basePosition);
        }
    }

    public boolean isPaused() {
        return handler != null && startedAt < 0;
    }

    public void show() {
        danmakuVisible = true;
        postInvalidate();
    }

    public void hide() {
        danmakuVisible = false;
        postInvalidate();
    }

    @Override
    public boolean isShown() {
        return danmakuVisible && super.isShown();
    }

    public void release() {
        pause();
        handler = null;
        postInvalidate();
    }

    public long getCurrentTime() {
        return startedAt < 0 ? basePosition : basePosition + SystemClock.elapsedRealtime() - startedAt;
    }

    public IDanmakus getCurrentVisibleDanmakus() {
        DrawHandler drawHandler = handler;
        return drawHandler == null ? null : drawHandler.getVisibleDanmakusOnTime(getCurrentTime());
    }

    public float getXOff() {
        return 0f;
    }

    public float getYOff() {
        return 0f;
    }

    private void clearLines() {
        if (handler != null) {
            synchronized (handler) {
                handler.lines.clear();
            }
        }
    }

    /** Follows the player's clock when a sync is set: held while it halts, moved when it drifts. */
    private void syncClock(DanmakuContext config) {
        AbsDanmakuSync sync = config.getDanmakuSync();
        if (sync == null) {
            return;
        }
        long target = sync.getUptimeMillis();
        boolean halted = sync.getSyncState() == AbsDanmakuSync.SYNC_STATE_HALT;
        if (halted || Math.abs(target - getCurrentTime()) > sync.getThresholdTimeMills()) {
            basePosition = target;
            if (startedAt >= 0) {
                startedAt = SystemClock.elapsedRealtime();
            }
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        DrawHandler drawHandler = handler;
        if (drawHandler == null || !drawHandler.prepared || !danmakuVisible) {
            return;
        }
        DanmakuContext config = drawHandler.config;
        syncClock(config);
        long now = getCurrentTime();
        drawHandler.timer.update(now);
        if (callback != null) {
            callback.updateTimer(drawHandler.timer);
        }
        long duration = Math.max(1, config.mDanmakuFactory.MAX_DANMAKU_DURATION);
        BaseCacheStuffer stuffer = config.getCacheStuffer();
        AndroidDisplayer.DisplayerConfig displayer = new AndroidDisplayer.DisplayerConfig(config);
        displayer.definePaintParams(false);
        List<BaseDanmaku> due = new ArrayList<>();
        drawHandler.danmakus.forEachSync(new IDanmakus.DefaultConsumer<BaseDanmaku>() {
            @Override
            public int accept(BaseDanmaku item) {
                if (item.getTime() > now) {
                    return ACTION_BREAK;
                }
                if (now - item.getTime() < duration) {
                    due.add(item);
                }
                return ACTION_CONTINUE;
            }
        });
        boolean drawn = false;
        synchronized (drawHandler) {
            for (Iterator<BaseDanmaku> it = drawHandler.lines.keySet().iterator(); it.hasNext(); ) {
                BaseDanmaku gone = it.next();
                if (!due.contains(gone)) {
                    it.remove();
                    stuffer.releaseResource(gone);
                }
            }
            for (BaseDanmaku item : due) {
                TextPaint paint = displayer.getPaint(item, false);
                stuffer.measure(item, paint, false);
                Integer line = drawHandler.lines.get(item);
                if (line == null) {
                    stuffer.prepare(item, false);
                    line = pickLine(drawHandler, config, item);
                    drawHandler.lines.put(item, line);
                    if (line >= 0 && callback != null) {
                        callback.danmakuShown(item);
                    }
                }
                if (line < 0) {
                    continue;
                }
                float x = getWidth() - (getWidth() + item.paintWidth) * (now - item.getTime()) / duration;
                item.layout(x, line * (item.paintHeight + config.margin));
                stuffer.drawDanmaku(item, canvas, item.getLeft(), item.getTop(), false, displayer);
                drawn = true;
            }
        }
        if (startedAt >= 0 && (drawn || !drawHandler.danmakus.isEmpty())) {
            postInvalidateOnAnimation();
        } else if (callback != null) {
            callback.drawingFinished();
        }
    }

    /**
     * The line a new comment runs in: with overlap prevented, the first line whose last comment has
     * fully come in; else the line after the last one used. -1 when none is free, or when merging
     * duplicates and the same text is on screen.
     */
    private int pickLine(DrawHandler drawHandler, DanmakuContext config, BaseDanmaku item) {
        int fit = Math.max(1, (int) (getHeight() / (item.paintHeight + config.margin)));
        int limit = config.getMaximumLines(item.getType());
        int count = limit > 0 ? Math.min(limit, fit) : fit;
        BaseDanmaku[] lastInLine = new BaseDanmaku[count];
        int lastLine = -1;
        for (Map.Entry<BaseDanmaku, Integer> entry : drawHandler.lines.entrySet()) {
            if (config.isDuplicateMergingEnabled() && entry.getValue() >= 0
                    && TextUtils.equals(entry.getKey().text, item.text)) {
                return -1;
            }
            if (entry.getValue() >= 0 && entry.getValue() < count) {
                lastInLine[entry.getValue()] = entry.getKey();
                lastLine = entry.getValue();
            }
        }
        if (!config.isPreventOverlappingEnabled(item.getType())) {
            return (lastLine + 1) % count;
        }
        for (int i = 0; i < count; i++) {
            if (lastInLine[i] == null || lastInLine[i].getRight() <= getWidth()) {
                return i;
            }
        }
        return -1;
    }
}

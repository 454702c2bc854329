/*
 * Drives a scrolling-comment overlay that follows video playback. attach() builds a fresh
 * BarrageView and DanmakuContext inside the given parent. startDanmaku() prepares the view when
 * needed, and once a start is pending the DrawHandler prepared callback reposts it on the main
 * thread. BarrageDataExtractor fetches comments ahead of the play time through syncTime and
 * pullDanmaku, and hands each one to transAndAddDanmaku, which drops those already behind the draw
 * timer. The speed, density, margin, text-scale and transparency setters keep their values and
 * push them into the live config only when a view or context exists.
 */
package unnamed;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.huawei.cloudtwopizza.storm.digixtalk.R;
import com.huawei.cloudtwopizza.storm.digixtalk.barrage.entity.BarrageEntity;
import com.huawei.cloudtwopizza.storm.digixtalk.barrage.entity.Danmu;
import com.huawei.cloudtwopizza.storm.digixtalk.barrage.view.BarrageView;
import com.huawei.cloudtwopizza.storm.digixtalk.play.entity.MediaPlayInfo;

import java.util.HashMap;

import master.flame.danmaku.controller.DrawHandler;
import master.flame.danmaku.danmaku.model.BaseDanmaku;
import master.flame.danmaku.danmaku.model.DanmakuTimer;
import master.flame.danmaku.danmaku.model.android.DanmakuContext;
import master.flame.danmaku.danmaku.parser.BaseDanmakuParser;

public class BarrageManager {
    /**
     * Default comment margin: 19 dp converted to pixels once, when the class loads, and passed to
     * createBarrage for each incoming comment.
     */
    private static final int defaultMarginPx = DensityUtils.dpToPx(AppContext.getContext(), 19.0F);

    /**
     * Monitor for pendingStart, which startDanmaku sets and the prepared callback clears.
     */
    private final Object lock;

    /**
     * Parser handed to barrageView.prepare; it is created once and reused for every attached view.
     */
    private BaseDanmakuParser cacheStuffer;

    private DanmakuContext danmakuContext;

    /**
     * The BarrageCacheStuffer of the current context, registered both as cache stuffer and as
     * config-change callback; attach and release unregister it.
     */
    private BarrageCacheStuffer danmakuFilter;

    /**
     * Video play speed. The scroll factor given to the config is barrageSpeed / playSpeed, so 1.0
     * / 2.0 gives 0.5.
     */
    private float playSpeed = 1.0F;

    /**
     * Barrage speed, the numerator of that factor; it is stored even without a view so attach can
     * apply it.
     */
    private float barrageSpeed = 1.0F;

    /**
     * Play time in ms at which startDanmaku starts the view and the puller; set by seek,
     * updatePosition and syncTime.
     */
    private long barragePosition;

    /**
     * True while a start is waiting for the view to finish preparing.
     */
    private boolean pendingStart = false;

    /**
     * Look-ahead in ms passed to pullIfNeeded; 5000 by default, scaled up by setPlaySpeed for
     * speeds of 1 or more.
     */
    private int preCacheTime;

    private BarrageView barrageView;

    private BarrageDataExtractor danmakuPuller;

    private float barrageDensity;

    /**
     * Last timer reported by updateTimer. It is null until drawing begins and is used to drop
     * comments whose offset has already passed.
     */
    private DanmakuTimer drawState;

    private DrawHandler.Callback drawHandlerCallback;

    /**
     * Kept so a later attach can install it on the new context.
     */
    private BaseDanmakuSync drawCallback;

    private float barrageTransparency;

    /**
     * Text scale kept across attaches; its first value comes from BarrageSettings.
     */
    private float textScale;

    public BarrageManager() {
        barrageTransparency = 1.0F;
        lock = new Object();
        preCacheTime = 5000;
        cacheStuffer = new BarrageParser();
        barrageDensity = 0.4F;
        textScale = BarrageSettings.getScaleTextSize();

        ResourceUtils.getColor(R.color.white_no_change);

        drawHandlerCallback = new DrawHandler.Callback() {
            @Override
            public void prepared() {
                LogManager.info("BarrageManager", "DrawHandler callback:prepared and need start = " + pendingStart);
                synchronized (lock) {
                    if (pendingStart) {
                        pendingStart = false;
                        Handler handler = new Handler(Looper.getMainLooper());
                        handler.post(() -> startDanmaku());
                    }
                }
            }

            @Override
            public void drawingFinished() {
                LogManager.info("BarrageManager", "DrawHandler callback:drawingFinished");
            }

            @Override
            public void danmakuShown(BaseDanmaku danmaku) {
            }

            @Override
            public void updateTimer(DanmakuTimer timer) {
                // Cached so transAndAddDanmaku can compare comment offsets with the current draw
                // time.
                drawState = timer;
            }
        };

        // Every comment the puller delivers is converted and added through transAndAddDanmaku;
        // errors are ignored.
        danmakuPuller = new BarrageDataExtractor(new BarrageDataExtractor.DanmuListener() {

            @Override
            public void onDanmu(Danmu danmu, boolean mine) {
                transAndAddDanmaku(danmu, mine);
            }

            @Override
            public void onError(int what) {
            }
        });

        initTimer();
    }

    /**
     * Drops the entity silently unless a context and a prepared view exist. Otherwise
     * BarrageUtil.obtainView turns it into a BaseDanmaku for the current context, and that is
     * added to the view.
     */
    private void addDanmaku(BarrageEntity barrageInfo) {
        if (barrageInfo == null) {
            LogManager.debug("BarrageManager", "addDanmaKu: barrageInfo is null");
            return;
        }

        if (danmakuContext == null) {
            LogManager.debug("BarrageManager", "addDanmaKu: danmakuContext is null");
            return;
        }
        if (barrageView == null || !barrageView.isPrepared()) {
            return;
        }

        final BaseDanmaku danmaku = BarrageUtil.obtainView(danmakuContext, barrageInfo);
        if (danmaku == null) {
            LogManager.debug("BarrageManager", "addDanmaKu: danmaku is null");
            return;
        }
        barrageView.addDanmaku(danmaku);
    }

    /**
     * Fetching is skipped until the view is prepared. After that the puller gets the current
     * offset and preCacheTime and decides by itself whether a fetch is due.
     */
    private void pullDanmaku(long timeOffset) {
        if (barrageView == null || !barrageView.isPrepared()) {
            LogManager.debug("BarrageManager", "pullDanmaku view is null or not prepared!");
            return;
        }

        danmakuPuller.pullIfNeeded(timeOffset, preCacheTime);
        LogManager.verbose("BarrageManager",
                "pullDanmaku:danmakuView.getCurrentTime=" + barrageView.getCurrentTime() + ";timeOffset=" + timeOffset
                        + ",timer = " + (drawState == null ? "" : drawState.currMillisecond));
    }

    /**
     * Spacing between comments: 3 dp when the text scale for the current size level equals 0.84,
     * and 2 dp for any other scale.
     */
    private static int computeTextMargin() {
        if (FloatCompareUtils.isEqual(BarrageSettings.getTextScale(BarrageSettings.getTextSizeLevel()), 0.84F)) {
            return DensityUtils.dpToPx(AppContext.getContext(), 3.0F);
        }
        return DensityUtils.dpToPx(AppContext.getContext(), 2.0F);
    }

    private void initTimer() {
        new TimerHandler();
    }

    /**
     * Asks the view to prepare only when a view and a context exist and the view is not prepared
     * yet; completion arrives later through the prepared callback.
     */
    private void prepare() {
        if (barrageView == null) {
            LogManager.debug("BarrageManager", "prepare danmaku view is null!");
            return;
        }

        if (danmakuContext == null) {
            LogManager.debug("BarrageManager", "prepare danmaku context is null!");
            return;
        }

        if (barrageView.isPrepared()) {
            LogManager.debug("BarrageManager", "prepare danmaku has prepared!");
            return;
        }

        LogManager.info("BarrageManager", "prepare danmaku");
        barrageView.prepare(cacheStuffer, danmakuContext);
    }

    /**
     * Sets only the top margin, read from BarrageSettings. barrageView must be non-null, and both
     * callers ensure that.
     */
    private void updateLayoutMargin() {
        RelativeLayout.LayoutParams barrageParams =
                ViewUtils.getLayoutParams(barrageView, RelativeLayout.LayoutParams.class);
        barrageParams.setMargins(0, BarrageSettings.getTopMargin(), 0, 0);
        ViewUtils.setLayoutParams(barrageView, barrageParams);
    }

    /**
     * Without a prepared view, it marks the start as pending and prepares, leaving the real start
     * to the prepared callback. With a prepared view, it clears old comments and starts both the
     * view and the puller at barragePosition, so display and fetching begin at the same time.
     */
    private void startDanmaku() {
        LogManager.info("BarrageManager", "start barragePosition = " + barragePosition);
        if (barrageView == null) {
            LogManager.debug("BarrageManager", "start danmaku not init!");
            return;
        }

        if (!barrageView.isPrepared()) {
            LogManager.info("BarrageManager", "start danmaku but not prepared,go prepare");
            synchronized (lock) {
                pendingStart = true;
                prepare();
            }
        } else {
            LogManager.info("BarrageManager", "start danmaku is prepared,go start");
            barrageView.removeAllDanmakus(true);
            barrageView.start(barragePosition);
            danmakuPuller.start(barragePosition);
        }
    }

    public float getBarrageTransparency() {
        return barrageTransparency;
    }

    /**
     * Applied to danmakuContext once attach() has created it; before that the value is only stored.
     */
    public void setBarrageDensity(float density) {
        barrageDensity = density;
        BarrageSettings.setDensity(density);
        if (danmakuContext == null) {
            return;
        }
        // Maximum-lines limit under key 1, taken from BarrageSettings after the new density was
        // stored there.
        HashMap<Integer, Integer> maxLinesPair = new HashMap<>(1);
        maxLinesPair.put(1, BarrageSettings.getMaxLines());
        danmakuContext.setMaximumLines(maxLinesPair);
    }

    /**
     * The margin goes only to an existing config; nothing is stored, so a later attach does not
     * reapply it.
     */
    public void setBarrageMargin(int margin) {
        LogManager.info("BarrageManager", "setBarrageMargin:" + margin);
        if (barrageView == null) {
            return;
        }
        if (barrageView.getConfig() != null) {
            barrageView.getConfig().setDanmakuMargin(margin);
        }
    }

    /**
     * Restarts at the play time when the view has drifted more than 1000 ms, and otherwise just
     * resumes. With the view at 10,000 and play at 12,500 the gap is 2,500 ms, giving
     * start(12,500); with play at 10,400 it is a plain resume.
     */
    public void resume(long currentPlayTime2) {
        if (barrageView == null) {
            return;
        }
        // 时间差大于1秒
        if (Math.abs(barrageView.getCurrentTime() - currentPlayTime2) > 1000) {
            barrageView.start(currentPlayTime2);
        } else {
            barrageView.resume();
        }
        LogManager.info("BarrageManager", "resume");
    }

    public void attach(ViewGroup parent, BarrageView.DanmakuClickListener danmuClickListener) {
        // Attaching again to the same parent keeps the current view and context.
        if (barrageView != null && parent == barrageView.getParent()) {
            return;
        }
        // The old view is released, and the old filter is unregistered from the old context,
        // before both are replaced.
        if (barrageView != null) {
            barrageView.release();
        }
        if (danmakuContext != null && danmakuFilter != null) {
            danmakuContext.unregisterConfigChangedCallback(danmakuFilter);
        }
        // Removes every child of parent, not only an earlier barrage view.
        parent.removeAllViews();

        RelativeLayout.LayoutParams barrageParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        barrageParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        Context context = parent.getContext();
        barrageView = new BarrageView(context);
        barrageView.showFPS(false);
        parent.addView(barrageView, barrageParams);
        // Runs after addView because it edits the layout params the view was just given.
        updateLayoutMargin();

        barrageView.setCallback(drawHandlerCallback);

        //设置点击事件回调对象
        barrageView.setOnDigixTalkDanmakuClickListener(danmuClickListener);
        barrageView.enableDanmakuDrawingCache(false);
        barrageView.setAlpha(barrageTransparency);

        // A new context per attach. It must exist before setBarrageDensity runs below, or the
        // stored density would not reach the maximum-lines setting.
        danmakuContext = DanmakuContext.create();
        danmakuContext.setDanmakuStyle(1, new float[]{2});

        danmakuContext.setDuplicateMergingEnabled(false);
        // Same speed ratio the setters apply, so speeds chosen before attach take effect here.
        danmakuContext.setScrollSpeedFactor(barrageSpeed / playSpeed);
        danmakuContext.setScaleTextSize(textScale);
        danmakuFilter = new BarrageCacheStuffer();
        // The same BarrageCacheStuffer serves as cache stuffer and config listener, and release()
        // unregisters it.
        danmakuContext.setCacheStuffer(danmakuFilter, new BarrageCacheProxy());
        danmakuContext.registerConfigChangedCallback(danmakuFilter);

        //弹幕密度
        setBarrageDensity(barrageDensity);

        // Overlap prevention is turned on only for key 1.
        HashMap<Integer, Boolean> types = new HashMap<>(1);
        types.put(1, true);
        danmakuContext.preventOverlapping(types);

        // Reinstalls a sync callback that was set before this attach.
        if (drawCallback != null) {
            danmakuContext.setDanmakuSync(drawCallback);
        }
    }

    /**
     * Skips null comments and calls made before attach, then drops comments whose offset is behind
     * the draw timer. With the timer at 30,000 ms, an offset of 29,500 is dropped and one of
     * 31,000 is kept. Before the first timer update, every comment passes this check.
     */
    public void transAndAddDanmaku(Danmu danmu, boolean mine) {
        if (danmu == null || danmakuContext == null) {
            LogManager.debug("BarrageManager", "transAndAddDanmaku: danmu or danmakuContext is null");
            return;
        }

        if (drawState != null && danmu.getOffset() < drawState.currMillisecond) {
            LogManager.verbose("BarrageManager", "transAndAddDanmaku: danmu is invalid");
            return;
        }

        // Built with an empty string, the default pixel margin, the mine flag and false.
        BarrageEntity barrage = BarrageUtil.createBarrage(danmu, "", defaultMarginPx, mine, false);
        addDanmaku(barrage);
    }

    /**
     * Works before attach because it only reaches the puller.
     */
    public void setPlayInfo(MediaPlayInfo mediaPlayInfo) {
        danmakuPuller.setMediaPlayInfo(mediaPlayInfo);
    }

    /**
     * Stored for future attaches, and applied at once when a context already exists.
     */
    public void setDrawCallback(BaseDanmakuSync callback) {
        drawCallback = callback;
        if (danmakuContext != null) {
            danmakuContext.setDanmakuSync(drawCallback);
        }
    }

    /**
     * Hides the view and clears the comments currently on screen.
     */
    public void hide() {
        if (barrageView == null) {
            return;
        }
        LogManager.info("BarrageManager", "hide");
        barrageView.hide();
        barrageView.clearDanmakusOnScreen();
    }

    /**
     * The speed is stored first, so attach can use it even when no view exists yet.
     */
    public void setBarrageSpeed(float speed) {
        LogManager.info("BarrageManager", "setBarrageSpeed:" + speed + ";playSpeed:" + playSpeed);
        this.barrageSpeed = speed;
        if (barrageView == null) {
            return;
        }

        if (barrageView.getConfig() != null) {
            barrageView.getConfig().setScrollSpeedFactor(barrageSpeed / playSpeed);
        }
    }

    /**
     * The position is stored even without a view, so the next start uses it. With a view, the
     * on-screen comments are cleared and both the view and the puller move to the same
     * millisecond.
     */
    public void seek(long millis) {
        barragePosition = millis;
        if (barrageView == null) {
            LogManager.debug("BarrageManager", "seek view is null or not prepated!");
            return;
        }

        barrageView.removeAllDanmakus(true);
        barrageView.seekTo(Long.valueOf(millis));
        danmakuPuller.seek(millis);
    }

    /**
     * Stored so that attach and show() can reapply it after their own alpha changes.
     */
    public void setBarrageTransparent(float t) {
        LogManager.info("BarrageManager", "setBarrageTransparent:" + t);
        this.barrageTransparency = t;
        if (barrageView instanceof View) {
            ((View) barrageView).setAlpha(t);
        }
    }

    /**
     * Only records the position for the next startDanmaku; the view is not touched.
     */
    public void updatePosition(long currentPlayTime2) {
        barragePosition = currentPlayTime2;
    }

    public boolean isShowing() {
        if (barrageView == null) {
            return false;
        } else {
            return barrageView.isShown();
        }
    }

    /**
     * Recomputes the scroll factor and the look-ahead. With barrage speed 1.0, play speed 1.5
     * gives a factor of about 0.67 and a preCacheTime of 7500; any speed below 1 keeps 5000 ms.
     */
    public void setPlaySpeed(float speed) {
        LogManager.info("BarrageManager", "setPlaySpeed:" + speed + ";barrageSpeed:" + barrageSpeed);
        this.playSpeed = speed;

        if (barrageView != null) {
            if (barrageView.getConfig() != null) {
                barrageView.getConfig().setScrollSpeedFactor(barrageSpeed / playSpeed);
            }
        }

        if (playSpeed >= 1) {
            preCacheTime = (int) (1000 * 5 * playSpeed);
        } else {
            preCacheTime = 5000;
        }
        LogManager.verbose("BarrageManager", "setPlaySpeed:preCacheTime=" + preCacheTime);
    }

    /**
     * Records the position, then fetches ahead only while the view exists and is shown;
     * pullDanmaku also requires it to be prepared.
     */
    public void syncTime(long newTime) {
        barragePosition = newTime;

        if (barrageView == null) {
            return;
        } else if (!barrageView.isShown()) {
            return;
        }

        pullDanmaku(newTime);
    }

    /**
     * Does nothing without a view, or when the view is already paused.
     */
    public void pause() {
        if (barrageView == null) {
            return;
        } else if (barrageView.isPaused()) {
            LogManager.debug("BarrageManager", "is paused");
            return;
        }

        LogManager.info("BarrageManager", "pause");
        barrageView.pause();
    }

    /**
     * Stores the scale. With a live config, it then refreshes the top margin, sets the spacing
     * from computeTextMargin and updates the config's text scale. The spacing follows the scale
     * BarrageSettings holds for the current level, not the value passed here.
     */
    public void setScaleTextSize(float scaleTextSize) {
        textScale = scaleTextSize;
        LogManager.info("BarrageManager", "setScaleTextSize:" + textScale);
        if (barrageView == null) {
            return;
        }
        if (barrageView.getConfig() != null) {
            updateLayoutMargin();
            // 调整弹幕间距
            setBarrageMargin(computeTextMargin());
            barrageView.getConfig().setScaleTextSize(textScale);
        }
    }

    /**
     * Pauses, clears and releases the view, stops the puller and unregisters the current filter;
     * the fields keep their references.
     */
    public void release() {
        LogManager.info("BarrageManager", "release");
        if (barrageView != null) {
            barrageView.pause();
            barrageView.removeAllDanmakus(true);
            barrageView.release();
        }

        danmakuPuller.stop();

        // Only the listener from the last attach is unregistered.
        if (danmakuContext != null && danmakuFilter != null) {
            danmakuContext.unregisterConfigChangedCallback(danmakuFilter);
        }
    }

    /**
     * Does nothing when there is no view or it is already shown. After showing, alpha is set to
     * AlphaConstants.alpha and restored to barrageTransparency 100 ms later. The no-argument
     * Handler binds to the calling thread's Looper, so this must run on a thread that has one.
     */
    public void show() {
        if (barrageView == null) {
            return;
        }

        LogManager.info("BarrageManager", "show");
        if (barrageView.isShown()) {
            LogManager.debug("BarrageManager", "show already show!");
            return;
        }

        barrageView.show();

        if (barrageView instanceof View) {
            ((View) barrageView).setAlpha(AlphaConstants.alpha);
            //延时100毫秒恢复弹幕透明度
            new Handler().postDelayed(() -> barrageView.setAlpha(barrageTransparency), 100);
        }
    }

    /**
     * Starts only when no start is already waiting for preparation; pendingStart is read here
     * without the lock.
     */
    public void resumeIfPending() {
        if (!pendingStart) {
            startDanmaku();
        }
    }
}

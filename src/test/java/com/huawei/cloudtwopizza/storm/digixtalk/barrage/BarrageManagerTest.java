/*
 * Runs BarrageManager against StandInBackend with a paused main looper and native graphics, so the
 * barrage view really draws to a bitmap. setUp hosts a RelativeLayout in a plain activity and
 * gives the manager a video with id 101 and media type 1. It then attaches the manager to the
 * container with a listener that records tapped items. playFrom takes the BarrageView as the
 * container's first child, lays it out at 1080x600 and starts it at a position. awaitShown draws
 * until a pulled bullet comment is visible. Further tests cover taps, the density, size and
 * transparency settings, hiding and showing, and the settings popup.
 */
package com.huawei.cloudtwopizza.storm.digixtalk.barrage;

import static com.huawei.cloudtwopizza.storm.digixtalk.TestSteps.await;
import static com.huawei.cloudtwopizza.storm.digixtalk.TestSteps.startBackend;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.huawei.cloudtwopizza.storm.digixtalk.R;
import com.huawei.cloudtwopizza.storm.digixtalk.barrage.view.BarrageView;
import com.huawei.cloudtwopizza.storm.digixtalk.play.entity.MediaPlayInfo;
import com.huawei.cloudtwopizza.storm.digixtalk.play.popup.BarrageSettingPopupWindow;

import digixtalk.backend.StandInBackend;

import master.flame.danmaku.danmaku.model.BaseDanmaku;
import master.flame.danmaku.danmaku.model.IDanmakus;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import unnamed.AppContext;
import unnamed.BarrageManager;

/**
 * BarrageManager over a play screen's barrage container, against the stand-in backend: the bullet
 * comments of a video are pulled while it plays and drawn by the barrage view at their time.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(application = Application.class)
public class BarrageManagerTest {
    private StandInBackend backend;

    private RelativeLayout container;

    private final List<BaseDanmaku> clicked = new ArrayList<>();

    private BarrageManager manager;

    @Before
    public void setUp() throws Exception {
        AppContext.init(RuntimeEnvironment.getApplication());
        backend = startBackend();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        container = new RelativeLayout(activity);
        activity.setContentView(container);
        manager = new BarrageManager();
        MediaPlayInfo video = new MediaPlayInfo();
        video.setId(101);
        video.setMediaType(1);
        manager.setPlayInfo(video);
        // Tapped items land in clicked; playFrom reads the view this adds as child 0.
        manager.attach(container, item -> clicked.add(item));
    }

    @After
    public void tearDown() {
        // Releases the manager before the backend stops.
        manager.release();
        backend.stop();
    }

    @Test
    public void servedBulletCommentsAreDrawnAtTheirTime() {
        BarrageView view = playFrom(5000);

        // "Here we go" is served at 5000 ms; a second later it has scrolled in from the right.
        BaseDanmaku shown = awaitShown(view);
        assertEquals("Here we go", shown.text.toString());
        // On screen: its left edge lies inside the 1080 px width and it has a positive width.
        assertTrue(shown.getLeft() < view.getWidth() && shown.getRight() > shown.getLeft());
    }

    @Test
    public void aTapOnABulletCommentReachesTheListenerAndATapBesideItDoesNot() {
        BarrageView view = playFrom(5000);
        BaseDanmaku shown = awaitShown(view);

        // 200 px below the item's bottom, outside it, so no click is reported.
        tap(view, shown.getLeft() + 1, shown.getBottom() + 200);
        assertTrue(clicked.isEmpty());
        // 1 px inside its top-left corner, so the listener gets the very same item.
        tap(view, shown.getLeft() + 1, shown.getTop() + 1);
        assertEquals(1, clicked.size());
        assertSame(shown, clicked.get(0));
    }

    @Test
    public void settingsApplyToTheView() {
        BarrageView view = playFrom(0);

        // Density 0.25 must limit right-to-left scrolling comments to 3 lines.
        manager.setBarrageDensity(0.25F);
        assertEquals(3, view.getConfig().getMaximumLines(BaseDanmaku.TYPE_SCROLL_RL));
        manager.setScaleTextSize(1.37F);
        assertEquals(1.37F, view.getConfig().scaleTextSize, 0.001F);
        manager.setBarrageTransparent(0.4F);
        assertEquals(0.4F, view.getAlpha(), 0.001F);

        manager.hide();
        assertFalse(manager.isShowing());
        // Shown again, the view fades in to the kept transparency.
        manager.show();
        assertTrue(manager.isShowing());
        // Moves the paused looper clock 150 ms so the fade runs to the end.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(150));
        assertEquals(0.4F, view.getAlpha(), 0.001F);
    }

    @Test
    public void theLastTextSizeAndSpeedStepsAreNamedAndPassedOn() {
        // Slot 0 receives the text size step and slot 1 the speed step.
        int[] chosen = new int[2];
        new BarrageSettingPopupWindow(container.getContext(), new BarrageSettingPopupWindow.BarrageSettingListener() {
            @Override
            public void onTransparent(int transparent) {
            }

            @Override
            public void onShowHeight(int height) {
            }

            @Override
            public void onTextSize(int textSize) {
                chosen[0] = textSize;
            }

            @Override
            public void onSpeed(int speed) {
                chosen[1] = speed;
            }
        }).showAtRight(container);
        // The popup opened by showAtRight is the latest one the application recorded.
        View panel = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();

        drag(panel.findViewById(R.id.sb_text_size));
        drag(panel.findViewById(R.id.sb_speed));

        // Four steps each, as the player's size and speed tables have.
        assertEquals(3, chosen[0]);
        assertEquals(3, chosen[1]);
        assertEquals(container.getResources().getStringArray(R.array.barrage_text_size_name)[3],
                ((TextView) panel.findViewById(R.id.tv_text_size)).getText().toString());
        assertEquals(container.getResources().getStringArray(R.array.barrage_speed_name)[3],
                ((TextView) panel.findViewById(R.id.tv_speed)).getText().toString());
    }

    /** Drags the bar to its end and lets go. */
    private static void drag(SeekBar bar) {
        // The change listener is called directly, since no touch is delivered; the progress is set
        // to the maximum between start and stop.
        shadowOf(bar).getOnSeekBarChangeListener().onStartTrackingTouch(bar);
        bar.setProgress(bar.getMax());
        shadowOf(bar).getOnSeekBarChangeListener().onStopTrackingTouch(bar);
    }

    /** Starts the barrage at the given video position, as the player does. */
    private BarrageView playFrom(long position) {
        BarrageView view = (BarrageView) container.getChildAt(0);
        // Exactly 1080x600, the same size as the canvas awaitShown draws on.
        container.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY));
        container.layout(0, 0, 1080, 600);
        manager.seek(position);
        manager.resumeIfPending();
        // Waits until the view is prepared before syncing the time.
        await(view::isPrepared);
        // Runs the looper for about 50 ms of wall time so work posted after preparation has run
        // before syncTime.
        idle(50);
        manager.syncTime(position);
        return view;
    }

    /**
     * Draws until the pulled bullet comment comes in at the right edge, then moves the clock on a
     * second and draws again.
     */
    private BaseDanmaku awaitShown(BarrageView view) {
        List<BaseDanmaku> visible = new ArrayList<>();
        // Offscreen bitmap of the laid-out size, used only as a draw target.
        Canvas canvas = new Canvas(Bitmap.createBitmap(1080, 600, Bitmap.Config.ARGB_8888));
        await(() -> {
            view.draw(canvas);
            IDanmakus danmakus = view.getCurrentVisibleDanmakus();
            if (danmakus != null) {
                danmakus.forEachSync(new IDanmakus.DefaultConsumer<BaseDanmaku>() {
                    @Override
                    public int accept(BaseDanmaku item) {
                        visible.add(item);
                        // Stops after the first item, so when the wait ends visible holds exactly
                        // one comment.
                        return ACTION_BREAK;
                    }
                });
            }
            return !visible.isEmpty();
        });
        // Moves the system clock on one second; the next draw moves the same item object along, so
        // its edges are current when returned.
        ShadowSystemClock.advanceBy(Duration.ofMillis(1000));
        view.draw(canvas);
        return visible.get(0);
    }

    private static void tap(View view, float x, float y) {
        // DOWN and UP at the same point 50 ms apart, sent straight to onTouchEvent without going
        // through dispatch.
        long down = SystemClock.uptimeMillis();
        view.onTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
        view.onTouchEvent(MotionEvent.obtain(down, down + 50, MotionEvent.ACTION_UP, x, y, 0));
    }

    private static void idle(long millis) {
        long end = System.currentTimeMillis() + millis;
        // The do-while idles at least once, even when millis is 0.
        do {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                // On interrupt it restores the flag and returns early instead of finishing the
                // wait.
                Thread.currentThread().interrupt();
                return;
            }
        } while (System.currentTimeMillis() < end);
    }
}

/*
 * Tests the live screen under a paused main looper, with a backend started in setUp and stopped in
 * tearDown. launch builds the intent as the app does: it calls LivePlayerActivity.launch for live
 * 1001, takes the started intent from the application shadow and sets the activity up with it.
 * open returns that activity. The tests cover the countdown stopping when the screen is destroyed,
 * a player without a player view ignoring retry, and the served detail and layout. They also check
 * that the replay of an ended live advances on Wi-Fi.
 */
package com.huawei.cloudtwopizza.storm.digixtalk.play.live;

import static com.huawei.cloudtwopizza.storm.digixtalk.TestSteps.await;
import static com.huawei.cloudtwopizza.storm.digixtalk.TestSteps.runFor;
import static com.huawei.cloudtwopizza.storm.digixtalk.TestSteps.startBackend;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.graphics.Rect;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import com.huawei.cloudtwopizza.storm.digixtalk.R;
import com.huawei.cloudtwopizza.storm.digixtalk.common.entity.MediaEntity;
import com.huawei.cloudtwopizza.storm.digixtalk.talk.widget.CountDownView;

import digixtalk.backend.StandInBackend;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.LooperMode;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowNetworkInfo;

import unnamed.AppContext;

/**
 * The live screen shows the live the stand-in backend serves.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class LivePlayerActivityTest {
    private StandInBackend backend;

    @Before
    public void setUp() throws Exception {
        AppContext.init(RuntimeEnvironment.getApplication());
        backend = startBackend();
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    private LivePlayerActivity open() {
        return launch().get();
    }

    private ActivityController<LivePlayerActivity> launch() {
        Application app = RuntimeEnvironment.getApplication();
        MediaEntity live = new MediaEntity();
        // Only the id is set; title, description, times and span come from the backend's answer
        // for live 1001.
        live.setId(1001);
        LivePlayerActivity.launch(app, live);
        // Robolectric records the start without running it, so the intent is read back here and
        // the activity is built from it.
        Intent intent = shadowOf(app).getNextStartedActivity();
        return Robolectric.buildActivity(LivePlayerActivity.class, intent).setup();
    }

    @Test
    public void closingTheLiveScreenStopsItsCountdown() {
        ActivityController<LivePlayerActivity> screen = launch();
        CountDownView countDown = screen.get().findViewById(R.id.count_down_content_tv);
        boolean[] finished = {false};
        // 3000 ms is shorter than the 4 s run below, so the callback would fire unless destroy
        // cancels the countdown.
        countDown.startCountDown(3000, () -> finished[0] = true);

        screen.pause().stop().destroy();
        runFor(4);

        assertFalse(finished[0]);
    }

    @Test
    public void aPlayerWithoutAPlayerViewIsNotPlayingAndIgnoresARetry() {
        LivePlayerImpl player = new LivePlayerImpl();
        // A plain View holds no player view, so the player is initialised without one.
        player.init(new View(RuntimeEnvironment.getApplication()));

        player.retry();

        assertFalse(player.isPlaying());
    }

    @Test
    public void liveFromAMessageShowsItsDetail() {
        LivePlayerActivity activity = open();

        TextView title = activity.findViewById(R.id.tv_live_title);
        // The detail arrives from the backend asynchronously, so the title is polled.
        await(() -> "Live: ask the speakers".contentEquals(title.getText()));
        assertEquals("The three speakers answer your questions.",
                ((TextView) activity.findViewById(R.id.tv_live_description)).getText().toString());
        // The live's time begins with its served start.
        String start = new java.text.SimpleDateFormat("yyyy.MM.dd HH:mm", java.util.Locale.ROOT).format(1714521600000L);
        String time = ((TextView) activity.findViewById(R.id.tv_live_time)).getText().toString();
        // Passing time as the message shows the actual text if the check fails.
        assertTrue(time, time.startsWith(start));
        // The player sits above the live's title and description, all on screen.
        runFor(1);
        Rect player = new Rect();
        assertTrue(activity.findViewById(R.id.player_container).getGlobalVisibleRect(player));
        Rect info = new Rect();
        assertTrue(title.getGlobalVisibleRect(info));
        // Both rects are in window coordinates, so the title starts at or below the player's lower
        // edge.
        assertTrue(info.top >= player.bottom);
        assertTrue(activity.findViewById(R.id.tv_live_description).getGlobalVisibleRect(new Rect()));
    }

    @Test
    public void endedLiveReplaysForItsSpan() {
        // On Wi-Fi the player starts without asking about mobile data.
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(
                ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0,
                        true, NetworkInfo.State.CONNECTED));
        LivePlayerActivity activity = open();
        runFor(2);
        SeekBar progress = activity.findViewById(R.id.progress);
        // Sampled after 2 s, then compared after 3 s more, so the check proves playback advanced.
        int position = progress.getProgress();

        runFor(3);

        // The live ran two hours: its replay still plays, further on, and has not ended.
        assertEquals(7200, progress.getMax() / 1000);
        // getMax is in milliseconds: 7,200,000 / 1000 = 7200 s, two hours.
        assertTrue(progress.getProgress() > position);
        // The replay control stays gone while the replay has not reached its end.
        assertEquals(View.GONE, activity.findViewById(R.id.center_replay).getVisibility());
    }
}

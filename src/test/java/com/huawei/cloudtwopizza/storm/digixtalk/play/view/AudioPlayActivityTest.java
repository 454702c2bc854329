/*
 * Drives the audio screen under Robolectric's paused looper against a local backend started in
 * setUp. Each test calls open, which builds AudioPlayActivity for talk 101 from JSON, takes the
 * service intent the activity started, and creates AudioPlayService from that intent by hand,
 * because Robolectric only records started services. The opened and service fields carry these
 * controllers to the tests and to tearDown. Later commands are drained from the shadow application
 * and passed to onStartCommand in a loop. tearDown closes the page if it is still alive, stops the
 * floating window, signs out and stops the backend, so no state carries into the next test.
 */
package com.huawei.cloudtwopizza.storm.digixtalk.play.view;

import static com.huawei.cloudtwopizza.storm.digixtalk.TestSteps.assertOnScreen;
import static com.huawei.cloudtwopizza.storm.digixtalk.TestSteps.assertShowsWord;
import static com.huawei.cloudtwopizza.storm.digixtalk.TestSteps.await;
import static com.huawei.cloudtwopizza.storm.digixtalk.TestSteps.nextStarted;
import static com.huawei.cloudtwopizza.storm.digixtalk.TestSteps.runFor;
import static com.huawei.cloudtwopizza.storm.digixtalk.TestSteps.signIn;
import static com.huawei.cloudtwopizza.storm.digixtalk.TestSteps.startBackend;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.google.gson.Gson;
import com.huawei.cloudtwopizza.storm.digixtalk.R;
import com.huawei.cloudtwopizza.storm.digixtalk.common.app.AppLifecycleListener;
import com.huawei.cloudtwopizza.storm.digixtalk.download.CacheService;
import com.huawei.cloudtwopizza.storm.digixtalk.libaccount.AccountManager;
import com.huawei.cloudtwopizza.storm.digixtalk.libaccount.LibLoginActivityHmsAuth;
import com.huawei.cloudtwopizza.storm.digixtalk.my.MyPlayRecordActivity;
import com.huawei.cloudtwopizza.storm.digixtalk.play.audio.AudioPlayService;
import com.huawei.cloudtwopizza.storm.digixtalk.play.audio.FloatWindowManager;
import com.huawei.cloudtwopizza.storm.digixtalk.talk.entity.TalkEntity;

import digixtalk.backend.StandInBackend;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.util.List;

import unnamed.ActivityStack;
import unnamed.AlertDialogFragment;
import unnamed.AppContext;
import unnamed.AppPrefs;

/**
 * Listening to a talk: the audio screen hands the talk to the audio service, which plays it and
 * learns the talks before and after it from the stand-in backend.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class AudioPlayActivityTest {
    /**
     * A new backend per test; its base URL prefixes every media URL used here.
     */
    private StandInBackend backend;
    /**
     * Set by open and used to pass later commands to the service; it stays null until open runs.
     */
    private ServiceController<AudioPlayService> service;
    /**
     * Set by open; tearDown checks whether it was destroyed, because
     * leavingThePageWhilePlayingShowsTheFloatingWindow destroys the page itself.
     */
    private ActivityController<AudioPlayActivity> opened;

    @Before
    public void setUp() throws Exception {
        AppContext.init(RuntimeEnvironment.getApplication());
        backend = startBackend();
    }

    @After
    public void tearDown() {
        // The page and the floating window a test opened close, so neither carries into the next test.
        if (opened != null && !opened.get().isDestroyed()) {
            opened.pause().stop().destroy();
        }
        // FloatWindowManager and AccountManager are reached through getInstance, so they are
        // stopped and signed out here rather than left to the next test.
        FloatWindowManager.getInstance().stop();
        AccountManager.getInstance().logout(false);
        backend.stop();
    }

    @Test
    public void talkAudioPlaysWithItsNeighbours() {
        AudioPlayActivity activity = open().get();

        assertEquals(101, AudioPlayService.getCurrentTalk().getId());
        // The length check alone is not enough: the array can have two slots before the second is
        // filled, so index 1 is also checked for null.
        await(() -> AudioPlayService.getPlaylist().length == 2 && AudioPlayService.getPlaylist()[1] != null);
        // Index 0 must hold 104 and index 1 must hold 102, matching the class comment's talks
        // before and after 101.
        assertEquals(104, AudioPlayService.getPlaylist()[0].getId());
        assertEquals(102, AudioPlayService.getPlaylist()[1].getId());
        // The screen shows the playing talk's title above its controls.
        runFor(1);
        TextView title = activity.findViewById(R.id.tv_title);
        assertEquals("Storage that never forgets", title.getText().toString());
        // getGlobalVisibleRect returns true only if some part of the view is on screen after
        // layout.
        assertTrue(title.getGlobalVisibleRect(new Rect()));
        assertTrue(activity.findViewById(R.id.iv_play_status).getGlobalVisibleRect(new Rect()));
    }

    @Test
    public void favouriteSignedOutStartsTheSignIn() {
        AudioPlayActivity page = open().get();
        await(() -> AudioPlayService.getCurrentTalk() != null);
        // Clears earlier starts, so the wait below passes only on a sign-in page started by the
        // favourite click.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();

        page.findViewById(R.id.iv_collect).performClick();

        await(() -> nextStarted(LibLoginActivityHmsAuth.class) != null);
    }

    @Test
    public void pageShowsTheTalkAndItsButtonsAndSpeedAndDownloadWork() {
        Application app = RuntimeEnvironment.getApplication();
        ConnectivityManager network = app.getSystemService(ConnectivityManager.class);
        // The shadow reports a connected Wi-Fi network for the rest of this test, before the page
        // opens.
        shadowOf(network).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        signIn();
        // As the application does: the activity stack tells the cache service the app is in front.
        app.registerActivityLifecycleCallbacks(ActivityStack.getInstance());
        AudioPlayActivity page = open().get();
        // Waits for playback before the page's views are checked.
        await(AudioPlayService::isPlaybackActive);
        runFor(1);
        assertShowsWord(page.findViewById(R.id.tv_title));
        assertShowsWord(page.findViewById(R.id.tv_name));
        assertOnScreen(page.findViewById(R.id.iv_head));
        assertOnScreen(page.findViewById(R.id.iv_collect));
        assertOnScreen(page.findViewById(R.id.iv_cache));
        assertOnScreen(page.findViewById(R.id.iv_speed));

        // The speed button offers the speeds; the one chosen goes to the audio service.
        page.findViewById(R.id.iv_speed).performClick();
        runFor(1);
        // The window manager lists windows in the order they were added, so the last one is the
        // speed popup the click just opened.
        List<View> windows = Shadow.<ShadowWindowManagerImpl>extract(app.getSystemService(Context.WINDOW_SERVICE))
                .getViews();
        RadioGroup speeds = windows.get(windows.size() - 1).findViewById(R.id.radio_group);
        // Child 3 of the radio group is the option clicked below, which must send speed 1.5.
        assertShowsWord(speeds.getChildAt(3));
        // Drains every service start so far, so the next read returns only the intent sent by the
        // speed click.
        while (shadowOf(app).getNextStartedService() != null) {
            continue;
        }
        speeds.getChildAt(3).performClick();
        // A delta of 0 requires exactly 1.5f in the key_play_speed extra; a missing extra reads as
        // the default 0 and fails.
        assertEquals(1.5f, shadowOf(app).getNextStartedService().getFloatExtra("key_play_speed", 0), 0);

        // Download hands the talk's audio to the cache service and offers the download list.
        page.findViewById(R.id.iv_cache).performClick();
        runFor(1);
        // The speed intent was taken above, so the next one started is the one from the download
        // click.
        Intent download = shadowOf(app).getNextStartedService();
        assertEquals(CacheService.class.getName(), download.getComponent().getClassName());
        assertEquals(backend.getBaseUrl() + "media/talk101.mp3", download.getStringExtra(CacheService.PARAMETER_URL));
        Fragment audio = page.getSupportFragmentManager().findFragmentById(R.id.fl_content);
        // The download offer is the first child fragment of the fragment hosted in fl_content.
        Fragment offer = audio.getChildFragmentManager().getFragments().get(0);
        assertTrue(offer instanceof AlertDialogFragment);
        assertShowsWord(offer.getView().findViewById(R.id.tv_positive));
    }

    @Test
    public void talkAudioPlaysOnForItsLength() {
        AudioPlayActivity page = open().get();
        runFor(2);
        // Sampled after two seconds and compared after three more, so the position must move
        // forward while talk 101 is still the one playing.
        long position = AudioPlayService.getCurrentPosition();

        runFor(3);

        // The served audio lasts as long as the talk (21 minutes): it still plays, further on.
        assertEquals(101, AudioPlayService.getCurrentTalk().getId());
        assertTrue(AudioPlayService.isPlaying());
        assertTrue(AudioPlayService.getCurrentPosition() > position);
        assertEquals("Storage that never forgets", ((TextView) page.findViewById(R.id.tv_title)).getText().toString());
    }

    @Test
    public void talkAudioGoesOnToTheNextTalkAtItsEnd() {
        Application app = RuntimeEnvironment.getApplication();
        AudioPlayActivity page = open().get();
        // The duration must be known first, because the seek bar's maximum is used below to place
        // the drag 2000 before the end.
        await(() -> AudioPlayService.getDuration() > 0 && AudioPlayService.getPlaylist().length == 2
                && AudioPlayService.getPlaylist()[1] != null);
        runFor(1);

        // The user drags the seek bar to two seconds before the end of talk 101.
        SeekBar bar = page.findViewById(R.id.sb_progress);
        SeekBar.OnSeekBarChangeListener drag = shadowOf(bar).getOnSeekBarChangeListener();
        // setProgress from code does not count as a user change, so the start and stop tracking
        // calls are made by hand around it to act as a drag.
        drag.onStartTrackingTouch(bar);
        bar.setProgress(bar.getMax() - 2000);
        drag.onStopTrackingTouch(bar);
        // The service gets what the app starts it with.
        Intent command;
        while ((command = shadowOf(app).getNextStartedService()) != null) {
            // Each command gets a new start id after the 1 used in open; 2 here and 3 in the loop
            // below.
            service.get().onStartCommand(command, 0, 2);
        }
        runFor(4);

        // At its end the service is told to play talk 102, and the page shows it.
        while ((command = shadowOf(app).getNextStartedService()) != null) {
            // Commands sent when talk 101 ends, including the one to play talk 102, reach the
            // service only through this loop.
            service.get().onStartCommand(command, 0, 3);
        }
        runFor(1);
        assertEquals(102, AudioPlayService.getCurrentTalk().getId());
        assertEquals("Designing for calm", ((TextView) page.findViewById(R.id.tv_title)).getText().toString());
    }

    @Test
    public void leavingThePageWhilePlayingShowsTheFloatingWindow() {
        Application app = RuntimeEnvironment.getApplication();
        // The shadow settings report that the app may draw overlays, so the floating window can be
        // added.
        ShadowSettings.setCanDrawOverlays(true);
        // As the application does: the activity stack tells the floating window the app is in front.
        ActivityStack.getInstance().addLifecycleListener(new AppLifecycleListener(app));
        app.registerActivityLifecycleCallbacks(ActivityStack.getInstance());
        // This page is set up before the audio page and never destroyed, so the app still has an
        // open page after the audio page closes.
        Robolectric.buildActivity(MyPlayRecordActivity.class, new Intent(app, MyPlayRecordActivity.class)).setup();
        ActivityController<AudioPlayActivity> page = open();
        await(AudioPlayService::isPlaying);

        page.get().findViewById(R.id.iv_back).performClick();
        page.pause().stop().destroy();
        // A quarter second is well inside the three-second auto-hide, so the full window is still
        // showing.
        runFor(0.25);

        // Before its three-second auto-hide, the floating window (added after the head-only mini
        // window) shows the talk and its controls on its background.
        List<View> windows = Shadow.<ShadowWindowManagerImpl>extract(app.getSystemService(Context.WINDOW_SERVICE))
                .getViews();
        // The last added window is the full floating window and the one before it is the head-only
        // mini window.
        View window = windows.get(windows.size() - 1);
        View mini = windows.get(windows.size() - 2);
        assertShowsWord(window.findViewById(R.id.tv_time));
        Rect box = new Rect();
        window.findViewById(R.id.float_window_view).getGlobalVisibleRect(box);
        for (int id : new int[] {R.id.iv_head, R.id.tv_title, R.id.tv_time, R.id.iv_start, R.id.iv_close}) {
            Rect rect = new Rect();
            // Each control must have a non-empty visible area that lies inside the window's
            // background box.
            assertTrue(window.findViewById(id).getGlobalVisibleRect(rect) && !rect.isEmpty() && box.contains(rect));
        }
        assertTrue(mini.findViewById(R.id.iv_head).getGlobalVisibleRect(new Rect()));
        assertFalse(mini.findViewById(R.id.tv_time).isShown());

        // Left alone for three seconds, the window collapses to the talk's head and title.
        runFor(3);
        assertOnScreen(window.findViewById(R.id.iv_head));
        assertFalse(window.findViewById(R.id.tv_time).isShown());
        assertFalse(window.findViewById(R.id.iv_start).isShown());
        assertFalse(window.findViewById(R.id.iv_close).isShown());
    }

    @Test
    public void backWhilePlayingAsksForTheOverlayPermission() {
        Application app = RuntimeEnvironment.getApplication();
        // Playing audio in the background is allowed, which sets the stage for the overlay
        // permission question on back.
        AppPrefs.setAllowPlayAudioInBg(true);
        Robolectric.buildActivity(MyPlayRecordActivity.class, new Intent(app, MyPlayRecordActivity.class)).setup();
        AudioPlayActivity page = open().get();
        await(AudioPlayService::isPlaying);

        page.findViewById(R.id.iv_back).performClick();
        runFor(1);

        // The dialog is looked up by its tag; the cast fails if a fragment of another type holds
        // that tag.
        View dialog = ((OverlayPermissionDialog) page.getSupportFragmentManager()
                .findFragmentByTag("OverlayPermissionDialog")).getView();
        Rect box = new Rect();
        dialog.findViewById(R.id.dialog_root).getGlobalVisibleRect(box);
        for (int id : new int[] {R.id.tv_goto_setting, R.id.tv_forbiden, R.id.tv_forbiden_not_remind}) {
            Rect rect = new Rect();
            assertShowsWord(dialog.findViewById(id));
            dialog.findViewById(id).getGlobalVisibleRect(rect);
            // Every button of the dialog must lie inside the visible box of dialog_root.
            assertTrue(box.contains(rect));
        }
        // "Don't ask again" is remembered, and the page closes as the back press asked.
        dialog.findViewById(R.id.tv_forbiden_not_remind).performClick();
        runFor(1);
        assertTrue(AppPrefs.isOverlayPermissionNoAsk());
        assertTrue(page.isFinishing());
    }

    /** Opens the audio screen of talk 101 and runs the audio service it starts. */
    private ActivityController<AudioPlayActivity> open() {
        Application app = RuntimeEnvironment.getApplication();
        // The same URL goes into the talk's audio field and into createIntent, and the download
        // test expects it again at the cache service.
        String url = backend.getBaseUrl() + "media/talk101.mp3";
        // The JSON holds only the id, title, speaker and audio URL; Gson leaves every other field
        // of TalkEntity at its default.
        TalkEntity talk = new Gson().fromJson("{\"id\":101,\"title\":\"Storage that never forgets\","
                + "\"speecher\":{\"id\":11,\"name\":\"Lin Wei\",\"avatar\":\"" + backend.getBaseUrl()
                + "media/speaker11.png\"},\"audio\":{\"url\":\"" + url + "\"}}",
                TalkEntity.class);
        opened = Robolectric.buildActivity(AudioPlayActivity.class,
                AudioPlayActivity.createIntent(app, talk, url, -1L)).setup();

        // The first service started by setup must be AudioPlayService; the assertion fails if
        // setup started something else first.
        Intent play = shadowOf(app).getNextStartedService();
        assertEquals(AudioPlayService.class.getName(), play.getComponent().getClassName());
        // Runs onCreate and then onStartCommand with flags 0 and start id 1, which is the id that
        // later commands count up from.
        service = Robolectric.buildService(AudioPlayService.class, play).create().startCommand(0, 1);
        return opened;
    }
}

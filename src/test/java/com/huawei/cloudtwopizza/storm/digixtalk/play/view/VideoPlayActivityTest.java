/*
 * Exercises VideoPlayActivity end to end under Robolectric's paused looper against a local
 * backend, with one test in native graphics mode so bullet comments are actually drawn. Tests open
 * a talk through buildIntentAtPosition, reach the VideoPlayFragment by its tag and the DlnaVideo
 * player by its id, and move time with runFor, play and main-looper idling. Full screen changes
 * what getCurrentPlayer returns, so full-screen checks read their views from that player. Casting
 * tests stop DlnaClient in finally blocks, so a failed assertion still stops it, and tearDown
 * signs out and stops the backend. Helpers bind rows straight from adapters, find the radio list
 * in the topmost window, send taps and collect the text of drawn bullet comments.
 */
package com.huawei.cloudtwopizza.storm.digixtalk.play.view;

import static com.huawei.cloudtwopizza.storm.digixtalk.TestSteps.assertListsShown;
import static com.huawei.cloudtwopizza.storm.digixtalk.TestSteps.assertOnScreen;
import static com.huawei.cloudtwopizza.storm.digixtalk.TestSteps.assertRowsLaidOut;
import static com.huawei.cloudtwopizza.storm.digixtalk.TestSteps.assertShowsWord;
import static com.huawei.cloudtwopizza.storm.digixtalk.TestSteps.await;
import static com.huawei.cloudtwopizza.storm.digixtalk.TestSteps.nextStarted;
import static com.huawei.cloudtwopizza.storm.digixtalk.TestSteps.row;
import static com.huawei.cloudtwopizza.storm.digixtalk.TestSteps.runFor;
import static com.huawei.cloudtwopizza.storm.digixtalk.TestSteps.served;
import static com.huawei.cloudtwopizza.storm.digixtalk.TestSteps.signIn;
import static com.huawei.cloudtwopizza.storm.digixtalk.TestSteps.startBackend;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.huawei.cloudtwopizza.storm.digixtalk.R;
import com.huawei.cloudtwopizza.storm.digixtalk.barrage.view.BarrageView;
import com.huawei.cloudtwopizza.storm.digixtalk.common.view.BarrageSendActivity;
import com.huawei.cloudtwopizza.storm.digixtalk.common.entity.MediaEntity;
import com.huawei.cloudtwopizza.storm.digixtalk.common.utils.PlayRecordUtils;
import com.huawei.cloudtwopizza.storm.digixtalk.dlna.widget.DlnaVideo;
import com.huawei.cloudtwopizza.storm.digixtalk.libaccount.AccountManager;
import com.huawei.cloudtwopizza.storm.digixtalk.play.entity.LocalPlayRecordEntity;
import com.huawei.cloudtwopizza.storm.digixtalk.play.entity.MediaPlayInfo;
import com.shuyu.gsyvideoplayer.video.base.GSYVideoView;

import digixtalk.backend.StandInBackend;

import master.flame.danmaku.danmaku.model.BaseDanmaku;
import master.flame.danmaku.danmaku.model.IDanmakus;

import org.cybergarage.upnp.Device;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.util.List;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.TestScheduler;

import unnamed.ActivityStack;
import unnamed.AppContext;
import unnamed.DeviceSearchDialog;
import unnamed.DlnaClient;
import unnamed.FaqQuizFragment;
import unnamed.ShareDialogFragment2;
import unnamed.UserSpeechStore;

/**
 * The talk video screen, opened as the feed opens it, against the stand-in backend: the player
 * above, the talk's info rows below it, and the comment panel it opens.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class VideoPlayActivityTest {
    /**
     * A new backend per test from setUp; its base URL is the prefix of the expected media URLs.
     */
    private StandInBackend backend;

    @Before
    public void setUp() throws Exception {
        AppContext.init(RuntimeEnvironment.getApplication());
        backend = startBackend();
    }

    @After
    public void tearDown() {
        // The account manager lives as long as the process: the next test starts signed out.
        AccountManager.getInstance().logout(false);
        backend.stop();
    }

    /**
     * Makes the shadow report a connected network of the given type;
     * onMobileDataTheVideoWaitsForTheUsersGo passes the mobile type and the rest pass Wi-Fi.
     */
    private static void connect(int type) {
        ConnectivityManager manager = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
        shadowOf(manager).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                type, 0, true, NetworkInfo.State.CONNECTED));
    }

    private static VideoPlayActivity openTalk(int speechId) {
        // Built as the feed builds it, then taken through setup, which creates, starts, resumes
        // and shows the activity.
        Intent intent = VideoPlayActivity.buildIntentAtPosition(RuntimeEnvironment.getApplication(), speechId, -1L);
        return Robolectric.buildActivity(VideoPlayActivity.class, intent).setup().get();
    }

    private static VideoPlayFragment player(VideoPlayActivity activity) {
        // Returns null when no fragment holds that tag; the cast lets null through, so callers
        // fail only when they use it.
        return (VideoPlayFragment) activity.getSupportFragmentManager().findFragmentByTag("VideoPlayFragment");
    }

    @Test
    public void talkFromTheFeedIsLoadedAndPlayed() {
        // The device has been up for a while: progress reports are spaced 40 s apart from boot.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMinutes(1));
        connect(ConnectivityManager.TYPE_WIFI);
        VideoPlayActivity activity = openTalk(101);
        VideoPlayFragment fragment = player(activity);

        await(() -> fragment.getMediaPlayInfo() != null);
        MediaPlayInfo info = fragment.getMediaPlayInfo();
        assertEquals(101, info.getId());
        // The HLS URL has to point to the backend's media path for talk 101.
        assertEquals(backend.getBaseUrl() + "media/talk101.m3u8", info.getVideoHlsUrl());
        DlnaVideo player = activity.findViewById(R.id.sp_player);
        assertEquals("Storage that never forgets", player.getTitleTextView().getText().toString());
        // The state is read from getCurrentPlayer, which is the player that actually plays.
        await(() -> player.getCurrentPlayer().getCurrentState() == GSYVideoView.CURRENT_STATE_PLAYING);
        // Starting playback reports a play record of the talk to the backend.
        await(() -> served(backend, "digixtalk/v1/user/play/list/new").contains("\"objId\":101"));
    }

    @Test
    public void switchingTalksCountsThePlayingStretchTowardsTheFirstCompletePlay() {
        MediaEntity first = new MediaEntity();
        first.setId(101);
        PlayRecordUtils.startVideoPlayRecord(first, "feed");
        // The first talk has been playing for 21 minutes when the user opens another.
        LocalPlayRecordEntity record = UserSpeechStore.getSpeechPlayRecord();
        // Moves the saved start back 21 minutes, 21 × 60 × 1000 = 1,260,000 ms, so the second
        // start sees the first talk as having played that long.
        record.setVideoStartTime(record.getVideoStartTime() - 21 * 60 * 1000L);
        UserSpeechStore.saveSpeechPlayRecord(record);
        MediaEntity second = new MediaEntity();
        second.setId(102);
        // Starting a second talk is what closes the first one's record; nothing else in this test
        // touches it.
        PlayRecordUtils.startVideoPlayRecord(second, "feed");

        assertTrue(UserSpeechStore.getSpeechPlayRecord().isFirstPlayComplete());
    }

    @Test
    public void theTalkPlaysToItsEndAndCountsDownToTheNextTalk() {
        // The device has been up for a while: progress reports are spaced 40 s apart from boot.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(1));
        connect(ConnectivityManager.TYPE_WIFI);
        signIn();
        VideoPlayActivity activity = openTalk(101);
        DlnaVideo player = activity.findViewById(R.id.sp_player);
        await(() -> player.getCurrentPlayer().getCurrentState() == GSYVideoView.CURRENT_STATE_PLAYING);
        runFor(1);
        // The player learns the talk's 21 minutes from its playlist, and its time moves; no countdown at the start.
        TextView hint = player.findViewById(R.id.tv_play_next_hint);
        TextView current = player.findViewById(R.id.current);
        // 21:00 is 1,260,000 ms, the same figure the play record must report at the end.
        assertEquals("21:00", ((TextView) player.findViewById(R.id.total)).getText().toString());
        String before = current.getText().toString();
        runFor(2);
        // Both texts use the same mm:ss form, so comparing the strings orders them as times; for
        // example "00:03" is later than "00:01".
        assertTrue(before + " then " + current.getText(), current.getText().toString().compareTo(before) > 0);
        assertFalse(hint.isShown());

        // Dragged to 99 %: 12.6 s are left. The next talk is announced in the last 5 s only, ten
        // seconds ahead (its countdown goes on after the end).
        SeekBar bar = player.findViewById(R.id.progress);
        // The bar runs from 0 to 100, as the 100 read at the end shows. The stop-tracking call is
        // made by hand because setProgress alone is not a user drag.
        bar.setProgress(99);
        shadowOf(bar).getOnSeekBarChangeListener().onStopTrackingTouch(bar);
        runFor(1);
        assertEquals(99, bar.getProgress());
        assertFalse(hint.isShown());
        // play advances the clock in quarter seconds until the countdown shows, and fails after 60
        // steps.
        play(hint::isShown);
        long left = player.getDuration() - player.getCurrentPositionWhenPlaying();
        // The countdown must first show with between 0 and 5000 ms left, that is, in the last five
        // seconds.
        assertTrue(left + " ms left", left > 0 && left < 5000);
        // The pattern accepts a countdown of 6, 7, 8, 9 or 10 seconds before the next talk's
        // title.
        assertTrue(hint.getText().toString(), hint.getText().toString().matches("([6-9]|10)秒后播放：Designing for calm"));

        play(() -> player.getCurrentState() == GSYVideoView.CURRENT_STATE_AUTO_COMPLETE);
        // At the end the bar must read its maximum, 100.
        assertEquals(100, bar.getProgress());
        // The end advert shows, and the countdown and the replay button are drawn over it, in full
        // screen too, whose back button leaves full screen.
        runFor(1);
        assertDrawnOverTheAdvert(player);
        player.getFullscreenButton().performClick();
        runFor(1);
        // After the full-screen click, getCurrentPlayer returns the full-screen player, whose
        // advert layers are checked the same way.
        assertDrawnOverTheAdvert((DlnaVideo) player.getCurrentPlayer());
        player.getCurrentPlayer().getBackButton().performClick();
        // The full-screen back button must leave full screen, which makes the small player current
        // again.
        assertEquals(player, player.getCurrentPlayer());
        // Played to the end: the record holds the whole talk, and after the countdown the next talk opens.
        await(() -> served(backend, "digixtalk/v1/user/play/list/new").contains("\"progress\":1260000"));
        // Six more seconds let the countdown run out, so the next talk's page is started.
        runFor(6);
        Intent next = nextStarted(VideoPlayActivity.class);
        assertEquals(102, next.getIntExtra("key_speech_id", 0));
        // The small player's back button closes the talk.
        assertFalse(activity.isFinishing());
        player.getBackButton().performClick();
        assertTrue(activity.isFinishing());
    }

    /**
     * Shared by the small and full-screen players. A child added later to the same parent draws
     * after it, so a higher index than the advert means drawn over it.
     */
    private static void assertDrawnOverTheAdvert(DlnaVideo player) {
        View advert = player.findViewById(R.id.iv_ad_layout);
        View hint = player.findViewById(R.id.tv_play_next_hint);
        assertOnScreen(advert);
        assertOnScreen(player.findViewById(R.id.iv_ad_close));
        assertNotNull("the advert shows no picture", ((ImageView) player.findViewById(R.id.iv_ad_cover)).getDrawable());
        ViewGroup layers = (ViewGroup) advert.getParent();
        for (View shown : new View[] {hint, player.findViewById(R.id.center_start)}) {
            assertOnScreen(shown);
            assertTrue("drawn over the advert", layers.indexOfChild(shown) > layers.indexOfChild(advert));
        }
        // Back shows, and the countdown does not lie over it.
        assertOnScreen(player.getBackButton());
        Rect back = new Rect();
        Rect countdown = new Rect();
        player.getBackButton().getGlobalVisibleRect(back);
        hint.getGlobalVisibleRect(countdown);
        // intersects is false only when the back button and the countdown share no area.
        assertFalse("the countdown covers back", Rect.intersects(back, countdown));
    }

    @Test
    public void fullScreenOffersTheResolutionAndItsMoreButtonOpensFavouriteAndAudio() {
        connect(ConnectivityManager.TYPE_WIFI);
        signIn();
        VideoPlayActivity activity = openTalk(101);
        DlnaVideo player = activity.findViewById(R.id.sp_player);
        await(() -> player.getCurrentPlayer().getCurrentState() == GSYVideoView.CURRENT_STATE_PLAYING);
        // The small player's bar offers no resolution; full screen's does.
        assertOnScreen(player.findViewById(R.id.progress));
        // The resolution button exists in the small player but must not be shown there.
        assertFalse(player.findViewById(R.id.switchSize).isShown());
        player.getFullscreenButton().performClick();
        DlnaVideo full = (DlnaVideo) player.getCurrentPlayer();
        View audio = full.findViewById(R.id.iv_audio);
        // The audio button stays hidden until the more menu opens.
        assertFalse(audio.isShown());
        // The top bar's audio button is for restricted accounts alone.
        assertFalse(full.findViewById(R.id.iv_audio_child).isShown());
        // Its more button opens favourite and audio.
        full.findViewById(R.id.iv_more).performClick();
        runFor(0.5);
        assertShowsWord(full.findViewById(R.id.switchSize));
        for (int id : new int[] {R.id.iv_more, R.id.iv_approve, R.id.iv_audio}) {
            assertOnScreen(full.findViewById(id));
        }
        // Audio closes the menu and plays the talk's audio.
        audio.performClick();
        // Pressing audio must close the menu again, hiding the button just pressed.
        assertFalse(audio.isShown());
        // The audio page is started for a result from the video page.
        assertEquals(AudioPlayActivity.class.getName(),
                shadowOf(activity).getNextStartedActivityForResult().intent.getComponent().getClassName());
    }

    @Test
    public void aTalkCastToAPickedDeviceSaysSoWhileTheDeviceStarts() {
        connect(ConnectivityManager.TYPE_WIFI);
        VideoPlayActivity activity = openTalk(101);
        DlnaVideo player = activity.findViewById(R.id.sp_player);
        View device = firstDevice(activity, player);
        // The device has not answered yet.
        RxJavaPlugins.setIoSchedulerHandler(scheduler -> new TestScheduler());
        try {
            device.performClick();
            runFor(1);
            assertShowsWord(player.findViewById(R.id.ll_air_ready));
        } finally {
            // Restores the default schedulers even if an assertion failed, so later tests get
            // working io threads.
            RxJavaPlugins.reset();
            DlnaClient.getInstance().safeStop();
        }
    }

    @Test
    public void whileCastingTheCastDialogOffersQuitWhichStopsTheRenderer() {
        connect(ConnectivityManager.TYPE_WIFI);
        VideoPlayActivity activity = openTalk(101);
        DlnaVideo player = activity.findViewById(R.id.sp_player);
        try {
            firstDevice(activity, player).performClick();
            await(() -> player.findViewById(R.id.ll_air_layout).isShown());
            runFor(1);
            // Taken before quitting, so its transport state can still be polled after the client
            // has moved on.
            Device renderer = DlnaClient.getInstance().getCurrentDevice();
            // Change device opens the device list again, which, while casting, offers to quit.
            player.findViewById(R.id.tv_dlna_change_device).performClick();
            runFor(1);
            assertRowsLaidOut(castDialog(activity).getView().findViewById(R.id.rv_deviceList));
            View quit = castDialog(activity).getView().findViewById(R.id.tv_quit_air);
            assertShowsWord(quit);
            quit.performClick();
            // The renderer has to report STOPPED, and the cast panel must be gone as well.
            await(() -> "STOPPED".equals(renderer.getTransportState())
                    && !player.findViewById(R.id.ll_air_layout).isShown());
        } finally {
            DlnaClient.getInstance().safeStop();
        }
    }

    @Test
    public void whileCastTheCastPanelShowsItsButtonsAndQuitStopsTheDeviceAndPlaysHereAgain() {
        connect(ConnectivityManager.TYPE_WIFI);
        // As the application does: the activity stack tells the player the app is in front.
        RuntimeEnvironment.getApplication().registerActivityLifecycleCallbacks(ActivityStack.getInstance());
        VideoPlayActivity activity = openTalk(101);
        DlnaVideo player = activity.findViewById(R.id.sp_player);
        View panel = player.findViewById(R.id.ll_air_layout);
        try {
            firstDevice(activity, player).performClick();
            await(panel::isShown);
            runFor(1);
            Device device = DlnaClient.getInstance().getCurrentDevice();
            // The panel covers the player's own controls.
            assertEquals(PixelFormat.OPAQUE, panel.getBackground().getOpacity());
            View quit = player.findViewById(R.id.tv_dlna_stop_air);
            assertShowsWord(player.findViewById(R.id.tv_dlna_change_device));
            assertShowsWord(quit);
            // Quit stops the device, and the talk plays here again.
            quit.performClick();
            // Quitting must both stop the device and hide the panel before playback here is
            // checked.
            await(() -> "STOPPED".equals(device.getTransportState()) && !panel.isShown());
            await(() -> player.getCurrentPlayer().getCurrentState() == GSYVideoView.CURRENT_STATE_PLAYING);
        } finally {
            DlnaClient.getInstance().safeStop();
        }
    }

    private static DeviceSearchDialog castDialog(VideoPlayActivity activity) {
        // The dialog sits in the player fragment's child manager; null comes back when no fragment
        // has that tag, and the cast lets null through.
        return (DeviceSearchDialog) player(activity).getChildFragmentManager().findFragmentByTag("");
    }

    /** The first device in the list that the playing talk's cast button opens. */
    private View firstDevice(VideoPlayActivity activity, DlnaVideo player) {
        // The cast button is pressed only once the talk plays.
        await(() -> player.getCurrentPlayer().getCurrentState() == GSYVideoView.CURRENT_STATE_PLAYING);
        player.findViewById(R.id.airPlay).performClick();
        // Waits until the client has found exactly two devices.
        await(() -> DlnaClient.getInstance().getDeviceList().size() == 2);
        runFor(1);
        // findViewHolderForAdapterPosition returns null for rows not laid out yet, which is why
        // the clock runs a second before it is called.
        return ((RecyclerView) castDialog(activity).getView().findViewById(R.id.rv_deviceList))
                .findViewHolderForAdapterPosition(0).itemView;
    }

    @Test
    public void theTalkPageShowsItsPlayerWithTheInfoRowsBelowAndOpensItsCommentPanel() {
        connect(ConnectivityManager.TYPE_WIFI);
        VideoPlayActivity activity = openTalk(101);
        await(() -> player(activity).getMediaPlayInfo() != null);
        runFor(2);

        View window = activity.getWindow().getDecorView();
        View video = activity.findViewById(R.id.fl_video);
        // The player must take some height but less than half of the window's height.
        assertTrue(video.getHeight() > 0 && video.getHeight() < window.getHeight() / 2);
        assertListsShown(window);
        TextView title = activity.findViewById(R.id.tv_subject);
        assertEquals("Storage that never forgets", title.getText().toString());
        assertTrue(title.getGlobalVisibleRect(new Rect()));
        Rect titleRect = new Rect();
        title.getGlobalVisibleRect(titleRect);
        Rect videoRect = new Rect();
        video.getGlobalVisibleRect(videoRect);
        // Screen coordinates grow downwards, so the title's top at or below the video's bottom
        // puts it under the player.
        assertTrue("the info rows lie below the player", titleRect.top >= videoRect.bottom);

        // Opening the discussion must show the comment panel with its newest-first label.
        activity.findViewById(R.id.ll_discuss).performClick();
        runFor(2);
        TextView newest = activity.findViewById(R.id.tvTheNewest);
        assertEquals(activity.getString(R.string.comment_order_the_newest), newest.getText().toString());
        assertTrue(newest.getGlobalVisibleRect(new Rect()));
        assertTrue(activity.findViewById(R.id.tvContent).getGlobalVisibleRect(new Rect()));
        assertListsShown(window);
    }

    @Test
    public void thePlayersSpeedButtonOffersEachSpeedAsARow() {
        connect(ConnectivityManager.TYPE_WIFI);
        VideoPlayActivity activity = openTalk(101);
        await(() -> player(activity).getMediaPlayInfo() != null);
        runFor(1);

        activity.findViewById(R.id.play_speed).performClick();
        runFor(1);
        RadioGroup speeds = shownList();
        String[] names = activity.getResources().getStringArray(R.array.play_speed);
        for (int i = 0; i < names.length; i++) {
            // Rows and their dividers alternate.
            RadioButton row = (RadioButton) speeds.getChildAt(2 * i);
            assertEquals(names[i], row.getText().toString());
            // The row must be taller than its text size so the label is not clipped, and it must
            // be on screen.
            assertTrue(row.getHeight() > row.getPaint().getTextSize() && row.getGlobalVisibleRect(new Rect()));
        }
    }

    /** The rows of the list the player opened last (speed or definition), in the topmost window. */
    private static RadioGroup shownList() {
        // The last view in the window manager is the most recently added window, the list just
        // opened.
        List<View> windows = Shadow.<ShadowWindowManagerImpl>extract(RuntimeEnvironment.getApplication()
                .getSystemService(Context.WINDOW_SERVICE)).getViews();
        RadioGroup rows = windows.get(windows.size() - 1).findViewById(R.id.radio_group);
        assertNotNull("no list opened", rows);
        return rows;
    }

    @Test
    public void fullScreensDefinitionButtonSwitchesToHdWhilePlayGoesOnAndBackToAuto() {
        connect(ConnectivityManager.TYPE_WIFI);
        VideoPlayActivity activity = openTalk(101);
        DlnaVideo player = activity.findViewById(R.id.sp_player);
        await(() -> player.getCurrentPlayer().getCurrentState() == GSYVideoView.CURRENT_STATE_PLAYING);
        player.getFullscreenButton().performClick();
        runFor(1);
        DlnaVideo full = (DlnaVideo) player.getCurrentPlayer();
        TextView size = full.findViewById(R.id.switchSize);
        View mark = full.findViewById(R.id.switch_size_load);
        // The button starts on 自动.
        assertEquals("自动", size.getText().toString());
        // 自动 opens the talk's three levels and 自动.
        size.performClick();
        runFor(1);
        RadioGroup levels = shownList();
        int[] words = {R.string.fhd_1080p, R.string.hd_720p, R.string.sd_480p, R.string.auto};
        // The order is 1080p, 720p, 480p and 自动, at children 0, 2, 4 and 6.
        for (int i = 0; i < words.length; i++) {
            assertEquals(activity.getString(words[i]), ((RadioButton) levels.getChildAt(2 * i)).getText().toString());
        }
        // 高清 goes on the button with the switching mark beside it in the bar, until the player has switched.
        long before = full.getCurrentPositionWhenPlaying();
        // Child 2 is the second row, 720p, which sets the button to 高清.
        levels.getChildAt(2).performClick();
        assertEquals("高清", size.getText().toString());
        assertEquals(View.VISIBLE, mark.getVisibility());
        // The tap brings up the controls, so the button and the full-screen button can be checked
        // on screen while switching.
        tap(full.findViewById(R.id.surface_container));
        assertOnScreen(size);
        assertOnScreen(full.getFullscreenButton());
        // Plays on until the switching mark leaves, which marks the switch as done.
        play(() -> mark.getVisibility() != View.VISIBLE);
        // Play went on from where it was.
        assertEquals(GSYVideoView.CURRENT_STATE_PLAYING, full.getCurrentState());
        // before must be above 0 to show play had already moved, and the later position must not
        // be earlier.
        assertTrue(before + " then " + full.getCurrentPositionWhenPlaying(),
                before > 0 && full.getCurrentPositionWhenPlaying() >= before);
        // 自动 returns the button to 自动.
        size.performClick();
        runFor(1);
        // Child 6 is the fourth row, 自动.
        shownList().getChildAt(6).performClick();
        assertEquals("自动", size.getText().toString());
    }

    /** A tap on the view, as the user's finger gives it; the player takes it once no double tap follows. */
    private static void tap(View view) {
        long now = SystemClock.uptimeMillis();
        // A down and an up at (10, 10), 50 ms apart; the half second of clock after them lets the
        // double-tap wait pass.
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 10, 10, 0));
        runFor(0.5);
    }

    @Test
    public void onMobileDataTheVideoWaitsForTheUsersGo() {
        connect(ConnectivityManager.TYPE_MOBILE);
        VideoPlayActivity activity = openTalk(101);
        await(() -> player(activity).getMediaPlayInfo() != null);
        DlnaVideo player = activity.findViewById(R.id.sp_player);

        // On mobile data this button must show and the player must not be playing until it is
        // pressed.
        View hint = activity.findViewById(R.id.play_btn);
        assertTrue(hint != null && hint.isShown());
        assertTrue(player.getCurrentPlayer().getCurrentState() != GSYVideoView.CURRENT_STATE_PLAYING);
        hint.performClick();
        await(() -> player.getCurrentPlayer().getCurrentState() == GSYVideoView.CURRENT_STATE_PLAYING);
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void bulletCommentsOfThePlayTimeAndOneSentShowInFullScreen() {
        connect(ConnectivityManager.TYPE_WIFI);
        signIn();
        Intent intent = VideoPlayActivity.buildIntentAtPosition(RuntimeEnvironment.getApplication(), 101, -1L);
        ActivityController<VideoPlayActivity> controller = Robolectric.buildActivity(VideoPlayActivity.class, intent).setup();
        VideoPlayActivity activity = controller.get();
        DlnaVideo player = activity.findViewById(R.id.sp_player);
        await(() -> player.getCurrentPlayer().getCurrentState() == GSYVideoView.CURRENT_STATE_PLAYING);

        player.getFullscreenButton().performClick();
        DlnaVideo full = (DlnaVideo) player.getCurrentPlayer();
        full.findViewById(R.id.rb_barrage_control).performClick();
        // The bullet comment view is the first child of the full-screen player's barrage
        // container.
        BarrageView barrage = (BarrageView) ((ViewGroup) full.findViewById(R.id.barrage_container)).getChildAt(0);
        // The talk's bullet comment at 5 s is fetched as play reaches it.
        play(() -> drawn(barrage).contains("Here we go"));

        full.findViewById(R.id.open_send_barrage).performClick();
        // Idling runs the click's posted work, so the start for a result is recorded before it is
        // read.
        shadowOf(Looper.getMainLooper()).idle();
        ShadowActivity.IntentForResult send = shadowOf(activity).getNextStartedActivityForResult();
        // The video page is paused while the send page runs, as it would be under another
        // activity.
        controller.pause();
        BarrageSendActivity sending = Robolectric.buildActivity(BarrageSendActivity.class, send.intent).setup().get();
        ((EditText) sending.findViewById(R.id.barrage_send_edit_text)).setText("Sent from full screen");
        sending.findViewById(R.id.barrage_content_send_btn).performClick();
        await(sending::isFinishing);
        // The send page's result code and data are handed back by hand, since the two pages are
        // built apart and nothing passes the result between them.
        shadowOf(activity).receiveResult(send.intent, shadowOf(sending).getResultCode(), shadowOf(sending).getResultIntent());
        // Resuming lets the page go on playing after the result, so the new comment can be drawn.
        controller.resume();
        play(() -> drawn(barrage).contains("Sent from full screen"));
    }

    @Test
    public void theDraftButtonOpensTheDraftInAWebView() {
        VideoPlayActivity activity = openTalk(101);
        RecyclerView info = activity.findViewById(R.id.rv_data_list);
        // A one-slot array lets the lambda keep the view it found.
        View[] draft = new View[1];
        // The rows are bound again on each poll, until the adapter has a row with the draft
        // button.
        await(() -> (draft[0] = boundView(info, R.id.tv_speech_draft)) != null);

        draft[0].performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The fragment is found by the tag Speechdraftfragment; the cast fails if another type
        // holds it.
        SpeechDraftFragment shown =
                (SpeechDraftFragment) activity.getSupportFragmentManager().findFragmentByTag("Speechdraftfragment");
        ViewGroup container = shown.getView().findViewById(R.id.web_view_container);
        // The draft page has to put a WebView as the first child of its container.
        assertTrue(container.getChildAt(0) instanceof WebView);
    }

    /** The view with the id in a row the list's adapter binds, laid out or not. */
    @SuppressWarnings("unchecked")
    private static View boundView(RecyclerView list, int id) {
        RecyclerView.Adapter<RecyclerView.ViewHolder> adapter = list.getAdapter();
        // A null adapter ends the loop at once and yields null. Each row is bound into a new
        // holder that is never attached, so rows off screen are searched too.
        for (int i = 0; adapter != null && i < adapter.getItemCount(); i++) {
            RecyclerView.ViewHolder row = adapter.createViewHolder(list, adapter.getItemViewType(i));
            adapter.bindViewHolder(row, i);
            if (row.itemView.findViewById(id) != null) {
                return row.itemView.findViewById(id);
            }
        }
        return null;
    }

    /** Lets the player's clock run, a quarter second at a time, until done holds. */
    private static void play(BooleanSupplier done) {
        // At most 60 steps of 250 ms, 15 s of looper time. The 20 ms real sleep gives work on
        // other threads time to move on between steps.
        for (int i = 0; i < 60 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250));
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                // The interrupt flag is set again, so the caller can still see it.
                Thread.currentThread().interrupt();
            }
        }
        // Fails the test if the condition still does not hold after the last step.
        assertTrue("not reached in time", done.getAsBoolean());
    }

    /** The texts of the bullet comments the view draws now. */
    private static List<String> drawn(BarrageView view) {
        // Math.max(1, …) keeps the bitmap at least 1 × 1, since createBitmap throws for a width or
        // height of 0, as before layout.
        view.draw(new Canvas(Bitmap.createBitmap(Math.max(1, view.getWidth()), Math.max(1, view.getHeight()),
                Bitmap.Config.ARGB_8888)));
        List<String> texts = new ArrayList<>();
        IDanmakus shown = view.getCurrentVisibleDanmakus();
        // The visible set can be null, and the list then comes back empty.
        if (shown != null) {
            shown.forEachSync(new IDanmakus.DefaultConsumer<BaseDanmaku>() {
                @Override
                public int accept(BaseDanmaku item) {
                    texts.add(String.valueOf(item.text));
                    // ACTION_CONTINUE keeps the walk going over every visible comment.
                    return ACTION_CONTINUE;
                }
            });
        }
        return texts;
    }

    @Test
    public void quizFromTheTalksBannerAnsweredOnceRightOnceWrongScoresFifty() {
        signIn();
        connect(ConnectivityManager.TYPE_WIFI);
        VideoPlayActivity activity = openTalk(101);
        RecyclerView info = activity.findViewById(R.id.rv_data_list);
        await(() -> info.getAdapter() != null && info.getAdapter().getItemCount() > 0);
        // The first info row holds the banner list, which must have exactly two banners.
        RecyclerView banners = row(info, 0).findViewById(R.id.rvBanner);
        assertEquals(2, banners.getAdapter().getItemCount());

        // The talk's second banner is its quiz.
        row(banners, 1).findViewById(R.id.iv_icon).performClick();
        FaqQuizFragment[] quiz = new FaqQuizFragment[1];
        // Takes the first FaqQuizFragment among the page's fragments; the wait ends once one
        // exists.
        await(() -> (quiz[0] = (FaqQuizFragment) activity.getSupportFragmentManager().getFragments().stream()
                .filter(fragment -> fragment instanceof FaqQuizFragment).findFirst().orElse(null)) != null);
        View page = quiz[0].getView();
        TextView question = page.findViewById(R.id.tv_question_content);
        await(() -> "How many copies does erasure coding replace?".contentEquals(question.getText()));
        // 1/2 marks the first of two questions.
        assertEquals("1/2", ((TextView) page.findViewById(R.id.tv_question_count)).getText().toString());
        // The question and its answers show over the talk's info, each answer a row to press.
        runFor(1);
        assertOnScreen(question);
        RecyclerView answers = page.findViewById(R.id.rv_answers);
        assertRowsLaidOut(answers);
        assertShowsWord(answers.getChildAt(1).findViewById(R.id.cl_layout));
        // B, "Three", is right; the next question follows after three seconds.
        row(answers, 1).findViewById(R.id.cl_layout).performClick();
        // Three seconds of main-looper time bring the second question after the answer.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(3));
        assertEquals("When is a copy worth keeping?", question.getText().toString());
        // B, "When it is old", is wrong.
        row(answers, 1).findViewById(R.id.cl_layout).performClick();
        // Three more seconds bring the result after the second answer.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(3));

        assertEquals(View.VISIBLE, page.findViewById(R.id.cl_answer_result).getVisibility());
        // One right answer of two gives 50, shown through the score plural with quantity 50.
        assertEquals(activity.getResources().getQuantityString(R.plurals.score, 50, 50),
                ((TextView) page.findViewById(R.id.tv_score)).getText().toString());
        assertEquals(activity.getString(R.string.answer_result_flunk_epilogue),
                ((TextView) page.findViewById(R.id.tv_epilogue)).getText().toString());
        runFor(1);
        assertOnScreen(page.findViewById(R.id.tv_score));
        assertShowsWord(page.findViewById(R.id.tv_requiz));

        // The result's share panel shows the result as its picture above the channels.
        page.findViewById(R.id.iv_show_result).performClick();
        ShareDialogFragment2[] share = new ShareDialogFragment2[1];
        // Waits until the share fragment exists and has created its view, so its contents can be
        // read.
        await(() -> (share[0] = (ShareDialogFragment2) activity.getSupportFragmentManager().getFragments().stream()
                .filter(fragment -> fragment instanceof ShareDialogFragment2).findFirst().orElse(null)) != null
                && share[0].getView() != null);
        runFor(1);
        // The score is read inside fl_content, the result picture, and not from the quiz page
        // behind it.
        TextView pictureScore = share[0].getView().findViewById(R.id.fl_content).findViewById(R.id.tv_score);
        assertEquals(activity.getResources().getQuantityString(R.plurals.score, 50, 50), pictureScore.getText().toString());
        assertOnScreen(pictureScore);
    }
}

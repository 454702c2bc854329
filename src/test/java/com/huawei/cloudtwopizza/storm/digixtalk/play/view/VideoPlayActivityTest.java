package com.huawei.cloudtwopizza.storm.digixtalk.play.view;

import static com.huawei.cloudtwopizza.storm.digixtalk.TestSteps.assertListsShown;
import static com.huawei.cloudtwopizza.storm.digixtalk.TestSteps.await;
import static com.huawei.cloudtwopizza.storm.digixtalk.TestSteps.runFor;
import static com.huawei.cloudtwopizza.storm.digixtalk.TestSteps.startBackend;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.huawei.cloudtwopizza.storm.digixtalk.R;
import com.huawei.cloudtwopizza.storm.digixtalk.common.entity.MediaEntity;
import com.huawei.cloudtwopizza.storm.digixtalk.dlna.widget.DlnaVideo;
import com.huawei.cloudtwopizza.storm.digixtalk.play.entity.MediaPlayInfo;
import com.huawei.cloudtwopizza.storm.digixtalk.play.quiz.entity.ActivityMedia;
import com.shuyu.gsyvideoplayer.video.base.GSYVideoView;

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
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.util.List;

import unnamed.AppContext;
import unnamed.FaqQuizFragment;

/**
 * The talk video screen, opened as the feed opens it, against the stand-in backend: the player
 * above, the talk's info rows below it, and the comment panel it opens.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class VideoPlayActivityTest {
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

    private static void connect(int type) {
        ConnectivityManager manager = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
        shadowOf(manager).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                type, 0, true, NetworkInfo.State.CONNECTED));
    }

    private static VideoPlayActivity openTalk(int speechId) {
        Intent intent = VideoPlayActivity.buildIntentAtPosition(RuntimeEnvironment.getApplication(), speechId, -1L);
        return Robolectric.buildActivity(VideoPlayActivity.class, intent).setup().get();
    }

    private static VideoPlayFragment player(VideoPlayActivity activity) {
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
        assertEquals(backend.getBaseUrl() + "media/talk101.m3u8", info.getVideoHlsUrl());
        DlnaVideo player = activity.findViewById(R.id.sp_player);
        assertEquals("Storage that never forgets", player.getTitleTextView().getText().toString());
        await(() -> player.getCurrentPlayer().getCurrentState() == GSYVideoView.CURRENT_STATE_PLAYING);
        // Starting playback reports a play record of the talk to the backend.
        await(() -> servedPlayRecords().contains("\"objId\":101"));
    }

    private String servedPlayRecords() {
        try {
            java.net.HttpURLConnection connection = (java.net.HttpURLConnection) new java.net.URL(
                    backend.getBaseUrl() + "digixtalk/v1/user/play/list/new").openConnection();
            try (java.util.Scanner body = new java.util.Scanner(connection.getInputStream(), "UTF-8")) {
                return body.useDelimiter("\\A").next();
            }
        } catch (java.io.IOException e) {
            return "";
        }
    }

    @Test
    public void theTalkPageShowsItsPlayerWithTheInfoRowsBelowAndOpensItsCommentPanel() {
        connect(ConnectivityManager.TYPE_WIFI);
        VideoPlayActivity activity = openTalk(101);
        await(() -> player(activity).getMediaPlayInfo() != null);
        runFor(2);

        View window = activity.getWindow().getDecorView();
        View video = activity.findViewById(R.id.fl_video);
        assertTrue(video.getHeight() > 0 && video.getHeight() < window.getHeight() / 2);
        assertListsShown(window);
        TextView title = activity.findViewById(R.id.tv_subject);
        assertEquals("Storage that never forgets", title.getText().toString());
        assertTrue(title.getGlobalVisibleRect(new Rect()));
        Rect titleRect = new Rect();
        title.getGlobalVisibleRect(titleRect);
        Rect videoRect = new Rect();
        video.getGlobalVisibleRect(videoRect);
        assertTrue("the info rows lie below the player", titleRect.top >= videoRect.bottom);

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
        List<View> windows = Shadow.<ShadowWindowManagerImpl>extract(RuntimeEnvironment.getApplication()
                .getSystemService(Context.WINDOW_SERVICE)).getViews();
        RadioGroup speeds = windows.get(windows.size() - 1).findViewById(R.id.radio_group);
        String[] names = activity.getResources().getStringArray(R.array.play_speed);
        for (int i = 0; i < names.length; i++) {
            // Rows and their dividers alternate.
            RadioButton row = (RadioButton) speeds.getChildAt(2 * i);
            assertEquals(names[i], row.getText().toString());
            assertTrue(row.getHeight() > row.getPaint().getTextSize() && row.getGlobalVisibleRect(new Rect()));
        }
    }

    @Test
    public void onMobileDataTheVideoWaitsForTheUsersGo() {
        connect(ConnectivityManager.TYPE_MOBILE);
        VideoPlayActivity activity = openTalk(101);
        await(() -> player(activity).getMediaPlayInfo() != null);
        DlnaVideo player = activity.findViewById(R.id.sp_player);

        View hint = activity.findViewById(R.id.play_btn);
        assertTrue(hint != null && hint.isShown());
        assertTrue(player.getCurrentPlayer().getCurrentState() != GSYVideoView.CURRENT_STATE_PLAYING);
        hint.performClick();
        await(() -> player.getCurrentPlayer().getCurrentState() == GSYVideoView.CURRENT_STATE_PLAYING);
    }

    @Test
    public void quizDuringPlayShowsThePapersFirstQuestion() {
        connect(ConnectivityManager.TYPE_WIFI);
        VideoPlayActivity activity = openTalk(101);
        ActivityMedia paper = new ActivityMedia();
        paper.setActivityId("601");
        MediaEntity media = new MediaEntity();
        media.setId(101);
        paper.setMedia(media);
        FaqQuizFragment quiz = new FaqQuizFragment();
        quiz.setPaperInfo(paper);
        activity.getSupportFragmentManager().beginTransaction().add(R.id.fl_content, quiz).commitNow();

        TextView question = quiz.getView().findViewById(R.id.tv_question_content);
        await(() -> "How many copies does erasure coding replace?".contentEquals(question.getText()));
        assertEquals("1/1", ((TextView) quiz.getView().findViewById(R.id.tv_question_count)).getText().toString());
    }
}

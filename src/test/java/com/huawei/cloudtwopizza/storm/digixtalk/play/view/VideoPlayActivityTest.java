package com.huawei.cloudtwopizza.storm.digixtalk.play.view;

import static com.huawei.cloudtwopizza.storm.digixtalk.TestSteps.await;
import static com.huawei.cloudtwopizza.storm.digixtalk.TestSteps.signIn;
import static com.huawei.cloudtwopizza.storm.digixtalk.TestSteps.startBackend;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.huawei.cloudtwopizza.storm.digixtalk.R;
import com.huawei.cloudtwopizza.storm.digixtalk.dlna.widget.DlnaVideo;
import com.huawei.cloudtwopizza.storm.digixtalk.libaccount.AccountManager;
import com.huawei.cloudtwopizza.storm.digixtalk.play.entity.MediaPlayInfo;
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
import org.robolectric.shadows.ShadowNetworkInfo;

import unnamed.AppContext;
import unnamed.FaqQuizFragment;

/**
 * The talk video screen, opened as the feed opens it, against the stand-in backend.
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
        // The account manager lives as long as the process: the next test starts signed out.
        AccountManager.getInstance().logout(false);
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
    public void quizFromTheTalksBannerAnsweredOnceRightOnceWrongScoresFifty() {
        signIn();
        connect(ConnectivityManager.TYPE_WIFI);
        VideoPlayActivity activity = openTalk(101);
        RecyclerView info = activity.findViewById(R.id.rv_data_list);
        await(() -> info.getAdapter() != null && info.getAdapter().getItemCount() > 0);
        RecyclerView banners = row(info, 0).findViewById(R.id.rvBanner);
        assertEquals(2, banners.getAdapter().getItemCount());

        // The talk's second banner is its quiz.
        row(banners, 1).findViewById(R.id.iv_icon).performClick();
        FaqQuizFragment[] quiz = new FaqQuizFragment[1];
        await(() -> (quiz[0] = (FaqQuizFragment) activity.getSupportFragmentManager().getFragments().stream()
                .filter(fragment -> fragment instanceof FaqQuizFragment).findFirst().orElse(null)) != null);
        View page = quiz[0].getView();
        TextView question = page.findViewById(R.id.tv_question_content);
        await(() -> "How many copies does erasure coding replace?".contentEquals(question.getText()));
        assertEquals("1/2", ((TextView) page.findViewById(R.id.tv_question_count)).getText().toString());

        RecyclerView answers = page.findViewById(R.id.rv_answers);
        // B, "Three", is right; the next question follows after three seconds.
        row(answers, 1).findViewById(R.id.cl_layout).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(3));
        assertEquals("When is a copy worth keeping?", question.getText().toString());
        // B, "When it is old", is wrong.
        row(answers, 1).findViewById(R.id.cl_layout).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(3));

        assertEquals(View.VISIBLE, page.findViewById(R.id.cl_answer_result).getVisibility());
        assertEquals(activity.getResources().getQuantityString(R.plurals.score, 50, 50),
                ((TextView) page.findViewById(R.id.tv_score)).getText().toString());
        assertEquals(activity.getString(R.string.answer_result_flunk_epilogue),
                ((TextView) page.findViewById(R.id.tv_epilogue)).getText().toString());
    }

    /** The row at that position as the list lays it out, or as its adapter binds it where the list has no room. */
    @SuppressWarnings("unchecked")
    private static View row(RecyclerView list, int position) {
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(250));
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        if (holder == null) {
            RecyclerView.Adapter<RecyclerView.ViewHolder> adapter = (RecyclerView.Adapter<RecyclerView.ViewHolder>) list.getAdapter();
            holder = adapter.createViewHolder(list, adapter.getItemViewType(position));
            adapter.bindViewHolder(holder, position);
        }
        return holder.itemView;
    }
}

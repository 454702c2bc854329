package com.huawei.cloudtwopizza.storm.digixtalk.clip.view;

import static com.huawei.cloudtwopizza.storm.digixtalk.TestSteps.assertOnScreen;
import static com.huawei.cloudtwopizza.storm.digixtalk.TestSteps.assertRowsLaidOut;
import static com.huawei.cloudtwopizza.storm.digixtalk.TestSteps.await;
import static com.huawei.cloudtwopizza.storm.digixtalk.TestSteps.nextStarted;
import static com.huawei.cloudtwopizza.storm.digixtalk.TestSteps.runFor;
import static com.huawei.cloudtwopizza.storm.digixtalk.TestSteps.signIn;
import static com.huawei.cloudtwopizza.storm.digixtalk.TestSteps.startBackend;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.huawei.cloudtwopizza.storm.digixtalk.R;
import com.huawei.cloudtwopizza.storm.digixtalk.clip.entity.ShortAlbumTransEntity;
import com.huawei.cloudtwopizza.storm.digixtalk.play.entity.ShortVideoEntity;
import com.huawei.cloudtwopizza.storm.digixtalk.talk.widget.MyTextSwitcher;

import digixtalk.backend.StandInBackend;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.util.List;
import java.util.stream.Collectors;

import unnamed.AppContext;
import unnamed.SharedStringStore;

/**
 * The clips tab as the main screen hosts it: its tabs and the first tab's clips come from the
 * stand-in backend, and a clip opens the short-video player, which goes to full screen and back
 * and opens another clip of the clip's album.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class ClipHeadFragmentTest {
    private StandInBackend backend;

    private FragmentActivity host;

    private ClipHeadFragment page;

    @Before
    public void setUp() throws Exception {
        AppContext.init(RuntimeEnvironment.getApplication());
        backend = startBackend();
        ActivityController<FragmentActivity> controller = Robolectric.buildActivity(FragmentActivity.class);
        // The app theme, which the tab strip needs.
        controller.get().setTheme(R.style.AppTheme);
        host = controller.setup().get();
        host.getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, page = new ClipHeadFragment()).commitNow();
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    @Test
    public void servedTabsAndTheFirstTabsClipsAreShown() {
        TabLayout tabs = host.findViewById(R.id.tab_layout);
        await(() -> tabs.getTabCount() == 3);
        assertEquals("All", tabs.getTabAt(0).getText().toString());
        assertEquals("Design", tabs.getTabAt(2).getText().toString());
        // The loading dialog that the request opened is gone once the answer is in.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        // The three served clips and the list's load-more footer.
        await(() -> firstList() != null && firstList().getAdapter().getItemCount() == 4);
    }

    @Test
    public void searchHintsRollWhileTheTabIsShownAndStopWhileItIsHidden() {
        MyTextSwitcher hints = host.findViewById(R.id.ts_search);
        // The hints that the home tab posts.
        SharedStringStore.getInstance().postStrings(List.of("Design", "Music", "Science"));
        runFor(1);
        host.getSupportFragmentManager().beginTransaction().hide(page).commitNow();
        String shown = hints.getNowText();
        runFor(6);
        assertEquals(shown, hints.getNowText());

        host.getSupportFragmentManager().beginTransaction().show(page).commitNow();
        runFor(6);
        assertNotEquals(shown, hints.getNowText());
    }

    @Test
    public void tappingAClipOpensThePlayerOnThatClipOfTheTab() {
        Intent started = tapClip(1);
        assertEquals(ShortPlayDetailActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(1, started.getIntExtra("videoId", -1));
        assertEquals(1, started.getIntExtra("tabType", -1));
        assertEquals(3, started.getParcelableArrayListExtra("shortVideoList").size());
    }

    @Test
    public void aClipGoesToFullScreenAndBackThenToAnotherClipOfItsAlbum() {
        ShortPlayDetailActivity player =
                Robolectric.buildActivity(ShortPlayDetailActivity.class, tapClip(0)).setup().get();
        runFor(1);
        View playerView = player.findViewById(R.id.short_player_view);
        // On mobile data the player asks first; the user plays on, goes to full screen and pauses
        // there, so the clip stays the current one.
        playerView.findViewById(R.id.play_btn).performClick();
        RecyclerView clips = player.findViewById(R.id.rv_play_list);
        clips.getChildAt(0).findViewById(R.id.tv_full_screen).performClick();
        player.findViewById(R.id.exo_pause).performClick();
        runFor(1);
        assertEquals(player.findViewById(R.id.full_screen_container), playerView.getParent());
        assertFalse(clips.isShown());
        assertOnScreen(playerView);
        assertOnScreen(player.findViewById(R.id.cus_title));

        player.onBackPressed();
        runFor(1);
        assertFalse(player.findViewById(R.id.full_screen_container).isShown());
        View row = clips.getChildAt(0);
        assertEquals(row.findViewById(R.id.fl_short_container), playerView.getParent());
        assertOnScreen(playerView);

        // The album's clips, and the next one of them opens in the album player.
        row.findViewById(R.id.collections_bg).performClick();
        runFor(1);
        RecyclerView episodes = ShadowDialog.getLatestDialog().findViewById(R.id.rv_album_list);
        assertRowsLaidOut(episodes);
        episodes.getChildAt(1).performClick();
        ShortAlbumTransEntity album = nextStarted(ShortAlbumPlayActivity.class).getParcelableExtra("albumData");
        assertEquals(302, album.getVideoId());
    }

    @Test
    public void afterSigningInTheTabStillListsItsClipsAndTheyOpenThePlayer() {
        await(() -> firstList() != null && firstList().getAdapter().getItemCount() == 4);

        // Signing in loads the tabs again, and the pager shows the new tabs' pages.
        signIn();
        runFor(1);

        Intent started = tapClip(2);
        assertEquals(ShortPlayDetailActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(2, started.getIntExtra("videoId", -1));
    }

    /** Taps the clip at position of the first tab's list, and gives the intent that starts. */
    private Intent tapClip(int position) {
        await(() -> firstList() != null && firstList().getAdapter().getItemCount() == 4);
        RecyclerView list = firstList();
        list.scrollToPosition(position);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);

        list.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.iv_cover).performClick();
        return shadowOf(host).getNextStartedActivity();
    }

    @Test
    public void aClipPlaysForItsLengthAndTheListHoldsEachClipOnce() {
        ConnectivityManager connectivity = host.getSystemService(ConnectivityManager.class);
        shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        ShortPlayDetailActivity player =
                Robolectric.buildActivity(ShortPlayDetailActivity.class, tapClip(0)).setup().get();
        ShortVideoFragment clips = (ShortVideoFragment) player.getSupportFragmentManager().findFragmentById(R.id.fl_root);
        runFor(2);
        long position = clips.playerPresenter.getCurrentPosition();

        runFor(3);

        // The first clip lasts 62 s: it still plays, further on.
        assertEquals(0, clips.getCurrentIndex());
        assertTrue(clips.playerPresenter.isPlaying());
        assertTrue(clips.playerPresenter.getCurrentPosition() > position);

        // Swiped to the last clip, the player asks for more; the backend has none it lacks.
        ((RecyclerView) player.findViewById(R.id.rv_play_list)).smoothScrollToPosition(2);
        runFor(2);
        assertEquals(2, clips.getCurrentIndex());
        assertEquals(List.of(301, 302, 303),
                clips.getVideoList().stream().map(ShortVideoEntity::getId).collect(Collectors.toList()));
    }

    private RecyclerView firstList() {
        return host.findViewById(R.id.rv_clip_list);
    }
}

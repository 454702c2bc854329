package com.huawei.cloudtwopizza.storm.digixtalk.clip.view;

import static com.huawei.cloudtwopizza.storm.digixtalk.TestSteps.assertListsShown;
import static com.huawei.cloudtwopizza.storm.digixtalk.TestSteps.assertOnScreen;
import static com.huawei.cloudtwopizza.storm.digixtalk.TestSteps.await;
import static com.huawei.cloudtwopizza.storm.digixtalk.TestSteps.runFor;
import static com.huawei.cloudtwopizza.storm.digixtalk.TestSteps.served;
import static com.huawei.cloudtwopizza.storm.digixtalk.TestSteps.signIn;
import static com.huawei.cloudtwopizza.storm.digixtalk.TestSteps.startBackend;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.huawei.cloudtwopizza.storm.digixtalk.R;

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

/**
 * The album player the album list opens: it starts (its fragment's lifecycle start is not taken
 * for a data callback) and lists the album's served episodes; in full screen its player overlay
 * shows the clip's title and likes and favourites the clip.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class ShortAlbumPlayActivityTest {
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

    @Test
    public void albumOpenedByIdListsItsEpisodes() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ShortAlbumPlayActivity.class);
        intent.putExtra("albumId", 201);
        ShortAlbumPlayActivity activity = Robolectric.buildActivity(ShortAlbumPlayActivity.class, intent)
                .setup().get();
        assertFalse(activity.isFinishing());
        RecyclerView list = activity.findViewById(R.id.rv_play_list);

        await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 3);
        // Each episode is a page of the list, the first one on screen.
        runFor(2);
        assertListsShown(activity.getWindow().getDecorView());
        assertEquals(list.getHeight(), list.getChildAt(0).getHeight());
        // The first episode is the current one: the title names it after its album.
        String title = ((TextView) activity.findViewById(R.id.tv_short_title)).getText().toString();
        assertTrue(title, title.endsWith(": Three copies"));
    }

    @Test
    public void fullScreenOverlayLikesAndFavouritesTheClip() throws Exception {
        signIn();
        onWifi();
        // As the favourites list opens an album's clip: its last episode, which has no next one to
        // move on to when the short clip ends.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ShortAlbumPlayActivity.class);
        intent.putExtra("clipId", 303);
        intent.putExtra("albumId", 201);
        ShortAlbumPlayActivity activity = Robolectric.buildActivity(ShortAlbumPlayActivity.class, intent)
                .setup().get();
        RecyclerView list = activity.findViewById(R.id.rv_play_list);
        await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 3);
        runFor(2);
        list.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.tv_full_screen).performClick();
        runFor(1);
        TextView title = activity.findViewById(R.id.cus_title);
        assertOnScreen(title);
        assertEquals("Hands first", title.getText().toString());

        activity.findViewById(R.id.cus_approve).performClick();
        activity.findViewById(R.id.cus_unfavored).performClick();
        View approved = activity.findViewById(R.id.cus_approved);
        View favourited = activity.findViewById(R.id.cus_favorites);
        await(() -> approved.isShown() && favourited.isShown());
        assertFalse(activity.findViewById(R.id.cus_approve).isShown());
        assertFalse(activity.findViewById(R.id.cus_unfavored).isShown());
        runFor(1);
        assertOnScreen(approved);
        assertOnScreen(favourited);
        String clips = served(backend, "digixtalk/v1/clip/list");
        assertTrue(clips, clips.contains("\"title\":\"Hands first\",\"upvote\":true"));
        String favourites = served(backend, "digixtalk/v1/user/favorite/list/new?type=2");
        assertTrue(favourites, favourites.contains("Hands first"));
    }

    /** On wifi an episode plays without asking first. */
    private static void onWifi() {
        ConnectivityManager manager = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
        shadowOf(manager).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
    }
}

package com.huawei.cloudtwopizza.storm.digixtalk.clip.view;

import static com.huawei.cloudtwopizza.storm.digixtalk.TestSteps.assertListsShown;
import static com.huawei.cloudtwopizza.storm.digixtalk.TestSteps.await;
import static com.huawei.cloudtwopizza.storm.digixtalk.TestSteps.runFor;
import static com.huawei.cloudtwopizza.storm.digixtalk.TestSteps.startBackend;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Application;
import android.content.Intent;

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

import unnamed.AppContext;

/**
 * The album player the album list opens: it starts (its fragment's lifecycle start is not taken
 * for a data callback) and lists the album's served episodes.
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
    }
}

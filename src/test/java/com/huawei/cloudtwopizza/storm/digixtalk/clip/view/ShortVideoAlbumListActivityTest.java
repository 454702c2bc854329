/*
 * Opens the album list screen with a fresh backend for each test, waits until the list adapter
 * holds the served album plus the footer row, and checks the first row's name. It then clicks that
 * row and reads back the intent the activity fired. setUp gives AppContext the Robolectric
 * application before starting the backend, and tearDown stops the backend again.
 */
package com.huawei.cloudtwopizza.storm.digixtalk.clip.view;

import static com.huawei.cloudtwopizza.storm.digixtalk.TestSteps.assertListsShown;
import static com.huawei.cloudtwopizza.storm.digixtalk.TestSteps.await;
import static com.huawei.cloudtwopizza.storm.digixtalk.TestSteps.runFor;
import static com.huawei.cloudtwopizza.storm.digixtalk.TestSteps.startBackend;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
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

import unnamed.AppContext;

/**
 * The clip album list screen lists the albums the stand-in backend serves, and an album opens
 * the album player.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class ShortVideoAlbumListActivityTest {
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
    public void servedAlbumsAreListedAndOpenTheAlbumPlayer() {
        ShortVideoAlbumListActivity activity = Robolectric.buildActivity(ShortVideoAlbumListActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.rc_live_list);
        // The served album and the list's load-more footer.
        await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 2);
        runFor(1);
        assertListsShown(activity.getWindow().getDecorView());
        // findViewHolderForAdapterPosition returns null for a row that is not attached to the
        // list, so the wait and the layout run above must come first.
        View row = list.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("Short takes", ((TextView) row.findViewById(R.id.clip_name)).getText().toString());

        row.performClick();

        // Robolectric records started activities instead of launching them; getNextStartedActivity
        // takes the oldest recorded intent, so the row click must be the only start so far.
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(ShortAlbumPlayActivity.class.getName(), started.getComponent().getClassName());
        // The album id travels as an int extra; the default of -1 makes a missing extra fail the
        // check instead of matching 201.
        assertEquals(201, started.getIntExtra("albumId", -1));
    }
}

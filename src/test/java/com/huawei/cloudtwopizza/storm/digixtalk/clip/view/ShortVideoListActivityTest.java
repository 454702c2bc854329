/*
 * Builds the all-clips activity through create, start and resume in setUp, so each test begins
 * with a freshly started screen and its own backend. The first test waits for the tab layout to
 * reach three tabs, and for the clip list to reach four adapter items; that list sits in a
 * fragment's view, which may not exist yet. The second test clicks the back view and checks that
 * the activity is finishing.
 */
package com.huawei.cloudtwopizza.storm.digixtalk.clip.view;

import static com.huawei.cloudtwopizza.storm.digixtalk.TestSteps.assertListsShown;
import static com.huawei.cloudtwopizza.storm.digixtalk.TestSteps.await;
import static com.huawei.cloudtwopizza.storm.digixtalk.TestSteps.runFor;
import static com.huawei.cloudtwopizza.storm.digixtalk.TestSteps.startBackend;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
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
 * The all-clips screen the talk tab opens: its list fragment shows the clip tabs and clips the
 * stand-in backend serves, and its back view closes the screen.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class ShortVideoListActivityTest {
    private StandInBackend backend;

    private ShortVideoListActivity activity;

    @Before
    public void setUp() throws Exception {
        AppContext.init(RuntimeEnvironment.getApplication());
        backend = startBackend();
        // The backend is started before the activity is built, so any request the screen sends
        // during setup has a server to reach.
        activity = Robolectric.buildActivity(ShortVideoListActivity.class).setup().get();
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    @Test
    public void servedTabsAndClipsAreListed() {
        TabLayout tabs = activity.findViewById(R.id.tab_layout);
        await(() -> tabs.getTabCount() == 3);
        // Only the first tab's text is pinned; the other two tabs are counted but not read.
        assertEquals("All", tabs.getTabAt(0).getText().toString());
        // The title is compared against the string resource, not a fixed literal, so the check
        // follows the resource text.
        assertEquals(activity.getString(R.string.video_list),
                ((TextView) activity.findViewById(R.id.tv_title)).getText().toString());
        // The three served clips and the list's load-more footer.
        await(() -> {
            // The list is looked up again on every check because it lives in the list fragment's
            // view, which may not be created yet; hence the null checks before the adapter is
            // read.
            RecyclerView list = activity.findViewById(R.id.rv_clip_list);
            return list != null && list.getAdapter() != null && list.getAdapter().getItemCount() == 4;
        });
        runFor(1);
        assertListsShown(activity.getWindow().getDecorView());
    }

    @Test
    public void backViewClosesTheScreen() {
        activity.findViewById(R.id.back_view).performClick();
        // isFinishing turns true as soon as finish() has been called, so the check needs no looper
        // idling after the click.
        assertTrue(activity.isFinishing());
    }
}

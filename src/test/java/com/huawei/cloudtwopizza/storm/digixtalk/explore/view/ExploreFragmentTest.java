/*
 * Hosts ExploreFragment in a themed bare AppCompatActivity and waits for the three talks the
 * backend serves on the first page. It checks the type list, and that loading more appends one
 * talk after them. talks() derives the talk count from the head adapter by removing the header and
 * footer rows.
 */
package com.huawei.cloudtwopizza.storm.digixtalk.explore.view;

import static com.huawei.cloudtwopizza.storm.digixtalk.TestSteps.await;
import static com.huawei.cloudtwopizza.storm.digixtalk.TestSteps.startBackend;
import static org.junit.Assert.assertEquals;

import android.app.Application;

import androidx.appcompat.app.AppCompatActivity;

import com.huawei.cloudtwopizza.storm.digixtalk.R;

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

import unnamed.AppContext;

/**
 * The explore page, hosted in an activity, against the stand-in backend.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class ExploreFragmentTest {
    private StandInBackend backend;

    private ExploreFragment fragment;

    @Before
    public void setUp() throws Exception {
        AppContext.init(RuntimeEnvironment.getApplication());
        backend = startBackend();
        ActivityController<AppCompatActivity> controller = Robolectric.buildActivity(AppCompatActivity.class);
        // The theme has to be set before setup() creates the activity, so the fragment's AppCompat
        // views can inflate.
        controller.get().setTheme(R.style.AppTheme);
        AppCompatActivity activity = controller.setup().get();
        fragment = new ExploreFragment();
        // commitNow attaches the fragment synchronously, so it starts loading before the tests
        // poll.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    @Test
    public void shownPageListsTheServedTypesAndTalks() {
        await(() -> talks() == 3);
        // The type list is checked only after the talks have arrived; by then both first-page
        // answers have come back.
        assertEquals(3, fragment.speechTypeAdapter.getItemCount());
        assertEquals("Technology", fragment.speechTypeAdapter.getItem(0).getName());
    }

    @Test
    public void nextPageStartsAfterTheLastTalkShown() {
        await(() -> talks() == 3);

        // The page after talk 103 holds one talk; the first page again would add three.
        fragment.onLoadMore();
        // Waits for any growth, then asserts exactly 4, so a reload of the first page (3 + 3 = 6)
        // fails on the assertion instead of timing out.
        await(() -> talks() > 3);
        assertEquals(4, talks());
    }

    /** Talks in the list: the list adapter also holds the header and the load-more footer. */
    private int talks() {
        // Example: header + 3 talks + footer gives 5 rows, and 5 - 2 = 3. Math.max keeps the
        // result at 0 while the adapter holds fewer than two rows.
        return Math.max(0, fragment.getHeadAdapter().getItemCount() - 2);
    }
}

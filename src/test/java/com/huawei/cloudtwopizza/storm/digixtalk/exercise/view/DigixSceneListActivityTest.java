/*
 * Opens the scene activity list screen under Robolectric with a paused main looper. It waits until
 * the list fragment's adapter holds the three activities the backend serves, then checks the first
 * title, the header texts, the row layout and the first row's spoken description. startBackend
 * runs before each test and stop after it, so every test reads freshly served data.
 */
package com.huawei.cloudtwopizza.storm.digixtalk.exercise.view;

import static com.huawei.cloudtwopizza.storm.digixtalk.TestSteps.assertRowsLaidOut;
import static com.huawei.cloudtwopizza.storm.digixtalk.TestSteps.assertShowsWord;
import static com.huawei.cloudtwopizza.storm.digixtalk.TestSteps.row;
import static com.huawei.cloudtwopizza.storm.digixtalk.TestSteps.runFor;
import static com.huawei.cloudtwopizza.storm.digixtalk.TestSteps.await;
import static com.huawei.cloudtwopizza.storm.digixtalk.TestSteps.startBackend;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.huawei.cloudtwopizza.storm.digixtalk.R;
import com.huawei.cloudtwopizza.storm.digixtalk.exercise.adapter.DigixActivityListAdapter;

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

import java.util.Calendar;

import unnamed.AppContext;

/**
 * The activity list page of the scene screen against the stand-in backend.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class DigixSceneListActivityTest {
    private StandInBackend backend;

    @Before
    public void setUp() throws Exception {
        // AppContext has to be initialised with the Robolectric application before the backend or
        // the activity touch it.
        AppContext.init(RuntimeEnvironment.getApplication());
        backend = startBackend();
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    @Test
    public void firstPageListsTheServedActivities() {
        DigixSceneListActivity activity = Robolectric.buildActivity(DigixSceneListActivity.class).setup().get();

        // activities() returns null until the list fragment is attached, so the null check must
        // come before the item count is read.
        await(() -> activities(activity) != null && activities(activity).getItemCount() == 3);
        assertEquals("Make something week", activities(activity).getItem(0).getTitle());
        // The looper is paused, so runFor(1) gives the views time to be measured and laid out
        // before the layout checks.
        runFor(1);
        assertShowsWord(activity.findViewById(R.id.tv_digix_scene));
        assertShowsWord(activity.findViewById(R.id.tv_filming));
        assertRowsLaidOut(activity.findViewById(R.id.rv_digix_scene));
        // The first row is read out with its start date, down to the day.
        Calendar start = Calendar.getInstance();
        // The expected day of month is derived from this millisecond time in the JVM's default
        // time zone rather than written as a literal.
        start.setTimeInMillis(1714262400000L);
        String spoken = String.valueOf(row((RecyclerView) activity.findViewById(R.id.rv_digix_scene), 0)
                .findViewById(R.id.llt_root).getContentDescription());
        // The whole description is the failure message, so a mismatch shows what was actually read
        // out.
        assertTrue(spoken, spoken.contains("," + start.get(Calendar.DATE) + "日"));
    }

    private static DigixActivityListAdapter activities(DigixSceneListActivity activity) {
        // Returns the adapter of the first DigixActivityListFragment among the activity's
        // top-level fragments; the await above relies on the null returned while none is attached.
        for (Fragment page : activity.getSupportFragmentManager().getFragments()) {
            if (page instanceof DigixActivityListFragment) {
                return (DigixActivityListAdapter) ((DigixActivityListFragment) page).getAdapter2();
            }
        }
        return null;
    }
}

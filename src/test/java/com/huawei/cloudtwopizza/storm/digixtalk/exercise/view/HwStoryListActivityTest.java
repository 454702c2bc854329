/*
 * Starts HwStoryListActivity with a "title" extra and finds its story fragment by the tag
 * HwStoryListFragment. It waits for the served stories, then checks the first story's title and
 * the title shown in the top bar.
 */
package com.huawei.cloudtwopizza.storm.digixtalk.exercise.view;

import static com.huawei.cloudtwopizza.storm.digixtalk.TestSteps.await;
import static com.huawei.cloudtwopizza.storm.digixtalk.TestSteps.startBackend;
import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.Intent;

import com.huawei.cloudtwopizza.storm.digixtalk.R;
import com.huawei.cloudtwopizza.storm.digixtalk.talk.view.CommonTopTitle;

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
 * The story list screen, opened as the exercise tab opens it, against the stand-in backend.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class HwStoryListActivityTest {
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
    public void listShowsTheServedStoriesUnderTheTabTitle() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HwStoryListActivity.class);
        // This extra value must come back as the top bar's left title.
        intent.putExtra("title", "Stories");
        HwStoryListActivity activity = Robolectric.buildActivity(HwStoryListActivity.class, intent).setup().get();
        // Looked up by tag right after setup; the cast fails if that tag names a fragment of
        // another type, and a missing tag leaves stories null.
        DigixSceneFragment stories = (DigixSceneFragment) activity.getSupportFragmentManager()
                .findFragmentByTag("HwStoryListFragment");

        // getAdapter() can be null before data arrives, hence the null check inside the poll.
        await(() -> stories.getAdapter() != null && stories.getAdapter().hasItems());
        // Items are read from the content adapter nested inside the fragment's adapter.
        assertEquals("Short takes", stories.getAdapter().getContentAdapter().getItem(0).getTitle());
        CommonTopTitle title = activity.findViewById(R.id.ctt_title);
        assertEquals("Stories", title.getLeftTitle().getText().toString());
    }
}

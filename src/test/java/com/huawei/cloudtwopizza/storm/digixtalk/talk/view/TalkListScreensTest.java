/*
 * Opens each list screen of the talk area with Robolectric against a StandInBackend that setUp
 * starts and tearDown stops. Each test waits with await until the served data reaches the screen's
 * RecyclerView, TabLayout or error views, then checks text, visibility or the next started
 * activity. Two tests take the failure paths, one by stopping the backend before the screen opens
 * and one by asking for speaker 99. Three tests end with runFor(1) and then assertListsShown on
 * the window's decor view. The info-flow test reads its first year page through firstPageFlows,
 * which digs the page's list out of the fragment manager.
 */
package com.huawei.cloudtwopizza.storm.digixtalk.talk.view;

import static com.huawei.cloudtwopizza.storm.digixtalk.TestSteps.assertListsShown;
import static com.huawei.cloudtwopizza.storm.digixtalk.TestSteps.await;
import static com.huawei.cloudtwopizza.storm.digixtalk.TestSteps.row;
import static com.huawei.cloudtwopizza.storm.digixtalk.TestSteps.runFor;
import static com.huawei.cloudtwopizza.storm.digixtalk.TestSteps.startBackend;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.huawei.cloudtwopizza.storm.digixtalk.R;
import com.huawei.cloudtwopizza.storm.digixtalk.talk.adapter.SpeecherInfoAdapter;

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

import java.time.Duration;

import unnamed.AppContext;

/**
 * The talk area's list screens (all talks, its search, ideas, info flow, a speaker's page) against
 * the stand-in backend.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class TalkListScreensTest {
    private StandInBackend backend;

    /**
     * Kept so intents can be built against the application and its shadow can report activities
     * started while a test runs.
     */
    private Application app;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        AppContext.init(app);
        backend = startBackend();
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    @Test
    public void allTalksListsTheServedTalksAndItsSearchFindsOne() {
        AllTalkListActivity activity = Robolectric.buildActivity(AllTalkListActivity.class,
                new Intent(app, AllTalkListActivity.class)).setup().get();
        RecyclerView list = activity.findViewById(R.id.rv_explore_type_detail);
        await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0);

        // The search intent is read from the application's shadow and then replayed into a new
        // activity, because Robolectric records started activities but does not launch them.
        activity.findViewById(R.id.title_menu_right).performClick();
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(AllTalkListSearchActivity.class.getName(), next.getComponent().getClassName());
        AllTalkListSearchActivity search = Robolectric.buildActivity(AllTalkListSearchActivity.class, next)
                .setup().get();
        assertEquals(search.getString(R.string.all_talk_list),
                ((TextView) search.findViewById(R.id.tv_left)).getText().toString());
        ((EditText) search.findViewById(R.id.et_search)).setText("Storage");
        // Moves the paused clock one second forward so that main-looper work queued for later by
        // the text change runs before the results are polled.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        RecyclerView results = search.findViewById(R.id.rv_search_result);
        // The result list counts only once it is visible and non-empty; a visible list with no
        // items keeps await polling.
        await(() -> results.getVisibility() == View.VISIBLE && results.getAdapter().getItemCount() > 0);
    }

    @Test
    public void ideaListShowsTheServedIdeasUnderTheGivenTitle() {
        // key_idea_name carries the title that the screen's tv_left is later expected to show.
        Intent intent = new Intent(app, IdeaListActivity.class).putExtra("key_idea_name", "Ideas");
        IdeaListActivity activity = Robolectric.buildActivity(IdeaListActivity.class, intent).setup().get();
        // Runs the queued main-looper work so that the fragment is attached in content_layout
        // before findFragmentById looks for it.
        shadowOf(Looper.getMainLooper()).idle();
        Fragment fragment = activity.getSupportFragmentManager().findFragmentById(R.id.content_layout);
        RecyclerView list = fragment.getView().findViewById(R.id.rv_idea_list);
        await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0);
        assertEquals("Ideas", ((TextView) fragment.getView().findViewById(R.id.tv_left)).getText().toString());
        // The first idea lasts five minutes.
        assertEquals("05:00", ((TextView) row(list, 0).findViewById(R.id.tv_time)).getText().toString());
        runFor(1);
        assertListsShown(activity.getWindow().getDecorView());
    }

    @Test
    public void infoFlowShowsOneTabPerServedYearAndItsFlows() {
        InfoFlowActivity activity = Robolectric.buildActivity(InfoFlowActivity.class,
                new Intent(app, InfoFlowActivity.class)).setup().get();
        TabLayout tabs = activity.findViewById(R.id.tabLayout);
        // The backend serves flows for two years, so two tabs are expected, and the first tab's
        // label must name the first year.
        await(() -> tabs.getTabCount() == 2);
        assertTrue(tabs.getTabAt(0).getText().toString().contains("2024"));
        ViewPager pager = activity.findViewById(R.id.vp_content);
        // The 2024 page lists that year's one flow, not the two of all years.
        await(() -> pager.getChildCount() > 0 && firstPageFlows(activity) == 1);
        runFor(1);
        assertListsShown(activity.getWindow().getDecorView());
    }

    @Test
    public void infoFlowWithoutAnswerOffersARetry() {
        // Stopped before the screen is built, so the screen's first request already finds nothing
        // to answer it.
        backend.stop();
        InfoFlowActivity activity = Robolectric.buildActivity(InfoFlowActivity.class,
                new Intent(app, InfoFlowActivity.class)).setup().get();
        View retry = activity.findViewById(R.id.tv_error_refresh);
        TextView detail = activity.findViewById(R.id.tv_error_detail);
        // The failure is reported asynchronously, so the test waits for the error detail text
        // before checking the error group, the retry view and the empty tab bar.
        await(() -> activity.getString(R.string.get_video_info_error).equals(detail.getText().toString()));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.cl_error).getVisibility());
        assertEquals(View.VISIBLE, retry.getVisibility());
        assertEquals(0, ((TabLayout) activity.findViewById(R.id.tabLayout)).getTabCount());
    }

    @Test
    public void speakerPageShowsTheServedSpeakerAndTalks() {
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        // SpeecherInfoActivity.start builds the intent; capturing it from the caller's shadow
        // means the screen receives exactly the extras that start puts in.
        SpeecherInfoActivity.start(caller, 11);
        Intent intent = shadowOf(caller).getNextStartedActivity();
        SpeecherInfoActivity activity = Robolectric.buildActivity(SpeecherInfoActivity.class, intent).setup().get();
        RecyclerView list = activity.findViewById(R.id.rv_data_list);
        // No null check here, unlike the other lists: this screen's adapter must already be set
        // once setup returns.
        await(() -> list.getAdapter().getItemCount() > 0);
        assertEquals(View.GONE, activity.findViewById(R.id.tv_hint).getVisibility());
        // After the speaker's card and introduction, the talks come under the talk heading.
        assertEquals(activity.getString(R.string.talk),
                ((SpeecherInfoAdapter) list.getAdapter()).getItem(2).getData().toString());
        runFor(1);
        assertListsShown(activity.getWindow().getDecorView());
    }

    @Test
    public void unknownSpeakerShowsTheHintAndBackButton() {
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        // 99 is a speaker id the backend does not serve, which takes the screen into its hint
        // path.
        SpeecherInfoActivity.start(caller, 99);
        SpeecherInfoActivity activity = Robolectric.buildActivity(SpeecherInfoActivity.class,
                shadowOf(caller).getNextStartedActivity()).setup().get();
        await(() -> activity.findViewById(R.id.tv_hint).getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.iv_black_back).getVisibility());
        // With no speaker, the list's adapter stays set but holds no items.
        assertEquals(0, ((RecyclerView) activity.findViewById(R.id.rv_data_list)).getAdapter().getItemCount());
    }

    /** Flows on the first year page; the list also holds the load-more footer. */
    private static int firstPageFlows(InfoFlowActivity activity) {
        // Only top-level fragments are searched, and the first InfoFlowDetailFragment that already
        // has a view is taken as the first year page.
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof InfoFlowDetailFragment && fragment.getView() != null) {
                RecyclerView list = fragment.getView().findViewById(R.id.rv_list);
                // Subtracts the footer row: one flow plus the footer gives 2 items and so 1. A
                // missing adapter gives 0, which keeps await polling.
                return list.getAdapter() == null ? 0 : list.getAdapter().getItemCount() - 1;
            }
        }
        // 0 while no page fragment has created its view yet.
        return 0;
    }
}

/*
 * Covers the explore screens, each started from the intent its caller sends. Explore opens a type
 * detail through TypeSelectListener, and search is started through ExploreSearchActivity.start and
 * picked up from the intents recorded on the application. The talks-by-count list lives in
 * AllTalkListActivity. Each test waits for served data before checking texts, visibility, colours
 * and layout. The search test stops the backend midway to reach the failure text, which is why a
 * backend is started for each test.
 */
package com.huawei.cloudtwopizza.storm.digixtalk.explore.view;

import static com.huawei.cloudtwopizza.storm.digixtalk.TestSteps.assertListsShown;
import static com.huawei.cloudtwopizza.storm.digixtalk.TestSteps.assertOnScreen;
import static com.huawei.cloudtwopizza.storm.digixtalk.TestSteps.assertShowsWord;
import static com.huawei.cloudtwopizza.storm.digixtalk.TestSteps.await;
import static com.huawei.cloudtwopizza.storm.digixtalk.TestSteps.row;
import static com.huawei.cloudtwopizza.storm.digixtalk.TestSteps.runFor;
import static com.huawei.cloudtwopizza.storm.digixtalk.TestSteps.startBackend;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.huawei.cloudtwopizza.storm.digixtalk.R;
import com.huawei.cloudtwopizza.storm.digixtalk.talk.view.AllTalkListActivity;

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
 * The explore screens (explore page, its type detail, search, the talks by play count) against the
 * stand-in backend.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class ExploreScreensTest {
    private StandInBackend backend;

    private Application app;

    @Before
    public void setUp() throws Exception {
        // Kept so tests can build intents and read the activities started on the application.
        app = RuntimeEnvironment.getApplication();
        AppContext.init(app);
        backend = startBackend();
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    @Test
    public void exploreTypeOpensItsDetailWithTheTypesAndItsTalks() {
        ExploreActivity explore = Robolectric.buildActivity(ExploreActivity.class,
                new Intent(app, ExploreActivity.class)).setup().get();
        // Idles the main looper so queued work, such as attaching the fragment and setting the
        // title, runs before the title check.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(explore.getString(R.string.classify_and_explore),
                ((TextView) explore.findViewById(R.id.tv_left)).getText().toString());
        ExploreFragment fragment = (ExploreFragment) explore.getSupportFragmentManager()
                .findFragmentById(R.id.content_main);
        // The type list must be filled first, so that the click at position 1 picks a type that
        // exists.
        await(() -> fragment.speechTypeAdapter.getItemCount() == 3);

        // The listener is called directly with null parent and view, which works only while
        // onItemClick relies on the position alone; position 1 is the second type.
        new TypeSelectListener(fragment).onItemClick(null, null, 1);
        // The intent the listener recorded on the application is fed straight to the detail
        // activity.
        Intent intent = shadowOf(app).getNextStartedActivity();
        ExploreTypeDetailActivity detail = Robolectric.buildActivity(ExploreTypeDetailActivity.class, intent)
                .setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // Both lists are found by fragment tag; if a tag does not match, findFragmentByTag returns
        // null and getView() fails here.
        RecyclerView types = detail.getSupportFragmentManager().findFragmentByTag("ClassifyListFragment")
                .getView().findViewById(R.id.rv_list);
        assertEquals(3, types.getAdapter().getItemCount());
        RecyclerView talks = detail.getSupportFragmentManager().findFragmentByTag("ClassifyDetailFragment")
                .getView().findViewById(R.id.rv_list);
        await(() -> talks.getAdapter() != null && talks.getAdapter().getItemCount() > 0);
        // runFor(1) lets layout happen before the visibility and size checks on the rows.
        runFor(1);
        assertListsShown(detail.getWindow().getDecorView());
        // The chosen type, Design, reads in another colour than Technology; each talk shows its speaker's photo.
        assertNotEquals(((TextView) row(types, 0).findViewById(R.id.tv_classify_name)).getCurrentTextColor(),
                ((TextView) row(types, 1).findViewById(R.id.tv_classify_name)).getCurrentTextColor());
        View talk = row(talks, 0);
        View photo = talk.findViewById(R.id.iv_photo);
        assertOnScreen(photo);
        // Not a dot: at least as wide as a line of the row's text is high.
        assertTrue(photo.getWidth() >= ((TextView) talk.findViewById(R.id.tv_title)).getLineHeight());
        // The last page served: the list ends with its footer's no-more word.
        assertShowsWord(row(talks, talks.getAdapter().getItemCount() - 1).findViewById(R.id.complete_no_more_layout));
    }

    @Test
    public void labelSearchShowsTheServedResultsAnEmptySearchAndAFailedSearchTheirTexts() {
        Intent intent = startedSearch("Storage");
        ExploreSearchActivity search = Robolectric.buildActivity(ExploreSearchActivity.class, intent).setup().get();
        RecyclerView results = search.findViewById(R.id.rv_search_result);
        // A label search must show results and hide the hot-search panel.
        await(() -> results.getVisibility() == View.VISIBLE && results.getAdapter().getItemCount() > 0);
        assertEquals(View.GONE, search.findViewById(R.id.cl_hot_search).getVisibility());

        ((EditText) search.findViewById(R.id.et_search)).setText("nothing like this");
        // The search fires after the text changes; idling one second of looper time lets it run
        // before the wait for the empty view.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        TextView empty = search.findViewById(R.id.tv_empty);
        await(() -> empty.getVisibility() == View.VISIBLE);
        assertEquals(search.getString(R.string.digix_talk_search_result_empty), empty.getText().toString());

        // Stopping the backend makes the next search fail, so the same tv_empty view must switch
        // from the empty text to the error text while the results list hides.
        backend.stop();
        ((EditText) search.findViewById(R.id.et_search)).setText("Design");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        await(() -> search.getString(R.string.search_api_error).equals(empty.getText().toString()));
        assertEquals(View.GONE, results.getVisibility());
    }

    @Test
    public void aTalkFoundShowsItsTalkLinesAndNoSeriesLine() {
        ExploreSearchActivity search = Robolectric.buildActivity(ExploreSearchActivity.class, startedSearch("Storage"))
                .setup().get();
        RecyclerView results = search.findViewById(R.id.rv_search_result);
        // More than one item is needed so that row 1 exists; that row is the talk checked.
        await(() -> results.getVisibility() == View.VISIBLE && results.getAdapter().getItemCount() > 1);
        View talk = row(results, 1);
        assertShowsWord(talk.findViewById(R.id.cl_speech));
        // isShown is false when the view or any of its ancestors is not visible.
        assertFalse(talk.findViewById(R.id.tv_title1).isShown());
    }

    @Test
    public void plainSearchShowsTheServedHotWordsAndTypes() {
        ExploreSearchActivity search = Robolectric.buildActivity(ExploreSearchActivity.class,
                new Intent(app, ExploreSearchActivity.class)).setup().get();
        RecyclerView hotWordList = search.findViewById(R.id.rv_hot_search);
        RecyclerView typeList = search.findViewById(R.id.rv_classification);
        // The layouts show before the answers come, so wait for the lists to be filled.
        await(() -> hotWordList.getAdapter() != null && hotWordList.getAdapter().getItemCount() > 0
                && typeList.getAdapter() != null && typeList.getAdapter().getItemCount() > 0);
        assertEquals(View.VISIBLE, search.findViewById(R.id.cl_hot_search).getVisibility());
        assertEquals(View.VISIBLE, search.findViewById(R.id.cl_classification).getVisibility());
        runFor(1);
        assertListsShown(search.getWindow().getDecorView());
    }

    @Test
    public void talksByPlayCountShowEachTalkWithItsCount() {
        // The intent of the home page's link to all talks, whose first page lists them by play count.
        AllTalkListActivity activity = Robolectric.buildActivity(AllTalkListActivity.class,
                new Intent(app, AllTalkListActivity.class)).setup().get();
        Fragment byCount = null;
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            // Keeps the last PlayCountDetailFragment found; if there is none, byCount stays null
            // and getView() below throws.
            byCount = fragment instanceof PlayCountDetailFragment ? fragment : byCount;
        }
        RecyclerView list = byCount.getView().findViewById(R.id.rv_explore_type_detail);
        await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() >= 4);

        View first = row(list, 0);
        assertEquals("Storage that never forgets", text(first, R.id.tv_title));
        assertEquals("Lin Wei", text(first, R.id.tv_speecher));
        // The expected count comes from the plural resource, with 15230 as both the quantity and
        // the format argument, so it follows the current locale's plural rule.
        assertEquals(activity.getResources().getQuantityString(R.plurals.explore_type_play_count, 15230, 15230),
                text(first, R.id.tv_play_count));
        // 1260 s: minutes and seconds apart, as the under-a-minute form 00'SS has them
        assertEquals("21'0", text(first, R.id.tv_time));
    }

    /**
     * Text of the TextView with this id in the row; throws ClassCastException if that view is not
     * a TextView.
     */
    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /** The intent ExploreSearchActivity.start sends for a label. */
    private Intent startedSearch(String label) {
        // start is called with the application, and the recorded intent is returned, so the
        // activity is built from exactly what start sends.
        ExploreSearchActivity.start(app, label);
        return shadowOf(app).getNextStartedActivity();
    }
}

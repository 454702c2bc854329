/*
 * Drives the daily quotations activity end to end against a backend started per test. Both tests
 * build the activity, wait until its rc_album list has more than one item, and give it a further
 * second through runFor before acting. The search test types into et_search, finds a
 * ClassicSearchFragment in content_layout and watches that fragment's result list and empty view.
 * The long-press test finds the popup through the window manager shadow, taking the last view it
 * holds as the newest window.
 */
package com.huawei.cloudtwopizza.storm.digixtalk.talk.view;

import static com.huawei.cloudtwopizza.storm.digixtalk.TestSteps.assertListsShown;
import static com.huawei.cloudtwopizza.storm.digixtalk.TestSteps.await;
import static com.huawei.cloudtwopizza.storm.digixtalk.TestSteps.runFor;
import static com.huawei.cloudtwopizza.storm.digixtalk.TestSteps.startBackend;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.huawei.cloudtwopizza.storm.digixtalk.R;
import com.huawei.cloudtwopizza.storm.digixtalk.talk.adapter.SpeechListAdapter;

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
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.time.Duration;
import java.util.List;

import unnamed.AppContext;

/**
 * The daily quotations screen against the stand-in backend: its list, its search, and the copy
 * offer on a long-pressed quotation.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class ClassicSearchFragmentTest {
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
    public void searchShowsTheMatchingQuotationsOrTheEmptyState() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ClassicQuotationssActivity.class);
        ClassicQuotationssActivity activity = Robolectric.buildActivity(ClassicQuotationssActivity.class, intent)
                .setup().get();
        EditText input = activity.findViewById(R.id.et_search);
        // The day's quotations are listed on screen before any search.
        RecyclerView daily = activity.findViewById(R.id.rc_album);
        // The adapter may not be set until data arrives, so both null and the item count are
        // checked.
        await(() -> daily.getAdapter() != null && daily.getAdapter().getItemCount() > 1);
        runFor(1);
        // Checks the lists shown across the whole decor view before any search is typed.
        assertListsShown(activity.getWindow().getDecorView());

        // The query copy matches exactly one quotation, the one with id 101.
        type(input, "copy");
        // The search fragment is looked up only after typing and is expected to be a
        // ClassicSearchFragment in content_layout.
        Fragment search = activity.getSupportFragmentManager().findFragmentById(R.id.content_layout);
        assertTrue(search instanceof ClassicSearchFragment);
        RecyclerView list = search.getView().findViewById(R.id.rv_search);
        View empty = search.getView().findViewById(R.id.ll_empty);
        // Waits for both the hidden empty view and a single result, since either may update first.
        await(() -> empty.getVisibility() == View.GONE && list.getAdapter().getItemCount() == 1);
        assertEquals(101, ((SpeechListAdapter) list.getAdapter()).getItem(0).getId());

        // A query that matches nothing switches to the empty state: the empty view becomes visible
        // and the list gone.
        type(input, "nothing like this");
        await(() -> empty.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, list.getVisibility());
        runFor(1);
        TextView emptyText = (TextView) ((ViewGroup) empty).getChildAt(0);
        assertEquals(activity.getString(R.string.digix_talk_search_result_empty), emptyText.getText().toString());
        // getGlobalVisibleRect returning true means the message is actually on screen, not just
        // set on a hidden view.
        assertTrue(emptyText.getGlobalVisibleRect(new Rect()));
    }

    @Test
    public void aLongPressOnAQuotationOffersToCopyIt() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ClassicQuotationssActivity.class);
        ClassicQuotationssActivity activity = Robolectric.buildActivity(ClassicQuotationssActivity.class, intent)
                .setup().get();
        RecyclerView daily = activity.findViewById(R.id.rc_album);
        await(() -> daily.getAdapter() != null && daily.getAdapter().getItemCount() > 1);
        runFor(1);

        // The long press goes to the iv_bg image of the first laid-out row.
        daily.getChildAt(0).findViewById(R.id.iv_bg).performLongClick();
        runFor(1);
        // The copy offer opens in a window of its own, and the last view the window manager holds
        // is taken as the newest one.
        List<View> windows = Shadow.<ShadowWindowManagerImpl>extract(RuntimeEnvironment.getApplication()
                .getSystemService(Context.WINDOW_SERVICE)).getViews();
        TextView copy = windows.get(windows.size() - 1).findViewById(R.id.tv_copy);
        assertEquals(activity.getString(R.string.copy), copy.getText().toString());
        // isShown is true only when the view and all of its parents are visible.
        assertTrue(copy.isShown());
    }

    /** Types the text and lets the screen's one-second pause before searching pass. */
    private static void type(EditText input, String text) {
        input.setText(text);
        // Moving the paused looper forward one second lets that delayed search run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }
}

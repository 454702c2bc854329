/*
 * Drives MainActivity under Robolectric with a paused main looper. One test clicks each of the
 * four bottom tabs. It checks that the tab is selected, which fragment is the visible one in the
 * content container, and that an analytics log line ends with that page's title. Another builds
 * the activity from a splash intent carrying a deep link and a package name, then inspects the
 * view intent it starts. A third visits the first three tabs and waits for each page's list to
 * fill from the backend. filledList finds such a list by walking the view tree.
 */
package com.huawei.cloudtwopizza.storm.digixtalk.main.view;

import static com.huawei.cloudtwopizza.storm.digixtalk.TestSteps.assertListsShown;
import static com.huawei.cloudtwopizza.storm.digixtalk.TestSteps.await;
import static com.huawei.cloudtwopizza.storm.digixtalk.TestSteps.runFor;
import static com.huawei.cloudtwopizza.storm.digixtalk.TestSteps.startBackend;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.huawei.cloudtwopizza.storm.digixtalk.R;
import com.huawei.cloudtwopizza.storm.digixtalk.clip.view.ClipHeadFragment;
import com.huawei.cloudtwopizza.storm.digixtalk.my.MyFragment;

import digixtalk.backend.StandInBackend;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowLog;

import unnamed.AppConfig;
import unnamed.ExclusiveTabFragment;
import unnamed.HomeTabFragment;

import unnamed.AppContext;

/**
 * The main screen: each bottom tab shows its own page, reported to analytics under the page's
 * title, and shows the lists its page fills from the stand-in backend; and it routes what the
 * splash hands it: a splash ad's deep link opens the app that the ad names.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class MainActivityRouteTest {
    @Test
    public void eachTabShowsItsPageReportedUnderItsTitle() throws Exception {
        // The tab pages request their content from this backend.
        StandInBackend backend = startBackend();
        // Analytics runs once the privacy agreement is signed, which sets this flag.
        AppConfig.getInstance().setHidden(true);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ViewGroup tabs = main.findViewById(R.id.ll_main_tab);
        // pages and pageTitles are parallel arrays: index i holds the fragment class and the
        // analytics title of tab child i.
        Class<?>[] pages = {HomeTabFragment.class, ClipHeadFragment.class,
            ExclusiveTabFragment.class, MyFragment.class};
        String[] pageTitles = {"首页tab", "视频tab", "专享tab", "我的tab"};
        for (int i = 0; i < pages.length; i++) {
            tabs.getChildAt(i).performClick();
            // The click's fragment transaction runs only when the paused looper is idled, so the
            // checks below see its result.
            shadowOf(Looper.getMainLooper()).idle();
            assertTrue(tabs.getChildAt(i).isSelected());
            Fragment shown = null;
            // Keeps the last unhidden fragment in fl_main_content; if none is found, shown stays
            // null and getClass throws.
            for (Fragment page : main.getSupportFragmentManager().getFragments()) {
                if (page.getId() == R.id.fl_main_content && !page.isHidden()) {
                    shown = page;
                }
            }
            assertEquals(pages[i], shown.getClass());
            String title = pageTitles[i];
            // The title doubles as the failure message. A match needs a space before the title at
            // the end of the log message, as in "… 首页tab".
            assertTrue(title, ShadowLog.getLogsForTag("HMSAnalytics").stream()
                .anyMatch(log -> log.msg.endsWith(" " + title)));
        }
        backend.stop();
    }

    @Test
    public void aSplashAdsDeepLinkOpensTheAppThatItNames() {
        // The data URI and the packagename extra are what the splash passes on; the activity is
        // expected to route them.
        Intent fromSplash = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)
                .setData(Uri.parse("vmall://com.vmall.client/productDetail?id=1"))
                .putExtra("packagename", "com.vmall.client");
        MainActivity main = Robolectric.buildActivity(MainActivity.class, fromSplash).setup().get();

        // Returns the first started intent not yet consumed; a null here fails on the next line.
        Intent opened = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        // The started view intent must be limited to the package from the extra and carry the same
        // deep link.
        assertEquals("com.vmall.client", opened.getPackage());
        assertEquals(fromSplash.getData(), opened.getData());
    }

    @Test
    @Config(application = Application.class)
    public void theTalksClipsAndEventsTabsShowTheirServedLists() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AppContext.init(app);
        StandInBackend backend = startBackend();
        try {
            MainActivity main = Robolectric.buildActivity(MainActivity.class, new Intent(app, MainActivity.class))
                    .setup().get();
            ViewGroup tabs = main.findViewById(R.id.ll_main_tab);
            // Content list ids by tab index: home page list, clip list, events list. The fourth
            // tab is not visited here.
            int[] lists = {R.id.rvPage, R.id.rv_clip_list, R.id.rv_events_list};
            for (int tab = 0; tab < lists.length; tab++) {
                tabs.getChildAt(tab).performClick();
                int list = lists[tab];
                // Waits until a shown list with this id under the content container holds at least
                // one item, meaning the backend's answer is bound.
                await(() -> filledList(main.findViewById(R.id.fl_main_content), list) != null);
                // Lets time pass so the filled rows are laid out before assertListsShown inspects
                // the whole window.
                runFor(2);
                assertListsShown(main.getWindow().getDecorView());
            }
            // The events tab shows its first served online event on screen.
            RecyclerView events = filledList(main.findViewById(R.id.fl_main_content), R.id.rv_events_list);
            View first = events.getChildAt(0);
            assertEquals("Make something week",
                    ((TextView) first.findViewById(R.id.tv_events_title)).getText().toString());
            // getGlobalVisibleRect returns true only if some part of the row is visible.
            assertTrue(first.getGlobalVisibleRect(new Rect()));
        } finally {
            backend.stop();
        }
    }

    /** The first shown list of that id under view whose adapter holds items. */
    private static RecyclerView filledList(View view, int id) {
        // A view that is not shown hides its whole subtree, so the search does not descend.
        if (!view.isShown()) {
            return null;
        }
        if (view.getId() == id && view instanceof RecyclerView) {
            RecyclerView list = (RecyclerView) view;
            // A matching list with no adapter or no items yields null, and its children are not
            // searched.
            return list.getAdapter() != null && list.getAdapter().getItemCount() > 0 ? list : null;
        }
        // Searches depth-first in child order, so the first match in layout order is returned.
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                RecyclerView found = filledList(((ViewGroup) view).getChildAt(i), id);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}

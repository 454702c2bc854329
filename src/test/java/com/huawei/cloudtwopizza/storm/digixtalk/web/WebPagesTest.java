/*
 * Opens the app's web activities with Robolectric and inspects the embedded WebView through its
 * shadow: the last loaded URL, the cookies for that URL, and what its WebViewClient does with
 * requests built by request(). setUp initialises AppContext and WebviewManager, starts the backend
 * and signs the shared AccountManager out, so no test inherits a login from an earlier one. open
 * and mainTab both end in frames before returning. The last two tests start from a MainActivity
 * tab, click a served row, take the started intent with nextStarted and open the web screen from
 * it.
 */
package com.huawei.cloudtwopizza.storm.digixtalk.web;

import static com.huawei.cloudtwopizza.storm.digixtalk.TestSteps.await;
import static com.huawei.cloudtwopizza.storm.digixtalk.TestSteps.nextStarted;
import static com.huawei.cloudtwopizza.storm.digixtalk.TestSteps.row;
import static com.huawei.cloudtwopizza.storm.digixtalk.TestSteps.signIn;
import static com.huawei.cloudtwopizza.storm.digixtalk.TestSteps.startBackend;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.huawei.cloudtwopizza.storm.digixtalk.R;
import com.huawei.cloudtwopizza.storm.digixtalk.common.utils.UrlConfig;
import com.huawei.cloudtwopizza.storm.digixtalk.common.webview.manager.WebviewManager;
import com.huawei.cloudtwopizza.storm.digixtalk.common.webview.view.ExerciseWebViewActivity;
import com.huawei.cloudtwopizza.storm.digixtalk.common.webview.view.SpecialFeatureWebViewActivity;
import com.huawei.cloudtwopizza.storm.digixtalk.common.webview.view.WebViewActivity;
import com.huawei.cloudtwopizza.storm.digixtalk.exercise.view.EventsListFragment;
import com.huawei.cloudtwopizza.storm.digixtalk.libaccount.AccountManager;
import com.huawei.cloudtwopizza.storm.digixtalk.main.view.MainActivity;
import com.huawei.cloudtwopizza.storm.digixtalk.talk.adapter.SpecialsBannerAdapter;
import com.huawei.hms.support.hwid.HuaweiIdAuthManager;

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
import java.util.Collections;
import java.util.Map;

import unnamed.AppContext;
import unnamed.ShareDialogFragment;

/**
 * Web pages in WebViewActivity and ExerciseWebViewActivity: whitelisted pages load with the app's
 * cookies, plain http pages and foreign hosts stay out, an exercise page's share link opens the
 * share dialog, and the pages the backend names load from the events tab and the home page.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class WebPagesTest {
    /**
     * Assigned in setUp and stopped in tearDown, once per test.
     */
    private StandInBackend backend;

    @Before
    public void setUp() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AppContext.init(app);
        // WebviewManager must be initialised before any web activity is built in a test.
        WebviewManager.getInstance().init(app);
        backend = startBackend();
        // The account manager lives as long as the process.
        AccountManager.getInstance().logout(false);
        // Clears the signed-in account as well; the idle that follows runs any main-thread work
        // that these calls queued.
        HuaweiIdAuthManager.setSignedIn(null);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    @Test
    public void appPageOpensWithTheAppCookies() {
        String url = "https://localhost/digixtalk/page/about";

        // open passes the URL as key_url_rote together with the progress flag.
        WebView webView = webViewOf(open(WebViewActivity.class, url));

        assertEquals(url, shadowOf(webView).getLastLoadedUrl());
        // The app's cookies for this URL must include a version entry.
        assertTrue(CookieManager.getInstance().getCookie(url).contains("version="));
    }

    @Test
    public void plainHttpPagesAndForeignHostsStayOut() {
        WebView webView = webViewOf(open(WebViewActivity.class, UrlConfig.getHttpBaseUrl() + "digixtalk/page/about"));
        // A null last URL means the plain http page was never handed to the web view.
        assertNull(shadowOf(webView).getLastLoadedUrl());

        WebViewClient client = shadowOf(webView).getWebViewClient();
        // true means the client takes over the foreign-host request, so the web view does not load
        // it; false lets a page of the app's own host load normally.
        assertTrue(client.shouldOverrideUrlLoading(webView, request("https://example.org/offer")));
        assertFalse(client.shouldOverrideUrlLoading(webView, request("https://localhost/digixtalk/page/next")));
    }

    @Test
    public void exercisePageShareLinkOpensTheShareDialog() {
        // Signed in before the exercise page opens.
        signIn();
        ExerciseWebViewActivity activity = open(ExerciseWebViewActivity.class,
            "https://localhost/digixtalk/page/activity?activityId=601");
        WebView webView = webViewOf(activity);

        // The custom-scheme link is taken over by the client; the share dialog is then shown while
        // the looper runs for one second.
        assertTrue(shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView,
            request("exerxiseshare://com.huawei.cloudtwopizza.storm.digixtalk")));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

        // The dialog counts only once it is added to the activity's own fragment manager.
        assertTrue(activity.getSupportFragmentManager().getFragments().stream()
            .anyMatch(fragment -> fragment instanceof ShareDialogFragment && fragment.isAdded()));
    }

    @Test
    public void eventsTabOpensTheEventsPageWithItsActivity() {
        // Tab index 2 of the tab bar is the events tab.
        MainActivity main = mainTab(2);
        // find also searches child fragment managers, since the events list may sit inside another
        // fragment.
        EventsListFragment online = (EventsListFragment) find(main, EventsListFragment.class);
        // Two served events must be in the list before a row is clicked.
        await(() -> online.getAdapterItemCount() == 2);
        RecyclerView events = online.getView().findViewById(R.id.rv_events_list);

        row(events, 0).findViewById(R.id.cv_events_item).performClick();
        // nextStarted gives the intent started for that class; open fails with a message when it
        // is null.
        ExerciseWebViewActivity page = open(ExerciseWebViewActivity.class,
            nextStarted(ExerciseWebViewActivity.class));

        // The loaded URL is the activity page with entry=2 appended after the activityId.
        assertEquals("https://127.0.0.1/digixtalk/page/activity?activityId=601&entry=2",
            shadowOf(webViewOf(page)).getLastLoadedUrl());
        // Activity 601 is shared: its detail, asked by the page's activityId, shows the share button.
        assertEquals(View.VISIBLE, page.findViewById(R.id.ivRight).getVisibility());
    }

    @Test
    public void homePageOpensTheSpecialFeaturePage() {
        MainActivity main = mainTab(0);
        RecyclerView home = main.findViewById(R.id.rvPage);
        RecyclerView[] features = new RecyclerView[1];
        // A one-element array lets the lambda keep the list it found, since a lambda cannot assign
        // a local variable; await repeats until specialFeatures returns non-null.
        await(() -> (features[0] = specialFeatures(home)) != null);

        row(features[0], 0).performClick();
        SpecialFeatureWebViewActivity page = open(SpecialFeatureWebViewActivity.class,
            nextStarted(SpecialFeatureWebViewActivity.class));

        // The feature page URL carries entry=3 and the bannerId of the clicked feature.
        assertEquals("https://127.0.0.1/digixtalk/page/feature?entry=3&bannerId=1201",
            shadowOf(webViewOf(page)).getLastLoadedUrl());
    }

    /** The main screen, on the tab of that index, as its tab bar opens it. */
    private static MainActivity mainTab(int index) {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((LinearLayout) main.findViewById(R.id.ll_main_tab)).getChildAt(index).performClick();
        // Eight rounds of frames move the paused clock two seconds, about 320 ms of real time, so
        // the tab's content can load and lay out.
        frames(8);
        return main;
    }

    private static Fragment find(FragmentActivity activity, Class<? extends Fragment> type) {
        // Popping from the head and appending children at the tail makes this a breadth-first
        // search, so the shallowest matching fragment wins; an AssertionError is thrown when none
        // matches.
        java.util.Deque<Fragment> fragments = new java.util.ArrayDeque<>(activity.getSupportFragmentManager().getFragments());
        while (!fragments.isEmpty()) {
            Fragment fragment = fragments.pop();
            if (type.isInstance(fragment)) {
                return fragment;
            }
            fragments.addAll(fragment.getChildFragmentManager().getFragments());
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    /** The home page row that lists the special features, once it holds them. */
    private static RecyclerView specialFeatures(RecyclerView home) {
        // Each row is bound through row(); null is returned while no row yet holds a non-empty
        // SpecialsBannerAdapter list, and the await in the test tries again.
        for (int position = 0; position < home.getAdapter().getItemCount(); position++) {
            RecyclerView list = row(home, position).findViewById(R.id.rv_row);
            // findViewById returns null for rows without rv_row, and those rows are skipped.
            if (list != null && list.getAdapter() instanceof SpecialsBannerAdapter
                && list.getAdapter().getItemCount() > 0) {
                return list;
            }
        }
        return null;
    }

    private static <T extends WebViewActivity<?>> T open(Class<T> screen, String url) {
        // The two extras the web activities are opened with: the page URL and the progress flag.
        return open(screen, new Intent(RuntimeEnvironment.getApplication(), screen)
            .putExtra("key_url_rote", url)
            .putExtra("key_has_progress", true));
    }

    private static <T extends WebViewActivity<?>> T open(Class<T> screen, Intent intent) {
        // A null intent means the click started no activity of that class.
        assertNotNull("not opened: " + screen.getSimpleName(), intent);
        T activity = Robolectric.buildActivity(screen, intent).setup().get();
        // Results of the stand-in backend come back on the main thread.
        frames(20);
        return activity;
    }

    /** Lets the main looper run with the clock moving, so that answers arrive and frames lay out. */
    private static void frames(int count) {
        for (int i = 0; i < count; i++) {
            // idleFor moves the clock 250 ms and runs the tasks due by then; the real sleep gives
            // other threads time to post their answers.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250));
            try {
                Thread.sleep(40);
            } catch (InterruptedException e) {
                // Restores the interrupt flag so the caller can still see the interruption.
                Thread.currentThread().interrupt();
            }
        }
    }

    private static WebView webViewOf(WebViewActivity<?> activity) {
        // The web view is expected to be the first child of the group view; the cast fails if
        // anything else sits there.
        return (WebView) ((ViewGroup) activity.findViewById(R.id.group)).getChildAt(0);
    }

    private static WebResourceRequest request(String url) {
        // Only the URL varies from call to call; the other methods describe a user-initiated
        // main-frame GET with no headers and no redirect.
        return new WebResourceRequest() {
            @Override
            public Uri getUrl() {
                return Uri.parse(url);
            }

            @Override
            public boolean isForMainFrame() {
                return true;
            }

            @Override
            public boolean isRedirect() {
                return false;
            }

            @Override
            public boolean hasGesture() {
                return true;
            }

            @Override
            public String getMethod() {
                return "GET";
            }

            @Override
            public Map<String, String> getRequestHeaders() {
                return Collections.emptyMap();
            }
        };
    }
}

package com.huawei.cloudtwopizza.storm.digixtalk.web;

import static com.huawei.cloudtwopizza.storm.digixtalk.TestSteps.signIn;
import static com.huawei.cloudtwopizza.storm.digixtalk.TestSteps.startBackend;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.huawei.cloudtwopizza.storm.digixtalk.R;
import com.huawei.cloudtwopizza.storm.digixtalk.common.utils.UrlConfig;
import com.huawei.cloudtwopizza.storm.digixtalk.common.webview.manager.WebviewManager;
import com.huawei.cloudtwopizza.storm.digixtalk.common.webview.view.ExerciseWebViewActivity;
import com.huawei.cloudtwopizza.storm.digixtalk.common.webview.view.WebViewActivity;
import com.huawei.cloudtwopizza.storm.digixtalk.libaccount.AccountManager;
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
 * cookies, plain http pages and foreign hosts stay out, and an exercise page's share link opens the
 * share dialog.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class WebPagesTest {
    private StandInBackend backend;

    @Before
    public void setUp() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AppContext.init(app);
        WebviewManager.getInstance().init(app);
        backend = startBackend();
        // The account manager lives as long as the process.
        AccountManager.getInstance().logout(false);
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

        WebView webView = webViewOf(open(WebViewActivity.class, url));

        assertEquals(url, shadowOf(webView).getLastLoadedUrl());
        assertTrue(CookieManager.getInstance().getCookie(url).contains("version="));
    }

    @Test
    public void plainHttpPagesAndForeignHostsStayOut() {
        WebView webView = webViewOf(open(WebViewActivity.class, UrlConfig.getHttpBaseUrl() + "digixtalk/page/about"));
        assertNull(shadowOf(webView).getLastLoadedUrl());

        WebViewClient client = shadowOf(webView).getWebViewClient();
        assertTrue(client.shouldOverrideUrlLoading(webView, request("https://example.org/offer")));
        assertFalse(client.shouldOverrideUrlLoading(webView, request("https://localhost/digixtalk/page/next")));
    }

    @Test
    public void exercisePageShareLinkOpensTheShareDialog() {
        signIn();
        ExerciseWebViewActivity activity = open(ExerciseWebViewActivity.class,
            "https://localhost/digixtalk/page/activity?activityId=601");
        WebView webView = webViewOf(activity);

        assertTrue(shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView,
            request("exerxiseshare://com.huawei.cloudtwopizza.storm.digixtalk")));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

        assertTrue(activity.getSupportFragmentManager().getFragments().stream()
            .anyMatch(fragment -> fragment instanceof ShareDialogFragment && fragment.isAdded()));
    }

    private static <T extends WebViewActivity<?>> T open(Class<T> screen, String url) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen)
            .putExtra("key_url_rote", url)
            .putExtra("key_has_progress", true);
        T activity = Robolectric.buildActivity(screen, intent).setup().get();
        // Results of the stand-in backend come back on the main thread.
        for (int i = 0; i < 50; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        return activity;
    }

    private static WebView webViewOf(WebViewActivity<?> activity) {
        return (WebView) ((ViewGroup) activity.findViewById(R.id.group)).getChildAt(0);
    }

    private static WebResourceRequest request(String url) {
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

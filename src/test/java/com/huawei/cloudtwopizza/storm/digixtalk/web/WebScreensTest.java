/*
 * Opens three web activities and reads what their WebView loaded: the smart robot page, the
 * privacy page and a special feature page. One StandInBackend, started in BeforeClass and stopped
 * in AfterClass, is shared by every test in the class. open advances the paused main looper with
 * short real sleeps, findWebView walks the view tree, and loadedUrl fails when no web view exists.
 * The special-feature test then calls the bridge registered under bridgeObj the way a page would,
 * and checks that the share button appears.
 */
package com.huawei.cloudtwopizza.storm.digixtalk.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.huawei.cloudtwopizza.storm.digixtalk.R;
import com.huawei.cloudtwopizza.storm.digixtalk.TestSteps;
import com.huawei.cloudtwopizza.storm.digixtalk.common.webview.view.PrivacyWebView;
import com.huawei.cloudtwopizza.storm.digixtalk.common.webview.view.SmartRobotActivity;
import com.huawei.cloudtwopizza.storm.digixtalk.common.webview.view.SpecialFeatureWebViewActivity;
import com.huawei.cloudtwopizza.storm.digixtalk.web.jsbridge.JsBridge;

import digixtalk.backend.StandInBackend;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.LooperMode;

import java.time.Duration;

/**
 * The web screens no other test opens: the smart robot page, the privacy page without a head, and
 * a special feature page, whose share button shows once the page reports its info.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class WebScreensTest {
    /**
     * Static because BeforeClass and AfterClass are static, which makes all tests share this one
     * backend.
     */
    private static StandInBackend backend;

    @BeforeClass
    public static void startBackend() throws Exception {
        backend = StandInBackend.start();
    }

    @AfterClass
    public static void stopBackend() {
        backend.stop();
    }

    private static <T extends Activity> T open(Class<T> screen, Intent intent) {
        T activity = Robolectric.buildActivity(screen, intent).setup().get();
        // 20 rounds move the clock two seconds and sleep about 400 ms in real time, so that
        // answers and layout can arrive.
        for (int i = 0; i < 20; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        return activity;
    }

    private static WebView findWebView(View view) {
        // Depth-first over the children in order, so the first WebView found wins; null when the
        // tree holds none.
        if (view instanceof WebView) {
            return (WebView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                WebView found = findWebView(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static String loadedUrl(Activity activity) {
        WebView webView = findWebView(activity.getWindow().getDecorView());
        assertNotNull("no web view", webView);
        // The shadow's last loaded URL is null when nothing was loaded, which the callers check
        // separately.
        return shadowOf(webView).getLastLoadedUrl();
    }

    @Test
    public void smartRobotOpensTheRobotPage() {
        // The intent the "my" page sends.
        SmartRobotActivity activity = open(SmartRobotActivity.class,
            new Intent(RuntimeEnvironment.getApplication(), SmartRobotActivity.class));

        String loaded = loadedUrl(activity);
        assertNotNull("nothing loaded", loaded);
        // The URL must start with the robot URI string resource; passing loaded as the message
        // shows the actual URL on failure.
        assertTrue(loaded, loaded.startsWith(activity.getString(R.string.huawei_smart_rebot_uri)));
        // The page takes the window below the title.
        TestSteps.assertOnScreen(activity.findViewById(R.id.fl_webview));
        // The robot page is asked for the light theme through its query.
        assertTrue(loaded, loaded.contains("themeName=light"));
    }

    @Test
    public void privacyPageLoadsWithoutTheHead() {
        String url = "https://localhost/legal/privacy";
        PrivacyWebView activity = open(PrivacyWebView.class,
            new Intent(RuntimeEnvironment.getApplication(), PrivacyWebView.class).putExtra("key_url_rote", url));

        assertEquals(url, loadedUrl(activity));
        // The privacy screen hides its head group entirely, not just makes it invisible.
        assertEquals(View.GONE, activity.findViewById(R.id.rl_head).getVisibility());
    }

    @Test
    public void specialFeatureInfoShowsTheShareButton() {
        String url = "https://localhost/digixtalk/page/newYearIdea?bannerId=5";
        // The intent of the special feature route.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SpecialFeatureWebViewActivity.class)
            .putExtra("key_url_rote", url)
            .putExtra("key_has_progress", true)
            .putExtra("key_is_theme_light", true);
        SpecialFeatureWebViewActivity activity = open(SpecialFeatureWebViewActivity.class, intent);
        WebView webView = findWebView(activity.getWindow().getDecorView());
        assertEquals(url, shadowOf(webView).getLastLoadedUrl());
        View share = activity.findViewById(R.id.ivRight);
        // Before the page reports its info, the share button is either invisible or gone.
        assertTrue(share.getVisibility() != View.VISIBLE);

        // The activity added this bridge to the web view under bridgeObj; calling androidNative on
        // it directly stands in for the page's script call.
        JsBridge bridge = (JsBridge) shadowOf(webView).getJavascriptInterface("bridgeObj");
        bridge.androidNative("festival:info", "{\"id\":5,\"title\":\"New year ideas\"}");
        // Runs any main-thread work queued by the handler, so the share button's visibility has
        // changed before it is checked.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(View.VISIBLE, share.getVisibility());
    }
}

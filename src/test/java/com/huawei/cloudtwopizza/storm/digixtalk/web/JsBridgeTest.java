/*
 * Builds a JsBridge around a WebView and calls its androidNative entry point directly with
 * service:action names, as a page script would. Each test first loads a URL into the web view,
 * which sets the page host the bridge judges. The tests check that the built-in app and device
 * services answer in strings on an app host, that a registered handler receives the action and the
 * data, and that a foreign host gets an empty string back.
 */
package com.huawei.cloudtwopizza.storm.digixtalk.web;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.webkit.WebView;

import com.huawei.cloudtwopizza.storm.digixtalk.common.utils.UrlConfig;
import com.huawei.cloudtwopizza.storm.digixtalk.web.jsbridge.JsBridge;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import unnamed.AppContext;
import unnamed.JsHandler;

/**
 * Calls from a page into the JS bridge: the app and device services answer pages of the app's own
 * hosts, and pages of other hosts get nothing.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class JsBridgeTest {
    private WebView webView;

    private JsBridge bridge;

    @Before
    public void setUp() {
        AppContext.init(RuntimeEnvironment.getApplication());
        webView = new WebView(RuntimeEnvironment.getApplication());
        // A new bridge for each test, so a service registered in one test is not present in
        // another.
        bridge = new JsBridge(webView);
    }

    @Test
    public void appPageGetsAnswersFromTheServices() {
        // A page under the app's own base URL, so the built-in services are expected to answer it.
        webView.loadUrl(UrlConfig.getHttpBaseUrl() + "digixtalk/page/about");

        // Every answer comes back as a string: the version text, the login state as the text
        // false, and the configuration as JSON.
        assertEquals("1.0.0", bridge.androidNative("app:getVersion", ""));
        assertEquals("false", bridge.androidNative("app:isLogin", ""));
        assertEquals("{\"isDark\":0}", bridge.androidNative("device:getConfiguration", ""));
    }

    @Test
    public void registeredHandlerGetsThePageData() {
        StringBuilder received = new StringBuilder();
        bridge.registerService("festival", new JsHandler() {
            @Override
            public Object handle(String action, String data) {
                received.append(action).append(' ').append(data);
                // The base handler's result is null, which the bridge hands back to the page as
                // the text null.
                return super.handle(action, data);
            }
        });
        webView.loadUrl("http://localhost/festival");

        // festival:info is split into the service name festival, which picks the handler, and the
        // action info; the data string reaches the handler unchanged.
        assertEquals("null", bridge.androidNative("festival:info", "{\"id\":7}"));
        assertEquals("info {\"id\":7}", received.toString());
    }

    @Test
    public void pageOfAnotherHostGetsNothing() {
        webView.loadUrl("https://example.org/page");

        // Both the registered service and a built-in one answer a foreign host with an empty
        // string, not null.
        assertEquals("", bridge.androidNative("festival:info", ""));
        assertEquals("", bridge.androidNative("app:isLogin", ""));
    }
}

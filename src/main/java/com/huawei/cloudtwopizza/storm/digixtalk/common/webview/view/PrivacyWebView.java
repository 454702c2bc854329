/*
 * Web view activity with the head bar hidden, because shouldShowHead returns false.
 */
package com.huawei.cloudtwopizza.storm.digixtalk.common.webview.view;

public class PrivacyWebView extends WebViewActivity {
    @Override
    protected boolean shouldShowHead() {
        return false;
    }
}

/*
 * Hosts a special-feature web page that describes itself through the JS bridge. The page calls the
 * "festival" service with action "info" and JSON data, and parseFeatureInfo turns this into a
 * SpecialFeatureEntity on the UI thread. A parsed entity enables the share button, while a failed
 * parse hides it. Once a feature is known, the time from onResume to onPause is reported, and
 * every resume sets an isShare=true cookie for the page URL.
 */
package com.huawei.cloudtwopizza.storm.digixtalk.common.webview.view;

import android.text.TextUtils;
import android.view.View;
import android.webkit.CookieManager;
import android.widget.ImageView;

import com.huawei.cloudtwopizza.storm.digixtalk.R;
import com.huawei.cloudtwopizza.storm.digixtalk.account.AccountLoginGuard;
import com.huawei.cloudtwopizza.storm.digixtalk.common.entity.SpecialFeatureEntity;
import com.huawei.cloudtwopizza.storm.digixtalk.talk.presenter.TalkProxyPresenter;
import com.huawei.cloudtwopizza.storm.digixtalk.talk.view.CommonTopTitle;
import com.huawei.cloudtwopizza.storm.digixtalk.web.jsbridge.JsBridge;
import com.huawei.secure.android.common.intent.SafeIntent;

import unnamed.TimeSyncUtils;
import unnamed.AccessibilityUtils;
import unnamed.ViewUtils;
import unnamed.EventType;
import unnamed.JsHandler;
import unnamed.EventTracker;
import unnamed.SafeClickListener;
import unnamed.ShareDialogFragment;
import unnamed.JsonUtil;

/**
 * Web page of a special feature, shareable once the page reports its info.
 */
public class SpecialFeatureWebViewActivity extends WebViewActivity<TalkProxyPresenter> {

    private CommonTopTitle titleBar;
    private ImageView shareButton;

    private final ShareDialogFragment shareHelper = new ShareDialogFragment();

    private SpecialFeatureEntity feature;

    private long resumeTime = 0;
    private JsBridge jsBridge;

    @Override
    protected TalkProxyPresenter createPresenter() {
        return new TalkProxyPresenter();
    }

    @Override
    protected void setupViews(boolean isNightTheme, SafeIntent intent) {
        titleBar = findViewById(R.id.ctt_title);
        titleBar.clearBackground();
        shareButton = findViewById(R.id.ivRight);

        createWebView(true, true);

        jsBridge = new JsBridge(webView);
        // Handles only "info" itself. Every action, "info" included, is still passed on to the
        // base handler.
        jsBridge.registerService("festival", new JsHandler() {
            @Override
            public Object handle(String action, String data) {
                if ("info".equals(action)) {
                    parseFeatureInfo(data);
                }

                return super.handle(action, data);
            }
        });

        AccessibilityUtils.announceAccessibilityEvent(titleBar);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_exercise_webview;
    }

    private void updateTitle() {
        // Accounts that AccountLoginGuard reports as restricted never see the share button.
        if (AccountLoginGuard.isRestricted()) {
            return;
        }

        ViewUtils.setVisibility(shareButton, View.VISIBLE);
        ViewUtils.setOnClickListener(shareButton, new SafeClickListener() {
            @Override
            public void onSafeClick(View view) {
                if (AccountLoginGuard.isLoggedIn()) {
                    shareFeature();
                    EventTracker.reportSpecialFeatureShareClick(feature);
                } else {
                    EventTracker.reportLoginType("立即登录");
                    if (AccountLoginGuard.checkLoginOrNetwork()) {
                        finish();
                    }
                }
            }
        });
    }

    private void shareFeature() {
        // isAdded stops a second dialog from opening while one is already showing.
        if (shareHelper.isAdded()) {
            return;
        }
        if (feature == null) {
            return;
        }

        shareHelper.setRequestCode(EventType.SHARE_ACTIVITY.getValue());
        ShareDialogFragment.showSpecialFeature(getHostFragmentManager(), shareHelper, feature);
    }

    @Override
    protected void onPause() {
        super.onPause();

        if (feature == null) {
            return;
        }

        // Subtracts the synced-clock reading taken in onResume. Values below 1 are not reported.
        long duration = TimeSyncUtils.getInstance().getSyncedTime() - resumeTime;
        if (duration < 1) {
            return;
        }

        EventTracker.reportSpecialFeatureDuration(feature, duration);
    }

    @Override
    protected void onResume() {
        // Taken before super.onResume so that onPause measures the full span from this point.
        resumeTime = TimeSyncUtils.getInstance().getSyncedTime();
        super.onResume();
        setShareCookie(url);
    }

    private void parseFeatureInfo(String data) {
        // Runs on the UI thread because it changes view visibility and the feature field that the
        // share click handler reads.
        runOnUiThread(() -> {
            feature = JsonUtil.fromJson(data, SpecialFeatureEntity.class);
            if (feature == null) {
                // INVISIBLE keeps the button's space in the layout while hiding it.
                ViewUtils.setVisibility(shareButton, View.INVISIBLE);
            } else {
                // The feature takes the page URL current at parse time as its action URL.
                feature.setActionUrl(url);
                updateTitle();
            }
        });
    }

    private void setShareCookie(String url) {
        if (TextUtils.isEmpty(url)) {
            return;
        }

        CookieManager.getInstance()
                .setCookie(url, "isShare=true");
    }
}

/*
 * Adds the header of a short-video feed screen on top of ClipVideoFragment: a text logo, a search
 * box and a status-bar spacer sized to the real status bar. The logo animation and search hint are
 * refreshed when the intent is handled and again each time the fragment becomes visible, so the
 * hint follows the value held by AccountManager. Clicks are routed through one switch. The logo
 * reports analytics and opens a web page, search opens ExploreSearchActivity, and refresh calls
 * loadIfEmpty.
 */
package com.huawei.cloudtwopizza.storm.digixtalk.clip.view;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.huawei.cloudtwopizza.storm.digixtalk.R;
import com.huawei.cloudtwopizza.storm.digixtalk.analysis.AnalyticsReporter;
import com.huawei.cloudtwopizza.storm.digixtalk.common.webview.view.WebViewActivity;
import com.huawei.cloudtwopizza.storm.digixtalk.explore.view.ExploreSearchActivity;
import com.huawei.cloudtwopizza.storm.digixtalk.libaccount.AccountManager;
import com.huawei.secure.android.common.intent.SafeBundle;

import unnamed.AnimationHelper;
import unnamed.AppPrefs;
import unnamed.DensityUtils;

public class ClipFragment extends ClipVideoFragment {
    private ImageView logoView;
    private TextView searchView;

    public ClipFragment() {
    }

    @Override
    protected void onVisible() {
        super.onVisible();
        // onVisible can fire before the root view exists; returning here skips both the hint
        // update and the animation.
        if (!hasRootView()) {
            return;
        }
        loadLogo();
    }

    @Override
    protected void handleIntent(SafeBundle savedInstanceState) {
        // Also sets the hint and logo exposure on first load. loadLogo tolerates views that are
        // not found yet.
        super.handleIntent(savedInstanceState);
        loadLogo();
    }

    @Override
    public void initView() {
        super.initView();
        // Sizes the spacer before the header views are looked up; it returns early and changes
        // nothing if the spacer or a positive height is missing.
        adjustStatusBar();
        logoView = (ImageView) findView(R.id.iv_text_logo);
        searchView = (TextView) findView(R.id.search);
        // Both views share the base class's click listener, which ends up in onClick below.
        logoView.setOnClickListener(createClickListener());
        searchView.setOnClickListener(createClickListener());
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_text_logo:
                AnalyticsReporter.reportLogoClick(1);
                openWebPage();
                break;
            case R.id.search:
                startActivity(new Intent(getContext(), ExploreSearchActivity.class));
                break;
            // This class sets no listener on the refresh id itself, but a click on it is still
            // handled here.
            case R.id.refresh:
                loadIfEmpty();
                break;
            default:
                break;
        }
    }

    private void adjustStatusBar() {
        View statusBar = findView(R.id.status_bar);
        if (statusBar == null) {
            return;
        }
        int height = DensityUtils.getStatusBarHeight();
        // A height of zero or less means none was reported, so the layout's own spacer height is
        // kept.
        if (height <= 0) {
            return;
        }
        ViewGroup.LayoutParams params = statusBar.getLayoutParams();
        params.height = height;
        statusBar.setLayoutParams(params);
    }

    private void loadLogo() {
        updateSearchHint();
        if (logoView == null) {
            return;
        }
        // The string key chooses which animation AnimationHelper plays on the logo.
        AnimationHelper.getInstance().playAnimation(logoView, "short_video_logo");
    }

    private void openWebPage() {
        Intent intent = new Intent(getContext(), WebViewActivity.class);
        // The page URL is the release HTTP base URL from AppPrefs, opened with key_has_progress
        // true and key_is_light false.
        intent.putExtra("key_url_rote", AppPrefs.getHttpBaseUrlRelease());
        intent.putExtra("key_has_progress", true);
        intent.putExtra("key_is_light", false);
        startActivity(intent);
    }

    @Override
    protected int getHeaderLayoutId() {
        return R.layout.fragment_clip_layout;
    }

    private void updateSearchHint() {
        String albumName = AccountManager.getInstance().getSearchHint();
        // An empty or null hint leaves the current text in place. searchView is still null when
        // this runs before initView.
        if (!TextUtils.isEmpty(albumName) && searchView != null) {
            searchView.setText(albumName);
        }
    }
}

/*
 * A WebViewFragment that shows a page with an optional title bar and a progress bar. The title
 * choice comes from loadFromIntent's "key_has_title" extra, or from saved state after recreation,
 * and handleIntent applies it again once the views exist. Page titles from the web view replace
 * the title text only when WebViewManager.isPlainTitle accepts them. Load progress drives the bar,
 * which hides at 100.
 */
package com.huawei.cloudtwopizza.storm.digixtalk.privacy;

import android.os.Bundle;
import android.view.View;
import android.widget.ProgressBar;

import com.huawei.cloudtwopizza.storm.digixtalk.R;
import com.huawei.cloudtwopizza.storm.digixtalk.talk.view.CommonTopTitle;
import com.huawei.cloudtwopizza.storm.digixtalk.web.WebViewFragment;
import com.huawei.secure.android.common.intent.SafeIntent;
import com.huawei.secure.android.common.intent.SafeBundle;

import unnamed.ResourceUtils;
import unnamed.WebViewManager;

public class PrivacyContentFragment extends WebViewFragment {
    private CommonTopTitle titleBar;

    private ProgressBar progressBar;

    /**
     * Defaults to true, matching the extra's default in loadFromIntent.
     */
    private boolean hasTitle = true;

    private void setTitleBarVisible(boolean isShow) {
        if (titleBar != null) {
            titleBar.setLeftTitleVisibility(isShow ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Extras default to showing the title. This can run before initView, while titleBar is still
     * null; setTitleBarVisible skips it then, and the visibility is applied again in handleIntent(SafeBundle).
     */
    void loadFromIntent(SafeIntent intent) {
        hasTitle = intent.getBooleanExtra("key_has_title", true);
        loadUrl(intent.getStringExtra("key_url"));
        setTitleBarVisible(hasTitle);
    }

    @Override
    protected void handleIntent(SafeBundle savedInstanceState) {
        // A restored value wins over the current one, and the title is shown right away if it is
        // on.
        if (savedInstanceState != null) {
            hasTitle = savedInstanceState.getBoolean("key_has_title", hasTitle);

            if (titleBar != null && hasTitle) {
                titleBar.showLeftTitle();
            }
        }

        super.handleIntent(savedInstanceState);
        // Applied after the parent handles the state, so the final visibility follows hasTitle.
        setTitleBarVisible(hasTitle);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Saved under the same key that handleIntent(SafeBundle) reads back, so the title choice survives
        // recreation.
        outState.putBoolean("key_has_title", hasTitle);
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onTitleReceived(String title) {
        if (titleBar == null) {
            return;
        }

        // Titles that are not plain are ignored. The title is shown again unless its view
        // currently has focus.
        if (WebViewManager.isPlainTitle(title)) {
            titleBar.setLeftTitle(title);
            if (titleBar.getLeftTitle() == null || !titleBar.getLeftTitle().hasFocus()) {
                titleBar.showLeftTitle();
            }
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_privacy_content;
    }

    @Override
    public void initView() {
        super.initView();

        titleBar = (CommonTopTitle) findView(R.id.ctt_title);
        progressBar = (ProgressBar) findView(R.id.progressBar);

        titleBar.setBackgroundColor(ResourceUtils.getColor(R.color.white));

        // Clicks, including those on the ll_left area, reach onClick through createClickListener.
        titleBar.setOnClickListener(createClickListener());
    }

    @Override
    protected void onProgressChanged2(int newProgress) {
        if (progressBar == null) {
            return;
        }

        progressBar.setProgress(newProgress);

        // The bar hides at 100. Below 100 it is made visible only if it is not already, which
        // saves a visibility change on every update.
        if (newProgress == 100) {
            progressBar.setVisibility(View.GONE);
        } else {
            if (progressBar.getVisibility() == View.VISIBLE) {
                return;
            }
            progressBar.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onClick(View view) {
        // Only the ll_left view reacts, by calling needsLogin; other clicks are ignored.
        if (view.getId() == R.id.ll_left) {
            needsLogin();
        }
    }
}

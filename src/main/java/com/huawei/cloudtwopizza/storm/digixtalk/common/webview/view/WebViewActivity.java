package com.huawei.cloudtwopizza.storm.digixtalk.common.webview.view;

import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;

import com.huawei.cloudtwopizza.storm.digixtalk.R;
import com.huawei.cloudtwopizza.storm.digixtalk.base.activity.BasePresenterActivity;
import com.huawei.cloudtwopizza.storm.digixtalk.base.mvp.presenter.ProxyPresenter;
import com.huawei.cloudtwopizza.storm.digixtalk.common.webview.manager.WebviewManager;
import com.huawei.secure.android.common.intent.SafeIntent;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Web page screen: loads the URL passed as "key_url_rote" into a whitelisted WebView from
 * WebviewManager, with an optional progress bar ("key_has_progress") and the page title in the
 * head bar. Back goes back in the page history first.
 *
 * @param <P> presenter type; this screen itself sends no requests
 */
public class WebViewActivity<P extends ProxyPresenter> extends BasePresenterActivity<P> {
    ProgressBar mProgressBar;
    FrameLayout mGroup;
    ImageView mIvLeft;
    LinearLayout mLlLeft;
    RelativeLayout mRlHead;
    TextView mTvLeft;

    protected WebView webView;
    /** The page URL from the launch intent. */
    protected String url;
    /** The URL's query, without "?", or null when it has none. */
    protected String queryString;
    /** The query's "key=value" pairs. */
    protected List<String> queryParamList = new ArrayList<>();

    private boolean urlMatched;

    @Override
    protected P createPresenter() {
        return null;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_exercise_webview;
    }

    @Override
    public void initView() {
        mProgressBar = findViewById(R.id.pb_wv_progress_bar);
        mGroup = findViewById(R.id.group);
        mIvLeft = findViewById(R.id.iv_wv_left);
        mLlLeft = findViewById(R.id.ll_wv_left);
        mRlHead = findViewById(R.id.rl_head);
        mTvLeft = findViewById(R.id.tv_title_bar);
        if (mLlLeft != null) {
            mLlLeft.setOnClickListener(this::onViewClicked);
        }
        if (mRlHead != null) {
            mRlHead.setVisibility(shouldShowHead() ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    protected void handleIntent(com.huawei.secure.android.common.intent.SafeBundle bundle, SafeIntent intent) {
        url = intent.getStringExtra("key_url_rote");
        if (!TextUtils.isEmpty(url)) {
            queryString = Uri.parse(url).getEncodedQuery();
            if (!TextUtils.isEmpty(queryString)) {
                queryParamList = new ArrayList<>(Arrays.asList(queryString.split("&")));
            }
        }
        setupViews(intent.getBooleanExtra("key_is_light", false), intent);
        if (webView != null && !TextUtils.isEmpty(url)) {
            WebviewManager.getInstance().syncCookies(url);
            webView.loadUrl(url);
        }
    }

    /**
     * Builds the page views; the plain screen only creates the WebView.
     */
    protected void setupViews(boolean isLight, SafeIntent intent) {
        createWebView(true, intent.getBooleanExtra("key_has_progress", false));
    }

    /**
     * Puts a new WebView into the page container; the head bar shows the page title when
     * showTitle is set, the progress bar follows loading when showProgress is set.
     */
    protected void createWebView(boolean showTitle, boolean showProgress) {
        if (mGroup == null) {
            return;
        }
        WebviewManager manager = WebviewManager.getInstance();
        webView = manager.attachWebView(mGroup, showProgress ? mProgressBar : null, showTitle ? mTvLeft : null,
                this, manager.getWhitelist());
        if (mProgressBar != null && !showProgress) {
            mProgressBar.setVisibility(View.GONE);
        }
    }

    protected boolean shouldShowHead() {
        return true;
    }

    /**
     * Told by WebviewManager whether the loaded URL starts with a configured video prefix.
     */
    public void setUrlMatched(boolean urlMatched) {
        this.urlMatched = urlMatched;
    }

    public FragmentManager getHostFragmentManager() {
        return getSupportFragmentManager();
    }

    public void onViewClicked(View view) {
        if (view.getId() == R.id.ll_wv_left) {
            onBackPressed();
        }
    }

    @Override
    public void onBackPressed() {
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        WebviewManager.getInstance().releaseWebView(webView);
        webView = null;
        super.onDestroy();
    }
}

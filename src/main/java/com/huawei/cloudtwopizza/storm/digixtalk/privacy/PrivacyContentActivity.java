/*
 * Hosts a single web fragment that shows a privacy or agreement page. start packs the URL, title
 * flag and page-kind flags into extras. handleIntent uses a LocalWebFragment for local pages
 * inside the app and a PrivacyContentFragment for other pages inside the app. When the page is not
 * inside the app, it uses a PrivacyContentFragment with the URL replaced by the privacy agreement
 * URL and no title. Result code 90000000 closes the activity; other results go to the base class.
 */
package com.huawei.cloudtwopizza.storm.digixtalk.privacy;

import android.content.Context;
import android.content.Intent;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.huawei.cloudtwopizza.storm.digixtalk.R;
import com.huawei.cloudtwopizza.storm.digixtalk.base.activity.BaseActivity;
import com.huawei.cloudtwopizza.storm.digixtalk.common.utils.PrivacyLinkUtils;
import com.huawei.cloudtwopizza.storm.digixtalk.web.LocalWebFragment;
import com.huawei.secure.android.common.intent.SafeIntent;
import com.huawei.secure.android.common.intent.IntentUtils;
import com.huawei.secure.android.common.intent.SafeBundle;

import unnamed.AccountAwareFragment;
import unnamed.DarkModeUtils;
import unnamed.ResourceUtils;

public class PrivacyContentActivity extends BaseActivity {
    public static void start(Context ctx, String url, boolean hasTitle, boolean isLocalPage, boolean isAppInside) {
        Intent intent = new Intent(ctx, PrivacyContentActivity.class);
        intent.putExtra("key_url", url);
        intent.putExtra("key_is_local_page", isLocalPage);
        intent.putExtra("key_is_app_inside", isAppInside);
        intent.putExtra("key_has_title", hasTitle);
        // NEW_TASK lets a non-Activity context start this activity. SINGLE_TOP reuses an instance
        // already on top.
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
        IntentUtils.safeStartActivity(ctx, intent);
    }

    @Override
    public boolean isFullscreen() {
        return false;
    }

    @Override
    protected boolean requiresLogin() {
        return false;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_empty;
    }

    @Override
    protected void handleIntent(SafeBundle savedInstanceState, SafeIntent intent) {
        setStatusBarLight(ResourceUtils.getColor(R.color.white), !DarkModeUtils.isDarkMode());

        // Both flags default to false, so an intent without them takes the privacy agreement path
        // below.
        final boolean isLocalPage = intent.getBooleanExtra("key_is_local_page", false);
        final boolean isAppInside = intent.getBooleanExtra("key_is_app_inside", false);

        AccountAwareFragment fragment;
        if (isAppInside) {
            if (isLocalPage) {
                fragment = LocalWebFragment
                    .newInstance(intent.getStringExtra("key_url"), true, false);
            } else {
                fragment = new PrivacyContentFragment();
                ((PrivacyContentFragment) fragment).loadFromIntent(intent);
            }
        } else {
            PrivacyContentFragment privacyContentFragment = new PrivacyContentFragment();
            // The caller's URL and title extras are overwritten on this path, so that input is
            // ignored.
            intent.putExtra("key_url", PrivacyLinkUtils.getPrivacyAgreementUrl());
            intent.putExtra("key_has_title", false);
            privacyContentFragment.loadFromIntent(intent);
            fragment = privacyContentFragment;
        }

        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();

        // The fragment fills content_layout of the otherwise empty activity layout.
        transaction.add(R.id.content_layout, fragment);

        transaction.commit();
    }

    @Override
    public void initView() {
    }

    @Override
    public boolean handleResult(Fragment fragment, int resultCode, Object data) {
        // This code finishes the activity and is reported as handled.
        if (resultCode == 90000000) {
            finish();
            return true;
        }

        return super.handleResult(fragment, resultCode, data);
    }
}

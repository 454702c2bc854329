/*
 * Hosts an IdeaListFragment in an empty layout, passes it the idea name from the launching intent,
 * and closes when that fragment reports function code 1.
 */
package com.huawei.cloudtwopizza.storm.digixtalk.talk.view;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.huawei.cloudtwopizza.storm.digixtalk.R;
import com.huawei.cloudtwopizza.storm.digixtalk.base.activity.BaseActivity;
import com.huawei.secure.android.common.intent.SafeIntent;
import com.huawei.secure.android.common.intent.SafeBundle;

import unnamed.DarkModeUtils;
import unnamed.EventTracker;
import unnamed.ResourceUtils;

/**
 * 闪念列表界面
 */
public class IdeaListActivity extends BaseActivity {

    @Override
    protected void handleIntent(SafeBundle savedInstanceState, SafeIntent safeIntent) {
        String title;
        // The click is reported each time the intent is handled, before the fragment is built.
        EventTracker.reportIdeaListClick();
        // The name is read from getIntent() rather than the safeIntent parameter and is forwarded
        // to the fragment under the same key.
        title = new SafeIntent(getIntent()).getStringExtra("key_idea_name");
        Fragment fragment = new IdeaListFragment();
        Bundle arguments = new Bundle();
        arguments.putString("key_idea_name", title);
        fragment.setArguments(arguments);
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        fragmentTransaction.replace(R.id.content_layout, fragment);
        // The replace is committed even if the state has already been saved, so the fragment is
        // still added in that case.
        fragmentTransaction.commitAllowingStateLoss();
    }

    @Override
    public boolean handleResult(Fragment fragment, int function, Object obj) {
        // Other function codes return false, which marks the result as not handled here.
        if (function == 1) {
            onBackPressed();
            return true;
        }
        return false;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_empty;
    }

    @Override
    public void initView() {
        setStatusBarStyle(0, ResourceUtils.getColor(R.color.white),
                !DarkModeUtils.isDarkMode());
    }
}

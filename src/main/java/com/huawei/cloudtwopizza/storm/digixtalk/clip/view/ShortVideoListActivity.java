/*
 * Hosts ShortVideoListFragment, created with type 1, in content_layout and closes itself when that
 * fragment reports result type 1.
 */
package com.huawei.cloudtwopizza.storm.digixtalk.clip.view;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.huawei.cloudtwopizza.storm.digixtalk.base.activity.BaseActivity;
import com.huawei.secure.android.common.intent.SafeIntent;
import com.huawei.secure.android.common.intent.SafeBundle;
import com.huawei.updatesdk.R;

public class ShortVideoListActivity extends BaseActivity {

    @Override
    protected void handleIntent(SafeBundle savedInstanceState, SafeIntent safeIntent) {
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        // The 1 becomes the fragment's "from" argument.
        fragmentTransaction.replace(R.id.content_layout, ShortVideoListFragment.newInstance(1));
        fragmentTransaction.commit();
    }

    @Override
    public int getLayoutId() {
        // The status bar style is applied here, each time the base class asks for the layout id.
        setStatusBarStyle(0, -1, true);
        return R.layout.activity_clip_short_video_list;
    }

    @Override
    public void initView() {
    }

    @Override
    public boolean handleResult(Fragment fragment, int type, Object params) {
        // ShortVideoListFragment sends type 1 from every click other than refresh, including its
        // back view; other types return false.
        if (type == 1){
            onBackPressed();
            return true;
        }
        return false;
    }
}

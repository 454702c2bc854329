/*
 * Hosts a DigixSceneFragment in the fl_hw_story container under a title bar whose text comes from
 * the "title" extra. initView adds the fragment and finds the title bar. handleIntent then sets
 * the title, so it relies on titleBar having been found already. Clicks on ll_left close the
 * screen.
 */
package com.huawei.cloudtwopizza.storm.digixtalk.exercise.view;

import android.text.TextUtils;
import android.view.View;

import androidx.fragment.app.FragmentTransaction;

import com.huawei.cloudtwopizza.storm.digixtalk.R;
import com.huawei.cloudtwopizza.storm.digixtalk.common.view.WhiteStatusBarActivity;
import com.huawei.cloudtwopizza.storm.digixtalk.talk.view.CommonTopTitle;
import com.huawei.secure.android.common.intent.SafeIntent;

import unnamed.ResourceUtils;

public class HwStoryListActivity extends WhiteStatusBarActivity implements View.OnClickListener {
    private CommonTopTitle titleBar;
    private DigixSceneFragment storyFragment;

    @Override
    protected void handleIntent(com.huawei.secure.android.common.intent.SafeBundle savedInstanceState, SafeIntent intent) {
        showFuncTip();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_huawei_story_list_layout;
    }

    @Override
    public void initView() {
        updateFuncTipStyle();
        titleBar = findViewById(R.id.ctt_title);
        titleBar.setOnClickListener(this);
    }

    private void updateFuncTipStyle() {
        storyFragment = new DigixSceneFragment();
        FragmentTransaction fragmentManager =
                getSupportFragmentManager().beginTransaction();
        // replace removes any fragment already in the container, so only one instance remains.
        // commitAllowingStateLoss lets the commit run even after state has been saved, but then
        // the change may be lost on restore.
        fragmentManager.replace(R.id.fl_hw_story, storyFragment, "HwStoryListFragment");
        fragmentManager.commitAllowingStateLoss();
    }
    private void showFuncTip() {
        String title = getIntent().getStringExtra("title");
        // A null or empty extra falls back to the huawei_series string.
        if (TextUtils.isEmpty(title)) {
            titleBar.setLeftTitle(ResourceUtils.getStringById(R.string.huawei_series));
        } else {
            titleBar.setLeftTitle(title);
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.ll_left) {
            finish();
        }
    }
}

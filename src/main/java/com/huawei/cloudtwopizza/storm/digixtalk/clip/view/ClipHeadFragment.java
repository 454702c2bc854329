/*
 * Builds the header of the clip video screen: a logo that plays a named animation and opens the
 * talk web page, and a rolling search text switcher that opens the search screen with the text it
 * is showing. handleIntent plays the logo animation, subscribes to shared strings that fill the
 * switcher, and turns on the textSwitcherActive gate. onHidden and onVisible pause or resume the
 * switcher directly and flip the gate. onPause and onResume act on the switcher only while the
 * gate is on. The header layout reaches the parent class through getHeaderLayoutId.
 */
package com.huawei.cloudtwopizza.storm.digixtalk.clip.view;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import com.huawei.cloudtwopizza.storm.digixtalk.R;
import com.huawei.cloudtwopizza.storm.digixtalk.common.utils.ContextUtil;
import com.huawei.cloudtwopizza.storm.digixtalk.explore.view.ExploreSearchActivity;
import com.huawei.cloudtwopizza.storm.digixtalk.talk.widget.MyTextSwitcher;
import com.huawei.secure.android.common.intent.SafeBundle;

import unnamed.AppConfig;
import unnamed.AnimationHelper;
import unnamed.EventTracker;
import unnamed.SharedStringStore;
import unnamed.ArrayUtils;
import unnamed.StatusBarUtils;

public class ClipHeadFragment extends ClipVideoFragment {
    private ImageView logoView;
    private MyTextSwitcher searchSwitcher;
    /**
     * Gates onPause and onResume, which pause or resume the switcher only while this is true. It is
     * set after handleIntent, set again in onVisible and cleared in onHidden.
     */
    private boolean textSwitcherActive;

    private void bindViews() {
        // Sizes the status bar placeholder view to the status bar height, so the header content
        // starts below it.
        StatusBarUtils.setViewHeightToStatusBar(findView(R.id.status_bar));
    }

    private void refreshData() {
        // logoView is assigned in initView; until then there is nothing to animate, so the call is
        // skipped.
        if (logoView == null) {
            return;
        }
        AnimationHelper.getInstance().playAnimation(logoView, "short_video_logo");
    }

    @Override
    public void onPause() {
        super.onPause();
        // Because onHidden clears the gate, a lifecycle pause or resume while the fragment is
        // hidden leaves the switcher as onHidden left it.
        if (textSwitcherActive && searchSwitcher != null) {
            searchSwitcher.pause();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (textSwitcherActive && searchSwitcher != null) {
            searchSwitcher.resume();
        }
    }

    @Override
    protected void handleIntent(SafeBundle savedInstanceState) {
        super.handleIntent(savedInstanceState);
        refreshData();
        // Each emission fills the switcher only while its roll list is empty, so later emissions
        // do not replace texts already rolling; null lists and an unbound switcher are ignored.
        SharedStringStore.getInstance()
            .observeStrings(this,
                tags -> {
                    if (tags != null && searchSwitcher != null && ArrayUtils.isEmpty(searchSwitcher.getRollTextList())) {
                        searchSwitcher.setData(tags);
                    }
                });
        textSwitcherActive = true;
    }

    @Override
    public void initView() {
        super.initView();
        bindViews();
        logoView = (ImageView) findView(R.id.logo);
        searchSwitcher = (MyTextSwitcher) findView(R.id.ts_search);

        logoView.setOnClickListener(createClickListener());
        searchSwitcher.setOnClickListener(createClickListener());
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.logo:
                EventTracker.reportDigixTalkHomeClick(1);
                ContextUtil.openTalkWeb(getContext());
                break;
            case R.id.ts_search:
                if (searchSwitcher != null) {
                    // Stores the text shown at the moment of the tap in AppConfig before the
                    // search activity starts.
                    AppConfig.getInstance().setTag(searchSwitcher.getNowText());
                }
                startActivity(new Intent(getContext(), ExploreSearchActivity.class));
                break;
            case R.id.tv_refresh:
                // The refresh view hands off to loadIfEmpty from the parent class.
                loadIfEmpty();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onHidden() {
        super.onHidden();
        if (searchSwitcher != null) {
            searchSwitcher.pause();
        }
        textSwitcherActive = false;
    }

    @Override
    protected void onVisible() {
        super.onVisible();
        // Without a root view the method returns before the gate is set, so a gate cleared by
        // onHidden stays false.
        if (!hasRootView()) {
            return;
        }
        if (searchSwitcher != null) {
            searchSwitcher.resume();
        }
        textSwitcherActive = true;
    }

    @Override
    protected int getHeaderLayoutId() {
        return R.layout.fragment_clip_head_layout;
    }
}

/*
 * Lists all short videos on top of ClipVideoFragment, adding a title bar and a header layout. The
 * type passed to newInstance is stored under "from" and read back into clipType in handleIntent
 * before the base class handles the bundle. A click on the refresh icon reloads the current tab;
 * any other click sends result type 1 to the host, which ShortVideoListActivity answers by going
 * back.
 */
package com.huawei.cloudtwopizza.storm.digixtalk.clip.view;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.huawei.cloudtwopizza.storm.digixtalk.R;
import com.huawei.secure.android.common.intent.SafeBundle;

/**
 * 短视频全部视频列表
 */
public class ShortVideoListFragment extends ClipVideoFragment {
    private int clipType;

    public static ShortVideoListFragment newInstance(int type) {
        ShortVideoListFragment fragment = new ShortVideoListFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("from", type);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void handleIntent(SafeBundle bundle) {
        Bundle arguments = getArguments();
        if (arguments != null) {
            // A missing "from" entry gives 0. Without arguments, clipType stays 0.
            clipType = arguments.getInt("from", 0);
        }
        super.handleIntent(bundle);
    }

    @Override
    public void initView() {
        super.initView();
        ((TextView) findView(R.id.tv_title)).setText(getString(R.string.video_list));
        // The fragment's own onClick handles back_view through the listener from
        // createClickListener.
        findView(R.id.back_view).setOnClickListener(createClickListener());
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_refresh) {
            refreshCurrentTab();
        } else {
            // Any other view, including back_view, sends type 1 with no params.
            sendToHost(1, null);
        }
    }

    @Override
    protected int getHeaderLayoutId() {
        return R.layout.header_short_video_list;
    }
}

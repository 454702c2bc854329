package com.huawei.cloudtwopizza.storm.digixtalk.clip.view;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.huawei.cloudtwopizza.storm.digixtalk.R;

/**
 * 短视频全部视频列表
 */
public class ShortVideoListFragment extends ClipVideoFragment {

    public static ShortVideoListFragment newInstance(int type) {
        ShortVideoListFragment fragment = new ShortVideoListFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("from", type);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void initData(Bundle bundle) {
        Bundle arguments = getArguments();
        if (arguments != null) {
            // A missing "from" entry gives 0. Without arguments, clipType keeps its inherited
            // value.
            clipType = arguments.getInt("from", 0);
        }
    }

    @Override
    public void initView() {
        super.initView();
        ((TextView) findView(R.id.tv_title)).setText(getString(R.string.video_list));
        findView(R.id.back_view).setOnClickListener(createClickListener());
    }

    @Override
    public void onClick(View v) {
        // Every click except the refresh icon, including the back view, dispatches event 1, which
        // the host activity treats as back.
        if (v.getId() == R.id.iv_refresh) {
            refresh();
        } else {
            dispatchEvent(1, null);
        }
    }

    @Override
    protected int getExtraLayoutId() {
        return R.layout.header_short_video_list;
    }
}

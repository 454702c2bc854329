package com.huawei.cloudtwopizza.storm.digixtalk.talk.view;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.huawei.cloudtwopizza.storm.digixtalk.R;
import com.huawei.cloudtwopizza.storm.digixtalk.base.mvp.presenter.ProxyPresenter;
import com.huawei.cloudtwopizza.storm.digixtalk.common.view.BaseTalkListActivity;

/**
 * 全部演讲: all talks on the two pages of BaseTalkListActivity, by play count and by time. The
 * pages load their own lists; the title bar's right button opens the search.
 */
public class AllTalkListActivity extends BaseTalkListActivity<ProxyPresenter> {
    TextView mSearch;

    @Override
    protected ProxyPresenter createPresenter() {
        return null;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_all_talk_list;
    }

    @Override
    public int inflateContentLayout() {
        return getLayoutId();
    }

    @Override
    public void initView() {
        super.initView();
        setLeftTitle(getString(R.string.all_talk_list));
        mSearch = findViewById(R.id.title_menu_right);
        mSearch.setOnClickListener(createClickListener());
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.title_menu_right) {
            startActivity(new Intent(this, AllTalkListSearchActivity.class));
        }
    }
}

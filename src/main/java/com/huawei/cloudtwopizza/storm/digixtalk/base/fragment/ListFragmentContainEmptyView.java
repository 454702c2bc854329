/*
 * Adds an empty-content view and a retry view to the list fragment; both are looked up in
 * initView, and the show and hide helpers do nothing when the layout lacks them.
 */
package com.huawei.cloudtwopizza.storm.digixtalk.base.fragment;

import android.view.View;

import com.huawei.cloudtwopizza.storm.digixtalk.R;
import com.huawei.cloudtwopizza.storm.digixtalk.base.mvp.presenter.ProxyPresenter;

public abstract class ListFragmentContainEmptyView<T extends ProxyPresenter> extends ListFragment<T>
{
    private View emptyView;

    private View retryView;

    protected void hideEmptyView()
    {
        if (emptyView != null)
        {
            emptyView.setVisibility(View.GONE);
        }
    }

    protected void showEmptyView()
    {
        if (emptyView != null)
        {
            emptyView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void initView()
    {
        emptyView = findView(R.id.main_no_content);
        // findView gives null without a root view or a matching id, so the retry listener from
        // createClickListener is set only when the view exists.
        retryView = findView(R.id.tv_retry);
        if (retryView != null)
        {
            retryView.setOnClickListener(createClickListener());
        }
    }
}

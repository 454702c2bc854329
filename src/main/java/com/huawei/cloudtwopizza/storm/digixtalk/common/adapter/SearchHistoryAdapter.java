/*
 * Shows each search history string in the single text view of one row layout; a null entry shows
 * as empty text through CommonViewHolder.setText.
 */
package com.huawei.cloudtwopizza.storm.digixtalk.common.adapter;

import android.content.Context;

import com.huawei.cloudtwopizza.storm.digixtalk.R;

/**
 * Search history adapter.
 *
 */
public class SearchHistoryAdapter extends CommonAdapter<String> {

    public SearchHistoryAdapter(Context context) {
        super(context);
    }

    @Override
    protected int getLayoutId(int viewType) {
        return R.layout.explore_search_history_item;
    }

    @Override
    public void convert(CommonViewHolder holder, String item, int position) {
        holder.setText(R.id.search_history_tv, item);
    }
}

/*
 * Every callback does nothing; both long-click callbacks, including the inherited default for
 * child long clicks, return false, so long presses are left unconsumed.
 */
package com.huawei.cloudtwopizza.storm.digixtalk.common.adapter;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/** 空点击事件. */
public class EmptyItemClickListener implements CommonAdapter.OnItemClickListener {
    @Override
    public void onItemClick(View v, RecyclerView.ViewHolder holder, int position) {
    }

    @Override
    public void onItemChildClick(
            View v, RecyclerView.ViewHolder holder, int position, int which, Object params) {
    }

    @Override
    public boolean onItemLongClick(View v, RecyclerView.ViewHolder holder, int position) {
        return false;
    }
}

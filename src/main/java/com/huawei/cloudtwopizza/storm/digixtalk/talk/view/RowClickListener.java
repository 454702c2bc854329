package com.huawei.cloudtwopizza.storm.digixtalk.talk.view;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.huawei.cloudtwopizza.storm.digixtalk.common.adapter.CommonAdapter;
import com.huawei.cloudtwopizza.storm.digixtalk.common.adapter.EmptyItemClickListener;

/**
 * Hands a row click of a CommonAdapter to a handler of (item, position, view), the form in which
 * TalkFragment writes its row clicks. Rows without an item are ignored.
 */
final class RowClickListener<T> extends EmptyItemClickListener {
    private final CommonAdapter<T> adapter;

    private final Handler<T> handler;

    RowClickListener(CommonAdapter<T> adapter, Handler<T> handler) {
        this.adapter = adapter;
        this.handler = handler;
    }

    @Override
    public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
        T item = adapter.getItem(position);
        if (item != null) {
            handler.onClick(item, position, view);
        }
    }

    interface Handler<T> {
        void onClick(T item, int position, View view);
    }
}

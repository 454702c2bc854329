package com.huawei.cloudtwopizza.storm.digixtalk.base.adapter;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.lang.ref.WeakReference;

/**
 * Holds the adapter's load lock while the list scrolls, so a footer bound mid-scroll asks for no
 * data. When scrolling stops, the adapter checks whether its footer is in view and then asks for
 * the next page.
 */
class LoadMoreScrollListener extends RecyclerView.OnScrollListener {
    private final WeakReference<LoadMoreAdapter> adapterRef;

    LoadMoreScrollListener(LoadMoreAdapter adapter) {
        this.adapterRef = new WeakReference<>(adapter);
    }

    @Override
    public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
        LoadMoreAdapter adapter = adapterRef.get();
        if (adapter == null) {
            return;
        }
        adapter.loadLock = newState;
        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
            adapter.checkLayoutManager(recyclerView.getLayoutManager());
        }
    }
}

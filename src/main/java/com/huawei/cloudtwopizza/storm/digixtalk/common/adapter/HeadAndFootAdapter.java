/*
 * Wraps a content adapter in a RecyclerView adapter that shows header views before it and footer
 * views after it. Positions fall into three bands: headers at [0, headerCount), then content, then
 * footers. Content positions are shifted down by the header count before they are passed on.
 * Header and footer views are stored under their view type, so onCreateViewHolder and the span
 * resolver can tell them from content rows by type alone. When a load-more adapter is present,
 * counts, binding, types, data updates and loading state go to it; otherwise they go to the plain
 * data adapter.
 */
package com.huawei.cloudtwopizza.storm.digixtalk.common.adapter;

import android.view.View;
import android.view.ViewGroup;

import androidx.collection.SparseArrayCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.huawei.cloudtwopizza.storm.digixtalk.common.utils.SpanSizeUtils;

import java.util.List;

public class HeadAndFootAdapter<T> extends RecyclerView.Adapter<CommonViewHolder>
        implements PageableAdapter<HeadAndFootAdapter<T>, T> {

    private CommonAdapter<T> dataAdapter;

    private LoadMoreAdapter<T> loadMoreAdapter;

    /**
     * Header views keyed by view type; keys start at 100000 and rise in insertion order, so
     * keyAt(index) gives the type of the header at that index.
     */
    private SparseArrayCompat<View> headerViews;

    private SparseArrayCompat<View> footerViews;

    public HeadAndFootAdapter(LoadMoreAdapter<T> normalAdapter) {
        this.headerViews = new SparseArrayCompat<>();
        this.footerViews = new SparseArrayCompat<>();
        this.loadMoreAdapter = normalAdapter;
    }

    private boolean isHeaderPosition(int position) {
        return position < getHeaderCount();
    }

    private boolean isFooterPosition(int position) {
        // Example: with 2 headers and 5 content rows, positions 7 and above are footers.
        return position >= getHeaderCount() + getContentCount();
    }

    public int getHeaderCount() {
        return headerViews.size();
    }

    public int getFooterCount() {
        return footerViews.size();
    }

    /**
     * Compares against the wrapped content adapter's count, not the load-more adapter's, so rows
     * past the real items count as load-more rows. Example: 1 header and 10 items make position 11
     * and above load-more rows, but only when hasItems() is true.
     */
    private boolean isLoadMorePosition(int position) {
        return loadMoreAdapter != null && loadMoreAdapter.hasItems()
                && position >= loadMoreAdapter.getContentAdapter().getItemCount() + getHeaderCount();
    }

    private int getContentCount() {
        return loadMoreAdapter != null ? loadMoreAdapter.getItemCount() : dataAdapter.getItemCount();
    }

    @Override
    public void onBindViewHolder(CommonViewHolder holder, int position) {
        // Header and footer views are handed in ready-made, so there is nothing to bind.
        if (isHeaderPosition(position))  {
            return;
        }
        if (isFooterPosition(position)) {
            return;
        }
        if (loadMoreAdapter != null) {
            loadMoreAdapter.onBindViewHolder(holder, position - getHeaderCount());
        } else {
            dataAdapter.onBindViewHolder(holder, position - getHeaderCount());
        }
    }

    public void setLoadFinished(boolean success) {
        if (loadMoreAdapter != null) {
            loadMoreAdapter.finishLoadMore(success);
        }
    }

    public boolean isLoading() {
        return loadMoreAdapter != null && loadMoreAdapter.isLoadingMore();
    }

    public void refreshData() {
        if (loadMoreAdapter != null) {
            loadMoreAdapter.notifyDataSetChanged();
        } else {
            dataAdapter.notifyDataSetChanged();
        }
        // The outer adapter is notified as well, because the RecyclerView observes this adapter,
        // not the inner one.
        notifyDataSetChanged();
    }


    @Override
    public int getItemCount() {
        return getHeaderCount() + getFooterCount() + getContentCount();
    }

    @Override
    public int getItemViewType(int position) {
        if (isHeaderPosition(position)) {
            return headerViews.keyAt(position);
        }
        if (isFooterPosition(position)) {
            // Example: with 2 headers and 5 content rows, position 8 maps to footer index 1.
            return footerViews.keyAt(position - getHeaderCount() - getContentCount());
        }
        if (loadMoreAdapter != null) {
            return loadMoreAdapter.getItemViewType(position - getHeaderCount());
        }

        return dataAdapter.getItemViewType(position - getHeaderCount());
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        if (loadMoreAdapter != null) {
            loadMoreAdapter.getContentAdapter().onAttachedToRecyclerView(recyclerView);
        } else {
            dataAdapter.onAttachedToRecyclerView(recyclerView);
        }

        // In a grid, header, footer and load-more rows take the full span count; other rows keep
        // the span from the lookup that was already set, or 1 if there was none.
        SpanSizeUtils.setSpanSizeResolver(recyclerView, (manager, originSpanLookup, position) -> {
            int itemType = getItemViewType(position);
            if (headerViews.get(itemType) != null) {
                return manager.getSpanCount();
            } else if (footerViews.get(itemType) != null) {
                return manager.getSpanCount();
            } else if (isLoadMorePosition(position)) {
                return manager.getSpanCount();
            } else {
                if (originSpanLookup != null) {
                    return originSpanLookup.getSpanSize(position);
                } else {
                    return 1;
                }
            }
        });
    }

    @Override
    public CommonViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        CommonViewHolder holder;
        if (headerViews.get(viewType) != null) {
            holder = new CommonViewHolder(headerViews.get(viewType));
        } else if (footerViews.get(viewType) != null) {
            holder = new CommonViewHolder(footerViews.get(viewType));
        } else {
            if (loadMoreAdapter != null) {
                holder = loadMoreAdapter.onCreateViewHolder(parent, viewType);
            } else {
                holder = dataAdapter.onCreateViewHolder(parent, viewType);
            }
        }
        return holder;
    }

    @Override
    public void onViewAttachedToWindow(CommonViewHolder holder) {
        int position = holder.getLayoutPosition();
        // Header and footer holders are made full-span here as well as in the span resolver, so
        // they fill the row.
        if (isHeaderPosition(position) || isFooterPosition(position)) {
            // 处理添加header和footer
            SpanSizeUtils.setFullSpan(holder);
        }
        if (loadMoreAdapter != null) {
            if (isLoadMorePosition(position)) {
                SpanSizeUtils.setFullSpan(holder);
            }
        } else {
            dataAdapter.onViewAttachedToWindow(holder);
        }
    }

    public void addHeaderView(View view) {
        // Example: the first header gets type 100000 and the second 100001. A content view type
        // equal to one of these would be built as a header, since onCreateViewHolder checks
        // headers first.
        headerViews.put(headerViews.size() + 100000, view);
    }

    @Override
    public boolean updateData(List<T> data, boolean append) {
        boolean changed;
        if (loadMoreAdapter != null) {
            changed = loadMoreAdapter.updateData(data, append);
        } else {
            changed = dataAdapter.updateItems(data, append);
            if (changed) {
                dataAdapter.notifyDataSetChanged();
            }
        }
        // The outer adapter is refreshed only when the inner adapter reports a change; the same
        // flag is returned to the caller.
        if (changed) {
            notifyDataSetChanged();
        }
        return changed;
    }

    public void setLoadMoreEnabled(boolean loadMoreEnabled) {
        // Passed on as the load-more adapter's hasMore flag; without a load-more adapter the call
        // does nothing.
        if (loadMoreAdapter != null) {
            loadMoreAdapter.setHasMore(loadMoreEnabled);
        }
    }
}

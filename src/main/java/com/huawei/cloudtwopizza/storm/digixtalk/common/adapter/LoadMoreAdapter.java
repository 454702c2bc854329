/*
 * Wraps a CommonAdapter and adds one footer row after its items, but only when it has at least one
 * item. Binding that footer triggers loading: if more data is expected and a listener is set, the
 * bind shows the spinner, calls onLoadMore and sets loadingMore. The caller then passes new data
 * through updateData and reports the outcome with finishLoadMore. A failure sets skipNextLoad, so
 * the next footer bind hides the footer instead of asking again. setHasMore(false) turns the
 * footer into the no-more text or an empty footer. setLoadMoreHidden(true) hides the footer, stops
 * loading and makes setHasMore do nothing while the flag stays set.
 */
package com.huawei.cloudtwopizza.storm.digixtalk.common.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.huawei.cloudtwopizza.storm.digixtalk.R;
import com.huawei.cloudtwopizza.storm.digixtalk.common.utils.SpanSizeUtils;

import java.util.List;

import unnamed.AccessibilityUtils;
import unnamed.ResourceUtils;

/** 加载更多适配器. */
public class LoadMoreAdapter<T> extends RecyclerView.Adapter<CommonViewHolder> {

    /**
     * A view type near Integer.MAX_VALUE, far from small types such as 1 to 3 that
     * SearchResultAdapter returns.
     */
    private static final int ITEM_VIEW_TYPE_LOAD_MORE = Integer.MAX_VALUE - 2;
    private CommonAdapter<T> adapter;
    /**
     * Starts true so the first footer bind asks for data.
     */
    private boolean hasMore = true;
    private OnLoadMoreListener loadMoreListener;
    private boolean showNoMoreText = true;
    private boolean loadMoreHidden = false;
    private boolean loadingMore = false;
    /**
     * Set by a failed finishLoadMore and cleared by the next footer bind, which hides the footer
     * instead of loading.
     */
    private boolean skipNextLoad = false;
    private boolean footerHidden = false;

    public LoadMoreAdapter(CommonAdapter<T> adapter) {
        this.adapter = adapter;
    }

    private void setFullSpanIfStaggered(RecyclerView.ViewHolder holder) {
        ViewGroup.LayoutParams layoutParams = holder.itemView.getLayoutParams();
        // In a staggered grid the footer spans all columns; plain grids get the same through the
        // span lookup installed in onAttachedToRecyclerView.
        if (layoutParams instanceof StaggeredGridLayoutManager.LayoutParams) {
            ((StaggeredGridLayoutManager.LayoutParams) layoutParams).setFullSpan(true);
        }
    }

    private boolean isLoadMorePosition(int position) {
        // With no items there is no footer, so no position matches; with 5 items, position 5 is
        // the footer.
        return hasItems() && position >= adapter.getItemCount();
    }

    private boolean isLoadMoreHidden() {
        return loadMoreHidden;
    }

    @Override
    public void onViewAttachedToWindow(@NonNull CommonViewHolder holder) {
        adapter.onViewAttachedToWindow(holder);
        if (isLoadMorePosition(holder.getLayoutPosition())) {
            setFullSpanIfStaggered(holder);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull CommonViewHolder holder, int position) {
        // Content rows go to the wrapped adapter with the same position, which lines up because
        // the footer comes after all of them.
        if (!(holder instanceof LoadMoreViewHolder)) {
            adapter.onBindViewHolder(holder, position);
            return;
        }

        // A hidden footer still counts in getItemCount; it is only set to GONE, and onLoadMore is
        // not called.
        if (isLoadMoreHidden()) {
            holder.getItemView().setVisibility(View.GONE);
            return;
        }

        if (footerHidden) {
            holder.getItemView().setVisibility(View.GONE);
            return;
        } else {
            // Visibility is restored because an earlier bind of this holder may have set it to
            // GONE.
            holder.getItemView().setVisibility(View.VISIBLE);
        }

        LoadMoreViewHolder loadMoreHolder = (LoadMoreViewHolder) holder;
        if (!hasMore) {
            if (showNoMoreText) {
                loadMoreHolder.showNoMore();
            } else {
                loadMoreHolder.hideLoading();
            }
        } else {
            // For example, a load fails, finishLoadMore(false) sets this flag and rebinds the
            // footer; this branch clears it and hides the footer, and the bind after that asks for
            // more again.
            if (skipNextLoad) {
                skipNextLoad = false;
                loadingMore = false;
                holder.getItemView().setVisibility(View.GONE);
            } else if (loadMoreListener != null) {
                loadMoreHolder.showLoading();
                // onLoadMore runs before loadingMore becomes true, so a finishLoadMore called from
                // inside onLoadMore sees false and is ignored.
                loadMoreListener.onLoadMore();
                loadingMore = true;
            }
        }
    }

    public void setLoadMoreListener(OnLoadMoreListener listener) {
        // A null listener is ignored, so an existing listener cannot be cleared this way.
        if (listener != null) {
            this.loadMoreListener = listener;
        }
    }

    public void setLoadMoreHidden(boolean loadMoreHidden) {
        this.loadMoreHidden = loadMoreHidden;
        // hidden cannot load more
        if (loadMoreHidden) {
            // hasMore stays false after the hidden flag is cleared, until setHasMore is called
            // again.
            hasMore = false;
        }
    }

    public boolean updateData(List<T> data, boolean cleanOld) {
        boolean result = adapter.updateItems(data, cleanOld);
        if (result) {
            adapter.notifyDataSetChanged();
            notifyDataSetChanged();
        } else {
            // When the list did not change, only the last row is rebound; when items exist that
            // row is the footer, so a hasMore change made earlier shows up.
            notifyItemChanged(getItemCount() - 1);
        }
        return result;
    }

    public void setHasMore(boolean hasMore) {
        if (isLoadMoreHidden()) {
            return;
        }
        this.hasMore = hasMore;
    }

    public CommonAdapter<T> getContentAdapter() {
        return adapter;
    }

    public boolean hasItems() {
        return adapter.getItemCount() > 0;
    }

    public void setShowNoMoreText(boolean showNoMoreText) {
        this.showNoMoreText = showNoMoreText;
    }

    public boolean isLoadingMore() {
        return loadingMore;
    }

    /** 执行成功,skipNextLoad设置false失败,true. */
    public void finishLoadMore(boolean success) {
        // A call with no load in progress does nothing, so a late or repeated finish does not set
        // skipNextLoad.
        if (isLoadingMore()) {
            loadingMore = false;
            skipNextLoad = !success;
            // After a success with hasMore still true, this rebind calls onLoadMore again right
            // away; after a failure it hides the footer once.
            notifyItemChanged(getItemCount() - 1);
        }
    }

    @Override
    public int getItemCount() {
        // For example, 10 content items give 11 rows with the footer last, and 0 items give 0
        // rows.
        return adapter.getItemCount() + (hasItems() ? 1 : 0);
    }

    @Override
    public int getItemViewType(int position) {
        if (isLoadMorePosition(position)) {
            return ITEM_VIEW_TYPE_LOAD_MORE;
        }
        return adapter.getItemViewType(position);
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        SpanSizeUtils.attachSpanSizeAdapter(
                adapter,
                recyclerView,
                (manager, previousSpanSizeLookup, position) -> {
                    // In a grid the footer takes every column; other positions use the earlier
                    // span lookup passed in, or one column when there is none.
                    if (isLoadMorePosition(position)) {
                        return manager.getSpanCount();
                    }
                    if (previousSpanSizeLookup != null) {
                        return previousSpanSizeLookup.getSpanSize(position);
                    }
                    return 1;
                });
    }

    @NonNull
    @Override
    public CommonViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Only the footer type gets its own layout; every other type is created by the wrapped
        // adapter, which also attaches its click listeners.
        if (viewType == ITEM_VIEW_TYPE_LOAD_MORE) {
            View view =
                    LayoutInflater.from(parent.getContext())
                            .inflate(R.layout.common_loadmore_default_layout, parent, false);
            return new LoadMoreViewHolder(view);
        } else {
            return adapter.onCreateViewHolder(parent, viewType);
        }
    }

    /** 加载更多监听器. */
    public interface OnLoadMoreListener {
        /** 加载更多方法. */
        void onLoadMore();
    }

    /**
     * Finds the footer's child views once in the constructor; the three show methods switch
     * between the loading, no-more and empty states.
     */
    private static class LoadMoreViewHolder extends CommonViewHolder {

        private TextView loadMoreText;
        private View leftLine;
        private View rightLine;
        private ProgressBar progressBar;
        private View rootView;

        LoadMoreViewHolder(View itemView) {
            super(itemView);
            this.rootView = itemView.findViewById(R.id.llt_root);
            progressBar = (ProgressBar) itemView.findViewById(R.id.load_more_progress);
            loadMoreText = (TextView) itemView.findViewById(R.id.load_more_text);
            leftLine = itemView.findViewById(R.id.load_more_left_line);
            rightLine = itemView.findViewById(R.id.load_more_right_line);
        }

        /**
         * Hides all four children, which leaves an empty footer.
         */
        void hideLoading() {
            progressBar.setVisibility(View.GONE);
            leftLine.setVisibility(View.GONE);
            rightLine.setVisibility(View.GONE);
            loadMoreText.setVisibility(View.GONE);
        }

        void showNoMore() {
            progressBar.setVisibility(View.GONE);
            leftLine.setVisibility(View.VISIBLE);
            rightLine.setVisibility(View.VISIBLE);
            loadMoreText.setTextColor(ResourceUtils.getColor(R.color.load_more_text));
            loadMoreText.setText(ResourceUtils.getStringById(R.string.loadmore_empty_text));
            // Also gives the footer root the same no-more text as its content description.
            AccessibilityUtils.setPlainDescription(rootView,
                    ResourceUtils.getStringById(R.string.loadmore_empty_text));
        }

        void showLoading() {
            progressBar.setVisibility(View.VISIBLE);
            loadMoreText.setVisibility(View.VISIBLE);
            leftLine.setVisibility(View.GONE);
            rightLine.setVisibility(View.GONE);
            loadMoreText.setTextColor(ResourceUtils.getColor(R.color.loading_text));
            loadMoreText.setText(ResourceUtils.getStringById(R.string.loading));
        }
    }
}

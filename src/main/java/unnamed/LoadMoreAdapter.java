/*
 * Wraps another RecyclerView adapter and appends a footer row that shows the paging state and asks
 * a LoadStateListener for the next page. Positions below the inner adapter's count, and their
 * holders, are passed to the inner adapter. The position after them uses view type -100000000 and
 * a LoadMoreViewHolder. loadMore is reached from several paths: scrolling to a set distance from
 * the end, a data change, the list resting on the footer, the footer being bound, and a tap on its
 * failed layout. The caller must report results through setLoadState, because loadMore moves the
 * state to loading and skips further requests until the state changes.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.RecyclerView.Adapter;
import androidx.recyclerview.widget.RecyclerView.AdapterDataObserver;
import androidx.recyclerview.widget.RecyclerView.ViewHolder;

import com.huawei.cloudtwopizza.storm.digixtalk.R;
import com.huawei.cloudtwopizza.storm.digixtalk.common.adapter.CommonViewHolder;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.List;

/**
 * 滑动到底部，状态监听
 */
public class LoadMoreAdapter extends Adapter<ViewHolder> {

    /**
     * A positive value adds one footer row in getItemCount, and onCreateViewHolder also inflates
     * this same value as the footer's layout resource.
     */
    private int headerCount;
    private Adapter innerAdapter;
    private LoadStateListener stateListener;
    private LoadMoreViewHolder footerHolder;
    private WeakReference<RecyclerView> recyclerViewRef;
    private RecyclerView.OnScrollListener scrollListener;
    /**
     * Footer states as drawn by showLayoutForState: 1 empty, 2 loading, 3 failed, 4 no more, 5
     * complete_more_layout. Starting at 1 means no load is requested until setLoadState moves the
     * state elsewhere.
     */
    private int loadState = 1;
    /**
     * Last state reported by the scroll listener; without auto load, loadMore runs only while this
     * is idle.
     */
    private int scrollState = 0;
    private boolean autoLoadEnabled = false;
    /**
     * Distance from the end, in items, at which loads are triggered by scrolling and by data
     * changes.
     */
    private int threshold = 3;
    /**
     * Last-visible positions that have already fired a load while scrolling, so each position
     * fires once until resetLoadMore clears the map.
     */
    private HashMap<Integer, Boolean> triggeredPositions = new HashMap<>();
    /**
     * One-shot gate for shouldLoadMore, reopened only by resetLoadMore.
     */
    private boolean canLoadMore = true;
    private boolean showNoMoreView = true;
    private final AdapterDataObserver dataObserver = new AdapterDataObserver() {
        @Override
        public void onChanged() {
            super.onChanged();
            if (recyclerViewRef == null) {
                return;
            }
            RecyclerView recyclerView = recyclerViewRef.get();
            if (recyclerView == null) {
                return;
            }
            // The check is posted to the RecyclerView with a 200 ms delay, and nothing happens if
            // the weakly held view is already gone.
            recyclerView.postDelayed(() -> {
                if (shouldLoadMore()) {
                    loadMore();
                }
            }, 200L);
        }
    };

    private AdapterObserver observer = new AdapterObserver(this);

    final class LoadMoreViewHolder extends ViewHolder implements View.OnClickListener {
        private View completeMoreLayout;
        private View emptyLayout;
        private View failedLayout;
        private View loadingLayout;
        private View noMoreLayout;


        private LoadMoreViewHolder(View view) {
            super(view);
            this.emptyLayout = view.findViewById(R.id.empty_layout);
            this.loadingLayout = view.findViewById(R.id.loading_layout);
            this.failedLayout = view.findViewById(R.id.load_failed_layout);
            if (this.failedLayout != null) {
                this.failedLayout.setOnClickListener(new SafeClickWrapper(this));
            }
            this.completeMoreLayout = view.findViewById(R.id.complete_more_layout);
            this.noMoreLayout = view.findViewById(R.id.complete_no_more_layout);
        }

        private void hideAllLayouts() {
            if (this.emptyLayout != null) {
                this.emptyLayout.setVisibility(View.GONE);
            }
            if (this.loadingLayout != null) {
                this.loadingLayout.setVisibility(View.GONE);
            }
            if (this.failedLayout != null) {
                this.failedLayout.setVisibility(View.GONE);
            }
            if (this.completeMoreLayout != null) {
                this.completeMoreLayout.setVisibility(View.GONE);
            }
            if (this.noMoreLayout != null) {
                this.noMoreLayout.setVisibility(View.GONE);
            }
        }

        private void showLayoutForState(int state) {
            // The no-more case passes this value straight to setVisibility: 8 is View.GONE and 0
            // is View.VISIBLE, so that layout shows only when showNoMoreView is true.
            int height = 8;
            // Hiding everything first leaves at most one layout visible; an unknown state leaves
            // none.
            hideAllLayouts();
            switch (state) {
                case 2:
                    if (this.loadingLayout != null) {
                        this.loadingLayout.setVisibility(View.VISIBLE);
                        return;
                    }
                    return;
                case 3:
                    if (this.failedLayout != null) {
                        this.failedLayout.setVisibility(View.VISIBLE);
                        return;
                    }
                    return;
                case 5:
                    if (this.completeMoreLayout != null) {
                        this.completeMoreLayout.setVisibility(View.VISIBLE);
                        return;
                    }
                    return;
                case 4:
                    if (this.noMoreLayout != null) {
                        View view = this.noMoreLayout;
                        if (showNoMoreView) {
                            height = 0;
                        }
                        view.setVisibility(height);
                        return;
                    }
                    return;
                case 1:
                    if (this.emptyLayout != null) {
                        this.emptyLayout.setVisibility(View.VISIBLE);
                        return;
                    }
                    return;
                default:
            }
        }

        @Override
        public void onClick(View v) {
            // A tap retries only while the footer is in the failed state.
            if (v.getId() == R.id.load_failed_layout && loadState == 3) {
                loadMore();
            }
        }
    }

    public void setHeaderCount(int headerCount) {
        this.headerCount = headerCount;
    }

    public void setAdapter(Adapter adapter) {
        // Both observers move to the new adapter, so the old one stops notifying this wrapper.
        if (innerAdapter != null) {
            innerAdapter.unregisterAdapterDataObserver(observer);
            innerAdapter.unregisterAdapterDataObserver(dataObserver);
        }
        innerAdapter = adapter;
        if (adapter != null) {
            adapter.registerAdapterDataObserver(observer);
            innerAdapter.registerAdapterDataObserver(dataObserver);
        }
        notifyDataSetChanged();
    }

    public void setStateListener(LoadStateListener stateListener) {
        this.stateListener = stateListener;
    }

    public void setAutoLoad(boolean autoLoad) {
        this.autoLoadEnabled = autoLoad;
    }

    /**
     * Call this before loading a fresh first page, so that both the data-change check and the
     * scroll trigger can fire again.
     */
    public void resetLoadMore() {
        canLoadMore = true;
        triggeredPositions.clear();
    }

    public void setShowNoMoreView(boolean showNoMoreView) {
        this.showNoMoreView = showNoMoreView;
    }

    public void setThreshold(int threshold) {
        this.threshold = threshold;
    }

    private void checkLastItem(LinearLayoutManager linearLayoutManager) {
        if (innerAdapter == null) {
            return;
        }
        // This is true only once the footer is visible: with 20 inner items the footer sits at
        // position 20, so a last visible position of 20 loads.
        int lastVisibleItemPosition = linearLayoutManager.findLastVisibleItemPosition();
        if (lastVisibleItemPosition >= innerAdapter.getItemCount()) {
            loadMore();
        }
    }

    private boolean shouldLoadMore() {
        if (!autoLoadEnabled || innerAdapter == null || recyclerViewRef == null) {
            return false;
        }
        RecyclerView recyclerView = recyclerViewRef.get();
        if (recyclerView == null || loadState == 4) {
            return false;
        }
        int currentItemCount = innerAdapter.getItemCount();
        if (currentItemCount <= 0 || !canLoadMore) {
            return false;
        }
        // The gate closes as soon as the list has items, even if the result below is false. So
        // only the first data change after a reset can auto-load.
        canLoadMore = false;
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        if (!(layoutManager instanceof LinearLayoutManager)) {
            return false;
        }
        // With 20 items and a threshold of 3, a last visible position of 18 gives 17 < 18 and
        // loads; a last visible position of 17 does not.
        return (currentItemCount - threshold) < ((LinearLayoutManager) layoutManager).findLastVisibleItemPosition();
    }

    private void checkTriggerLoad(RecyclerView.LayoutManager layoutManager) {
        if (!autoLoadEnabled || loadState == 4 || innerAdapter == null) {
            return;
        }
        int currentItemCount = innerAdapter.getItemCount();
        if (layoutManager instanceof LinearLayoutManager) {
            int lastVisibleItemPosition = ((LinearLayoutManager) layoutManager).findLastVisibleItemPosition();
            // This fires only at the exact distance. With 20 items and a threshold of 3 that is
            // last visible position 17; a scroll callback that skips past 17 triggers nothing
            // here.
            if (currentItemCount - lastVisibleItemPosition == threshold) {
                if (triggeredPositions.get(lastVisibleItemPosition) != null && triggeredPositions.get(lastVisibleItemPosition)) {
                    return;
                }
                triggeredPositions.put(lastVisibleItemPosition, true);
                loadMore();
            }
        }
    }

    private boolean isLoadFailed() {
        return autoLoadEnabled && loadState == 3;
    }

    /**
     * Also redraws the footer if it has been created, so a state change shows at once.
     */
    public void setLoadState(int loadState) {
        this.loadState = loadState;
        if (footerHolder != null) {
            footerHolder.showLayoutForState(loadState);
        }
    }

    /**
     * Only LinearLayoutManager is handled; any other non-null layout manager throws.
     */
    private void handleScrollIdle(RecyclerView.LayoutManager layoutManager) {
        if (layoutManager == null) {
            return;
        }
        if (layoutManager instanceof LinearLayoutManager) {
            // With auto load on, scroll triggers already handle loading, so resting on the footer
            // only retries after a failure.
            if (!autoLoadEnabled || isLoadFailed()) {
                checkLastItem((LinearLayoutManager) layoutManager);
                return;
            }
            return;
        }
        throw new IllegalStateException("Self realization");
    }

    private void loadMore() {
        // Without auto load, a request goes ahead only while the list is idle.
        if (autoLoadEnabled || scrollState == RecyclerView.SCROLL_STATE_IDLE) {
            if (this.loadState != 2) {
                int currentState = this.loadState;
                // The empty and no-more states never request a load. retry is true when the state
                // before loading was failed.
                if (currentState != 4 && currentState != 1) {
                    setLoadState(2);
                    if (stateListener != null) {
                        stateListener.onLoadRequested(currentState == 3);
                    }
                }
            }
        }
    }

    public interface LoadStateListener {
        void onLoadRequested(boolean retry);
    }

    @Override
    public int getItemCount() {
        // Side effect: a missing or empty inner adapter forces the empty state and redraws the
        // footer.
        if (innerAdapter == null) {
            setLoadState(1);
            return 0;
        }

        if (innerAdapter.getItemCount() == 0) {
            setLoadState(1);
        }

        // The extra row is the footer, added only when headerCount is positive.
        if (headerCount > 0) {
            return innerAdapter.getItemCount() + 1;
        }
        return innerAdapter.getItemCount();
    }

    @Override
    public long getItemId(int position) {
        if (innerAdapter == null) {
            return super.getItemId(position);
        }
        if (position < innerAdapter.getItemCount()) {
            return innerAdapter.getItemId(position);
        }
        return super.getItemId(position);
    }

    @Override
    public int getItemViewType(int position) {
        if (innerAdapter == null) {
            return super.getItemViewType(position);
        }
        if (position < innerAdapter.getItemCount()) {
            return innerAdapter.getItemViewType(position);
        }
        // Marks the footer position; onCreateViewHolder checks for the same value.
        return -100000000;
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        // Held weakly so this adapter does not keep a discarded RecyclerView alive.
        recyclerViewRef = new WeakReference<>(recyclerView);
        if (innerAdapter != null) {
            innerAdapter.onAttachedToRecyclerView(recyclerView);
        }
        // The previous listener is removed first, so attaching again does not leave two listeners
        // firing.
        if (scrollListener != null) {
            recyclerView.removeOnScrollListener(scrollListener);
        }
        scrollListener = new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                checkTriggerLoad(recyclerView.getLayoutManager());
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                scrollState = newState;
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    handleScrollIdle(recyclerView.getLayoutManager());
                }
            }
        };
        recyclerView.addOnScrollListener(scrollListener);
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int position) {
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int position, List<Object> payloads) {
        super.onBindViewHolder(viewHolder, position, payloads);
        // Footer holders never reach the inner adapter; every other holder is bound by it at the
        // same position.
        if (innerAdapter != null && !(viewHolder instanceof LoadMoreViewHolder)) {
            innerAdapter.onBindViewHolder(viewHolder, position, payloads);
        }
        if (viewHolder instanceof LoadMoreViewHolder) {
            LoadMoreViewHolder footerHolder = (LoadMoreViewHolder) viewHolder;
            footerHolder.showLayoutForState(loadState);
            // Binding the footer, which happens as it scrolls into view, also requests a load when
            // the state allows one.
            loadMore();
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == -100000000) {
            // Keeps the latest footer holder so setLoadState can redraw it.
            footerHolder = new LoadMoreViewHolder(LayoutInflater.from(parent.getContext()).inflate(headerCount, parent, false));
            return footerHolder;
        }
        if (innerAdapter != null) {
            return innerAdapter.onCreateViewHolder(parent, viewType);
        }
        // Fallback holder used when no inner adapter is set.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_default_item, parent, false);
        return new CommonViewHolder(view);
    }

    @Override
    public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
        super.onDetachedFromRecyclerView(recyclerView);
        if (scrollListener != null) {
            recyclerView.removeOnScrollListener(scrollListener);
            scrollListener = null;
        }
        if (innerAdapter != null) {
            innerAdapter.onDetachedFromRecyclerView(recyclerView);
        }
    }

    @Override
    public boolean onFailedToRecycleView(ViewHolder holder) {
        if (innerAdapter == null || (holder instanceof LoadMoreViewHolder)) {
            return super.onFailedToRecycleView(holder);
        }
        return innerAdapter.onFailedToRecycleView(holder);
    }

    @Override
    public void onViewAttachedToWindow(ViewHolder holder) {
        super.onViewAttachedToWindow(holder);
        // As with binding, the footer's lifecycle callbacks stop here, and all others are
        // forwarded to the inner adapter.
        if (innerAdapter != null && !(holder instanceof LoadMoreViewHolder)) {
            innerAdapter.onViewAttachedToWindow(holder);
        }
    }

    @Override
    public void onViewDetachedFromWindow(ViewHolder holder) {
        super.onViewDetachedFromWindow(holder);
        if (innerAdapter != null && !(holder instanceof LoadMoreViewHolder)) {
            innerAdapter.onViewDetachedFromWindow(holder);
        }
    }

    @Override
    public void onViewRecycled(ViewHolder holder) {
        super.onViewRecycled(holder);
        if (innerAdapter != null && !(holder instanceof LoadMoreViewHolder)) {
            innerAdapter.onViewRecycled(holder);
        }
    }
}

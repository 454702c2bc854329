/*
 * Wraps another RecyclerView adapter and appends one footer row whose look follows a load state
 * numbered 1 to 5. Positions below the wrapped item count are delegated to the wrapped adapter,
 * and the position after them is the footer. Binding the footer, tapping its retry view, or
 * checkLayoutManager finding the footer visible all go through requestLoadMore, which sets state 2
 * and calls the LoadMoreListener. The caller reports the outcome with setLoadState, and
 * WeakDataObserver repeats the wrapped adapter's change notices on this adapter.
 */
package com.huawei.cloudtwopizza.storm.digixtalk.base.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import unnamed.SafeClickWrapper;

import java.lang.ref.WeakReference;
import java.util.List;

import com.huawei.cloudtwopizza.storm.digixtalk.R;

public class LoadMoreAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Footer holder from the latest footer onCreateViewHolder call; setLoadState repaints it at
     * once.
     */
    private FooterViewHolder footerHolder;
    private WeakDataObserver dataObserver;
    private RecyclerView.Adapter wrappedAdapter;
    /**
     * Load state, 1 to 5; requestLoadMore only proceeds from 3, 5 or a value outside 1 to 5.
     */
    private int loadState = 1;
    private LoadMoreListener loadMoreListener;
    private RecyclerView.OnScrollListener scrollListener;
    /**
     * requestLoadMore does nothing while this is nonzero.
     */
    int loadLock = 0;

    public LoadMoreAdapter() {
        dataObserver = new WeakDataObserver(this);
    }


    @Override
    public int getItemCount() {
        if (wrappedAdapter == null) {
            setLoadState(1);
            return 0;
        } else if (wrappedAdapter.getItemCount() == 0) {
            setLoadState(1);
        }


        return 0x1 + wrappedAdapter.getItemCount();

    }

    @Override
    public long getItemId(int position) {
        if (wrappedAdapter == null) {
            return super.getItemId(position);
        }
        // Positions past the wrapped items, meaning the footer, fall back to the default id.
        if (position < wrappedAdapter.getItemCount()) {
            return wrappedAdapter.getItemId(position);
        }
        return super.getItemId(position);
    }

    @Override
    public int getItemViewType(int position) {
        if (wrappedAdapter == null) {
            return super.getItemViewType(position);
        }
        // The wrapped adapter must not use this negative footer type itself, because
        // onCreateViewHolder treats that value as the footer.
        if (position < wrappedAdapter.getItemCount()) {
            return wrappedAdapter.getItemViewType(position);
        }

        // 底部加载更多条目的类型
        return -100000000;
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        if (wrappedAdapter != null) {
            wrappedAdapter.onAttachedToRecyclerView(recyclerView);
        }
        // A new listener is made on each attach and stored so onDetachedFromRecyclerView removes
        // that same instance.
        scrollListener = new LoadMoreScrollListener(this);
        recyclerView.addOnScrollListener(scrollListener);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

        // Wrapped rows are bound by the wrapped adapter; each footer bind repaints the current
        // state and also calls requestLoadMore.
        if (wrappedAdapter != null && !(holder instanceof FooterViewHolder)) {
            wrappedAdapter.onBindViewHolder(holder, position);
        }

        if (holder instanceof FooterViewHolder) {
            ((FooterViewHolder) holder).showState(loadState);
            requestLoadMore();
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The footer type gets the footer layout; any other type goes to the wrapped adapter, or
        // yields null when none is set.
        if (viewType == -100000000) {
            View itemView =
                    LayoutInflater.from(parent.getContext()).inflate(
                            R.layout.adapter_load_more_foot, parent, false);
            footerHolder = new FooterViewHolder(itemView);
            return footerHolder;
        } else if (wrappedAdapter != null) {
            return wrappedAdapter.onCreateViewHolder(parent, viewType);
        }

        return null;
    }

    @Override
    public void onDetachedFromRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onDetachedFromRecyclerView(recyclerView);
        recyclerView.removeOnScrollListener(scrollListener);

        if (wrappedAdapter != null) {
            wrappedAdapter.onDetachedFromRecyclerView(recyclerView);
        }
    }

    @Override
    public boolean onFailedToRecycleView(@NonNull RecyclerView.ViewHolder holder) {

        // Footer holders are created by this adapter, so they never reach the wrapped adapter's
        // lifecycle callbacks; the same split applies to the attach, detach and recycle methods
        // below.
        if (wrappedAdapter != null && !(holder instanceof FooterViewHolder)) {
            return wrappedAdapter.onFailedToRecycleView(holder);
        }

        return super.onFailedToRecycleView(holder);
    }

    @Override
    public void onViewAttachedToWindow(@NonNull RecyclerView.ViewHolder holder) {
        super.onViewAttachedToWindow(holder);

        if (wrappedAdapter != null && !(holder instanceof FooterViewHolder)) {
            wrappedAdapter.onViewAttachedToWindow(holder);
        }
    }

    @Override
    public void onViewDetachedFromWindow(@NonNull RecyclerView.ViewHolder holder) {
        super.onViewDetachedFromWindow(holder);

        if (wrappedAdapter != null && !(holder instanceof FooterViewHolder)) {
            wrappedAdapter.onViewDetachedFromWindow(holder);
        }
    }

    @Override
    public void onViewRecycled(@NonNull RecyclerView.ViewHolder holder) {
        super.onViewRecycled(holder);

        if (wrappedAdapter != null && !(holder instanceof FooterViewHolder)) {
            wrappedAdapter.onViewRecycled(holder);
        }
    }

    /**
     * Returns early while loadLock is set or in states 1, 2 or 4. Otherwise it sets state 2, so
     * repeat calls stop until setLoadState changes it, and tells the listener whether this is a
     * retry: from 3 it passes true, from 5 false.
     */
    private void requestLoadMore() {
        if (loadLock != 0) {
            return;
        }

        if (loadState == 2) {
            return;
        }

        if (loadState == 4) {
            return;
        }

        if (loadState == 1) {
            return;
        }

        int lastState = loadState;
        setLoadState(2);
        if (loadMoreListener != null) {
            // 上次加载失败时为重新拉取
            loadMoreListener.onLoadMore(lastState == 3);
        }
    }


    //WeakDataObserver & FooterViewHolder ---------------------------------------------------------

    final class WeakDataObserver extends RecyclerView.AdapterDataObserver {

        /**
         * Each callback below repeats the notice on this adapter with the same positions; these
         * line up because wrapped items fill positions 0 onward, before the footer.
         */
        private WeakReference<LoadMoreAdapter> adapterRef;

        private WeakDataObserver(LoadMoreAdapter adapter) {
            adapterRef = new WeakReference<>(adapter);
        }

        @Override
        public void onChanged() {
            LoadMoreAdapter adapter = adapterRef.get();
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
        }

        @Override
        public void onItemRangeChanged(int positionStart, int itemCount) {
            LoadMoreAdapter adapter = adapterRef.get();
            if (adapter != null) {
                adapter.notifyItemRangeChanged(positionStart, itemCount);
            }
        }

        @Override
        public void onItemRangeInserted(int positionStart, int itemCount) {
            LoadMoreAdapter adapter = adapterRef.get();
            if (adapter != null) {
                adapter.notifyItemRangeInserted(positionStart, itemCount);
            }
        }

        @Override
        public void onItemRangeChanged(int positionStart, int itemCount, Object payload) {
            LoadMoreAdapter adapter = adapterRef.get();
            if (adapter != null) {
                adapter.notifyItemRangeChanged(positionStart, itemCount, payload);
            }
        }

        @Override
        public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
            LoadMoreAdapter adapter = adapterRef.get();
            if (adapter != null) {
                adapter.notifyItemMoved(fromPosition, toPosition);
            }
        }

        @Override
        public void onItemRangeRemoved(int positionStart, int itemCount) {
            LoadMoreAdapter adapter = adapterRef.get();
            if (adapter != null) {
                adapter.notifyItemRangeRemoved(positionStart, itemCount);
            }
        }
    }


    final class FooterViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        private View loadingView;

        private View idleView;

        private View retryView;

        private View endView;

        private View noMoreView;

        private FooterViewHolder(View itemView) {
            super(itemView);

            // Any of these views may be absent from the layout, so every later use checks for
            // null; only the retry view is clickable, through SafeClickWrapper.
            loadingView = itemView.findViewById(R.id.empty_layout);
            idleView = itemView.findViewById(R.id.loading_layout);
            retryView = itemView.findViewById(R.id.load_failed_layout);
            if (retryView != null) {
                retryView.setOnClickListener(new SafeClickWrapper(this));
            }
            endView = itemView.findViewById(R.id.complete_more_layout);
            noMoreView = itemView.findViewById(R.id.complete_no_more_layout);

        }

        /**
         * Hides all views, then shows one: 1 the view found by empty_layout, 2 loading_layout, 3
         * the retry view, 4 complete_no_more_layout, 5 complete_more_layout; other values leave
         * all hidden.
         */
        private void showState(int state) {
            hideAllViews();
            switch (state) {
                case 1:
                    if (loadingView != null) {
                        loadingView.setVisibility(View.VISIBLE);
                    }
                    break;
                case 3:
                    if (retryView != null) {
                        retryView.setVisibility(View.VISIBLE);
                    }
                    break;
                case 4:
                    if (noMoreView != null)
                        noMoreView.setVisibility(View.VISIBLE);
                    break;
                case 2:
                    if (idleView != null)
                        idleView.setVisibility(View.VISIBLE);
                    break;
                case 5:
                    if (endView != null)
                        endView.setVisibility(View.VISIBLE);
                    break;
                default:
                    break;
            }
        }

        @Override
        public void onClick(View v) {
            // A retry tap only proceeds in state 3, so the listener receives true as a retry.
            int resId = v.getId();
            if (resId == R.id.load_failed_layout) {
                if (loadState != 3) {
                    return;
                }
                requestLoadMore();
            }
        }

        private void hideAllViews() {
            if (loadingView != null)
                loadingView.setVisibility(View.GONE);
            if (idleView != null) {
                idleView.setVisibility(View.GONE);
            }
            if (retryView != null) {
                retryView.setVisibility(View.GONE);
            }
            if (endView != null) {
                endView.setVisibility(View.GONE);
            }
            if (noMoreView != null) {
                noMoreView.setVisibility(View.GONE);
            }
        }
    }

    //外部API  ---------------------------------------------------------

    public void setWrappedAdapter(RecyclerView.Adapter adapter) {
        // The observer leaves the old adapter before the swap, so it stops forwarding that
        // adapter's changes; null leaves an empty list.
        if (wrappedAdapter != null) {
            wrappedAdapter.unregisterAdapterDataObserver(dataObserver);
        }

        this.wrappedAdapter = adapter;

        if (wrappedAdapter != null) {
            wrappedAdapter.registerAdapterDataObserver(dataObserver);
        }

        this.notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position, @NonNull List<Object> payloads) {
        // Payload binds go to the wrapped adapter; the footer is rebound only when there are no
        // payloads.
        if (wrappedAdapter != null && !(holder instanceof FooterViewHolder)) {
            wrappedAdapter.onBindViewHolder(holder, position, payloads);
        } else if (holder instanceof FooterViewHolder && payloads.isEmpty()) {
            onBindViewHolder(holder, position);
        }
    }

    /**
     * 设置当前加载状态
     *
     * @param state 加载状态，取值1到5
     */
    public void setLoadState(int state) {
        this.loadState = state;
        if (footerHolder != null) {
            footerHolder.showState(state);
        }
    }

    /**
     * 初始化,设置加载更多调用
     *
     * @param listener 加载更多回调的接口
     */
    public void setLoadMoreListener(LoadMoreListener listener) {
        this.loadMoreListener = listener;
    }

    public interface LoadMoreListener {
        /**
         * 加载更多回调
         *
         * @param isReDown 是否为重新拉取
         */
        void onLoadMore(boolean isReDown);
    }

    /**
     * Only LinearLayoutManager and its subclasses are handled; null is ignored and any other
     * manager throws IllegalStateException.
     */
    void checkLayoutManager(RecyclerView.LayoutManager layoutManger) {
        if (layoutManger == null) {
            return;
        }
        if (layoutManger instanceof LinearLayoutManager) {
            checkScrollEnd(((LinearLayoutManager) layoutManger));
        } else {
            throw new IllegalStateException("Self realization");
        }
    }

    private void checkScrollEnd(LinearLayoutManager linearLayoutManager) {
        if (wrappedAdapter == null) {
            return;
        }
        // Continues only once the footer is visible: with 10 wrapped items the footer sits at 10,
        // so a last visible position of 9 returns and 10 requests more.
        if (linearLayoutManager.findLastVisibleItemPosition() < wrappedAdapter.getItemCount()) {
            return;
        }

        requestLoadMore();
    }
}

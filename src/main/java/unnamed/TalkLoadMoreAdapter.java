/*
 * Footer item for a vlayout list that shows one of five footer layouts chosen by loadState and
 * asks for more data. The private layout helper calls its callback once when the footer is laid
 * out, which becomes notifyLoadMore. The loading flag then blocks repeat calls until isRecyclable,
 * setVisible(false) or a suitable setLoadState clears it. A click on the failed layout calls
 * notifyLoadMore again, and setLoadState refreshes the single footer item with
 * notifyItemChanged(0).
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;

import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.LayoutManagerHelper;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.huawei.cloudtwopizza.storm.digixtalk.R;
import com.huawei.cloudtwopizza.storm.digixtalk.common.adapter.CommonViewHolder;
import com.huawei.cloudtwopizza.storm.digixtalk.common.adapter.ListDelegateAdapter;
import com.huawei.cloudtwopizza.storm.digixtalk.talk.entity.HomeTalkEntity;

/**
 * 加载更多实现逻辑
 *
 */
public class TalkLoadMoreAdapter
        extends ListDelegateAdapter<HomeTalkEntity, CommonViewHolder> {

    /**
     * 当前状态：1 空，2 加载中，3 加载失败，4 已无更多，5 查看更多
     */
    private int loadState = 1;

    /**
     * 加载更多的回调
     */
    private LoadMoreListener loadMoreListener = null;

    /**
     * 仅在{@link #onCreateLayoutHelper()}中初始化时添加{@link PushTaskCallback}<br/>
     */
    private final LoadMoreLayoutHelper layoutHelper = new LoadMoreLayoutHelper();

    /**
     * position is ignored, because all footer content depends only on loadState.
     */
    @Override
    public void onBindViewHolder(CommonViewHolder holder, int position) {
        updateFooterViews(holder);
    }

    @Override
    protected boolean showsPlaceholder() {
        return true;
    }

    @Override
    public CommonViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        CommonViewHolder holder = new CommonViewHolder(
                this.inflateView(parent, R.layout.adapter_load_more_foot));
        // Retry goes through the same guard as a scroll-triggered load, so a click while a load is
        // running does nothing.
        holder.setOnSafeClickListener(R.id.load_failed_layout, new SafeClickListener() {
            @Override
            public void onSafeClick(View v) {
                notifyLoadMore();
            }
        });
        return holder;
    }

    /**
     * 初始化各类footer布局，根据{@link #loadState}使特定“空”、“加载中”、“加载失败”、“查看更多”或“已经到底”布局可见
     */
    private void updateFooterViews(CommonViewHolder holder) {
        // 空布局
        holder.setVisibility2(R.id.empty_layout, loadState == 1 ? View.VISIBLE : View.INVISIBLE);
        // 加载中 layout VISIBLE or INVISIBLE
        holder.setVisibility2(R.id.loading_layout, loadState == 2 ? View.VISIBLE : View.INVISIBLE);
        // 加载失败 layout
        holder.setVisibility2(R.id.load_failed_layout, loadState == 3 ? View.VISIBLE : View.INVISIBLE);
        // 查看更多 layout VISIBLE or INVISIBLE
        holder.setVisibility2(R.id.complete_more_layout, loadState == 5 ? View.VISIBLE : View.INVISIBLE);
        // 已经到底布局
        holder.setVisibility2(R.id.complete_no_more_layout, loadState == 4 ? View.VISIBLE : View.INVISIBLE);
    }

    /**
     * 不在加载中且未到底时通知加载更多
     */
    private void notifyLoadMore() {
        // Only states 1, 3 and 5 reach the listener. A tap in state 3 (failed) retries, but a
        // trigger in state 2 (loading) or 4 (no more) is dropped.
        if (loadMoreListener != null
                && loadState != 4
                && loadState != 2) {
            loadMoreListener.onLoadMore();
        }
    }

    /**
     * 设置加载更多的回调
     */
    public void setLoadMoreListener(LoadMoreListener loadMoreListener) {
        this.loadMoreListener = loadMoreListener;
    }

    /**
     * 设置组件是否可见，不可见时重置{@link LoadMoreLayoutHelper#loading}
     */
    @Override
    public void setVisible(boolean visible) {
        super.setVisible(visible);
        // Clearing the flag lets the next layout pass fire the loading callback again once the
        // footer is shown.
        if (!visible) {
            layoutHelper.loading = false;
        }
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        // Each call replaces the callback on the same helper instance. A false result from
        // isRecyclable is ignored, so only the start of a layout pass triggers loading.
        layoutHelper.loadingCallback = new PushTaskCallback() {
            @Override
            public void onResult(boolean loading) {
                if (loading) {
                    notifyLoadMore();
                }
            }
        };
        return layoutHelper;
    }

    /**
     * 设置当前状态，非加载中、已无更多、加载失败时重置{@link LoadMoreLayoutHelper#loading}
     */
    public void setLoadState(int state) {
        // Only states 1 and 5 clear the flag. After a failure (3), the footer does not ask again
        // on layout until a click or isRecyclable clears it.
        if (state != 2
                && state != 4
                && state != 3) {
            layoutHelper.loading = false;
        }
        // The flag reset above still runs when the state is unchanged, while the view refresh is
        // skipped.
        if (loadState == state) {
            return;
        }
        loadState = state;
        // RecyclerView throws IllegalStateException if an item change is signaled during layout.
        // The exception is logged and dropped, so the footer keeps its old views until its next
        // bind.
        try {
            notifyItemChanged(0);
        } catch (IllegalStateException ex) {
            LogManager.verbose("TalkVLayout", "May be laying out.");
        }
    }

    /**
     * 在{@link #computeAlignOffset(int, boolean, boolean, LayoutManagerHelper)}中通知开始加载，
     * 在{@link #isRecyclable(int, int, int, LayoutManagerHelper, boolean)}中通知结束
     * <p>
     * 采用对象内部属性{@link #loading}避免多次触发
     */
    private static class LoadMoreLayoutHelper extends LinearLayoutHelper {
        private PushTaskCallback loadingCallback;
        private boolean loading = false;

        @Override
        public int computeAlignOffset(int offset, boolean isLayoutEnd, boolean useAnchor,
                                      LayoutManagerHelper helper) {
            // loading is set after the check, so the callback fires once per cycle even though
            // layout passes can call this method many times.
            if (loadingCallback != null && !loading) {
                loadingCallback.onResult(true);
            }
            loading = true;
            return super.computeAlignOffset(offset, isLayoutEnd, useAnchor, helper);
        }

        @Override
        public boolean isRecyclable(int childPos, int startIndex, int endIndex,
                                    LayoutManagerHelper helper, boolean fromStart) {
            // The false callback is sent only when a loading cycle was open, and clearing the flag
            // arms the next computeAlignOffset.
            if (loadingCallback != null && loading) {
                loadingCallback.onResult(false);
            }
            loading = false;
            return super.isRecyclable(childPos, startIndex, endIndex, helper, fromStart);
        }
    }

    public interface LoadMoreListener {
        /**
         * 触发加载更多
         */
        void onLoadMore();
    }
}

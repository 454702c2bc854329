package unnamed;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.huawei.cloudtwopizza.storm.digixtalk.R;
import com.huawei.cloudtwopizza.storm.digixtalk.base.mvp.presenter.ProxyPresenter;

/**
 * List fragment with a presenter: the list given by getRecyclerView shows the adapter of
 * getAdapter2 with a load-more footer (getLoadMoreLayoutId), pull-down calls onRefresh, reaching
 * the footer calls onLoadMore. The first onRefresh runs once the view is set up.
 *
 * @param <P> presenter type
 */
public abstract class BaseFragment<P extends ProxyPresenter> extends MvpFragment<P>
        implements SwipeRefreshLayout.OnRefreshListener, LoadMoreAdapter.LoadStateListener {
    private LoadMoreAdapter loadMoreAdapter;

    protected RecyclerView getRecyclerView() {
        return null;
    }

    /**
     * May return null for a list without pull-down refresh.
     */
    protected SwipeRefreshLayout getSwipeRefreshLayout() {
        return null;
    }

    protected RecyclerView.Adapter getAdapter2() {
        return null;
    }

    /**
     * The layout of the load-more footer.
     */
    protected int getLoadMoreLayoutId() {
        return R.layout.adapter_load_more_foot;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        RecyclerView recyclerView = getRecyclerView();
        if (recyclerView != null && getAdapter2() != null) {
            if (recyclerView.getLayoutManager() == null) {
                recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
            }
            loadMoreAdapter = new LoadMoreAdapter();
            loadMoreAdapter.setHeaderCount(getLoadMoreLayoutId());
            loadMoreAdapter.setAdapter(getAdapter2());
            loadMoreAdapter.setStateListener(this);
            recyclerView.setAdapter(loadMoreAdapter);
        }
        if (getSwipeRefreshLayout() != null) {
            getSwipeRefreshLayout().setOnRefreshListener(this);
        }
        onRefresh();
    }

    @Override
    public void onRefresh() {
    }

    /**
     * Called when the footer asks for the next page; retry is true after a failed load.
     */
    public void onLoadMore(boolean retry) {
    }

    @Override
    public void onLoadRequested(boolean retry) {
        onLoadMore(retry);
    }

    protected void setRefreshing(boolean refreshing) {
        if (getSwipeRefreshLayout() != null) {
            getSwipeRefreshLayout().setRefreshing(refreshing);
        }
    }

    /**
     * Ends a load: the spinner stops, and the footer offers a further page only while enabled.
     */
    public void setLoadMoreEnabled(boolean enabled) {
        setRefreshing(false);
        if (loadMoreAdapter != null) {
            loadMoreAdapter.setLoadState(enabled ? 5 : 4);
        }
    }

    /**
     * Ends a load that failed: the spinner stops and the footer offers a retry.
     */
    public void onDataChanged() {
        setRefreshing(false);
        if (loadMoreAdapter != null) {
            loadMoreAdapter.setLoadState(3);
        }
    }
}

/*
 * Shows the current user's cached media files of one type in a RecyclerView and lets the user
 * play, retry, pause or delete them. A load queries the account's file-cache DAO on the io
 * scheduler and hands the list to the adapter on the main thread. The list also drives an empty
 * hint and the host activity's edit button. Subclasses supply the cache type and the play actions.
 * The adapter is created in createView, so the list-editing calls do nothing before the view
 * exists.
 */
package com.huawei.cloudtwopizza.storm.digixtalk.my.view;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.huawei.cloudtwopizza.storm.digixtalk.common.entity.AccountEntity;
import com.huawei.cloudtwopizza.storm.digixtalk.common.view.BaseFragment;
import com.huawei.cloudtwopizza.storm.digixtalk.core.account.AccountManager;
import com.huawei.cloudtwopizza.storm.digixtalk.db.entity.SpeechFileCacheEntnty;
import com.huawei.cloudtwopizza.storm.digixtalk.download.CacheService;
import com.huawei.cloudtwopizza.storm.digixtalk.my.FileCacheActivity;
import com.huawei.cloudtwopizza.storm.digixtalk.my.adapter.MediaCacheAdapter;
import com.huawei.cloudtwopizza.storm.foundation.app.AppContext;
import com.huawei.cloudtwopizza.storm.foundation.http.NetworkStatus;
import com.huawei.cloudtwopizza.storm.foundation.log.Logger2;
import com.huawei.cloudtwopizza.storm.foundation.widget.AlertTemple;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public abstract class MediaCacheFragment extends BaseFragment implements EditableListView {
    /**
     * The single pending cache query. It is disposed before each new load, in onVisible and in
     * onDestroyView, so at most one query result can reach setCacheList.
     */
    private Disposable loadSubscription;
    Unbinder mUnBinder;
    RecyclerView mRvVideoCache;
    LinearLayout mLlHint;

    /**
     * Set when the view is created, or when a reload is requested before the fragment is ready.
     * onInvisible consumes it once: it clears the flag and scrolls to position 0.
     */
    private boolean scrollToTopPending = false;
    private MediaCacheAdapter adapter;

    @Override
    public View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View roodView = inflater.inflate(2131493141, container, false);

        // Fills mRvVideoCache and mLlHint through the generated binding. This must run before
        // initRecyclerView, which uses mRvVideoCache.
        mUnBinder = ButterKnife.bind(this, roodView);

        initRecyclerView();

        // Scroll to the top of the list the next time it is shown.
        scrollToTopPending = true;

        return roodView;
    }

    @Override
    public void onVisible() {
        super.onVisible();

        // Cancel the running subscription.
        if (loadSubscription != null && !loadSubscription.isDisposed()) {
            loadSubscription.dispose();
        }
    }

    @Override
    public void onInvisible() {
        super.onInvisible();

        if (scrollToTopPending) {
            scrollToTopPending = false;
            mRvVideoCache.scrollToPosition(0);
        }

        // Each call reloads from the database; loadCacheList disposes any earlier query first.
        loadCacheList();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // mUnBinder is only set once createView has run. The generated unbind throws
        // IllegalStateException if it is called a second time.
        if (mUnBinder != null) {
            mUnBinder.unbind();
        }

        if (loadSubscription != null && !loadSubscription.isDisposed()) {
            loadSubscription.dispose();
        }
    }

    /**
     * Returns null until createView has built the adapter.
     */
    public MediaCacheAdapter getAdapter() {
        return adapter;
    }

    public void scrollToTop() {
        if (mRvVideoCache != null) {
            mRvVideoCache.scrollToPosition(0);
        }
    }

    protected abstract int getCacheType();

    protected abstract void playVideo(SpeechFileCacheEntnty cacheEntnty);

    protected abstract void playAudio(SpeechFileCacheEntnty cacheEntnty);

    @Override
    public void selectAll() {
        // notifyDataSetChanged follows the flag change so that every visible row redraws its
        // selection state.
        if (adapter != null) {
            adapter.selectAll(true);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void deselectAll() {
        if (adapter != null) {
            adapter.selectAll(false);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void enableEditMode() {
        if (adapter != null) {
            adapter.setEditMode(true);
        }
    }

    @Override
    public void disableEditMode() {
        if (adapter != null) {
            adapter.setEditMode(false);
        }
    }

    @Override
    public void reload() {
        reloadCache();
    }

    @Override
    public void deleteSelected() {
        // Iterate over a copy of the selected list.
        if (adapter != null) {
            // Each selected item is deleted through CacheService by url and type. The adapter's
            // data is not changed here, so the rows stay until the next load.
            List<SpeechFileCacheEntnty> copyList = new ArrayList<>(adapter.getSelectedList());
            for (SpeechFileCacheEntnty item : copyList) {
                CacheService.deleteCache(getContext(), item.getUrl(), item.getType());
            }
        }
    }

    private void setCacheList(List<SpeechFileCacheEntnty> list) {
        // Results that arrive before the adapter exists are dropped.
        if (adapter == null) {
            return;
        }

        adapter.setDataList(list, true);
        adapter.notifyDataSetChanged();

        // The hint and the edit button are refreshed from the new list size.
        updateHint();
    }

    private void updateHint() {
        // An empty list shows the hint and disables editing in the host; a non-empty list hides
        // the hint and enables editing. The cast requires the host to be FileCacheActivity, and
        // the null check skips the host once the fragment is detached.
        if (adapter.getDataList().isEmpty()) {
            mLlHint.setVisibility(View.VISIBLE);
        } else {
            mLlHint.setVisibility(View.GONE);
        }

        if (getActivity() != null) {
            if (adapter.getDataList().isEmpty()) {
                ((FileCacheActivity) getActivity()).setEditEnabled(false);
            } else {
                ((FileCacheActivity) getActivity()).setEditEnabled(true);
            }
        }
    }

    private void showEmptyList() {
        // Used when there is no account, so the hint is shown and editing is disabled without
        // querying.
        setCacheList(new ArrayList<SpeechFileCacheEntnty>(0));
    }

    private void loadCacheList() {
        AccountEntity account = AccountManager.getInstance().getAccount();
        // Cancel the previous subscription.
        if (loadSubscription != null && !loadSubscription.isDisposed()) {
            loadSubscription.dispose();
        }

        // The query is keyed by getCacheType() and the user id. It runs on the io scheduler and
        // applies its result on the main thread, where the adapter may be touched.
        if (account != null) {
            loadSubscription = AccountManager.getInstance().getFileCacheDao()
                .queryCacheList(getCacheType(), account.getUserId())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(list -> setCacheList(list));
        } else {
            showEmptyList();
        }
    }

    private void reloadCache() {
        // If the fragment isn't ready, the load is deferred: the flag makes the next onInvisible
        // scroll to the top, and onInvisible always loads.
        if (isReady()) {
            loadCacheList();
        } else {
            scrollToTopPending = true;
        }
    }

    private void handleItemClick(final SpeechFileCacheEntnty item) {
        // Status 3 plays the item: playVideo for cache type 1, playAudio otherwise. Any other
        // status opens a dialog with a delete button. Its second button retries for status 2 or 4,
        // pauses for status 1, and is absent for other statuses. For example, status 1 shows the
        // status-1 text with a pause button.
        if (item.getStatus() == 3) {
            if (getCacheType() == 1) {
                playVideo(item);
            } else {
                playAudio(item);
            }
        } else {
            final AlertTemple alertTemple = new AlertTemple("", getString(getStatusText(item.getStatus())));
            alertTemple.setPositiveText(getString(2131755418));
            alertTemple.setPositiveClick(v -> deleteCacheItem(item));
            if (item.getStatus() == 2) {
                alertTemple.setNegativeText(getString(2131755417));
                alertTemple.setNegativeClick(v -> retryDownload(item));
            } else if (item.getStatus() == 4) {
                alertTemple.setNegativeText(getString(2131755420));
                alertTemple.setNegativeClick(v -> retryDownload(item));
            } else if (item.getStatus() == 1) {
                alertTemple.setNegativeText(getString(2131755419));
                alertTemple.setNegativeClick(v -> CacheService.pauseDownload(getContext(), item.getUrl(), item.getType()));
            } else {
                Logger2.getInstance().logEmptyBranch();
            }

            showAlert(alertTemple, true);
        }
    }

    /**
     * Maps a status to a string resource: 1, 2 and 4 each have their own text, and any other
     * status falls back to the text that deleteCacheItem uses for its confirmation.
     */
    private int getStatusText(int status) {
        switch (status) {
            case 1:
                return 2131755422;
            case 2:
                return 2131755421;
            case 4:
                return 2131755423;
            default:
                return 2131755208;
        }
    }

    private void retryDownload(SpeechFileCacheEntnty item) {
        // Network type 0 only shows a toast. Type 1 starts the download at once. Any other type
        // first asks for confirmation in a dialog.
        if (NetworkStatus.getNetworkType() == 0) {
            showShortToast(getString(2131755642));
        } else if (NetworkStatus.getNetworkType() != 1) {
            if (item.getEntity() != null) {
                // The entity's media type is copied from getExtra1 before the download starts. In
                // this branch it happens even if the dialog is dismissed.
                item.getEntity().setMediaType(item.getExtra1());
            }
            AlertTemple alertTemple = new AlertTemple(AppContext.getContext().getString(2131755662));
            alertTemple.setPositiveClick(v -> CacheService.startDownload(getContext(), item.getUrl(), item.getTotalSize(), item.getType(), item.getEntity()));
            showAlert(alertTemple, true);
        } else {
            if (item.getEntity() != null) {
                item.getEntity().setMediaType(item.getExtra1());
            }
            CacheService.startDownload(getContext(), item.getUrl(), item.getTotalSize(), item.getType(), item.getEntity());
        }
    }

    private void deleteCacheItem(SpeechFileCacheEntnty item) {
        // A second confirmation: the cache entry is only deleted through CacheService when its
        // positive button is pressed.
        AlertTemple alertTemple = new AlertTemple("", getString(2131755208));
        alertTemple.setPositiveClick(v -> CacheService.deleteCache(getContext(), item.getUrl(), item.getType()));
        showAlert(alertTemple, true);
    }

    @Override
    public void onSuccess(String tag, Object data) {

    }

    private void initRecyclerView() {
        // The adapter takes the subclass's cache type here, so getCacheType must not depend on
        // state set later. Row clicks go to a MediaCacheItemListener that holds this fragment.
        adapter = new MediaCacheAdapter(getActivity(), getCacheType());
        adapter.setOnItemClickListener(new MediaCacheItemListener(this));
        mRvVideoCache.setAdapter(adapter);

        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        mRvVideoCache.setLayoutManager(layoutManager);
    }
}

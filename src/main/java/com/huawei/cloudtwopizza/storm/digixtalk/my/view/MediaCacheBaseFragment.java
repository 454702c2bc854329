/*
 * Base list screen for cached media that shows the cache entries of one media type, given by
 * getMediaType2, and turns taps into open, preview, download, pause or delete actions. onResume
 * cancels any running query and asks the presenter for the list. The presenter's
 * "path_query_media_type" success comes back through onSuccess into the adapter, which then drives
 * the empty hint and the host activity's function tip. Taps go through onItemClick, which either
 * opens the entry or builds an AlertTemple whose buttons start CacheService tasks. Every dialog
 * goes through showDialog, which first tries to dismiss the tracked one, and batch editing is
 * handed to the adapter.
 */
package com.huawei.cloudtwopizza.storm.digixtalk.my.view;

import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.huawei.cloudtwopizza.storm.digixtalk.R;
import com.huawei.cloudtwopizza.storm.digixtalk.account.AccountLoginGuard;
import com.huawei.cloudtwopizza.storm.digixtalk.common.adapter.EmptyItemClickListener;
import com.huawei.cloudtwopizza.storm.digixtalk.db.entity.SpeechFileCacheEntnty;
import com.huawei.cloudtwopizza.storm.digixtalk.download.CacheService;
import com.huawei.cloudtwopizza.storm.digixtalk.my.FileCacheActivity;
import com.huawei.cloudtwopizza.storm.digixtalk.my.adapter.SpeechCacheAdapter;
import com.huawei.cloudtwopizza.storm.digixtalk.my.presenter.MediaCacheProxyPresenter;
import com.huawei.cloudtwopizza.storm.foundation.widget.AlertTemple;
import com.huawei.secure.android.common.intent.SafeBundle;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.disposables.Disposable;
import unnamed.AccessibilityUtils;
import unnamed.AlertDialogFragment;
import unnamed.AppContext;
import unnamed.CastUtils;
import unnamed.MvpFragment;
import unnamed.NetworkUtil;
import unnamed.ResourceUtils;
import unnamed.ToastUtils;

public abstract class MediaCacheBaseFragment extends MvpFragment<MediaCacheProxyPresenter> implements BatchEditCallback {
    private RecyclerView recyclerView;
    private LinearLayout emptyHintLayout;

    /**
     * Null until initView runs initAdapter, which is why onMediaListLoaded and the edit callbacks
     * check it before use.
     */
    private SpeechCacheAdapter mediaAdapter;
    // 标记是否需要滚动到顶部
    private boolean needScrollToTop = false;
    // 加载任务，可通过它停止加载，例如已经加载出来了或者视图被销毁等
    private Disposable loadingTask;

    /**
     * The one dialog this fragment tracks; showDialog replaces it, and dismissDialog clears it
     * (also reached from onDestroyView).
     */
    private AlertDialogFragment alertDialog;

    /**
     * Builds the adapter for this media type and installs a child-click listener that dispatches
     * by viewType: 0 goes through onItemClick's status handling, 1 goes straight to
     * previewCachedMedia, and 2 goes straight to openCachedMedia; other viewTypes and data that
     * isn't an entity are ignored.
     */
    private void initAdapter() {
        mediaAdapter = new SpeechCacheAdapter(getActivity(), getMediaType2());
        mediaAdapter.setOnItemClickListener(new EmptyItemClickListener() {
            @Override
            public void onItemChildClick(View view, RecyclerView.ViewHolder holder, int position,
                                         int viewType, Object data) {
                if (data instanceof SpeechFileCacheEntnty) {
                    SpeechFileCacheEntnty entnty = (SpeechFileCacheEntnty) data;
                    if (viewType == 0) {
                        // The qualifier targets the fragment's private onItemClick and not any
                        // same-named method of the listener.
                        MediaCacheBaseFragment.this.onItemClick(entnty);
                    } else if (viewType == 1) {
                        previewCachedMedia(entnty);
                    } else if (viewType == 2) {
                        openCachedMedia(entnty);
                    }
                }
            }
        });
        // Without the list view the adapter still exists for data callbacks, but nothing is
        // attached to the screen.
        if (recyclerView != null) {
            recyclerView.setAdapter(mediaAdapter);
            final LinearLayoutManager manager = new LinearLayoutManager(requireContext());
            recyclerView.setLayoutManager(manager);
        }
    }

    /**
     * Recomputes the empty hint and the host's function tip from the adapter's current items, so
     * it must run after every item change. The cast below assumes the host activity is a
     * FileCacheActivity.
     */
    private void updateEmptyHint() {
        if (this.emptyHintLayout != null) {
            if (mediaAdapter.getItems().isEmpty()) {
                this.emptyHintLayout.setVisibility(View.VISIBLE);
            } else {
                this.emptyHintLayout.setVisibility(View.GONE);
            }
        }
        // 列表为空时隐藏功能提示
        if (getActivity() != null) {
            if (mediaAdapter.getItems().isEmpty()) {
                ((FileCacheActivity) getActivity()).setFuncTipVisible(false);
            } else {
                ((FileCacheActivity) getActivity()).setFuncTipVisible(true);
            }
        }
    }

    /**
     * Cancels an in-flight query before starting a new one, so an older result cannot land after a
     * newer request. The returned Disposable is kept so that onPause and onDestroyView can cancel
     * it.
     */
    private void reloadMediaList() {
        if (loadingTask != null && !loadingTask.isDisposed()) {
            loadingTask.dispose();
        }
        if (presenter instanceof MediaCacheProxyPresenter) {
            loadingTask = presenter.queryMediaType(getMediaType2());
        }
    }

    /**
     * With a screen reader on, the list goes through updateData; otherwise items are replaced and
     * a full redraw is requested. In both cases the empty hint and tip are refreshed afterwards.
     */
    private void onMediaListLoaded(List<SpeechFileCacheEntnty> entities) {
        if (mediaAdapter == null) {
            return;
        }
        if (AccessibilityUtils.isScreenReaderEnabled(AppContext.getContext())) {
            mediaAdapter.updateData(entities);
        } else {
            mediaAdapter.updateItems(entities, true);
            mediaAdapter.notifyDataSetChanged();
        }
        updateEmptyHint();
    }

    /**
     * Gate before resuming or retrying a download. Type -1 toasts and stops, and then the
     * login/network guard can veto. Any type other than 1 needs the user to confirm in a dialog
     * before startDownload runs, while type 1 starts at once.
     */
    private void confirmDownload(final SpeechFileCacheEntnty entnty) {
        // 网络类型：-1 无网络，1 WLAN
        if (NetworkUtil.getNetworkType() == -1) {
            ToastUtils.showShortToast(getString(R.string.net_error));
            return;
        }
        if (!AccountLoginGuard.checkLoginOrNetwork()) {
            return;
        }
        if (NetworkUtil.getNetworkType() != 1) {
            AlertTemple template = new AlertTemple(ResourceUtils.getStringById(R.string.no_wifi_download_confirm_message));
            template.setPositiveClick(v -> startDownload(entnty));
            showDialog(template);
        } else {
            startDownload(entnty);
        }
    }

    /**
     * Second confirmation for deletion: only the positive button starts CacheService's remove task
     * for the entry's url and type, and no list reload happens here.
     */
    private void confirmDelete(SpeechFileCacheEntnty entnty) {
        AlertTemple alertTemple = new AlertTemple("", getString(R.string.delete_cache_confirm));
        alertTemple.setPositiveClick(v -> CacheService.startRemoveTask(requireContext(), entnty.getUrl(), entnty.getType()));
        showDialog(alertTemple);
    }

    /**
     * For status 3, media type 1 previews and any other type opens. Every other status shows a
     * dialog with the statusToMessageId text and a Delete button that leads to confirmDelete. The
     * second button depends on the status: 2 (continue) and 4 (retry) both go to confirmDownload,
     * 1 pauses through CacheService, and any other status gets no second action. For example,
     * status 4 shows the retry text with Delete and Retry.
     */
    private void onItemClick(final SpeechFileCacheEntnty entnty) {
        int type = entnty.getStatus();
        // 状态 3 时直接打开缓存
        if (type == 3) {
            if (getMediaType2() == 1) {
                previewCachedMedia(entnty);
            } else {
                openCachedMedia(entnty);
            }
        } else {
            AlertTemple alertTemple = new AlertTemple("", getString(statusToMessageId(type)));
            alertTemple.setPositiveText(getString(R.string.file_cache_dialog_button_delete));
            alertTemple.setPositiveClick(v -> confirmDelete(entnty));
            if (type == 2) {
                alertTemple.setNegativeText(getString(R.string.file_cache_dialog_button_continue));
                alertTemple.setNegativeClick(v -> confirmDownload(entnty));
            } else if (type == 4) {
                alertTemple.setNegativeText(getString(R.string.file_cache_dialog_button_retry));
                alertTemple.setNegativeClick(v -> confirmDownload(entnty));
            } else if (type == 1) {
                alertTemple.setNegativeText(getString(R.string.file_cache_dialog_button_pause));
                alertTemple.setNegativeClick(v -> CacheService.startPauseTask(
                        requireContext(), entnty.getUrl(), entnty.getType()));
            }
            showDialog(alertTemple);
        }
    }

    /**
     * Used for viewType 2 taps and for status-3 entries when the media type is not 1.
     */
    protected abstract void openCachedMedia(SpeechFileCacheEntnty entnty);

    /**
     * Used for viewType 1 taps and for status-3 entries when the media type is 1.
     */
    protected abstract void previewCachedMedia(SpeechFileCacheEntnty entnty);

    /**
     * Copies extra1 into the wrapped entity's media type before handing url, total size, type and
     * entity to CacheService; with a null entity the copy is skipped.
     */
    private void startDownload(SpeechFileCacheEntnty entnty) {
        if (entnty.getEntity() != null) {
            entnty.getEntity().setMediaType(entnty.getExtra1());
        }
        CacheService.startDownloadTask(requireContext(), entnty.getUrl(), entnty.getTotalSize(),
                entnty.getType(), entnty.getEntity());
    }

    /**
     * Statuses 1, 2 and 4 have their own texts; every other status falls back to the delete
     * confirmation. Status 3 never reaches here from onItemClick.
     */
    private int statusToMessageId(int status) {
        switch (status) {
            case 1:
                return R.string.file_cache_dialog_pause;
            case 2:
                return R.string.file_cache_dialog_continue;
            case 4:
                return R.string.file_cache_dialog_retry;
            default:
                return R.string.delete_cache_confirm;
        }
    }

    @Override
    public void enterEditMode() {
        if (mediaAdapter != null) {
            mediaAdapter.setEditMode(true);
        }
    }

    /**
     * Clears every selection and forces a full redraw so each row's check state updates.
     */
    @Override
    public void cancelSelectAll() {
        if (mediaAdapter != null) {
            mediaAdapter.selectAll(false);
            mediaAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void exitEditMode() {
        if (mediaAdapter != null) {
            mediaAdapter.setEditMode(false);
        }
    }

    /**
     * Cancels the query so its result does not arrive after the views are gone, and drops any
     * tracked dialog.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (loadingTask != null && !loadingTask.isDisposed()) {
            loadingTask.dispose();
        }
        dismissDialog();
    }

    /**
     * Builds the new dialog from the template with this fragment as owner, keeps it in
     * alertDialog, and lets it lay itself out.
     */
    public void showDialog(AlertTemple template) {
        dismissDialog();
        AlertDialogFragment.Builder builder = new AlertDialogFragment.Builder(this);
        builder.applyTemplate(template);
        alertDialog = builder.build();
        alertDialog.updateLayout();
    }

    /**
     * A new intent only marks the list; the actual scroll happens on the next onResume call.
     */
    @Override
    protected void handleIntent(SafeBundle savedInstanceState) {
        needScrollToTop = true;
    }

    /**
     * Loading stops while paused; onResume always starts a fresh query, so no result is needed
     * from the cancelled one.
     */
    @Override
    public void onPause() {
        super.onPause();
        if (loadingTask != null && !loadingTask.isDisposed()) {
            loadingTask.dispose();
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_media_cache;
    }

    /**
     * The scroll flagged by handleIntent runs at most once per flag and happens before the reload,
     * on the list already shown.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (needScrollToTop) {
            needScrollToTop = false;
            if (recyclerView != null) {
                recyclerView.scrollToPosition(0);
            }
        }
        reloadMediaList();
    }

    /**
     * Views must be found before initAdapter so the adapter can be attached to the list.
     */
    @Override
    public void initView() {
        recyclerView = (RecyclerView) findView(R.id.rv_video_cache);
        emptyHintLayout = (LinearLayout) findView(R.id.ll_hint);
        initAdapter();
    }

    /**
     * Only the media query result is handled; the cast expects a list of SpeechFileCacheEntnty.
     */
    @Override
    public void onSuccess(String action, Object obj) {
        if ("path_query_media_type".equals(action)) {
            onMediaListLoaded(CastUtils.castList(obj, SpeechFileCacheEntnty.class));
        }
    }

    /**
     * Passed to both the adapter and the presenter query, and compared with 1 in onItemClick to
     * choose preview or open.
     */
    protected abstract int getMediaType2();

    public SpeechCacheAdapter getMediaAdapter() {
        return mediaAdapter;
    }

    /**
     * Scrolls immediately, unlike handleIntent, which defers the scroll to onResume.
     */
    public void scrollToTop() {
        if (recyclerView != null) {
            recyclerView.scrollToPosition(0);
        }
    }

    /**
     * alertDialog is cleared only when it is added; otherwise the reference is kept.
     */
    public void dismissDialog() {
        if (alertDialog != null && alertDialog.isAdded()) {
            alertDialog.dismiss();
            alertDialog = null;
        }
    }

    @Override
    protected MediaCacheProxyPresenter createPresenter() {
        return new MediaCacheProxyPresenter();
    }

    @Override
    public void selectAll() {
        if (mediaAdapter != null) {
            mediaAdapter.selectAll(true);
            mediaAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Copies the selection first, so the loop does not walk the adapter's own collection while
     * remove tasks start. Each selected entry gets its own remove task; edit mode and the list are
     * left as they are here.
     */
    @Override
    public void deleteSelected() {
        if (mediaAdapter != null) {
            List<SpeechFileCacheEntnty> items = new ArrayList<>(mediaAdapter.getSelectedEntities());
            for (SpeechFileCacheEntnty entnty : items) {
                CacheService.startRemoveTask(requireContext(), entnty.getUrl(), entnty.getType());
            }
        }
    }
}

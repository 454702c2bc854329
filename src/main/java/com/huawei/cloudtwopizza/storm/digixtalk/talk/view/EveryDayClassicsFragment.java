/*
 * Lists the everyday classic quotations page by page through ClassicProxyPresenter and lets the
 * user share one as a poster. Refresh and load-more both go through requestClassicsList, and
 * replies come back by tag. "path_get_every_day_classics_list" fills speechListAdapter and sets
 * load-more from hasNextPage, while "path_get_share_body" opens the share dialog. pageIndex is
 * shared state: 0 marks the first page, which decides whether the loading dialog shows, how items
 * are handed to the adapter and how errors are displayed. A quote click stores selectedEntity
 * before requesting the share body, so onShare can later report which quote was shared.
 */
package com.huawei.cloudtwopizza.storm.digixtalk.talk.view;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.huawei.cloudtwopizza.storm.digixtalk.R;
import com.huawei.cloudtwopizza.storm.digixtalk.common.adapter.CommonAdapter;
import com.huawei.cloudtwopizza.storm.digixtalk.common.utils.ImageLoader;
import com.huawei.cloudtwopizza.storm.digixtalk.talk.adapter.SpeechListAdapter;
import com.huawei.cloudtwopizza.storm.digixtalk.talk.entity.TalkEntity;
import com.huawei.cloudtwopizza.storm.digixtalk.talk.entity.ViewpointListEntity;
import com.huawei.cloudtwopizza.storm.digixtalk.talk.presenter.ClassicProxyPresenter;
import com.huawei.secure.android.common.intent.SafeBundle;

import java.util.List;

import unnamed.BaseHintFragment;
import unnamed.ShareContent;
import unnamed.CastUtils;
import unnamed.EventTracker;
import unnamed.ShareDialogFragment2;
import unnamed.ToastUtils;

public class EveryDayClassicsFragment extends BaseHintFragment<ClassicProxyPresenter> implements
        ShareDialogFragment2.ShareDialogListener {
    private SpeechListAdapter speechListAdapter;
    /**
     * Zero-based page counter. onRefresh resets it, and onLoadMore advances it except when the
     * load is a refresh.
     */
    private int pageIndex;
    private ShareDialogFragment2 sharePopup;
    /**
     * Quote last clicked in the list. It is set before its share body is requested and read by
     * onShare for reporting.
     */
    private TalkEntity selectedEntity;

    private void showSharePoster(ShareContent body) {
        Context context = getContext();
        // Returns without showing anything when getContext() is null. The dialog instance is
        // reused across shares.
        if (context == null) {
            return;
        }
        // A fresh poster view is built for each share, with the image from the share body loaded
        // into iv_share_im, and handed to the dialog together with the body.
        View shareView = LayoutInflater.from(context).inflate(R.layout.layout_classics_share_content, null);
        ImageView shareImageView = shareView.findViewById(R.id.iv_share_im);
        ImageLoader.loadCircleImage(context, body.getImageUrl(), 0, shareImageView);
        if (sharePopup == null) {
            sharePopup = new ShareDialogFragment2();
        }
        sharePopup.show(getChildFragmentManager(), body, shareView, 2, this);
    }

    private void requestShareBody(TalkEntity talkEntity) {
        if (this.presenter instanceof ClassicProxyPresenter) {
            this.presenter.shareTalk(talkEntity);
        }
    }

    private void requestClassicsList(int minId) {
        if (presenter != null && presenter instanceof ClassicProxyPresenter) {
            presenter.loadEveryDayClassics(minId);
        }
    }

    @Override
    public void onRefresh() {
        pageIndex = 0;
        // Zero as minId asks for the list from the start rather than after a known item.
        requestClassicsList(0);
    }

    @Override
    public void onShare(ShareContent shareContent) {
        // Reports only when a quote was clicked first; the channel comes from the share content
        // the dialog passes back.
        if (selectedEntity != null) {
            EventTracker.reportRecommendShare(selectedEntity, shareContent.getChannel());
        }
    }

    @Override
    protected void handleIntent(SafeBundle bundle) {

    }

    @Override
    public void onFailure(String tag, int status, Object object, String msg) {
        super.onFailure(tag, status, object, msg);
        // Both request tags are routed to onError with no throwable, so failure and error replies
        // end in the same hint or toast handling.
        if (TextUtils.equals("path_get_every_day_classics_list", tag)
                || TextUtils.equals("path_get_share_body", tag)) {
            onError(tag, null);
        }
    }

    @Override
    public void onStart(String apiName, String msg) {
        // The loading dialog appears only for the first page; later pages load without it.
        if (pageIndex == 0) {
            showLoadingDialog("");
        }
    }

    @Override
    public void onError(String tag, Throwable e) {
        super.onError(tag, e);
        if (TextUtils.equals("path_get_every_day_classics_list", tag)) {
            // On a first-page failure the hint is hidden. If the adapter still holds items from
            // earlier loads, they stay on screen through onDataChanged instead of the error hint.
            if (pageIndex == 0) {
                hideHint();
            }
            if (pageIndex == 0) {
                if (this.speechListAdapter != null && this.speechListAdapter.getItemCount() > 0) {
                    onDataChanged();
                    return;
                }
            }
            // Reached on any later-page failure, or on a first-page failure with an empty adapter.
            showHint();
        } else if (TextUtils.equals("path_get_share_body", tag)) {
            ToastUtils.showLongToast(R.string.get_data_failed);
            dismissLoadingDialog();
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_every_day_classics;
    }

    @Override
    public void onLoadMore(boolean isRefresh) {
        // A refresh-driven call leaves pageIndex unchanged.
        if (!isRefresh) {
            pageIndex++;
        }
        // minId is a cursor holding the id of the last item shown. For example, if the last item
        // has id 31 the next request passes 31; with an empty adapter it stays 0.
        int minId = 0;
        CommonAdapter adapter = speechListAdapter;
        if (adapter != null && adapter.getItemCount() > 0) {
            List items = speechListAdapter.getItems();
            minId = ((TalkEntity) items.get(items.size() - 1)).getId();
        }
        requestClassicsList(minId);
    }

    @Override
    public void initView() {
        super.initView();
        speechListAdapter = new SpeechListAdapter(getContext());
        speechListAdapter.setClickListener(new SpeechListAdapter.OnQuotationClickListener() {
            @Override
            public void onClick(View view, TalkEntity talkEntity) {
                // Remembered before the request so onShare can later tie the chosen channel to
                // this quote.
                selectedEntity = talkEntity;
                requestShareBody(talkEntity);
            }
        });
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_refresh) {
            onRefresh();
        }
    }

    @Override
    public void onSuccess(String tag, Object object) {
        super.onSuccess(tag, object);
        if (TextUtils.equals("path_get_every_day_classics_list", tag)) {
            hideHint();
            ViewpointListEntity entity = CastUtils.cast(object, ViewpointListEntity.class);
            // A missing or empty reply turns load-more off and leaves the current items untouched.
            if (entity == null) {
                setLoadMoreEnabled(false);
                return;
            }
            List<TalkEntity> recommendList = entity.getRecommendList();
            if (recommendList == null || recommendList.isEmpty()) {
                setLoadMoreEnabled(false);
                return;
            }
            if (speechListAdapter != null) {
                // The pageIndex == 0 flag lets the adapter treat the first page differently from
                // later ones.
                speechListAdapter.updateItems(entity.getRecommendList(), (pageIndex == 0));
                speechListAdapter.notifyDataSetChanged();
            }
            setLoadMoreEnabled(entity.isHasNextPage());
        } else if (TextUtils.equals("path_get_share_body", tag)) {
            // Any share-body reply that is not a ShareContent ends in a data-failure toast.
            if (object instanceof ShareContent) {
                showSharePoster((ShareContent) object);
            } else {
                ToastUtils.showLongToast(R.string.get_data_failed);
            }
        }
    }

    @Override
    protected ClassicProxyPresenter createPresenter() {
        return new ClassicProxyPresenter();
    }

    @Override
    protected RecyclerView.Adapter getAdapter2() {
        return speechListAdapter;
    }

    @Override
    protected RecyclerView getRecyclerView() {
        return (RecyclerView) findView(R.id.rc_album);
    }

    @Override
    protected SwipeRefreshLayout getSwipeRefreshLayout() {
        return (SwipeRefreshLayout) findView(R.id.swipe_refresh_layout);
    }
}

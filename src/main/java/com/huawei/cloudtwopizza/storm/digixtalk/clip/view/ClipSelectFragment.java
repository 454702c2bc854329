/*
 * Shows a full-screen dialog whose clip list panel slides in from the right over a dimmed
 * background. Closing takes two passes. dismiss first calls hidePanel, which sets closing and
 * animates the panel out, and a later dismiss with closing set removes the dialog. The list is
 * filled from shortVideos, with selectedPosition highlighted and scrolled into view once per view
 * creation. loadMore shows the footer view and asks the presenter for the next page.
 */
package com.huawei.cloudtwopizza.storm.digixtalk.clip.view;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.huawei.cloudtwopizza.storm.digixtalk.R;
import com.huawei.cloudtwopizza.storm.digixtalk.clip.adapter.ClipSelectAdapter;
import com.huawei.cloudtwopizza.storm.digixtalk.logic.select.ClipSelectPresenter;
import com.huawei.cloudtwopizza.storm.digixtalk.play.entity.ShortVideoEntity;
import unnamed.AppContext;
import unnamed.DensityUtils;

import java.util.ArrayList;
import java.util.List;

public class ClipSelectFragment extends DialogFragment {
    View mBg;
    LinearLayout mLlClip;
    RecyclerView mRvClip;
    View mLoadMoreView;

    ClipSelectAdapter adapter;
    ClipSelectPresenter presenter;

    /**
     * True from hidePanel until showPanel resets it; dismiss reads it to decide between animating
     * out and removing the dialog.
     */
    private boolean closing = false;
    boolean animating = false;
    /**
     * -1 means no selection. The value is passed to setSelectedId and findPositionById, so it is
     * used as an id rather than a row index.
     */
    int selectedPosition = -1;
    private List<ShortVideoEntity> shortVideos = new ArrayList<>(16);
    private boolean pendingScroll = false;
    Unbinder unbinder;
    LinearLayoutManager layoutManager;

    public ClipSelectFragment() {
    }

    @Override
    public void dismiss() {
        // Second pass: hidePanel has already set closing, so the dialog really goes away here.
        if (closing) {
            super.dismiss();
        } else {
            hidePanel();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NO_FRAME, R.style.fullscreen_dialog);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.video_list_fragment,
            container,
            false);
        unbinder = ButterKnife.bind(this, view);
        mBg.setOnClickListener(new BackgroundClickListener(this));
        Dialog dialog = getDialog();
        if (dialog != null && dialog.getWindow() != null) {
            // Hides the status bar and lets the layout extend under it, so the dimmed background
            // covers the whole screen.
            dialog.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        }
        initAdapter();
        initRecyclerView();
        // The adapter is created only once, so it and its selection survive view recreation; only
        // a set id is pushed to it.
        if (adapter != null && -1 != selectedPosition) {
            adapter.setSelectedId(selectedPosition);
        }
        // Asks refreshList for exactly one scroll to the selected item after this view is created;
        // refreshList clears the flag.
        pendingScroll = true;
        refreshList();
        return view;
    }

    private void initAdapter() {
        if (adapter == null) {
            adapter = new ClipSelectAdapter(getContext());
            adapter.setOnClipSelectListener(new ClipSelectItemListener(this));
        }
    }

    private void initRecyclerView() {
        layoutManager = new LinearLayoutManager(getContext());
        mRvClip.setLayoutManager(layoutManager);
        mRvClip.setAdapter(adapter);
        mRvClip.addOnScrollListener(new ClipScrollListener(this));
    }

    private void refreshList() {
        if (mRvClip != null) {
            adapter.setData(shortVideos, true);
            adapter.notifyDataSetChanged();
            if (pendingScroll) {
                pendingScroll = false;
                // Posted so the scroll runs after the RecyclerView has handled the data change. An
                // unknown id scrolls to whatever position findPositionById returns for it.
                mRvClip.post(
                    () -> layoutManager.scrollToPositionWithOffset(adapter.findPositionById(selectedPosition), 0));
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (unbinder != null) {
            unbinder.unbind();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        showPanel();
    }

    private void showPanel() {
        closing = false;
        if (mLlClip == null) {
            return;
        }
        animating = true;
        // The panel is 290 dp wide and starts shifted by its full width, fully off the right edge.
        float paneWidth = DensityUtils.dp2px(AppContext.getContext(), 290.0F);
        AnimatorSet animatorSet = new AnimatorSet();
        ObjectAnimator translateAnimator = ObjectAnimator.ofFloat(mLlClip, "translationX", paneWidth, 0.0F);
        translateAnimator.addListener(new ShowAnimatorListener(this));
        // The background fades from 0 to 0.38 alpha at the same time as the slide, both over 300
        // ms.
        ObjectAnimator alphaAnimator = ObjectAnimator.ofFloat(mBg, "alpha", 0.0F, 0.38F);
        animatorSet.play(translateAnimator).with(alphaAnimator);
        animatorSet.setDuration(300L);
        animatorSet.start();
    }

    private void showLoadMore() {
        if (mLoadMoreView != null) {
            mLoadMoreView.setVisibility(View.VISIBLE);
        }
    }

    final void loadMore() {
        // Without a presenter there is no paging, and the footer stays hidden.
        if (presenter == null) {
            return;
        }
        showLoadMore();
        presenter.loadNextPage();
    }

    public void hidePanel() {
        closing = true;
        // With no panel bound there is nothing to animate; closing is already true, so dismiss
        // removes the dialog at once.
        if (mLlClip == null) {
            dismiss();
            return;
        }
        float paneWidth = DensityUtils.dp2px(AppContext.getContext(), 290.0F);
        AnimatorSet animatorSet = new AnimatorSet();
        // Reverses the show animation, sliding the panel from 0 to its full width off screen while
        // the background fades out.
        ObjectAnimator translateAnimator = ObjectAnimator.ofFloat(mLlClip, "translationX", 0.0F, paneWidth);
        translateAnimator.addListener(new HideAnimatorListener(this));
        ObjectAnimator alphaAnimator = ObjectAnimator.ofFloat(mBg, "alpha", 0.38F, 0.0F);
        animatorSet.play(translateAnimator).with(alphaAnimator);
        animatorSet.setDuration(300L);
        animatorSet.start();
    }
}

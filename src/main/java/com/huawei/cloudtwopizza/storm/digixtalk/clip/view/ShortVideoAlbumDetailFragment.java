/*
 * Shows a dialog listing the episodes of a short-video album. The list comes through the
 * constructor, and the current index through setPosition before the view is created. On view
 * creation it fills a ShortAlbumDetailAdapter, highlights and scrolls to that index, and shows the
 * album title with its episode count. Item clicks are forwarded to whatever listener setListener
 * last stored. An instance recreated without its list dismisses itself.
 */
package com.huawei.cloudtwopizza.storm.digixtalk.clip.view;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.huawei.cloudtwopizza.storm.digixtalk.R;
import com.huawei.cloudtwopizza.storm.digixtalk.base.dialog.BaseDialogFragment;
import com.huawei.cloudtwopizza.storm.digixtalk.clip.adapter.ShortAlbumDetailAdapter;
import com.huawei.cloudtwopizza.storm.digixtalk.common.adapter.EmptyItemClickListener;
import com.huawei.cloudtwopizza.storm.digixtalk.base.mvp.presenter.ProxyPresenter;
import com.huawei.cloudtwopizza.storm.digixtalk.play.entity.ShortVideoEntity;

import java.util.List;

public class ShortVideoAlbumDetailFragment extends BaseDialogFragment {
    private TextView titleView;
    private RecyclerView recyclerView;
    private ShortAlbumDetailAdapter adapter;
    /**
     * Set only by the list constructor; it stays null when the fragment manager recreates the
     * dialog.
     */
    private List<ShortVideoEntity> entities;
    /**
     * Index into entities. It must be in range when the view is created, since updateTitle calls
     * entities.get(position).
     */
    private int position;
    EmptyItemClickListener listener;

    public ShortVideoAlbumDetailFragment() {
        // Used by the fragment manager when it recreates the dialog; the list is not restored.
    }

    public ShortVideoAlbumDetailFragment(List<ShortVideoEntity> entities) {
        this.entities = entities;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Gives the dialog window the enter and exit animations from dialogWindowAnim.
        getDialog().getWindow().getAttributes().windowAnimations = R.style.dialogWindowAnim;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_close:
                dismiss();
                break;
            default:
                break;
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.album_detail_episode_fragment;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (entities == null) {
            // Recreated without its list and listener, so there is nothing to show.
            dismiss();
            return;
        }
        bindViews(view);
        initView();
        bindCloseButton(view);
        setBackgroundColorCompat(0);
    }

    private void bindViews(View view) {
        titleView = view.findViewById(R.id.tv_album_episode);
        recyclerView = view.findViewById(R.id.rv_album_detail);
    }

    private void bindCloseButton(View view) {
        view.findViewById(R.id.iv_close).setOnClickListener(this);
    }

    private void initView() {
        adapter = new ShortAlbumDetailAdapter(getContext());
        // The selection is read only here, so calling setPosition after the view exists does not
        // move the highlight.
        adapter.setSelectedPosition(position);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(adapter);
        adapter.updateItems(entities, false);
        adapter.setOnItemClickListener(new EmptyItemClickListener() {
            @Override
            public void onItemClick(View v, RecyclerView.ViewHolder holder, int position) {
                // The listener field is read at click time, so setListener works before or after
                // the view is built; with none set, clicks are ignored.
                if (listener != null) {
                    listener.onItemClick(v, holder, position);
                }
            }
        });
        updateTitle();
        recyclerView.scrollToPosition(position);
    }

    /**
     * Returns null until onViewCreated has built the adapter.
     */
    public ShortAlbumDetailAdapter bindDialogListeners() {
        return adapter;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    // Shows the album title cut to 16 characters, followed by the episode count
    private void updateTitle() {
        ShortVideoEntity shortVideoEntity = entities.get(position);
        String titleString = shortVideoEntity.getAlbumTitle();
        if (TextUtils.isEmpty(titleString)) {
            return;
        }
        // A 20-character title keeps its first 16 characters plus "..."; a 16-character title is
        // shown unchanged.
        boolean isTruncated = titleString.length() > 16;
        titleString = titleString.substring(0, titleString.length() > 16 ? 16 : titleString.length());
        if (isTruncated) {
            titleString = titleString + "...";
        }
        int totalNumber = shortVideoEntity.getEpisodeTotal();
        // getQuantityString chooses the plural form for totalNumber and also formats the number
        // into the text.
        String currentNumber = getContext().getResources()
            .getQuantityString(R.plurals.short_video_episode_full_txt, totalNumber, totalNumber);
        // A spaced middle dot separates the shortened title from the episode text.
        titleString = titleString + " \u00b7 " + currentNumber;
        titleView.setText(titleString);
    }

    @Override
    protected ProxyPresenter createPresenter() {
        return null;
    }

    public void setListener(EmptyItemClickListener listener) {
        this.listener = listener;
    }
}

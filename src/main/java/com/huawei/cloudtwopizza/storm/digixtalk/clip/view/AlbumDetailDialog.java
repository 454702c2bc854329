/*
 * Shows a dialog listing an album's short videos, scrolled to the selected one, under a title
 * built from that video's album title and episode total. The caller passes the list to the
 * constructor, sets the selected index before the view is created and attaches an item click
 * listener. onViewCreated then builds the adapter and the title from that state. Each row tap is
 * forwarded to the caller's listener. The adapter is handed back through setupDialogListeners so
 * the caller can move the highlight while the dialog is open.
 */
package com.huawei.cloudtwopizza.storm.digixtalk.clip.view;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.huawei.cloudtwopizza.storm.digixtalk.R;
import com.huawei.cloudtwopizza.storm.digixtalk.base.mvp.presenter.ProxyPresenter;
import com.huawei.cloudtwopizza.storm.digixtalk.clip.adapter.ShortAlbumDetailAdapter;
import com.huawei.cloudtwopizza.storm.digixtalk.common.adapter.EmptyItemClickListener;
import com.huawei.cloudtwopizza.storm.digixtalk.play.entity.ShortVideoEntity;

import java.util.List;

import unnamed.BaseDialogFragment;

public class AlbumDetailDialog extends BaseDialogFragment {
    /**
     * Set only by the list constructor; it stays null after the no-argument constructor, which
     * makes onViewCreated dismiss at once.
     */
    private List<ShortVideoEntity> videoList;
    /**
     * Defaults to 0. It must be -1, which leaves the title unset, or a valid index into videoList,
     * because updateTitle reads that entry.
     */
    private int selectedIndex;
    private ShortAlbumDetailAdapter adapter;
    private TextView titleView;
    private RecyclerView recyclerView;
    /**
     * This field is read at each click instead of being captured in initView, so the caller may
     * set it after show and before the first tap.
     */
    private EmptyItemClickListener itemClickListener;

    public AlbumDetailDialog() {
        // Used by the fragment manager when it recreates the dialog; the list is not restored.
    }

    public AlbumDetailDialog(List<ShortVideoEntity> videoList) {
        this.videoList = videoList;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_album_detail_layout;
    }

    @Override
    protected ProxyPresenter createPresenter() {
        return null;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (videoList == null) {
            // Recreated without its list and listener, so there is nothing to show.
            dismiss();
            return;
        }
        // The views are bound first because initView uses both recyclerView and titleView.
        bindViews(view);
        initView();
        bindCloseButton(view);
        applyBarColor(Color.TRANSPARENT);
        setNavigationBarColor(Color.BLACK);
    }

    private void bindViews(View view) {
        titleView = view.findViewById(R.id.tv_album_title);
        recyclerView = view.findViewById(R.id.rv_album_list);
    }

    private void bindCloseButton(View view) {
        view.findViewById(R.id.iv_close).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.iv_close) {
            dismiss();
        }
    }

    private void initView() {
        adapter = new ShortAlbumDetailAdapter(getContext());
        adapter.setSelectedPosition(selectedIndex);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(adapter);
        adapter.updateItems(videoList, false);
        // This wrapper keeps the base click behaviour and then hands the same view, holder and
        // position to the outer listener, if one is set.
        adapter.setOnItemClickListener(new EmptyItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                super.onItemClick(view, holder, position);
                if (itemClickListener != null) {
                    itemClickListener.onItemClick(view, holder, position);
                }
            }
        });
        updateTitle();
        recyclerView.scrollToPosition(selectedIndex);
    }

    //设置标题
    private void updateTitle() {
        if (selectedIndex == -1) {//未选中任何选集
            return;
        }
        ShortVideoEntity videoEntity = videoList.get(selectedIndex);
        String albumTitle = videoEntity.getAlbumTitle();
        if(TextUtils.isEmpty(albumTitle)){
            return;
        }
        boolean hasMore = false;
        // Example: a 20-character title keeps its first 16 characters and gains "...", while a
        // 10-character title is used whole; " · " and the episode count follow either way.
        int maxLen = 16;
        if (albumTitle.length() > maxLen) {
            hasMore = true;
        }
        //标题超过长度加省略号
        StringBuilder sb = new StringBuilder();
        sb.append(albumTitle.substring(0, albumTitle.length() > maxLen ? maxLen : albumTitle.length()));
        if (hasMore) {
            sb.append("...");
        }
        //设置合集标题
        int episodeTotal = videoEntity.getEpisodeTotal();
        // episodeTotal both picks the plural form and fills the format argument of
        // album_total_num.
        String episodeTotalNumber = getContext().getResources()
                .getQuantityString(R.plurals.album_total_num, episodeTotal, episodeTotal);
        sb.append(" · ").append(episodeTotalNumber);
        titleView.setText(sb.toString());
    }

    public void setSelectedIndex(int selectedIndex) {
        this.selectedIndex = selectedIndex;
    }

    public void setItemClickListener(EmptyItemClickListener listener) {
        itemClickListener = listener;
    }

    /**
     * Returns the list adapter so the caller can change the highlighted row; it is null until
     * initView has run.
     */
    public ShortAlbumDetailAdapter setupDialogListeners(){
        return adapter;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The enter and exit animations are set on the dialog's window here, after the dialog has
        // been created.
        getDialog().getWindow().getAttributes().windowAnimations = R.style.albumDetailDialog;
    }

}

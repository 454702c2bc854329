/*
 * Binds episodes to rows showing a rounded cover image and a title. The title is highlighted when
 * the episode's id equals selectedId, and an accessibility description carries the row's one-based
 * position. setSelectedId decides which row is highlighted, and getSelectedPosition maps that id
 * back to a list index.
 */
package com.huawei.cloudtwopizza.storm.digixtalk.play.adapter;

import android.content.Context;

import com.huawei.cloudtwopizza.storm.digixtalk.R;
import com.huawei.cloudtwopizza.storm.digixtalk.common.adapter.CommonAdapter;
import com.huawei.cloudtwopizza.storm.digixtalk.common.adapter.CommonViewHolder;
import com.huawei.cloudtwopizza.storm.digixtalk.common.entity.EpisodeEntity;

import unnamed.AccessibilityUtils;

public class EpisodeAdapter extends CommonAdapter<EpisodeEntity> {
    /**
     * The pixel size of the dp_8 dimension, passed to loadImageWithRadius as its last argument.
     */
    private final int coverSize;
    /**
     * Defaults to 0, so before setSelectedId is called, an episode whose id is 0 is highlighted.
     */
    private int selectedId;
    /**
     * Starts as false here rather than being read from DarkModeUtils, so dark colours apply only
     * after setDarkMode(true).
     */
    private boolean darkMode;

    public EpisodeAdapter(Context context) {
        super(context);
        coverSize = context.getResources().getDimensionPixelSize(R.dimen.dp_8);
    }

    @Override
    protected int getLayoutId(int viewType) {
        return R.layout.adapter_episode;
    }

    @Override
    public void convert(CommonViewHolder holder, EpisodeEntity entity, int position) {
        holder.loadImageWithRadius(getContext(), R.id.iv_icon, entity.getCover(), R.drawable.default_img, coverSize);
        holder.setText(R.id.tv_title, entity.getTitle());
        if (entity.getId() == selectedId) {
            holder.setTextColor(R.id.tv_title, getContext().getColor(R.color.red_D20A2C));
        } else {
            holder.setTextColor(R.id.tv_title, darkMode ? getContext().getColor(R.color.white_99) : getContext().getColor(R.color.gray_333333));
        }
        // 无障碍：设置列表项的内容描述及其位置
        AccessibilityUtils.setTabContentDesc(holder.getView(R.id.cl_layout), entity.getTitle()+getContext().getString(R.string.list_horizontal), position + 1, getItemCount());
    }

    public void setDarkMode(boolean darkMode) {
        this.darkMode = darkMode;
    }

    public void setSelectedId(int selectedId) {
        this.selectedId = selectedId;
    }

    /**
     * Scans the list in order and returns the index of the first episode with the selected id. It
     * also returns 0 when the list is empty or nothing matches, so a result of 0 does not prove
     * that the first row is selected.
     */
    public int getSelectedPosition() {
        for (int i = 0; i < getItems().size(); i++) {
            if (getItems().get(i).getId() == selectedId) {
                return i;
            }
        }
        return 0;
    }
}

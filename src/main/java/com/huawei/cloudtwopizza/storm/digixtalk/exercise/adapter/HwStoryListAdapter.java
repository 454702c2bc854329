/*
 * Binds Huawei story entries into the same row layout as the activity list. The time slot holds an
 * episode count whose wording follows plural rules. The rounded cover uses a 10 dp radius
 * converted to pixels once at construction. The row root's spoken description is the title
 * followed by the episode count.
 */
package com.huawei.cloudtwopizza.storm.digixtalk.exercise.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.huawei.cloudtwopizza.storm.digixtalk.R;
import com.huawei.cloudtwopizza.storm.digixtalk.common.adapter.CommonAdapter;
import com.huawei.cloudtwopizza.storm.digixtalk.common.adapter.CommonViewHolder;
import com.huawei.cloudtwopizza.storm.digixtalk.common.utils.ImageLoader;
import com.huawei.cloudtwopizza.storm.digixtalk.explore.entity.HuaweiStory;

import unnamed.AccessibilityUtils;
import unnamed.DensityUtils;

/**
 * 华为故事列表
 *
 */
public class HwStoryListAdapter extends CommonAdapter<HuaweiStory> {
    /**
     * Corner radius in pixels, computed once from 10 dp.
     */
    private int cornerRadius;

    public HwStoryListAdapter(Context context) {
        super(context);
        cornerRadius = DensityUtils.dpToPx(context, 10.0F);
    }

    @Override
    protected int getLayoutId(int viewType) {
        return R.layout.adapter_digix_scene_list_layout;
    }

    /**
     * getPeriodNum is passed as both the plural selector and the format value; for example, 3
     * selects the plural form and fills in 3.
     */
    @Override
    public void convert(CommonViewHolder holder, HuaweiStory entity, int position) {
        // 背景
        ImageLoader.loadImageWithRadius(getContext(), entity.getCover(),
                R.drawable.talk_item,
                (ImageView) holder.getView(R.id.iv_bg),
                cornerRadius);
        // 集数
        holder.setText(R.id.tv_time, getContext().getResources()
                .getQuantityString(R.plurals.episode_count,
                        entity.getPeriodNum(), entity.getPeriodNum()));
        // 标题
        holder.setText(R.id.tv_title, entity.getTitle());
        // Title and episode text are joined with nothing between them.
        String description = entity.getTitle()
                + getContext().getResources()
                .getQuantityString(R.plurals.episode_count, entity.getPeriodNum(), entity.getPeriodNum());
        AccessibilityUtils.setPlainDescription(holder.getView(R.id.llt_root), description);
    }
}

/*
 * Binds each filming entry into a row with a rounded cover image, the title and a play-count line
 * whose wording follows plural rules. The row root's spoken description is the title alone. The 10
 * dp corner radius is converted to pixels once in the constructor.
 */
package com.huawei.cloudtwopizza.storm.digixtalk.exercise.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.huawei.cloudtwopizza.storm.digixtalk.R;
import com.huawei.cloudtwopizza.storm.digixtalk.common.adapter.CommonAdapter;
import com.huawei.cloudtwopizza.storm.digixtalk.common.adapter.CommonViewHolder;
import com.huawei.cloudtwopizza.storm.digixtalk.common.utils.ImageLoader;
import com.huawei.cloudtwopizza.storm.digixtalk.exercise.entity.DigixShowEntity;

import unnamed.AccessibilityUtils;
import unnamed.DensityUtils;

/**
 * 迪一卡拍摄列表
 *
 */
public class DigixFilmingListAdapter extends CommonAdapter<DigixShowEntity> {
    /**
     * Cover corner radius in pixels, computed once from 10 dp.
     */
    private int cornerRadius;

    public DigixFilmingListAdapter(Context context) {
        super(context);
        cornerRadius = DensityUtils.dpToPx(context, 10.0F);
    }

    @Override
    protected int getLayoutId(int viewType) {
        return R.layout.adapter_digix_filming_layout;
    }

    /**
     * The play count is passed twice to getQuantityString. The first selects the plural form and
     * the second fills the format argument; for example, 1 and 1 give the singular phrase with 1
     * in it.
     */
    @Override
    public void convert(CommonViewHolder holder, DigixShowEntity entity, int position) {
        // 背景
        ImageLoader.loadImageWithRadius(getContext(),
                entity.getCover(),
                R.drawable.big_default_bg,
                (ImageView) holder.getView(R.id.iv_bg),
                cornerRadius);
        // 标题
        holder.setText(R.id.tv_title, entity.getTitle());
        // 播放数量
        holder.setText(R.id.tv_times, getContext().getResources()
                .getQuantityString(R.plurals.explore_type_play_count,
                        entity.getPlayCount(), entity.getPlayCount()));
        AccessibilityUtils.setPlainDescription(holder.getView(R.id.llt_root), entity.getTitle());
    }
}

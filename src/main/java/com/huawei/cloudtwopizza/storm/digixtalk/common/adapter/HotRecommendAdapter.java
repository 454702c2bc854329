/*
 * Binds HotRecommend entries to one row layout: a cover with rounded corners, the title, the
 * author, the duration and a pluralized play count. The whole row also gets a content description
 * built by AccessibilityUtils.joinNonEmpty from the author, the title and the duration written
 * with units.
 */
package com.huawei.cloudtwopizza.storm.digixtalk.common.adapter;

import android.content.Context;

import com.huawei.cloudtwopizza.storm.digixtalk.R;
import com.huawei.cloudtwopizza.storm.digixtalk.common.entity.HotRecommend;
import com.huawei.cloudtwopizza.storm.digixtalk.common.utils.AppDateUtil;
import com.huawei.cloudtwopizza.storm.digixtalk.common.utils.ImageLoader;

import unnamed.AccessibilityUtils;
import unnamed.DensityUtils;

/** 推荐列表适配器. */
public class HotRecommendAdapter extends CommonAdapter<HotRecommend> {

    public HotRecommendAdapter(Context context) {
        super(context);
    }

    @Override
    protected int getLayoutId(int viewType) {
        return R.layout.adapter_hot_recommend_item;
    }

    @Override
    public void convert(CommonViewHolder holder, HotRecommend item, int position) {
        ImageLoader.loadImageWithRadius(
                getContext(),
                item.getCover(),
                R.drawable.default_img_cover,
                holder.getView(R.id.iv_icon),
                DensityUtils.dpToPx(getContext(), 8f));
        holder.setText(R.id.tv_title, item.getTitle());
        holder.setText(R.id.tv_name, item.getAuthorName());
        holder.setText(R.id.tv_time, AppDateUtil.formatMinutesColon(item.getDuration()));
        holder.setText(
                R.id.tv_progress,
                getContext()
                        .getResources()
                        .getQuantityString(
                                R.plurals.explore_type_play_count,
                                item.getPlayCount(),
                                item.getPlayCount()));
        String description =
                AccessibilityUtils.joinNonEmpty(
                        item.getAuthorName(),
                        item.getTitle(),
                        AppDateUtil.formatDurationWithUnits(item.getDuration()));
        AccessibilityUtils.setPlainDescription(holder.getView(R.id.item_view), description);
    }
}

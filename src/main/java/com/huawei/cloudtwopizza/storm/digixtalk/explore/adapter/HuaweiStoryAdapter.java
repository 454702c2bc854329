/*
 * Binds story collections to cards with a rounded banner, a title and an episode count. The radius
 * is converted from 8 dp once, when the adapter is constructed. convert then wires the banner
 * click to the adapter's item listener and fills the texts and the spoken description.
 */
package com.huawei.cloudtwopizza.storm.digixtalk.explore.adapter;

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
 * 热门演讲 分类列表 adapter
 *
 */

public class HuaweiStoryAdapter extends CommonAdapter<HuaweiStory> {
    private int cornerRadius;

    public HuaweiStoryAdapter(Context context) {
        super(context);
        cornerRadius = DensityUtils.dp2px(context, 8f);
    }

    @Override
    protected int getLayoutId(int viewType) {
        return R.layout.adapter_hot_speech_type_item;
    }

    @Override
    public void convert(CommonViewHolder holder, HuaweiStory item, int position) {
        // A null item is skipped, leaving the row's views as they were.
        if (item == null) {
            return;
        }
        // The click on iv_banner passes the position, a 0 argument and the item, together with
        // getItemListener().
        holder.setOnItemChildClickListener(R.id.iv_banner, position, 0, item, getItemListener());
        ImageLoader.loadRoundedImage(getContext(), item.getCover(), R.drawable.big_default_bg,
                (ImageView) holder.getView(R.id.iv_banner), cornerRadius);
        holder.setText(R.id.tv_time,
                getContext().getResources().getQuantityString(R.plurals.episode_count,
                        item.getPeriodNum(), item.getPeriodNum()));
        holder.setText(R.id.tv_title, item.getTitle());
        // The spoken text is the title followed directly by the plural episode string, with no
        // separator added here. For example, periodNum 3 formats 3 into the plural form chosen for
        // 3.
        AccessibilityUtils.setPlainDescription(holder.getItemView(), item.getTitle() +
                getContext().getResources().getQuantityString(R.plurals.episode_count,
                        item.getPeriodNum(), item.getPeriodNum()));
    }
}

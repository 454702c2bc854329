/*
 * Fills each history row with the item's rounded cover, its title and a "percent played" line. The
 * percentage is built from progress against duration, capped at 100 and followed by a localized
 * finished suffix.
 */
package com.huawei.cloudtwopizza.storm.digixtalk.explore.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.huawei.cloudtwopizza.storm.digixtalk.R;
import com.huawei.cloudtwopizza.storm.digixtalk.common.adapter.CommonAdapter;
import com.huawei.cloudtwopizza.storm.digixtalk.common.adapter.CommonViewHolder;
import com.huawei.cloudtwopizza.storm.digixtalk.common.utils.ImageLoader;
import unnamed.PercentFormatter;
import com.huawei.cloudtwopizza.storm.digixtalk.my.entity.FavoriteEntity;
import unnamed.DensityUtils;

public class MyHistoryAdapter extends CommonAdapter<FavoriteEntity> {
    private String suffix;

    public MyHistoryAdapter(Context context) {
        super(context);
        // The suffix is read once per adapter and appended after the formatted percentage in every
        // row.
        suffix = context.getString(R.string.play_finished);
    }

    @Override
    public void convert(CommonViewHolder holder, FavoriteEntity item, int position) {
        ImageLoader.load(getContext(), item.getCover(), R.mipmap.iv_cover_round_default, (ImageView)
            holder.getView(R.id.iv_icon), DensityUtils.dp2px(getContext(), 9.0F));
        // The 100f makes the whole expression float, so there is no integer division: progress
        // 30000 and duration 60 give 3000000 / 60 / 1000 = 50. A duration of 0 yields Infinity, or
        // NaN when progress is also 0, and both are handled below.
        float progressProportation = item.getProgress() * 100f / (item.getDuration()) / 1000f;
        // Caps the value at 100, which also covers the Infinity case; NaN becomes 0.
        progressProportation = Float.isNaN(progressProportation) ? 0f
            : (progressProportation > 100f ? 100f : progressProportation);
        String progress = getContext().getResources().getString(R.string.play_finished_percent,
            PercentFormatter.format(progressProportation)) + suffix;
        holder.setText(R.id.tv_content, progress);
        holder.setText(R.id.tv_title, item.getTitle());
    }

    @Override
    protected int getLayoutId(int position) {
        return R.layout.list_item_my_history;
    }
}

/*
 * Binds banner entries to rows that each show one image, loaded by URL with a fixed placeholder.
 * Each row sends clicks on its image to the adapter's item listener together with its position and
 * entity, and uses the banner title as its accessibility description.
 */
package com.huawei.cloudtwopizza.storm.digixtalk.play.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.huawei.cloudtwopizza.storm.digixtalk.R;
import com.huawei.cloudtwopizza.storm.digixtalk.common.adapter.CommonAdapter;
import com.huawei.cloudtwopizza.storm.digixtalk.common.adapter.CommonViewHolder;
import com.huawei.cloudtwopizza.storm.digixtalk.common.entity.BannerEntity;
import com.huawei.cloudtwopizza.storm.digixtalk.common.utils.ImageLoader;

public class VideoBannerAdapter extends CommonAdapter<BannerEntity> {

    public VideoBannerAdapter(Context context) {
        super(context);
    }

    @Override
    protected int getLayoutId(int viewType) {
        return R.layout.video_banner_item;
    }

    @Override
    public void convert(CommonViewHolder holder, BannerEntity entity, int position) {
        ImageLoader.loadImagePlaceholder(getContext(), entity.getImageUrl(), R.drawable.talk_item,
                (ImageView) holder.getView(R.id.iv_icon));
        // Reports clicks on the image together with this row's position and entity to whatever
        // listener getItemListener returns at bind time.
        holder.setOnItemChildClickListener(R.id.iv_icon, position, R.id.iv_icon, entity, getItemListener());
        // The description goes on the whole row rather than the image, so accessibility services
        // announce the banner title for the entire item.
        holder.getItemView().setContentDescription(entity.getTitle());
    }
}

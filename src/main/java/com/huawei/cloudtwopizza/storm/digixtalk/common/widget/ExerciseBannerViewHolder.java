/*
 * Banner page holder: createView inflates one banner layout and keeps its icon and 'newest' badge
 * views, and onBind fills those views from a BannerEntity. Because the views live in fields, each
 * holder instance serves a single inflated view, and onBind must follow createView.
 */
package com.huawei.cloudtwopizza.storm.digixtalk.common.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.huawei.cloudtwopizza.storm.digixtalk.R;
import com.huawei.cloudtwopizza.storm.digixtalk.common.entity.BannerEntity;
import com.huawei.cloudtwopizza.storm.digixtalk.common.utils.ImageLoader;
import com.huawei.cloudtwopizza.storm.foundation.widget.banner.holder.MzViewHolder;

public class ExerciseBannerViewHolder implements MzViewHolder<BannerEntity> {

    private ImageView mIvIcon;
    private ImageView ivNewest;

    @Override
    public View createView(Context context) {
        View view = LayoutInflater.from(context)
                .inflate(R.layout.layout_single_banner_banner, null, false);
        mIvIcon = view.findViewById(R.id.iv_icon);
        ivNewest = view.findViewById(R.id.iv_newest);
        return view;
    }

    @Override
    public void onBind(Context context, int position, BannerEntity data) {
        ImageLoader.loadImage(context, data.getImageUrl(), R.drawable.app_icon_default, mIvIcon);
        // The badge is shown only when getIsNew() returns exactly 1, and any other value hides it;
        // the null check skips it when the layout has no iv_newest.
        if (ivNewest != null) {
            ivNewest.setVisibility(data.getIsNew() == 1 ? View.VISIBLE : View.GONE);
        }
    }
}

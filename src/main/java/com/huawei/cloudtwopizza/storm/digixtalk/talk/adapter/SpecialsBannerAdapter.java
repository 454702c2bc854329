/*
 * Binds special-feature banners as a rounded image with the newest badge hidden, and uses the
 * title as the item view's content description. It calls loadRoundedImage rather than
 * loadImageWithRadius, and it sets the description straight on the view rather than through
 * AccessibilityUtils.
 */
package com.huawei.cloudtwopizza.storm.digixtalk.talk.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.huawei.cloudtwopizza.storm.digixtalk.R;
import com.huawei.cloudtwopizza.storm.digixtalk.common.adapter.CommonAdapter;
import com.huawei.cloudtwopizza.storm.digixtalk.common.adapter.CommonViewHolder;
import com.huawei.cloudtwopizza.storm.digixtalk.common.entity.SpecialFeatureEntity;
import com.huawei.cloudtwopizza.storm.digixtalk.common.utils.ImageLoader;

import unnamed.DensityUtils;

public class SpecialsBannerAdapter extends CommonAdapter<SpecialFeatureEntity> {

    public SpecialsBannerAdapter(Context context) {
        super(context);
    }

    @Override
    protected int getLayoutId(int viewType) {
        return R.layout.adapter_specials_banner;
    }

    @Override
    public void convert(CommonViewHolder holder, SpecialFeatureEntity specialFeatureEntity, int pos) {
        ImageLoader.loadRoundedImage(getContext(), specialFeatureEntity.getImageUrl(), R.drawable.shape_gray_bg_radius_8dp,
            (ImageView)holder.getView(R.id.iv_specials), DensityUtils.dpToPx(getContext(), 8.0F));
        // Hidden on every bind, so no banner from this adapter shows iv_newest.
        holder.setVisibility2(R.id.iv_newest, View.GONE);

        holder.getItemView().setContentDescription(specialFeatureEntity.getTitle());
    }
}

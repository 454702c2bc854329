/*
 * Binds banner entities to rounded image cards with an optional badge and forwards card clicks to
 * the shared item listener. The corner radius is computed once in the constructor and reused for
 * every bind.
 */
package com.huawei.cloudtwopizza.storm.digixtalk.my.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.huawei.cloudtwopizza.storm.digixtalk.R;
import com.huawei.cloudtwopizza.storm.digixtalk.common.adapter.CommonAdapter;
import com.huawei.cloudtwopizza.storm.digixtalk.common.adapter.CommonViewHolder;
import com.huawei.cloudtwopizza.storm.digixtalk.common.entity.BannerEntity;
import com.huawei.cloudtwopizza.storm.digixtalk.common.utils.ImageLoader;

import unnamed.DensityUtils;

public class MyBannerAdapter extends CommonAdapter<BannerEntity> {

    /**
     * Pixel radius equal to 8dp on this device, computed once so convert does not convert density
     * per row.
     */
    private int cornerRadius;

    public MyBannerAdapter(Context context) {
        super(context);
        cornerRadius = DensityUtils.dp2px(context, 8);
    }

    @Override
    protected int getLayoutId(int viewType) {
        return R.layout.my_banner_item;
    }

    @Override
    public void convert(CommonViewHolder vh, BannerEntity item, int position) {
        // Clears whatever the recycled image view held before starting the load for this item's
        // URL.
        ImageLoader.clearImage(getContext(), (ImageView) vh.getView(R.id.iv_icon));

        ImageLoader.loadImageWithRadius(getContext(),
                item.getImageUrl(),
                R.drawable.talk_item,
                (ImageView) vh.getView(R.id.iv_icon),
                cornerRadius);

        // getIsNew value 1 shows the newest badge and 3 the hottest badge. Every other value hides
        // the badge. The same iv_newest view serves both badges, so the branch must always set
        // both background and visibility on a recycled row.
        final int IS_NEWEST = 1;
        final int IS_HOTTEST = 3;
        if (item.getIsNew() == IS_NEWEST) {
            vh.setBackgroundResource(R.id.iv_newest, R.drawable.exercise_baner_newest_ltr);
            vh.setVisibility2(R.id.iv_newest, View.VISIBLE);
        } else if(item.getIsNew() == IS_HOTTEST){
            vh.setBackgroundResource(R.id.iv_newest, R.drawable.exercise_baner_hottest_ltr);
            vh.setVisibility2(R.id.iv_newest, View.VISIBLE);
        }else {
            vh.setVisibility2(R.id.iv_newest, View.GONE);
        }

        vh.setOnItemChildClickListener(R.id.cl_banner_item, position, R.id.cl_banner_item, item, getItemListener());
        // Screen readers announce the banner by its title, since the card itself is image only.
        vh.getItemView().setContentDescription(item.getTitle());
    }
}

/*
 * Binds up to six category tiles. The last visible tile is a fixed all-categories entry with a
 * local image and string, not entity data. getItemCount caps the count at six, and convert uses
 * that capped count to find the last slot.
 */
package com.huawei.cloudtwopizza.storm.digixtalk.talk.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.huawei.cloudtwopizza.storm.digixtalk.R;
import com.huawei.cloudtwopizza.storm.digixtalk.common.adapter.CommonAdapter;
import com.huawei.cloudtwopizza.storm.digixtalk.common.adapter.CommonViewHolder;
import com.huawei.cloudtwopizza.storm.digixtalk.common.utils.ImageLoader;
import com.huawei.cloudtwopizza.storm.digixtalk.explore.entity.ExploreTypeEntity;

import unnamed.DensityUtils;
import unnamed.ResourceUtils;

/**
 * HomeClassifyAdapter
 *
 */
public class HomeClassifyAdapter extends CommonAdapter<ExploreTypeEntity> {
    public HomeClassifyAdapter(Context context) {
        super(context);

        cornerRadius = DensityUtils.dpToPx(context, 8.0F);
    }

    private int cornerRadius;

    @Override
    protected int getLayoutId(int viewType) {
        return R.layout.adapter_home_classify;
    }

    @Override
    public void convert(CommonViewHolder holder, ExploreTypeEntity exploreTypeEntity, int pos) {
        if (exploreTypeEntity == null) {
            return;
        }
        String type;
        // With 10 entities the count is 6: positions 0 to 4 show entity images and names, and
        // position 5 shows the all tile. With 3 entities, position 2 shows the all tile and the
        // third entity is not displayed.
        if (pos < getItemCount() - 1) {
            ImageLoader.loadImageWithRadius(getContext(), exploreTypeEntity.getImgUrl(),
                R.drawable.big_default_bg, (ImageView) holder.getView(R.id.iv_item_classify), cornerRadius);
            type = exploreTypeEntity.getName();
        } else {
            holder.setImageResource(R.id.iv_item_classify, R.drawable.all_classify);
            type = ResourceUtils.getStringById(R.string.digix_talk_all_type);
        }

        holder.setTextValue(R.id.iv_item_classify, type);
    }

    @Override
    public int getItemCount() {
        if (super.getItemCount() < 6) {
            return super.getItemCount();
        }
        return 6;
    }
}

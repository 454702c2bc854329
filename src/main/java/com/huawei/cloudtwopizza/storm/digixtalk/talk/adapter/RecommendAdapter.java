/*
 * Binds recommended talks as a rounded cover with a duration overlay, and gives the cover image a
 * spoken description of title and duration. The 8 dp radius is converted once in the constructor
 * and reused for every row.
 */
package com.huawei.cloudtwopizza.storm.digixtalk.talk.adapter;

import android.content.Context;

import com.huawei.cloudtwopizza.storm.digixtalk.R;
import com.huawei.cloudtwopizza.storm.digixtalk.common.adapter.CommonAdapter;
import com.huawei.cloudtwopizza.storm.digixtalk.common.adapter.CommonViewHolder;
import com.huawei.cloudtwopizza.storm.digixtalk.common.utils.AppDateUtil;
import com.huawei.cloudtwopizza.storm.digixtalk.talk.entity.HomeTalkEntity;

import unnamed.AccessibilityUtils;
import unnamed.DensityUtils;

/**
 * RecommendAdapter
 *
 */
public class RecommendAdapter extends CommonAdapter<HomeTalkEntity> {
    private int cornerRadius;

    public RecommendAdapter(Context context) {
        super(context);
        cornerRadius = DensityUtils.dpToPx(context, 8.0F);
    }

    @Override
    protected int getLayoutId(int viewType) {
        return R.layout.adapter_recommend;
    }

    @Override
    public void convert(CommonViewHolder holder, HomeTalkEntity homeTalkEntity, int pos) {
        if (homeTalkEntity == null) {
            return;
        }
        holder.loadImageWithRadius(getContext(), R.id.iv_bg, homeTalkEntity.getImage(),
            R.drawable.default_large_rounded_img_holder, cornerRadius);
        // The overlay uses the colon format, while the spoken text uses formatDurationWithUnits on
        // the same duration.
        holder.setText(R.id.tv_time, AppDateUtil.formatMinutesColon(homeTalkEntity.getDuration()));

        String contentDescription =
            AccessibilityUtils.joinNonEmpty(homeTalkEntity.getTitle(), AppDateUtil.formatDurationWithUnits(homeTalkEntity.getDuration()));
        // The description is attached to iv_bg itself, not to the item view.
        AccessibilityUtils.setPlainDescription(holder.getView(R.id.iv_bg), contentDescription);
    }
}

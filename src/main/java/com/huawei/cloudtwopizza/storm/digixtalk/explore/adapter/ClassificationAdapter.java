/*
 * Binds each explore type to a grid cell that shows only its cover image. CommonAdapter gets the
 * row layout from getLayoutId and calls convert for each position. The image has no visible text,
 * so the type's name is attached as its accessibility description.
 */
package com.huawei.cloudtwopizza.storm.digixtalk.explore.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.huawei.cloudtwopizza.storm.digixtalk.R;
import com.huawei.cloudtwopizza.storm.digixtalk.common.adapter.CommonAdapter;
import com.huawei.cloudtwopizza.storm.digixtalk.common.adapter.CommonViewHolder;
import com.huawei.cloudtwopizza.storm.digixtalk.common.utils.ImageLoader;
import com.huawei.cloudtwopizza.storm.digixtalk.explore.entity.ExploreTypeEntity;

import unnamed.AccessibilityUtils;

/**
 * 分类adapter
 *
 */

public class ClassificationAdapter extends CommonAdapter<ExploreTypeEntity> {

    public ClassificationAdapter(Context context) {
        super(context);
    }

    @Override
    protected int getLayoutId(int viewType) {
        return R.layout.adapter_classification_item;
    }

    @Override
    public void convert(CommonViewHolder holder, ExploreTypeEntity item, int position) {
        // default_img is passed as the placeholder resource for the cover load.
        ImageLoader.loadImagePlaceholder(getContext(), item.getCover(), R.drawable.default_img, (ImageView) holder.getView(R.id.iv_img));
        AccessibilityUtils.setPlainDescription(holder.getView(R.id.iv_img), item.getName());
    }
}

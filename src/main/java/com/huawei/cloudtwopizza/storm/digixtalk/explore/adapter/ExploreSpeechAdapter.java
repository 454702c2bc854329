/*
 * Binds each talk entity to a list row that shows only its cover image with rounded corners, and
 * reports taps on that cover through the adapter's item listener.
 */
package com.huawei.cloudtwopizza.storm.digixtalk.explore.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.huawei.cloudtwopizza.storm.digixtalk.R;
import com.huawei.cloudtwopizza.storm.digixtalk.common.adapter.CommonAdapter;
import com.huawei.cloudtwopizza.storm.digixtalk.common.adapter.CommonViewHolder;
import com.huawei.cloudtwopizza.storm.digixtalk.common.utils.ImageLoader;
import com.huawei.cloudtwopizza.storm.digixtalk.talk.entity.HomeTalkEntity;
import unnamed.DensityUtils;

public class ExploreSpeechAdapter extends CommonAdapter<HomeTalkEntity> {
    private int cornerRadius;

    public ExploreSpeechAdapter(Context context) {
        super(context);
        // The radius is converted from 8 dp to pixels once here, for the context's screen density,
        // and then reused for every row.
        cornerRadius = DensityUtils.dp2px(context, 8.0F);
    }

    @Override
    public void convert(CommonViewHolder holder, HomeTalkEntity item, int position) {
        // A null row is left unbound, with no click listener and no image load.
        if (item == null) {
            return;
        }
        holder.setOnItemChildClickListener(R.id.iv_cover, position, R.id.iv_cover, item, getItemListener());
        ImageLoader.load(getContext(), item.getImage(), R.mipmap.iv_cover_default, (ImageView)
            holder.getView(R.id.iv_cover), cornerRadius);
    }

    @Override
    protected int getLayoutId(int position) {
        return R.layout.list_item_explore_speech;
    }
}

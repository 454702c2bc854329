/*
 * Hands each live banner entry to the LiveBannerView in its row, along with the entry's position
 * and the total item count. Drawing is left to that view.
 */
package com.huawei.cloudtwopizza.storm.digixtalk.talk.adapter;

import android.content.Context;

import com.huawei.cloudtwopizza.storm.digixtalk.R;
import com.huawei.cloudtwopizza.storm.digixtalk.common.adapter.CommonAdapter;
import com.huawei.cloudtwopizza.storm.digixtalk.common.adapter.CommonViewHolder;
import com.huawei.cloudtwopizza.storm.digixtalk.explore.entity.LiveBannerEntity;
import com.huawei.cloudtwopizza.storm.digixtalk.talk.widget.LiveBannerView;

/**
 * live banner
 *
 */
public class LiveBannerAdapter extends CommonAdapter<LiveBannerEntity> {

    public LiveBannerAdapter(Context context) {
        super(context);
    }

    @Override
    protected int getLayoutId(int viewType) {
        return R.layout.adapter_live_banner_item;
    }

    /**
     * The position and the count are passed so the view gets this banner's place among all banners
     * in the adapter.
     */
    @Override
    public void convert(CommonViewHolder holder, LiveBannerEntity entity, int pos) {
        ((LiveBannerView)holder.getView(R.id.banner_view)).setBanner(entity, pos, getItemCount());
    }
}

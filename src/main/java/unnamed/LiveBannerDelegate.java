/*
 * Shows a titled, horizontally paged row of live banners as one section of a delegate list.
 * setItem drops an item without banners, onBindViewHolder writes the title and banner list, and
 * the view holder wires a RecyclerView to a pager snap helper and a banner adapter. Tapping a
 * banner in an Activity context reports the click and opens the live player with the banner's id
 * and image URL.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.huawei.cloudtwopizza.storm.digixtalk.R;
import com.huawei.cloudtwopizza.storm.digixtalk.common.adapter.CommonViewHolder;
import com.huawei.cloudtwopizza.storm.digixtalk.common.adapter.EmptyItemClickListener;
import com.huawei.cloudtwopizza.storm.digixtalk.common.adapter.ListDelegateAdapter;
import com.huawei.cloudtwopizza.storm.digixtalk.common.entity.MediaEntity;
import com.huawei.cloudtwopizza.storm.digixtalk.explore.entity.LiveBannerEntity;
import com.huawei.cloudtwopizza.storm.digixtalk.play.live.LivePlayerActivity;
import com.huawei.cloudtwopizza.storm.digixtalk.talk.adapter.LiveBannerAdapter;

import java.util.List;

public class LiveBannerDelegate
        extends ListDelegateAdapter<LiveColumnBuilder, LiveBannerDelegate.LiveBannerViewHolder> {
    @Override
    public void onBindViewHolder(LiveBannerViewHolder holder, int position) {
        LiveColumnBuilder item = getItem(position);
        // Binding is skipped for a null item or empty banner list, leaving the row's previous
        // content.
        if (item != null && !ArrayUtils.isEmpty(item.getBanners())) {
            holder.setText(R.id.tv_livebanner, (CharSequence) item.getTitle());
            holder.updateBanners(item.getBanners());
        }
    }

    @Override
    public void setItem(LiveColumnBuilder data) {
        // An item with no banners is stored as null, so the base adapter never holds an empty
        // section.
        if (data == null || ArrayUtils.isEmpty(data.getBanners())) {
            data = null;
        }
        super.setItem(data);
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return new LinearLayoutHelper();
    }

    @Override
    public LiveBannerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new LiveBannerViewHolder(inflateView(parent, R.layout.home_live_play));
    }

    static class LiveBannerViewHolder extends CommonViewHolder {
        /**
         * One snap helper per holder, attached once when the adapter is first installed.
         */
        private final PagerSnapHelper snapHelper = new PagerSnapHelper();

        private LiveBannerAdapter bannerAdapter;

        LiveBannerViewHolder(View root) {
            super(root);
            initBanners();
        }

        private void updateBanners(List<LiveBannerEntity> banners) {
            // The adapter is refreshed only when updateItems returns true; without an adapter the
            // call does nothing.
            if (bannerAdapter != null && bannerAdapter.updateItems(banners, true)) {
                bannerAdapter.notifyDataSetChanged();
            }
        }

        private void initBanners() {
            RecyclerView recyclerView = (RecyclerView) getView(R.id.rv_livebanner);
            Context context = getItemView().getContext();
            // Without the RecyclerView or a context no adapter is created, so later updateBanners
            // calls are no-ops.
            if (recyclerView == null || context == null) {
                return;
            }
            if (bannerAdapter == null) {
                bannerAdapter = new LiveBannerAdapter(context);
                bannerAdapter.setOnItemClickListener(new EmptyItemClickListener() {
                    @Override
                    public void onItemClick(final View view, RecyclerView.ViewHolder holder, final int position) {
                        LiveBannerEntity banner = bannerAdapter.getItem(position);
                        // Only an Activity context can launch the player; taps in other contexts
                        // do nothing.
                        if (banner != null && context instanceof Activity) {
                            // A fast repeat click is not reported, but the player is still
                            // launched.
                            if (!ClickFilter.isFastClick(1000L)) {
                                EventTracker.reportLivePlayerBannerClick(banner);
                            }
                            MediaEntity media = new MediaEntity();
                            media.setId(banner.getId());
                            media.setBackImageUrl(banner.getImageUrl());
                            LivePlayerActivity.launch(context, media);
                        }
                    }
                });
            }
            // Sets the layout manager, adapter and snap helper only when this RecyclerView does
            // not already use this adapter.
            if (recyclerView.getAdapter() != bannerAdapter) {
                recyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL,
                        false));
                recyclerView.setAdapter(bannerAdapter);
                snapHelper.attachToRecyclerView(recyclerView);
            }
        }
    }
}

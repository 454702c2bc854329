/*
 * Shows the album's shared image list full screen in a swipeable banner, opening at a chosen
 * position. start checks the position against the list in AlbumDataHolder and passes it as the
 * "data_index" extra. handleIntent reads the list again from the same holder, closes the screen if
 * it is empty, and moves the banner's pager to that position. Tapping the title area closes the
 * screen.
 */
package com.huawei.cloudtwopizza.storm.digixtalk.album;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;

import com.huawei.cloudtwopizza.storm.digixtalk.R;
import com.huawei.cloudtwopizza.storm.digixtalk.album.view.ImagePageCreator;
import com.huawei.cloudtwopizza.storm.digixtalk.album.entity.ImageInfo;
import com.huawei.cloudtwopizza.storm.digixtalk.base.activity.BaseActivity;
import com.huawei.cloudtwopizza.storm.foundation.widget.banner.MzBannerView;
import com.huawei.secure.android.common.intent.SafeIntent;
import com.huawei.secure.android.common.intent.SafeBundle;

import java.util.ArrayList;

/**
 * Description: GalleryActivity class
 */
public class GalleryActivity extends BaseActivity {
    private MzBannerView<ImageInfo> bannerView;

    @Override
    protected void handleIntent(SafeBundle savedInstanceState, SafeIntent intent) {
        // The position comes from the activity's own intent, but the images come from the shared
        // holder, so nothing can be shown if the holder was emptied in the meantime.
        SafeIntent intentNew = new SafeIntent(getIntent());
        ArrayList<ImageInfo> dataList = AlbumDataHolder.getInstance().getImageList();
        if (dataList == null || dataList.size() == 0) {
            finish();
            return;
        }
        int dataIndex = intentNew.getIntExtra("data_index", 0);
        // An index past the end, for example 5 with a 3-image list, falls back to the first image;
        // negative values are not reset here because start already rejects them.
        if (dataIndex >= dataList.size()) {
            dataIndex = 0;
        }
        bannerView.setIndicatorVisible(false);
        bannerView.setPages(dataList, ImagePageCreator::new);
        bannerView.getViewPager().setCurrentItem(dataIndex);
    }

    @Override
    public int getLayoutId() {
        setStatusBarLight(getColor(R.color.black), false);
        return R.layout.activity_gallery;
    }

    @Override
    public void initView() {
        // initView must run before handleIntent, which uses bannerView.
        bannerView = findViewById(R.id.bannerView);
        LinearLayout layoutTitle = findViewById(R.id.layout_title);
        layoutTitle.setOnClickListener(createClickListener());
    }

    @Override
    public void onClick(View view) {
        finish();
    }

    /**
     * start GalleryActivity
     *
     * @param context - Context
     * @param dataIndex - data position
     */
    public static void start(Context context, int dataIndex) {
        // No activity is launched when the list is empty or the index lies outside 0..size-1, so
        // the gallery only opens with a valid position.
        ArrayList<ImageInfo> dataList = AlbumDataHolder.getInstance().getImageList();
        if (dataList == null || dataList.size() == 0) {
            return;
        }
        if (dataIndex < 0 || dataIndex >= dataList.size()) {
            return;
        }
        Intent intent = new Intent(context, GalleryActivity.class);
        intent.putExtra("data_index", dataIndex);
        context.startActivity(intent);
    }

    protected boolean useDefaultTitle() {
        return false;
    }
}

package com.huawei.cloudtwopizza.storm.digixtalk.album;

import android.app.Activity;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.huawei.cloudtwopizza.storm.digixtalk.album.adapter.AlbumAdapter;
import com.huawei.cloudtwopizza.storm.digixtalk.common.adapter.EmptyItemClickListener;

/**
 * A tap on a picture of the picker opens it in the gallery, which pages through all pictures shown.
 */
class SelectionListener extends EmptyItemClickListener {
    private final Activity activity;

    private final AlbumAdapter adapter;

    SelectionListener(Activity activity, AlbumAdapter adapter) {
        this.activity = activity;
        this.adapter = adapter;
    }

    @Override
    public void onItemClick(View v, RecyclerView.ViewHolder holder, int position) {
        AlbumDataHolder.getInstance().setImageList(adapter.getItems());
        GalleryActivity.start(activity, position);
    }
}

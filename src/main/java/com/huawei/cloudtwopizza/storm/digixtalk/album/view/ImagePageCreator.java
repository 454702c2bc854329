/*
 * Builds and binds one gallery page. createView makes an ImageView scaled to fit inside its bounds
 * and keeps it in a field. onBind then loads the image path of the bound item into that kept view.
 */
package com.huawei.cloudtwopizza.storm.digixtalk.album.view;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.huawei.cloudtwopizza.storm.digixtalk.album.entity.ImageInfo;
import com.huawei.cloudtwopizza.storm.digixtalk.common.utils.ImageLoader;
import com.huawei.cloudtwopizza.storm.foundation.widget.banner.holder.MzViewHolder;

/**
 * One page of the gallery: the whole picture, fitted to the screen.
 */
public class ImagePageCreator implements MzViewHolder<ImageInfo> {
    /**
     * Set by createView and read by onBind, so createView must run first on the same instance.
     * Otherwise onBind passes a null view to the loader.
     */
    private ImageView imageView;

    @Override
    public View createView(Context context) {
        imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        return imageView;
    }

    @Override
    public void onBind(Context context, int position, ImageInfo data) {
        // Each bind loads into the one kept view, so binding again replaces the picture shown.
        ImageLoader.loadImage(context, data.getImagePath(), imageView);
    }
}

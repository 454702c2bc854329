package com.huawei.cloudtwopizza.storm.digixtalk.play;

import android.graphics.Bitmap;

import unnamed.ba;
import unnamed.ga;

public class IndexedBitmapTarget extends ba<Bitmap> {
    private int index;

    private BitmapLoadListener listener;

    public IndexedBitmapTarget(int index, BitmapLoadListener listener) {
        this.index = index;
        this.listener = listener;
    }

    /**
     * Passes on the bitmap with the index fixed at construction, so one listener can tell targets
     * apart. With a null listener the bitmap is dropped.
     */
    @Override
    public void a(Bitmap resource, ga<? super Bitmap> transition) {
        if (null != listener) {
            listener.onBitmapLoaded(resource, index);
        }
    }
}

/*
 * A Glide target that remembers the index it was created with and hands each loaded bitmap,
 * together with that index, to a listener. Several loads can then share one listener and still
 * tell their results apart.
 */
package com.huawei.cloudtwopizza.storm.digixtalk.play;

import android.graphics.Bitmap;

import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;

public class IndexedBitmapTarget extends SimpleTarget<Bitmap> {
    /**
     * Fixed when the target is built and passed back unchanged, so each load needs its own target
     * instance.
     */
    private int index;

    private BitmapLoadListener listener;

    public IndexedBitmapTarget(int index, BitmapLoadListener listener) {
        this.index = index;
        this.listener = listener;
    }

    @Override
    public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
        // With a null listener the loaded bitmap is dropped without error.
        if (null != listener) {
            listener.onBitmapLoaded(resource, index);
        }
    }

    /**
     * Told a loaded bitmap with the index of the target that asked for it.
     */
    public interface BitmapLoadListener {
        void onBitmapLoaded(Bitmap bitmap, int index);
    }
}

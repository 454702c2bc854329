/*
 * RequestManager subclass that hands out DigixRequestBuilder instances and keeps its request
 * options as DigixRequestOptions. as() is the factory for builders and passes this manager as
 * their owner. asBitmap, asDrawable, asGif and the load overloads reuse the superclass logic and
 * narrow its result by casting. setRequestOptions converts incoming options before they are
 * stored.
 */
package com.huawei.cloudtwopizza.storm.digixtalk;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;

import androidx.annotation.CheckResult;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.manager.Lifecycle;
import com.bumptech.glide.manager.RequestManagerTreeNode;
import com.bumptech.glide.request.RequestOptions;

import java.io.File;

/**
 * Extension of {@link com.bumptech.glide.RequestManager}.
 *
 */
public class DigixRequestManager extends RequestManager {
    public DigixRequestManager(@NonNull Glide glide, @NonNull Lifecycle lifecycle,
            @NonNull RequestManagerTreeNode treeNode, @NonNull Context context) {
        super(glide, lifecycle, treeNode, context);
    }

    /**
     * Options reaching super.setRequestOptions are always DigixRequestOptions. Any other RequestOptions is copied
     * onto a new DigixRequestOptions via apply, so casts to that type hold.
     */
    @Override
    protected void setRequestOptions(@NonNull RequestOptions toSet) {
        super.setRequestOptions(toSet instanceof DigixRequestOptions ? toSet : new DigixRequestOptions().apply(toSet));
    }

    /**
     * Returns this rather than the superclass result, so chaining keeps the DigixRequestManager
     * type. The options are merged into the defaults used by later requests.
     */
    @Override
    public synchronized DigixRequestManager applyDefaultRequestOptions(@NonNull RequestOptions requestOptions) {
        super.applyDefaultRequestOptions(requestOptions);
        return this;
    }

    /**
     * Builders are created here with this manager. The casts in asBitmap(), asDrawable(), asGif() and the load methods
     * hold only if the superclass builds through as().
     */
    @NonNull
    @Override
    @CheckResult
    public <ResourceType> DigixRequestBuilder<ResourceType> as(@NonNull Class<ResourceType> resourceClass) {
        return new DigixRequestBuilder<>(glide, this, resourceClass, context);
    }

    @NonNull
    @CheckResult
    @Override
    public DigixRequestBuilder<Bitmap> asBitmap() {
        return (DigixRequestBuilder<Bitmap>)super.asBitmap();
    }

    @NonNull
    @CheckResult
    @Override
    public DigixRequestBuilder<Drawable> asDrawable() {
        return (DigixRequestBuilder<Drawable>) super.asDrawable();
    }

    @NonNull
    @CheckResult
    @Override
    public DigixRequestBuilder<GifDrawable> asGif() {
        return (DigixRequestBuilder<GifDrawable>) super.asGif();
    }

    /**
     * Not an override of load(Bitmap). It calls the inherited overload, which gives a builder
     * typed for Drawable results with the bitmap as its model.
     */
    public DigixRequestBuilder<Drawable> loadBitmap(@Nullable Bitmap bitmap) {
        return (DigixRequestBuilder<Drawable>) super.load(bitmap);
    }

    /**
     * Each load here yields a Drawable request; call asBitmap or asGif first to get other result
     * types.
     */
    @Override
    public DigixRequestBuilder<Drawable> load(@Nullable Uri uri) {
        return (DigixRequestBuilder<Drawable>) super.load(uri);
    }

    @Override
    public DigixRequestBuilder<Drawable> load(@Nullable File file) {
        return (DigixRequestBuilder<Drawable>) super.load(file);
    }


    @Override
    public DigixRequestBuilder<Drawable> load(@Nullable String string) {
        return (DigixRequestBuilder<Drawable>) super.load(string);
    }
}

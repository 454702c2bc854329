/*
 * Mirrors Glide's RequestBuilder so that every chained call returns DigixRequestBuilder rather
 * than the base type, letting callers chain options and load calls without casting. Each override
 * forwards to the superclass and casts its result. The cast holds because the base methods return
 * either this builder or a copy made by cloning, and such a copy keeps the runtime class.
 * DigixRequestManager.as creates the builders, passing itself as owner along with the resource
 * class to produce. Options and the model can be set in any order, and nothing is fetched until
 * the finished builder is given a target.
 */
package com.huawei.cloudtwopizza.storm.digixtalk;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;

import androidx.annotation.CheckResult;
import androidx.annotation.DrawableRes;
import androidx.annotation.FloatRange;
import androidx.annotation.IntRange;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RawRes;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.Option;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;
import com.bumptech.glide.request.BaseRequestOptions;
import com.bumptech.glide.request.RequestListener;

import java.io.File;


/**
 * Extension of {@link com.bumptech.glide.RequestBuilder}.
 *
 */
public class DigixRequestBuilder<TranscodeType> extends RequestBuilder<TranscodeType> implements Cloneable {
    /**
     * Package-private, so builders are only created from within this package. glide and context go
     * straight to the superclass, and transcodeClass fixes the type each load produces, for
     * example Bitmap.class for asBitmap.
     */
    DigixRequestBuilder(@NonNull Glide glide, RequestManager requestManager,
            @NonNull Class<TranscodeType> transcodeClass, @NonNull Context context) {
        super(glide, requestManager, transcodeClass, context);
    }

    /**
     * Replaces any listeners added earlier with this one, or clears them when null; addListener
     * below appends instead.
     */
    @Override
    public DigixRequestBuilder<TranscodeType> listener(@Nullable RequestListener<TranscodeType> requestListener) {
        return (DigixRequestBuilder<TranscodeType>) super.listener(requestListener);
    }

    @Override
    public DigixRequestBuilder<TranscodeType> addListener(@Nullable RequestListener<TranscodeType> requestListener) {
        return (DigixRequestBuilder<TranscodeType>) super.addListener(requestListener);
    }

    /**
     * The copy holds the options and model set so far, so it can be changed without affecting this
     * builder. The cast relies on the inherited clone keeping the runtime class.
     */
    @Override
    public DigixRequestBuilder<TranscodeType> clone() {
        return (DigixRequestBuilder<TranscodeType>) super.clone();
    }

    /**
     * Options that requestOptions has set overwrite the matching ones already on this builder, and
     * options it leaves unset keep their current values.
     */
    @Override
    public DigixRequestBuilder<TranscodeType> apply(@NonNull BaseRequestOptions<?> requestOptions) {
        return (DigixRequestBuilder<TranscodeType>) super.apply(requestOptions);
    }

    /**
     * Scales the requested size; for example, 0.5 on a 200x100 target decodes at about 100x50.
     */
    @Override
    public DigixRequestBuilder<TranscodeType> sizeMultiplier(
            @FloatRange(from = 0, to = 1) float sizeMultiplier) {
        return (DigixRequestBuilder<TranscodeType>) super.sizeMultiplier(sizeMultiplier);
    }

    @Override
    public DigixRequestBuilder<TranscodeType> priority(@NonNull Priority priority) {
        return (DigixRequestBuilder<TranscodeType>) super.priority(priority);
    }

    @Override
    public DigixRequestBuilder<TranscodeType> override(int width, int height) {
        return (DigixRequestBuilder<TranscodeType>) super.override(width, height);
    }

    /**
     * Square shorthand: override(64) requests the same size as override(64, 64).
     */
    @Override
    public DigixRequestBuilder<TranscodeType> override(int size) {
        return (DigixRequestBuilder<TranscodeType>) super.override(size);
    }

    /**
     * The transformations run in the given order, each working on the previous one's output.
     */
    @Override
    public DigixRequestBuilder<TranscodeType> transform(@NonNull Transformation<Bitmap>... transformations) {
        return (DigixRequestBuilder<TranscodeType>) super.transform(transformations);
    }

    /**
     * Forwards to the deprecated superclass variant; the suppressions stop its use from raising
     * warnings.
     */
    @SuppressWarnings({"deprecation", "DeprecatedIsStillUsed"})
    @Deprecated
    @Override
    public DigixRequestBuilder<TranscodeType> transforms(
            Transformation<Bitmap>... transformations) {
        return (DigixRequestBuilder<TranscodeType>) super.transforms(transformations);
    }

    /**
     * Shown while the load runs. When error and fallback are unset, it is also shown after a
     * failure or for a null model.
     */
    @Override
    public DigixRequestBuilder<TranscodeType> placeholder(@Nullable Drawable drawable) {
        return (DigixRequestBuilder<TranscodeType>) super.placeholder(drawable);
    }

    @Override
    public DigixRequestBuilder<TranscodeType> placeholder(@DrawableRes int resourceId) {
        return (DigixRequestBuilder<TranscodeType>) super.placeholder(resourceId);
    }

    @Override
    public DigixRequestBuilder<TranscodeType> error(@Nullable Drawable drawable) {
        return (DigixRequestBuilder<TranscodeType>) super.error(drawable);
    }

    /**
     * The load overloads only set the model, and the last call wins, so load(uri) followed by
     * load(file) fetches the file.
     */
    @Override
    public DigixRequestBuilder<TranscodeType> load(@Nullable Uri uri) {
        return (DigixRequestBuilder<TranscodeType>) super.load(uri);
    }

    @Override
    public DigixRequestBuilder<TranscodeType> load(@Nullable File file) {
        return (DigixRequestBuilder<TranscodeType>) super.load(file);
    }

    @Override
    public DigixRequestBuilder<TranscodeType> load(
            @Nullable @DrawableRes @RawRes Integer resourceId) {
        return (DigixRequestBuilder<TranscodeType>) super.load(resourceId);
    }

    @Override
    public DigixRequestBuilder<TranscodeType> load(@Nullable String string) {
        return (DigixRequestBuilder<TranscodeType>) super.load(string);
    }

    /**
     * Accepts any model type. The loader is chosen from the runtime class of model, so a type with
     * no registered loader fails when the request runs.
     */
    @Override
    public DigixRequestBuilder<TranscodeType> load(
            @Nullable Object model) {
        return (DigixRequestBuilder<TranscodeType>) super.load(model);
    }

    @Override
    public DigixRequestBuilder<TranscodeType> load(@Nullable Bitmap bitmap) {
        return (DigixRequestBuilder<TranscodeType>) super.load(bitmap);
    }

    /**
     * Once the options are locked, later changes apply to a fresh copy instead of throwing.
     */
    @NonNull
    @Override
    public DigixRequestBuilder<TranscodeType> autoClone() {
        return (DigixRequestBuilder<TranscodeType>) super.autoClone();
    }

    @NonNull
    @Override
    public DigixRequestBuilder<TranscodeType> decode(@NonNull Class<?> clazz) {
        return (DigixRequestBuilder<TranscodeType>) super.decode(clazz);
    }

    /**
     * Keeps decoded bitmaps out of hardware memory, which matters when their pixels are read or
     * drawn on a software canvas.
     */
    @NonNull
    @Override
    public DigixRequestBuilder<TranscodeType> disallowHardwareConfig() {
        return (DigixRequestBuilder<TranscodeType>) super.disallowHardwareConfig();
    }

    @NonNull
    @Override
    public DigixRequestBuilder<TranscodeType> diskCacheStrategy(@NonNull DiskCacheStrategy strategy) {
        return (DigixRequestBuilder<TranscodeType>) super.diskCacheStrategy(strategy);
    }

    @NonNull
    @Override
    public DigixRequestBuilder<TranscodeType> dontAnimate() {
        return (DigixRequestBuilder<TranscodeType>) super.dontAnimate();
    }

    /**
     * Clears transformations set earlier, including those that would otherwise be added from the
     * target view's scale type.
     */
    @NonNull
    @Override
    public DigixRequestBuilder<TranscodeType> dontTransform() {
        return (DigixRequestBuilder<TranscodeType>) super.dontTransform();
    }

    @NonNull
    @Override
    public DigixRequestBuilder<TranscodeType> downsample(@NonNull DownsampleStrategy strategy) {
        return (DigixRequestBuilder<TranscodeType>) super.downsample(strategy);
    }

    @NonNull
    @Override
    public DigixRequestBuilder<TranscodeType> encodeFormat(@NonNull Bitmap.CompressFormat format) {
        return (DigixRequestBuilder<TranscodeType>) super.encodeFormat(format);
    }

    /**
     * Quality from 0 to 100, used with encodeFormat when bitmaps are written to the disk cache.
     */
    @NonNull
    @Override
    public DigixRequestBuilder<TranscodeType> encodeQuality(int quality) {
        return (DigixRequestBuilder<TranscodeType>) super.encodeQuality(quality);
    }

    @NonNull
    @Override
    public DigixRequestBuilder<TranscodeType> error(@DrawableRes int resourceId) {
        return (DigixRequestBuilder<TranscodeType>) super.error(resourceId);
    }

    /**
     * Shown when the model is null, as distinct from error, which is shown when a non-null load
     * fails.
     */
    @NonNull
    @Override
    public DigixRequestBuilder<TranscodeType> fallback(@Nullable Drawable drawable) {
        return (DigixRequestBuilder<TranscodeType>) super.fallback(drawable);
    }

    @NonNull
    @Override
    public DigixRequestBuilder<TranscodeType> fallback(@DrawableRes int resourceId) {
        return (DigixRequestBuilder<TranscodeType>) super.fallback(resourceId);
    }

    @NonNull
    @Override
    public DigixRequestBuilder<TranscodeType> format(@NonNull DecodeFormat format) {
        return (DigixRequestBuilder<TranscodeType>) super.format(format);
    }

    /**
     * Selects a video frame by its time in microseconds; for example, 2000000 asks for the frame
     * at two seconds.
     */
    @NonNull
    @Override
    public DigixRequestBuilder<TranscodeType> frame(
            @IntRange(from = 0) long frameTimeMicros) {
        return (DigixRequestBuilder<TranscodeType>) super.frame(frameTimeMicros);
    }

    /**
     * After locking, any further option change throws unless autoClone was called first.
     */
    @NonNull
    @Override
    public DigixRequestBuilder<TranscodeType> lock() {
        return (DigixRequestBuilder<TranscodeType>) super.lock();
    }

    /**
     * When true, a cache miss makes the load fail instead of fetching the source.
     */
    @NonNull
    @Override
    public DigixRequestBuilder<TranscodeType> onlyRetrieveFromCache(boolean onlyRetrieveFromCache) {
        return (DigixRequestBuilder<TranscodeType>) super.onlyRetrieveFromCache(onlyRetrieveFromCache);
    }

    @NonNull
    @Override
    public DigixRequestBuilder<TranscodeType> theme(@NonNull Resources.Theme theme) {
        return (DigixRequestBuilder<TranscodeType>) super.theme(theme);
    }

    @NonNull
    @CheckResult
    @Override
    public DigixRequestBuilder<TranscodeType> skipMemoryCache(boolean skipMemoryCache) {
        return (DigixRequestBuilder<TranscodeType>) super.skipMemoryCache(skipMemoryCache);
    }

    /**
     * The key becomes part of the cache key, so changing it makes earlier cached results for the
     * same model miss.
     */
    @NonNull
    @Override
    public DigixRequestBuilder<TranscodeType> signature(@NonNull Key key) {
        return (DigixRequestBuilder<TranscodeType>) super.signature(key);
    }

    /**
     * Timeout in milliseconds for network fetches; the annotation limits it to values of zero or
     * more.
     */
    @NonNull
    @Override
    public DigixRequestBuilder<TranscodeType> timeout(
            @IntRange(from = 0) int timeout) {
        return (DigixRequestBuilder<TranscodeType>) super.timeout(timeout);
    }

    /**
     * The optional variants skip resource types that have no matching transformation. The plain
     * variants, such as centerCrop below, make such a load fail instead.
     */
    @NonNull
    @Override
    public DigixRequestBuilder<TranscodeType> optionalCenterCrop() {
        return (DigixRequestBuilder<TranscodeType>) super.optionalCenterCrop();
    }

    @NonNull
    @Override
    public DigixRequestBuilder<TranscodeType> centerCrop() {
        return (DigixRequestBuilder<TranscodeType>) super.centerCrop();
    }

    @NonNull
    @Override
    public DigixRequestBuilder<TranscodeType> optionalCircleCrop() {
        return (DigixRequestBuilder<TranscodeType>) super.optionalCircleCrop();
    }

    @NonNull
    @Override
    public DigixRequestBuilder<TranscodeType> circleCrop() {
        return (DigixRequestBuilder<TranscodeType>) super.circleCrop();
    }

    @NonNull
    @Override
    public DigixRequestBuilder<TranscodeType> optionalFitCenter() {
        return (DigixRequestBuilder<TranscodeType>) super.optionalFitCenter();
    }

    @NonNull
    @Override
    public DigixRequestBuilder<TranscodeType> fitCenter() {
        return (DigixRequestBuilder<TranscodeType>) super.fitCenter();
    }

    @NonNull
    @Override
    public DigixRequestBuilder<TranscodeType> optionalCenterInside() {
        return (DigixRequestBuilder<TranscodeType>) super.optionalCenterInside();
    }

    @NonNull
    @Override
    public DigixRequestBuilder<TranscodeType> centerInside() {
        return (DigixRequestBuilder<TranscodeType>) super.centerInside();
    }

    @NonNull
    @Override
    public DigixRequestBuilder<TranscodeType> optionalTransform(@NonNull Transformation<Bitmap> transformation) {
        return (DigixRequestBuilder<TranscodeType>) super.optionalTransform(transformation);
    }

    @NonNull
    @Override
    public <Y> DigixRequestBuilder<TranscodeType> optionalTransform(@NonNull Class<Y> type,
            @NonNull Transformation<Y> transformation) {
        return (DigixRequestBuilder<TranscodeType>) super.optionalTransform(type, transformation);
    }

    @NonNull
    @Override
    public <Y> DigixRequestBuilder<TranscodeType> transform(@NonNull Class<Y> type,
            @NonNull Transformation<Y> transformation) {
        return (DigixRequestBuilder<TranscodeType>) super.transform(type, transformation);
    }

    @NonNull
    @Override
    public DigixRequestBuilder<TranscodeType> transform(@NonNull Transformation<Bitmap> transformation) {
        return (DigixRequestBuilder<TranscodeType>) super.transform(transformation);
    }

    /**
     * Stores value under the typed option; setting the same option again replaces the earlier
     * value.
     */
    @NonNull
    @Override
    public <Y> DigixRequestBuilder<TranscodeType> set(@NonNull Option<Y> option, @NonNull Y value) {
        return (DigixRequestBuilder<TranscodeType>) super.set(option, value);
    }

    @NonNull
    @Override
    public DigixRequestBuilder<TranscodeType> useUnlimitedSourceGeneratorsPool(boolean flag) {
        return (DigixRequestBuilder<TranscodeType>) super.useUnlimitedSourceGeneratorsPool(flag);
    }

    @NonNull
    @Override
    public DigixRequestBuilder<TranscodeType> useAnimationPool(boolean flag) {
        return (DigixRequestBuilder<TranscodeType>) super.useAnimationPool(flag);
    }
}

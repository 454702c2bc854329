/*
 * Mirrors Glide's RequestOptions so that every chained option call returns DigixRequestOptions and
 * callers can keep chaining without casts. Each override forwards to the superclass and casts its
 * result. The cast holds because the base methods return either this object or, once auto-cloning
 * is on, a copy made by cloning, and such a copy keeps the runtime class.
 * DigixRequestManager.setRequestOptions depends on this type and converts any plain RequestOptions
 * into a new DigixRequestOptions with apply. The class is final and adds no fields, so its state
 * is exactly the superclass's options.
 */
package com.huawei.cloudtwopizza.storm.digixtalk;

import android.annotation.SuppressLint;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import androidx.annotation.CheckResult;
import androidx.annotation.FloatRange;
import androidx.annotation.IntRange;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.Option;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;
import com.bumptech.glide.request.BaseRequestOptions;
import com.bumptech.glide.request.RequestOptions;


/**
 * Extension of {@link com.bumptech.glide.request.RequestOptions}.
 *
 */
public final class DigixRequestOptions extends RequestOptions implements Cloneable {

    /**
     * Copies each option that options has set onto this object, and options it leaves unset keep
     * their current values here. DigixRequestManager uses this to turn a plain RequestOptions into
     * this type.
     */
    @NonNull
    @Override
    public DigixRequestOptions apply(@NonNull BaseRequestOptions<?> options) {
        return (DigixRequestOptions) super.apply(options);
    }

    @NonNull
    @Override
    public DigixRequestOptions autoClone() {
        return (DigixRequestOptions) super.autoClone();
    }

    /**
     * Scales until both sides cover the target, then trims the overflow evenly. For example,
     * 400x200 into 100x100 scales by 0.5 to 200x100 and keeps the middle 100x100.
     */
    @NonNull
    @Override
    @CheckResult
    public DigixRequestOptions centerCrop() {
        return (DigixRequestOptions) super.centerCrop();
    }

    /**
     * Shrinks like fitCenter only when the image is larger than the target and never enlarges it;
     * for example, 50x50 into 100x100 stays 50x50.
     */
    @NonNull
    @Override
    @CheckResult
    public DigixRequestOptions centerInside() {
        return (DigixRequestOptions) super.centerInside();
    }

    /**
     * Center-crops to a square of the target size and keeps a circle inside it; pixels outside the
     * circle are transparent.
     */
    @NonNull
    @Override
    @SuppressWarnings({"unchecked", "CheckResult"})
    public DigixRequestOptions circleCrop() {
        return (DigixRequestOptions) super.circleCrop();
    }

    /**
     * The copy is independent and unlocked, so it can be changed even when this instance was
     * locked.
     */
    @Override
    public DigixRequestOptions clone() {
        return (DigixRequestOptions) super.clone();
    }

    /**
     * Sets the resource class the decode must produce.
     */
    @NonNull
    @Override
    public DigixRequestOptions decode(@NonNull Class<?> clazz) {
        return (DigixRequestOptions) super.decode(clazz);
    }

    @NonNull
    @Override
    @CheckResult
    public DigixRequestOptions disallowHardwareConfig() {
        return (DigixRequestOptions) super.disallowHardwareConfig();
    }

    @NonNull
    @Override
    @CheckResult
    public DigixRequestOptions diskCacheStrategy(@NonNull DiskCacheStrategy diskCacheStrategy) {
        return (DigixRequestOptions) super.diskCacheStrategy(diskCacheStrategy);
    }

    @NonNull
    @Override
    @CheckResult
    public DigixRequestOptions dontAnimate() {
        return (DigixRequestOptions) super.dontAnimate();
    }

    @NonNull
    @Override
    @CheckResult
    public DigixRequestOptions dontTransform() {
        return (DigixRequestOptions) super.dontTransform();
    }

    @NonNull
    @Override
    @CheckResult
    public DigixRequestOptions downsample(@NonNull DownsampleStrategy strategy) {
        return (DigixRequestOptions) super.downsample(strategy);
    }

    /**
     * Format used when transformed bitmaps are written to the disk cache; encodeQuality matters
     * only for lossy formats.
     */
    @NonNull
    @Override
    public DigixRequestOptions encodeFormat(Bitmap.CompressFormat format) {
        return (DigixRequestOptions) super.encodeFormat(format);
    }

    @NonNull
    @Override
    @CheckResult
    public DigixRequestOptions encodeQuality(int quality) {
        return (DigixRequestOptions) super.encodeQuality(quality);
    }

    @NonNull
    @Override
    @CheckResult
    public DigixRequestOptions error(int resourceId) {
        return (DigixRequestOptions) super.error(resourceId);
    }

    @NonNull
    @Override
    @CheckResult
    public DigixRequestOptions error(@Nullable Drawable drawable) {
        return (DigixRequestOptions) super.error(drawable);
    }

    @NonNull
    @Override
    @CheckResult
    public DigixRequestOptions fallback(int resourceId) {
        return (DigixRequestOptions) super.fallback(resourceId);
    }

    /**
     * Shown when the model is null; a failed load of a non-null model uses error instead.
     */
    @NonNull
    @Override
    @CheckResult
    public DigixRequestOptions fallback(@Nullable Drawable drawable) {
        return (DigixRequestOptions) super.fallback(drawable);
    }

    /**
     * Scales so the whole image fits while keeping its aspect ratio; for example, 400x200 into
     * 100x100 gives 100x50.
     */
    @NonNull
    @Override
    @CheckResult
    public DigixRequestOptions fitCenter() {
        return (DigixRequestOptions) super.fitCenter();
    }

    /**
     * Preferred bitmap config for decoding. For example, PREFER_RGB_565 uses two bytes per pixel
     * instead of four, but images with alpha may still decode with four.
     */
    @NonNull
    @Override
    @CheckResult
    public DigixRequestOptions format(@NonNull DecodeFormat format) {
        return (DigixRequestOptions) super.format(format);
    }

    /**
     * Picks the video frame at this many microseconds; for example, 500000 is the frame at half a
     * second.
     */
    @NonNull
    @Override
    @CheckResult
    public DigixRequestOptions frame(@IntRange(from = 0) long frameTimeMicros) {
        return (DigixRequestOptions) super.frame(frameTimeMicros);
    }

    /**
     * Freezes the options. Any later change throws, unless autoClone was set, in which case the
     * change goes to a copy.
     */
    @NonNull
    @Override
    public DigixRequestOptions lock() {
        return (DigixRequestOptions) super.lock();
    }

    @NonNull
    @Override
    @CheckResult
    public DigixRequestOptions onlyRetrieveFromCache(boolean onlyRetrieveFromCache) {
        return (DigixRequestOptions) super.onlyRetrieveFromCache(onlyRetrieveFromCache);
    }

    /**
     * Like centerCrop, but skipped for resource types without a matching transformation instead of
     * failing the load.
     */
    @NonNull
    @SuppressWarnings({"unchecked", "CheckResult"})
    @Override
    public DigixRequestOptions optionalCenterCrop() {
        return (DigixRequestOptions) super.optionalCenterCrop();
    }

    @NonNull
    @SuppressWarnings({"unchecked", "CheckResult"})
    @Override
    public DigixRequestOptions optionalCenterInside() {
        return (DigixRequestOptions) super.optionalCenterInside();
    }

    @NonNull
    @SuppressWarnings({"unchecked", "CheckResult"})
    @Override
    @SuppressLint("CheckResult")
    public DigixRequestOptions optionalCircleCrop() {
        return (DigixRequestOptions) super.optionalCircleCrop();
    }

    @NonNull
    @SuppressWarnings({"unchecked", "CheckResult"})
    @Override
    public DigixRequestOptions optionalFitCenter() {
        return (DigixRequestOptions) super.optionalFitCenter();
    }

    @NonNull
    @Override
    @CheckResult
    public DigixRequestOptions optionalTransform(@NonNull Transformation<Bitmap> transform) {
        return (DigixRequestOptions) super.optionalTransform(transform);
    }

    @NonNull
    @Override
    @CheckResult
    public <Y> DigixRequestOptions optionalTransform(@NonNull Class<Y> type,
            @NonNull Transformation<Y> transform) {
        return (DigixRequestOptions) super.optionalTransform(type, transform);
    }

    /**
     * Decodes at this size instead of the target's measured size; override(int) passes the same
     * value for both sides.
     */
    @NonNull
    @Override
    @CheckResult
    public DigixRequestOptions override(int width, int height) {
        return (DigixRequestOptions) super.override(width, height);
    }

    @NonNull
    @Override
    @CheckResult
    public DigixRequestOptions override(int size) {
        return (DigixRequestOptions) super.override(size);
    }

    @NonNull
    @Override
    @CheckResult
    public DigixRequestOptions placeholder(int resourceId) {
        return (DigixRequestOptions) super.placeholder(resourceId);
    }

    @NonNull
    @Override
    @CheckResult
    public DigixRequestOptions placeholder(@Nullable Drawable drawable) {
        return (DigixRequestOptions) super.placeholder(drawable);
    }

    /**
     * Relative priority among pending loads; it orders queued work but does not cancel loads
     * already running.
     */
    @NonNull
    @Override
    public DigixRequestOptions priority(@NonNull Priority priority) {
        return (DigixRequestOptions) super.priority(priority);
    }

    @NonNull
    @Override
    public <Y> DigixRequestOptions set(@NonNull Option<Y> option, @NonNull Y value) {
        return (DigixRequestOptions) super.set(option, value);
    }

    @NonNull
    @Override
    @CheckResult
    public DigixRequestOptions signature(@NonNull Key key) {
        return (DigixRequestOptions) super.signature(key);
    }

    /**
     * Fraction of the target size to load; for example, 0.25 on 400x400 requests about 100x100.
     */
    @NonNull
    @Override
    @CheckResult
    public DigixRequestOptions sizeMultiplier(@FloatRange(from = 0.0, to = 1.0) float sizeMultiplier) {
        return (DigixRequestOptions) super.sizeMultiplier(sizeMultiplier);
    }

    /**
     * When true, results are neither read from nor written to the memory cache; the disk cache is
     * unaffected.
     */
    @NonNull
    @Override
    @CheckResult
    public DigixRequestOptions skipMemoryCache(boolean skip) {
        return (DigixRequestOptions) super.skipMemoryCache(skip);
    }

    @NonNull
    @Override
    @CheckResult
    public DigixRequestOptions theme(@NonNull Resources.Theme theme) {
        return (DigixRequestOptions) super.theme(theme);
    }

    @NonNull
    @Override
    @CheckResult
    public DigixRequestOptions timeout(@IntRange(from = 0) int timeout) {
        return (DigixRequestOptions) super.timeout(timeout);
    }

    @NonNull
    @Override
    public DigixRequestOptions transform(@NonNull Transformation<Bitmap> transformation) {
        return (DigixRequestOptions) super.transform(transformation);
    }

    @NonNull
    @Override
    @SafeVarargs
    @CheckResult
    public final DigixRequestOptions transform(@NonNull Transformation<Bitmap>... transformations) {
        return (DigixRequestOptions) super.transform(transformations);
    }

    @NonNull
    @Override
    @CheckResult
    public <Y> DigixRequestOptions transform(@NonNull Class<Y> type,
            @NonNull Transformation<Y> transformation) {
        return (DigixRequestOptions) super.transform(type, transformation);
    }

    @Deprecated
    @NonNull
    @Override
    @SafeVarargs
    @CheckResult
    public final DigixRequestOptions transforms(@NonNull Transformation<Bitmap>... transformations) {
        return (DigixRequestOptions) super.transforms(transformations);
    }

    @NonNull
    @Override
    @CheckResult
    public DigixRequestOptions useAnimationPool(boolean toggle) {
        return (DigixRequestOptions) super.useAnimationPool(toggle);
    }

    @NonNull
    @Override
    @CheckResult
    public DigixRequestOptions useUnlimitedSourceGeneratorsPool(boolean toggle) {
        return (DigixRequestOptions) super.useUnlimitedSourceGeneratorsPool(toggle);
    }
}

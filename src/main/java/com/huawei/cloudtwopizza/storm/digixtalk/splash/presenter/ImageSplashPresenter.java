/*
 * Shows an image splash and counts down in whole seconds measured on the device's elapsed-time
 * clock. showContent fills the content container with one full-size, centre-cropped ImageView,
 * loads the entity's local file into it and takes the entity's seconds as the countdown start. The
 * base timer polls getRemainingSeconds on each tick, and the value drops by one only after a full
 * second has passed. onStateChanged applies a saturation filter to the image.
 */
package com.huawei.cloudtwopizza.storm.digixtalk.splash.presenter;

import android.os.SystemClock;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.huawei.cloudtwopizza.storm.digixtalk.R;
import com.huawei.cloudtwopizza.storm.digixtalk.common.utils.ImageFilterUtil;
import com.huawei.cloudtwopizza.storm.digixtalk.common.utils.ImageLoader;

import unnamed.AccessibilityUtils;
import unnamed.RequestCallback;
import unnamed.ResourceUtils;

/**
 * Media content Splash page related class
 */
public class ImageSplashPresenter extends SplashBasePresenter {
    /**
     * Created in showContent, so onStateChanged does nothing until content has been shown.
     */
    private ImageView imageView;

    /**
     * Zero means no countdown poll has happened yet.
     */
    private long lastTickTime;

    /**
     * Starting value, used only when the entity has no positive seconds. With a null entity
     * getRemainingSeconds returns -1 before reading it.
     */
    private int remainingSeconds = 3;

    public ImageSplashPresenter(RequestCallback<Object> creditCallback) {
        super(creditCallback);
    }

    /**
     * 呈现图片类型的Splash
     *
     * @param parentView 显示内容的父View
     */
    @Override
    void showContent(ViewGroup parentView) {
        imageView = new ImageView(parentView.getContext());
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        parentView.removeAllViews();
        // isCountdownEnabled always returns true here, so only the filter switch decides whether
        // state 0 is applied to the new view.
        if (ImageFilterUtil.isFilterEnabled() && isCountdownEnabled()) {
            onStateChanged(0);
        }
        parentView.addView(imageView, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        if (entity != null && !TextUtils.isEmpty(entity.getLocalUrl())) {
            // Type 3 loads without a placeholder. Other types pass 0 as the placeholder argument.
            if (entity.getType() == 3) {
                ImageLoader.loadImage(parentView.getContext(), entity.getLocalUrl(), imageView);
            } else {
                ImageLoader.loadImagePlaceholder(parentView.getContext(), entity.getLocalUrl(), 0, imageView);
            }
            AccessibilityUtils.setPlainDescription(parentView,
                    ResourceUtils.getString(R.string.ad_desc));
        }

        if (entity != null && entity.getSeconds() > 0) {
            remainingSeconds = entity.getSeconds();
        }
    }

    @Override
    int getRemainingSeconds() {
        if (entity == null) {
            // 没有数据的时候不进行倒计时
            return -1;
        }

        long now = SystemClock.elapsedRealtime();
        // The first poll sets the last tick 200 ms in the past, so the first decrement comes after
        // 800 ms. Starting from 3 at t=0: 3 until t=800, 2 until t=1800, 1 until t=2800, then 0 on
        // the next poll, which ends the splash.
        if (lastTickTime == 0L) {
            lastTickTime = now - 200;
        }
        if (now - lastTickTime >= 1000L) {
            lastTickTime = now;
            // Post-decrement returns the current value and lowers it for the following polls.
            return remainingSeconds--;
        } else {
            return remainingSeconds;
        }
    }

    public boolean isCountdownEnabled() {
        return true;
    }

    @Override
    public void onStateChanged(int newState) {
        // The null check covers calls that arrive through the proxy before showContent has run.
        if (isCountdownEnabled() && imageView != null) {
            ImageFilterUtil.applyViewSaturation(imageView, newState);
        }
    }
}

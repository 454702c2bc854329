/*
 * Every public load method passes its arguments straight to into(), differing only in whether it
 * passes a placeholder, a corner radius or the circle flag, so all of them share one set of rules.
 * into() first checks that the context can still take a load and the view exists, then builds one
 * Glide request, adds the placeholder as both waiting and error image, applies at most one shape
 * transform and starts the load. clearImage uses the same context check before cancelling a view's
 * load.
 */
package com.huawei.cloudtwopizza.storm.digixtalk.common.utils;

import android.app.Activity;
import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;

/**
 * Loads images into ImageViews with Glide: plain, rounded corners or circle, with a placeholder
 * that is also shown on error. A placeholder of 0 means none. Loads for a destroyed activity are
 * skipped.
 */
public final class ImageLoader {
    private ImageLoader() {
    }

    public static void loadImage(Context context, Object model, ImageView view) {
        // Placeholder 0 means Glide gets no placeholder or error image, so the view keeps whatever
        // it showed until the load ends.
        into(context, model, 0, view, 0, false);
    }

    public static void loadImage(Context context, Object model, int placeholder, ImageView view) {
        into(context, model, placeholder, view, 0, false);
    }

    public static void loadImagePlaceholder(Context context, Object model, int placeholder, ImageView view) {
        into(context, model, placeholder, view, 0, false);
    }

    public static void display(Context context, Object model, int placeholder, ImageView view) {
        into(context, model, placeholder, view, 0, false);
    }

    public static void loadDrawable(Context context, Object model, int placeholder, ImageView view) {
        into(context, model, placeholder, view, 0, false);
    }

    public static void load(Context context, Object model, int placeholder, ImageView view) {
        into(context, model, placeholder, view, 0, false);
    }

    /**
     * The radius goes unchanged to Glide's RoundedCorners, which takes pixels, so a dp value must
     * be converted by the caller.
     */
    public static void load(Context context, Object model, int placeholder, ImageView view, int radius) {
        into(context, model, placeholder, view, radius, false);
    }

    public static void loadImageWithRadius(Context context, Object model, int placeholder, ImageView view, int radius) {
        into(context, model, placeholder, view, radius, false);
    }

    public static void loadImageRounded(Context context, Object model, int placeholder, ImageView view, int radius) {
        into(context, model, placeholder, view, radius, false);
    }

    public static void loadRounded(Context context, Object model, int placeholder, ImageView view, int radius) {
        into(context, model, placeholder, view, radius, false);
    }

    public static void loadRoundedImage(Context context, Object model, int placeholder, ImageView view, int radius) {
        into(context, model, placeholder, view, radius, false);
    }

    public static void loadRoundedCornerImage(Context context, Object model, int placeholder, ImageView view,
            int radius) {
        into(context, model, placeholder, view, radius, false);
    }

    public static void loadRoundImage(Context context, Object model, int placeholder, ImageView view, int radius) {
        into(context, model, placeholder, view, radius, false);
    }

    public static void loadRoundBitmap(Context context, Object bitmap, int placeholder, ImageView view, int radius) {
        into(context, bitmap, placeholder, view, radius, false);
    }

    public static void loadBitmapWithRadius(Context context, Object bitmap, int placeholder, ImageView view,
            int radius) {
        into(context, bitmap, placeholder, view, radius, false);
    }

    /**
     * Radius is passed as 0 because the circle flag wins in into() anyway; any radius given here
     * would be ignored.
     */
    public static void loadCircleImage(Context context, Object model, int placeholder, ImageView view) {
        into(context, model, placeholder, view, 0, true);
    }

    public static void clearImage(Context context, ImageView view) {
        if (isUsable(context) && view != null) {
            // Cancels the view's pending load and releases the image Glide put into it.
            Glide.with(context).clear(view);
        }
    }

    private static void into(Context context, Object model, int placeholder, ImageView view, int radius,
            boolean circle) {
        // Glide refuses to start a load for a destroyed activity and throws, so such loads are
        // dropped quietly instead.
        if (!isUsable(context) || view == null) {
            return;
        }
        RequestBuilder<?> request = Glide.with(context).load(model);
        if (placeholder != 0) {
            // The same resource serves as error image, so a failed load looks the same as one
            // still waiting.
            request = request.placeholder(placeholder).error(placeholder);
        }
        // Circle crop and rounded corners are exclusive; a radius of 0 or below with no circle
        // gives the image unshaped.
        if (circle) {
            request = request.circleCrop();
        } else if (radius > 0) {
            // CenterCrop runs first so the image fills the view before the corners are rounded,
            // e.g. radius 8 cuts 8 px corners on the cropped image rather than on the unscaled
            // one.
            request = request.transform(new CenterCrop(), new RoundedCorners(radius));
        }
        request.into(view);
    }

    private static boolean isUsable(Context context) {
        if (context == null) {
            return false;
        }
        // Non-activity contexts such as the application context are always usable; only an
        // activity can be destroyed.
        return !(context instanceof Activity) || !((Activity) context).isDestroyed();
    }
}

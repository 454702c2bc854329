package unnamed;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.huawei.cloudtwopizza.storm.digixtalk.R;
import com.huawei.cloudtwopizza.storm.digixtalk.talk.entity.TalkAdvertiseEntity;

/**
 * Shows the image of a player advert (pause or end advert) and opens its target when it is
 * pressed. The short names (loadAd, loadImage, openAd) are the same calls.
 */
public final class AdvertiseLoader {
    private AdvertiseLoader() {
    }

    /**
     * Nothing is loaded without a context or a view to load into.
     */
    public static void loadAdvertise(Context context, String url, ImageView imageView) {
        if (context == null || imageView == null) {
            return;
        }
        Glide.with(context).load(url).into(imageView);
        if (imageView.getId() == R.id.iv_ad_cover && imageView.getParent() instanceof View) {
            // The player's advert layout keeps the URL, from which the full-screen player loads it too.
            ((View) imageView.getParent()).setTag(url);
        }
    }

    public static void loadAd(Context context, String url, ImageView imageView) {
        loadAdvertise(context, url, imageView);
    }

    public static void loadImage(Context context, String url, ImageView imageView) {
        loadAdvertise(context, url, imageView);
    }

    /**
     * The advert's action goes through the app's routing, like any other action item.
     */
    public static void openAdvertise(Activity activity, TalkAdvertiseEntity advertise) {
        RouteManager.routeAction(activity, advertise);
    }

    public static void openAd(Activity activity, TalkAdvertiseEntity advertise) {
        openAdvertise(activity, advertise);
    }
}

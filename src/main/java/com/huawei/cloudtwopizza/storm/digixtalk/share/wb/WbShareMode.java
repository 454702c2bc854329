/*
 * Weibo entry of the share menu: it keeps the content to share in a static field that
 * WbShareActivity reads, and starts the share flow. isAvailable must run first, recording the
 * activity and registering through ShareSdkHelper; matches then stores the message and calls
 * ShareSdkHelper.send. execute drops the activity reference, so a later matches fails until
 * isAvailable runs again.
 */
package com.huawei.cloudtwopizza.storm.digixtalk.share.wb;

import android.app.Activity;
import android.graphics.drawable.Drawable;

import com.huawei.cloudtwopizza.storm.digixtalk.R;
import com.sina.weibo.sdk.WbSdk;

import unnamed.AppContext;
import unnamed.LogManager;
import unnamed.ResourceUtils;
import unnamed.ShareContent;
import unnamed.ShareSdkHelper;
import unnamed.ShortcutItem;

/**
 *  Share handler for Weibo
 */
public class WbShareMode implements ShortcutItem {
    private static final String TAG = "WbShareMode";

    /**
     * Static so it is still there when WbShareActivity starts; set by matches and cleared by that
     * activity after a result.
     */
    private static ShareContent message;

    private Activity activity;

    /**
     * setMessage
     *
     * @param message ShareMessage
     */
    public static void setMessage(ShareContent message) {
        WbShareMode.message = message;
    }

    /**
     * clearMessage
     */
    public static void clearMessage() {
        WbShareMode.message = null;
    }

    /**
     * get Message
     *
     * @return ShareMessage
     */
    public static ShareContent getMessage() {
        return WbShareMode.message;
    }

    @Override
    public boolean isEnabled() {
        // Enabled only when the Weibo SDK reports its app as installed.
        return WbSdk.isWbInstall(AppContext.getContext());
    }

    @Override
    public boolean isAvailable(Activity activity) {
        this.activity = activity;
        ShareSdkHelper.register();
        return true;
    }

    @Override
    public boolean matches(ShareContent message) {
        // Returns false and logs the reason when message is null or no activity has been stored by
        // isAvailable.
        String errString = null;
        if (message == null) {
            errString = "ShareMessage is null";
        } else if (activity != null) {
            setMessage(message);
            ShareSdkHelper.send();
            return true;
        } else {
            errString = "must first register activity!";
        }
        LogManager.verbose(TAG, errString);
        return false;
    }

    @Override
    public int getOrder() {
        return 3;
    }

    @Override
    public void execute() {
        activity = null;
    }

    @Override
    public Drawable getIcon() {
        return ResourceUtils.getDrawable(R.drawable.ic_video_weibo_normal);
    }

    @Override
    public String getTitle() {
        return ResourceUtils.getStringById(R.string.share_weibo);
    }

}

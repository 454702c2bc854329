/*
 * Hosts a transparent activity that sends shared content to Weibo through the SDK's WbShareHandler
 * and then relays the SDK result. onCreate registers the handler and reads the launch intent. When
 * the extra key_share_type equals 2, the pending ShareContent is taken from the static slot in
 * WbShareMode. It is packed into a WeiboMultiMessage, either image only for type 1 or text,
 * webpage and image otherwise. Any other intent, and any activity result, goes to doResultIntent,
 * which reports back through the WbShareCallback methods; the WbShareMode slot is then cleared and
 * the activity finishes.
 */
package com.huawei.cloudtwopizza.storm.digixtalk.share.wb;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.LinearLayout;

import com.huawei.secure.android.common.intent.SafeIntent;
import com.sina.weibo.sdk.api.ImageObject;
import com.sina.weibo.sdk.api.TextObject;
import com.sina.weibo.sdk.api.WebpageObject;
import com.sina.weibo.sdk.api.WeiboMultiMessage;
import com.sina.weibo.sdk.share.BaseActivity;
import com.sina.weibo.sdk.share.WbShareCallback;
import com.sina.weibo.sdk.share.WbShareHandler;
import com.sina.weibo.sdk.utils.Utility;

import unnamed.LogManager;
import unnamed.PackageUtils;
import unnamed.PercentFormatter;
import unnamed.ShareContent;
import unnamed.ThumbnailHelper;

/**
 *  WeiBo Share Activity
 */
public class WbShareActivity extends BaseActivity
    implements WbShareCallback {
    private static final String TAG = "WbShareActivity";

    /**
     * share -- WbShareHandler
     */
    private WbShareHandler mWbShareHandler;

    /**
     * Content being shared, copied from WbShareMode when the intent is handled and reset to null
     * once a result arrives.
     */
    private ShareContent message;

    /**
     * Builds the image part from the bitmap plus url, title and description; returns null when
     * there is no message or no bitmap, so the multi-message then carries no image.
     */
    private ImageObject getImageObject(ShareContent message) {
        if (message == null || message.getBitmap() == null) {
            LogManager.info(TAG, "getImageObject: message.getBitmap is null");
            return null;
        }
        ImageObject object = new ImageObject();
        object.actionUrl = message.getUrl();
        object.title = message.getTitle();
        object.description = message.getDescription();
        object.setImageObject(message.getBitmap());

        return object;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout layout = new LinearLayout(getBaseContext());
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.MATCH_PARENT,
            LinearLayout.LayoutParams.MATCH_PARENT);
        layout.setLayoutParams(layoutParams);
        // Alpha 0 makes the placeholder layout fully transparent.
        layout.setBackgroundColor(Color.argb(0x00, 0x00, 0x00, 0x00));
        setContentView(layout);
        mWbShareHandler = new WbShareHandler(this);
        // If registering with the SDK throws, the intent is never handled and the activity stays
        // open.
        try {
            mWbShareHandler.registerApp();
        } catch (RuntimeException e) {
            LogManager.error(TAG, "onCreate exception", e);
            return;
        }
        handleIntent();
    }

    private void handleIntent() {
        Intent intent = getIntent();
        if (intent != null) {
            SafeIntent safeIntent = new SafeIntent(intent);
            // The content travels through WbShareMode's static field, not through intent extras.
            message = WbShareMode.getMessage();
            handleShareResult(safeIntent);
        }
    }

    private void handleShareResult(SafeIntent saeIntent) {
        // Type 2 marks a new share request; any other value, including the default -1 when the
        // extra is absent, treats the intent as a result for doResultIntent.
        if (saeIntent.getIntExtra("key_share_type",
            -1) == 2) {
            // Type 1 content is shared as a bare image; everything else, including a null message,
            // goes to shareMultiMessage, which returns false for null.
            if (message != null && message.getType() == 1) {
                LogManager.info(TAG, "sendMultiMessage result:" + shareImageMessage(mWbShareHandler, message));
            } else {
                LogManager.info(TAG, "sendMultiMessage result:" + shareMultiMessage(mWbShareHandler, message));
            }
        } else {
            mWbShareHandler.doResultIntent(saeIntent, this);
            LogManager.info(TAG, "doResultIntent.");
            WbShareMode.clearMessage();
            message = null;
            finish();
        }
    }

    private boolean shareMultiMessage(WbShareHandler wbShareHandler, ShareContent message) {
        if (message == null) {
            return false;
        }
        WeiboMultiMessage multiMessage = new WeiboMultiMessage();
        multiMessage.textObject = getTextObject(message);
        multiMessage.mediaObject = getWebpageObject(message);
        multiMessage.imageObject = getImageObject(message);
        wbShareHandler.shareMessage(multiMessage, false);
        return true;
    }

    /**
     * Joins text and description with ';', e.g. text "A" and description "B" give "A;B". When the
     * Weibo app has no launch intent the text is passed through PercentFormatter with 120 and
     * Gravity.END; a line separator is always appended last.
     */
    private TextObject getTextObject(ShareContent message) {
        TextObject textObject = new TextObject();
        textObject.text = message.getText();
        if (!TextUtils.isEmpty(message.getDescription())) {
            textObject.text = textObject.text + ";" + message.getDescription();
        }
        if (!PackageUtils.hasLaunchIntent("com.sina.weibo")) {
            textObject.text = PercentFormatter.format(textObject.text, 120, Gravity.END);
        }
        textObject.text += System.lineSeparator();
        return textObject;
    }

    /**
     * Sends only the bitmap and does not check message for null; its caller reaches it only after
     * a non-null check.
     */
    private boolean shareImageMessage(WbShareHandler wbShareHandler, ShareContent message) {
        WeiboMultiMessage multiMessage = new WeiboMultiMessage();
        ImageObject imageObject = new ImageObject();
        imageObject.setImageObject(message.getBitmap());
        multiMessage.imageObject = imageObject;
        wbShareHandler.shareMessage(multiMessage, false);
        return true;
    }

    /**
     * The thumbnail comes from the same bitmap, the title is left empty, each object gets a fresh
     * GUID, and the description doubles as the default text.
     */
    private WebpageObject getWebpageObject(ShareContent message) {
        if (message == null) {
            return null;
        }
        WebpageObject mediaObject = new WebpageObject();
        mediaObject.setThumbImage(ThumbnailHelper.createThumbnail(message.getBitmap(), false));
        mediaObject.title = "";
        mediaObject.actionUrl = message.getUrl();
        mediaObject.description = message.getDescription();
        mediaObject.identify = Utility.generateGUID();
        mediaObject.defaultText = message.getDescription();
        return mediaObject;
    }

    /**
     * The data, wrapped in SafeIntent, goes to doResultIntent, which drives the callbacks below;
     * the message is dropped and the activity closes even when data is null.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (data != null) {
            mWbShareHandler.doResultIntent(new SafeIntent(data), this);
        }
        WbShareMode.clearMessage();
        message = null;
        finish();
    }

    /**
     * These callbacks only log; closing the activity is left to the result paths above.
     */
    @Override
    public void onWbShareSuccess() {
        LogManager.info(TAG, "WeiBo share Success");
    }

    @Override
    public void onWbShareCancel() {
        LogManager.info(TAG, "WeiBo share Cancel");
    }

    @Override
    public void onWbShareFail() {
        LogManager.warn(TAG, "WeiBo share Fail");
    }

}

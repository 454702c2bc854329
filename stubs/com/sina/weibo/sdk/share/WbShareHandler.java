// Stand-in for the Weibo SDK's WbShareHandler: shares through the Weibo app's send activity (a
// plain ACTION_SEND of the text and page URL) and reads its result: "_weibo_resp_errcode" 0 is
// success, 1 cancel, anything else failure.
package com.sina.weibo.sdk.share;

import android.app.Activity;
import android.content.Intent;

import com.huawei.secure.android.common.intent.IntentUtils;
import com.sina.weibo.sdk.WbSdk;
import com.sina.weibo.sdk.api.WeiboMultiMessage;

public class WbShareHandler {
    private static final int REQUEST_SHARE = 765;

    private final Activity activity;
    private boolean registered;

    public WbShareHandler(Activity activity) {
        this.activity = activity;
    }

    public boolean registerApp() {
        registered = activity != null;
        return registered;
    }

    public void shareMessage(WeiboMultiMessage message, boolean clientOnly) {
        if (!registered || message == null) {
            return;
        }
        // This stub puts only the text and page URL into the share and ignores
        // message.imageObject, whereas the real SDK also sends the image.
        StringBuilder text = new StringBuilder();
        if (message.textObject != null && message.textObject.text != null) {
            text.append(message.textObject.text);
        }
        if (message.mediaObject != null && message.mediaObject.actionUrl != null) {
            text.append(' ').append(message.mediaObject.actionUrl);
        }
        Intent send = new Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, text.toString());
        if (clientOnly || WbSdk.isWbInstall(activity)) {
            send.setPackage(WbSdk.WEIBO_PACKAGE);
        }
        IntentUtils.safeStartActivityForResult(activity, send, REQUEST_SHARE);
    }

    public void doResultIntent(Intent data, WbShareCallback callback) {
        if (data == null || callback == null) {
            return;
        }
        int code = data.getIntExtra("_weibo_resp_errcode", -1);
        if (code == 0) {
            callback.onWbShareSuccess();
        } else if (code == 1) {
            callback.onWbShareCancel();
        } else {
            callback.onWbShareFail();
        }
    }
}

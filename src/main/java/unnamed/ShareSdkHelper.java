package unnamed;

import android.content.Context;
import android.content.Intent;

import com.huawei.cloudtwopizza.storm.digixtalk.share.wb.WbShareActivity;
import com.sina.weibo.sdk.WbSdk;

/**
 * Weibo SDK set-up and the hand-over of a share to WbShareActivity, which reads the content that
 * WbShareMode holds.
 */
public final class ShareSdkHelper {
    private ShareSdkHelper() {
    }

    public static void register() {
        WbSdk.install(AppContext.getContext(), KeyCipher.decrypt(AppKeys.WEIBO_ID.getKey()));
    }

    /**
     * Starts WbShareActivity with share type 2, which sends the content instead of reading a
     * result.
     */
    public static void send() {
        Context context = AppContext.getContext();
        Intent intent = new Intent(context, WbShareActivity.class);
        intent.putExtra("key_share_type", 2);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}

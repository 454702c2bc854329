/*
 * Singleton that shares images or web pages to WeChat through its open SDK. createApi must run
 * before any method that uses api, since they dereference it without checks. share picks image or
 * web page by content type, builds a media message with a thumbnail and a transaction id from the
 * synced time, and sends it with the given scene. registerApp registers the app id decrypted from
 * the stored key; unregisterApp undoes it.
 */
package unnamed;

import android.graphics.Bitmap;
import android.text.TextUtils;

import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

/**
 * WeChat share helper.
 */
public class WeChatShareHelper {
    private static final WeChatShareHelper instance = new WeChatShareHelper();
    private IWXAPI api;

    private WeChatShareHelper() {

    }

    /**
     * get SendMessageToWX.Req.transaction.
     *
     * @param action : prefix
     * @return the transaction identify of this share request.
     */
    private String makeTransaction(String action) {
        // With action "webpage" and synced time 12345 the id is "webpage12345"; a null or empty
        // action gives just "12345".
        return TextUtils.isEmpty(action) ? String.valueOf(TimeSyncUtils.getInstance().getSyncedTime())
                : action + TimeSyncUtils.getInstance().getSyncedTime();
    }

    private boolean shareImage(Bitmap bm, int scene) {
        if (null == bm) {
            return false;
        }
        WXImageObject imgObj = new WXImageObject(bm);

        WXMediaMessage msg = new WXMediaMessage();
        msg.mediaObject = imgObj;

        // If PNG compression of the thumbnail fails, thumbData stays null and the share is still
        // sent.
        Bitmap thumbBmp = ThumbnailHelper.createThumbnail(bm, true);
        try {
            msg.thumbData = compressToPng(thumbBmp); // 设置缩略图
        } catch (IOException e) {
            msg.thumbData = null;
        }

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // scene is passed through unchanged to choose where WeChat posts the message.
        req.transaction = makeTransaction("imgshareappdata");
        req.message = msg;
        req.scene = scene;

        return api.sendReq(req);
    }

    public static byte[] compressToPng(Bitmap bitmap) throws IOException {
        if (null == bitmap) {
            // A null bitmap yields a fresh 128-byte array instead of an exception.
            return new byte[128];
        }
        ByteArrayOutputStream baos = null;
        try {
            baos = new ByteArrayOutputStream();
            // PNG is lossless, so the quality argument does not change the output.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, baos); // 质量压缩方法，这里100表示不压缩，把压缩后的数据存放到baos中
            return baos.toByteArray();
        } finally {
            CloseUtils.closeQuietly(baos);
        }
    }

    private boolean shareWebpage(ShareContent shareInfo, int scene) {
        WXWebpageObject webpage = new WXWebpageObject();
        webpage.webpageUrl = shareInfo.getUrl();
        WXMediaMessage msg = new WXMediaMessage(webpage);
        msg.title = shareInfo.getTitle();
        msg.description = shareInfo.getDescription();
        // The thumbnail is scaled from the content's thumb; url, title and description are copied
        // as given.
        msg.setThumbImage(ThumbnailHelper.createThumbnail(shareInfo.getThumb(), true));
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = makeTransaction("webpage");
        req.message = msg;
        req.scene = scene;
        return api.sendReq(req);
    }

    public static WeChatShareHelper getInstance() {
        return instance;
    }

    public void createApi() {
        // The app id is decrypted from the stored key on each call; true asks the SDK to check the
        // app signature.
        api = WXAPIFactory.createWXAPI(AppContext.getContext(), KeyCipher.decrypt(AppKeys.WECHAT_ID.getKey()), true);
    }

    public boolean share(ShareContent shareInfo, int scene) {
        // type 1 shares the thumbnail as an image, anything else as a web page
        if (shareInfo.getType() == 1) {
            // Type 1 shares only the thumb bitmap, so a null thumb makes the share return false
            // without sending.
            return shareImage(shareInfo.getThumb(), scene);
        } else {
            return shareWebpage(shareInfo, scene);
        }
    }

    public boolean isApiCreated() {
        return api != null;
    }

    public boolean isWeChatInstalled() {
        // Throws NullPointerException if createApi has not run.
        return api.isWXAppInstalled();
    }

    public boolean registerApp() {
        return api.registerApp(KeyCipher.decrypt(AppKeys.WECHAT_ID.getKey()));
    }

    public void unregisterApp() {
        api.unregisterApp();
    }
}

/*
 * Gives the share sheet its first channel, which sends to a single WeChat chat; the WeChat base
 * mode uses the scene returned here, and the title and icon come from app resources.
 */
package unnamed;

import android.graphics.drawable.Drawable;

import com.huawei.cloudtwopizza.storm.digixtalk.R;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;

/**
 * Share channel 1: a WeChat chat.
 */
public class PrimaryShareMode extends WxBaseShareMode {
    @Override
    protected int getScene() {
        return SendMessageToWX.Req.WXSceneSession;
    }

    @Override
    public int getOrder() {
        return 1;
    }

    @Override
    public String getTitle() {
        return ResourceUtils.getStringById(R.string.share_wechat);
    }

    @Override
    public Drawable getIcon() {
        return ResourceUtils.getDrawable(R.drawable.ic_video_wechat_normal);
    }
}

/*
 * Gives the share sheet its second channel, which posts to the WeChat moments timeline; the WeChat
 * base mode uses this scene, and the title and icon come from app resources.
 */
package unnamed;

import android.graphics.drawable.Drawable;

import com.huawei.cloudtwopizza.storm.digixtalk.R;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;

/**
 * Share channel 2: the WeChat moments timeline.
 */
public class SecondaryShareMode extends WxBaseShareMode {
    @Override
    protected int getScene() {
        return SendMessageToWX.Req.WXSceneTimeline;
    }

    @Override
    public int getOrder() {
        return 2;
    }

    @Override
    public String getTitle() {
        return ResourceUtils.getStringById(R.string.share_moments);
    }

    @Override
    public Drawable getIcon() {
        return ResourceUtils.getDrawable(R.drawable.ic_video_moments_normal);
    }
}

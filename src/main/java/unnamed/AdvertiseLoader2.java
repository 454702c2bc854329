package unnamed;

import android.widget.ImageView;

import com.huawei.cloudtwopizza.storm.digixtalk.talk.entity.TalkAdvertiseEntity;

/**
 * Loads an advertise image into the given ImageView; release frees what loading holds.
 */
public interface AdvertiseLoader2 {
    /**
     * 展示广告
     *
     * @param iv        需要加载到的ImageView
     */
    TalkAdvertiseEntity loadAdvertise(String url, ImageView iv);

    /**
     * The video whose adverts are shown from now on.
     */
    void setVideoId(int videoId);

    /**
     * 释放资源
     */
    void release();
}

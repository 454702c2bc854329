/*
 * Plays cached videos. It gives the base list cache type 1, so the base class routes playable
 * items to playVideo. For status 3, the item's entity is converted to play info whose stream url
 * points at the local file, and the local player is opened. For other statuses, extra1 values 1 or
 * 4 report an analytics event and open the online player with route flag 4. Any other extra1 value
 * does nothing.
 */
package com.huawei.cloudtwopizza.storm.digixtalk.my.view;

import com.huawei.cloudtwopizza.storm.digixtalk.analysis.AnalyticsReporter;
import com.huawei.cloudtwopizza.storm.digixtalk.common.utils.MediaInfoUtils;
import com.huawei.cloudtwopizza.storm.digixtalk.db.entity.SpeechFileCacheEntnty;
import com.huawei.cloudtwopizza.storm.digixtalk.play.entity.MediaPlayInfo;
import com.huawei.cloudtwopizza.storm.digixtalk.play.local.LocalPlayerActivity;
import com.huawei.cloudtwopizza.storm.digixtalk.play.view.VideoPlayActivity;

public class VideoCacheFragment extends MediaCacheFragment {

    @Override
    protected int getCacheType() {
        // Type 1 selects the video entries in the DAO query and makes handleItemClick call
        // playVideo.
        return 1;
    }

    @Override
    protected void playVideo(SpeechFileCacheEntnty cacheEntnty) {
        if (cacheEntnty.getStatus() != 3) {
            // Both branches open VideoPlayActivity the same way, with route flag 4 and -1L; they
            // differ only in the analytics call they report.
            if (cacheEntnty.getExtra1() == 1) {
                AnalyticsReporter.reportVideoPlay(cacheEntnty.getEntity().getId(), cacheEntnty.getEntity().getTitle(),
                    4);
                VideoPlayActivity.setRouteFlag(4);
                VideoPlayActivity.startWithMedia(getContext(), cacheEntnty.getEntity().getId(), -1L);
            } else if (cacheEntnty.getExtra1() == 4) {
                AnalyticsReporter.reportContentPlay(cacheEntnty.getEntity().getId(), cacheEntnty.getEntity().getTitle(),
                    4);
                VideoPlayActivity.setRouteFlag(4);
                VideoPlayActivity.startWithMedia(getContext(), cacheEntnty.getEntity().getId(), -1L);
            }

            return;
        }

        MediaPlayInfo info = MediaInfoUtils.toMediaPlayInfo(cacheEntnty.getEntity(), cacheEntnty.getEntity().getMediaType());
        info.setVideoHlsUrl("file://" + cacheEntnty.getLocalUrl()); // The url of video file.
        LocalPlayerActivity.start(getContext(), info);
    }

    /**
     * Left empty: with cache type 1, the base class never routes a click to playAudio.
     */
    @Override
    protected void playAudio(SpeechFileCacheEntnty cacheEntnty) {

    }

    public String getTabTitle() {
        return getString(2131755875);
    }
}

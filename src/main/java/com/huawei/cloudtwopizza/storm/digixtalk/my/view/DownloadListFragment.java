/*
 * Opens items from the download list. A finished item with status 3 plays its local file in
 * LocalPlayerActivity. Any other item is opened online according to its extra1 value.
 * openCachedMedia does nothing.
 */
package com.huawei.cloudtwopizza.storm.digixtalk.my.view;

import com.huawei.cloudtwopizza.storm.digixtalk.common.utils.MediaInfoConverter;
import com.huawei.cloudtwopizza.storm.digixtalk.db.entity.SpeechFileCacheEntnty;
import com.huawei.cloudtwopizza.storm.digixtalk.play.audio.AudioPlayService;
import com.huawei.cloudtwopizza.storm.digixtalk.play.entity.MediaPlayInfo;
import com.huawei.cloudtwopizza.storm.digixtalk.play.local.LocalPlayerActivity;
import com.huawei.cloudtwopizza.storm.digixtalk.play.view.VideoPlayActivity;

import unnamed.AppContext;
import unnamed.EventTracker;
import unnamed.RouteManager;

public class DownloadListFragment extends MediaCacheBaseFragment {

    @Override
    protected int getMediaType2() {
        return 1;
    }

    @Override
    protected void previewCachedMedia(SpeechFileCacheEntnty cached) {
        if (cached.getStatus() == 3) {
            MediaPlayInfo info = MediaInfoConverter.toMediaPlayInfo(cached.getEntity(), cached.getEntity().getMediaType());
            info.setVideoHlsUrl("file://" + cached.getLocalUrl());
            LocalPlayerActivity.start(requireContext(), info);
            return;
        }
        // For unfinished items, extra1 picks the route. A value of 1 stops the audio service and
        // opens the full player with route flag 4. A value of 4 opens the category page. Other
        // values do nothing.
        if (cached.getExtra1() == 1) {
            AppContext.stopService(AudioPlayService.createStopServiceIntent(requireContext()));
            EventTracker.reportLongVideoClick(cached.getEntity().getId(),
                    cached.getEntity().getTitle(), 4);
            VideoPlayActivity.setRouteFlag(4);
            VideoPlayActivity.startWithMedia(requireContext(), cached.getEntity().getId(), -1L);
        } else if (cached.getExtra1() == 4) {
            EventTracker.reportIdeaVideoClick(cached.getEntity().getId(),
                    cached.getEntity().getTitle(), 4);
            RouteManager.routeToCategory(getActivity(),cached.getEntity().getId());
        }
    }

    @Override
    protected void openCachedMedia(SpeechFileCacheEntnty cached) {
        // Nothing to do
    }
}

/*
 * Video player that takes a MediaItem's URL, builds a media source for it and attaches the
 * resulting player to the PlayerView given at construction. It does nothing when the item, the
 * player or the URL is missing.
 */
package unnamed;

import android.text.TextUtils;

import com.google.android.exoplayer2.ui.PlayerView;
import com.huawei.cloudtwopizza.storm.digixtalk.common.utils.MediaInfoConverter;
import com.huawei.cloudtwopizza.storm.digixtalk.R;

public class VideoPlayerPresenter extends AbstractVideoPlayer {
    public VideoPlayerPresenter(PlayerView playerView) {
        super(playerView);
    }

    @Override
    public void setVideoSource(MediaItem playItem) {
        if (MediaInfoConverter.isNull(playItem) || MediaInfoConverter.isNull(this.player)) {
            return;
        }
        String url = playItem.getUrl();
        if (TextUtils.isEmpty(url)) {
            return;
        }
        // The source is built with the app context and the app name string, and passed with its
        // URL and true; the view is attached only afterwards, to the player the wrapper now holds.
        this.player.setSource(VideoUrlResolver.getInstance().createMediaSource(AppContext.getContext(), url, null, ResourceUtils.getStringById(R.string.app_name)), url, true);
        PlayerView playerView = this.playerView;
        if (playerView != null) {
            playerView.setPlayer(this.player.getPlayer());
        }
    }
}

package unnamed;

import com.google.android.exoplayer2.ui.PlayerView;

/**
 * The player of a player view: a media item's address is played and the view shows it.
 */
public class PlayerImpl extends AbstractVideoPlayer {
    public PlayerImpl(PlayerView playerView) {
        super(playerView);
    }

    @Override
    public void setVideoSource(MediaItem mediaItem) {
        player.playUrl(mediaItem.getUrl(), false);
        playerView.setPlayer(player.getPlayer());
    }
}

/*
 * Adapts an AudioPlayer to the VideoPlayer interface for a PlayerView. The constructor builds the
 * player from the view's context with the cache name "video_cache1". Each overridden method
 * forwards to that one player, which subclasses share through the protected fields.
 */
package unnamed;

import com.google.android.exoplayer2.ui.PlayerView;
import com.huawei.cloudtwopizza.storm.digixtalk.play.audio.AudioPlayer;

public abstract class AbstractVideoPlayer implements VideoPlayer {

  protected PlayerView playerView;
  protected AudioPlayer player;

  /**
   * The view must be non-null because its context is read at once to create the player.
   */
  public AbstractVideoPlayer(PlayerView playerView) {
    this.playerView = playerView;
    player = new AudioPlayer(playerView.getContext(), "video_cache1");
  }

  @Override
  public void setVolume(float volume) {
    player.setVolume(volume);
  }

  @Override
  public boolean isReady() {
    return player.isPlaying();
  }

  @Override
  public com.google.android.exoplayer2.ExoPlaybackException getPlaybackInfo() {
    return player.getAudioInfo();
  }

  @Override
  public int getState() {
    return player.getPlaybackState();
  }

  /**
   * Answers from isActuallyPlaying, a different player query from the isPlaying call behind
   * isReady.
   */
  @Override
  public boolean isPlaying() {
    return player.isActuallyPlaying();
  }

  @Override
  public void pause() {
    player.pause();
  }

  @Override
  public void release() {
    player.clearStats();
  }

  @Override
  public void removeEventListener(com.google.android.exoplayer2.Player.EventListener listener) {
    player.removeListener(listener);
  }

  @Override
  public void retry() {
    player.release();
  }

  @Override
  public void seekTo(long time) {
    player.seekTo(time);
  }

  @Override
  public void setEventListener(com.google.android.exoplayer2.Player.EventListener listener) {
    player.addListener(listener);
  }

  @Override
  public void start() {
    player.play();
  }

  @Override
  public void stop() {
    player.stop();
  }

}

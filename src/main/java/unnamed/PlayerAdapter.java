/*
 * Base video-player adapter that passes each playback call shown here (speed, prepared state,
 * play, pause, seek, stop, retry, release and listener changes) straight to the AudioPlayerManager
 * taken from the PlayerView's context. It adds no state of its own, so the playback state seen
 * through this adapter is the manager's state. Subclasses get the PlayerView through the protected
 * field.
 */
package unnamed;

import com.google.android.exoplayer2.ui.PlayerView;
import com.huawei.cloudtwopizza.storm.digixtalk.play.audio.AudioPlayerManager;

/**
 * 播放适配器
 */
public abstract class PlayerAdapter implements VideoPlayer {

    /**
     * The shown methods use the PlayerView only in the constructor, to get its context. Subclasses
     * keep the reference.
     */
    protected PlayerView playerView;
    protected AudioPlayerManager audioPlayer;

    /**
     * playerView must be non-null, because the constructor calls getContext() on it.
     */
    public PlayerAdapter(PlayerView playerView) {
        this.playerView = playerView;
        audioPlayer = AudioPlayerManager.getInstance(playerView.getContext());
    }

    @Override
    public void setSpeed(float speed) {
        audioPlayer.setSpeed(speed);
    }

    @Override
    public boolean isPrepared() {
        return audioPlayer.isPrepared();
    }

    @Override
    public com.google.android.exoplayer2.i getPlayerInfo() {
        return audioPlayer.getPlayerInfo();
    }

    @Override
    public int getPlaybackState() {
        return audioPlayer.getPlaybackState();
    }

    @Override
    public boolean isPlaying() {
        return audioPlayer.isPlaying();
    }

    @Override
    public void pause() {
        audioPlayer.pause();
    }

    @Override
    public void release() {
        // release is passed to the manager, while this adapter keeps its reference to the manager.
        audioPlayer.release();
    }

    @Override
    public void removeEventListener(com.google.android.exoplayer2.y.b listener) {
        audioPlayer.removeEventListener(listener);
    }

    @Override
    public void retry() {
        audioPlayer.retry();
    }

    @Override
    public void seekTo(long position) {
        audioPlayer.seekTo(position);
    }

    @Override
    public void setEventListener(com.google.android.exoplayer2.y.b listener) {
        audioPlayer.setEventListener(listener);
    }

    @Override
    public void start() {
        audioPlayer.start();
    }

    @Override
    public void stop() {
        audioPlayer.stop();
    }
}

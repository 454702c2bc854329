/*
 * Extends PlaybackControl with volume, source, readiness, state, retry and seek operations, and
 * returns an ExoPlaybackException through getPlaybackInfo.
 */
package unnamed;

public interface VideoPlayer extends PlaybackControl {
    void setVolume(float volume);

    void setVideoSource(MediaItem mediaItem);

    boolean isReady();

    com.google.android.exoplayer2.ExoPlaybackException getPlaybackInfo();

    int getState();

    boolean isPlaying();

    void retry();

    void seekTo(long progress);
}

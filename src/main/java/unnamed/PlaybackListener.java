package unnamed;

import com.google.android.exoplayer2.ExoPlaybackException;
import com.huawei.cloudtwopizza.storm.digixtalk.talk.entity.TalkEntity;

/**
 * Told by AudioPlayService what the audio player does. Every method does nothing by default, so a
 * listener overrides only what it needs.
 */
public interface PlaybackListener {
    default void onTalkChanged(TalkEntity talk) {
    }

    /**
     * The talks before and after the current one (either may be null).
     */
    default void onAdjacentTalksChanged(TalkEntity previous, TalkEntity next) {
    }

    default void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
    }

    default void onProgressChanged(TalkEntity talk, long position, long duration, long bufferedPosition) {
    }

    default void onPlayerError(ExoPlaybackException error) {
    }

    default void onSeekProcessed() {
    }
}

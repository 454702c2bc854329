package unnamed;

import android.view.View;

/**
 * Clicks on the player's menu buttons. The approve and favorite flags are the state asked for.
 */
public interface MenuEventListener {
    void onBackClick();

    void onShareClick();

    void onApproveClick(boolean approve);

    void onFavoriteClick(boolean favorite);

    /**
     * Only players that show the audio button get this.
     */
    default void onAudioClick() {
    }

    /**
     * Only players that show the cast button get this.
     */
    default void onAirPlayClick() {
    }

    void onNextClick();

    void onFullScreenClick();

    void onExitFullScreenClick();

    void onSpeedClick(View view);

    void onPlayPauseClick();
}

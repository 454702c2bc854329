package unnamed;

import android.widget.FrameLayout;

import com.google.android.exoplayer2.ui.PlayerControlView;

/**
 * A player view: the playback contract plus the player it drives, its controller and overlay.
 *
 * @param <T> data source type
 */
public interface PlayerViewContract<T> extends PlayerContract<T, PlayerControlService> {
    void setPlayer(PlayerCore player);

    PlayerControlService getControlService();

    void setControllerVisibilityListener(PlayerControlView.VisibilityListener listener);

    FrameLayout getOverlayFrameLayout();

    boolean isControllerVisible();

    void showController();

    void hideController();

    void setKeepScreenOn(boolean keepScreenOn);
}

package unnamed;

import android.app.Activity;
import android.content.pm.ActivityInfo;

import com.shuyu.gsyvideoplayer.video.base.GSYBaseVideoPlayer;

/**
 * Turns the player's activity for full screen: show() asks for landscape, hide() goes back to
 * portrait when the status says landscape (1). Nothing turns while the helper is inactive (the
 * screen paused or casting), disabled (a seek gesture runs) or the player screen is locked.
 */
public class PlayerStatus {
    private final Activity activity;
    private final GSYBaseVideoPlayer player;
    private boolean active = true;
    private boolean enabled = true;
    private boolean locked;
    private int status;

    public PlayerStatus(Activity activity, GSYBaseVideoPlayer player) {
        this.activity = activity;
        this.player = player;
    }

    private boolean canTurn() {
        return activity != null && active && enabled && !locked;
    }

    public void setActive(boolean active) {
        this.active = active;
    }

    public void setEnable(boolean enable) {
        this.enabled = enable;
    }

    /**
     * Told the lock state of the player screen.
     */
    public void setVisible(boolean locked) {
        this.locked = locked;
    }

    /**
     * 0 portrait, 1 landscape.
     */
    public void setStatus(int status) {
        this.status = status;
    }

    public void show() {
        if (canTurn() && !player.isIfCurrentIsFullscreen()) {
            status = 1;
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
        }
    }

    public void hide() {
        if (canTurn() && status == 1) {
            status = 0;
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
    }
}

package unnamed;

/**
 * The player's control layer: menu state shown to the user and menu clicks handed out. Every
 * method defaults to a no-op, so implementers override only what they show.
 */
public interface PlayerControlService {
    default void setMenuEventListener(MenuEventListener listener) {
    }

    default void refreshNextPlay(boolean hasNext) {
    }

    default void refreshPlaySpeed(String speed) {
    }

    default void onFavorite(boolean favored) {
    }

    default void onApprove(boolean approved) {
    }

    default void updateVideoTitle(String title) {
    }

    default void updateSysTime(String time) {
    }

    default void updateBatteryProgress(int progress) {
    }

    default void updateChargingState(boolean charging) {
    }

    default void setFullScreen(boolean fullScreen) {
    }

    default void setSceneMode(int mode) {
    }

    default boolean isLocked() {
        return false;
    }
}

package unnamed;

/**
 * A player screen the player view can ask to go back.
 */
public interface PlayerActivityListener extends AbilityService {
    void onBack();
}

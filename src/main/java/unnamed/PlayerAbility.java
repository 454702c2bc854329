package unnamed;

/**
 * A player that can be placed in a screen: playback control plus the service of that screen.
 */
public interface PlayerAbility extends PlaybackControl {
    void setAbilityToService(AbilityService abilityService);
}

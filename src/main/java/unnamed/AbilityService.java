package unnamed;

/**
 * What the screen hosting a player ability offers the player (see PlayerAbility).
 */
public interface AbilityService {
}

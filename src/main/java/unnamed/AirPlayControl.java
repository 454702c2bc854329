package unnamed;

/**
 * Marks a player screen that can hand its video to a DLNA renderer. It declares nothing of its
 * own; the casting events come through SearchCallback.
 */
public interface AirPlayControl {
}

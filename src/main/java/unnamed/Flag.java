/*
 * Holds a boolean that starts false and is set true by enable.
 */
package unnamed;

public class Flag {
    private boolean enabled;

    public boolean isEnabled() {
        return this.enabled;
    }

    public void enable() {
        this.enabled = true;
    }

    public void reset() {
    }
}

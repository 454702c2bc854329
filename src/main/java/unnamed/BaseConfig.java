/*
 * Abstract base for configs that copy themselves by shallow clone and report their request type.
 */
package unnamed;

public abstract class BaseConfig implements Cloneable {
    BaseConfig() {
    }

    /**
     * Implements Cloneable, so the null return is reached only if clone throws.
     */
    public BaseConfig copy() {
        try {
            return (BaseConfig) this.clone();
        } catch (CloneNotSupportedException e) {
            LogManager.verbose("BaseConfig", "Never run here.");
        }
        return null;
    }

    public abstract RequestType getChannelConfig();
}

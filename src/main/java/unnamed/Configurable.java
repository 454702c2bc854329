/*
 * Fluent contract: both methods return a Configurable, so calls can be chained.
 */
package unnamed;

public interface Configurable {
    Configurable withName(String name);

    Configurable reset();
}

/*
 * Contract for objects that supply a string cache key.
 */
package unnamed;

public interface NamedItem {
    String getCacheKey();
}

/*
 * Exposes an identifying key and accepts a Listener to attach.
 */
package unnamed;

public interface KeyedCallback {
    String getKey();

    void setListener(Listener listener);
}

/*
 * Callbacks for range, position and state changes, plus text messages.
 */
package unnamed;

public interface GestureCallback{
    void onRangeChanged(int start, int end);
    void onMessage(String message);
    void onStateChanged2(int state);
    void onPositionChanged(int start, int end);
}

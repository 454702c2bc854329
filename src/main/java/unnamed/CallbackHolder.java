/*
 * Abstract base holding one Callback through a plain getter and setter.
 */
package unnamed;

public abstract class CallbackHolder {

    private Callback callback;

    public Callback getCallback() {
        return callback;
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }
}

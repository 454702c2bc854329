/*
 * Holds an int value on top of CallbackHolder and turns setLabel into a no-op. The value starts at
 * 0 until setValue is called.
 */
package unnamed;

public class ValueHolder extends CallbackHolder {
    private int value;

    public void setValue(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    /**
     * Does nothing, so labels passed to this holder are dropped.
     */
    @Override
    public void setLabel(String label) {
    }
}

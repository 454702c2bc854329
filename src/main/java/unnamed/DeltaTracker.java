/*
 * Holds a running value and the change made by its latest update. For example, with lastValue 10,
 * update(15) stores and returns a delta of 5.
 */
package unnamed;

public class DeltaTracker {
    public long lastValue;
    private long delta;

    public long getDelta() {
        return this.delta;
    }

    public long addDelta(long d) {
        return this.update(this.lastValue + d);
    }

    public long update(long value) {
        this.delta = value - this.lastValue;
        this.lastValue = value;
        return this.delta;
    }
}

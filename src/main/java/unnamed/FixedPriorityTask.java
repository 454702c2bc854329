/*
 * EdgeSlider variant that passes its ScaledValue to the parent and reports a fixed type of 4.
 */
package unnamed;

public class FixedPriorityTask extends EdgeSlider {
    public FixedPriorityTask(ScaledValue attr) {
        super(attr);
    }

    @Override
    public int getType() {
        return 4;
    }
}

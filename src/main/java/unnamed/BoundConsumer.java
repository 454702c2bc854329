/*
 * Binds a ValueTarget and a value into an ObjectConsumer, built through create. Each accepted item
 * is passed, along with both bound objects, to StreamPipeline.access$2800.
 */
package unnamed;

final class BoundConsumer implements ObjectConsumer {
    private final ValueTarget target;
    private final Object value;

    private BoundConsumer(ValueTarget target, Object value) {
        this.target = target;
        this.value = value;
    }

    public static ObjectConsumer create(ValueTarget target, Object value) {
        return new BoundConsumer(target, value);
    }

    @Override
    public void accept(Object item) {
        StreamPipeline.access$2800(this.target, this.value, item);
    }
}

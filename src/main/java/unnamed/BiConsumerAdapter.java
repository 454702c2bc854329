/*
 * Wraps a vn0 as an xn0 whose a call hands the delegate, container and item to mp0.access$2800,
 * then returns the same container.
 */
package unnamed;

final class BiConsumerAdapter implements xn0 {
    private final vn0 delegate;

    private BiConsumerAdapter(vn0 delegate) {
        this.delegate = delegate;
    }

    public static xn0 create(vn0 consumer) {
        return new BiConsumerAdapter(consumer);
    }

    @Override
    public Object a(Object container, Object item) {
        mp0.access$2800(delegate, container, item);
        return container;
    }
}

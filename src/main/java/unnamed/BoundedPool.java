package unnamed;

/**
 * Object pool that keeps at most {@code limit} released elements for reuse.
 */
class BoundedPool<T extends ValueHolder2<T>> implements Copyable<T> {
    /**
     * The pool limit, always > 0; released elements beyond it are not kept.
     */
    private final int limit;

    /**
     * Whether the pool has no limit.
     */
    private final boolean unlimited;

    /**
     * Head of the linked list of pooled elements.
     */
    private T head;

    /**
     * The number of pooled elements.
     */
    private int size;

    /**
     * Creates new elements and is told about acquired and released ones.
     */
    private final LinkedNodes<T> allocator;

    /**
     * Creates a new instance.
     *
     * @param allocator the allocator to use for new instances.
     * @param limit the limit of the pool.
     */
    BoundedPool(LinkedNodes<T> allocator, int limit) {
        if (limit <= 0) {
            throw new IllegalArgumentException("The pool limit must be > 0");
        }

        this.allocator = allocator;
        this.limit = limit;
        // Always false here, so the limit always applies.
        this.unlimited = false;
    }

    /**
     * Takes a pooled element, or a new one from the allocator when the pool is empty.
     */
    @Override
    public T copy() {
        T element;
        if (head != null) {
            element = head;
            // Pooled elements are chained through their value field.
            head = head.getValue();
            size--;
        } else {
            // The allocator may return null; then null is returned and nothing is recorded.
            element = allocator.getNext();
        }

        if (element != null) {
            // Clears the link and the in-pool flag so copyFrom will accept the element back.
            element.setValue(null);
            element.setEnabled(false);
            allocator.setNext(element);
        }

        return element;
    }

    /**
     * Returns an element to the pool if there is room, and tells the allocator it was released.
     *
     * @param element The element to release
     */
    @Override
    public void copyFrom(T element) {
        // Enabled marks an element as already pooled; releasing it twice only prints a message.
        if (!element.isEnabled()) {
            // When full, the element is dropped but the allocator is still told. With limit 2, a
            // third release is not kept.
            if (unlimited || size < limit) {
                size++;
                element.setValue(head);
                element.setEnabled(true);
                head = element;
            }
            allocator.setPrevious(element);
        } else {
            System.out.print("[FinitePool] Element is already in pool: " + element);
        }
    }
}

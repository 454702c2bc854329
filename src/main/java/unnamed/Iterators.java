/*
 * Iterator helpers. consumeAll checks both arguments with Preconditions.checkNotNull and then
 * feeds every remaining element to the action. UnmodifiableIterator is a base class whose remove
 * always throws.
 */
package unnamed;

import java.util.Iterator;

public final class Iterators {

    public static <E> void consumeAll(Iterator<E> iterator, ObjectConsumer<? super E> action) {
        Preconditions.checkNotNull(iterator);
        Preconditions.checkNotNull(action);
        while (iterator.hasNext()) {
            action.accept(iterator.next());
        }
    }

    abstract static class UnmodifiableIterator<T> implements Iterator<T> {
        @Override
        public void remove() {
            throw new UnsupportedOperationException("remove");
        }
    }
}

/*
 * Fixed-size array buffer: accept writes at the shared index and advances it, drainTo passes the
 * first size slots to another consumer, and rewind resets the index so the array can be refilled.
 */
package unnamed;

abstract class MutableBuffer {

    /** index of next element to be filled */
    int index;

    void rewind() {
        index = 0;
    }

    static final class ArraySink<T> extends MutableBuffer implements ObjectConsumer<T> {
        final Object[] buffer;

        ArraySink(int size) {
            buffer = new Object[size];
        }

        public void drainTo(ObjectConsumer<? super T> consumer, long size) {
            for (int i = 0; i < size; i++) {
                (consumer).accept((T) buffer[i]);
            }
        }

        // ObjectConsumer

        @Override
        public void accept(T t) {
            // There is no bounds check, so accepting more elements than the constructed size
            // throws ArrayIndexOutOfBoundsException.
            buffer[index++] = t;
        }
    }
}

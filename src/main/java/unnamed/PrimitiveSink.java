/*
 * Receives values through typed accept methods, reports isCancellationRequested and is finished by
 * end(). The nested interfaces fix the element type to double, int or long. ForwardingSink passes
 * long values, cancellation checks and end() straight to the sink given to its constructor, and
 * refuses double values.
 */
package unnamed;

interface PrimitiveSink<T> extends ObjectConsumer<T> {
    void acceptDouble(double value);

    void acceptLong(long value);

    interface DoublePrimitiveSink extends PrimitiveSink<Double>, DoubleSink {

        @Override
        void acceptDouble(double value);
    }

    interface IntPrimitiveSink extends PrimitiveSink<Integer>, IntSink {

        @Override
        void accept(int value);
    }

    interface LongPrimitiveSink extends PrimitiveSink<Long>, LongSink {

        @Override
        void accept(long value);
    }

    abstract class ForwardingSink<T, E_OUT> implements PrimitiveSink<T> {

        protected final PrimitiveSink<? super E_OUT> downstream;

        public ForwardingSink(PrimitiveSink<? super E_OUT> downstream) {
            // A null downstream is rejected here, before the field is set.
            Preconditions.requireNonNull(downstream);
            this.downstream = (PrimitiveSink<? super E_OUT>) downstream;
        }

        @Override
        public void acceptDouble(double value) {
            ConsumerAdapters.rejectWrongAccept();
            // throw null raises NullPointerException if rejectWrongAccept returns, so acceptDouble
            // never completes normally.
            throw null;
        }

        @Override
        public void acceptLong(long value) {
            downstream.acceptLong(value);
        }

        @Override
        public boolean isCancellationRequested() {
            return downstream.isCancellationRequested();
        }

        @Override
        public void end() {
            downstream.end();
        }
    }

    boolean isCancellationRequested();

    void end();
}

/*
 * Base stage for pipelines whose elements are primitive doubles. It plugs double-specific pieces
 * into AbstractPipeline: the output shape, a wrapping spliterator, a node builder and the element
 * copy loop. Sinks and spliterators typed on Double are adapted to their double forms before
 * copying. collect runs through evaluate with a ReduceOps double reduction, and average is built
 * on collect. DoubleHeadPipeline is the stage that reports itself as not stateful.
 */
package unnamed;

abstract class DoublePipeline<E_IN>
        extends AbstractPipeline<E_IN, Double, DoubleStream>
        implements DoubleStream {
    DoublePipeline(AbstractPipeline<?, E_IN, ?> previousStage, int opFlags) {
        super(previousStage, opFlags);
    }

    private static DoubleConsumer adapt(Sink<Double> sink) {
        if (sink instanceof DoubleConsumer) {
            return (DoubleConsumer) sink;
        } else {
            // A sink that is not already a DoubleConsumer is wrapped by a method reference, so
            // each double passes through sink.accept(Double).
            return sink::accept;
        }
    }

    private static ObjectSpliterator.DoubleSpliterator adapt(ObjectSpliterator<Double> s) {
        if (s instanceof ObjectSpliterator.DoubleSpliterator) {
            return (ObjectSpliterator.DoubleSpliterator) s;
        } else {
            // Unlike sinks, a spliterator has no wrapping fallback, so anything other than a
            // DoubleSpliterator makes the copy fail with UnsupportedOperationException.
            throw new UnsupportedOperationException("DoubleStream.adapt(Spliterator<Double> s)");
        }
    }

    // Shape-specific methods

    @Override
    final ShapeKind getOutputShape() {
        return ShapeKind.DOUBLE_VALUE;
    }

    @Override
    final boolean copyIntoUntilCancelled(ObjectSpliterator<Double> spl, Sink<Double> sink) {
        ObjectSpliterator.DoubleSpliterator adaptedSpliterator = adapt(spl);
        DoubleConsumer consumer = adapt(sink);
        boolean cancelled;
        // Cancellation is checked before each element, so a sink that asks to stop halts the loop
        // before the next tryAdvance. The result is true when cancellation ended the copy and
        // false when the spliterator ran out.
        do {
            cancelled = sink.isCancellationRequested();
        } while (!cancelled && adaptedSpliterator.tryAdvanceConsumer(consumer));
        return cancelled;
    }

    @Override
    final <P_IN> ObjectSpliterator<Double> makeStream(PipelineHelper<Double> helper,
                                        ObjectSupplier<ObjectSpliterator<P_IN>> supplier,
                                        boolean parallel) {
        return new DoubleWrappingSpliterator<>(helper, supplier, parallel);
    }

    @Override
    final Node.Builder<Double> makeNodeBuilder(
            long exactSizeIfKnown, Generator<Double[]> generator) {
        // Nodes.doubleBuilder receives only the size hint, because the builder holds primitive
        // doubles rather than a Double[].
        return Nodes.doubleBuilder(exactSizeIfKnown);
    }

    public final <R> R collect(ObjectSupplier<R> supplier,
                               ObjDoubleConsumer<R> accumulator,
                               BiConsumer<R, R> combiner) {
        // The combiner is checked up front, so a null one fails at the call rather than during a
        // later merge. ReduceOps wants a merging function that returns the result, so the
        // BiConsumer merges into left and the lambda returns left.
        ObjectUtils.requireNonNull(combiner);
        return evaluate(ReduceOps.makeDouble(supplier, accumulator, (left, right) -> {
            combiner.accept(left, right);
            return left;
        }));
    }

    @Override
    public final OptionalDouble average() {
        // slots 0-1: compensated sum, 2: count, 3: simple sum
        double[] avg = collect(() -> new double[4],
                (ll, d) -> {
                    // Each element raises the count in slot 2, adds into the compensated sum in
                    // slots 0-1, and adds into the simple sum in slot 3.
                    ll[2]++;
                    CompensatedSum.add(ll, d);
                    ll[3] += d;
                },
                (ll, rr) -> {
                    // Merging folds rr's high part and its negated low-order term rr[1] into ll's
                    // compensated sum, then adds the counts and simple sums.
                    CompensatedSum.add(ll, rr[0]);
                    CompensatedSum.add(ll, -rr[1]);
                    ll[2] += rr[2];
                    ll[3] += rr[3];
                });
        // With a count of 0 the result is empty instead of 0/0. For 1.0, 2.0, 3.0 the sum is 6 and
        // the count is 3, giving 2.0.
        return avg[2] > 0
               ? OptionalDouble.of(CompensatedSum.finalSum(avg) / avg[2])
               : OptionalDouble.empty();
    }

    abstract static class DoubleHeadPipeline<E_IN> extends DoublePipeline<E_IN> {
        DoubleHeadPipeline(AbstractPipeline<?, E_IN,
                                                                ?> previousStage,
                           ShapeKind shape,
                           int opFlags) {
            super(previousStage, opFlags);
        }

        @Override
        final boolean isStateful() {
            // Head stages report false here, so they take part as stateless stages.
            return false;
        }
    }
}

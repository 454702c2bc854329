/*
 * Base for pipeline stages that carry object elements. Each stage links to its predecessor;
 * terminal work calls evaluate, which asks each stage's wrapSink to chain sinks from the end back
 * to the source. map and applyForEach append stages whose sinks transform each element, collect
 * either accumulates into one shared container or runs a reducing operation, and skip hands off to
 * StreamSlices. SlicePipeline is a source stage that can walk its spliterator directly.
 */
package unnamed;

abstract class ReferencePipeline<P_IN, P_OUT> extends PipelineOp<P_IN, P_OUT, StreamSpliterator<P_OUT>> implements StreamSpliterator<P_OUT> {
    ReferencePipeline(ObjectSpliterator<?> source, int sourceFlags, boolean parallel) {
        super(source, sourceFlags, parallel);
    }

    ReferencePipeline(PipelineOp<?, P_IN, ?> previousStage, int opFlags) {
        super(previousStage, opFlags);
    }

    @Override
    final <P_IN_> ObjectSpliterator<P_OUT> wrapSpliterator(AbstractPipeline<P_OUT> helper, ObjectSupplier<ObjectSpliterator<P_IN_>> supplier, boolean parallel) {
        return new WrappingSpliterator<>(helper, supplier, parallel);
    }

    /**
     * Stage base that reports itself as not stateful.
     */
    abstract static class UnorderedStage<E_IN, E_OUT> extends ReferencePipeline<E_IN, E_OUT> {

        UnorderedStage(PipelineOp<?, E_IN, ?> previousStage, ShapeKind inputShape, int flags) {
            super(previousStage, flags);
        }

        @Override
        final boolean isStateful() {
            return false;
        }
    }

    /**
     * Stage base that reports itself as stateful.
     */
    abstract static class OrderedStage<E_IN, E_OUT> extends ReferencePipeline<E_IN, E_OUT> {

        OrderedStage(PipelineOp<?, E_IN, ?> previousStage, ShapeKind inputShape, int flags) {
            super(previousStage, flags);
        }

        @Override
        final boolean isStateful() {
            return true;
        }
    }

    /**
     * Source-level stage with no upstream, so it has no sink of its own to wrap and no
     * statefulness to report; both calls throw.
     */
    static class SlicePipeline<E_IN, E_OUT> extends ReferencePipeline<E_IN, E_OUT> {

        SlicePipeline(ObjectSpliterator<?> source, int sourceFlags, boolean parallel) {
            super(source, sourceFlags, parallel);
        }

        @Override
        final PrimitiveSink<E_IN> wrapSink(int flags, PrimitiveSink<E_OUT> sink) {
            throw new UnsupportedOperationException();
        }

        @Override
        public void forEachInto(Consumer2<? super E_OUT> consumer) {
            // A sequential walk feeds the consumer straight from the source spliterator, bypassing
            // evaluate.
            if (!isParallel()) {
                sourceSpliterator().forEachRemaining(consumer);
            } else {
                super.forEachInto(consumer);
            }
        }

        @Override
        final boolean isStateful() {
            throw new UnsupportedOperationException();
        }
    }


    @Override
    public final <R> StreamSpliterator<R> map(ObjectFunction<? super P_OUT, ? extends R> mapper) {
        Preconditions.checkNotNull(mapper);
        return new MapOp(this, this, ShapeKind.REFERENCE,
                            StreamFlags.NOT_SORTED | StreamFlags.NOT_DISTINCT,
                            mapper);
    }

    @Override
    public final <R, A> R collect(Collector<? super P_OUT, A, R> collector) {
        A container;
        // Concurrent path: only for parallel streams whose collector is CONCURRENT and where order
        // need not be kept, because either the stream is unordered or the collector is UNORDERED.
        // One container from the supplier then receives every element through the accumulator.
        if (isParallel() && collector.characteristics().contains(Collector.Characteristics.CONCURRENT) &&
                (!isOrdered() || collector.characteristics().contains(Collector.Characteristics.UNORDERED))) {
            container = collector.supplier().get();
            forEachInto(BoundConsumer.create(collector.accumulator(), container));
        }
        else{
            // Otherwise a reduce operation builds and merges containers.
            container = evaluate(ReduceOps.collecting(collector));

        }

        // With IDENTITY_FINISH the container is already the result and is cast; otherwise the
        // finisher converts it.
        if (collector.characteristics().contains(Collector.Characteristics.IDENTITY_FINISH)) {
            return (R) container;
        } else {
            return collector.finisher().apply(container);
        }

    }

    @Override
    public final DoubleStreamSpliterator applyForEach(DoubleMapper<? super P_OUT> mapper) {
        Preconditions.checkNotNull(mapper);
        return new ForEachOp(this, this, ShapeKind.REFERENCE,
                                StreamFlags.NOT_SORTED | StreamFlags.NOT_DISTINCT,
                                mapper);
    }


    @Override
    final Node.Builder<P_OUT> newNodeBuilder(long exactSizeIfKnown, Generator<P_OUT[]> generator) {
        return NodeUtils.builder(exactSizeIfKnown, generator);
    }



    @Override
    final boolean pushUntilCancel(ObjectSpliterator<P_OUT> spliterator, PrimitiveSink<P_OUT> sink) {
        boolean cancel;
        do {
            cancel = sink.isCancellationRequested();
        } while (!cancel && spliterator.tryAdvance(sink));
        return cancel;
    }

    /**
     * Runs a for-each terminal operation, passing false as its second argument.
     */
    public void forEachInto(Consumer2<? super P_OUT> consumer) {
        evaluate(ForEachOps.of(consumer, false));
    }

    @Override
    final ShapeKind getStreamShape() {
        return ShapeKind.REFERENCE;
    }

    @Override
    public final StreamSpliterator<P_OUT> skip(long n) {
        if (n < 0) {
            throw new IllegalArgumentException(Long.toString(n));
        } else if (n == 0) {
            return this;
        } else {
            return StreamSlices.sliceStream(this, n, -1);
        }

    }
}

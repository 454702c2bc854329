/*
 * Reference-stream stage that applies a skip and an optional limit, where a negative limit means
 * unbounded. Sequential pushes go through SkipLimitSink via wrapSink. wrapSpliterator and evaluate
 * share a three-way choice. A source with a positive exact size and characteristic bit 16384 is
 * sliced directly by position. A stream known to be ORDERED runs a SliceTask. Any other stream
 * gets an unordered slice from sliceSpliterator.
 */
package unnamed;

final class SliceOp extends RefPipeline.OrderedStage {
    final long skip;
    final long limit;

    SliceOp(PipelineOp upstream, ShapeKind shapeKind, int opFlags, long skip, long limit) {
        super(upstream, shapeKind, opFlags);
        this.skip = skip;
        this.limit = limit;
    }

    @Override
    PrimitiveSink wrapSink(int flags, PrimitiveSink sink) {
        return new SkipLimitSink(this, sink);
    }

    /**
     * Clamps the limit to what the known size leaves after the skip: size 8, skip 3 and limit 10
     * give adjustedLimit 5 with start 0. When the skip exceeds the size, including an unknown size
     * of -1, start becomes skip and the limit passes through.
     */
    ObjectSpliterator sliceSpliterator(ObjectSpliterator wrapped, long skip, long limit, long sizeIfKnown) {
        long start = 0L;
        long adjustedLimit = limit;
        if (skip <= sizeIfKnown) {
            if (limit >= 0L) {
                adjustedLimit = Math.min(adjustedLimit, sizeIfKnown - skip);
            } else {
                adjustedLimit = sizeIfKnown - skip;
            }
        } else {
            start = skip;
        }
        return new UnorderedSliceSpliterator.SliceSink<>(wrapped, start, adjustedLimit);
    }

    @Override
    ObjectSpliterator wrapSpliterator(PipelineHelper helper, ObjectSpliterator wrapped) {
        long size = helper.exactOutputSizeIfKnown(wrapped);
        if (size > 0 && wrapped.hasCharacteristics(16384)) {
            return new SliceSpliterator.OfRef((ObjectSpliterator) helper.wrapSpliterator(wrapped), this.skip, StreamSlices.saturatedSum(this.skip, this.limit));
        } else if (StreamFlags.ORDERED.isKnown(helper.getStreamFlags())) {
            // invoke runs the task to completion before the spliterator of the buffered node is
            // returned.
            return ((Node) new StreamSlices.SliceTask<>(this, helper, wrapped, NodeUtils.arrayGenerator(), this.skip, this.limit).invoke()).spliterator();
        } else {
            return sliceSpliterator(helper.wrapSpliterator(wrapped), this.skip, this.limit, size);
        }
    }

    @Override
    Node evaluate(PipelineHelper helper, ObjectSpliterator spliterator, Generator gen) {
        long size = helper.exactOutputSizeIfKnown(spliterator);
        if (size > 0 && spliterator.hasCharacteristics(16384)) {
            return NodeUtils.evaluate(helper, StreamSlices.wrapSpliterator(helper.getShape(), spliterator, this.skip, this.limit), true, gen);
        } else if (StreamFlags.ORDERED.isKnown(helper.getStreamFlags())) {
            return (Node) new StreamSlices.SliceTask<>(this, helper, spliterator, gen, this.skip, this.limit).invoke();
        } else {
            return NodeUtils.evaluate(this, sliceSpliterator(helper.wrapSpliterator(spliterator), this.skip, this.limit, size), true, gen);
        }
    }
}

/*
 * Shared arithmetic and machinery for skip/limit slicing. sliceStream checks the skip and builds a
 * SliceOp, and saturatedSum and sliceLength compute bounds in which negative values mean unknown
 * or unbounded. wrapSpliterator picks a positional slicing spliterator by element shape. SliceTask
 * slices an ordered stream in parallel over a tree of subtasks. Leaves fill nodes, completions
 * merge child nodes upward, and the rightmost result is trimmed to the slice. Pending work is
 * cancelled once enough elements are counted.
 */
package unnamed;

final class StreamSlices {
    /**
     * A limit of exactly -1 sets only SLICE_BASE; any other limit, such as 5, adds SLICE_SIZE as
     * well.
     */
    private static int flagsFor(long limit) {
        return (limit != -1 ? StreamFlags.SLICE_SIZE : 0) | StreamFlags.SLICE_BASE;
    }

    public static <T> StreamSpliterator<T> sliceStream(PipelineOp<?, T, ?> upstream, long skip, long limit) {
        if (skip >= 0) {
            return new SliceOp(upstream, ShapeKind.REFERENCE, flagsFor(limit), skip, limit);
        }
        throw new IllegalArgumentException("Skip must be non-negative: " + skip);
    }

    // a + b, saturating at Long.MAX_VALUE; a negative b means "no limit"
    static long saturatedSum(long a, long b) {
        long sum;
        if (b >= 0) {
            sum = a + b;
        } else {
            sum = Long.MAX_VALUE;
        }
        // A sum that overflows wraps negative and is clamped, so Long.MAX_VALUE - 1 plus 5 gives
        // Long.MAX_VALUE.
        return sum >= 0 ? sum : Long.MAX_VALUE;
    }

    static long sliceLength(long upstreamSize, long skip, long limit) {
        if (upstreamSize < 0) {
            return -1;
        }
        // Size 10, skip 3 and limit 5 give min(7, 5) = 5; size 2 with skip 3 gives -1, raised to
        // -1 by the max.
        return Math.max(-1, Math.min(upstreamSize - skip, limit));
    }

    static <P_IN> ObjectSpliterator<P_IN> wrapSpliterator(ShapeKind shapeKind, ObjectSpliterator<P_IN> objectSpliterator, long skip, long limit) {
        // End position of the slice: skip plus limit, saturated, or Long.MAX_VALUE when there is
        // no limit.
        long sliceFence = saturatedSum(skip, limit);
        ObjectSpliterator<P_IN> sliced;
        switch (shapeKind) {
            case REFERENCE:
                sliced = new SliceSpliterator.OfRef<>(objectSpliterator, skip, sliceFence);
                break;
            case INT_VALUE:
                // The primitive shapes cast the input to the matching primitive spliterator type,
                // so a mismatched input fails with ClassCastException.
                sliced = (ObjectSpliterator<P_IN>) new SliceSpliterator.OfInt((ObjectSpliterator.IntSpliterator) objectSpliterator, skip, sliceFence);
                break;
            case LONG_VALUE:
                sliced = (ObjectSpliterator<P_IN>) new SliceSpliterator.OfLong((ObjectSpliterator.LongSpliterator) objectSpliterator, skip, sliceFence);
                break;
            case DOUBLE_VALUE:
                sliced = (ObjectSpliterator<P_IN>) new SliceSpliterator.OfDouble((ObjectSpliterator.DoubleSpliterator) objectSpliterator, skip, sliceFence);
                break;
            default:
                throw new IllegalStateException("Unknown shape " + shapeKind);
        }
        return sliced;
    }

    static final class SliceTask<P_IN, P_OUT> extends AbstractPipelineTask<P_IN, P_OUT, Node<P_OUT>, SliceTask<P_IN, P_OUT>> {
        /**
         * Number of elements in this task's node once known; it stays zero until a leaf or a
         * completion sets it.
         */
        private long count;
        /**
         * Volatile because countUpTo and reachedLimit read it from other threads; it is always
         * written after count, so a reader that sees true also sees the count.
         */
        private volatile boolean computed;
        private final PipelineOp<P_OUT, P_OUT, ?> op;
        private final Generator<P_OUT[]> generatorFactory;
        private final long skip;
        private final long limit;

        SliceTask(PipelineOp<P_OUT, P_OUT, ?> op, PipelineHelper<P_OUT> helper, ObjectSpliterator<P_IN> spliterator, Generator<P_OUT[]> generatorFactory, long skip, long limit) {
            super(helper, spliterator);
            this.op = op;
            this.generatorFactory = generatorFactory;
            this.skip = skip;
            this.limit = limit;
        }

        SliceTask(SliceTask<P_IN, P_OUT> parent, ObjectSpliterator<P_IN> spliterator) {
            super(parent, spliterator);
            this.op = parent.op;
            this.generatorFactory = parent.generatorFactory;
            this.skip = parent.skip;
            this.limit = parent.limit;
        }

        /**
         * With a limit, the end is capped at skip + limit, so a 20-element input with skip 3 and
         * limit 5 becomes slice(3, 8). Without a limit, the recorded count is the end.
         */
        private Node<P_OUT> sliceNode(Node<P_OUT> input) {
            long truncatedSize = this.limit >= 0 ? Math.min(input.count(), this.skip + this.limit) : this.count;
            return input.slice(this.skip, truncatedSize, this.generatorFactory);
        }

        /**
         * Adds the left subtree's count and then the right one's, skipping the right once the left
         * alone reaches max: with max 10 and a left count of 12, it returns 12. Uncomputed leaves
         * contribute their current count.
         */
        private long countUpTo(long max) {
            if (this.computed) {
                return this.count;
            }
            SliceTask<P_IN, P_OUT> leftChild = (SliceTask) this.leftChild;
            SliceTask<P_IN, P_OUT> rightChild = (SliceTask) this.rightChild;
            if (leftChild == null || rightChild == null) {
                return this.count;
            }
            long leftCount = leftChild.countUpTo(max);
            return leftCount >= max ? leftCount : leftCount + rightChild.countUpTo(max);
        }

        /**
         * Starts from this subtree's count and then follows the chain that getRightChild returns.
         * Wherever the task just left is the right child of the next task, the count of that
         * task's left child is added, and the method returns true as soon as the total reaches
         * limit.
         */
        private boolean reachedLimit(long limit) {
            long count = this.computed ? this.count : countUpTo(limit);
            if (count >= limit) {
                return true;
            }
            AbstractPipelineTask2 child = this;
            AbstractPipelineTask2 parent = (SliceTask) getRightChild();
            while (parent != null) {
                if (child == parent.rightChild) {
                    SliceTask<P_IN, P_OUT> leftChild = (SliceTask) parent.leftChild;
                    if (leftChild != null) {
                        count += leftChild.countUpTo(limit);
                        if (count >= limit) {
                            return true;
                        }
                    }
                }
                child = parent;
                parent = (SliceTask) parent.getRightChild();
            }
            return count >= limit;
        }

        @Override
        protected void cancel() {
            super.cancel();
            // A task that has already finished has its result replaced by leafResult.
            if (this.computed) {
                setLocalResult(leafResult());
            }
        }

        @Override
        protected final Node<P_OUT> leafResult() {
            return NodeUtils.builder(this.op.getStreamShape());
        }

        @Override
        protected SliceTask<P_IN, P_OUT> makeChild(ObjectSpliterator<P_IN> sp) {
            return new SliceTask<>(this, sp);
        }

        @Override
        public final void onCompletion(Sink<?> sink) {
            // Combine step: count is the sum of both children. The result is leafResult when the
            // task is cancelled or the count is zero, the right child's node when the left child
            // is empty, and otherwise both nodes merged. A cancelled task then resets its count to
            // 0.
            if (!isLeftmost()) {
                this.count = ((SliceTask) this.leftChild).count + ((SliceTask) this.rightChild).count;
                Node<P_OUT> result = this.cancelled ? leafResult() : this.count == 0 ? leafResult() : ((SliceTask) this.leftChild).count == 0 ? (Node) ((SliceTask) this.rightChild).getLocalResultOrNull() : NodeUtils.merge(this.op.getStreamShape(), (Node) ((SliceTask) this.leftChild).getLocalResultOrNull(), (Node) ((SliceTask) this.rightChild).getLocalResultOrNull());
                if (this.cancelled) {
                    this.count = 0;
                }
                // Only the rightmost task trims its combined node to the slice.
                setLocalResult(isRightmost() ? sliceNode(result) : result);
                this.computed = true;
            }
            // Once the counted elements reach skip + limit (5 for skip 2 and limit 3), later
            // subtasks cannot add to the slice, so pending ones are cancelled.
            if (this.limit >= 0 && !isRightmost() && reachedLimit(this.skip + this.limit)) {
                cancelPendingNodes();
            }
            super.onCompletion(sink);
        }

        @Override
        protected final Node<P_OUT> computeLocalResult() {
            // Non-rightmost leaves buffer into a builder of unknown size (-1). With skip 0, the
            // op's SkipLimitSink keeps at most limit elements per leaf; with a nonzero skip,
            // elements are copied without the op's sink.
            if (!isRightmost()) {
                Node.Builder<P_OUT> nb = this.op.newNodeBuilder(-1, this.generatorFactory);
                if (this.skip == 0) {
                    PrimitiveSink opWrapSink = this.op.wrapSink(this.sink.getStreamFlags(), nb);
                    PipelineHelper<P_OUT> pipelineHelper = this.sink;
                    pipelineHelper.copyInto(pipelineHelper.wrapSink(opWrapSink), this.spliterator);
                } else {
                    this.sink.copyIntoBuilder(nb, this.spliterator);
                }
                Node<P_OUT> node = nb.build();
                this.count = node.count();
                this.computed = true;
                this.spliterator = null;
                return node;
            } else if (StreamFlags.SIZED.isSetIn(this.op.combinedFlags)) {
                Node.Builder<P_OUT> nb = this.op.newNodeBuilder(this.op.exactOutputSizeIfKnown(this.spliterator), this.generatorFactory);
                PrimitiveSink opWrapSink = this.op.wrapSink(this.sink.getStreamFlags(), nb);
                PipelineHelper<P_OUT> pipelineHelper = this.sink;
                pipelineHelper.copyInto(pipelineHelper.wrapSink(opWrapSink), this.spliterator);
                return nb.build();
            } else {
                Node.Builder<P_OUT> nb2 = this.op.newNodeBuilder(-1, this.generatorFactory);
                PrimitiveSink opWrapSink2 = this.op.wrapSink(this.sink.getStreamFlags(), nb2);
                PipelineHelper<P_OUT> pipelineHelper2 = this.sink;
                pipelineHelper2.copyInto(pipelineHelper2.wrapSink(opWrapSink2), this.spliterator);
                return nb2.build();
            }
        }
    }
}

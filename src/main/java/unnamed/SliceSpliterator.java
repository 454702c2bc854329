/*
 * Spliterators restricted to the absolute positions [sliceOrigin, sliceFence) of a source
 * spliterator. index tracks the source position consumed so far, and sliceEnd bounds the current
 * source. Advancing skips elements before the slice with no-op consumers, lazily and only on first
 * use, then passes elements on until sliceEnd. trySplit splits the source, drops prefixes that lie
 * before the slice, narrows onto prefixes that reach past its end, and returns inner or partially
 * overlapping prefixes, wrapping the latter with makeSlice. The primitive and reference variants
 * share this state and split logic and differ only in consumer types.
 */
package unnamed;

import java.util.Comparator;

/**
 * Spliterator over the slice [sliceOrigin, sliceFence) of another spliterator.
 */
abstract class SliceSpliterator<T, T_SPLITR extends ObjectSpliterator<T>> {

    /**
     * Not final because trySplit replaces it with a prefix when that prefix already covers the
     * rest of the slice.
     */
    T_SPLITR spliterator;
    final long sliceOrigin;        // start offset for the slice
    final long sliceFence;         // end offset for the slice, exclusive
    long index;                    // current index into the slice
    /**
     * Exclusive bound for the current source: min(source size, sliceFence) at construction,
     * lowered by trySplit when it narrows onto a prefix. If the source reports a negative size,
     * sliceEnd is negative, and with a non-negative origin the slice acts as empty.
     */
    long sliceEnd;

    SliceSpliterator(T_SPLITR _spliterator, long offset, long length, long _index, long _sliceEnd) {
        spliterator = _spliterator;
        sliceOrigin = offset;
        sliceFence = length;
        index = _index;
        sliceEnd = _sliceEnd;
    }

    public int characteristics() {
        // The source's characteristics are reported unchanged.
        return spliterator.characteristics();
    }

    public T_SPLITR trySplit() {
        // An empty slice or an already exhausted one cannot split.
        if (sliceOrigin >= sliceEnd) {
            return null;
        }
        if (index >= sliceEnd) {
            return null;
        }
        // Loops because a discarded prefix or a narrowing step produces nothing to return, so the
        // source must be split again.
        while (true) {
            T_SPLITR ret = (T_SPLITR) spliterator.trySplit();
            if (ret == null) {
                return null;
            }
            // Absolute end of the prefix just split off; this relies on the prefix reporting an
            // exact size.
            long splitEnd = index + ret.getExactSizeIfKnown();
            long next = Math.min(splitEnd, sliceFence);
            if (sliceOrigin >= next) {
                // the split part lies entirely before the slice
                index = next;
            } else if (next >= sliceFence) {
                // the split part covers the rest of the slice, keep splitting it
                spliterator = ret;
                sliceEnd = next;
            } else if (index >= sliceOrigin && splitEnd <= sliceFence) {
                // Prefix lies wholly inside the slice: it is returned as is and this spliterator
                // continues after it.
                index = next;
                return ret;
            } else {
                // Arguments are evaluated left to right, so the child gets the old index as its
                // start and next as its end before index moves. Example: 16 elements, slice
                // [4,10), index 0; a prefix of 8 gives splitEnd 8 and next 8, so the child covers
                // 4..7 and this keeps 8..9.
                return makeSlice(ret, sliceOrigin, sliceFence, index, index = next);
            }
        }
    }

    public long getExactSizeIfKnown() {
        long sliceOff = sliceOrigin;
        long sliceEnd = this.sliceEnd;
        // Example: origin 4, sliceEnd 10, index 0 gives 6; after index moves to 8 it gives 2; an
        // empty slice gives 0.
        return sliceOff < sliceEnd ? sliceEnd - Math.max(sliceOff, index) : 0;
    }

    /**
     * Builds a child over the same slice bounds whose index starts at the fourth argument and
     * whose sliceEnd is the fifth; trySplit uses it for a prefix that straddles the slice start.
     */
    protected abstract T_SPLITR makeSlice(T_SPLITR spliter, long offset, long fracGap, long index, long offsetFrac);

    static final class OfDouble extends PrimitiveSliceBase<Double, ObjectSpliterator.OfDouble, DoubleSink>
            implements ObjectSpliterator.OfDouble {

        OfDouble(ObjectSpliterator.OfDouble spliter, long offset, long length) {
            super(spliter, offset, length);
        }

        OfDouble(ObjectSpliterator.OfDouble spliterator, long sliceOrigin, long sliceFence, long origin,
                 long fence) {
            super(spliterator, sliceOrigin, sliceFence, origin, fence);
        }

        @Override
        protected ObjectSpliterator.OfDouble makeSlice(ObjectSpliterator.OfDouble spliterator, long sliceOrigin,
                                                       long sliceFence, long origin, long fence) {
            return new SliceSpliterator.OfDouble(spliterator, sliceOrigin, sliceFence, origin, fence);
        }

        @Override
        protected DoubleSink newEmptyValue() {
            // No-op consumer used only to discard source elements before sliceOrigin.
            return value -> {};
        }

        @Override
        public long estimateSize() {
            return Platform2.estimateSize(this);
        }

        @Override
        public boolean hasCharacteristics(final int cts) {
            return Platform2.hasCharacteristics(this, cts);
        }

        @Override
        public boolean tryAdvance(ObjectConsumer<? super Double> action) {
            return Platform2.OfDouble.tryAdvance(this, action);
        }

        @Override
        public void forEachRemaining(ObjectConsumer<? super Double> action) {
            Platform2.OfDouble.forEachRemaining(this, action);
        }

        @Override
        public Comparator<? super Double> getComparator() {
            Platform2.getComparator(this);
            // Never returns normally: if Platform2.getComparator returns, throw null raises a
            // NullPointerException.
            throw null;
        }
    }

    static final class OfLong extends PrimitiveSliceBase<Long, ObjectSpliterator.OfLong, LongSink>
            implements ObjectSpliterator.OfLong {

        OfLong(ObjectSpliterator.OfLong spliterator, long sliceOrigin, long sliceFence) {
            super(spliterator, sliceOrigin, sliceFence);
        }

        OfLong(ObjectSpliterator.OfLong spliterator, long sliceOrigin, long sliceFence, long origin,
               long fence) {
            super(spliterator, sliceOrigin, sliceFence, origin, fence);
        }

        @Override
        protected ObjectSpliterator.OfLong makeSlice(ObjectSpliterator.OfLong spliter, long sliceOrigin,
                                                     long sliceFence, long origin, long fence) {
            return new SliceSpliterator.OfLong(spliter, sliceOrigin, sliceFence, origin, fence);
        }

        @Override
        protected LongSink newEmptyValue() {
            return value -> {};
        }

        @Override
        public long estimateSize() {
            return Platform2.estimateSize(this);
        }

        @Override
        public boolean hasCharacteristics(final int cts) {
            return Platform2.hasCharacteristics(this, cts);
        }

        @Override
        public boolean tryAdvance(ObjectConsumer<? super Long> action) {
            return Platform2.OfLong.tryAdvance(this, action);
        }

        @Override
        public void forEachRemaining(ObjectConsumer<? super Long> action) {
            Platform2.OfLong.forEachRemaining(this, action);
        }

        @Override
        public Comparator<? super Long> getComparator() {
            Platform2.getComparator(this);
            throw null;
        }
    }

    static final class OfInt extends PrimitiveSliceBase<Integer, ObjectSpliterator.OfInt, IntSink>
            implements ObjectSpliterator.OfInt {

        OfInt(ObjectSpliterator.OfInt spliterator, long sliceOrigin, long sliceFence) {
            super(spliterator, sliceOrigin, sliceFence);
        }

        OfInt(ObjectSpliterator.OfInt spliterator, long sliceOrigin, long sliceFence, long origin,
              long fence) {
            super(spliterator, sliceOrigin, sliceFence, origin, fence);
        }

        @Override
        protected ObjectSpliterator.OfInt makeSlice(ObjectSpliterator.OfInt spliterator, long sliceOrigin,
                                                    long sliceFence, long origin, long fence) {
            return new SliceSpliterator.OfInt(spliterator, sliceOrigin, sliceFence, origin, fence);
        }

        @Override
        protected IntSink newEmptyValue() {
            return value -> {};
        }

        @Override
        public boolean tryAdvance(ObjectConsumer<? super Integer> action) {
            return Platform2.OfInt.tryAdvance(this, action);
        }

        @Override
        public void forEachRemaining(ObjectConsumer<? super Integer> action) {
            Platform2.OfInt.forEachRemaining(this, action);
        }

        @Override
        public long estimateSize() {
            return Platform2.estimateSize(this);
        }

        @Override
        public boolean hasCharacteristics(final int cts) {
            return Platform2.hasCharacteristics(this, cts);
        }

        @Override
        public Comparator<? super Integer> getComparator() {
            Platform2.getComparator(this);
            throw null;
        }
    }

    abstract static class PrimitiveSliceBase<T, T_SPLITR extends ObjectSpliterator.OfPrimitive<T, T_CONS, T_SPLITR>, T_CONS>
            extends SliceSpliterator<T, T_SPLITR> implements ObjectSpliterator.OfPrimitive<T, T_CONS, T_SPLITR> {

        PrimitiveSliceBase(T_SPLITR spliter, long offset, long length) {
            // Starts at source position 0 and treats length as the absolute exclusive end.
            // Example: 8 source elements with offset 2 and length 5 gives sliceEnd 5, covering
            // positions 2, 3 and 4; a source of 3 elements gives sliceEnd 3, covering position 2
            // only.
            this(spliter, offset, length, 0, Math.min(spliter.getExactSizeIfKnown(), length));
        }

        PrimitiveSliceBase(T_SPLITR spliterator, long sliceOrigin, long sliceFence, long origin,
                           long fence) {
            super(spliterator, sliceOrigin, sliceFence, origin, fence);
        }

        @Override
        public void forEachRemainingConsumer(T_CONS action) {
            Preconditions.requireNonNull(action);
            long sliceOrigin = this.sliceOrigin;
            long sliceEnd = this.sliceEnd;
            if (sliceOrigin >= sliceEnd)
                return;
            long origin = index;
            if (origin >= sliceEnd)
                return;
            // Fast path: when every remaining source element falls inside the slice, the source is
            // drained in bulk and index jumps to sliceEnd.
            if (origin >= sliceOrigin && origin + spliterator.getExactSizeIfKnown() <= sliceFence) {
                spliterator.forEachRemainingConsumer(action);
                index = sliceEnd;
                return;
            }
            // skip the elements before the slice, then pass on the ones inside it
            for (; sliceOrigin > index; ++index)
                spliterator.tryAdvanceConsumer(newEmptyValue());
            // Return values are ignored, so if the source runs out early index still climbs to
            // sliceEnd. Example: index 0 and slice [2,5) make two skip calls, then three action
            // calls.
            for (; index < sliceEnd; ++index)
                spliterator.tryAdvanceConsumer(action);
        }

        @Override
        public boolean tryAdvanceConsumer(T_CONS action) {
            Preconditions.requireNonNull(action);
            if (sliceOrigin >= sliceEnd)
                return false;
            // Skipping happens lazily on the first advance, so constructing a slice never consumes
            // source elements.
            while (sliceOrigin > index) {
                spliterator.tryAdvanceConsumer(newEmptyValue());
                ++index;
            }
            if (index >= sliceEnd)
                return false;
            // index moves before the source call, so a source that returns false still uses up one
            // slice position.
            ++index;
            return spliterator.tryAdvanceConsumer(action);
        }

        protected abstract T_CONS newEmptyValue();

    }

    static final class OfRef<T> extends SliceSpliterator<T, ObjectSpliterator<T>>
            implements ObjectSpliterator<T> {
        OfRef(ObjectSpliterator<T> source, long offset, long length) {
            // Same layout as the primitive base: index starts at 0 and sliceEnd is min(source
            // size, length), with length used as the absolute exclusive end.
            this(source, offset, length, 0, Math.min(source.getExactSizeIfKnown(), length));
        }

        /**
         * Private full constructor, used only by makeSlice to create children during trySplit.
         */
        private OfRef(ObjectSpliterator<T> spliterator, long sliceOrigin, long sliceFence, long origin,
                      long fence) {
            super(spliterator, sliceOrigin, sliceFence, origin, fence);
        }

        @Override
        public void forEachRemaining(ObjectConsumer<? super T> action) {
            Preconditions.requireNonNull(action);
            long sliceOrigin = this.sliceOrigin;
            long sliceEnd = this.sliceEnd;
            if (sliceOrigin >= sliceEnd)
                return;
            long origin = index;
            if (origin >= sliceEnd)
                return;
            // Same bulk fast path as the primitive version: applies only when the remaining source
            // lies entirely within the slice.
            if (origin >= sliceOrigin && origin + spliterator.getExactSizeIfKnown() <= sliceFence) {
                spliterator.forEachRemaining(action);
                index = sliceEnd;
                return;
            }
            for (; sliceOrigin > index; ++index)
                spliterator.tryAdvance(element -> {});
            for (; index < sliceEnd; ++index)
                spliterator.tryAdvance(action);
        }

        @Override
        protected ObjectSpliterator<T> makeSlice(ObjectSpliterator<T> spliterator, long sliceOrigin, long sliceFence, long origin,
                                                 long fence) {
            return new SliceSpliterator.OfRef<>(spliterator, sliceOrigin, sliceFence, origin, fence);
        }

        @Override
        public boolean tryAdvance(ObjectConsumer<? super T> action) {
            Preconditions.requireNonNull(action);
            if (sliceOrigin >= sliceEnd)
                return false;
            while (sliceOrigin > index) {
                // Skipped elements go to a no-op lambda; index counts every call whatever
                // tryAdvance returns.
                spliterator.tryAdvance(element -> {});
                ++index;
            }
            if (index >= sliceEnd)
                return false;
            ++index;
            return spliterator.tryAdvance(action);
        }

        @Override
        public Comparator<? super T> getComparator() {
            Platform2.getComparator(this);
            throw null;
        }

        @Override
        public long estimateSize() {
            return Platform2.estimateSize(this);
        }

        @Override
        public boolean hasCharacteristics(final int cts) {
            return Platform2.hasCharacteristics(this, cts);
        }
    }

}

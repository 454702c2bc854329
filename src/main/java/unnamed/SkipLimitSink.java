/*
 * Push-side slice stage: it counts off the first skip elements without forwarding them, then
 * forwards up to limit elements and drops the rest.
 */
package unnamed;

class SkipLimitSink extends PrimitiveSink.ForwardingSink {
    final SliceOp sliceOp;
    long skipRemaining;
    long limitRemaining;

    SkipLimitSink(SliceOp sliceOp, PrimitiveSink downstream) {
        super(downstream);
        this.sliceOp = sliceOp;
        this.skipRemaining = sliceOp.skip;
        long limit = sliceOp.limit;
        // A negative limit means no limit, so the counter starts at Long.MAX_VALUE instead.
        long remaining = Long.MAX_VALUE;
        if (limit >= 0) {
            remaining = limit;
        }
        this.limitRemaining = remaining;
    }

    @Override
    public void accept(Object obj) {
        // With skip 2 and limit 3, elements one and two only decrement skipRemaining, elements
        // three to five are forwarded, and later ones are ignored.
        if (this.skipRemaining == 0) {
            long remaining = this.limitRemaining;
            if (remaining > 0) {
                this.limitRemaining = remaining - 1;
                this.downstream.accept(obj);
                return;
            }
            return;
        }
        this.skipRemaining--;
    }

    @Override
    public void acceptLong(long value) {
        this.downstream.acceptLong(StreamSlices.sliceLength(value, this.sliceOp.skip, this.limitRemaining));
    }

    @Override
    public boolean isCancellationRequested() {
        return this.limitRemaining == 0 || this.downstream.isCancellationRequested();
    }
}

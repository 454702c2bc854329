/*
 * Sink that applies the owning stage's DoubleMapper to each object and forwards the resulting
 * double downstream.
 */
package unnamed;

class ForEachSink extends PrimitiveSink.ForwardingSink {

    final ForEachOp owner;

    ForEachSink(ForEachOp owner, PrimitiveSink downstream) {
        super(downstream);
        this.owner = owner;
    }

    @Override
    public void accept(Object u) {
        downstream.acceptDouble(owner.mapper.applyAsDouble(u));
    }
}

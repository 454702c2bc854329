/*
 * Sink that replaces each incoming object with the owner's mapper result before passing it
 * downstream.
 */
package unnamed;

class MapSink extends PrimitiveSink.ForwardingSink {

    final MapOp owner;

    MapSink(MapOp owner, PrimitiveSink downstream) {
        super(downstream);
        this.owner = owner;
    }

    @Override
    public void accept(Object u) {
        downstream.accept(owner.mapper.apply(u));
    }
}

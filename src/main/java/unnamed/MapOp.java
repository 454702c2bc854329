/*
 * Stateless pipeline stage holding an ObjectFunction; wrapSink wraps the downstream sink in a
 * MapSink that applies it per element.
 */
package unnamed;

class MapOp extends ReferencePipeline.UnorderedStage {
    final ObjectFunction mapper;
    MapOp(ReferencePipeline upstream, PipelineOp previousStage, ShapeKind inputShape, int flags, ObjectFunction mapper) {
        super(previousStage, inputShape, flags);
        this.mapper = mapper;
    }

    @Override
    PrimitiveSink wrapSink(int flags, PrimitiveSink sink) {
        return new MapSink(this, sink);
    }

}

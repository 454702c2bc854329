/*
 * Pipeline stage that turns each reference element into a double through its DoubleMapper;
 * wrapSink hands that mapping to a ForEachSink.
 */
package unnamed;

class ForEachOp extends DoublePipeline.DoubleHeadPipeline {

    final DoubleMapper mapper;

    ForEachOp(ReferencePipeline upstream, PipelineOp previousStage, ShapeKind inputShape, int flags, DoubleMapper mapper) {
        super(previousStage, inputShape, flags);
        this.mapper = mapper;
    }

    @Override
    PrimitiveSink wrapSink(int flags, PrimitiveSink sink) {
        return new ForEachSink(this, sink);
    }
}

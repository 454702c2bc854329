/*
 * Contract for a pipeline's final operation: it reports flags and evaluates a stage either in
 * parallel or sequentially.
 */
package unnamed;

interface TerminalOp<E_IN, R> {

    int getFlags();

    <P_IN> R evaluateParallel(PipelineStage<E_IN> pipeline, ObjectSpliterator<P_IN> spliterator);

    <P_IN> R evaluateSequential(PipelineStage<E_IN> pipeline, ObjectSpliterator<P_IN> spliterator);
}

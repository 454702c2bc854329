/*
 * Splits a spliterator into a tree of tasks and computes one local result per leaf. compute()
 * splits the current piece while it is larger than the target size. It forks one half as a new
 * child task, keeps working on the other half, and alternates which side it keeps. The target size
 * is worked out once at the root and copied into every child. So the whole tree shares one split
 * threshold, along with the parent's sink.
 */
package unnamed;

abstract class AbstractPipelineTask2<P_IN, P_OUT,R,K extends AbstractPipelineTask2<P_IN, P_OUT,R,K>>extends Sink<R> {
    protected final AbstractPipeline < P_OUT > sink;
    /**
     * Four times the common pool parallelism; for example, parallelism 8 gives 32. Threads that
     * are not pool workers split to this many pieces.
     */
    private static final int targetParallelism=TaskPool.commonParallelism()<<2;
    /**
     * Zero means "not yet computed"; targetSizeFor fills it in lazily on first use.
     */
    protected long targetSize;
    protected ObjectSpliterator < P_IN > spliterator;
    protected K leftChild;
    protected K rightChild;
    private R localResult;
    /**
     * Root task: a null completer, and a target size still unset.
     */
    protected AbstractPipelineTask2(AbstractPipeline<P_OUT> sink,ObjectSpliterator<P_IN> spliterator){
        super(null);
        this.sink=sink;
        this.spliterator=spliterator;
        this.targetSize=0L;
    }

    /**
     * Children copy the parent's sink and already-computed target size, so the threshold is not
     * recomputed per level.
     */
    protected AbstractPipelineTask2(K parent,ObjectSpliterator<P_IN> spliterator){
        super(parent);
        this.spliterator=spliterator;
        this.sink=parent.sink;
        this.targetSize=parent.targetSize;
    }

    /**
     * Divides the estimate by the suggested parallelism and clamps to at least 1. For example,
     * 1000 elements with parallelism 32 gives 31, while 10 elements gives 0, which becomes 1.
     */
    public static long suggestTargetSize(long sizeEstimate) {
        final long est = sizeEstimate / suggestParallelism();
        return est > 0L ? est : 1L;
    }

    public static int suggestParallelism() {
        Thread t = Thread.currentThread();
        // A worker thread uses four times its own pool's parallelism instead of the common-pool
        // value.
        return (t instanceof WorkerThread)?((WorkerThread) t).getPool().getParallelism() << 2 : targetParallelism;
    }


    protected abstract K makeChild(ObjectSpliterator< P_IN > spliterator);

    protected void setLocalResult(R localResult){
        this.localResult=localResult;
    }

    @Override
    public void onCompletion(Sink<?> caller){
        spliterator=null;
        rightChild=leftChild=null;
    }

    @Override
    public R getRawResult(){
        return localResult;
    }

    @Override
    public void compute(){
        ObjectSpliterator < P_IN > scc = spliterator;
        long szc = scc.getExactSizeIfKnown();
        long sz = targetSizeFor(szc);
        boolean right = false;
        AbstractPipelineTask2<P_IN, P_OUT, R, K> task = this;
        // keep splitting, forking one child and continuing with the other, alternating sides
        while(szc>sz){
            ObjectSpliterator<P_IN> s = scc.trySplit();
            if(s==null){
                break;
            }
            K leftChild=task.makeChild(s);
            task.leftChild=leftChild;
            K rightChild=task.makeChild(scc);
            task.rightChild=rightChild;
            // Raises the pending count so this task does not complete until its children report
            // back.
            task.addToPendingCount(1);
            K forked;
            // On alternate passes the task keeps the left piece (s) and forks the right, or keeps
            // the right (scc) and forks the left. This balances which side is split further.
            if(right) {
                scc = s;
                task = leftChild;
                forked = rightChild;
            } else {
                task = rightChild;
                forked = leftChild;
            }
            right^=true;
            forked.fork();
            // Re-reads the size of the piece now owned by the task that continues the loop.
            szc=scc.getExactSizeIfKnown();
        }
        // Only the last task reached by the loop computes here; forked children run compute()
        // themselves.
        task.setLocalResult(task.computeLocalResult());
        task.tryComplete();
    }

    protected abstract R computeLocalResult();

    protected R getLocalResultOrNull(){
        return localResult;
    }

    @SuppressWarnings("unchecked")
    protected K getRightChild(){
        return (K) getCompleter();
    }

    protected boolean isLeftmost(){
        return leftChild==null;
    }

    protected boolean isRightmost(){
        return getRightChild()==null;
    }

    /**
     * The first call stores the target in this task, and later calls ignore the size argument.
     */
    protected final long targetSizeFor(long size){
        long target=targetSize;
        if(target==0L) {
            target=suggestTargetSize(size);
            targetSize=target;
        }
        return target;
    }
}

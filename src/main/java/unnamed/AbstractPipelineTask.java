/*
 * Runs a parallel split-and-fork computation in which all tasks of one tree share one result slot,
 * so work stops early once a result is published or the task or an ancestor is cancelled. compute
 * keeps splitting its spliterator while the size estimate exceeds the threshold, forking one child
 * and continuing with the other. It then takes the shared value, the leafResult on cancellation,
 * or a locally computed result. Only the rightmost task writes the shared slot; the others store
 * results through the superclass.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicReference;

abstract class AbstractPipelineTask<P_IN, P_OUT, R, K extends AbstractPipelineTask<P_IN, P_OUT, R, K>> extends AbstractPipelineTask2<P_IN, P_OUT, R, K> {

    protected volatile boolean cancelled;

    /**
     * Shared by the whole tree: the child constructor copies the parent's reference, and the root
     * constructor starts it empty.
     */
    protected final AtomicReference<R> result;

    protected AbstractPipelineTask(K parent, ObjectSpliterator<P_IN> spliterator) {
        super(parent, spliterator);
        result = parent.result;
    }

    protected AbstractPipelineTask(AbstractPipeline<P_OUT> helper,
            ObjectSpliterator<P_IN> spliterator) {
        super(helper, spliterator);
        result = new AtomicReference<>(null);
    }

    protected abstract R leafResult();

    protected void cancel() {
        cancelled = true;
    }

    // Walks up the tree and cancels the right sibling of each node reached as a left child.
    protected void cancelRightSiblings() {
        @SuppressWarnings("unchecked") K node = (K) this;
        for (K parent = getParent(); parent != null; parent = parent.getParent()) {
            // Only a left child has a right sibling to cancel; node holds the child just climbed
            // from, so each level is checked separately.
            if (parent.leftChild == node) {
                K rightSibling = parent.rightChild;
                if (!rightSibling.cancelled) {
                    rightSibling.cancel();
                }
            }
            node = parent;
        }
    }

    protected boolean isCancelledInAncestors() {
        // Stops climbing at the first cancelled task and otherwise walks up to the root.
        boolean cancelled = this.cancelled;
        for (K node = getParent(); !cancelled && node != null; node = node.getParent()) {
            cancelled = node.cancelled;
        }
        return cancelled;
    }

    @Override
    protected void setLocalResult(R localResult) {
        // compareAndSet from null keeps the first non-null value; a null local result leaves the
        // slot free for other tasks.
        if (isRightmost()) {
            if (localResult != null) {
                this.result.compareAndSet(null, localResult);
            }
        } else {
            super.setLocalResult(localResult);
        }
    }

    @Override
    public R getRawResult() {
        return getLocalResultOrNull();
    }

    @Override
    public void compute() {
        ObjectSpliterator<P_IN> rs = spliterator, ls;
        long sizeEstimate = rs.getExactSizeIfKnown();
        long sizeThreshold = targetSizeFor(sizeEstimate);
        boolean forkRight = false;
        @SuppressWarnings("unchecked") K task = (K) this;
        AtomicReference<R> p;
        R r;
        while (true) {
            // Re-read on every pass, so a result published by any task ends splitting here.
            if ((r = (p = task.result).get()) != null) {
                break;
            }

            if (task.isCancelledInAncestors()) {
                r = task.leafResult();
                break;
            }

            if (sizeEstimate > sizeThreshold && (ls = rs.trySplit()) != null) {
                K lc = task.makeChild(ls);
                task.leftChild = lc;
                K rc = task.makeChild(rs);
                task.rightChild = rc;
                task.setPendingCount(1);
                // Sides alternate: on the first split this thread keeps the right child and forks
                // the left. On the next split rs becomes ls and the thread keeps the left child,
                // while lc is repointed to the right one to be forked.
                if (forkRight) {
                    rs = ls;
                    task = lc;
                    lc = rc;
                } else {
                    task = rc;
                }
                forkRight = !forkRight;
                lc.fork();
                sizeEstimate = rs.getExactSizeIfKnown();
            } else {
                r = task.computeLocalResult();
                break;
            }
        }
        // By now task may be a descendant of this one, so the result and completion apply to the
        // last task the loop reached.
        task.setLocalResult(r);
        task.tryComplete();
    }

    @Override
    public R getLocalResultOrNull() {
        // The rightmost task falls back to leafResult while the shared slot is still empty.
        if (isRightmost()) {
            R res = result.get();
            return res == null ? leafResult() : res;
        } else {
            return super.getLocalResultOrNull();
        }
    }

}

/*
 * A thread bound to a TaskPool. Its constructor registers with the pool to obtain a work queue.
 * run() calls the start hooks, then pool.runWorker, and finally deregisters, passing along any
 * failure. The inner variant runs in a child of the root thread group with a permission-less
 * access context and the system class loader. It clears thread locals on start, accepts no other
 * class loader, and ignores uncaught-exception handlers.
 */
package unnamed;

import java.security.AccessControlContext;
import java.security.AccessController;
import java.security.PrivilegedAction;
import java.security.ProtectionDomain;

public class WorkerThread extends Thread{
    final TaskPool pool;
    final TaskPool.WorkQueue workQueue;

    WorkerThread(TaskPool pool, ClassLoader ccl) {
        super("aForkJoinWorkerThread");
        ThreadUtil.setClassLoader(this,ccl);
        this.pool = pool;
        // Registration happens during construction, so the final queue exists before the thread
        // starts.
        this.workQueue = pool.registerWorker(this);
    }

    /**
     * Creates a worker in the given thread group, with the given access context and cleared thread locals.
     */
    WorkerThread(TaskPool pool,ClassLoader ccl,ThreadGroup tg, AccessControlContext acc){
        super(tg,"aForkJoinWorkerThread");
        // Calls the superclass setter directly because the innocuous override below never changes
        // the loader.
        super.setContextClassLoader(ccl);
        ThreadUtil.setAccessContext(this,acc);
        ThreadUtil.clearLocals(this);
        this.pool = pool;
        this.workQueue = pool.registerWorker(this);
    }

    void onStart() {}

    protected void onException(Throwable exception) {}

    public TaskPool getPool() {
        return pool;
    }

    protected void beforeRun() {}

    @Override
    public void run() {
        Throwable exception = null;
        // A worker whose queue already records a failure runs nothing and does not deregister
        // here.
        if (workQueue.failure == null) {
            try {
                onStart();
                beforeRun();
                pool.runWorker(workQueue);
            } catch (Throwable t) {
                exception = t;
            } finally {
                try {
                    // Receives null when the worker loop ended normally.
                    onException(exception);
                } catch (Throwable t) {
                    // a failure of the handler is only reported when the worker itself ended normally
                    if (exception == null) {
                        exception = t;
                    }
                }
                // In the finally block, deregistration happens after any failure, carrying the
                // first exception seen.
                pool.deregisterWorker(this, exception);
            }
        }
    }

    final static class InnocuousWorkerThread extends WorkerThread{
        private static final ThreadGroup innocuousGroup = AccessController.doPrivileged(new PrivilegedAction<ThreadGroup>() {
            @Override
            public ThreadGroup run() {
                ThreadGroup group = Thread.currentThread().getThreadGroup();
                // Climbs to the root thread group, so the new group hangs directly off it.
                for (ThreadGroup p; (p = group.getParent()) != null; )
                    group = p;
                return new ThreadGroup(group, "InnocuousForkJoinWorkerThreadGroup");
            }
        });

        /**
         * A single domain with null code source and permissions, so code running under it holds no
         * permissions.
         */
        private static final AccessControlContext accessContext = new AccessControlContext(new ProtectionDomain[]{
                new ProtectionDomain(null, null)
        });

        InnocuousWorkerThread(TaskPool pool) {
            super(pool,ClassLoader.getSystemClassLoader(),innocuousGroup,accessContext);
        }

        @Override
        void onStart() {
            // Thread locals are cleared again at start, in addition to the constructor.
            ThreadUtil.clearLocals(this);
        }

        @Override
        public void setContextClassLoader(ClassLoader cl){
            // Only null or the system loader pass; since super is never called, even those leave
            // the loader unchanged.
            if(cl!=null&&ClassLoader.getSystemClassLoader()!=cl) {
                throw new SecurityException("setContextClassLoader");
            }
        }

        @Override
        public void setUncaughtExceptionHandler(Thread.UncaughtExceptionHandler eh){}
    }

}

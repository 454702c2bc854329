/*
 * Process-wide task pool reached through getInstance. The holder class is initialized on the first
 * call, so that instance is built lazily and once, though the public constructor still allows
 * other pools.
 */
package unnamed;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

/**
 * 全局任务线程池
 */
public class GlobalTaskPool extends NamedThreadPool {
    private static class InstanceHolder {
        private static final GlobalTaskPool INSTANCE = new GlobalTaskPool();
    }

    public static GlobalTaskPool getInstance() {
        return GlobalTaskPool.InstanceHolder.INSTANCE;
    }

    public GlobalTaskPool() {
        super(1, 1,
                10, TimeUnit.SECONDS, new LinkedBlockingQueue<Runnable>(), "AccountPicker-global-task-Pool");
    }
}

/*
 * Helpers for running work off the calling thread. They offer a timed blocking submit, a
 * one-thread pool whose threads set their own priority, and an async run whose result is posted
 * back through a Handler.
 */
package unnamed;

import android.os.Handler;

import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Future;
import java.util.concurrent.LinkedBlockingDeque;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

/**
 * 线程池辅助类
 */
class ExecutorUtils {
  /**
   * Waits up to timeout milliseconds. A timeout is rethrown as an InterruptedException without
   * cancelling the Future, so the callable may keep running. A failure inside the callable arrives
   * wrapped in a RuntimeException.
   */
  static <T> T submitWithTimeout(ExecutorService service, Callable<T> callable, int timeout) throws InterruptedException {
    Future<T> future = service.submit(callable);
    try {
      return future.get(timeout, TimeUnit.MILLISECONDS);
    } catch (ExecutionException e) {
      throw new RuntimeException(e);
    } catch (InterruptedException e) {
      throw e;
    } catch (TimeoutException e) {
      throw new InterruptedException("timeout");
    }
  }

  static ThreadPoolExecutor createNamedPool(String poolName, int priority, int timeout) {
    PriorityThreadFactory threadFactory = new PriorityThreadFactory(poolName, priority);
    // With zero core threads, at most one thread and an unbounded queue, tasks run one at a time
    // in submission order. The idle thread ends after timeout milliseconds. allowCoreThreadTimeOut
    // requires timeout to be positive.
    ThreadPoolExecutor poolExecutor = new ThreadPoolExecutor(0, 1, timeout, TimeUnit.MILLISECONDS, new LinkedBlockingDeque<Runnable>(), threadFactory);
    poolExecutor.allowCoreThreadTimeOut(true); // 允许核心线程超时
    return poolExecutor;
  }

  private static class PriorityThreadFactory implements ThreadFactory {
    private String name;
    private int priority;

    PriorityThreadFactory(String name, int priority) {
      this.name = name;
      this.priority = priority;
    }

    @Override
    public Thread newThread(Runnable runnable) {
      return new PriorityThread(runnable, name, priority);
    }

    private static class PriorityThread extends Thread {
      private final int priority;
      PriorityThread(Runnable runnable, String name, int priority) {
        super(runnable, name);
        this.priority = priority;
      }

      @Override public void run() {
        // setThreadPriority with one argument acts on the calling thread, so it runs here on the
        // pool thread itself, before the runnable starts.
        android.os.Process.setThreadPriority(priority);
        super.run();
      }
    }
  }

  static <T> void executeAsync(Executor executor, Callable<T> callable, ResultCallback<T> callback) {
    // The handler is fetched on the caller's thread; the callable runs on the executor, and the
    // callback runs wherever that handler posts.
    Handler handler = MainThreadHandler.getHandler();
    executor.execute(new CallbackRunnable<>(handler, callable, callback));
  }

  private static class CallbackRunnable<T> implements Runnable {
    private Callable<T> callable;
    private ResultCallback<T> callback;
    private Handler handler;

    CallbackRunnable(Handler handler, Callable<T> callable, ResultCallback<T> callback) {
      this.callable = callable;
      this.callback = callback;
      this.handler = handler;
    }

    @Override
    public void run() {
      T result = null;
      // A thrown exception is swallowed, so the callback then receives null, the same as from a
      // callable that returns null.
      try {
        result = callable.call();
      } catch (Exception e) {
        // ignore
      }
      ResultCallback<T> resultCallback = callback;
      T value = result;
      handler.post(new Runnable() {
        @Override public void run() {
          resultCallback.accept(value);
        }
      });
    }
  }
}

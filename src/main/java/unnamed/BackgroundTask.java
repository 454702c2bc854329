/*
 * Runs a subclass's doWork either on the calling thread or on the ExecutorService supplied through
 * Builder, reporting to a shared by0 monitor. execute calls prepareTask first. In async mode it
 * then records getTaskSize on the monitor and submits runTask; in sync mode it calls runTask
 * directly.
 */
package unnamed;

import java.io.IOException;
import java.util.concurrent.ExecutorService;

/**
 * 负责定义任务的执行逻辑，包括任务的准备、执行、取消检查和异常处理。
 *
 * <p>支持通过 {@link java.util.concurrent.ExecutorService} 异步执行任务，或直接在当前线程中同步执行任务。</p>
 *
 * @param <T> 任务参数的类型，指定了执行任务所需的参数类型
 */
public abstract class BackgroundTask<T> {

  /**
   * 监控器，用于跟踪任务的进度和状态
   */
  private final by0 progressMonitor;
  /**
   * 是否异步运行？
   */
  private final boolean runAsync;
  /**
   * 线程池
   */
  private final ExecutorService executorService;

  /**
   * Copies the three Builder values; the executor is used only when runAsync is true.
   */
  public BackgroundTask(Builder builder) {
    progressMonitor = builder.progressMonitor;
    runAsync = builder.runAsync;
    executorService = builder.executor;
  }

  /**
   * 运行任务
   *
   * @param param           参数
   * @param progressMonitor 追踪进度
   */
  private void runTask(T param, by0 progressMonitor) throws jw0 {
    try {
      doWork(param, progressMonitor);
      progressMonitor.a();
    } catch (jw0 ze) {
      progressMonitor.a(ze);
      throw ze;
    } catch (Exception e) {
      progressMonitor.a(e);
      throw new jw0(e);
    }
  }

  // 准备任务，重置监控器状态并开始任务
  private void prepareTask() {
    progressMonitor.b();
    progressMonitor.a(by0.b.BUSY);
    progressMonitor.a(getTaskType());
  }

  // 获取任务大小，子类实现这个方法以返回任务的总大小
  protected abstract long getTaskSize(T param) throws jw0;

  // 获取任务类型，子类实现这个方法以返回任务的类型
  protected abstract by0.c getTaskType();

  // 执行任务的具体逻辑，子类实现这个方法以定义任务的执行步骤
  protected abstract void doWork(T param, by0 progressMonitor) throws IOException;

  // 检查任务是否被取消，如果取消则抛出异常
  protected void checkCancelled() throws jw0 {
    // Subclasses call this inside doWork; the jw0 it throws passes through runTask's first catch
    // without being wrapped.
    if (progressMonitor.d()) {
      progressMonitor.a(by0.a.CANCELLED);
      progressMonitor.a(by0.b.READY);
      throw new jw0("Task cancelled",
          jw0.a.TASK_CANCELLED_EXCEPTION);
    }
  }

  /**
   * The busy check runs only in async mode, and only async mode calls getTaskSize. A synchronous
   * call never checks the monitor state, and it passes runTask's jw0 on to the caller.
   */
  public void execute(final T param) throws jw0 {
    // 检查任务是否以异步方式运行，并且当前监控器是否处于繁忙状态
    if (runAsync && by0.b.BUSY.equals(progressMonitor.c())) {
      // 如果监控器处于繁忙状态，抛出异常，表明操作无效
      throw new jw0("invalid operation - Zip4j is in busy state");
    }
    // 准备任务
    prepareTask();
    // 如果任务是异步执行
    if (runAsync) {
      // 获取任务大小
      long taskSize = getTaskSize(param);
      // 将任务大小设置到监控器中
      progressMonitor.a(taskSize);
      // 提交任务到执行器
      executorService.execute(new Runnable() {
        @Override
        public void run() {
          // Worker failures have already been passed to the monitor by runTask and do not reach
          // the thread that called execute. The finally shuts the executor down after this one
          // run, so it accepts no further tasks.
          try {
            runTask(param, progressMonitor);
          } catch (jw0 e) {

          } finally {
            // 关闭执行器，停止接受新任务
            executorService.shutdown();
          }
        }
      });
    } else {
      // 如果任务不是异步执行，则同步运行任务
      runTask(param, progressMonitor);
    }
  }

  /**
   * 用于构建 BackgroundTask 实例。
   */
  public static class Builder {

    /**
     * 监控器，用于跟踪任务的进度
     */
    private final by0 progressMonitor;

    /**
     * 表示任务是否应该异步执行
     */
    private final boolean runAsync;

    /**
     * 执行器，用于异步执行任务
     */
    private final ExecutorService executor;

    /**
     * 构造函数
     *
     * @param executor          线程池，用于执行任务
     * @param runAsync          是否异步执行任务
     * @param progressMonitor 用于监控任务进度
     */
    public Builder(ExecutorService executor, boolean runAsync, by0 progressMonitor) {
      this.executor = executor;
      this.runAsync = runAsync;
      this.progressMonitor = progressMonitor;
    }

  }
}

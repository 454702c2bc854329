/*
 * A BaseTask built either with BaseTask's no-argument constructor or with a given RxJava
 * Scheduler.
 */
package unnamed;

import rx.Scheduler;

public class DefaultSchedulerTask extends BaseTask {
  public DefaultSchedulerTask(RequestConfig2 moduleConfig) {}

  public DefaultSchedulerTask(RequestConfig2 moduleConfig, Scheduler scheduler) {
    super(scheduler);
  }
}

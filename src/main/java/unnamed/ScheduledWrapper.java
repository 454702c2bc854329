/*
 * Passes the given scheduler, or null when none is given, on to BaseTask.
 */
package unnamed;

import rx.Scheduler;

public class ScheduledWrapper<T, K> extends BaseTask {
  public ScheduledWrapper(Dao<T, K> dao) {
    this(dao, null);
  }

  public ScheduledWrapper(Dao<T, K> dao, Scheduler scheduler) {
    super(scheduler);
  }
}

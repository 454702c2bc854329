/*
 * Reuses Action subtypes: acquire returns a recycled object or calls create when the pool is
 * empty, and recycle drops objects once 20 are held.
 */
package unnamed;

import java.util.Queue;

abstract class ObjectPool<T extends Action> {

  private static final int MAX_POOL_SIZE = 20;

  private final Queue<T> pool = Util.createQueue(MAX_POOL_SIZE);

  abstract T create();

  public void recycle(final T trashObj) {
    if (pool.size() < MAX_POOL_SIZE) {
      pool.offer(trashObj);
    }
  }

  T acquire() {
    final Action cached = pool.poll();

    return cached == null ? create() : (T) cached;
  }
}

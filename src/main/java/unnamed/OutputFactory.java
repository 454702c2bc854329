/*
 * createIndexed wraps the given LinkedNodes and capacity in a new BoundedPool.
 */
package unnamed;

public class OutputFactory {
  public static <T extends ValueHolder2<T>> Copyable<T> createIndexed(LinkedNodes<T> input, int capacity) {
    return new BoundedPool<T>(input, capacity);
  }
}

/*
 * Exposes the base class's asIterable, which turns a Traversable into an Iterable.
 */
package unnamed;

public final class IterableViews extends IterableViewsBase {
  
  
  public static <T> Iterable<T> asIterable(Traversable<? extends T> traversable) {
    return IterableViewsBase.asIterable(traversable);
  }
}

/*
 * Reads the backing array of a CopyOnWriteArrayList directly through Unsafe, with a field offset
 * resolved once at class load, and wraps it in a spliterator.
 */
package unnamed;

import java.util.concurrent.CopyOnWriteArrayList;

import sun.misc.Unsafe;

@SuppressWarnings("restriction")
final class CowArrayAccess {
  private static final Unsafe unsafe = UnsafeHolder.UNSAFE;
  private static final long arrayOffset =
      fieldOffset(SpliteratorSupport.hasElementsField ? "elements" : "array", true);

  /**
   * A missing optional "elements" field falls back to "array" only when hasElementsField is set
   * and isAlternateRuntime is not. Any other failure becomes an Error.
   */
  static long fieldOffset(String field, boolean optional) {
    try {
      Class<?> clazz = CopyOnWriteArrayList.class;
      return unsafe.objectFieldOffset(clazz.getDeclaredField(field));
    } catch (Exception ex) {
      if (!optional
          || !(ex instanceof NoSuchFieldException)
          || !SpliteratorSupport.hasElementsField
          || SpliteratorSupport.isAlternateRuntime) {
        throw new Error(ex);
      }
      // Fall back to the "array" field when "elements" is missing.
      return fieldOffset("array", false);
    }
  }

  @SuppressWarnings("unchecked")
  static <T> Object[] getArray(CopyOnWriteArrayList<T> list) {
    return (Object[]) unsafe.getObject(list, arrayOffset);
  }

  static <T> ObjectSpliterator<T> arrayQueue(CopyOnWriteArrayList<T> list) {
    // IMMUTABLE | ORDERED
    return SpliteratorSupport.arraySpliterator(getArray(list), 1040);
  }

}

package unnamed;

/**
 * Maps a value to a primitive double.
 */
public interface DoubleMapper<T> {
  /**
   * Returns the mapped value as a primitive double.
   */
  double applyAsDouble(T value);
}

/*
 * Shared sink that casts its object to double[] and passes it with the value to
 * DoubleStreamOps.access$2900.
 */
package unnamed;

final class DoubleArrayAdder implements ObjDoubleSink {
  private static final DoubleArrayAdder INSTANCE = new DoubleArrayAdder();

  private DoubleArrayAdder() {}

  public static ObjDoubleSink getInstance() {
    return INSTANCE;
  }

  @Override public void accept(Object array, double value) {
    DoubleStreamOps.access$2900((double[]) array, value);
  }
}

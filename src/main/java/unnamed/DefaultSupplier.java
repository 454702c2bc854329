package unnamed;

/**
 * Singleton supplier backed by {@link DoublePipeline}.
 */
final class DefaultSupplier implements ObjectSupplier {
  /**
   * Created once when the class loads; every caller shares it.
   */
  private static final DefaultSupplier INSTANCE = new DefaultSupplier();

  /** private constructor */
  private DefaultSupplier() {
  }

  public static ObjectSupplier getInstance() {
    return INSTANCE;
  }

  @Override
  public Object get() {
    // Each call delegates to DoublePipeline; the instance holds no state.
    return DoublePipeline.access$3100();
  }
}

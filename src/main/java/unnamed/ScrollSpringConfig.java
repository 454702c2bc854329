/*
 * Holds tuning values in public mutable fields. The constructor copies its arguments except count,
 * because maxCount becomes 32 on KitKat or later. It never sets minCount or maxSize, which keep
 * their initializers. DEFAULT_ALIAS refers to the same object as DEFAULT.
 */
package unnamed;

import android.os.Build;

public class ScrollSpringConfig {

  public final static ScrollSpringConfig DEFAULT = new ScrollSpringConfig(16, 0.3f, 0, 50, 0.01f);
  public final static ScrollSpringConfig DEFAULT_ALIAS;

  public int maxCount = 16;
  public float factor = 0.3f;
  public long timeoutMs = 0;
  public float tolerance = 0.01f;

  public int minCount = 0;
  public int sizeLimit = 20;
  public int maxSize = 150;

  static {
    new ScrollSpringConfig(16, 0.5f, -1, 50, 0.005f);
    DEFAULT_ALIAS = DEFAULT;
  }

  public ScrollSpringConfig(int count, float ratio, long timeout, int sizeLimit, float tolerance) {
    maxCount = count;
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
      maxCount = 32;
    }
    factor = ratio;
    timeoutMs = timeout;
    this.sizeLimit = sizeLimit;
    this.tolerance = tolerance;
  }
}

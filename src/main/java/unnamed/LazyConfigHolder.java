/*
 * Lazily builds one PinnedHashes instance with double-checked locking. The volatile field lets
 * threads that skip the lock see the fully created instance, and the second null check stops two
 * threads from both creating it.
 */
package unnamed;

public class LazyConfigHolder {
  private static volatile PinnedHashes instance;
  private static final Object LOCK = new Object();

  public static PinnedHashes get() {
    if (instance == null) {
      synchronized (LOCK) {
        if (instance == null) {
          instance = PinnedHashes.create(
              "be27fe72974b6dc0573994f416724564b030a9d45785d0532fb8a19e2fad74f9",
              "8bd7eafd5fe9afed5dd3a3f1548492ba8b6fbb79ca594dcc22aceb51e914667d",
              "a877eba1e55280656a1fc3c7e51d02cbc841b7a3b1f04d0079606b6726181f6f",
              "ed443ee1f2c363dee48299df94aefdbcf601608984806069130277a43b93d1df"
          );
        }
      }
    }
    return instance;
  }
}

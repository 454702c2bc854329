/*
 * Contract for objects that attach to an account-aware fragment, handle a typed result and detach
 * again.
 */
package unnamed;

import androidx.fragment.app.Fragment;

public interface FragmentResultListener<T> {
  void register(AccountAwareFragment accountAwareFragment);

  boolean handleResult(Fragment fragment, int i, T obj);

  void unregister(AccountAwareFragment accountAwareFragment);
}

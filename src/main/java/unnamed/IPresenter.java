package unnamed;

import androidx.lifecycle.LifecycleObserver;

/**
 * A presenter: it is added as an observer of the lifecycle of the screen it works for.
 */
public interface IPresenter extends LifecycleObserver {
}

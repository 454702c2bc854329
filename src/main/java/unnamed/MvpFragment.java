package unnamed;

import android.os.Bundle;

import com.huawei.cloudtwopizza.storm.digixtalk.base.mvp.presenter.ProxyPresenter;

/**
 * Fragment with a presenter: the presenter made by createPresenter is attached to this fragment's
 * request callbacks and lifecycle on create and detached on destroy.
 *
 * @param <P> presenter type
 */
public abstract class MvpFragment<P extends ProxyPresenter> extends AccountAwareFragment
        implements RequestCallback<Object> {
    protected P presenter;

    /**
     * May return null for a fragment that sends no requests.
     */
    protected abstract P createPresenter();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        presenter = createPresenter();
        if (presenter != null) {
            presenter.attach(this);
            getLifecycle().addObserver(presenter);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (presenter != null) {
            presenter.detach();
        }
    }

    @Override
    public void onSuccess(String action, Object data) {
    }
}

package unnamed;

import android.os.Bundle;

import com.huawei.cloudtwopizza.storm.digixtalk.base.mvp.presenter.ProxyPresenter;
import com.huawei.cloudtwopizza.storm.foundation.view.LoadingDialog;

/**
 * Fragment with a presenter: the presenter made by createPresenter is attached to this fragment's
 * request callbacks and lifecycle on create and detached on destroy.
 *
 * @param <P> presenter type
 */
public abstract class MvpFragment<P extends ProxyPresenter> extends AccountAwareFragment
        implements RequestCallback<Object> {
    protected P presenter;

    private LoadingDialog loadingDialog;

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

    /**
     * Shows the one loading dialog of this fragment with the given text; not while detached.
     */
    protected void showLoadingDialog(String text) {
        if (getContext() == null) {
            return;
        }
        if (loadingDialog == null) {
            loadingDialog = LoadingDialog.create(getContext());
            loadingDialog.setCancelable(false);
        }
        loadingDialog.setMessage(text);
        if (!loadingDialog.isShowing()) {
            loadingDialog.show();
        }
    }

    protected void dismissLoadingDialog() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        dismissLoadingDialog();
        if (presenter != null) {
            presenter.detach();
        }
    }

    /**
     * Every finished request dismisses the loading dialog, whether it succeeded or failed.
     */
    @Override
    public void onSuccess(String action, Object data) {
        dismissLoadingDialog();
    }

    @Override
    public void onFailure(String action, int code, Object data, String message) {
        dismissLoadingDialog();
    }

    @Override
    public void onError(String action, Throwable throwable) {
        dismissLoadingDialog();
    }
}

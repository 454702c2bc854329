/*
 * Gives a fragment an optional hint view and a refresh trigger. initView looks both up by id and
 * wires the refresh view's click to createClickListener. hideHint and showHint switch the hint
 * between GONE and VISIBLE, and do nothing when the layout has no hint view.
 */
package unnamed;

import android.view.View;

import com.huawei.cloudtwopizza.storm.digixtalk.R;
import com.huawei.cloudtwopizza.storm.digixtalk.base.mvp.presenter.ProxyPresenter;

public abstract class BaseHintFragment<T extends ProxyPresenter> extends BaseFragment<T> {

    private View hintView;
    private View refreshView;

    protected void hideHint() {
        if (hintView != null) {
            hintView.setVisibility(View.GONE);
        }
    }

    protected void showHint() {
        if (hintView != null) {
            hintView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void initView() {
        hintView = findView(R.id.ll_hint);
        refreshView = findView(R.id.tv_refresh);
        if (refreshView != null) {
            refreshView.setOnClickListener(createClickListener());
        }
    }
}

/*
 * Hosts a subclass's content layout inside a container of the shared base dialog layout and sizes
 * it by screen orientation. onCreateView lets the parent inflate the root, then finds the
 * container, applies width and gravity, and inflates getContentLayoutId into it.
 * onConfigurationChanged reapplies the sizing. The gravity chosen through showAtGravity is stored
 * before show so that it is in place when the view is built.
 */
package com.huawei.cloudtwopizza.storm.digixtalk.base.dialog;

import android.content.res.Configuration;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.fragment.app.FragmentManager;

import com.huawei.cloudtwopizza.storm.digixtalk.R;
import com.huawei.cloudtwopizza.storm.digixtalk.base.mvp.presenter.ProxyPresenter;
import unnamed.AppContext;

public abstract class BaseAlertDialog<T extends ProxyPresenter> extends BaseDialogFragment<T> {
    private static final String TAG2 = "BaseAlertDialog";

    /**
     * Vertical gravity used in portrait; showAtGravity sets it and onDestroyView resets it to
     * BOTTOM.
     */
    private int gravity;
    private ViewGroup container;

    // Landscape: half the screen width, centered. Portrait: full width at the requested gravity.
    private void updateLayoutParams() {
        if (null == container) {
            return;
        }
        // The cast assumes the container sits in a FrameLayout. Example: a landscape screen 2000
        // px wide gives a centered container 1000 px wide.
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) this.container.getLayoutParams();
        int orientation = this.getResources().getConfiguration().orientation;
        if (Configuration.ORIENTATION_LANDSCAPE == orientation) {
            int screenWidth = AppContext.getScreenWidth();
            params.width = screenWidth / 2;
            params.gravity = Gravity.CENTER;
        } else {
            params.width = ViewGroup.LayoutParams.MATCH_PARENT;
            params.gravity = Gravity.CENTER_HORIZONTAL | gravity;
        }
        this.container.setLayoutParams(params);
    }

    private void inflateContent(LayoutInflater inflater) {
        this.container = this.findView(R.id.configuration_container);
        this.updateLayoutParams();

        // attachToRoot is true, so the content becomes a child of the container and the returned
        // view is not needed.
        inflater.inflate(this.getContentLayoutId(), container, true);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        this.updateLayoutParams();
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
        // super must run first, because it inflates the root view that findView searches inside
        // inflateContent.
        View view = super.onCreateView(inflater, container, savedInstanceState);
        this.inflateContent(inflater);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        this.gravity = Gravity.BOTTOM;
    }

    protected abstract int getContentLayoutId();

    @Override
    protected final int getLayoutId() {
        return R.layout.fragment_base_dialog;
    }

    public void showDialog(FragmentManager fragmentManager) {
        this.showAtGravity(fragmentManager, Gravity.BOTTOM);
    }

    public void showAtGravity(FragmentManager fragmentManager, int gravity) {
        this.gravity = gravity;
        super.show(fragmentManager, TAG2);
    }

    @Override
    protected T createPresenter() {
        // No presenter is created, so the parent skips its attach and detach calls for these
        // dialogs.
        return null;
    }
}

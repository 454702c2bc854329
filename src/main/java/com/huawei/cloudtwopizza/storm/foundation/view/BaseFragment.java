package com.huawei.cloudtwopizza.storm.foundation.view;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.huawei.secure.android.common.intent.SafeIntent;

import unnamed.LogManager;

public abstract class BaseFragment extends Fragment {
    private static final String TAG = BaseFragment.class.getSimpleName();
    private FragmentDelegate delegate;

    protected abstract View createContentView();

    protected void initViews() {
    }

    protected void initData() {
    }

    /**
     * Created lazily. After I0 clears it, the next call builds a new FragmentDelegate, and earlier
     * delegate state is lost.
     */
    protected FragmentDelegate getDelegate() {
        if (delegate == null) {
            delegate = new FragmentDelegate(this);
        }

        return delegate;
    }

    public boolean isLoaded() {
        return getDelegate().isLoaded();
    }

    @Override
    public void k(boolean isVisibleToUser) {
        super.k(isVisibleToUser);
        getDelegate().setUserVisibleHint(isVisibleToUser);
    }

    @Override
    public void t(boolean hidden) {
        super.t(hidden);
        getDelegate().onHiddenChanged(hidden);
    }

    /**
     * The delegate gets onDestroyView before it is cleared. Clearing first would make getDelegate
     * build a new delegate and send the call there.
     */
    @Override
    public void I0() {
        super.I0();
        getDelegate().onDestroyView();
        delegate = null;
    }

    @Override
    public void M0() {
        super.M0();
        getDelegate().onResume();
    }

    @Override
    public void N0() {
        super.N0();
        getDelegate().onPause();
    }

    /**
     * The result data is wrapped in SafeIntent. Any exception is logged and swallowed, so it never
     * reaches the caller.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        try {
            super.onActivityResult(requestCode, resultCode, new SafeIntent(data));
        } catch (Exception e) {
            LogManager.error(TAG, "onActivityResult exception : ", e);
        }
    }

    /**
     * Each start method wraps the intent in SafeIntent and logs any failure instead of rethrowing.
     * The caller gets no sign that the launch failed.
     */
    @Override
    public void startActivity(Intent intent) {
        try {
            super.startActivity(new SafeIntent(intent));
        } catch (Exception e) {
            LogManager.error(TAG, "startActivity: ", e);
        }
    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode) {
        try {
            super.startActivityForResult(new SafeIntent(intent), requestCode);
        } catch (Exception e) {
            LogManager.error(TAG, "startActivityForResult exception : ", e);
        }
    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode, Bundle options) {
        try {
            super.startActivityForResult(new SafeIntent(intent), requestCode, options);
        } catch (Exception e) {
            LogManager.error(TAG, "startActivityForResult exception : ", e);
        }
    }

    @Override
    public void startActivity(Intent intent, Bundle options) {
        try {
            super.startActivity(new SafeIntent(intent), options);
        } catch (Exception e) {
            LogManager.error(TAG, "startActivity: ", e);
        }
    }

    @Override
    public void e(Bundle savedInstanceState) {
        super.e(savedInstanceState);
        getDelegate().onCreate(savedInstanceState);
    }

}

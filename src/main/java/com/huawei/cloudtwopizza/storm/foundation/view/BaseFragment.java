/*
 * A base fragment that forwards create, resume, pause, visibility-hint, hidden and
 * view-destruction callbacks to a lazily built FragmentLifecycleHelper. The helper receives
 * initData and initViews as callbacks and decides when to run them. Subclasses supply the content
 * view and may override the two init hooks. Every activity launch and incoming result is wrapped
 * in a SafeIntent, and exceptions from these calls are logged rather than propagated.
 */
package com.huawei.cloudtwopizza.storm.foundation.view;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.huawei.secure.android.common.intent.SafeIntent;

import unnamed.LogManager;

public abstract class BaseFragment extends Fragment {
    private static final String TAG = BaseFragment.class.getSimpleName();
    private FragmentLifecycleHelper delegate;

    protected abstract View createContentView();

    protected void initViews() {
    }

    protected void initData() {
    }

    /**
     * Created lazily. After onDestroyView clears it, the next call builds a new helper, and earlier
     * state is lost. Becoming visible runs initData, becoming invisible runs initViews.
     */
    protected FragmentLifecycleHelper getDelegate() {
        if (delegate == null) {
            delegate = new FragmentLifecycleHelper(this::initData, this::initViews);
        }

        return delegate;
    }

    /**
     * This call goes through getDelegate, so it can build a new helper as a side effect, for
     * example after onDestroyView.
     */
    public boolean isLoaded() {
        return getDelegate().isReady();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        getDelegate().setUserVisibleHint(isVisibleToUser);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        getDelegate().onHiddenChanged(hidden);
    }

    @Override
    public void onDestroyView() {
        // The current helper is told about view destruction before the reference is cleared.
        // Clearing it first would hand the notification to a freshly built helper instead.
        super.onDestroyView();
        getDelegate().onDestroyView();
        delegate = null;
    }

    @Override
    public void onResume() {
        super.onResume();
        getDelegate().onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        getDelegate().onPause();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The result intent is wrapped before the superclass dispatches it. Any exception during
        // dispatch is logged, and that result is dropped.
        try {
            super.onActivityResult(requestCode, resultCode, new SafeIntent(data));
        } catch (Exception e) {
            LogManager.error(TAG, "onActivityResult exception : ", e);
        }
    }

    @Override
    public void startActivity(Intent intent) {
        // Launch failures, such as no matching activity, are logged and swallowed, so callers get
        // no signal that nothing started. The other three launch overloads behave the same way.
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
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The helper receives the saved state only after the superclass has handled onCreate.
        getDelegate().onCreate(savedInstanceState);
    }

}

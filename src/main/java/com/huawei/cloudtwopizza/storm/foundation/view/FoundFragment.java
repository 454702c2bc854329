package com.huawei.cloudtwopizza.storm.foundation.view;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.CallSuper;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.huawei.cloudtwopizza.storm.foundation.R;
import com.huawei.cloudtwopizza.storm.foundation.mvp.view.FragmentView;

/**
 * A generic base fragment. Features:
 * <ul>
 * <li>{@link AlertDialog} wrapper.</li>
 * <li>Keep tracks of the fragment's alive status.</li>
 * </ul>
 *
 */
public abstract class FoundFragment extends Fragment implements FragmentView, DialogInterface.OnCancelListener {

    /**
     * Root view of this fragment.
     */
    private ViewGroup rootView;
    /**
     * Created lazily by getLifecycleHelper; always go through that accessor, since callbacks such
     * as setUserVisibleHint can arrive before onCreate.
     */
    private FragmentLifecycleHelper lifecycleHelper;
    boolean alive;
    private AlertDialog dialog;

    public ViewGroup getRootView() {
        return rootView;
    }

    public void dismissDialog() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    public boolean isAlive() {
        return alive;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
    }

    /**
     * Creates the view of this fragment. The returned view is kept as {@linkplain #rootView}, so it has to be a
     * {@linkplain ViewGroup}.
     *
     * @param inflater
     *            The LayoutInflater object that can be used to inflate any views in the fragment,
     * @param container
     *            If non-null, this is the parent view that the fragment's UI should be attached to. The fragment should
     *            not add the view itself, but this can be used to generate the LayoutParams of the view.
     * @param savedInstanceState
     *            If non-null, this fragment is being re-constructed from a previous saved state as given here.
     * @return the created {@linkplain ViewGroup} of this fragment.
     * @see {@linkplain Fragment#onCreateView(LayoutInflater, ViewGroup, Bundle)}
     */
    public abstract View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState);

    /**
     * Returns the helper that handles the common logic of the different lifecycle phases, creating it on first use.
     *
     * @return a non-null {@linkplain FragmentLifecycleHelper} instance.
     */
    protected FragmentLifecycleHelper getLifecycleHelper() {
        if (lifecycleHelper == null) {
            // The app's fragments load in onInvisible once they are shown and stop loading in
            // onVisible once they are hidden, so the helper's show action is onInvisible.
            lifecycleHelper = new FragmentLifecycleHelper(this::onInvisible, this::onVisible);
        }
        return lifecycleHelper;
    }

    public final boolean isReady() {
        return getLifecycleHelper().isReady();
    }

    public void showDialog(CharSequence message, boolean cancelable) {
        dismissDialog();
        // A dialog is created only while a context is available, then reused for later calls.
        if (dialog == null && getContext() != null) {
            dialog = LoadingDialog.create(getContext());
        }
        if (dialog == null) {
            return;
        }
        dialog.setMessage(message);
        dialog.setCancelable(cancelable);
        dialog.setOnCancelListener(this);
        dialog.show();
    }

    @Override
    public void onRequestFinished(String caller) {
        this.dismissDialog();
    }

    public void showLongToast(String msg) {
        Toast.makeText(getContext(), msg, Toast.LENGTH_LONG).show();
    }

    public void showShortToast(String msg) {
        Toast.makeText(getContext(), msg, Toast.LENGTH_SHORT).show();
    }

    @CallSuper
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Setup callbacks notify the helper after super; teardown callbacks (onPause, onDestroy)
        // notify it before super.
        getLifecycleHelper().onCreate(savedInstanceState);
    }

    @Nullable
    @CallSuper
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // alive follows the view's lifetime, not the fragment's: set here and cleared in
        // onDestroyView.
        alive = true;
        // createView must return a ViewGroup or this cast throws ClassCastException; a null return
        // leaves rootView null.
        rootView = (ViewGroup) createView(inflater, container, savedInstanceState);
        return rootView;
    }

    @CallSuper
    @Override
    public void onDestroy() {
        getLifecycleHelper().onDestroy();
        super.onDestroy();
    }

    @CallSuper
    @Override
    public void onDestroyView() {
        // The dialog is closed and rootView released before super, so the fragment instance keeps
        // no reference to a destroyed view hierarchy.
        this.dismissDialog();
        this.alive = false;
        this.rootView = null;
        super.onDestroyView();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Hidden-state changes are forwarded so the helper can track visibility for fragments
        // shown or hidden by a transaction.
        getLifecycleHelper().onHiddenChanged(hidden);
    }

    @CallSuper
    @Override
    public void onPause() {
        getLifecycleHelper().onPause();
        super.onPause();
    }

    @CallSuper
    @Override
    public void onResume() {
        super.onResume();
        getLifecycleHelper().onResume();
    }

    @CallSuper
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        getLifecycleHelper().onSaveInstanceState(outState);
    }

    @CallSuper
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Visibility hints are forwarded as well, covering fragments inside pagers.
        getLifecycleHelper().setUserVisibleHint(isVisibleToUser);
    }

    @Override
    public void onServerErrorDialog(String code, String msg, boolean fromInterface) {
        // A null or empty message shows nothing; fromInterface decides whether the dialog can be
        // cancelled.
        if (TextUtils.isEmpty(msg)) {
            return;
        }
        showDialog(msg, fromInterface);
    }

    @Override
    public void onServerErrorToast(String code, String msg, boolean fromInterface, boolean toastOut) {
        // With fromInterface true the generic text always wins; otherwise msg is used unless
        // empty. Nothing is shown unless toastOut is true.
        String toastMsg = getString(R.string.server_mistake_toast);
        if (!fromInterface) {
            toastMsg = TextUtils.isEmpty(msg) ? getString(R.string.server_mistake_toast) : msg;
        }
        if (toastOut) {
            showShortToast(toastMsg);
        }
    }

    /**
     * Hook for subclasses; does nothing by default.
     */
    public void onVisible() {
    }

    /**
     * Hook for subclasses; does nothing by default.
     */
    public void onInvisible() {
    }

}

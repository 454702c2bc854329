/*
 * Adds a presenter and a blocking loading dialog to the base fragment. The presenter is built in
 * the constructor, attached once the root view exists and detached when it is destroyed. Presenter
 * callbacks open the dialog on onStart with a message and close it on success, failure or error.
 */
package com.huawei.cloudtwopizza.storm.digixtalk.base.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.huawei.cloudtwopizza.storm.digixtalk.base.mvp.presenter.ProxyPresenter;
import com.huawei.cloudtwopizza.storm.foundation.mvp.view.PresenterView;
import com.huawei.cloudtwopizza.storm.foundation.view.LoadingDialog;

/**
 * Base presenter fragment
 *
 */
public abstract class BasePresenterFragment<T extends ProxyPresenter> extends BaseFragment implements PresenterView
{
    /**
     * Presenter
     */
    protected T presenter;

    private AlertDialog dialog;

    /**
     * createPresenter runs before any subclass field initializers, so an override must not rely on
     * its own instance fields; a null result is tolerated by attach and detach.
     */
    public BasePresenterFragment()
    {
        presenter = createPresenter();
    }

    /**
     * Create Presenter object
     *
     * @return the object
     */
    protected abstract T createPresenter();

    /**
     * Dismiss Dialogs
     */
    protected void dismissDialog()
    {
        // Can be called when no dialog was ever created; the dialog object is kept for reuse, not
        // cleared.
        if (dialog != null && dialog.isShowing())
        {
            dialog.dismiss();
        }
    }

    @Override
    public void onStart(String method, String message)
    {
        if (message == null)
        {
            return;
        }
        showDialog(message);
    }

    /**
     * Show the given dialog
     *
     * @param message the dialog message
     */
    protected void showDialog(String message)
    {
        // Dismisses first, so if the activity is gone or finishing the method returns with nothing
        // showing.
        dismissDialog();
        Activity activity = getActivity();
        if (activity == null || activity.isFinishing())
        {
            return;
        }
        if (dialog == null)
        {
            // Created once per fragment and reused; not cancelable, so only the dismiss calls
            // close it.
            dialog = LoadingDialog.create(activity);
            dialog.setCancelable(false);
        }
        dialog.setMessage(message);
        if (!dialog.isShowing())
        {
            dialog.show();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        // The super call inflates the root view and registers for login events before the
        // presenter is attached.
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // for presenter
        if (presenter != null)
        {
            presenter.attach(this);
        }
        return view;
    }

    @Override
    public void onDestroyView()
    {
        super.onDestroyView();
        // for presenter
        if (presenter != null)
        {
            presenter.detach();
        }
        dismissDialog();
    }

    /**
     * Overrides of these callbacks should call super so the dialog opened in onStart is closed.
     */
    @Override
    public void onSuccess(String method, Object data)
    {
        dismissDialog();
    }

    @Override
    public void onFailure(String method, int code, Object data, String message)
    {
        dismissDialog();
    }

    @Override
    public void onError(String method, Throwable throwable)
    {
        dismissDialog();
    }
}

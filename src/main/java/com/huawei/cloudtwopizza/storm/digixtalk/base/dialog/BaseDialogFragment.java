/*
 * Base DialogFragment that inflates its own root layout and manages cancellation, background
 * colour and the presenter lifecycle for subclasses. onCreateView installs back-key and dismiss
 * listeners on the dialog, attaches the presenter, inflates getLayoutId and makes taps on the root
 * dismiss when cancelable. onDestroyView detaches the presenter and clears the root, so findView
 * returns null outside that span. The show variants log failures instead of throwing.
 */
package com.huawei.cloudtwopizza.storm.digixtalk.base.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.huawei.cloudtwopizza.storm.digixtalk.R;
import com.huawei.cloudtwopizza.storm.digixtalk.common.utils.StatusBarUtils;
import com.huawei.cloudtwopizza.storm.digixtalk.core.host.DialogHost;
import com.huawei.cloudtwopizza.storm.digixtalk.base.mvp.presenter.ProxyPresenter;
import com.huawei.cloudtwopizza.storm.foundation.log.Logger2;
import com.huawei.cloudtwopizza.storm.foundation.mvp.view.PresenterView;
import unnamed.ResourceUtils;
import unnamed.SafeClickWrapper;

public abstract class BaseDialogFragment<T extends ProxyPresenter> extends DialogFragment
        implements View.OnClickListener,
        PresenterView,
        DialogInterface.OnDismissListener {
    private static final String TAG = "BaseDialogFragment";
    protected T presenter;
    private View rootView;
    private DialogHost host;
    /**
     * Checked by the back-key handler and the root click listener; setCancelable only updates this
     * flag.
     */
    private boolean mCancelable = true;
    /**
     * Remembered so that a colour set before the view exists is applied in onCreateView; it is
     * reset to the resource default in onDestroyView.
     */
    private int backgroundColor = ResourceUtils.getColor(R.color.dialog_fragment_background);

    public BaseDialogFragment() {
        // createPresenter runs inside this constructor, before subclass field initializers, so it
        // cannot see values that subclass fields or constructors set.
        this.presenter = this.createPresenter();
    }

    private void bindDialogListeners() {
        Dialog dialog = this.getDialog();
        if (null == dialog) {
            return;
        }
        // The back key is always consumed; the dialog is dismissed only when cancelable, so a
        // non-cancelable dialog ignores back.
        this.getDialog().setOnKeyListener((dialogInterface, keyCode, event) -> {
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                if (mCancelable) {
                    dismiss();
                }
                return true;
            }
            return false;
        });
        dialog.setOnDismissListener(this);
    }

    public View.OnClickListener createClickListener() {
        return new SafeClickWrapper(this);
    }

    protected final <E extends View> E findView(int id) {
        return null == this.rootView ? null : this.rootView.findViewById(id);
    }


    public void setBackgroundColorCompat(int color) {
        this.backgroundColor = color;
        if (null != this.rootView) {
            this.rootView.setBackgroundColor(this.backgroundColor);
        }

        Dialog dialog = this.getDialog();
        if (null == dialog) {
            return;
        }
        Window window = dialog.getWindow();
        if (null == window) {
            return;
        }
        if (null == window.getDecorView()) {
            return;
        }
        window.setStatusBarColor(this.backgroundColor);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof DialogHost) {
            this.host = (DialogHost) context;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Style 2 is DialogFragment.STYLE_NO_FRAME, so the window shows only this fragment's
        // layout with the given theme.
        this.setStyle(2, R.style.AppDialog_Translucent);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // DialogFragment creates the dialog before calling onCreateView, so the listeners can be
        // installed here; without a dialog the step is skipped.
        this.bindDialogListeners();
        if (null != this.presenter) {
            this.presenter.attach(this);
        }

        this.rootView = inflater.inflate(this.getLayoutId(), container, false);
        // Taps on the root that no child consumes dismiss the dialog when it is cancelable.
        this.rootView.setOnClickListener((view) -> {
            if (mCancelable) {
                dismiss();
            }
        });
        if (StatusBarUtils.isSupported()) {
            StatusBarUtils.adjustForStatusBar(this.rootView, 0);
        }
        // Applied after rootView is assigned, so both the root background and the status bar
        // colour receive the remembered colour.
        this.setBackgroundColorCompat(this.backgroundColor);
        return this.rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (null != this.presenter) {
            this.presenter.detach();
        }
        // Resetting the colour and root view means a reused instance starts from defaults, and
        // findView returns null until the next onCreateView.
        this.backgroundColor = ResourceUtils.getColor(R.color.dialog_fragment_background);
        this.rootView = null;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        this.host = null;
    }

    @Override
    public void onClick(View view) {
    }

    @Override
    public void onSuccess(String method, Object data) {
    }

    @Override
    public void onDismiss(DialogInterface dialogInterface) {
        super.onDismiss(dialogInterface);
    }

    @Override
    public void setCancelable(boolean cancelable) {
        this.mCancelable = cancelable;
    }

    /**
     * Display the dialog
     *
     * @param manager FragmentManager
     * @param tag     tag
     */
    @Override
    public void show(FragmentManager manager, String tag) {
        // Showing can throw, for example when the host's state is already saved; the error is
        // logged and the dialog is not shown.
        try {
            super.show(manager, tag);
        } catch (Exception e) {
            Logger2.getInstance().error(TAG, "show:FragmentManager", e);
        }
    }

    @Override
    public void showNow(FragmentManager manager, String tag) {
        try {
            super.showNow(manager, tag);
        } catch (Exception e) {
            Logger2.getInstance().error(TAG, "showNow:FragmentManager", e);
        }
    }

    @Override
    public int show(FragmentTransaction transaction, String tag) {
        try {
            return super.show(transaction, tag);
        } catch (Exception e) {
            Logger2.getInstance().error(TAG, "show:FragmentTransaction", e);
            // -1 signals failure in place of the commit identifier that super.show returns.
            return -1;
        }
    }

    protected abstract T createPresenter();

    protected abstract int getLayoutId();
}

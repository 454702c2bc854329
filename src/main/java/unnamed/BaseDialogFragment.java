/*
 * Base dialog fragment that inflates a subclass layout and ties a presenter to the view's
 * lifetime. It handles dismissal on a back key press or a tap on the root view, gated by one
 * cancelable flag. It colors the root background and the status bar, and forwards events to the
 * host when the host implements FragmentResultListener. Lifecycle order matters: onAttach captures
 * the listener, onCreateView attaches the presenter and applies the bar color, onDestroyView
 * detaches it and resets the color, and onDetach drops the listener.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.annotation.IdRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import com.huawei.cloudtwopizza.storm.digixtalk.R;
import com.huawei.cloudtwopizza.storm.digixtalk.base.mvp.presenter.ProxyPresenter;
import com.huawei.cloudtwopizza.storm.digixtalk.common.utils.ImageFilterUtil;

/**
 * Base class of the app's dialogs.
 *
 */
public abstract class BaseDialogFragment<T extends ProxyPresenter> extends DialogFragment implements
    View.OnClickListener, RequestCallback, DialogInterface.OnDismissListener {
    private static final String TAG = BaseDialogFragment.class.getSimpleName();

    /**
     * Set only when the attaching context implements FragmentResultListener, and cleared in
     * onDetach; while null, dispatchEvent returns false.
     */
    private FragmentResultListener listener;
    private View contentView;
    /**
     * One flag gates both the root-view tap and the back key; it is separate from DialogFragment's
     * own cancelable setting.
     */
    private boolean cancelable = true;
    /**
     * The default is restored in onDestroyView, so each new view starts from it.
     */
    private int statusBarColor = ResourceUtils.getColor(R.color.dialog_top_transparent);
    /**
     * Runs during superclass field initialization, before any subclass field initializers or
     * constructor body, so createPresenter must not rely on subclass fields; it may return null,
     * which every use checks.
     */
    protected T presenter = createPresenter();

    /**
     * The style must be set here in onCreate, before the dialog is created, to take effect.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_FRAME, R.style.shareDialog);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull final LayoutInflater inflater,
        @Nullable final ViewGroup container,
        @Nullable final Bundle savedInstanceState) {
        // Skipped silently if getDialog() returns null at this point.
        setupDialogListeners();
        // Attached on each view creation and detached in onDestroyView, so the attach and detach
        // calls stay paired across view recreation.
        if (null != presenter) {
            presenter.attach(this);
        }

        contentView = inflater.inflate(getLayoutId(), container, false);

        // Only clicks that reach the root view itself land here, so a child that handles its own
        // click does not dismiss the dialog.
        contentView.setOnClickListener(v -> {
            if (cancelable) {
                dismiss();
            }
        });

        // A saturation of 0 renders the whole content in grayscale whenever the filter is on.
        if (ImageFilterUtil.isFilterEnabled()) {
            ImageFilterUtil.applyViewSaturation(contentView, 0);
        }

        // Reapplies the stored color to the new view and window; on a fresh view this is the
        // transparent default restored by onDestroyView.
        applyBarColor(statusBarColor);
        return contentView;
    }

    @Override
    public void onAttach(final Context context) {
        super.onAttach(context);
        // A host that does not implement the interface leaves listener null, so events are simply
        // not delivered.
        if (context instanceof FragmentResultListener) {
            this.listener = (FragmentResultListener) context;
        }
    }

    /**
     * 显示对话框.
     *
     * @param manager FragmentManager
     * @param tag tag
     */
    @Override
    public void show(FragmentManager manager, String tag) {
        // Any exception from showing, for example a transaction attempted after the state is
        // saved, is logged and dropped, so the dialog just does not appear.
        try {
            super.show(manager, tag);
        } catch (Exception e) {
            LogManager.error(TAG, "show:FragmentManager", e);
        }
    }

    /**
     * 派发事件.
     *
     * @param event 事件编号
     * @param data 携带数据
     */
    protected final boolean dispatchEvent(int event, Object data) {
        // Returns false when no listener is attached, otherwise whatever the host's handleResult
        // reports.
        return listener != null && listener.handleResult(this, event, data);
    }

    /**
     * getLayoutId.
     *
     * @return int
     */
    protected abstract int getLayoutId();

    protected abstract T createPresenter();

    protected void onDarkMode() {
        getContext();
    }

    protected void onLightMode() {
        getContext();
    }

    /**
     * A new wrapper is created around this fragment on each call.
     */
    public View.OnClickListener createOnClickListener() {
        return new SafeClickWrapper(this);
    }

    /**
     * 状态栏染色.
     *
     * @param colorId 颜色id
     */
    public void applyBarColor(final int colorId) {
        // Stored first, so even when the dialog or window is not available yet the color is kept
        // for the next onCreateView. The parameter is used directly as a color value, not resolved
        // as a resource id.
        statusBarColor = colorId;
        if (contentView != null) {
            contentView.setBackgroundColor(statusBarColor); // 顶部沉浸
        }

        Dialog dialog = getDialog();
        if (dialog == null) {
            return;
        }
        Window window = dialog.getWindow();
        if (window == null) {
            return;
        }
        View contentView = window.getDecorView();
        if (contentView == null) {
            return;
        }
        // 状态栏沉浸
        window.setStatusBarColor(statusBarColor);
        // After the status bar is colored, the navigation bar is always set to white, whatever
        // colorId was.
        int color = ResourceUtils.getColor(R.color.white);
        setNavigationBarColor(color);
    }

    /**
     * Select a color for the navigation bar.
     *
     * @param colorId - the color to use
     */
    public void setNavigationBarColor(final int colorId) {
        Dialog dialog = getDialog();
        if (dialog == null) {
            return;
        }
        Window window = dialog.getWindow();
        if (window == null) {
            return;
        }
        window.setNavigationBarColor(colorId);
    }

    private void setupDialogListeners() {
        Dialog dialog = getDialog();
        if (dialog == null) {
            return;
        }

        // The back key is consumed even when not cancelable, so the dialog stays open instead of
        // falling through to default handling; other keys return false and pass on.
        getDialog().setOnKeyListener((dialog1, keyCode, event) -> {
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                if (cancelable) {
                    dismiss();
                }
                return true;
            }
            return false;
        });

        // Routes the dialog's dismiss to this fragment's onDismiss.
        dialog.setOnDismissListener(this);
    }

    @Override
    public void onConfigurationChanged(final Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Only the night bits of uiMode are compared; an undefined night mode calls neither hook.
        switch (newConfig.uiMode & Configuration.UI_MODE_NIGHT_MASK) {
            case Configuration.UI_MODE_NIGHT_NO: {
                onLightMode();
                break;
            }

            case Configuration.UI_MODE_NIGHT_YES: {
                onDarkMode();
                break;
            }

            default:
                break;
        }
    }

    @Override
    public void onSuccess(String action, Object data) {
    }

    @Override
    public void onDismiss(final DialogInterface dialogInterface) {
        super.onDismiss(dialogInterface);
    }

    @Override
    public void onClick(final View v) {
    }

    /**
     * Affects only this class's back-key and root-tap handling.
     */
    public void setDialogCancelable(boolean cancelable) {
        this.cancelable = cancelable;
    }

    /**
     * 获取指定视图.
     *
     * @param id View Id
     * @param <E> 视图类型
     * @return 视图对象
     */
    protected final <E extends View> E findView(@IdRes int id) {
        // Null before inflation and after onDestroyView clears the view.
        return contentView == null ? null : contentView.findViewById(id);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        if (null != presenter) {
            presenter.detach();
        }

        // Restored so the next view starts from the default instead of the color last applied.
        statusBarColor = ResourceUtils.getColor(R.color.dialog_top_transparent);
        contentView = null;
    }

    @Override
    public void onDetach() {
        super.onDetach();

        // Cleared so the detached host is not referenced; dispatchEvent returns false from here
        // on.
        listener = null;
    }
}

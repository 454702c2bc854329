/*
 * Dialog that collects an invite code and sends it for reporting. Tapping the hint text hides it,
 * reveals the input field and opens the keyboard. The OK button rejects empty or short input and
 * otherwise calls InviteCodePresenter.reportInviteCode with the page source saved by show and the
 * code given to the constructor. Replies arrive through onSuccess or the error callbacks, and
 * every dismissal goes through the overridden dismiss, which hides the keyboard and clears the
 * invite-dialog-showing preference.
 */
package com.huawei.cloudtwopizza.storm.digixtalk.main.dialog;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;

import com.huawei.cloudtwopizza.storm.digixtalk.R;
import com.huawei.cloudtwopizza.storm.digixtalk.base.dialog.BaseDialogFragment;
import com.huawei.cloudtwopizza.storm.digixtalk.common.utils.ImageLoader;
import unnamed.ToastUtils;
import com.huawei.cloudtwopizza.storm.digixtalk.data.account.AccountManager;
import com.huawei.cloudtwopizza.storm.digixtalk.invite.presenter.InviteCodePresenter;
import unnamed.AppContext;
import com.huawei.cloudtwopizza.storm.foundation.json.JsonParser;

import java.util.Locale;

public class WriteInviteCodeDialog extends BaseDialogFragment<InviteCodePresenter> {
    private EditText codeEdit;

    private TextView hintText;

    /**
     * Set in show and cleared in onDestroyView; it is passed as the first argument of the report.
     */
    private String pageSrc;

    /**
     * Code from the constructor, passed to the report as its third argument alongside the typed
     * code.
     */
    private String codeStr;

    /**
     * Package-private; it receives the click listener for OK, and applyIconDrawable loads its
     * image.
     */
    ImageView ivOk;

    public WriteInviteCodeDialog(String codeStr) {
        this.codeStr = codeStr;
    }

    /**
     * Uses the input field's window token. It does nothing when the dialog has no context or the
     * field was never found.
     */
    private void hideKeyboard() {
        Context context = getContext();
        if (context != null && codeEdit != null) {
            InputMethodManager inputMethodManager =
                (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
            if (inputMethodManager != null) {
                inputMethodManager.hideSoftInputFromWindow(
                    codeEdit.getWindowToken(), 0);
            }
        }
    }

    @Override
    protected InviteCodePresenter createPresenter() {
        return new InviteCodePresenter();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.write_invite_code_dialog;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Not cancelable, so only the close button or a result of 0 or 1 from the server dismisses it.
        this.setCancelable(false);
        hintText = (TextView) findView(R.id.tv_hint);
        // The 6 matches the minimum length checked in onClick. Locale.ROOT keeps the number's
        // formatting the same on every device locale.
        String showStr = String.format(Locale.ROOT,
            getContext().getString(R.string.write_invite_code),
            Integer.valueOf(6));
        hintText.setText(showStr);
        codeEdit = (EditText) findView(R.id.edt_invite_code);
        ivOk = (ImageView) findView(R.id.iv_ok);
        ivOk.setClickable(false);
        ImageView ivClose = (ImageView) findView(R.id.iv_close);
        hintText.setOnClickListener(createClickListener());
        ivClose.setOnClickListener(createClickListener());
        ivOk.setOnClickListener(createClickListener());
        codeEdit.addTextChangedListener(new InviteCodeWatcher(this));
    }

    @Override
    public void onResponseError(String api, int errCode, Object data, String errorMsg) {
        // Only a failed invite-code report shows a toast, using the network-error message; errors
        // for other apis are ignored.
        if (TextUtils.equals("path_report_invite_code", api)) {
            onNetworkError(api, null);
        }
    }

    @Override
    public void onNetworkError(String api, Throwable e) {
        ToastUtils.show(R.string.net_error);
    }

    @Override
    public void onSuccess(String api, Object data) {
        if (TextUtils.equals("path_report_invite_code", api)) {
            // Result codes: 0 means success and closes the dialog, 1 means failed and closes the
            // dialog, 2 to 5 each show their own toast, and any other code is ignored. Only codes
            // 0 and 1 dismiss the dialog.
            int resultCode = JsonParser.getInstance().parse(data, Integer.class);
            if (resultCode == 0) {
                ToastUtils.show(AppContext.getApplication().getString(
                    R.string.report_invite_code_success));
                dismiss();
            } else if (resultCode == 1) {
                ToastUtils.show(AppContext.getApplication().getString(
                    R.string.report_invite_code_fail));
                dismiss();
            } else if (resultCode == 2) {
                ToastUtils.show(AppContext.getApplication().getString(
                    R.string.write_invite_code_short));
            } else if (resultCode == 3) {
                ToastUtils.show(AppContext.getApplication().getString(
                    R.string.report_invite_code_write));
            } else if (resultCode == 4) {
                ToastUtils.show(AppContext.getApplication().getString(
                    R.string.report_invite_code_enough));
            } else if (resultCode == 5) {
                ToastUtils.show(AppContext.getApplication().getString(
                    R.string.report_invite_code_same));
            }
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.iv_close) {
            dismiss();
        } else if (id == R.id.tv_hint) {
            if (hintText != null) {
                hintText.setVisibility(View.GONE);
            }
            if (codeEdit != null) {
                codeEdit.setVisibility(View.VISIBLE);
                codeEdit.setFocusable(true);
                codeEdit.setFocusableInTouchMode(true);
                codeEdit.requestFocus();
                codeEdit.findFocus();
            }
            showKeyboard();
        } else if (id == R.id.iv_ok) {
            // A missing field, missing text or empty text returns silently with no toast.
            if (codeEdit == null) {
                return;
            }
            Editable editable = codeEdit.getText();
            if (editable == null) {
                return;
            }
            String writeCodeStr = editable.toString();
            if (TextUtils.isEmpty(writeCodeStr)) {
                return;
            }
            // The char-array length equals the string's UTF-16 length. For example, abc12 gives 5
            // and shows the too-short toast, while abc123 gives 6 and is reported.
            int length = writeCodeStr.toCharArray().length;
            if (length < 6) {
                ToastUtils.show(getContext().getString(R.string.write_invite_code_short));
                return;
            }
            // The instanceof check also skips the call when the presenter is null.
            if (presenter instanceof InviteCodePresenter) {
                ((InviteCodePresenter) presenter).reportInviteCode(pageSrc, writeCodeStr, codeStr);
            }
        }
    }

    /**
     * Loads the share_btn_normal drawable into the OK icon, passing the ImageLoader both the
     * drawable and its resource id.
     */
    final void applyIconDrawable() {
        Drawable iconDrawable = getContext().getDrawable(R.drawable.share_btn_normal);
        ImageLoader.loadImage(getContext(), iconDrawable, R.drawable.share_btn_normal, ivOk);
    }

    private void showKeyboard() {
        if (getContext() == null) {
            return;
        }
        InputMethodManager inputManager =
            (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        // toggleSoftInput shows the keyboard when it is hidden; HIDE_NOT_ALWAYS applies only if
        // the toggle hides it instead.
        inputManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
    }

    /**
     * The close button and result codes 0 and 1 all end here. The keyboard is hidden while the
     * field is still attached, and the showing flag is reset before the fragment goes away.
     */
    @Override
    public void dismiss() {
        hideKeyboard();
        AccountManager.getInstance().getPreferences().setInviteDialogShowing(false);
        super.dismiss();
    }

    @Override
    public void show(FragmentManager fragmentManager, String fromSource) {
        this.pageSrc = fromSource;
        super.show(fragmentManager, "WriteInviteCodeDialog");
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The page source is cleared with the view, so showing the dialog again has to go through
        // show to set a new one.
        this.pageSrc = null;
    }
}

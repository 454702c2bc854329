/*
 * Shows a two-button confirmation dialog whose texts come from an AlertTemple and whose clicks are
 * reported to a ButtonListener. The constructor converts the template texts to Strings.
 * onViewCreated binds them into the layout after it has been inflated into the base container.
 * onClick dismisses before notifying the listener, and button texts missing from the template fall
 * back to string resources.
 */
package com.huawei.cloudtwopizza.storm.digixtalk.base.dialog;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.huawei.cloudtwopizza.storm.digixtalk.R;
import com.huawei.cloudtwopizza.storm.digixtalk.base.mvp.presenter.ProxyPresenter;
import com.huawei.cloudtwopizza.storm.foundation.widget.AlertTemple;

public class BaseCommonDialog extends BaseAlertDialog<ProxyPresenter> {

    private String title;
    private String message;
    private String negativeText;
    private String positiveText;
    private BaseCommonDialog.ButtonListener listener;
    private TextView positiveButton;
    private TextView negativeButton;

    /**
     * Used by the framework when re-creating the dialog. All texts stay null and are resolved when
     * the views are bound.
     */
    public BaseCommonDialog() {
    }

    public BaseCommonDialog(AlertTemple prompt) {
        // Each text is converted only when present, so a null entry leaves its field null and
        // later triggers the default or the layout's own text.
        CharSequence title = prompt.title();
        CharSequence msg = prompt.message();
        CharSequence negativeText = prompt.negativeText();
        CharSequence positiveText = prompt.positiveText();

        if (null != title) {
            this.title = title.toString();
        }

        if (null != msg) {
            this.message = msg.toString();
        }

        if (null != negativeText) {
            this.negativeText = negativeText.toString();
        }

        if (null != positiveText) {
            this.positiveText = positiveText.toString();
        }
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.dialog_common;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        this.bindViews(view);
    }

    private void bindViews(View view) {
        // view is the root returned by onCreateView, which already contains dialog_common inside
        // the base container.
        TextView title = view.findViewById(R.id.tv_title);
        TextView message = view.findViewById(R.id.tv_content);
        this.negativeButton = view.findViewById(R.id.tv_negative);
        this.positiveButton = view.findViewById(R.id.tv_positive);
        // A null title or message leaves whatever text the layout defines.
        if (this.title != null) {
            title.setText(this.title);
        }

        if (this.message != null) {
            message.setText(this.message);
        }

        // Default texts need resources, which are only available once attached.
        if (this.negativeText == null) {
            this.negativeText = getString(R.string.dialog_negative_button);
        }
        if (this.positiveText == null) {
            this.positiveText = getString(R.string.dialog_positive_button);
        }

        // No visibility is changed here, so each button shows its template or default text.
        this.negativeButton.setText(this.negativeText);
        this.positiveButton.setText(this.positiveText);
        this.setClickListeners();
    }

    private void setClickListeners() {
        this.negativeButton.setOnClickListener(this.createClickListener());
        this.positiveButton.setOnClickListener(this.createClickListener());
    }

    /**
     * May be set before or after showing; onClick reads it at click time and skips the callback
     * when it is null.
     */
    public void setListener(BaseCommonDialog.ButtonListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_negative:
                // The dialog is dismissed before the listener runs, so the callback cannot keep it
                // open, unlike AlertDialog.ButtonCallback.
                this.dismiss();
                if (null != this.listener) {
                    this.listener.onNegative(view);
                }
                break;
            case R.id.tv_positive:
                this.dismiss();
                if (null != this.listener) {
                    this.listener.onPositive(view);
                }
                break;
            default:
                break;
        }
    }

    public interface ButtonListener {
        void onNegative(View view);

        void onPositive(View view);
    }
}

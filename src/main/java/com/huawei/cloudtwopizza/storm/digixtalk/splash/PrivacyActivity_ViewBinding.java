/*
 * Connects PrivacyActivity's annotated fields and its click handler to the views of an inflated
 * layout. The constructor looks up each id in source, casts the view to the field's type and
 * assigns it to target, and the two buttons also get debounced listeners that forward to
 * target.onViewClicked. The button views are kept so unbind can detach those listeners; unbind
 * clears every assigned field, after which the binding cannot be used again.
 */
package com.huawei.cloudtwopizza.storm.digixtalk.splash;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.huawei.cloudtwopizza.storm.digixtalk.R;
import com.huawei.support.widget.HwButton;
import com.huawei.support.widget.HwTextView;

public class PrivacyActivity_ViewBinding implements Unbinder {
    private PrivacyActivity target;

    /**
     * Kept only so unbind can remove the click listeners without looking the views up again.
     */
    private View negativeButtonView;
    private View positiveButtonView;

    @UiThread
    public PrivacyActivity_ViewBinding(final PrivacyActivity target, View source) {
        this.target = target;

        View view;
        // A required lookup: Utils throws if the id is absent or the view has another type, and
        // the quoted field name goes into that error message.
        target.mPrivacyAppIcon = Utils.findRequiredViewAsType(source, R.id.privacy_app_icon, "field 'mPrivacyAppIcon'", ImageView.class);
        target.mPrivacyWelcome = Utils.findRequiredViewAsType(source, R.id.privacy_welcome, "field 'mPrivacyWelcome'", HwTextView.class);
        target.mPrivacyAppName = Utils.findRequiredViewAsType(source, R.id.privacy_app_name, "field 'mPrivacyAppName'", HwTextView.class);
        target.mPrivacyAppInfo = Utils.findRequiredViewAsType(source, R.id.privacy_app_info, "field 'mPrivacyAppInfo'", HwTextView.class);
        target.mPrivacySecurityIcon = Utils.findRequiredViewAsType(source, R.id.privacy_security_icon, "field 'mPrivacySecurityIcon'", ImageView.class);
        target.mPrivacyContent = Utils.findRequiredViewAsType(source, R.id.privacy_content, "field 'mPrivacyContent'", HwTextView.class);
        target.mPrivacyCheckbox = Utils.findRequiredViewAsType(source, R.id.privacy_checkbox, "field 'mPrivacyCheckbox'", CheckBox.class);
        // The buttons are first found as plain views so the same object can be cast into the
        // field, stored for unbind and given a listener.
        view = Utils.findRequiredView(source, R.id.privacy_negative_button, "field 'mPrivacyNegativeButton' and method 'onViewClicked'");
        target.mPrivacyNegativeButton = Utils.castView(view, R.id.privacy_negative_button, "field 'mPrivacyNegativeButton'", HwButton.class);
        negativeButtonView = view;
        // DebouncingOnClickListener drops a click that follows another too closely, so a quick
        // double tap on a button runs onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.privacy_positive_button, "field 'mPrivacyPositiveButton' and method 'onViewClicked'");
        target.mPrivacyPositiveButton = Utils.castView(view, R.id.privacy_positive_button, "field 'mPrivacyPositiveButton'", HwButton.class);
        positiveButtonView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        PrivacyActivity target = this.target;
        // A second unbind throws instead of working on already cleared fields; nulling target
        // first marks the binding as spent.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mPrivacyAppIcon = null;
        target.mPrivacyWelcome = null;
        target.mPrivacyAppName = null;
        target.mPrivacyAppInfo = null;
        target.mPrivacySecurityIcon = null;
        target.mPrivacyContent = null;
        target.mPrivacyCheckbox = null;
        target.mPrivacyNegativeButton = null;
        target.mPrivacyPositiveButton = null;

        // Removing the listeners releases the anonymous listeners' references to the activity.
        negativeButtonView.setOnClickListener(null);
        negativeButtonView = null;
        positiveButtonView.setOnClickListener(null);
        positiveButtonView = null;
    }
}

/*
 * Binds the privacy statement screen's icons, texts, checkbox and two buttons into
 * PrivacyActivity's fields, and attaches a click listener to each button. The constructor also
 * stores the two button views in this binding, because unbind must detach their listeners after
 * the activity's own fields are set to null. unbind clears every field the constructor set, then
 * removes both listeners, and it can succeed only once.
 */
package com.huawei.cloudtwopizza.storm.digixtalk.privacy;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import huawei.widget.HwButton;
import huawei.widget.HwTextView;
import huawei.widget.hwprivacystatement.R;

public class PrivacyActivity_ViewBinding implements Unbinder {
    private PrivacyActivity target;
    /**
     * These two references exist so that unbind can still reach the button views after the
     * activity fields pointing at the same views have been cleared.
     */
    private View negativeButtonView;
    private View positiveButtonView;

    public PrivacyActivity_ViewBinding(PrivacyActivity privacyActivity, View view) {
        this.target = privacyActivity;
        privacyActivity.mPrivacyAppIcon = Utils.findRequiredViewAsType(view, R.id.privacy_app_icon, "field 'mPrivacyAppIcon'", ImageView.class);
        privacyActivity.mPrivacyWelcome = Utils.findRequiredViewAsType(view, R.id.privacy_welcome, "field 'mPrivacyWelcome'", HwTextView.class);
        privacyActivity.mPrivacyAppName = Utils.findRequiredViewAsType(view, R.id.privacy_app_name, "field 'mPrivacyAppName'", HwTextView.class);
        privacyActivity.mPrivacyAppInfo = Utils.findRequiredViewAsType(view, R.id.privacy_app_info, "field 'mPrivacyAppInfo'", HwTextView.class);
        privacyActivity.mPrivacySecurityIcon = Utils.findRequiredViewAsType(view, R.id.privacy_security_icon, "field 'mPrivacySecurityIcon'", ImageView.class);
        privacyActivity.mPrivacyContent = Utils.findRequiredViewAsType(view, R.id.privacy_content, "field 'mPrivacyContent'", HwTextView.class);
        privacyActivity.mPrivacyCheckbox = Utils.findRequiredViewAsType(view, R.id.privacy_checkbox, "field 'mPrivacyCheckbox'", CheckBox.class);
        // Each button is looked up as a plain View, cast for the activity field, stored here and
        // then given its listener, so one instance serves all three roles. The description string
        // names both the field and the handler method.
        View negativeView = Utils.findRequiredView(view, R.id.privacy_negative_button, "field 'mPrivacyNegativeButton' and method 'onViewClicked'");
        privacyActivity.mPrivacyNegativeButton = Utils.castView(negativeView, R.id.privacy_negative_button, "field 'mPrivacyNegativeButton'", HwButton.class);
        this.negativeButtonView = negativeView;
        // The listener receives this binding and the activity, so the button keeps both reachable
        // until unbind removes it.
        negativeView.setOnClickListener(new NegativeButtonClickListener(this, privacyActivity));
        View positiveView = Utils.findRequiredView(view, R.id.privacy_positive_button, "field 'mPrivacyPositiveButton' and method 'onViewClicked'");
        privacyActivity.mPrivacyPositiveButton = Utils.castView(positiveView, R.id.privacy_positive_button, "field 'mPrivacyPositiveButton'", HwButton.class);
        this.positiveButtonView = positiveView;
        positiveView.setOnClickListener(new PositiveButtonClickListener(this, privacyActivity));
    }

    @Override // butterknife.Unbinder
    public void unbind() {
        PrivacyActivity privacyActivity = this.target;
        if (privacyActivity != null) {
            // Nulling target first turns any repeated call into the IllegalStateException below.
            this.target = null;
            privacyActivity.mPrivacyAppIcon = null;
            privacyActivity.mPrivacyWelcome = null;
            privacyActivity.mPrivacyAppName = null;
            privacyActivity.mPrivacyAppInfo = null;
            privacyActivity.mPrivacySecurityIcon = null;
            privacyActivity.mPrivacyContent = null;
            privacyActivity.mPrivacyCheckbox = null;
            privacyActivity.mPrivacyNegativeButton = null;
            privacyActivity.mPrivacyPositiveButton = null;
            // Removing the listeners drops the buttons' references to the binding and the activity
            // through these listeners.
            this.negativeButtonView.setOnClickListener(null);
            this.negativeButtonView = null;
            this.positiveButtonView.setOnClickListener(null);
            this.positiveButtonView = null;
            return;
        }
        throw new IllegalStateException("Bindings already cleared.");
    }
}

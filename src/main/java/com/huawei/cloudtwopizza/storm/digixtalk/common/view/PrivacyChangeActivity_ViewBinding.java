/*
 * Binds five TextViews from the source view, looked up by resource id, into the fields of a
 * PrivacyChangeActivity. unbind clears those fields and the stored target. The target must be set
 * by the constructor before unbind is called, and unbind may run only once. A second call throws
 * because the target is already null.
 */
package com.huawei.cloudtwopizza.storm.digixtalk.common.view;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.huawei.cloudtwopizza.storm.digixtalk.R;

public class PrivacyChangeActivity_ViewBinding implements Unbinder {
    private PrivacyChangeActivity target;

    public PrivacyChangeActivity_ViewBinding(PrivacyChangeActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType fails with an exception naming the field if the id is missing or
        // the view has the wrong type, so a layout change shows up at bind time.
        target.mTvPrivacyTitle = Utils.findRequiredViewAsType(source, R.id.tv_privacy_title, "field 'mTvPrivacyTitle'", TextView.class);
        target.mTvPrivacyFirstContent = Utils.findRequiredViewAsType(source, R.id.tv_privacy_first_content, "field 'mTvPrivacyFirstContent'", TextView.class);
        target.mTvPrivacyContent = Utils.findRequiredViewAsType(source, R.id.tv_privacy_content, "field 'mTvPrivacyContent'", TextView.class);
        target.mTvCancel = Utils.findRequiredViewAsType(source, R.id.tv_cancel, "field 'mTvCancel'", TextView.class);
        target.mTvAgree = Utils.findRequiredViewAsType(source, R.id.tv_agree, "field 'mTvAgree'", TextView.class);
    }

    @Override
    public void unbind() {
        PrivacyChangeActivity target = this.target;
        // A null target means unbind already ran, so a second call throws instead of silently
        // doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTvPrivacyTitle = null;
        target.mTvPrivacyFirstContent = null;
        target.mTvPrivacyContent = null;
        target.mTvCancel = null;
        target.mTvAgree = null;
    }
}

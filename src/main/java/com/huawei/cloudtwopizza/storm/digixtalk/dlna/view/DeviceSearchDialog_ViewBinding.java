/*
 * Binds DeviceSearchDialog's view fields from an inflated layout and clears them again. The
 * constructor looks up each view by resource id and assigns it straight into the dialog's
 * package-visible fields. unbind nulls those fields so the dialog stops holding views once its
 * view is destroyed.
 */
package com.huawei.cloudtwopizza.storm.digixtalk.dlna.view;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

public class DeviceSearchDialog_ViewBinding implements Unbinder {

    private DeviceSearchDialog target;

    public DeviceSearchDialog_ViewBinding(DeviceSearchDialog dialog, View view) {
        this.target = dialog;
        // findRequiredViewAsType throws if the id is missing or the view has another type; the
        // quoted field name appears in that error.
        dialog.mTvWirelessProjection = butterknife.internal.Utils.findRequiredViewAsType(view, 2131297515, "field 'mTvWirelessProjection'", TextView.class);
        dialog.mRvDeviceList = butterknife.internal.Utils.findRequiredViewAsType(view, 2131297117, "field 'mRvDeviceList'", RecyclerView.class);
        dialog.mTvMsgRefreshing = butterknife.internal.Utils.findRequiredViewAsType(view, 2131297399, "field 'mTvMsgRefreshing'", TextView.class);
        dialog.mLlDialog = butterknife.internal.Utils.findRequiredViewAsType(view, 2131296868, "field 'mLlDialog'", LinearLayout.class);
        // mBg is a plain View, so only its presence is checked, not its type.
        dialog.mBg = butterknife.internal.Utils.findRequiredView(view, 2131297529, "field 'mBg'");
        dialog.mTvCancel = butterknife.internal.Utils.findRequiredViewAsType(view, 2131297307, "field 'mTvCancel'", TextView.class);
        dialog.mTvQuit = butterknife.internal.Utils.findRequiredViewAsType(view, 2131297427, "field 'mTvQuit'", TextView.class);
    }

    @Override
    public void unbind() {
        // Copied to a local so this.target can be cleared before the dialog's fields are nulled.
        DeviceSearchDialog target = this.target;
        if (target == null) {
            // A second unbind call fails here instead of silently doing nothing.
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            this.target = null;
            target.mTvWirelessProjection = null;
            target.mRvDeviceList = null;
            target.mTvMsgRefreshing = null;
            target.mLlDialog = null;
            target.mBg = null;
            target.mTvCancel = null;
            target.mTvQuit = null;
        }
    }
}

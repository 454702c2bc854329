/*
 * A reply list for list type 1 that binds rows with ApproveListAdapter. Once the approve list has
 * loaded, every later onVisible asks the presenter to run removeVideoStatus with 1 and
 * "action_update_unread_message", but only when the presenter is an InteractiveProxyPresenter.
 */
package com.huawei.cloudtwopizza.storm.digixtalk.my.view;

import android.text.TextUtils;

import com.huawei.cloudtwopizza.storm.digixtalk.common.adapter.CommonAdapter;
import com.huawei.cloudtwopizza.storm.digixtalk.my.adapter.ApproveListAdapter;
import com.huawei.cloudtwopizza.storm.digixtalk.my.presenter.InteractiveProxyPresenter;

/**
 * Approve list fragment.
 */
public class ApproveListFragment extends ReplyListFragment {
    /**
     * Stays false until an "action_get_approve_list" success arrives and is never reset
     * afterwards.
     */
    private boolean approveListLoaded = false;

    @Override
    protected int getListType() {
        return 1;
    }

    @Override
    protected CommonAdapter createAdapter() {
        return new ApproveListAdapter(requireContext(), this);
    }

    @Override
    public void onSuccess(String action, Object data) {
        // The superclass handles every action first; the flag only records the approve list load.
        super.onSuccess(action, data);
        if (TextUtils.equals(action, "action_get_approve_list")) {
            approveListLoaded = true;
        }
    }

    @Override
    protected void onVisible() {
        super.onVisible();
        if (approveListLoaded && presenter != null) {
            // refresh unread messages once the approve list has loaded
            if (presenter instanceof InteractiveProxyPresenter) {
                presenter.removeVideoStatus(
                        1, "action_update_unread_message");
            }
        }
    }
}

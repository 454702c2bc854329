package com.huawei.cloudtwopizza.storm.foundation.mvp.view;

/**
 * What a presenter tells the activity it works for: a request ended, or the server reported an
 * error to show as a dialog or a toast. Request results arrive as a PresenterView; success is
 * ignored unless overridden.
 */
public interface ActivityView extends PresenterView<Object> {
    @Override
    default void onSuccess(String action, Object data) {
    }

    void onRequestFinished(String caller);

    void onServerErrorDialog(String code, String msg, boolean fromInterface);

    void onServerErrorToast(String code, String msg, boolean fromInterface, boolean toastOut);
}

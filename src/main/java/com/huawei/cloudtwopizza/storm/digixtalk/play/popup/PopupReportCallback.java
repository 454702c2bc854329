/*
 * Finishes a barrage report started from one BarrageClickPopupWindow. On success it shows a toast
 * and dismisses the popup; on failure it shows the error message and posts the popup's hide
 * runnable again, with the same 8000 ms delay that show uses.
 */
package com.huawei.cloudtwopizza.storm.digixtalk.play.popup;

import com.huawei.cloudtwopizza.storm.digixtalk.R;
import com.huawei.cloudtwopizza.storm.digixtalk.barrage.entity.ReportBarrageReqEntity;
import com.huawei.cloudtwopizza.storm.digixtalk.barrage.entity.ReportBarrageRspEntity;
import com.huawei.cloudtwopizza.storm.digixtalk.barrage.presenter.ReportBarrageCallback;

import unnamed.ResourceUtils;
import unnamed.ToastUtils;

/**
 * 弹幕上报监听回调
 */
class PopupReportCallback extends ReportBarrageCallback {
    /**
     * Used directly for its package-private handler and hideRunnable, so this class must stay in
     * the popup's package.
     */
    final BarrageClickPopupWindow popupWindow;

    PopupReportCallback(BarrageClickPopupWindow barrageClickPopupWindow) {
        this.popupWindow = barrageClickPopupWindow;
    }

    @Override
    public void onReportSucceeded(ReportBarrageReqEntity reqEntity, ReportBarrageRspEntity rspEntity) {
        ToastUtils.showShortToast(ResourceUtils.getStringById(R.string.comment_report_success));
        popupWindow.dismiss();
    }

    @Override
    public void onReportFailed(ReportBarrageReqEntity reqEntity, int errCode, String errMsg) {
        ToastUtils.showShortToast(errMsg);
        // 恢复原来的自动隐藏计时器
        popupWindow.handler.postDelayed(popupWindow.hideRunnable, 8000);
    }
}

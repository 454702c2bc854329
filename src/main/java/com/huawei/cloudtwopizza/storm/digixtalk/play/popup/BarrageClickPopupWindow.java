/*
 * Shows a popup with the text of a tapped barrage and a report control. show places it centered
 * horizontally at the barrage's top offset and schedules hideRunnable on the main-thread handler
 * to dismiss it after 8000 ms; any dismissal removes that pending callback. A report tap cancels
 * the timer and sends the barrage's id and content through BarrageProxyPresenter. Its
 * PopupReportCallback dismisses the popup on success or schedules the timer again on failure.
 */
package com.huawei.cloudtwopizza.storm.digixtalk.play.popup;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.huawei.cloudtwopizza.storm.digixtalk.R;
import com.huawei.cloudtwopizza.storm.digixtalk.account.AccountLoginGuard;
import com.huawei.cloudtwopizza.storm.digixtalk.barrage.entity.BarrageEntity;
import com.huawei.cloudtwopizza.storm.digixtalk.barrage.entity.ReportBarrageReqEntity;
import com.huawei.cloudtwopizza.storm.digixtalk.barrage.presenter.BarrageProxyPresenter;
import com.huawei.cloudtwopizza.storm.digixtalk.common.utils.ImageFilterUtil;

public class BarrageClickPopupWindow {

    private PopupWindow popupWindow;

    private Context context;

    private TextView contentView;

    private BarrageProxyPresenter presenter;

    private BarrageEntity barrageEntity;

    /**
     * Package-private, like hideRunnable, so PopupReportCallback can post the hide again after a
     * failed report.
     */
    Handler handler = new Handler(Looper.getMainLooper());

    Runnable hideRunnable;


    public BarrageClickPopupWindow(Context context) {
        this.context = context;
        presenter = new BarrageProxyPresenter();
        hideRunnable = this::dismiss;
        initView();
    }

    private void initView() {
        LayoutInflater layoutInflater = LayoutInflater.from(context);
        View view = layoutInflater.inflate(R.layout.popup_barrager_click, null, false);
        // With the filter enabled, the whole popup is drawn at saturation 0.
        if (ImageFilterUtil.isFilterEnabled()) {
            ImageFilterUtil.applyViewSaturation(view, 0);
        }

        // Night mode draws the popup at 0.9 alpha; otherwise it is fully opaque.
        view.setAlpha((context.getResources().getConfiguration().uiMode
            & Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES
            ? 0.9f : 1f);

        View clReport = view.findViewById(R.id.cl_report);
        clReport.setOnClickListener(v -> {
            // Nothing is sent, and the hide timer keeps running, when there is no barrage or the
            // login-or-network check fails.
            if (barrageEntity == null) {
                return;
            }

            if (!AccountLoginGuard.checkLoginOrNetwork()) {
                return;
            }

            // 避免dismiss8s
            handler.removeCallbacks(hideRunnable);
            ReportBarrageReqEntity reqEntity = new ReportBarrageReqEntity();
            reqEntity.setBarrageId(barrageEntity.getBarrageId());
            reqEntity.setContent(barrageEntity.getBarrageContent());
            presenter.reportBarrage(reqEntity, new PopupReportCallback(this));
        });
        contentView = view.findViewById(R.id.tv_barrage_content);
        // Focusable, with a transparent background and outside touch enabled, so a touch outside
        // the content can dismiss it.
        popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popupWindow.setOutsideTouchable(true);
        popupWindow.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
        popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        popupWindow.setOnDismissListener(() -> {
            handler.removeCallbacks(hideRunnable);
        });
    }

    public void dismiss() {
        popupWindow.dismiss();
    }

    public void show(View anchor, BarrageEntity barrage) {
        // The barrage is stored even when null, which then makes report taps return early; the
        // popup is shown only when both the barrage and the text view exist.
        barrageEntity = barrage;
        if (barrageEntity != null && contentView != null) {
            contentView.setText(barrageEntity.getBarrageContent());
            // Removing any earlier callback first makes a repeated show restart the full 8000 ms
            // instead of adding a second hide.
            handler.removeCallbacks(hideRunnable);
            popupWindow.showAtLocation(anchor, Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0,
                (int) barrageEntity.getTop());
            handler.postDelayed(hideRunnable, 8000);
        }
    }
}

/*
 * Shows a one-item copy popup tied to a DialogController. Tapping the copy text passes userCd to
 * the controller's setMessage and then dismisses the popup. Every dismissal, by tap or otherwise,
 * reaches onDismiss, which calls the controller's dismiss. The two constructors differ only in
 * layout, size and background. The first never sets userCd, so setMessage receives null. show and
 * showAsTop place the popup just above the anchor, centred on the anchor or on its first text
 * line.
 */
package com.huawei.cloudtwopizza.storm.digixtalk.common.widget;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.text.Layout;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.huawei.cloudtwopizza.storm.digixtalk.R;

import unnamed.DensityUtils;
import unnamed.DialogController;
import unnamed.SafeClickListener;

public class CopyPopwindow extends PopupWindow implements PopupWindow.OnDismissListener {
    private static final int DP_33 = 33;
    private static final int DP_57 = 57;

    private DialogController mCopyListener;
    private String userCd;

    public CopyPopwindow(Context context, DialogController listener) {
        this.mCopyListener = listener;
        View view = LayoutInflater.from(context).inflate(R.layout.popup_window_copy_layout, null, false);
        initView(view);
        setContentView(view);
        setWidth(context.getResources().getDimensionPixelSize(R.dimen.speech_copy_popup_window_width));
        setHeight(context.getResources().getDimensionPixelSize(R.dimen.speech_copy_popup_window_height));
        bindEvent();
    }

    public CopyPopwindow(Context context, DialogController listener, String userCd) {
        this.userCd = userCd;
        this.mCopyListener = listener;
        View view = LayoutInflater.from(context).inflate(R.layout.pop_copy_laout, null, false);
        initView(view);
        setContentView(view);
        setWidth(DensityUtils.dpToPx(context, DP_57));
        setHeight(DensityUtils.dpToPx(context, DP_33));
        setBackgroundDrawable(new ColorDrawable(0));
        bindEvent();
    }

    /**
     * Registering this object as its own dismiss listener routes every close through onDismiss.
     * Focusable lets the popup take key and touch focus. Outside touches are not passed to the
     * popup.
     */
    private void bindEvent() {
        setOnDismissListener(this);
        setFocusable(true);
        setOutsideTouchable(false);
    }

    private void initView(View view) {
        TextView copyTv = view.findViewById(R.id.tv_copy);
        copyTv.setOnClickListener(new SafeClickListener() {
            @Override
            public void onSafeClick(View v) {
                // setMessage runs before dismiss below, so the controller gets the text before the
                // dismiss callback fires.
                if (null != mCopyListener) {
                    mCopyListener.setMessage(userCd);
                }
                CopyPopwindow.this.dismiss();
            }
        });
    }

    @Override
    public void onDismiss() {
        if (mCopyListener != null) {
            mCopyListener.dismiss();
        }
    }

    /**
     * showAsDropDown places the popup under the anchor's bottom edge, so the y offset lifts it by
     * both heights to sit just above the anchor. The x offset centres it: an anchor 200 px wide
     * and a popup 100 px wide give x = 50.
     */
    public void show(View anchorView) {
        //1、计算位移
        //2、弹出显示
        showAsDropDown(
                anchorView,
                //计算x轴的偏移量
                anchorView.getWidth() / 2 - getWidth() / 2,
                //计算y轴的偏移量
                -getHeight() - anchorView.getHeight()
        );
    }

    /**
     * Centres the popup over the drawn width of the first line only, not the whole view. For
     * example, a first line measuring 300 px and a popup 100 px wide give x = 100.
     */
    public void showAsTop(TextView anchor) {
        Layout layout = anchor.getLayout();
        String text = anchor.getText().toString();
        if (anchor.getLineCount() > 1) {
            int end = layout.getLineEnd(0);
            text = text.substring(0, end); //计算在TextView中第一行的文本
        }
        int textLength = (int) anchor.getPaint().measureText(text);
        showAsDropDown(
                anchor,
                // 计算x轴的偏移量，即气泡位于气泡指示物的中心位置
                textLength / 2 - getWidth() / 2,
                // 计算y轴的偏移量，目的是让气泡显示在气泡指示物的顶部
                -getHeight() - anchor.getHeight()
        );
    }
}

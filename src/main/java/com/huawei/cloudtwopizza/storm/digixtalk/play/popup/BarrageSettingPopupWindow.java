/*
 * Side panel with four seek bars, for barrage opacity, display area, text size and speed, plus a
 * reset button. Each bar starts from AppPrefs; dragging only updates its text label, and the value
 * goes to BarrageSettingListener when the drag stops. Opacity and area are percents kept on their
 * bars offset by 10 through adjustValue. Text size and speed use bar progress directly as an index
 * into the name arrays read in the constructor. Reset sets bars, labels and listener to the
 * defaults in one step.
 */
package com.huawei.cloudtwopizza.storm.digixtalk.play.popup;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.SeekBar;
import android.widget.TextView;

import com.huawei.cloudtwopizza.storm.digixtalk.R;
import com.huawei.cloudtwopizza.storm.digixtalk.common.utils.ImageFilterUtil;

import java.util.Locale;

import unnamed.AppPrefs;
import unnamed.ScreenUtils;

public class BarrageSettingPopupWindow implements SeekBar.OnSeekBarChangeListener, View.OnClickListener {

    private Context context;

    private PopupWindow popupWindow;

    private SeekBar transparentSeekBar;

    private TextView transparentText;

    private SeekBar showAreaSeekBar;

    private TextView showAreaText;

    private SeekBar textSizeSeekBar;

    private TextView textSizeText;

    private SeekBar speedSeekBar;

    private TextView speedText;

    private String[] textSizeNames;

    private String[] speedNames;

    private BarrageSettingListener listener;

    public BarrageSettingPopupWindow(Context context, BarrageSettingListener listener) {
        this.context = context;
        this.listener = listener;
        textSizeNames = context.getResources().getStringArray(R.array.barrage_text_size_name);
        speedNames = context.getResources().getStringArray(R.array.barrage_speed_name);
        initView();
    }

    /**
     * Converts between a percent and bar progress: add=true subtracts 10 (80 percent becomes
     * progress 70), and add=false adds 10 back (progress 70 shows 80%).
     */
    private int adjustValue(int value, boolean add) {
        return add ? value - 10 : value + 10;
    }

    /**
     * Locale.ROOT keeps the digits plain: 80 becomes "80%".
     */
    private String formatPercent(int percent) {
        return String.format(Locale.ROOT, "%d%s", percent, "%");
    }

    private void initView() {
        LayoutInflater layoutInflater = LayoutInflater.from(context);
        View view = layoutInflater.inflate(R.layout.popup_barrage_setting, null, false);
		if (ImageFilterUtil.isFilterEnabled()) {
            ImageFilterUtil.applyViewSaturation(view, 0);
        }
        transparentSeekBar = view.findViewById(R.id.sb_transparent);
        transparentText = view.findViewById(R.id.tv_transparent);
        // The stored opacity is a fraction scaled to a percent with a floor of 10, so 0.05 gives
        // 10% and progress 0.
        int transparent = Math.max((int) (AppPrefs.getBarrageTransparent() * 100), 10);
        transparentSeekBar.setProgress(adjustValue(transparent, true));
        transparentText.setText(formatPercent(transparent));
        transparentSeekBar.setOnSeekBarChangeListener(this);

        showAreaSeekBar = view.findViewById(R.id.sb_show_area);
        showAreaText = view.findViewById(R.id.tv_show_area);
        // The area percent has the same floor of 10.
        int showArea = Math.max(AppPrefs.getBarrageShowArea(), 10);
        showAreaSeekBar.setProgress(adjustValue(showArea, true));
        showAreaText.setText(formatPercent(showArea));
        showAreaSeekBar.setOnSeekBarChangeListener(this);

        textSizeSeekBar = view.findViewById(R.id.sb_text_size);
        textSizeText = view.findViewById(R.id.tv_text_size);
        int textSizeValue = AppPrefs.getBarrageTextSize();
        textSizeSeekBar.setProgress(textSizeValue);
        // A stored index outside the name array leaves the label with its layout text, while the
        // bar still takes the value.
        if (textSizeValue >= 0 && textSizeValue < textSizeNames.length) {
            textSizeText.setText(textSizeNames[textSizeValue]);
        }
        textSizeSeekBar.setOnSeekBarChangeListener(this);

        speedSeekBar = view.findViewById(R.id.sb_speed);
        speedText = view.findViewById(R.id.tv_speed);
        int speedValue = AppPrefs.getBarrageSpeed();
        speedSeekBar.setProgress(speedValue);
        if (speedValue >= 0 && speedValue < speedNames.length) {
            speedText.setText(speedNames[speedValue]);
        }
        speedSeekBar.setOnSeekBarChangeListener(this);

        View resetButton = view.findViewById(R.id.bt_reset);
        resetButton.setOnClickListener(this);

        // The panel is dp_290 wide and full height; the slide animation style follows the layout
        // direction.
        popupWindow = new PopupWindow(view, context.getResources().getDimensionPixelSize(R.dimen.dp_290),
            ViewGroup.LayoutParams.MATCH_PARENT, true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popupWindow.setAnimationStyle(ScreenUtils.isRtl() ? R.style.VideoListSelectorPopupRTL : R.style.VideoListSelectorPopupLTR);
        popupWindow.setOutsideTouchable(true);
    }

    public void showAtRight(View anchor) {
        // Pinned to the right edge of the anchor's window.
        popupWindow.showAtLocation(anchor, Gravity.RIGHT, 0, 0);
    }

    @Override
    public void onClick(View v) {
        // 恢复默认设置
        transparentSeekBar.setProgress(adjustValue(80, true));
        transparentText.setText(formatPercent(80));

        showAreaSeekBar.setProgress(adjustValue(40, true));
        showAreaText.setText(formatPercent(40));

        textSizeSeekBar.setProgress(1);
        textSizeText.setText(textSizeNames[1]);

        speedSeekBar.setProgress(2);
        speedText.setText(speedNames[2]);

        // Defaults go straight to the listener, because setProgress from code never triggers
        // onStopTrackingTouch.
        if (listener != null) {
            listener.onTransparent(80);
            listener.onShowHeight(40);
            listener.onTextSize(1);
            listener.onSpeed(2);
        }
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        TextView textView;
        String content;

        // Only the label changes here; each bar's range must stay within its name array, since
        // progress indexes textSizeNames and speedNames directly.
        if (seekBar == transparentSeekBar) {
            textView = transparentText;
            content = formatPercent(adjustValue(seekBar.getProgress(), false));
        } else if (seekBar == showAreaSeekBar) {
            textView = showAreaText;
            content = formatPercent(adjustValue(seekBar.getProgress(), false));
        } else if (seekBar == textSizeSeekBar) {
            textView = textSizeText;
            content = textSizeNames[seekBar.getProgress()];
        } else if (seekBar == speedSeekBar) {
            textView = speedText;
            content = speedNames[seekBar.getProgress()];
        } else {
            return;
        }
        textView.setText(content);
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        // Opacity and area reach the listener as percents (progress plus 10), text size and speed
        // as the raw index.
        if (seekBar == transparentSeekBar) {
            if (listener != null) {
                listener.onTransparent(adjustValue(seekBar.getProgress(), false));
            }
        } else if (seekBar == showAreaSeekBar) {
            if (listener != null) {
                listener.onShowHeight(adjustValue(seekBar.getProgress(), false));
            }
        } else if (seekBar == textSizeSeekBar) {
            if (listener != null) {
                listener.onTextSize(seekBar.getProgress());
            }
        } else if (seekBar == speedSeekBar) {
            if (listener != null) {
                listener.onSpeed(seekBar.getProgress());
            }
        }
    }

    /**
     * Receives each committed setting: percents for opacity and display area, array indexes for
     * text size and speed.
     */
    public interface BarrageSettingListener {
        void onTransparent(int transparent);

        void onShowHeight(int height);

        void onTextSize(int textSize);

        void onSpeed(int speed);
    }
}

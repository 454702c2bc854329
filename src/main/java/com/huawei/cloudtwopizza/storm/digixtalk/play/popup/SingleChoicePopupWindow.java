/*
 * Small popup that lists strings as radio buttons, each tagged with its index. Checking a button
 * reports that index to OnItemSelectedListener and dismisses the popup. setDarkTheme restyles
 * every button and the list background, and showAsDropDown places the popup at a fixed offset from
 * the anchor's screen position.
 */
package com.huawei.cloudtwopizza.storm.digixtalk.play.popup;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.huawei.cloudtwopizza.storm.digixtalk.R;
import com.huawei.cloudtwopizza.storm.digixtalk.common.utils.ImageFilterUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import unnamed.ResourceUtils;

public class SingleChoicePopupWindow implements CompoundButton.OnCheckedChangeListener {

    private Context context;

    private OnItemSelectedListener listener;

    private PopupWindow popupWindow;

    private View contentView;

    private String[] items;

    private List<RadioButton> radioButtons;

    private LinearLayout mItemsLinearLayout;

    public SingleChoicePopupWindow(Context context , String[] items, String selectItem, OnItemSelectedListener listener) {
        this.context = context;
        // A copy, so later changes to the caller's array do not reach the labels; items and
        // selectItem must be non-null.
        this.items = Arrays.copyOf(items, items.length);
        this.listener = listener;
        radioButtons = new ArrayList<>();
        initView(selectItem);
    }

    private void initView(String selectItem) {
        LayoutInflater layoutInflater = LayoutInflater.from(context);
        contentView = layoutInflater.inflate(R.layout.popup_switch_audio_play_speed, null, false);
        mItemsLinearLayout = (LinearLayout) contentView.findViewById(R.id.llt_back);
        RadioGroup container = (RadioGroup) contentView.findViewById(R.id.radio_group);

		if (ImageFilterUtil.isFilterEnabled()) {
            ImageFilterUtil.applyViewSaturation(contentView, 0);
        }

        for (int i = 0; i < items.length; i++) {
            RadioButton radioButton = (RadioButton) LayoutInflater.from(context)
                .inflate(R.layout.audio_play_speed_radio_button, container, false);
            radioButtons.add(radioButton);
            radioButton.setText(items[i]);
            radioButton.setTag(i);
            // The listener is attached before the matching item is checked, so preselecting also
            // runs onCheckedChanged and reports that index during construction; popupWindow is
            // still null then, so dismiss does nothing.
            radioButton.setOnCheckedChangeListener(this);
            container.addView(radioButton);
            if (selectItem.equals(items[i])) {
                radioButton.setChecked(true);
            }
        }
        // Fixed size of dp_52 by dp_151; the transparent background with outside touch lets a tap
        // outside close it.
        popupWindow = new PopupWindow(contentView,
            context.getResources().getDimensionPixelSize(R.dimen.dp_52),
            context.getResources().getDimensionPixelSize(R.dimen.dp_151),
            true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popupWindow.setOutsideTouchable(true);
    }

    /**
     * Sets the shared list background and this button's text colors; calling it for every button
     * sets the same background each time.
     */
    private void applyButtonTheme(boolean isDarkTheme, RadioButton radioButton) {
        if (radioButton != null && context != null) {
            if (isDarkTheme) {
                if (mItemsLinearLayout != null) {
                    mItemsLinearLayout.setBackground(ResourceUtils.getDrawable(R.drawable.audio_play_speed_dark));
                }
                radioButton.setTextColor(context.getColorStateList(R.color.selector_audio_play_speed_selector_dark));
            } else {
                if (mItemsLinearLayout != null) {
                    mItemsLinearLayout.setBackground(ResourceUtils.getDrawable(R.drawable.audio_play_speed));
                }
                radioButton.setTextColor(context.getColorStateList(R.color.selector_audio_play_speed_selector));
            }
        }
    }

    public void dismiss() {
        if (popupWindow != null) {
            popupWindow.dismiss();
        }
    }

    public void showAsDropDown(View anchor) {
        int[] location = new int[2];
        anchor.getLocationOnScreen(location);

        // Gravity 0 with screen coordinates places the popup dp_35 to the right of and dp_49 above
        // the anchor's top-left corner.
        popupWindow.showAtLocation(anchor, 0,
            location[0] + context.getResources().getDimensionPixelSize(R.dimen.dp_35),
            location[1] - context.getResources().getDimensionPixelSize(R.dimen.dp_49));
    }

    public void setDarkTheme(boolean isDarkTheme) {
        if (this.radioButtons == null) {
            return;
        }
        for (int i = 0; i < this.radioButtons.size(); i++) {
            applyButtonTheme(isDarkTheme, radioButtons.get(i));
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Unchecking events are ignored, and with no listener the popup also stays open.
        if (isChecked) {
            Object tag = buttonView.getTag();
            if (tag instanceof Integer) {
                if (listener != null) {
                    listener.onItemSelected((Integer) tag);
                    dismiss();
                }
            }
        }
    }

    public interface OnItemSelectedListener {
        void onItemSelected(int index);
    }
}

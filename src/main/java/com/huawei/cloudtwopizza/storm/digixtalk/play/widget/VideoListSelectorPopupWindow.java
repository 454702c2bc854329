/*
 * Builds a side popup that lists video names as radio buttons and reports the index the user
 * picks. The constructor inflates the layout and adds one button per name, tagging each with its
 * index. It checks the button whose name matches the current video, then creates the PopupWindow.
 * Check events reach onCheckedChanged, which forwards a user selection to OnItemSelectedListener
 * and then closes the popup. show places the popup on the side that matches the layout direction.
 */
package com.huawei.cloudtwopizza.storm.digixtalk.play.widget;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.huawei.cloudtwopizza.storm.digixtalk.R;
import com.huawei.cloudtwopizza.storm.digixtalk.common.utils.ImageFilterUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import unnamed.DarkModeUtils;
import unnamed.ScreenUtils;

public class VideoListSelectorPopupWindow implements CompoundButton.OnCheckedChangeListener {
    private Context context;

    private String[] names;

    private OnItemSelectedListener onItemSelectedListener;

    private View rootView;

    private PopupWindow popupWindow;

    // skips the check event fired while the initial selection is applied
    private boolean initCallBack = true;

    private List<RadioButton> radioButtons;

    public VideoListSelectorPopupWindow(Context context, String[] names, String videoName, OnItemSelectedListener onItemSelectedListener) {
        this.context = context;
        // The array is copied, so later changes to the caller's array do not change the names or
        // index order used here.
        this.names = Arrays.copyOf(names, names.length);
        this.onItemSelectedListener = onItemSelectedListener;

        radioButtons = new ArrayList<>();
        init(videoName);
    }

    private void init(String videoName) {
        // No parent is given at this point, because the inflated view becomes the content of the
        // PopupWindow created below.
        rootView = LayoutInflater.from(context).inflate(R.layout.popup_switch_video_source, null, false);
        if (ImageFilterUtil.isFilterEnabled()) {
            ImageFilterUtil.applyViewSaturation(rootView, 0);
        }
        RadioGroup radioGroup = rootView.findViewById(R.id.radio_group);
        RadioButton radioButton;
        for (int i = 0; i < names.length; i++) {
            radioButton = (RadioButton) LayoutInflater.from(context).inflate(R.layout.video_selector_radio_button, radioGroup, false);
            radioButtons.add(radioButton);
            setRadioButtonColor(DarkModeUtils.isDarkMode(), radioButton);
            radioButton.setText(names[i]);
            // The tag holds the button's position in names, and onCheckedChanged reports that
            // position.
            radioButton.setTag(i);
            radioButton.setOnCheckedChangeListener(this);
            radioGroup.addView(radioButton);
            // videoName must not be null, because equals is called on it; if no name matches, no
            // button starts checked.
            if (videoName.equals(names[i])) {
                radioButton.setChecked(true);
            }
            // A 1dp divider goes only between buttons, so n names get n − 1 dividers; for example,
            // 3 names give 2 dividers.
            if (i < names.length - 1) {
                View view = new View(context);
                view.setBackgroundResource(R.color.white_32);
                radioGroup.addView(view, new RadioGroup.LayoutParams(RadioGroup.LayoutParams.MATCH_PARENT, context.getResources().getDimensionPixelSize(R.dimen.dp_1)));
            }
        }
        // Setup is done, so later check events come from the user.
        initCallBack = false;

        // The popup is 270dp wide and fills the height. It is focusable, so it takes input while
        // shown.
        popupWindow = new PopupWindow(rootView, context.getResources().getDimensionPixelSize(R.dimen.dp_270), ViewGroup.LayoutParams.MATCH_PARENT, true);
        // The transparent background together with setOutsideTouchable lets a tap outside the
        // popup dismiss it.
        popupWindow.setBackgroundDrawable(new ColorDrawable(0));
        if (ScreenUtils.isRtl()) {
            popupWindow.setAnimationStyle(R.style.VideoListSelectorPopupRTL);
        } else {
            popupWindow.setAnimationStyle(R.style.VideoListSelectorPopupLTR);
        }
        popupWindow.setOutsideTouchable(true);
    }

    /**
     * The color comes from a state-list resource, so checked and unchecked text colors follow the
     * button's state.
     */
    private void setRadioButtonColor(boolean isDarkMode, RadioButton radioButton) {
        if (radioButton == null || context == null) {
            return;
        }
        radioButton.setTextColor(context.getColorStateList(R.color.selector_video_list_selector));
    }

    /**
     * Reapplies the text color to every button created in init.
     */
    public void changeRadioButtonColor(boolean isDarkMode) {
        if (radioButtons == null) {
            return;
        }
        for (int i = 0; i < radioButtons.size(); i++) {
            setRadioButtonColor(isDarkMode, radioButtons.get(i));
        }
    }

    public void dismiss() {
        if (popupWindow != null) {
            popupWindow.dismiss();
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Unchecked events from the button losing its check are ignored; only the newly checked
        // button is handled.
        if (isChecked) {
            Object object = buttonView.getTag();
            // The listener fires only for user picks after construction, and the popup then closes
            // so one choice ends the interaction.
            if (object instanceof Integer && onItemSelectedListener != null && !initCallBack) {
                onItemSelectedListener.onItemSelected((Integer) object);
                dismiss();
            }
            initCallBack = false;
        }
    }

    /**
     * Called after construction, which always builds popupWindow. RTL pins the popup to the left
     * edge and LTR to the right, matching the animation style chosen in init.
     */
    public void show(View operationView) {
        if (ScreenUtils.isRtl()) {
            popupWindow.showAtLocation(operationView, Gravity.LEFT, 0, 0);
        } else {
            popupWindow.showAtLocation(operationView, Gravity.RIGHT, 0, 0);
        }
    }

    public interface OnItemSelectedListener {
        void onItemSelected(int index);
    }
}

/*
 * Shows the available definitions as a vertical list in a focusable popup whose width comes from
 * R.dimen.dp_270 and whose height fills the window, placed at the trailing edge during fullscreen
 * playback. The constructor inflates the layout, fills the adapter and builds the PopupWindow at
 * once, so show, dismiss and setSelectedState can be called right after construction. Tapping a
 * row closes the popup and then hands the matching DownloadEntity to the listener set through
 * setOnDefinitionSelectedListener. Tapping elsewhere in the content view only closes it.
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

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.huawei.cloudtwopizza.storm.digixtalk.R;
import com.huawei.cloudtwopizza.storm.digixtalk.common.adapter.EmptyItemClickListener;
import com.huawei.cloudtwopizza.storm.digixtalk.common.utils.ImageFilterUtil;
import com.huawei.cloudtwopizza.storm.digixtalk.play.adapter.ChoiceDefinitionFullAdapter;
import com.huawei.cloudtwopizza.storm.digixtalk.play.entity.MediaPlayInfo;

import java.util.List;

import unnamed.LogManager;
import unnamed.ScreenUtils;

/**
 * ChoiceDefinitionFullPopup is used for definition selection in fullscreen mode, shown at the side of the screen.
 */
public class ChoiceDefinitionFullPopup {
    private Context context;
    /**
     * The same list is handed to the adapter, and click positions are looked up here, so it has to
     * stay in line with what the adapter shows.
     */
    private List<MediaPlayInfo.DownloadEntity> definitions;
    private PopupWindow popupWindow;
    private ChoiceDefinitionFullAdapter adapter;
    private OnDefinitionSelectedListener listener;


    public ChoiceDefinitionFullPopup(Context context, List<MediaPlayInfo.DownloadEntity> definitions) {
        this.context = context;
        this.definitions = definitions;
        initView();
    }

    private void initView() {
        View contentView = LayoutInflater.from(context).inflate(R.layout.popup_choice_definition_full, null, false);
        if (ImageFilterUtil.isFilterEnabled()) {
            ImageFilterUtil.applyViewSaturation(contentView, 0);
        }
        // Taps that reach the root view, meaning those not consumed by a list row, close the
        // popup.
        contentView.setOnClickListener((v) -> {
            dismiss();
        });

        RecyclerView rvFullChoiceDefinition = contentView.findViewById(R.id.rv_choice_definition_full);
        rvFullChoiceDefinition.setLayoutManager(new LinearLayoutManager(context));
        adapter = new ChoiceDefinitionFullAdapter(context);
        rvFullChoiceDefinition.setAdapter(adapter);
        adapter.updateItems(definitions, true);

        int popupWidth = context.getResources().getDimensionPixelSize(R.dimen.dp_270);
        popupWindow = new PopupWindow(contentView, popupWidth, ViewGroup.LayoutParams.MATCH_PARENT, true);
        // A non-null background together with setOutsideTouchable lets touches outside the narrow
        // strip dismiss the window, and the transparent color leaves the layout's own look
        // unchanged.
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        // need PopupWindow style adapt RTL and LTR
        if (ScreenUtils.isRtl()) {
            // The enter and exit animation is chosen to match the side that show places the popup
            // on.
            popupWindow.setAnimationStyle(R.style.VideoListSelectorPopupRTL);
        } else {
            popupWindow.setAnimationStyle(R.style.VideoListSelectorPopupLTR);
            LogManager.info("ChoiceDefinitionFullPopupWindow", "is left to right");
        }

        popupWindow.setOutsideTouchable(true);

        adapter.setOnItemClickListener(new EmptyItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                dismiss();
                // The popup closes before this guard, so a tap still dismisses it when no listener
                // is set or the position is out of range, for example -1 or an index past the end
                // of definitions.
                if (listener == null || position < 0 || position >= definitions.size()) {
                    return;
                }
                listener.onDefinitionSelected(definitions.get(position));
            }
        });
    }

    public void dismiss() {
        popupWindow.dismiss();
    }

    public void setOnDefinitionSelectedListener(OnDefinitionSelectedListener listener) {
        this.listener = listener;
    }

    /**
     * This only forwards the theme flag to the adapter; the popup itself changes no colors here.
     */
    public void setSelectedState(boolean darkMode) {
        if (adapter != null) {
            adapter.setDarkMode(darkMode);
        }
    }

    /**
     * under RTL the list is shown at the left edge, otherwise at the right edge
     */
    public void show(View parent) {
        // Under RTL the popup is placed at absolute LEFT, and otherwise at RIGHT, with no offset,
        // which matches the animation style chosen in initView.
        if (ScreenUtils.isRtl()) {
            popupWindow.showAtLocation(parent, Gravity.LEFT, 0, 0);
        } else {
            popupWindow.showAtLocation(parent, Gravity.RIGHT, 0, 0);
        }
    }

    public interface OnDefinitionSelectedListener {
        void onDefinitionSelected(MediaPlayInfo.DownloadEntity entity);
    }
}

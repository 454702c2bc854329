/*
 * Shows the definition list inside a focusable popup that covers the whole window and is anchored
 * at the bottom, for playback that is not fullscreen. The constructor builds everything, including
 * the title and list views whose colors setSelectedState later switches between a dark and a light
 * palette. A row tap closes the popup and passes the DownloadEntity at that position to the
 * registered listener. A tap on any other part of the content view just closes it.
 */
package com.huawei.cloudtwopizza.storm.digixtalk.play.popup;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.huawei.cloudtwopizza.storm.digixtalk.R;
import com.huawei.cloudtwopizza.storm.digixtalk.common.adapter.EmptyItemClickListener;
import com.huawei.cloudtwopizza.storm.digixtalk.common.utils.ImageFilterUtil;
import com.huawei.cloudtwopizza.storm.digixtalk.play.adapter.ChoiceDefinitionAdapter;
import com.huawei.cloudtwopizza.storm.digixtalk.play.entity.MediaPlayInfo;

import java.util.List;

import unnamed.ResourceUtils;

public class ChoiceDefinitionPopup {
    private Context context;
    private List<MediaPlayInfo.DownloadEntity> definitions;
    private PopupWindow popupWindow;
    private ChoiceDefinitionAdapter adapter;
    private OnDefinitionSelectedListener listener;
    private RecyclerView rvChoiceDefinition;
    private TextView tvDefinitionTitle;


    public ChoiceDefinitionPopup(Context context, List<MediaPlayInfo.DownloadEntity> definitions) {
        this.context = context;
        this.definitions = definitions;
        initView();
    }

    private void initView() {
        View contentView = LayoutInflater.from(context).inflate(R.layout.popup_choice_definition, null, false);
        if (ImageFilterUtil.isFilterEnabled()) {
            ImageFilterUtil.applyViewSaturation(contentView, 0);
        }
        // Because the popup fills the window, this root click is what closes it when the user taps
        // the area around the list; list rows handle their own taps.
        contentView.setOnClickListener((v) -> {
            dismiss();
        });

        tvDefinitionTitle = contentView.findViewById(R.id.choice_definition_title);
        rvChoiceDefinition = contentView.findViewById(R.id.rv_choice_definition);
        rvChoiceDefinition.setLayoutManager(new LinearLayoutManager(context));
        adapter = new ChoiceDefinitionAdapter(context);
        rvChoiceDefinition.setAdapter(adapter);
        adapter.updateItems(definitions, true);

        // MATCH_PARENT in both directions makes the content span the window, so where the list
        // appears depends on the layout together with Gravity.BOTTOM in show.
        popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT, true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popupWindow.setOutsideTouchable(true);
        // The window is marked as needing the input method and asks for the soft keyboard to be
        // visible when it gains focus.
        popupWindow.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
        popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);

        adapter.setOnItemClickListener(new EmptyItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                dismiss();
                // The dismissal above happens first, so an out-of-range position such as -1, or an
                // index beyond the end of definitions, still closes the popup without calling the
                // listener.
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
     * This relies on tvDefinitionTitle and rvChoiceDefinition having been set, which the
     * constructor always does. notifyDataSetChanged makes the rows that are already bound redraw
     * in the new mode.
     */
    public void setSelectedState(boolean darkMode) {
        if (adapter != null) {
            adapter.setDarkMode(darkMode);
            adapter.notifyDataSetChanged();
        }

        // Dark mode puts gray_3D3D3D behind both the title and the list, with black_E5_dark title
        // text. Light mode uses white backgrounds with black text.
        if (darkMode) {
            tvDefinitionTitle.setTextColor(ResourceUtils.getColor(R.color.black_E5_dark));
            tvDefinitionTitle.setBackgroundColor(ResourceUtils.getColor(R.color.gray_3D3D3D));
            rvChoiceDefinition.setBackgroundColor(ResourceUtils.getColor(R.color.gray_3D3D3D));
        } else {
            tvDefinitionTitle.setTextColor(ResourceUtils.getColor(R.color.black));
            tvDefinitionTitle.setBackgroundColor(ResourceUtils.getColor(R.color.white));
            rvChoiceDefinition.setBackgroundColor(ResourceUtils.getColor(R.color.white));
        }
    }

    public void show(View parent) {
        popupWindow.showAtLocation(parent, Gravity.BOTTOM, 0, 0);
    }

    public interface OnDefinitionSelectedListener {
        void onDefinitionSelected(MediaPlayInfo.DownloadEntity entity);
    }
}

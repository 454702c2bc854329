/*
 * Shows background-playback choices read from the back_tips string array, highlights the one
 * matching the stored preference and reports a tapped choice to a TipSelectListener. The fragment
 * lifecycle runs onCreate, which fills the list, before onCreateView builds the RecyclerView and
 * BackTipAdapter over it. A tap always dismisses the dialog. It calls the listener with the
 * position and text only when a listener is set and the position lies within the list.
 */
package com.huawei.cloudtwopizza.storm.digixtalk.my.view;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.huawei.cloudtwopizza.storm.digixtalk.R;
import com.huawei.cloudtwopizza.storm.digixtalk.common.adapter.EmptyItemClickListener;
import com.huawei.cloudtwopizza.storm.digixtalk.common.utils.ImageFilterUtil;

import java.util.Arrays;
import java.util.List;

import unnamed.AccessibilityUtils;
import unnamed.AppPrefs;
import unnamed.ResourceUtils;
import unnamed.StatusBarUtils;

/**
 * Tip dialog.
 *
 */
public class BackgroundTipDialog extends DialogFragment {

    /**
     * Set through setTipListener and may stay null, in which case taps only close the dialog.
     */
    private TipSelectListener tipListener;

    /**
     * Built anew in each onCreateView with the preference text current at that moment.
     */
    private BackTipAdapter tipAdapter;

    /**
     * Filled from the back_tips array in onCreate(Bundle); Arrays.asList gives a fixed-size list.
     */
    private List<String> tips;

    /**
     * Picks yes or no from the background-audio preference when the no-ask flag is set, otherwise
     * ask_every_time. BackTipAdapter highlights the item whose string equals this text.
     */
    private String getBackgroundTipText() {
        String backgroundTip;
        if (AppPrefs.isBackTipNoAsk()) {
            backgroundTip = AppPrefs.isAllowPlayAudioInBg() ? requireContext().getResources().getString(R.string.yes)
                    : requireContext().getResources().getString(R.string.no);
        } else {
            backgroundTip = requireContext().getResources().getString(R.string.ask_every_time);
        }
        return backgroundTip;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(
                R.layout.dialog_choose_play_bg_tip_layout, container, false);
        // Saturation 0 is applied to the whole inflated view, only while the image filter is
        // enabled.
        if (ImageFilterUtil.isFilterEnabled()) {
            ImageFilterUtil.applyViewSaturation(view, 0);
        }
        // A tap on the root view itself, outside the rows, closes the dialog.
        view.setOnClickListener(v -> dismiss());
        ((TextView) view.findViewById(R.id.tv_title)).setText(R.string.play_background_setting);
        RecyclerView recyclerView = view.findViewById(R.id.rv_types);
        recyclerView.setLayoutManager(new LinearLayoutManager(requireContext()));
        tipAdapter = new BackTipAdapter(requireContext(), getBackgroundTipText());
        recyclerView.setAdapter(tipAdapter);
        // tips was filled in onCreate, so it is available here.
        tipAdapter.updateItems(tips, true);
        tipAdapter.setOnItemClickListener(new EmptyItemClickListener() {

            @Override
            public void onItemClick(View itemView, RecyclerView.ViewHolder holder,
                                    int position) {
                // Dismissal comes before the guard, so even an ignored tap closes the dialog.
                dismiss();
                if (tipListener == null || tips == null || position >= tips.size()) {
                    return;
                }

                tipListener.onTipSelected(position, tips.get(position));
            }
        });

        LinearLayout visibleLayout = view.findViewById(R.id.ll_visible_area);
        if (visibleLayout != null) {
            AccessibilityUtils.setAccessibilityNodeLabel(visibleLayout, "");
        }

        Dialog dialog = getDialog();
        // The status bar is tinted only when getDialog() and getActivity() both return non-null.
        if (dialog != null && getActivity() != null) {
            StatusBarUtils.setTransparentStatusBar(dialog.getWindow(),
                    ResourceUtils.getColor(R.color.play_dialog_status_bar_color));
        }

        return view;
    }

    /**
     * Set tip listener.
     *
     * @param listener listener
     */
    public void setTipListener(TipSelectListener listener) {
        // The click handler reads this field at tap time, so the listener may be set before or
        // after the view is built.
        tipListener = listener;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(2, R.style.shareDialog);
        tips = Arrays.asList(requireContext().getResources().getStringArray(R.array.back_tips));
    }

    /**
     * Tip listener.
     */
    public interface TipSelectListener {

        /**
         * Tip select callback.
         *
         * @param position tip's position
         * @param itemName tip's type.
         */
        void onTipSelected(int position, String itemName);
    }
}

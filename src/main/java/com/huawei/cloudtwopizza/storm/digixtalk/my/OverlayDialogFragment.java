/*
 * A dialog that lists the overlay-permission choices from R.array.back_tips, highlights the
 * current one and reports the user's pick. onCreate loads the choice strings. onCreateView works
 * out currentValue from AppPrefs and Settings.canDrawOverlays, passes it to the adapter and wires
 * item clicks. Picking the current value calls onCancel, and any other value calls onSelect with
 * its position and text. setListener must be called before a click for the result to be delivered;
 * without a listener, a click only closes the dialog.
 */
package com.huawei.cloudtwopizza.storm.digixtalk.my;

import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.huawei.cloudtwopizza.storm.digixtalk.R;
import com.huawei.cloudtwopizza.storm.digixtalk.common.adapter.EmptyItemClickListener;
import com.huawei.cloudtwopizza.storm.digixtalk.common.utils.ImageFilterUtil;

import java.util.Arrays;
import java.util.List;

import unnamed.AppContext;
import unnamed.AppPrefs;

public class OverlayDialogFragment extends DialogFragment {
    private OverlayChoiceAdapter adapter;
    private List<String> types;
    private String currentValue;
    private OnOverlayChoiceListener listener;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(2, R.style.shareDialog);
        types = Arrays.asList(requireContext().getResources().getStringArray(R.array.back_tips));
    }

    /**
     * If the no-ask flag is off, the result is ask_every_time. If it is on, the result is yes when
     * overlay permission is granted and no otherwise. The result is also kept in currentValue for
     * the click handler, and it is highlighted only if it matches a back_tips entry exactly.
     */
    private String getOverlayStatusText() {
        if (AppPrefs.isOverlayPermissionNoAsk()) {
            if (!Settings.canDrawOverlays(AppContext.getContext())) {
                currentValue = requireContext().getResources().getString(R.string.no);
            } else {
                currentValue = requireContext().getResources().getString(R.string.yes);
            }
        } else {
            currentValue = requireContext().getResources().getString(R.string.ask_every_time);
        }
        return currentValue;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_choose_over_lay_layout, container, false);
        // When the filter is on, saturation 0 is applied to the whole dialog view.
        if (ImageFilterUtil.isFilterEnabled()) {
            ImageFilterUtil.applyViewSaturation(view, 0);
        }
        // Tapping the root view outside the list closes the dialog.
        view.setOnClickListener(v -> dismiss());
        TextView textView = view.findViewById(R.id.tv_title);
        textView.setText(R.string.setting_over_lay_tip);
        RecyclerView recyclerView = view.findViewById(R.id.rv_types);
        recyclerView.setLayoutManager(new LinearLayoutManager(requireContext()));
        adapter = new OverlayChoiceAdapter(requireContext(), getOverlayStatusText());
        recyclerView.setAdapter(adapter);
        adapter.updateItems(types, true);
        adapter.setOnItemClickListener(new EmptyItemClickListener() {
            @Override
            public void onItemClick(View itemView, RecyclerView.ViewHolder holder, int position) {
                // The dialog is dismissed on every item click, before any check, so a click with
                // no listener or an out-of-range position still closes it.
                dismiss();
                // The bounds check keeps types.get from going past the list.
                if (listener != null && types != null && position < types.size()) {
                    if (TextUtils.isEmpty(currentValue)) {
                        return;
                    }
                    if (currentValue.equals(types.get(position))) {
                        listener.onCancel();
                    } else {
                        listener.onSelect(position, types.get(position));
                    }
                }
            }
        });
        return view;
    }

    public void setListener(OnOverlayChoiceListener listener) {
        this.listener = listener;
    }

    public interface OnOverlayChoiceListener {
        void onCancel();

        void onSelect(int position, String type);
    }
}

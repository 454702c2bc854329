/*
 * Full-screen dialog that lists back-tip options from a string array and highlights the one
 * matching the user's current settings. onCreate loads the options, and onCreateView builds the
 * list, wires clicks and styles the window. An item tap reports its position and text to the
 * registered listener and then closes the dialog.
 */
package com.huawei.cloudtwopizza.storm.digixtalk.my.view;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.huawei.cloudtwopizza.storm.digixtalk.R;
import com.huawei.cloudtwopizza.storm.digixtalk.account.manager.AccountManager;
import com.huawei.cloudtwopizza.storm.digixtalk.common.utils.StatusBarUtils;

import java.util.Arrays;
import java.util.List;

public class ChooseBackTipDialog extends DialogFragment {

    private ChooseBackTipAdapter adapter;
    List<String> tips;
    OnTipSelectListener listener;

    /**
     * Picks the text from two user flags: disabled gives back_tip_0, enabled but not extended
     * gives back_tip_1, and enabled and extended gives back_tip_2. The highlight only appears if
     * that text exactly equals one of the array entries.
     */
    private String getSelectedTipText() {
        if (AccountManager.getInstance().getUserInfo().isBackTipEnabled()) {
            if (AccountManager.getInstance().getUserInfo().isBackTipExtended()) {
                return getContext().getResources().getString(R.string.back_tip_2);
            } else {
                return getContext().getResources().getString(R.string.back_tip_1);
            }
        } else {
            return getContext().getResources().getString(R.string.back_tip_0);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_FRAME, R.style.action_bar_light_theme);
        // The tips are filled here, so they are ready before onCreateView hands them to the
        // adapter. Arrays.asList gives a fixed-size list.
        String[] str = getContext().getResources().getStringArray(R.array.bind_back_tip_array);
        tips = Arrays.asList(str);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
        @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_change_password_tip, container, false);
        if (StatusBarUtils.isImmersive()) {
            StatusBarUtils.setPaddingTop(view, 0);
        }
        // A tap on the root view closes the dialog without a selection.
        view.setOnClickListener(tempView -> dismiss());
        TextView title = view.findViewById(R.id.title);
        title.setText(R.string.back_tip);

        RecyclerView recyclerView = view.findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new ChooseBackTipAdapter(getContext(), getSelectedTipText());
        recyclerView.setAdapter(adapter);
        adapter.setData(tips, true);

        // The position indexes the same tips list given to the adapter. With no listener set, an
        // item tap neither reports nor dismisses.
        adapter.setOnItemClickListener((itemView, itemValue, position) -> {
            if (listener != null) {
                listener.onTipSelected(position, tips.get(position));
                dismiss();
            }
        });

        // getDialog can return null, and then the window styling is skipped.
        Dialog dialog = getDialog();
        if (dialog != null) {
            applyWindowStyle(dialog.getWindow());
        }
        return view;
    }

    /**
     * Does nothing when the fragment is detached or has no window.
     */
    private void applyWindowStyle(Window window) {
        if (getActivity() == null || window == null) {
            return;
        }

        // setSystemUiVisibility replaces every current flag with just the light status bar flag.
        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        window.setStatusBarColor(getContext().getColor(R.color.translucent));
    }

    /**
     * Set this before the user taps an item, since clicks are ignored while it is null.
     */
    public void setOnTipSelectListener(OnTipSelectListener listener) {
        this.listener = listener;
    }


    /**
     * Receives the index and text of the tapped option.
     */
    public interface OnTipSelectListener {
        void onTipSelected(int position, String tip);
    }

}

/*
 * Binds each back-tip option string to a row, colouring the row that equals the tip passed in at
 * construction in the highlight colour and the rest in the normal colour. The divider is hidden
 * only on the last row.
 */
package com.huawei.cloudtwopizza.storm.digixtalk.my.view;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.huawei.cloudtwopizza.storm.digixtalk.R;
import com.huawei.cloudtwopizza.storm.digixtalk.common.adapter.CommonAdapter;
import com.huawei.cloudtwopizza.storm.digixtalk.common.adapter.CommonViewHolder;
import unnamed.AppContext;

public class ChooseBackTipAdapter extends CommonAdapter<String> {

    private String currentTip;

    public ChooseBackTipAdapter(Context context, String currentTip) {
        super(context);
        this.currentTip = currentTip;
    }

    @Override
    protected int getLayoutId(int viewType) {
        return R.layout.item_change_password_tip;
    }

    @Override
    public void convert(CommonViewHolder holder, String itemText, int position) {
        // Empty items are skipped and their views are left as they were.
        if (TextUtils.isEmpty(itemText)) {
            return;
        }
        holder.setText(R.id.option, itemText);
        // The match is exact string equality, so a null currentTip highlights no row.
        if (itemText.equals(currentTip)) {
            holder.setTextColor(R.id.option, AppContext.getContext().getColor(R.color.color_4A90E2));
        } else {
            holder.setTextColor(R.id.option, AppContext.getContext().getColor(R.color.color_2D2D2D));
        }
        // With 3 items, position 2 hides its divider while positions 0 and 1 show theirs; both
        // branches set visibility explicitly.
        if (position == items.size() - 1) {
            holder.setVisibility2(R.id.line, View.GONE);
        } else {
            holder.setVisibility2(R.id.line, View.VISIBLE);
        }
    }
}

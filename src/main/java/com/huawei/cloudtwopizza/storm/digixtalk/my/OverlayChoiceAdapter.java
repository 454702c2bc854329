/*
 * Shows each choice string as a row, colouring the row equal to the selected value red and the
 * rest black. The divider is hidden on the last row. selectedValue is fixed at construction.
 */
package com.huawei.cloudtwopizza.storm.digixtalk.my;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.huawei.cloudtwopizza.storm.digixtalk.R;
import com.huawei.cloudtwopizza.storm.digixtalk.common.adapter.CommonAdapter;
import com.huawei.cloudtwopizza.storm.digixtalk.common.adapter.CommonViewHolder;

import unnamed.ResourceUtils;

public class OverlayChoiceAdapter extends CommonAdapter<String> {
    private String selectedValue;

    public OverlayChoiceAdapter(Context context, String selectedValue) {
        super(context);
        this.selectedValue = selectedValue;
    }

    @Override
    protected int getLayoutId(int viewType) {
        return R.layout.adapter_over_lay_layout;
    }

    @Override
    public void convert(CommonViewHolder holder, String type, int position) {
        // A null or empty string leaves the recycled row as it was last bound.
        if (TextUtils.isEmpty(type)) {
            return;
        }
        holder.setText(R.id.tv_type, (CharSequence) type);
        holder.setTextColor(R.id.tv_type,
                ResourceUtils.getColor(type.equals(selectedValue) ? R.color.red_E0000A : R.color.black_E5));
        // The divider is hidden only when the position is the last index: with three items, only
        // position 2 gets GONE.
        holder.setVisibility2(R.id.line, position == items.size() - 1 ? View.GONE : View.VISIBLE);
    }
}

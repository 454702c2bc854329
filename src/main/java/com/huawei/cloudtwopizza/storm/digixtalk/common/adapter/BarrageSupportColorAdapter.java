/*
 * Shows a list of integer colors as circle views and draws a stroke around the one equal to the
 * selected color; changing the selection rebinds every row so the stroke moves to the new match.
 */
package com.huawei.cloudtwopizza.storm.digixtalk.common.adapter;

import android.content.Context;

import com.huawei.cloudtwopizza.storm.digixtalk.R;
import com.huawei.cloudtwopizza.storm.digixtalk.common.widget.CircleColorView;

/**
 * Barrage changing color adapter.
 *
 */
public class BarrageSupportColorAdapter extends CommonAdapter<Integer> {

    private int selectedColor;

    public BarrageSupportColorAdapter(Context context) {
        super(context);
    }

    @Override
    public void convert(CommonViewHolder holder, Integer item, int position) {
        CircleColorView circleColorView =
                (CircleColorView) holder.getView(R.id.barrage_color_circle_view);
        circleColorView.setCircleColor(item);
        // The stroke goes on each entry equal to selectedColor, so if a color appears twice in the
        // list, both copies get a stroke.
        circleColorView.setStrokeEnable(item == selectedColor);
    }

    public void setSelectedColor(int color) {
        selectedColor = color;
        notifyDataSetChanged();
    }

    @Override
    protected int getLayoutId(int viewType) {
        return R.layout.barrage_change_color_item_layout;
    }
}

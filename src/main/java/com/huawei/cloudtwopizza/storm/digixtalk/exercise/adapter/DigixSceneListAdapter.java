/*
 * Binds each ExerciseEntity to the item_digix_activity_scene row layout in a list built on
 * CommonAdapter. The constructor turns a 10 dp corner radius into pixels once. convert then reuses
 * that value on every bind to load the image with rounded corners, and fills in the start date and
 * the title.
 */
package com.huawei.cloudtwopizza.storm.digixtalk.exercise.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.huawei.cloudtwopizza.storm.digixtalk.R;
import com.huawei.cloudtwopizza.storm.digixtalk.common.adapter.CommonAdapter;
import com.huawei.cloudtwopizza.storm.digixtalk.common.adapter.CommonViewHolder;
import unnamed.DateFormatUtils;
import com.huawei.cloudtwopizza.storm.digixtalk.common.utils.ImageLoader;
import com.huawei.cloudtwopizza.storm.digixtalk.exercise.entity.ExerciseEntity;
import unnamed.DensityUtils;

import java.util.Locale;

public class DigixSceneListAdapter extends CommonAdapter<ExerciseEntity> {

    /**
     * Pixel radius for the image corners. It is set once in the constructor, so no bind has to
     * repeat the dp conversion.
     */
    private int cornerRadius;

    public DigixSceneListAdapter(Context context) {
        super(context);
        cornerRadius = DensityUtils.dp2px(context, 10);
    }

    @Override
    protected int getLayoutId(int viewType) {
        return R.layout.item_digix_activity_scene;
    }

    @Override
    public void convert(CommonViewHolder holder, ExerciseEntity item, int position) {
        ImageLoader.loadRoundedImage(getContext(), item.getImg(), R.drawable.img_digix_activity_default, (ImageView) holder.getView(R.id.iv_scene), cornerRadius);
        // The start time is formatted as yyyy-MM-dd and inserted into the activity_list_time
        // resource template. Locale.ROOT keeps the format call independent of the device locale.
        holder.setText(R.id.tv_time, String.format(Locale.ROOT, getContext().getString(R.string.activity_list_time), DateFormatUtils.formatDate(item.getStartTime(), "yyyy-MM-dd")));
        holder.setText(R.id.tv_title, item.getTitle());
    }
}

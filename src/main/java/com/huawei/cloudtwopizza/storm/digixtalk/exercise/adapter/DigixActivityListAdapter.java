/*
 * Binds each activity entry into a list row with a rounded background image from the entry's
 * picture, a start-time line and the title. The row root also gets a spoken description. The
 * corner radius is computed once in the constructor and reused for every row.
 */
package com.huawei.cloudtwopizza.storm.digixtalk.exercise.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.huawei.cloudtwopizza.storm.digixtalk.R;
import com.huawei.cloudtwopizza.storm.digixtalk.common.adapter.CommonAdapter;
import com.huawei.cloudtwopizza.storm.digixtalk.common.adapter.CommonViewHolder;
import com.huawei.cloudtwopizza.storm.digixtalk.common.utils.AppDateUtil;
import com.huawei.cloudtwopizza.storm.digixtalk.common.utils.ImageLoader;
import com.huawei.cloudtwopizza.storm.digixtalk.exercise.entity.ExerciseEntity;

import java.util.Locale;

import unnamed.AccessibilityUtils;
import unnamed.DateFormatUtils;
import unnamed.DensityUtils;

/**
 * 活动列表
 *
 */
public class DigixActivityListAdapter extends CommonAdapter<ExerciseEntity> {
    /**
     * Corner radius in pixels: 10 dp converted for the context's screen density when the adapter
     * is built.
     */
    private int cornerRadius;

    public DigixActivityListAdapter(Context context) {
        super(context);
        cornerRadius = DensityUtils.dpToPx(context, 10.0F);
    }

    @Override
    protected int getLayoutId(int viewType) {
        return R.layout.adapter_digix_scene_list_layout;
    }

    /**
     * The start date is formatted twice. The raw yyyy-MM-dd text goes into the visible row, while
     * the accessibility text passes it again through AppDateUtil.formatDateString, so the spoken
     * date can differ from the one shown.
     */
    @Override
    public void convert(CommonViewHolder holder, ExerciseEntity entity, int position) {
        // 背景
        ImageLoader.loadImageWithRadius(getContext(), entity.getImg(),
                R.drawable.big_default_bg,
                (ImageView) holder.getView(R.id.iv_bg),
                cornerRadius);
        // 时间
        holder.setText(R.id.tv_time,
                String.format(Locale.ROOT,
                        getContext().getString(R.string.start_time),
                        DateFormatUtils.formatWithPattern(entity.getStartTime(), "yyyy-MM-dd")));
        // 标题
        holder.setText(R.id.tv_title, entity.getTitle());
        String pattern = "yyyy-MM-dd";
        String date = AppDateUtil.formatDateString(DateFormatUtils.formatWithPattern(entity.getStartTime(),
                pattern), pattern);
        // The title and the start-time sentence are combined through
        // AccessibilityUtils.joinNonEmpty and set on the row root, so the row is read as one item.
        String description = AccessibilityUtils.joinNonEmpty(entity.getTitle(),
                String.format(Locale.ROOT, getContext().getString(R.string.start_time), date));
        AccessibilityUtils.setPlainDescription(holder.getView(R.id.llt_root), description);
    }
}

/*
 * Binds the episode rows of a short-video album. Each row shows a cover, an "episode text | title"
 * line, a duration and a favorite count. The row whose position equals the stored selected index
 * is marked selected. The caller updates that index through setSelectedPosition, and a row reads
 * it each time it is bound.
 */
package com.huawei.cloudtwopizza.storm.digixtalk.clip.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.huawei.cloudtwopizza.storm.digixtalk.R;
import com.huawei.cloudtwopizza.storm.digixtalk.common.adapter.CommonAdapter;
import com.huawei.cloudtwopizza.storm.digixtalk.common.adapter.CommonViewHolder;
import com.huawei.cloudtwopizza.storm.digixtalk.common.utils.AppDateUtil;
import com.huawei.cloudtwopizza.storm.digixtalk.common.utils.ImageLoader;
import com.huawei.cloudtwopizza.storm.digixtalk.play.entity.ShortVideoEntity;

import unnamed.AccessibilityUtils;
import unnamed.DensityUtils;
import unnamed.NumberFormatUtils;

/**
 * ShortAlbumDetailAdapter
 *
 */
public class ShortAlbumDetailAdapter extends CommonAdapter<ShortVideoEntity> {

    private int cornerRadius;

    /**
     * Starts at 0, so the first episode is drawn selected until another index is set.
     */
    private int selectedPosition;

    public ShortAlbumDetailAdapter(Context context) {
        super(context);
        cornerRadius = DensityUtils.dpToPx(context, 8.0F);
    }

    @Override
    protected int getLayoutId(int viewType) {
        return R.layout.adapter_short_album_detail_item;
    }

    @Override
    public void convert(CommonViewHolder holder, ShortVideoEntity item, int position) {
        // The item is used without a null check, so every position must hold an entity.
        ImageLoader.loadImageWithRadius(getContext(), item.getAlbumCover(),
                R.drawable.talk_item, (ImageView) holder.getView(R.id.tv_thumb), cornerRadius);

        int albumNum = item.getAlbumNum();
        // The plural text for the episode number comes first, then the title. For example, with
        // episode 3 and the title "Intro", the line reads "<plural form for 3> | Intro".
        holder.setText(R.id.tv_title, (CharSequence) (getContext().getResources().getQuantityString(R.plurals.album_num,
                albumNum, albumNum) + " | " + item.getTitle()));
        holder.setText(R.id.tv_duration, (CharSequence) AppDateUtil.formatMinutesColon(item.getDuration()));
        // The raw favorite count is passed to NumberFormatUtils for display formatting.
        holder.setText(R.id.tv_favorite_count, (CharSequence) NumberFormatUtils.format(item.getFavoriteCount()));

        // Both branches set the selected state, because reused holders would otherwise keep the
        // highlight from the row they showed before.
        if (selectedPosition == position) {
            holder.getView(R.id.cl_container).setSelected(true);
        } else {
            holder.getView(R.id.cl_container).setSelected(false);
        }
        // The spoken text puts the title before the episode text, the reverse of the visible
        // order.
        String title = AccessibilityUtils.joinNonEmpty(item.getTitle(),
                getContext().getResources().getQuantityString(R.plurals.album_num, albumNum, albumNum));
        AccessibilityUtils.setPlainDescription(holder.getView(R.id.cl_container), title);
    }

    /**
     * Only stores the index; rows already on screen change only after they are bound again.
     */
    public void setSelectedPosition(int position) {
        this.selectedPosition = position;
    }
}

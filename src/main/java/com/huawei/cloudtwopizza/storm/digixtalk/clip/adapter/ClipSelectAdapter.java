/*
 * Lists short video clips for selection, each row with a rounded cover, title and formatted
 * duration, and the clip whose id equals selectedId drawn in a highlight colour. findPositionById
 * maps a clip id to its row so a caller can scroll to it. setSelectedId only stores the id, so the
 * caller must trigger a rebind to see the change.
 */
package com.huawei.cloudtwopizza.storm.digixtalk.clip.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.huawei.cloudtwopizza.storm.digixtalk.R;
import com.huawei.cloudtwopizza.storm.digixtalk.common.adapter.CommonAdapter;
import com.huawei.cloudtwopizza.storm.digixtalk.common.adapter.CommonViewHolder;
import unnamed.DateFormatUtils;
import com.huawei.cloudtwopizza.storm.digixtalk.common.utils.ImageLoader;
import com.huawei.cloudtwopizza.storm.digixtalk.play.entity.ShortVideoEntity;
import unnamed.DensityUtils;

public class ClipSelectAdapter extends CommonAdapter<ShortVideoEntity>
{
    private int selectedId;

    private int coverRadius;

    public ClipSelectAdapter(Context context)
    {
        super(context);
        coverRadius = DensityUtils.dpToPx(getContext(), 8.0F);
    }

    /**
     * Returns the index of the first entity with the given id; -1, no match, or a null entity
     * reached before a match all give 0. Example: ids 5, 7, 9 and clipId 9 give 2, while clipId 4
     * gives 0.
     */
    public int findPositionById(int clipId)
    {
        int position = 0;
        if (clipId == -1)
        {
            return position;
        }
        for (int i = 0; i < getData().size(); i++)
        {
            ShortVideoEntity video = (ShortVideoEntity) getData().get(i);
            if (video == null)
            {
                return position;
            }
            if (clipId == video.getId())
            {
                position = i;
                break;
            }
        }
        return position;
    }

    public void setSelectedId(int selectedId)
    {
        this.selectedId = selectedId;
    }

    @Override
    protected int getLayoutId(int type)
    {
        return R.layout.recycle_item_clip_select;
    }

    @Override
    public void bindItem(CommonViewHolder holder, ShortVideoEntity item, int position)
    {
        // The last row gets no divider; the else branch restores it on a recycled holder.
        if (position == getItemCount() - 1)
        {
            holder.setVisibility2(R.id.divider, View.GONE);
        }
        else
        {
            holder.setVisibility2(R.id.divider, View.VISIBLE);
        }

        ImageLoader.loadRounded(getContext(), item.getCover(), R.drawable.clip_placeholder,
                (ImageView) holder.getView(R.id.clip_cover), coverRadius);

        holder.setText(R.id.clip_name, item.getTitle());

        holder.setText(R.id.clip_duration, DateFormatUtils.formatDuration(item.getDuration()));

        holder.setItemClickListener(R.id.item_clip_root, position, R.id.item_clip_root, item, getOnItemClickListener());

        // selectedId starts at 0, so until setSelectedId is called an item with id 0 is
        // highlighted.
        if (selectedId == item.getId())
        {
            holder.setTextColor(R.id.clip_name, getContext().getColor(R.color.color_e70000));
        }
        else
        {
            holder.setTextColor(R.id.clip_name, getContext().getColor(R.color.text_primary));
        }
    }
}

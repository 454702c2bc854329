/*
 * Shows short video albums as rows with a rounded cover, a title and a pluralised episode count,
 * using one layout for every item type.
 */
package com.huawei.cloudtwopizza.storm.digixtalk.clip.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.huawei.cloudtwopizza.storm.digixtalk.R;
import com.huawei.cloudtwopizza.storm.digixtalk.common.adapter.CommonAdapter;
import com.huawei.cloudtwopizza.storm.digixtalk.common.adapter.CommonViewHolder;
import com.huawei.cloudtwopizza.storm.digixtalk.common.utils.ImageLoader;
import com.huawei.cloudtwopizza.storm.digixtalk.explore.entity.HuaweiStory;
import unnamed.DensityUtils;

public class ShortVideoAlbumListAdapter extends CommonAdapter<HuaweiStory>
{
    private int coverRadius;

    public ShortVideoAlbumListAdapter(Context context)
    {
        super(context);
        // 8 dp converted to pixels once for the screen density and reused as the corner radius of
        // every cover.
        coverRadius = DensityUtils.dpToPx(context, 8.0F);
    }

    @Override
    protected int getLayoutId(int type)
    {
        return R.layout.recycle_item_short_video_album;
    }

    @Override
    public void convert(CommonViewHolder holder, HuaweiStory item, int position)
    {
        ImageLoader.load(getContext(), item.getImageVideoClipAlbumList(),
                R.drawable.bg_short_video_placeholder, (ImageView) holder.getView(R.id.album_cover), coverRadius);

        holder.setText(R.id.clip_name, item.getTitle());

        // The period number both picks the plural form and fills the count, so 1 and 12 can get
        // different wording.
        int period = item.getPeriodNum();
        holder.setText(R.id.album_episodes, getContext().getResources()
                .getQuantityString(R.plurals.episodes_of, period, period));
    }
}

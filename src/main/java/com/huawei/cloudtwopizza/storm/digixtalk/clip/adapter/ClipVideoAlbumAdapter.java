/*
 * Binds a grid or list of video albums. Each album shows a cover with rounded corners, its title,
 * and its episode count. The whole album cell gets one spoken description made of the title, the
 * episode-count text and a phrase chosen by how many albums the adapter holds.
 */
package com.huawei.cloudtwopizza.storm.digixtalk.clip.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.huawei.cloudtwopizza.storm.digixtalk.R;
import com.huawei.cloudtwopizza.storm.digixtalk.common.adapter.CommonAdapter;
import com.huawei.cloudtwopizza.storm.digixtalk.common.adapter.CommonViewHolder;
import com.huawei.cloudtwopizza.storm.digixtalk.common.utils.ImageLoader;
import com.huawei.cloudtwopizza.storm.digixtalk.explore.entity.HuaweiStory;

import unnamed.AccessibilityUtils;
import unnamed.DensityUtils;
import unnamed.ResourceUtils;

/**
 * ClipVideoAlbumAdapter
 *
 */
public class ClipVideoAlbumAdapter extends CommonAdapter<HuaweiStory> {
    /**
     * The 8 dp corner radius is converted to pixels once, in the constructor, and reused for every
     * cover.
     */
    private int cornerRadius;

    public ClipVideoAlbumAdapter(Context context) {
        super(context);
        cornerRadius = DensityUtils.dpToPx(context, 8.0F);
    }

    @Override
    protected int getLayoutId(int viewType) {
        return R.layout.adapter_clip_video_album_layout;
    }

    @Override
    public void convert(CommonViewHolder holder, HuaweiStory item, int position) {
        // A null album leaves the recycled cell unchanged.
        if (item == null) {
            return;
        }
        ImageLoader.loadRoundedCornerImage(getContext(), item.getImageVideoClipAlbum(),
                R.drawable.default_img, (ImageView) holder.getView(R.id.iv_content), cornerRadius);

        holder.setText(R.id.tv_title, (CharSequence) item.getTitle());
        // The episode total is passed twice: first to pick the plural form, then as the format
        // argument. For example, with a total of 12, the "other" form is used with 12 filled in.
        holder.setText(R.id.tv_num, (CharSequence) getContext().getResources().getQuantityString(R.plurals.album_total_num,
                item.getEpisodeTotal(), item.getEpisodeTotal()));
        // 合集的TalkBack
        String albumDescription = AccessibilityUtils.joinNonEmpty(item.getTitle(),
                getContext().getResources().getQuantityString(R.plurals.album_total_num,
                        item.getEpisodeTotal(), item.getEpisodeTotal()),
                ResourceUtils.getQuantityString2(R.plurals.tab_content_desc_formatt, getItemCount()));
        AccessibilityUtils.setPlainDescription(holder.getView(R.id.clt_root), albumDescription);
    }
}

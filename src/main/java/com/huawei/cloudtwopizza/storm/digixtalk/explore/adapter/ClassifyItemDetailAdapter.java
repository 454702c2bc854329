/*
 * Binds the talks under a tag to rows with a title, a subtitle, a speaker line and a small rounded
 * avatar. For each position, convert fills the texts, picks the avatar or a transparent image,
 * toggles a divider and sets one spoken description for the whole row.
 */
package com.huawei.cloudtwopizza.storm.digixtalk.explore.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.huawei.cloudtwopizza.storm.digixtalk.R;
import com.huawei.cloudtwopizza.storm.digixtalk.common.adapter.CommonAdapter;
import com.huawei.cloudtwopizza.storm.digixtalk.common.adapter.CommonViewHolder;
import com.huawei.cloudtwopizza.storm.digixtalk.common.utils.ImageLoader;
import com.huawei.cloudtwopizza.storm.digixtalk.talk.entity.TalkEntity;

import unnamed.AccessibilityUtils;
import unnamed.ResourceUtils;

/**
 * 标签分类adapter
 *
 */

public class ClassifyItemDetailAdapter extends CommonAdapter<TalkEntity> {

    public ClassifyItemDetailAdapter(Context context) {
        super(context);
    }

    @Override
    protected int getLayoutId(int viewType) {
        return R.layout.adapter_classify_item_detail;
    }

    @Override
    public void convert(CommonViewHolder holder, TalkEntity talkEntity, int position) {
        holder.setText(R.id.tv_title, talkEntity.getTitle());
        holder.setText(R.id.tv_subtitle, talkEntity.getSubtitle());
        // Stays empty when the talk has no speaker, so tv_detail is cleared rather than keeping a
        // recycled row's text.
        String detailText = "";
        // The else branch resets the avatar to transparent_bg because row views are reused;
        // without it, a talk with no speaker would show the previous row's photo.
        if (talkEntity.getSpeecher() != null) {
            detailText = talkEntity.getSpeecher().getName() + " · " + talkEntity.getSpeecher().getIntroduce();
            ImageLoader.loadImageWithRadius(getContext(), talkEntity.getSpeecher().getAvatar(),
                    R.drawable.transparent_bg, (ImageView) holder.getView(R.id.iv_photo),
                    ResourceUtils.getDimensionPixelSize2(R.dimen.dp_4));
        } else {
            ((ImageView) holder.getView(R.id.iv_photo)).setImageResource(R.drawable.transparent_bg);
        }
        // The divider shows under every row but the last. With 5 items, positions 0 to 3 show it
        // and position 4 hides it. INVISIBLE keeps the line's space, so the last row keeps its
        // height.
        if (position < getItemCount() - 1) {
            holder.setVisibility2(R.id.line, View.VISIBLE);
        } else {
            holder.setVisibility2(R.id.line, View.INVISIBLE);
        }
        holder.setText(R.id.tv_detail, detailText);
        String descriptionText = AccessibilityUtils.joinNonEmpty(talkEntity.getSpeecherName(), talkEntity.getTitle());
        AccessibilityUtils.setPlainDescription(holder.getView(R.id.rlt_root), descriptionText);
    }
}

/*
 * Binds the talks of one explore type to cards with a rounded cover, title, speaker, length and
 * play count. The corner radius is converted from 9 dp once in the constructor and reused by each
 * bind. convert then fills the views and sets one spoken description for the card.
 */
package com.huawei.cloudtwopizza.storm.digixtalk.explore.adapter;

import android.content.Context;

import com.huawei.cloudtwopizza.storm.digixtalk.R;
import com.huawei.cloudtwopizza.storm.digixtalk.common.adapter.CommonAdapter;
import com.huawei.cloudtwopizza.storm.digixtalk.common.adapter.CommonViewHolder;
import com.huawei.cloudtwopizza.storm.digixtalk.common.utils.AppDateUtil;
import com.huawei.cloudtwopizza.storm.digixtalk.talk.entity.TalkEntity;

import unnamed.AccessibilityUtils;
import unnamed.DensityUtils;

/**
 * 发现页点击某一类型后列表adapter
 *
 */
public class ExploreDetailPlayCountAdapter extends CommonAdapter<TalkEntity> {
    private int cornerRadius;

    public ExploreDetailPlayCountAdapter(Context context) {
        super(context);
        cornerRadius = DensityUtils.dp2px(context, 9f);
    }

    @Override
    protected int getLayoutId(int viewType) {
        return R.layout.adapter_explore_detail_play_count;
    }

    @Override
    public void convert(CommonViewHolder holder, TalkEntity item, int position) {

        holder.setText(R.id.tv_title, item.getTitle());
        // The cover comes from the "detailCover" entry of the talk's image collection, with
        // talk_item as the fallback drawable.
        holder.loadImageWithRadius(getContext(), R.id.iv_bg, item.getImage().get("detailCover"), R.drawable.talk_item, cornerRadius);
        holder.setText(R.id.tv_speecher, item.getSpeecherName());
        holder.setText(R.id.tv_time, AppDateUtil.formatSecondsAsMinutes(item.getDuration()));
        // getQuantityString takes playCount twice. The first use chooses the plural form; in
        // English, 1 picks the "one" form and 5 the "other" form. The second is the number
        // formatted into that form.
        holder.setText(R.id.tv_play_count, getContext().getResources().getQuantityString(R.plurals.explore_type_play_count,
                item.getPlayCount(), item.getPlayCount()));
        String text = AccessibilityUtils.joinNonEmpty(item.getSpeecherName(), item.getTitle(),
                AppDateUtil.formatDurationWithUnits(item.getDuration()));
        AccessibilityUtils.setPlainDescription(holder.getView(R.id.rlt_root), text);
    }
}

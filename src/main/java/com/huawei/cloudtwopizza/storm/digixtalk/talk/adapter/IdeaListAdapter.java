/*
 * Binds idea list rows with a speaker name, a tag built from idea type, location and publish time,
 * a duration, a title, a rounded cover and a spoken description on rl_item. The name and title are
 * written only when non-empty, so an empty value leaves that text view as it was from an earlier
 * bind.
 */
package com.huawei.cloudtwopizza.storm.digixtalk.talk.adapter;

import android.content.Context;
import android.text.TextUtils;

import com.huawei.cloudtwopizza.storm.digixtalk.R;
import com.huawei.cloudtwopizza.storm.digixtalk.common.adapter.CommonAdapter;
import com.huawei.cloudtwopizza.storm.digixtalk.common.adapter.CommonViewHolder;
import com.huawei.cloudtwopizza.storm.digixtalk.common.utils.AppDateUtil;
import com.huawei.cloudtwopizza.storm.digixtalk.common.utils.TalkInfoTextUtils;
import com.huawei.cloudtwopizza.storm.digixtalk.talk.entity.IdeaListEntity;

import unnamed.AccessibilityUtils;
import unnamed.DensityUtils;

/**
 * IdeaListAdapter
 *
 */
public class IdeaListAdapter extends CommonAdapter<IdeaListEntity> {
    public IdeaListAdapter(Context context) {
        super(context);
    }

    @Override
    protected int getLayoutId(int viewType) {
        return R.layout.adapter_idea_list;
    }

    @Override
    public void convert(CommonViewHolder holder, final IdeaListEntity entity, int pos) {
        if (entity.getAuthor() != null && !TextUtils.isEmpty(entity.getAuthor().getName())) {
            holder.setText(R.id.tv_speecher, entity.getAuthor().getName());
        }
        holder.setText(R.id.tv_tag, TalkInfoTextUtils
            .buildTalkInfoText(entity.getIdeaType(), entity.getLocation(), entity.getPublishTime()));
        holder.setText(R.id.tv_time, AppDateUtil.formatMinutesColon(entity.getDuration()));
        if (!TextUtils.isEmpty(entity.getTitle())) {
            holder.setText(R.id.tv_title, entity.getTitle());
        }
        // Here the 8 dp radius is converted on every bind instead of being kept in a field.
        holder.loadImageWithRadius(getContext(), R.id.iv_bg, entity.getCover(), R.drawable.talk_item,
            DensityUtils.dpToPx(getContext(), 8.0F));

        // The author name leads the description whenever an author object exists, even if the name
        // is empty. The text view above needs a non-empty name. joinNonEmpty receives the name
        // either way.
        String accessibilityDescription = entity.getAuthor() != null
            ? AccessibilityUtils.joinNonEmpty(entity.getAuthor().getName(), entity.getTitle(),
                AppDateUtil.formatDurationWithUnits(entity.getDuration()))
            : AccessibilityUtils.joinNonEmpty(entity.getTitle(),
                AppDateUtil.formatDurationWithUnits(entity.getDuration()));
        AccessibilityUtils.setPlainDescription(holder.getView(R.id.rl_item), accessibilityDescription);
    }
}

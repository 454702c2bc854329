/*
 * Fills invite-record rows from a list of InviteRecordEntity. Every row uses the same layout and
 * shows the invitee's nickname and invite time.
 */
package com.huawei.cloudtwopizza.storm.digixtalk.my.adapter;

import android.content.Context;

import com.huawei.cloudtwopizza.storm.digixtalk.R;
import com.huawei.cloudtwopizza.storm.digixtalk.common.adapter.CommonAdapter;
import com.huawei.cloudtwopizza.storm.digixtalk.common.adapter.CommonViewHolder;
import com.huawei.cloudtwopizza.storm.digixtalk.my.entity.InviteRecordEntity;

/**
 * 邀请记录适配器
 */
public class InvitationRecordAdapter extends CommonAdapter<InviteRecordEntity> {

    public InvitationRecordAdapter(Context context) {
        super(context);
    }

    @Override
    protected int getLayoutId(int position) {
        // The position is ignored, so every row shares one view type.
        return R.layout.item_invite_record;
    }

    @Override
    public void convert(CommonViewHolder holder, InviteRecordEntity item, int position) {
        holder.setText(R.id.tv_invite_nickname, item.getNickName());
        holder.setText(R.id.tv_take_effect_time, item.getInviteTime());
    }
}

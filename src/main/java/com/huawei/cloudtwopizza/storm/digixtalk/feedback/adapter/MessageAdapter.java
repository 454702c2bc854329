/*
 * Shows a feedback conversation as chat bubbles and picks each row's layout from the message's
 * role. getItemViewType returns the role and getLayoutId maps it to a layout. convert then styles
 * the row to match: role 1 gets the official icon and black text, and any other role gets the
 * user's avatar and white text.
 */
package com.huawei.cloudtwopizza.storm.digixtalk.feedback.adapter;

import android.content.Context;
import android.graphics.Color;

import com.huawei.cloudtwopizza.storm.digixtalk.R;
import com.huawei.cloudtwopizza.storm.digixtalk.libaccount.AccountManager;
import com.huawei.cloudtwopizza.storm.digixtalk.common.adapter.CommonAdapter;
import com.huawei.cloudtwopizza.storm.digixtalk.common.adapter.CommonViewHolder;
import com.huawei.cloudtwopizza.storm.digixtalk.feedback.entity.MessageListEntity;

import unnamed.LoginState;

public class MessageAdapter extends CommonAdapter<MessageListEntity.DataBean> {

    public MessageAdapter(Context context) {
        super(context);
    }

    @Override
    public int getItemViewType(int position) {
        // An out-of-range position falls back to type 0, the user layout.
        if (position < 0 || position >= getItemCount()) return 0;

        MessageListEntity.DataBean bean = getItem(position);
        return bean.getRole(); // 0:用户，1:官方
    }

    @Override
    public int getLayoutId(int viewType) {
        // Any role other than 1, not just 0, gets the user layout.
        switch (viewType) {
            case 1: // 官方
                return R.layout.item_message_officer;
            case 0:
            default: // 用户
                return R.layout.item_message_self;
        }
    }
    @Override
    public void convert(CommonViewHolder holder, MessageListEntity.DataBean data, final int position) {
        int itemViewType = holder.getItemViewType();
        holder.setText(R.id.tv_time, data.getGmtCreate());

        switch (itemViewType) {
            case 0:
            default: // 用户
                holder.setTextColor(R.id.tv_content_1, Color.parseColor("#ffffff"));
                // The avatar comes from a state snapshot. It is used only when isLoggedIn() is
                // true; otherwise the default avatar drawable is set.
                LoginState login = AccountManager.getInstance().getStateSnapshot();
                if (AccountManager.getInstance().isLoggedIn()) {
                    String avatar = login.getAvatar();
                    holder.loadImageFallback(getContext(), R.id.iv_icon, avatar, R.drawable.ic_default_avatar);
                } else {
                    holder.setImageResource(R.id.iv_icon, R.drawable.ic_default_avatar);
                }
                break;
            case 1: // 官方
                holder.setImageResource(R.id.iv_icon, R.drawable.ic_default_digix_icon);
                holder.setTextColor(R.id.tv_content_1, Color.parseColor("#000000"));
                break;
        }
        // Content is set after the switch, so every branch shares it.
        holder.setText(R.id.tv_content_1, data.getContent());
    }

    @Override
    public MessageListEntity.DataBean getItem(int position) {
        // Reads the backing list directly. Unlike getItemViewType there is no range check, so an
        // out-of-range position throws.
        return getItems().get(position);
    }
}

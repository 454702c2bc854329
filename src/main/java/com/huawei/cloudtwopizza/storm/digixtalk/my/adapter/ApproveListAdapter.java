/*
 * Reuses the comment-reply row binding from CommentReplyAdapter with its own layout. It also makes
 * the whole rl_comment row tappable: a tap shows the offline toast when the entity's video is
 * unavailable, and otherwise passes the entity to the listener.
 */
package com.huawei.cloudtwopizza.storm.digixtalk.my.adapter;

import android.content.Context;
import android.view.View;

import com.huawei.cloudtwopizza.storm.digixtalk.R;
import com.huawei.cloudtwopizza.storm.digixtalk.common.adapter.CommonViewHolder;
import com.huawei.cloudtwopizza.storm.digixtalk.my.entity.CommentReplyEntity;

import unnamed.ResourceUtils;
import unnamed.SafeClickListener;
import unnamed.ToastUtils;

public class ApproveListAdapter extends CommentReplyAdapter {
    public ApproveListAdapter(Context context, CommentClickListener listener) {
        super(context, listener);
    }

    @Override
    protected int getLayoutId(int viewType) {
        return R.layout.approve_list_item;
    }

    @Override
    public void convert(final CommonViewHolder holder, final CommentReplyEntity entity, int position) {
        // The parent binds all shared views first. The row listener below is then added on top of
        // the content-area listener the parent sets.
        super.convert(holder, entity, position);
        holder.setOnSafeClickListener(R.id.rl_comment, new SafeClickListener() {
            @Override
            public void onSafeClick(View v) {
                if (isVideoUnavailable(entity)) {
                    ToastUtils.showShortToast(ResourceUtils.getStringById(R.string.video_unline));
                    return;
                }
                if (null != listener) {
                    listener.onItemClick(entity);
                }
            }
        });
    }
}

/*
 * Binds CommentReplyEntity rows in a list. convert runs a fixed sequence of bind helpers that fill
 * the avatar, name, relative time, thumbnail and parent comment text, attach a click handler to
 * the content area, and build spoken descriptions for accessibility. Deletion checks read integer
 * flags where 1 means deleted. The same checks drive both what is shown and whether a reply is
 * blocked. Subclasses supply only the layout, and the listener field is shared with them so they
 * can add their own click targets.
 */
package com.huawei.cloudtwopizza.storm.digixtalk.my.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.huawei.cloudtwopizza.storm.digixtalk.R;
import com.huawei.cloudtwopizza.storm.digixtalk.common.adapter.CommonAdapter;
import com.huawei.cloudtwopizza.storm.digixtalk.common.adapter.CommonViewHolder;
import com.huawei.cloudtwopizza.storm.digixtalk.common.utils.AppDateUtil;
import com.huawei.cloudtwopizza.storm.digixtalk.my.entity.CommentReplyEntity;

import unnamed.AccessibilityUtils;
import unnamed.AccountUtils;
import unnamed.DensityUtils;
import unnamed.ResourceUtils;
import unnamed.SafeClickListener;
import unnamed.SessionManager;
import unnamed.TimeSyncUtils;
import unnamed.ToastUtils;

public abstract class CommentReplyAdapter extends CommonAdapter<CommentReplyEntity> {

    /**
     * Callback for row actions; onItemLongClick has an empty default, so implementers need only
     * handle taps.
     */
    public interface CommentClickListener {
        void onItemClick(CommentReplyEntity item);

        default void onItemLongClick(CommentReplyEntity item) {
        }
    }

    /**
     * May be null; every use in this document checks it before calling.
     */
    protected CommentReplyAdapter.CommentClickListener listener;


    public CommentReplyAdapter(Context context, CommentReplyAdapter.CommentClickListener listener) {
        super(context);
        this.listener = listener;
    }

    private void bindContentClick(final CommonViewHolder holder, final CommentReplyEntity contentEntity) {
        if (holder == null || contentEntity == null) {
            return;
        }

        // The tap re-checks availability at click time, using the entity captured when the row was
        // bound. An unavailable video shows a toast and the listener is not called.
        holder.setOnSafeClickListener(R.id.ll_comment_content, new SafeClickListener() {
            @Override
            public void onSafeClick(View v) {
                if (isVideoUnavailable(contentEntity)) {
                    ToastUtils.showShortToast(ResourceUtils.getStringById(R.string.video_unline));
                    return;
                }
                if (null != listener) {
                    listener.onItemClick(contentEntity);
                }
            }
        });
    }

    private void bindReplyContent(CommonViewHolder holder, CommentReplyEntity contentEntity) {
        if (holder == null || contentEntity == null) {
            return;
        }

        if (null != contentEntity.getImageUrl()) {
            // Thumbnail corners are rounded by 5 dp, converted to pixels for the current display.
            holder.loadImageWithRadius(getContext(), R.id.iv_thumb, contentEntity.getImageUrl(),
                    R.drawable.big_default_bg, DensityUtils.dpToPx(getContext(), 5));
        }
        final CommentReplyEntity.ReplyCommentInfoBean.ParentCommentInfoBean parentCommentInfo =
                getParentCommentInfo(contentEntity);

        // Without parent info, the reply text view is left untouched.
        if (null == parentCommentInfo) {
            return;
        }

        // A parent whose deleted flag is 1 shows the deleted placeholder string instead of its
        // text.
        String str = isParentDeleted(contentEntity)
                ? ResourceUtils.getStringById(R.string.reply_already_delete)
                : parentCommentInfo.getParentContent();
        holder.setText(R.id.tv_reply_content, str);
    }

    private void bindReplyTime(CommonViewHolder holder, CommentReplyEntity contentEntity) {
        if (holder == null || contentEntity == null) {
            return;
        }

        CommentReplyEntity.ReplyCommentInfoBean replyCommentInfo = contentEntity.getReplyCommentInfo();

        if (null == replyCommentInfo) {
            return;
        }

        // The time is relative to the synced clock rather than the device clock, computed from
        // getReplayTime.
        String newTimeStr = AppDateUtil.formatRelativeTime(TimeSyncUtils.getInstance().getSyncedTime(),
                replyCommentInfo.getReplayTime());
        holder.setText(R.id.tv_time, newTimeStr);
    }

    private void bindUserInfo(CommonViewHolder holder, CommentReplyEntity contentEntity) {
        if (holder == null || contentEntity == null) {
            return;
        }

        CommentReplyEntity.UserInfoBean userInfo = contentEntity.getUserInfo();
        // Falls back to the default head drawable when the user or the avatar is missing. The name
        // becomes an empty string when the user is null.
        if (userInfo != null && !TextUtils.isEmpty(userInfo.getAvatar())) {
            holder.loadImageDefault(getContext(), R.id.iv_head, userInfo.getAvatar(), R.drawable.default_head);
        } else {
            holder.setImageResource(R.id.iv_head, R.drawable.default_head);
        }
        holder.setText(R.id.tv_name, userInfo != null ? userInfo.getNickName() : "");
    }

    private void bindReplyText(CommonViewHolder holder, CommentReplyEntity contentEntity) {
        if (holder == null || contentEntity == null) {
            return;
        }
        // The reply area gets a fixed spoken label, separate from the whole-row description set at
        // the end.
        AccessibilityUtils.setPlainDescription(
                holder.getView(R.id.ll_reply),
            ResourceUtils.getStringById(R.string.comment_text_reply));

        CommentReplyEntity.UserInfoBean userInfo = contentEntity.getUserInfo();
        String name = userInfo != null && !TextUtils.isEmpty(userInfo.getNickName()) ?
            userInfo.getNickName() : "";
        CommentReplyEntity.ReplyCommentInfoBean replyCommentInfo = contentEntity.getReplyCommentInfo();
        String action = "";
        // Approve lists always describe the action with the approve text. Other lists use the
        // reply prefix plus the reply content, and a deleted reply (flag 1) overrides that with
        // the deleted placeholder.
        if (this instanceof ApproveListAdapter) {
            action = ResourceUtils.getStringById(R.string.approve_this_comment);
        } else {
            if (replyCommentInfo != null && !TextUtils.isEmpty(replyCommentInfo.getReplyContent())) {
                action = ResourceUtils.getStringById(R.string.reply_prefix) + replyCommentInfo.getReplyContent();
            }
            if (isReplyDeleted(contentEntity)) {
                action = ResourceUtils.getStringById(R.string.reply_already_delete);
            }
        }
        String time = replyCommentInfo != null
            ? AppDateUtil.formatRelativeTime(TimeSyncUtils.getInstance().getSyncedTime(),
            replyCommentInfo.getReplayTime())
            : "";
        // Missing pieces, such as a null user, an empty nickname or absent reply info, are passed
        // as empty strings.
        String desc =
            AccessibilityUtils.joinNonEmpty(name, action, time);
        AccessibilityUtils.setPlainDescription(holder.getView(R.id.rl_comment), desc);
    }

    /**
     * Returns the parent comment of the reply, or null when the entity or its reply info is null;
     * the other checks build on it.
     */
    CommentReplyEntity.ReplyCommentInfoBean.ParentCommentInfoBean getParentCommentInfo(
            CommentReplyEntity contentEntity) {
        if (null == contentEntity) {
            return null;
        }

        CommentReplyEntity.ReplyCommentInfoBean replyCommentInfo = contentEntity.getReplyCommentInfo();
        if (null == replyCommentInfo) {
            return null;
        }

        return replyCommentInfo.getParentCommentInfo();
    }

    @Override
    public void convert(final CommonViewHolder holder, final CommentReplyEntity contentEntity,
            int position) {
        // The top spacer is hidden on the first row, and the divider is made invisible (keeping
        // its space) on the last. For example, with 3 items, position 0 hides v_top and position 2
        // hides line.
        holder.setVisibility2(R.id.v_top, position == 0 ? View.GONE : View.VISIBLE);
        holder.setVisibility2(R.id.line, position == getItemCount() - 1 ? View.INVISIBLE : View.VISIBLE);
        // The order is user info and time, then thumbnail and parent text, then the click handler,
        // then accessibility descriptions that read the same entity fields.
        bindUserInfo(holder, contentEntity);
        bindReplyTime(holder, contentEntity);
        bindReplyContent(holder, contentEntity);
        bindContentClick(holder, contentEntity);
        bindReplyText(holder, contentEntity);
    }

    boolean isParentDeleted(CommentReplyEntity item) {
        final CommentReplyEntity.ReplyCommentInfoBean.ParentCommentInfoBean parentCommentInfo =
                getParentCommentInfo(item);
        return parentCommentInfo != null && 1 == parentCommentInfo.getIsDeleted();
    }

    /**
     * Returns true after showing a toast when a reply must be blocked. Checks run in order, so
     * only the first failing reason is shown: invalid token, unavailable video, deleted root, then
     * deleted parent or reply. For example, a logged-out user on an offline video sees only the
     * submit-disallowed message.
     */
    boolean blockReplyIfUnavailable(CommentReplyEntity item) {
        String errorMsg = null;
        if (!AccountUtils.isTokenValid(SessionManager.getInstance().getToken())) {
            errorMsg = ResourceUtils.getStringById(R.string.tip_disallow_submit_comment);
        } else if (isVideoUnavailable(item)) {
            errorMsg = ResourceUtils.getStringById(R.string.video_unline);
        } else if (isRootDeleted(item)) {
            errorMsg = ResourceUtils.getStringById(R.string.original_comment_deleted);
        } else if (isParentDeleted(item) || isReplyDeleted(item)) {
            errorMsg = ResourceUtils.getStringById(R.string.reply_already_delete);
        }
        if (errorMsg != null) {
            ToastUtils.showShortToast(errorMsg);
            return true;
        }
        return false;
    }

    /**
     * Unlike the neighbouring checks, this one reads entity directly, so callers must pass a
     * non-null entity.
     */
    boolean isReplyDeleted(CommentReplyEntity entity) {
        CommentReplyEntity.ReplyCommentInfoBean replyCommentInfo = entity.getReplyCommentInfo();
        return replyCommentInfo != null && 1 == replyCommentInfo.getIsDeleted();
    }

    boolean isRootDeleted(CommentReplyEntity entity) {
        return entity != null && 1 == entity.getRootIsDeleted();
    }

    /**
     * A null entity counts as available.
     */
    boolean isVideoUnavailable(CommentReplyEntity entity) {
        return entity != null && entity.isVideoUnderline();
    }

}

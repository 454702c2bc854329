/*
 * Binds a reply-detail list that mixes a header row for the parent comment (item type 0, holding a
 * CommendEntity) with reply rows (item type 1, holding a ReplyEntity). getItemViewType returns
 * each item's own type, getLayoutId picks the head layout for type 0 and the content layout for
 * any other type, and convert dispatches to the matching binder. Each binder sets text, wires
 * click and long-press listeners with numeric action codes for the shared item listener, applies
 * the dark or light theme and then sets accessibility descriptions. The darkMode flag is captured
 * at construction and can be replaced by setDarkMode.
 */
package com.huawei.cloudtwopizza.storm.digixtalk.comment.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.huawei.cloudtwopizza.storm.digixtalk.R;
import com.huawei.cloudtwopizza.storm.digixtalk.comment.entity.CommendEntity;
import com.huawei.cloudtwopizza.storm.digixtalk.comment.entity.ReplyEntity;
import com.huawei.cloudtwopizza.storm.digixtalk.common.adapter.CommonAdapter;
import com.huawei.cloudtwopizza.storm.digixtalk.common.adapter.CommonViewHolder;
import com.huawei.cloudtwopizza.storm.digixtalk.common.utils.AppDateUtil;
import com.huawei.cloudtwopizza.storm.digixtalk.play.entity.MultItemObject;

import unnamed.LogManager;
import unnamed.ResourceUtils;
import unnamed.AccessibilityUtils;
import unnamed.DarkModeUtils;

/**
 * video comment page reply adapter
 *
 */
public class ReplyAdapter extends CommonAdapter<MultItemObject> {
    /**
     * Read when the adapter is built. Both theme methods consult it on every bind.
     */
    private boolean darkMode = DarkModeUtils.isDarkMode();

    /**
     * constructor
     *
     * @param context context
     */
    public ReplyAdapter(Context context) {
        super(context);
    }

    /**
     * Used for both the visible quoted text and the spoken description, so the two always agree on
     * deleted or reported parents. Any other parent status returns the stored reply content
     * unchanged.
     */
    private String getReplyDisplayContent(ReplyEntity replyEntity) {
        // parent status 9: deleted
        if (replyEntity.getParentStatus() == 9) {
            return ResourceUtils.getStringById(R.string.reply_already_delete);
        }

        // parent status 11: reported
        if (replyEntity.getParentStatus() == 11) {
            return ResourceUtils.getStringById(R.string.reply_already_reported);
        }

        return replyEntity.getReplyContent();
    }

    /**
     * Header row codes: 3 for the comment text, card and reply button, 5 for like and 7 for a
     * long-press on the text. The reply badge always shows the raw count, even 0. The reply button
     * shows its generic label when the count is zero or less.
     */
    private void bindCommentItem(CommonViewHolder holder, int postion, CommendEntity entity) {
        holder.loadImageDefault(getContext(), R.id.iv_head, entity.getAvatar(), R.drawable.default_head);
        holder.setText(R.id.tv_reply_count, Integer.toString(entity.getReplyCount()));
        holder.setText(R.id.tv_name, entity.getNickName());
        holder.setOnItemChildClickListener(R.id.tv_comment, postion, 3, entity, getItemListener());
        holder.setOnItemChildClickListener(R.id.rl_comment, postion, 3, entity, getItemListener());
        holder.setOnItemChildClickListener(R.id.ll_reply, postion, 3, entity, getItemListener());
        holder.setOnItemChildClickListener(R.id.ll_like, postion, 5, entity, getItemListener());
        holder.setText(R.id.tv_reply,
                entity.getReplyCount() <= 0 ? getContext().getString(R.string.comment_text_reply)
                        : Integer.toString(entity.getReplyCount()));
        holder.setText(R.id.tv_like,
                entity.getUpvoteCount() <= 0 ? getContext().getString(R.string.comment_text_like)
                        : Integer.toString(entity.getUpvoteCount()));
        holder.setText(R.id.tv_time, AppDateUtil.formatRelativeTime(entity.getTimeStamp(),
                entity.getCommentTime()));
        holder.setText(R.id.tv_comment, entity.getContent());
        holder.setOnItemChildLongClickListener(R.id.tv_comment, postion, 7, entity,
                getItemListener());
        applyCommentTheme(holder, entity);
        bindCommentTexts(holder, entity);
    }

    /**
     * Reply row codes: 4 for the card, text and reply button, 6 for like and 8 for a long-press on
     * the text. The reply button always shows the generic label, because reply rows carry no count
     * of their own.
     */
    private void bindReplyItem(CommonViewHolder holder, int postion, ReplyEntity entity) {
        holder.loadImageDefault(getContext(), R.id.iv_head, entity.getAvatar(), R.drawable.default_head);
        holder.setText(R.id.tv_name, entity.getNickName());
        holder.setOnItemChildClickListener(R.id.rl_reply, postion, 4, entity, getItemListener());
        holder.setOnItemChildClickListener(R.id.tv_comment, postion, 4, entity, getItemListener());
        holder.setOnItemChildClickListener(R.id.ll_reply, postion, 4, entity, getItemListener());
        holder.setOnItemChildClickListener(R.id.ll_like, postion, 6, entity, getItemListener());
        holder.setText(R.id.tv_reply, getContext().getString(R.string.comment_text_reply));
        holder.setText(R.id.tv_like,
                entity.getUpvoteCount() <= 0 ? getContext().getString(R.string.comment_text_like)
                        : Integer.toString(entity.getUpvoteCount()));

        String replyContent;
        // The quoted block is shown only when both the quoted content and the quoted nickname are
        // non-empty. Otherwise it is hidden and cleared for recycled rows.
        if (!TextUtils.isEmpty(entity.getReplyContent()) && !TextUtils
                .isEmpty(entity.getReplyNickName())) {
            holder.setVisibility2(R.id.ll_reply_reply, View.VISIBLE);
            holder.setText(R.id.tv_reply_name,
                    getContext().getString(R.string.comment_reply_name, entity.getReplyNickName()));
            // The quoted text may be replaced by the deleted or reported string, depending on the
            // parent status.
            replyContent = getReplyDisplayContent(entity);
        } else {
            holder.setVisibility2(R.id.ll_reply_reply, View.GONE);
            replyContent = "";
            holder.setText(R.id.tv_reply_name, "");
        }
        holder.setText(R.id.tv_reply_content, replyContent);

        holder.setText(R.id.tv_time, AppDateUtil.formatRelativeTime(entity.getTimeStamp(),
                entity.getReplyTime()));
        holder.setText(R.id.tv_comment, entity.getContent());
        holder.setOnItemChildLongClickListener(R.id.tv_comment, postion, 8, entity,
                getItemListener());
        applyReplyTheme(holder, entity);
        bindReplyTexts(holder, entity);
    }

    /**
     * Both branches style the same views so a mode switch leaves nothing behind. A liked comment
     * keeps the red color and the liked icon in either mode.
     */
    private void applyCommentTheme(CommonViewHolder holder, CommendEntity entity) {
        if (darkMode) {
            holder.setTextColor(R.id.tv_name, ResourceUtils.getColor(R.color.white_99));
            holder.setTextColor(R.id.tv_time, ResourceUtils.getColor(R.color.white_61));
            holder.setImageResource(R.id.iv_reply, R.drawable.icon_discuss_dark);
            holder.setTextColor(R.id.tv_reply, ResourceUtils.getColor(R.color.white_61));
            if (entity.isUpvote()) {
                holder.setImageResource(R.id.iv_like, R.drawable.icon_liked);
                holder.setTextColor(R.id.tv_like, getContext().getColor(R.color.red_D20A2C));
            } else {
                holder.setImageResource(R.id.iv_like, R.drawable.icon_like_dark);
                holder.setTextColor(R.id.tv_like, getContext().getColor(R.color.white_61));
            }
            holder.setTextColor(R.id.tv_comment, ResourceUtils.getColor(R.color.black_E6_dark));
            holder.setTextColor(R.id.tv_reply_title, ResourceUtils.getColor(R.color.white_99));
            holder.setBackgroundResource(R.id.tv_reply_count, R.drawable.reply_count_bg_dark);
            holder.setTextColor(R.id.tv_reply_count, ResourceUtils.getColor(R.color.white_99));
        } else {
            holder.setTextColor(R.id.tv_name, ResourceUtils.getColor(R.color.black_E6));
            holder.setTextColor(R.id.tv_time, ResourceUtils.getColor(R.color.content_tag));
            holder.setImageResource(R.id.iv_reply, R.drawable.icon_discuss);
            holder.setTextColor(R.id.tv_reply, ResourceUtils.getColor(R.color.content_tag));
            if (entity.isUpvote()) {
                holder.setTextColor(R.id.tv_like, getContext().getColor(R.color.red_D20A2C));
                holder.setImageResource(R.id.iv_like, R.drawable.icon_liked);
            } else {
                holder.setTextColor(R.id.tv_like, getContext().getColor(R.color.content_tag));
                holder.setImageResource(R.id.iv_like, R.drawable.icon_like);
            }
            holder.setTextColor(R.id.tv_comment, ResourceUtils.getColor(R.color.black_E6));
            holder.setTextColor(R.id.tv_reply_title, ResourceUtils.getColor(R.color.black_E0));
            holder.setBackgroundResource(R.id.tv_reply_count, R.drawable.reply_count_bg);
            holder.setTextColor(R.id.tv_reply_count, ResourceUtils.getColor(R.color.white));
        }
    }

    /**
     * commentColor and detailColor hold color resource ids, not resolved colors. They are resolved
     * once after the branch for the two views that share the same handling in both modes.
     */
    private void applyReplyTheme(CommonViewHolder holder, ReplyEntity entity) {
        int commentColor;
        int detailColor;

        if (darkMode) {
            commentColor = R.color.white_99;
            detailColor = R.color.white_61;
            holder.setTextColor(R.id.tv_name, ResourceUtils.getColor(R.color.white_99));
            holder.setTextColor(R.id.tv_time, ResourceUtils.getColor(R.color.white_61));
            holder.setImageResource(R.id.iv_reply, R.drawable.icon_discuss_dark);
            holder.setTextColor(R.id.tv_reply, ResourceUtils.getColor(R.color.white_61));
            if (entity.isUpvote()) {
                holder.setImageResource(R.id.iv_like, R.drawable.icon_liked);
                holder.setTextColor(R.id.tv_like, getContext().getColor(R.color.red_D20A2C));
            } else {
                holder.setImageResource(R.id.iv_like, R.drawable.icon_like_dark);
                holder.setTextColor(R.id.tv_like, getContext().getColor(R.color.white_61));
            }
            holder.setBackgroundResource(R.id.ll_reply_reply, R.drawable.comment_reply_bg_dark);
            holder.setTextColor(R.id.tv_reply_name, ResourceUtils.getColor(R.color.white_61));
        } else {
            commentColor = R.color.black_E6;
            detailColor = R.color.reply_black_99;
            holder.setTextColor(R.id.tv_name, ResourceUtils.getColor(R.color.black_E6));
            holder.setTextColor(R.id.tv_time, ResourceUtils.getColor(R.color.content_tag));
            holder.setImageResource(R.id.iv_reply, R.drawable.icon_discuss);
            holder.setTextColor(R.id.tv_reply, ResourceUtils.getColor(R.color.content_tag));
            if (entity.isUpvote()) {
                holder.setImageResource(R.id.iv_like, R.drawable.icon_liked);
                holder.setTextColor(R.id.tv_like, getContext().getColor(R.color.red_D20A2C));
            } else {
                holder.setImageResource(R.id.iv_like, R.drawable.icon_like);
                holder.setTextColor(R.id.tv_like, getContext().getColor(R.color.content_tag));
            }
            holder.setBackgroundResource(R.id.ll_reply_reply, R.drawable.comment_reply_bg);
            holder.setTextColor(R.id.tv_reply_name, ResourceUtils.getColor(R.color.content_tag));
        }
        holder.setTextColor(R.id.tv_reply_content, ResourceUtils.getColor(detailColor));
        holder.setTextColor(R.id.tv_comment, ResourceUtils.getColor(commentColor));
    }

    /**
     * Builds the same card, like and reply descriptions as the comment list, plus a reply-count
     * plural for the all-replies card that only the header layout binds here.
     */
    private void bindCommentTexts(CommonViewHolder holder, CommendEntity entity) {
        if (holder == null || entity == null) {
            return;
        }

        // Comment card
        String timeStamp = AppDateUtil.formatRelativeTime(entity.getTimeStamp(), entity.getCommentTime());
        String commentText = AccessibilityUtils.joinNonEmpty(entity.getNickName(), entity.getContent(), timeStamp);
        AccessibilityUtils.setPlainDescription(holder.getView(R.id.rl_comment), commentText);

        // Likes
        String likeAccessibilityStr = entity.isUpvote() ? AccessibilityUtils.joinNonEmpty(
            ResourceUtils.getStringById(R.string.zan_yes),
            ResourceUtils.getQuantityString3(R.plurals.zan_total, entity.getUpvoteCount())) :
            AccessibilityUtils.joinNonEmpty(ResourceUtils.getStringById(R.string.zan_no),
            ResourceUtils.getQuantityString3(R.plurals.zan_total, entity.getUpvoteCount()));

        AccessibilityUtils.setAccessibilityText(holder.getView(R.id.ll_like), likeAccessibilityStr);

        //Replies
        AccessibilityUtils.setPlainDescription(holder.getView(R.id.ll_reply),
            ResourceUtils.getQuantityString3(R.plurals.comment_text_reply_total, entity.getReplyCount()));

        // All replies card
        AccessibilityUtils.setPlainDescription(holder.getView(R.id.llt_all_reply),
            ResourceUtils.getQuantityString3(R.plurals.comment_text_reply_all, entity.getReplyCount()));
    }

    /**
     * Speaks nickname, content, time, quoted nickname and display content together. The display
     * content comes from getReplyDisplayContent even when the quoted block is hidden.
     */
    private void bindReplyTexts(CommonViewHolder holder, ReplyEntity entity) {
        if (holder == null || entity == null) {
            return;
        }

        String replyContent = getReplyDisplayContent(entity);
        String timeStamp = AppDateUtil.formatRelativeTime(entity.getTimeStamp(), entity.getReplyTime());
        String replyCommentString = AccessibilityUtils.joinNonEmpty(entity.getNickName(), entity.getContent(),
            timeStamp, entity.getReplyNickName(), replyContent);
        AccessibilityUtils.setPlainDescription(holder.getView(R.id.rl_reply), replyCommentString);

        final int Zero = 0;
        // The spoken like state is chosen by count, not by isUpvote: a count of 0 gives zan_no and
        // a count of 3 gives zan_yes.
        int likeStatusIndex = entity.getUpvoteCount() <= Zero ? R.string.zan_no : R.string.zan_yes;
        // Joined with a plain ";" here, where the header row uses joinNonEmpty.
        String likeAccessibilityStr = ResourceUtils.getStringById(likeStatusIndex) + ";" +
                ResourceUtils.getQuantityString3(R.plurals.zan_total, entity.getUpvoteCount());
        AccessibilityUtils.setAccessibilityText(holder.getView(R.id.ll_like), likeAccessibilityStr);
    }

    @Override
    protected int getLayoutId(int viewType) {
        // Only type 0 gets the head layout; every other type, including unexpected ones, gets the
        // content layout.
        return viewType != 0 ? R.layout.adapter_reply_content_layout : R.layout.adapter_reply_head_layout;
    }

    @Override
    public void convert(CommonViewHolder holder, MultItemObject entity, int postion) {
        // A row is bound only when its item type and data class match. Otherwise the row is logged
        // and left with whatever an earlier binding set.
        if (entity.getItemType() == 0 && entity.getData() != null && entity.getData() instanceof CommendEntity) {
            bindCommentItem(holder, postion, (CommendEntity) entity.getData());
        } else if (entity.getItemType() == 1 && entity.getData() != null && entity
                .getData() instanceof ReplyEntity) {
            bindReplyItem(holder, postion, (ReplyEntity) entity.getData());
        } else {
            LogManager.verbose("ReplyAdapter", "type not match");
        }
    }

    /**
     * Visible rows keep their old colors until they are rebound.
     */
    public void setDarkMode(boolean darkMode) {
        this.darkMode = darkMode;
    }

    @Override
    public int getItemViewType(int postion) {
        // The view type is whatever type each item carries, so it must match the types handled in
        // convert and getLayoutId.
        MultItemObject entity = getItems().get(postion);
        return entity.getItemType();
    }
}

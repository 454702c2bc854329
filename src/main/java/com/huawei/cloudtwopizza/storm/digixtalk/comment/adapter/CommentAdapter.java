/*
 * Binds each comment into a list row showing the avatar, name, relative time, like count, up to
 * two reply previews, a total-replies line and content text that can be expanded. convert is the
 * entry point. It sets the separator and top spacer by position, wires child click listeners with
 * numeric action codes for the shared item listener, and then runs bindReplySection, bindContent,
 * applyTheme and bindTexts. The darkMode flag is read from DarkModeUtils when the adapter is built
 * and is consulted again on every bind. Whether a comment is expanded is stored on the entity
 * itself, so the expanded state survives view recycling and rebinding.
 */
package com.huawei.cloudtwopizza.storm.digixtalk.comment.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.huawei.cloudtwopizza.storm.digixtalk.R;
import com.huawei.cloudtwopizza.storm.digixtalk.comment.entity.CommendEntity;
import com.huawei.cloudtwopizza.storm.digixtalk.comment.entity.ReplyEntity;
import com.huawei.cloudtwopizza.storm.digixtalk.common.adapter.CommonAdapter;
import com.huawei.cloudtwopizza.storm.digixtalk.common.adapter.CommonViewHolder;
import com.huawei.cloudtwopizza.storm.digixtalk.common.utils.AppDateUtil;

import unnamed.ResourceUtils;
import unnamed.ScreenUtils;
import unnamed.AccessibilityUtils;
import unnamed.DarkModeUtils;
import unnamed.DensityUtils;
import unnamed.SafeClickListener;

/**
 * video comment page adapter
 *
 */
public class CommentAdapter extends CommonAdapter<CommendEntity> {
    /**
     * Width in pixels reserved beside the content text when estimating how it wraps. The
     * constructor sets it to 80 dp.
     */
    private int contentMargin;

    /**
     * Captured once at construction. A later setDarkMode only affects rows that are bound after
     * the call.
     */
    private boolean darkMode = DarkModeUtils.isDarkMode();

    /**
     * constructor
     *
     * @param context context
     */
    public CommentAdapter(Context context) {
        super(context);
        // Converted with the construction context, so the margin keeps that context's density.
        contentMargin = DensityUtils.dpToPx(context, 80);
    }

    @Override
    protected int getLayoutId(int viewType) {
        return R.layout.adapter_video_comment_item;
    }

    /**
     * Estimates the wrapped line count without waiting for layout. Each line separator counts as
     * one line. Then each segment's measured width is divided by the window width minus
     * contentMargin and rounded up, after adding 10% of the whole-line part. Example: a segment
     * 2.5 widths long gives ceil(2.5 + 0.2) = 3. A segment exactly 1.0 wide gives ceil(1.1) = 2.
     * An empty segment adds 0.
     */
    private int estimateLineCount(TextView contentView, String content) {
        int lineCount = 0;
        String[] split = content.split(System.lineSeparator());
        // Adds one line for each break between segments, so a string with two separators starts at
        // 2.
        lineCount += split.length - 1;
        for (String s : split) {
            double maxWidth = ScreenUtils.getWindowWidth() - contentMargin;
            double length = contentView.getPaint().measureText(s);
            double count = length / maxWidth;
            int valueInteger = (int) count;
            float valueFloat = (float) valueInteger;
            // The 10% padding only grows once a segment spans at least one full width, so short
            // segments count as exactly one line.
            lineCount += (int) Math.ceil(count + (valueFloat * 0.1f));
        }
        return lineCount;
    }

    /**
     * Fills the two reply preview slots and returns the accessibility text for them. A null entity
     * clears that slot's name and content, so a recycled row never shows stale replies. The result
     * joins nickname and content with ";", for example "n1;c1;n2;c2". If only the second reply is
     * given, the result starts with ";".
     */
    private String bindReplies(CommonViewHolder holder, ReplyEntity replyAEntity, ReplyEntity replyBEntity) {
        String replyForAccessibility = "";
        if (replyAEntity != null) {
            holder.setText(R.id.tv_reply_first_name,
                    getContext().getString(R.string.comment_reply_name, replyAEntity.getNickName()));
            holder.setText(R.id.tv_reply_first_content, replyAEntity.getContent());
            replyForAccessibility = replyAEntity.getNickName() + ";" + replyAEntity.getContent();
        } else {
            holder.setText(R.id.tv_reply_first_name, "");
            holder.setText(R.id.tv_reply_first_content, "");
        }
        if (replyBEntity != null) {
            holder.setText(R.id.tv_reply_second_name,
                    getContext().getString(R.string.comment_reply_name, replyBEntity.getNickName()));
            holder.setText(R.id.tv_reply_second_content, replyBEntity.getContent());
            replyForAccessibility = replyForAccessibility + ";" + replyBEntity.getNickName() + ";" + replyBEntity
                    .getContent();
        } else {
            holder.setText(R.id.tv_reply_second_name, "");
            holder.setText(R.id.tv_reply_second_content, "");
        }
        return replyForAccessibility;
    }

    /**
     * Restyles every themed view on each bind because rows are recycled. Both branches set the
     * same views, so switching modes leaves nothing behind from the other mode. A liked comment
     * uses the same icon and red in both modes, and only the not-liked state changes.
     */
    private void applyTheme(CommonViewHolder holder, CommendEntity entity) {
        if (holder == null || entity == null) {
            return;
        }

        if (darkMode) {
            holder.setTextColor(R.id.tv_name, ResourceUtils.getColor(R.color.black_E6_dark));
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
            holder.setTextColor(R.id.tv_content, ResourceUtils.getColor(R.color.black_E6_dark));
            holder.setTextColor(R.id.tv_reply_first_name, ResourceUtils.getColor(R.color.white_61));
            holder.setTextColor(R.id.tv_reply_first_content, ResourceUtils.getColor(R.color.black_E6_dark));
            holder.setTextColor(R.id.tv_reply_second_name, ResourceUtils.getColor(R.color.white_61));
            holder.setTextColor(R.id.tv_reply_second_content, ResourceUtils.getColor(R.color.black_E6_dark));
            holder.setBackgroundColor(R.id.line, ResourceUtils.getColor(R.color.gray_EDEDED_dark));
            holder.setBackgroundResource(R.id.ll_more_reply, R.drawable.comment_bg_dark);
        } else {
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
            holder.setTextColor(R.id.tv_content, ResourceUtils.getColor(R.color.black_E6));
            holder.setTextColor(R.id.tv_reply_first_name, ResourceUtils.getColor(R.color.content_tag));
            holder.setTextColor(R.id.tv_reply_first_content, ResourceUtils.getColor(R.color.black_99));
            holder.setTextColor(R.id.tv_reply_second_name, ResourceUtils.getColor(R.color.content_tag));
            holder.setTextColor(R.id.tv_reply_second_content, ResourceUtils.getColor(R.color.black_99));
            holder.setBackgroundColor(R.id.line, ResourceUtils.getColor(R.color.gray_EDEDED));
            holder.setBackgroundResource(R.id.ll_more_reply, R.drawable.comment_bg);
        }
    }

    /**
     * Sets the accessibility descriptions. The comment card reads nickname, content and relative
     * time. The like control reads its liked state plus the like-count plural. The reply button
     * reads the reply-count plural.
     */
    private void bindTexts(CommonViewHolder holder, CommendEntity entity) {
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

        // The two like descriptions differ only in the leading state string; the count plural is
        // the same in both.
        AccessibilityUtils.setAccessibilityText(holder.getView(R.id.ll_like), likeAccessibilityStr);

        //Replies
        AccessibilityUtils.setPlainDescription(holder.getView(R.id.ll_reply),
            ResourceUtils.getQuantityString3(R.plurals.comment_text_reply_total, entity.getReplyCount()));
    }

    /**
     * Content is collapsed to 5 lines unless the entity is already marked expanded, in which case
     * it gets 20 lines and no toggle. When collapsed and the estimate exceeds 5 lines, the toggle
     * is shown with a listener bound to this row. In every other case the toggle is hidden and its
     * listener cleared, so a recycled row cannot expand another comment.
     */
    private void bindContent(CommonViewHolder holder, CommendEntity entity) {
        TextView contentView = (TextView) holder.getView(R.id.tv_content);
        contentView.setText(entity.getContent());
        if (entity.isEllipsize()) {
            contentView.setMaxLines(20);
        } else {
            contentView.setMaxLines(5);
            int lineCount = estimateLineCount(contentView, entity.getContent());
            if (lineCount > 5) {
                holder.setVisibility2(R.id.tv_content_ellipsize, View.VISIBLE);
                holder.setOnSafeClickListener(R.id.tv_content_ellipsize,
                        new ExpandClickListener(contentView, entity, holder));
                // Returning here skips the hide-and-clear at the end, which is reached only when
                // no toggle is needed.
                return;
            }
        }
        holder.setVisibility2(R.id.tv_content_ellipsize, View.GONE);
        holder.setOnSafeClickListener(R.id.tv_content_ellipsize, (SafeClickListener) null);
    }

    /**
     * Visibility follows the size of the loaded reply list, while the reply button and the total
     * line show getReplyCount. With no loaded replies, everything is hidden, the button shows its
     * generic label and both slots are cleared. With one reply, only the first slot is filled.
     * With two, both are filled. With three or more, both are filled and the total line appears.
     */
    private void bindReplySection(CommonViewHolder holder, CommendEntity entity) {
        if (entity.getReplyList().size() <= 0) {
            holder.setVisibility2(R.id.ll_more_reply, View.GONE);
            holder.setVisibility2(R.id.ll_reply_first, View.GONE);
            holder.setVisibility2(R.id.ll_reply_second, View.GONE);
            holder.setVisibility2(R.id.tv_reply_count, View.GONE);
            holder.setText(R.id.tv_reply, getContext().getString(R.string.comment_text_reply));
            bindReplies(holder, null, null);
            return;
        }

        holder.setVisibility2(R.id.ll_more_reply, View.VISIBLE);
        holder.setVisibility2(R.id.ll_reply_first, View.VISIBLE);
        // Shows the reported total rather than the number of previews loaded.
        holder.setText(R.id.tv_reply, Integer.toString(entity.getReplyCount()));

        String replyForAccessibility;
        if (entity.getReplyList().size() == 1) {
            holder.setVisibility2(R.id.ll_reply_second, View.GONE);
            holder.setVisibility2(R.id.tv_reply_count, View.GONE);
            holder.setText(R.id.tv_reply_count, "");
            replyForAccessibility = bindReplies(holder, entity.getReplyList().get(0), null);
        } else {
            // This is the size of the loaded list, which decides between the two-reply and the
            // more-than-two layouts.
            int replyCount = entity.getReplyList().size();
            holder.setVisibility2(R.id.ll_reply_second, View.VISIBLE);
            if (replyCount == 2) {
                holder.setVisibility2(R.id.tv_reply_count, View.GONE);
                holder.setText(R.id.tv_reply_count, "");
                replyForAccessibility = bindReplies(holder, entity.getReplyList().get(0), entity.getReplyList().get(1));
            } else {
                holder.setVisibility2(R.id.tv_reply_count, View.VISIBLE);
                // Formats the total-replies plural with getReplyCount and an empty argument array.
                holder.setText(R.id.tv_reply_count, ResourceUtils
                    .getQuantityString2(R.plurals.comment_text_all_reply_count_2, entity.getReplyCount(),
                    new Object[]{}));
                replyForAccessibility = bindReplies(holder, entity.getReplyList().get(0), entity.getReplyList().get(1));
                // Adds the go-to-all-replies plural to the spoken preview text, matching the
                // visible total line.
                replyForAccessibility = replyForAccessibility + ";" + ResourceUtils
                    .getQuantityString3(R.plurals.go_comment_text_all_reply, entity.getReplyCount());
            }
        }
        // Reached on every non-empty path, so the preview block's description is refreshed
        // whenever it is visible.
        AccessibilityUtils.setPlainDescription(holder.getView(R.id.ll_more_reply), replyForAccessibility);
    }

    @Override
    public void convert(CommonViewHolder holder, CommendEntity entity, int postion) {
        // The last row keeps the separator's space but hides it; every other row shows it again,
        // since rows are recycled.
        if (postion == getItemCount() - 1) {
            holder.setVisibility2(R.id.line, View.INVISIBLE);
        } else {
            holder.setVisibility2(R.id.line, View.VISIBLE);
        }

        // The top spacer is removed only for the first row.
        holder.setVisibility2(R.id.v_top, postion == 0 ? View.GONE : View.VISIBLE);

        holder.loadImageDefault(getContext(), R.id.iv_head, entity.getAvatar(), R.drawable.default_head);
        holder.setText(R.id.tv_name, entity.getNickName());

        // Action codes for the item listener: 3 for the card and the content, 2 for the reply
        // button and 4 for the like control.
        holder.setOnItemChildClickListener(R.id.rl_comment, postion, 3, entity, getItemListener());

        holder.setOnItemChildClickListener(R.id.tv_content, postion, 3, entity, getItemListener());
        holder.setOnItemChildClickListener(R.id.ll_reply, postion, 2, entity, getItemListener());
        // The preview block sends 2, the same code as the reply button, when the reported total is
        // zero or less, and 3 otherwise.
        holder.setOnItemChildClickListener(R.id.ll_more_reply, postion, entity.getReplyCount() <= 0 ? 2 : 3, entity,
                getItemListener());
        // Shows the generic like label when the count is zero or negative, otherwise the number.
        holder.setText(R.id.tv_like,
                entity.getUpvoteCount() <= 0 ? getContext().getString(R.string.comment_text_like)
                        : Integer.toString(entity.getUpvoteCount()));
        holder.setOnItemChildClickListener(R.id.ll_like, postion, 4, entity, getItemListener());

        bindReplySection(holder, entity);

        holder.setText(R.id.tv_time,
                AppDateUtil.formatRelativeTime(entity.getTimeStamp(), entity.getCommentTime()));

        // The long-press on the content passes the view id itself as its action code.
        holder.setOnItemChildLongClickListener(R.id.tv_content, postion, R.id.tv_content, entity, getItemListener());

        bindContent(holder, entity);
        applyTheme(holder, entity);
        bindTexts(holder, entity);
    }

    /**
     * Rows already on screen keep their old colors until convert runs for them again.
     */
    public void setDarkMode(boolean darkMode) {
        this.darkMode = darkMode;
    }

    /**
     * Expands one row's content when its toggle is clicked. As a static nested class it holds no
     * reference to the adapter, only to the row's view, holder and entity.
     */
    private static class ExpandClickListener extends SafeClickListener {
        private TextView contentView;

        private CommendEntity entity;

        private CommonViewHolder holder;

        ExpandClickListener(TextView contentView, CommendEntity entity, CommonViewHolder holder) {
            this.contentView = contentView;
            this.entity = entity;
            this.holder = holder;
        }

        @Override
        public void onSafeClick(View view) {
            // Marking the entity expanded makes later binds of this comment take the 20-line
            // branch without a toggle.
            entity.setEllipsize(true);
            contentView.setMaxLines(20);
            holder.setVisibility2(R.id.tv_content_ellipsize, View.GONE);
        }
    }
}

/*
 * Binds one comment-reply row by running the inherited binding first and then overriding the reply
 * text, the reply icon and label colour, and the click handling. The reply text is either a
 * "deleted" placeholder or a coloured prefix followed by the reply content. A space goes after the
 * prefix unless the device's first locale is Chinese. Both tap targets lead to onReplyClicked,
 * which asks the inherited availability check before notifying the listener.
 */
package com.huawei.cloudtwopizza.storm.digixtalk.my.adapter;

import android.content.Context;
import android.os.LocaleList;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;

import com.huawei.cloudtwopizza.storm.digixtalk.R;
import com.huawei.cloudtwopizza.storm.digixtalk.common.adapter.CommonViewHolder;
import com.huawei.cloudtwopizza.storm.digixtalk.my.entity.CommentReplyEntity;

import java.util.Locale;

import unnamed.ResourceUtils;
import unnamed.SafeClickListener;

public class CommentReplyAdapter2 extends CommentReplyAdapter{
    public CommentReplyAdapter2(Context context, CommentClickListener listener) {
        super(context, listener);
    }

    @Override
    protected int getLayoutId(int itemType) {
        return R.layout.comment_reply_item_layout;
    }

    @Override
    public void convert(CommonViewHolder holder, CommentReplyEntity bean, int position) {
        // The base binding runs first, so the three bindings below overwrite anything it set on
        // the same views.
        super.convert(holder, bean, position);
        bindReplyContent(holder,bean);
        bindReplyTime(holder,bean);
        bindContentClick(holder,bean);
    }

    /**
     * ll_reply and rl_comment share one handler, so tapping the reply block or the comment area
     * has the same effect.
     */
    private void bindContentClick(CommonViewHolder holder, final CommentReplyEntity bean) {
        if(holder==null||bean==null){
            return;
        }
        holder.setOnSafeClickListener(R.id.ll_reply, new SafeClickListener() {
            @Override
            public void onSafeClick(View v) {
                onReplyClicked(bean);
            }
        });

        holder.setOnSafeClickListener(R.id.rl_comment, new SafeClickListener() {
            @Override
            public void onSafeClick(View v) {
                onReplyClicked(bean);
            }
        });
    }

    private void bindReplyContent(CommonViewHolder holder, CommentReplyEntity item) {
        if(holder ==null|| item ==null){
            return;
        }
        CommentReplyEntity.ReplyCommentInfoBean replyBean=item.getReplyCommentInfo();
        if(replyBean ==null){
            return;
        }
        String replyContentText;
        int colorId;
        int contentColorId;
        // A deleted reply gets the placeholder string in the content_tag colour with no span;
        // colorId is left unset because nothing is highlighted.
        if(isReplyDeleted(item)){
            replyContentText= ResourceUtils.getStringById(R.string.reply_already_delete);
            holder.setText(R.id.tv_content,replyContentText);
            contentColorId= ResourceUtils.getColor(R.color.content_tag);
        }else{
            String replyPrefix=ResourceUtils.getStringById(R.string.reply_prefix);
            boolean isZH = isChineseLocale();
            // On a "zh" locale the prefix is used as it is; on any other locale a space is
            // appended, so the span below also covers that space.
            replyPrefix=isZH? replyPrefix :replyPrefix +" ";
            colorId=ResourceUtils.getColor(R.color.content_tag);
            contentColorId=ResourceUtils.getColor(R.color.black_E6);
            replyContentText=replyPrefix+replyBean.getReplyContent();
            SpannableString msp = new SpannableString(replyContentText);
            // The span runs from 0 to the prefix length, so only the prefix takes colorId. With a
            // 4-character prefix, characters 0–3 are coloured and the rest use contentColorId from
            // the setTextColor call below.
            msp.setSpan(new ForegroundColorSpan(colorId), 0, replyPrefix.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            holder.setText(R.id.tv_content,msp);
        }
        // This sets the base text colour for both branches; spanned characters keep their span
        // colour over it.
        holder.setTextColor(R.id.tv_content,contentColorId);
    }

    private void bindReplyTime(CommonViewHolder holder, CommentReplyEntity items) {
        if(holder==null||items==null){
            return;
        }
        int colorId;
        // Any one of the four inherited checks switches the row to the grey icon and the
        // n_black_1A label colour.
        if(isVideoUnavailable(items)|| isRootDeleted(items)|| isParentDeleted(items)||isReplyDeleted(items)){
            colorId=R.color.n_black_1A;
            holder.setImageResource(R.id.iv_reply,R.drawable.icon_discuss_gray);
        }else{
            colorId=R.color.content_tag;
            holder.setImageResource(R.id.iv_reply,R.drawable.icon_discuss);
        }
        // colorId holds a colour resource id here, not a colour value, so it is resolved only at
        // this point.
        holder.setTextColor(R.id.tv_reply,ResourceUtils.getColor(colorId));
    }

    private boolean isChineseLocale() {
        Context context = getContext();
        if(context ==null){
            return false;
        }
        LocaleList locales = context.getResources().getConfiguration().getLocales();
        if(locales ==null){
            return false;
        }
        // Only the first, highest-priority locale decides; the other preferred locales are
        // ignored.
        Locale defaultLocale = locales.get(0);
        if(defaultLocale ==null){ return false; }
        return "zh".equalsIgnoreCase(defaultLocale.getLanguage());
    }

    private void onReplyClicked(CommentReplyEntity bean){
        // If the inherited check reports the reply as unavailable, the tap is dropped before the
        // listener is reached.
        if(blockReplyIfUnavailable(bean)){
            return;
        }
        if(listener!=null){
            // A plain tap is delivered through the listener's onItemLongClick callback.
            listener.onItemLongClick(bean);
        }
    }
}

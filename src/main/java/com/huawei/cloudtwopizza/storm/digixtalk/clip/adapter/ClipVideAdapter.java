/*
 * Binds short-video rows that have an author header above the video. The header shows the author's
 * avatar, name and introduction, and tapping the avatar or the name opens the author's info page
 * by author id. Below it come the cover with rounded corners, a duration, cover and share taps
 * sent to the item listener, spoken descriptions, and a share button hidden when the login guard
 * reports a restricted state. Each item's own type is returned as its row's view type.
 */
package com.huawei.cloudtwopizza.storm.digixtalk.clip.adapter;

import android.content.Context;
import android.view.View;

import com.huawei.cloudtwopizza.storm.digixtalk.R;
import com.huawei.cloudtwopizza.storm.digixtalk.account.AccountLoginGuard;
import com.huawei.cloudtwopizza.storm.digixtalk.common.adapter.CommonAdapter;
import com.huawei.cloudtwopizza.storm.digixtalk.common.adapter.CommonViewHolder;
import com.huawei.cloudtwopizza.storm.digixtalk.common.utils.AppDateUtil;
import com.huawei.cloudtwopizza.storm.digixtalk.explore.entity.SpeecherEntity;
import com.huawei.cloudtwopizza.storm.digixtalk.play.entity.ShortVideoEntity;
import com.huawei.cloudtwopizza.storm.digixtalk.talk.view.SpeecherInfoActivity;

import unnamed.AccessibilityUtils;
import unnamed.DensityUtils;
import unnamed.SafeClickListener;

/**
 * ClipVideAdapter
 *
 */
public class ClipVideAdapter extends CommonAdapter<ShortVideoEntity> {

    /**
     * ClipVideAdapter
     *
     * @param context Context
     */
    public ClipVideAdapter(Context context) {
        super(context);
    }

    /**
     * Unlike the tab list adapter, this method does not check the item for null before reading its
     * author.
     */
    private void bindVideoItem(CommonViewHolder holder, ShortVideoEntity item, int position) {
        // The author is read once and held in a local, so both click listeners open the author
        // taken from the item this row was bound to.
        SpeecherEntity author = item.getAuthor();
        if (author != null) {
            holder.loadImage(this.getContext(), R.id.iv_short_video_avatar, author.getAvatar(),
                    R.drawable.default_head);
            holder.setText(R.id.tv_short_video_name, (CharSequence) item.getAuthor().getName());
            holder.setText(R.id.tv_short_video_introduce, (CharSequence) item.getAuthor().getIntroduce());
            holder.setOnSafeClickListener(R.id.iv_short_video_avatar, new SafeClickListener() {
                @Override
                public void onSafeClick(View v) {
                    // The avatar and the name open the same page, so either tap works as the
                    // author link.
                    SpeecherInfoActivity.start(getContext(), author.getId());
                }
            });
            holder.setOnSafeClickListener(R.id.tv_short_video_name, new SafeClickListener() {
                @Override
                public void onSafeClick(View v) {
                    SpeecherInfoActivity.start(getContext(), author.getId());
                }
            });

            // The avatar's spoken text joins the author's name and introduction; joinNonEmpty is
            // given the parts in that order.
            String shortVideoAuthorDescription = AccessibilityUtils.joinNonEmpty(item.getAuthor().getName(),
                    item.getAuthor().getIntroduce());
            AccessibilityUtils.setPlainDescription(holder.getView(R.id.iv_short_video_avatar), shortVideoAuthorDescription);
        } else {
            // This branch resets the avatar and name because holders are reused; without it, a row
            // with no author would keep the previous author's picture and name. The introduction
            // text is not reset here.
            holder.setImageResource(R.id.iv_short_video_avatar, R.drawable.default_head);
            holder.setText(R.id.tv_short_video_name, (CharSequence) "");
        }

        // 视频封面
        holder.loadImageWithRadius(this.getContext(), R.id.iv_cover, item.getCover(),
                R.drawable.shape_gray_bg_radius_8dp, DensityUtils.dpToPx(getContext(), 8.0F));
        // 视频时长
        holder.setText(R.id.tv_time, (CharSequence) AppDateUtil.formatMinutesColon(item.getDuration()));
        // 点击视频
        holder.setOnSafeClickListener(R.id.iv_cover, new SafeClickListener() {
            @Override
            public void onSafeClick(View v) {
                // The cover's id is passed as the child id, so the listener can tell this tap from
                // the share tap, which passes the share id.
                getItemListener().onItemChildClick(v, holder, position, R.id.iv_cover, item);
            }
        });
        // 点击分享
        holder.setOnItemChildClickListener(R.id.iv_short_video_share, position, R.id.iv_short_video_share, item, getItemListener());

        String shortVideoTitleDescription = AccessibilityUtils.joinNonEmpty(item.getTitle(),
                AppDateUtil.formatDurationWithUnits(item.getDuration()));
        AccessibilityUtils.setPlainDescription(holder.getView(R.id.iv_cover), shortVideoTitleDescription);

        // Checked against the local author, so the row's spoken text, which leads with the
        // author's name, is set only when an author exists.
        if (author != null) {
            String shortVideoDuration = AccessibilityUtils.joinNonEmpty(item.getAuthor().getName(),
                    item.getTitle(), AppDateUtil.formatDurationWithUnits(item.getDuration()));
            AccessibilityUtils.setPlainDescription(holder.getView(R.id.ll_container), shortVideoDuration);
        }

        if (AccountLoginGuard.isRestricted()) {
            holder.setVisibility2(R.id.iv_short_video_share, View.GONE);
        }
    }

    @Override
    protected int getLayoutId(int viewType) {
        // Every view type uses this same layout; getLayoutId ignores its viewType argument.
        return R.layout.adapter_clip_video_item;
    }

    @Override
    public void convert(CommonViewHolder holder, ShortVideoEntity item, int position) {
        bindVideoItem(holder, item, position);
    }

    @Override
    public int getItemViewType(int position) {
        // Each row's view type is the item's own type value, so the base adapter treats items with
        // different types as different view types.
        ShortVideoEntity shortVideoEntity = getItem(position);
        return shortVideoEntity.getType();
    }
}

/*
 * Shows one live-event banner with its image, title and start time, and switches between a
 * countdown, a live badge and an ended badge as the event's start and end times pass. setBanner
 * binds the data and asks for an immediate tick. The tick handler is created on first attach with
 * this view as its MessageHandler, and handleMessage runs updateStatus. updateStatus compares a
 * server-adjusted clock with the banner times, picks one of three displays and schedules the next
 * tick: every second while counting down, at the end time while live, and none after the end.
 * Ticks are only queued while attached.
 */
package com.huawei.cloudtwopizza.storm.digixtalk.talk.widget;

import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.os.Message;
import android.os.SystemClock;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.huawei.cloudtwopizza.storm.digixtalk.R;
import com.huawei.cloudtwopizza.storm.digixtalk.common.utils.AppDateUtil;
import com.huawei.cloudtwopizza.storm.digixtalk.common.utils.ImageLoader;
import com.huawei.cloudtwopizza.storm.digixtalk.explore.entity.LiveBannerEntity;

import java.text.SimpleDateFormat;
import java.util.Locale;

import unnamed.AccessibilityUtils;
import unnamed.DarkModeUtils;
import unnamed.DateFormatUtils;
import unnamed.DensityUtils;
import unnamed.MessageHandler;
import unnamed.ResourceUtils;
import unnamed.SplashHandler;
import unnamed.TimeSyncUtils;

public class LiveBannerView extends FrameLayout implements MessageHandler {
    /**
     * Read once when the class loads and used as the corner radius for every banner image.
     */
    private static final int cornerRadius = ResourceUtils.getDimensionPixelSize2(R.dimen.dp_8);
    private LiveBannerEntity banner;
    private ImageView bannerImage;
    private TextView contentText;
    private View countDownLayout;
    private TextView currentTimeText;
    private ImageView statusImage;
    private TextView timeText;
    /**
     * 0 until the first updateStatus after setBanner, then 1 before the start, 2 while live and 3
     * after the end; the show methods compare against the previous value so the status image is
     * only redone on a change.
     */
    private int status = 0;
    private int quantity;
    /**
     * Added to elapsedRealtime to give the synced clock; example: a synced time of 5,000,000 with
     * elapsedRealtime at 200,000 gives 4,800,000, so 30,000 ms later the clock reads 5,030,000.
     */
    private long serverTimeOffset;
    private SplashHandler tickHandler;
    private int position;
    private View liveBannerLayout;
    private TextView hintText;
    /**
     * True between attach and detach; scheduleTick does nothing while it is false.
     */
    private boolean attached;

    public LiveBannerView(Context context) {
        super(context);
        initViews();
    }

    public LiveBannerView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        initViews();
    }

    public LiveBannerView(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
        initViews();
    }

    private SpannableString styleDigit(Context context, SpannableString spannableString, int index) {
        spannableString.setSpan(new AbsoluteSizeSpan(DensityUtils.spToPx(context, 23.0f)), index, index + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(DarkModeUtils.isDarkMode() ? new ForegroundColorSpan(context.getColor(R.color.white_DB)) : new ForegroundColorSpan(context.getColor(R.color.black_E6)), index, index + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new StyleSpan(Typeface.BOLD), index, index + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannableString;
    }

    private void updateContentDescription() {
        if (this.banner == null) {
            return;
        }
        // Combines the title, the status text and a plurals string chosen by quantity into the
        // view's description; getStatusText gives an empty string for status 0.
        AccessibilityUtils.setPlainDescription(this, AccessibilityUtils.joinNonEmpty(this.banner.getTitle(), getStatusText(), ResourceUtils.getQuantityString2(R.plurals.tab_content_desc_formatt, this.quantity, new Object[0])));
    }

    private void showCountDown(long millisToStart) {
        // Ticks every second so the remaining time shown stays current.
        scheduleTick(1000L);
        if (this.liveBannerLayout != null) {
            this.liveBannerLayout.setVisibility(View.GONE);
        }
        if (this.countDownLayout != null) {
            this.countDownLayout.setVisibility(View.VISIBLE);
        }
        // status still holds the previous value here, so the not-started image is set only when
        // coming from another state or after setBanner reset status to 0.
        if (this.statusImage != null && this.status != 1) {
            this.statusImage.setBackground(null);
            this.statusImage.setImageResource(R.drawable.live_banner_not_start);
        }
        if (this.currentTimeText != null) {
            String formatDayHourMinuteSecond = AppDateUtil.formatDayHourMinuteSecond(millisToStart);
            SpannableString spannableString = new SpannableString(formatDayHourMinuteSecond);
            for (int i = 0; i < spannableString.length(); i++) {
                String valueOf = String.valueOf(spannableString.charAt(i));
                if (!TextUtils.isEmpty(valueOf) && "0123456789".contains(valueOf)) {
                    styleDigit(getContext(), spannableString, i);
                }
            }
            this.currentTimeText.setText(spannableString);
        }
    }

    private void showEnded() {
        if (this.countDownLayout != null) {
            this.countDownLayout.setVisibility(View.GONE);
        }
        if (this.liveBannerLayout != null) {
            this.liveBannerLayout.setVisibility(View.VISIBLE);
        }
        if (this.statusImage != null && this.status != 3) {
            this.statusImage.setBackground(null);
            this.statusImage.setImageResource(R.drawable.live_banner_on_end);
        }
    }

    private void scheduleTick(long delayMillis) {
        SplashHandler callbackHandler = this.tickHandler;
        // No tick is queued before the first attach, without a banner, or while detached;
        // onAttachedToWindow schedules one again.
        if (callbackHandler == null || this.banner == null || !this.attached) {
            return;
        }
        // Removing pending ticks first keeps at most one queued, so repeated calls do not multiply
        // updates.
        callbackHandler.removeMessages(1);
        this.tickHandler.sendEmptyMessageDelayed(1, delayMillis);
    }

    private void initViews() {
        LayoutInflater.from(getContext()).inflate(R.layout.adapter_live_banner, this, true);
        this.bannerImage = (ImageView) findViewById(R.id.iv_live_banner);
        this.statusImage = (ImageView) findViewById(R.id.iv_live_status);
        this.liveBannerLayout = findViewById(R.id.live_banner_rl);
        this.countDownLayout = findViewById(R.id.count_down_rl);
        this.contentText = (TextView) findViewById(R.id.content_tv);
        this.timeText = (TextView) findViewById(R.id.time_tv);
        this.hintText = (TextView) findViewById(R.id.hint_tv);
        this.currentTimeText = (TextView) findViewById(R.id.current_time_tv);
    }

    private void showLive(long millisToEnd) {
        // One tick at the end time is enough while live; if it lands exactly at the end time, the
        // > test in updateStatus still counts it as live and showLive(0) queues an immediate
        // recheck.
        scheduleTick(millisToEnd);
        if (this.countDownLayout != null) {
            this.countDownLayout.setVisibility(View.GONE);
        }
        if (this.liveBannerLayout != null) {
            this.liveBannerLayout.setVisibility(View.VISIBLE);
        }
        if (this.statusImage != null && this.status != 2) {
            // The transparent image leaves the foreground empty so the animated background shows;
            // a running animation is stopped first so start replays it from the beginning.
            this.statusImage.setImageResource(R.color.transparent);
            this.statusImage.setBackground(getContext().getDrawable(R.drawable.live_banner_start_gif));
            Drawable background = this.statusImage.getBackground();
            if (background instanceof AnimationDrawable) {
                AnimationDrawable animationDrawable = (AnimationDrawable) background;
                if (animationDrawable.isRunning()) {
                    animationDrawable.stop();
                }
                animationDrawable.start();
            }
        }
    }

    private void bindBanner() {
        if (this.banner == null) {
            return;
        }
        ImageLoader.loadRoundedCornerImage(getContext(), this.banner.getImageUrl(), R.drawable.default_img, this.bannerImage, cornerRadius);
        if (this.contentText != null) {
            this.contentText.setText(this.banner.getTitle());
        }
        if (this.timeText != null) {
            // Both texts show the start time, timeText as the bare date and hintText inside the
            // live_title_tv string.
            this.timeText.setText(String.format(Locale.ROOT, DateFormatUtils.formatWithPattern(this.banner.getStartTime(), "yyyy.MM.dd HH:mm"), new Object[0]));
        }
        if (this.hintText != null) {
            String format = new SimpleDateFormat("yyyy.MM.dd HH:mm", Locale.CHINA).format(Long.valueOf(this.banner.getStartTime()));
            this.hintText.setText(String.format(Locale.ROOT, ResourceUtils.getStringById(R.string.live_title_tv), format));
        }
        // Makes the first status decision at once, so the right layout is chosen without waiting
        // for a tick.
        updateStatus();
    }

    private String getStatusText() {
        int i = this.status;
        return i == 3 ? ResourceUtils.getStringById(R.string.exercise_end) : i == 1 ? ResourceUtils.getStringById(R.string.exercise_unstart_new) : i == 2 ? ResourceUtils.getStringById(R.string.on_line) : "";
    }

    private void cancelTick() {
        SplashHandler callbackHandler = this.tickHandler;
        if (callbackHandler == null) {
            return;
        }
        callbackHandler.removeMessages(1);
    }

    private void updateStatus() {
        if (this.banner == null) {
            return;
        }
        // Starts as live; the other two states use strict comparisons, so a clock exactly at the
        // start or end time counts as live.
        int status = 2;
        // Example: with start 1,000,000 and end 4,600,000 on the synced clock, a reading of
        // 940,000 shows a 60,000 ms countdown, 2,000,000 shows live with the next tick 2,600,000
        // ms away, and 4,700,000 shows ended.
        long elapsedRealtime = SystemClock.elapsedRealtime() + this.serverTimeOffset;
        if (elapsedRealtime < this.banner.getStartTime()) {
            showCountDown(this.banner.getStartTime() - elapsedRealtime);
            status = 1;
        } else if (elapsedRealtime > this.banner.getEndTime()) {
            showEnded();
            status = 3;
        } else {
            showLive(this.banner.getEndTime() - elapsedRealtime);
        }
        // Stored only after the show method ran, which is why those methods still see the previous
        // status.
        this.status = status;
        updateContentDescription();
    }

    public void setBanner(LiveBannerEntity liveBannerEntity, int position, int quantity) {
        this.banner = liveBannerEntity;
        this.position = position;
        this.quantity = quantity;
        // Resetting to 0 makes the next updateStatus redraw the status image even when the new
        // banner is in the same state as the old one.
        this.status = 0;
        bindBanner();
        // Replaces any tick that bindBanner just queued with an immediate one; nothing is queued
        // if the view is not attached yet.
        scheduleTick(0L);
    }

    @Override
    public void handleMessage(Message message) {
        updateStatus();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        this.attached = true;
        // The handler and offset are made only once, so later attaches reuse the first offset.
        if (this.tickHandler == null) {
            this.tickHandler = new SplashHandler(this);
            this.serverTimeOffset = TimeSyncUtils.getInstance().getSyncedTime() - SystemClock.elapsedRealtime();
        }
        scheduleTick(0L);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        this.attached = false;
        // The handler is kept, so a later attach can resume ticking.
        cancelTick();
    }
}

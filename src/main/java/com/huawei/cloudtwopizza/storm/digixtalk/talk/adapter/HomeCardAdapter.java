/*
 * Binds home cards with a rounded 15 dp image and a label. For entries whose action type is
 * "livelink", the label shows a live state that keeps itself current. onCreateViewHolder builds a
 * LiveCardViewHolder for every row, and convert fills the label either from the entity or through
 * bindLiveLabel before handing the entity to that holder. For a live entry that has not ended, the
 * holder runs a 500 ms timer whose ticks call bindLiveLabel again, so the label moves from not
 * started to playing to ended without a rebind. updateLiveStatus writes the chosen label back into
 * the entity.
 */
package com.huawei.cloudtwopizza.storm.digixtalk.talk.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.huawei.cloudtwopizza.storm.digixtalk.R;
import com.huawei.cloudtwopizza.storm.digixtalk.common.adapter.CommonAdapter;
import com.huawei.cloudtwopizza.storm.digixtalk.common.adapter.CommonViewHolder;
import com.huawei.cloudtwopizza.storm.digixtalk.common.utils.ImageLoader;
import com.huawei.cloudtwopizza.storm.digixtalk.common.widget.MediaPlayFlag;
import com.huawei.cloudtwopizza.storm.digixtalk.talk.entity.HomeCardEntity;

import unnamed.AccessibilityUtils;
import unnamed.CountDownTimer2;
import unnamed.DensityUtils;
import unnamed.ResourceUtils;
import unnamed.StringUtils;
import unnamed.TimeSyncUtils;

public class HomeCardAdapter extends CommonAdapter<HomeCardEntity> {
    private int cornerRadius;

    public HomeCardAdapter(Context context) {
        super(context);
        cornerRadius = DensityUtils.dpToPx(context, 15.0F);
    }

    @Override
    protected int getLayoutId(int viewType) {
        return R.layout.adapter_home_card;
    }

    @Override
    public void convert(CommonViewHolder holder, HomeCardEntity entity, int pos) {
        ImageView image = (ImageView) holder.getView(R.id.imgCard);

        ImageLoader.loadImageWithRadius(getContext(), entity.getImageUrl(),
            R.drawable.default_large_rounded_img_holder, image, cornerRadius);

        // Non-live cards show their own label on a gray background with the play flag hidden, and
        // the label area is gone when the label is empty.
        if ("livelink".equals(entity.getActionType())) {
            bindLiveLabel(holder, entity);
        } else {
            String label = entity.getLabel();
            holder.setText(R.id.tvCardLabel, label);
            holder.setVisibility2(R.id.mediaPlayFlag, View.GONE);
            holder.setBackgroundResource(R.id.layoutLabel, R.drawable.shape_home_card_label_gray);
            int labelVisible = StringUtils.isEmpty(label) ? View.GONE : View.VISIBLE;
            holder.setVisibility2(R.id.layoutLabel, labelVisible);
        }

        // Binding the entity here starts or cancels this holder's timer, so a recycled holder
        // stops ticking once it shows a non-live card.
        if (holder instanceof HomeCardAdapter.LiveCardViewHolder) {
            ((LiveCardViewHolder)holder).bindEntity(entity);
        }

        AccessibilityUtils.setPlainDescription(holder.getItemView(), entity.getTitle());
    }

    /**
     * The action type is checked again because timer ticks call this directly with the holder's
     * stored entity.
     */
    private static void bindLiveLabel(CommonViewHolder holder, HomeCardEntity entity) {
        if (!"livelink".equals(entity.getActionType())) {
            return;
        }

        // judge live status by time
        holder.setVisibility2(R.id.layoutLabel, View.VISIBLE);
        // True while the synced time is within start and end, which gives a red label and a
        // visible but disabled play flag.
        boolean isNoPlay = updateLiveStatus(entity);
        if (isNoPlay) {
            holder.setBackgroundResource(R.id.layoutLabel, R.drawable.shape_home_card_label_red);
            holder.setVisibility2(R.id.mediaPlayFlag, View.VISIBLE);
            MediaPlayFlag mediaPlayFlag = (MediaPlayFlag) holder.getView(R.id.mediaPlayFlag);
            if (mediaPlayFlag != null) {
                mediaPlayFlag.setEnabled(false);
            }
        } else {
            holder.setVisibility2(R.id.mediaPlayFlag, View.GONE);
            holder.setBackgroundResource(R.id.layoutLabel, R.drawable.shape_home_card_label_gray);
        }

        // Runs after updateLiveStatus, so the text is the label it just stored in the entity.
        holder.setText(R.id.tvCardLabel, entity.getLabel());
    }

    /**
     * With start 1000 and end 2000, a time of 999 gives not started, 1000 through 2000 give
     * playing and return true, and 2001 gives ended.
     */
    private static boolean updateLiveStatus(HomeCardEntity entity) {
        if (!"livelink".equals(entity.getActionType())) {
            return false;
        }

        // judge live status by time
        boolean isNoPlay = false;
        long currentTimeMillis = TimeSyncUtils.getInstance().getSyncedTime();
        if (currentTimeMillis < entity.getStartTime()) {
            entity.setLabel(ResourceUtils.getStringById(R.string.no_translate_live_not_start));
        } else if (currentTimeMillis <= entity.getEndTime()) {
            entity.setLabel(ResourceUtils.getStringById(R.string.no_translate_live_playing));
            isNoPlay = true;
        } else {
            entity.setLabel(ResourceUtils.getStringById(R.string.no_translate_live_ended));
        }

        return isNoPlay;
    }

    @Override
    public CommonViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        int layoutId = getLayoutId(viewType);
        View view = LayoutInflater.from(getContext()).inflate(layoutId, parent, false);
        // Every holder is a LiveCardViewHolder, so any recycled row can run the live timer;
        // attachListeners runs on it before it is returned.
        CommonViewHolder holder = new LiveCardViewHolder(view);
        attachListeners(holder);
        return holder;
    }

    private static class LiveCardViewHolder extends CommonViewHolder implements CountDownTimer2.TimerListener {
        private HomeCardEntity boundEntity = null;
        private final CountDownTimer2 countdownTimer = new CountDownTimer2();

        private LiveCardViewHolder(View view) {
            super(view);
        }

        private void bindEntity(HomeCardEntity entity) {
            boundEntity = entity;

            // The timer starts only for a live entity whose end is still ahead. Otherwise pending
            // ticks are cancelled, which also stops a timer left running from the row's previous
            // entity.
            if (null != entity
                && "livelink".equals(entity.getActionType())
                && TimeSyncUtils.getInstance().getSyncedTime() < entity.getEndTime()) {
                startCountdown();
            } else {
                countdownTimer.cancelPendingTicks();
            }
        }

        /**
         * Long.MAX_VALUE as the duration means the run length never stops the ticks; onInterval
         * cancels them instead.
         */
        private void startCountdown() {
            countdownTimer.setCountDownInterval(500L);
            countdownTimer.setMillisInFuture(Long.MAX_VALUE);
            countdownTimer.setListener(this);
            countdownTimer.start();
        }

        @Override
        public void onInterval(int millisUntilFinished) {
            if (null != boundEntity) {
                bindLiveLabel(this, boundEntity);
                // The cancel comes after bindLiveLabel has already shown the ended label for this
                // tick.
                if (TimeSyncUtils.getInstance().getSyncedTime() > boundEntity.getEndTime()) {
                    countdownTimer.cancelPendingTicks();
                }
            }
        }

        @Override
        public void onFinish() {

        }
    }
}

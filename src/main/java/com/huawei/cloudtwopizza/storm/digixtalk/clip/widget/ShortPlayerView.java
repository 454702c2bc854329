/*
 * Video player view for ShortVideoEntity that converts each entity to a VideoSource with
 * ShortVideoConverter and adds a short-video overlay. Outside full screen, a touch-down becomes a
 * click and other touch events are not handled. The controller is enabled and shown only in full
 * screen. When the source has an HLS URL, it is handed to the player as its play source.
 */
package com.huawei.cloudtwopizza.storm.digixtalk.clip.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;

import com.huawei.cloudtwopizza.storm.digixtalk.R;
import com.huawei.cloudtwopizza.storm.digixtalk.account.AccountLoginGuard;
import com.huawei.cloudtwopizza.storm.digixtalk.common.utils.ShortVideoConverter;
import com.huawei.cloudtwopizza.storm.digixtalk.play.entity.PlaySource;
import com.huawei.cloudtwopizza.storm.digixtalk.play.entity.ShortVideoEntity;
import com.huawei.cloudtwopizza.storm.digixtalk.play.entity.VideoSource;
import com.huawei.cloudtwopizza.storm.digixtalk.play.impl.VideoPlayerView;

import unnamed.AccessibilityUtils;
import unnamed.ResourceUtils;
import unnamed.ViewUtils;

public class ShortPlayerView extends VideoPlayerView<ShortVideoEntity> {
    public ShortPlayerView(Context context) {
        this(context, null);
    }

    public ShortPlayerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ShortPlayerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected VideoSource createVideoSource(ShortVideoEntity short_video) {
        return ShortVideoConverter.toVideoSource(short_video);
    }

    @Override
    protected void initView() {
        super.initView();
        // The overlay must be inflated into the overlay frame first, because the lookups below
        // find views inside it.
        LayoutInflater.from(getContext()).inflate(R.layout.player_short_overlay_layout, getOverlayFrameLayout());

        View surfaceView = findViewById(R.id.cus_share);
        // The share button is hidden while AccountLoginGuard reports a restricted account.
        ViewUtils.setVisibility(surfaceView, AccountLoginGuard.isRestricted() ? View.GONE : View.VISIBLE);

        View timeLine = findViewById(R.id.cus_system_time);
        ViewUtils.setVisibility(timeLine, View.VISIBLE);

        View cus_battery = findViewById(R.id.cus_battery);
        ViewUtils.setVisibility(cus_battery, View.VISIBLE);

        View cus_unlock = findViewById(R.id.cus_unlock);
        // Screen readers announce the lock buttons with these string resources.
        AccessibilityUtils.setPlainDescription(cus_unlock, ResourceUtils.getStringById(R.string.video_lock_screen));

        View cus_lock = findViewById(R.id.cus_lock);
        AccessibilityUtils.setPlainDescription(cus_lock, ResourceUtils.getStringById(R.string.video_unlock_screen));
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isFullScreen()) {
            // The click result is returned only for ACTION_DOWN, so small-screen gestures never
            // reach the player's own touch handling.
            if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
                return performClick();
            }
            return false;
        }
        return super.onTouchEvent(event);
    }

    @Override
    public void setDataSource(ShortVideoEntity entity) {
        super.setDataSource(entity);
        // setDataSource in the base class fills videoSource; a null source leaves the player
        // unchanged.
        if (videoSource == null) {
            return;
        }
        String url = videoSource.getHls();
        // Only a non-empty HLS URL replaces the play source, and only once the player exists.
        if (!TextUtils.isEmpty(url) && player != null) {
            player.setPlaySource(new PlaySource(url, true, false, false));
        }
    }

    @Override
    public void switchScreen(boolean isFullScreen) {
        super.switchScreen(isFullScreen);
        // The controller is enabled and shown only in full screen; leaving full screen disables
        // and hides it.
        if (isFullScreen) {
            setUseController(true);
            showController();
        } else {
            setUseController(false);
            hideController();
        }
    }
}

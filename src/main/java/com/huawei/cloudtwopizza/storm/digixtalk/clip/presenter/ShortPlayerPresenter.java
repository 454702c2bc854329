/*
 * Drives the short-video player: it extends BasePlayerPresenter to create an ExoPlayer-backed
 * player and its view, then adjusts the view's overlay and controls. attachPlayerView must run
 * before most other calls, because it stores the overlay view and the control service from the
 * player view and starts a StateMonitor; until then the overlay and control methods do nothing.
 * Most calls to the control service, including the PlayerSettings methods reused for battery
 * level, system time and charging state, forward only when it is set. Full-screen switches go
 * through the ScreenSwitchCallback, which can refuse them. The speed popup keeps speed and
 * speedText in step.
 */
package com.huawei.cloudtwopizza.storm.digixtalk.clip.presenter;

import android.content.Context;
import android.content.res.Resources;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.LifecycleOwner;

import com.huawei.cloudtwopizza.storm.digixtalk.R;
import com.huawei.cloudtwopizza.storm.digixtalk.account.AccountLoginGuard;
import com.huawei.cloudtwopizza.storm.digixtalk.common.utils.ImageLoader;
import com.huawei.cloudtwopizza.storm.digixtalk.common.utils.StateMonitor;
import com.huawei.cloudtwopizza.storm.digixtalk.play.entity.ShortVideoEntity;
import com.huawei.cloudtwopizza.storm.digixtalk.play.impl.BasePlayerPresenter;
import com.huawei.cloudtwopizza.storm.digixtalk.play.impl.ExoPlayerWrapper;
import com.huawei.cloudtwopizza.storm.digixtalk.play.widget.VideoListSelectorPopupWindow;
import com.huawei.secure.android.common.util.SafeString;

import java.util.Locale;

import unnamed.AccessibilityUtils;
import unnamed.AppContext;
import unnamed.DensityUtils;
import unnamed.MenuEventListener;
import unnamed.PlayerControlService;
import unnamed.PlayerCore;
import unnamed.PlayerSettings;
import unnamed.PlayerViewContract;
import unnamed.ResourceUtils;
import unnamed.ToastUtils;
import unnamed.UnderscoreUtils;
import unnamed.ViewUtils;

/**
 * 短视频播放器代理
 */
public class ShortPlayerPresenter extends BasePlayerPresenter<ShortVideoEntity, PlayerControlService>
    implements PlayerControlService, PlayerSettings {
    /**
     * Ad-cover margin in dp outside full screen; NET_ICON_MARGIN_EXPAND is the full-screen value.
     */
    private static final int NET_ICON_MARGIN_DEFAULT = 25;

    private static final int NET_ICON_MARGIN_EXPAND = 100;

    /**
     * May be null; switchScreen then does nothing.
     */
    private ScreenSwitchCallback listener;

    /**
     * Set by attachPlayerView from the player view; every overlay lookup checks it for null first.
     */
    private View overlayView;

    private Context context;

    /**
     * Set from the player view in attachPlayerView or by setControlService; every forwarding call
     * checks it for null first.
     */
    private PlayerControlService controlService;

    /**
     * Remembered by setBottomViewVisibility so onVisibilityChange can reapply its margins when the
     * controller shows or hides.
     */
    private View bottomView;

    /**
     * Built lazily on the first showSpeedPopup call and reused afterwards.
     */
    private VideoListSelectorPopupWindow speedPopup;

    private StateMonitor stateMonitor;

    /**
     * Always speed followed by "X", for example "1.5X"; the popup uses it to mark the current
     * choice.
     */
    private String speedText = "1.0X";

    private float speed = 1f;

    /**
     * 构造器
     */
    public ShortPlayerPresenter(Context context, ScreenSwitchCallback callback) {
        this.context = context;
        this.listener = callback;
    }

    @Override
    public PlayerViewContract createPlayerView(View view) {
        return view.findViewById(R.id.short_player_view);
    }

    /**
     * Sets all four margins of the ad cover to 25dp, or 100dp in full screen; switchScreen calls
     * it after the mode has changed, so isFullScreen reflects the new state.
     */
    private void updateCoverMargins() {
        if (overlayView == null) {
            return;
        }
        View view = overlayView.findViewById(R.id.iv_ad_cover);
        if (view == null) {
            return;
        }
        ConstraintLayout.LayoutParams params =
            (ConstraintLayout.LayoutParams) view.getLayoutParams();
        int margin = DensityUtils.dp2px(context, isFullScreen() ? NET_ICON_MARGIN_EXPAND : NET_ICON_MARGIN_DEFAULT);
        params.setMargins(margin, margin, margin, margin);
    }

    /**
     * Gives the favorite and unfavorite buttons their accessibility labels from string resources.
     */
    private void updateFavoriteButtons() {
        // playerView is only typed as PlayerViewContract, so view lookups happen only when it is
        // also a View.
        if (!(playerView instanceof View)) {
            return;
        }
        View view = ViewUtils.findView((View) playerView, R.id.cus_favorites);
        AccessibilityUtils.setAccessibilityText(view, ResourceUtils.getStringById(R.string.collect_yes));
        View viewUn = ViewUtils.findView((View) playerView, R.id.cus_unfavored);
        AccessibilityUtils.setAccessibilityText(viewUn, ResourceUtils.getStringById(R.string.collect_no));
    }

    /**
     * Same as updateFavoriteButtons, for the approved and approve buttons.
     */
    private void updateZanButtons() {
        if (!(playerView instanceof View)) {
            return;
        }
        View view = ViewUtils.findView((View) playerView, R.id.cus_approved);
        AccessibilityUtils.setAccessibilityText(view, ResourceUtils.getStringById(R.string.zan_yes));
        View viewUn = ViewUtils.findView((View) playerView, R.id.cus_approve);
        AccessibilityUtils.setAccessibilityText(viewUn, ResourceUtils.getStringById(R.string.zan_no));
    }

    /**
     * 更新右侧视图边距：右边距36dp，底边距随控制栏显隐变化
     */
    private ViewGroup.LayoutParams updateBottomMargins() {
        // Returns null when no bottom view has been registered, and onVisibilityChange then skips
        // it.
        if (bottomView == null) {
            return null;
        }
        ConstraintLayout.LayoutParams bottomParams =
            (ConstraintLayout.LayoutParams) bottomView.getLayoutParams();
        // Right margin is 36dp; bottom is 70dp while the controller is visible and 16dp otherwise,
        // so the side panel moves with the control bar.
        bottomParams.setMargins(0, 0, DensityUtils.dp2px(context, 36f),
            DensityUtils.dp2px(context, playerView.isControllerVisible() ? 70f : 16f));
        return bottomParams;
    }

    /**
     * 刷新电量
     *
     * @param volume 电量数值
     */
    @Override
    public void setVolume(int volume) {
        if (controlService != null) {
            controlService.updateBatteryProgress(volume);
        }
    }

    /**
     * 显示或隐藏全屏右侧
     *
     * @param view 视图
     * @param visibility 状态
     */
    public void setBottomViewVisibility(View view, int visibility) {
        // Nothing happens, and the view is not stored, until a player view exists, because the
        // margin update reads the controller's visibility.
        if (playerView == null || view == null) {
            return;
        }
        bottomView = view;
        updateBottomMargins();
        ViewUtils.setVisibility(view, visibility);
    }

    @Override
    public void attachPlayerView(ViewGroup container) {
        // The base call runs first; playerView is read only after it.
        super.attachPlayerView(container);
        PlayerViewContract localPlayer = playerView;
        if (localPlayer != null) {
            localPlayer.switchSceneMode(2);
            // Caches the overlay and control service so the cover, ad, pause and network views can
            // be reached without going through the player view each time.
            overlayView = localPlayer.getOverlayFrameLayout();
            setControlService(localPlayer.getControlService());
        }
        // A new monitor is created with this class as its PlayerSettings, then started; onDestroy
        // stops it.
        stateMonitor = new StateMonitor(context, this);
        stateMonitor.start();
        if (controlService != null) {
            // Shows the current time right away instead of leaving the time view empty until the
            // next update.
            controlService.updateSysTime(stateMonitor.getCurrentTime());
        }
        updateZanButtons();
        updateFavoriteButtons();
    }

    /**
     * 设置短视频详情
     *
     * @param shortVideoEntity 短视频
     */
    @Override
    public void setDataSource(ShortVideoEntity shortVideoEntity) {
        // The entity must be non-null, because its title, favorite and upvote flags are read
        // directly after the base call.
        super.setDataSource(shortVideoEntity);
        // Shows the entity's title, favorite state and upvote state on the controls.
        updateVideoTitle(shortVideoEntity.getTitle());
        onFavorite(shortVideoEntity.isFavorite());
        onApprove(shortVideoEntity.isUpvote());
    }

    /**
     * 加载短视频封面
     *
     * @param cover 封面地址
     */
    public void loadCover(String cover) {
        // A missing cover URL, context, overlay or image view leaves the cover unchanged and
        // hidden.
        if (TextUtils.isEmpty(cover) || context == null) {
            return;
        }
        if (overlayView == null) {
            return;
        }
        ImageView imgView = overlayView.findViewById(R.id.iv_short_cover);
        if (imgView == null) {
            return;
        }
        ImageLoader.loadImagePlaceholder(context, cover, R.drawable.talk_item, imgView);
        // The cover is made visible only after the image load has been started.
        setCoverVisibility(View.VISIBLE);
    }

    public void setControlService(PlayerControlService service) {
        controlService = service;
    }

    @Override
    public int getLayoutId() {
        return R.layout.short_player_view;
    }

    /**
     * 显示倍速选择弹窗
     *
     * @param anchor 锚点
     */
    public void showSpeedPopup(View anchor) {
        if (context == null) {
            return;
        }
        Resources res = context.getResources();
        String[] speedArray = res.getStringArray(R.array.play_speed);
        // The selection lambda captures this call's speedArray; later calls reuse the same popup
        // and array.
        if (speedPopup == null) {
            speedPopup =
                new VideoListSelectorPopupWindow(context, speedArray, speedText, position -> {
                    // Ignores out-of-range positions and empty entries, so a bad selection leaves
                    // speed unchanged.
                    if (position < speedArray.length && speedArray[position] != null
                        && speedArray[position].length() >= 1) {
                        try {
                            // Example: if lastSegment returns "1.5X", dropping its last character
                            // leaves "1.5", so speed becomes 1.5f and speedText "1.5X".
                            String speedSrt =
                                UnderscoreUtils.lastSegment(speedArray[position]);
                            speed = Float.parseFloat(SafeString.substring(speedSrt,
                                0, speedSrt.length() - 1));
                        } catch (NumberFormatException ex) {
                            // An unparsable entry falls back to normal speed, and speedText
                            // becomes "1.0X".
                            speed = 1f;
                        }
                        speedText = speed + "X";
                        setSpeed(speed);
                        //refresh play speed
                        if (controlService != null) {
                            controlService.refreshPlaySpeed(speedText);
                        }
                        // Locale.ROOT keeps the speed text format the same whatever the device
                        // locale is.
                        ToastUtils.showLongToast(String.format(Locale.ROOT,
                            context.getString(R.string.change_play_speed_hint), speedText));
                    }
                });
        }
        // The controller is hidden so it does not stay on screen behind the popup.
        if (playerView != null) {
            playerView.hideController();
        }
        speedPopup.show(anchor);
    }

    /**
     * 刷新系统时间
     *
     * @param time 时间
     */
    @Override
    public void setSource(String time) {
        //refresh system time
        if (controlService != null) {
            controlService.updateSysTime(time);
        }
    }

    @Override
    public PlayerCore createPlayer() {
        // Uses the application-wide context, not the constructor's, and returns null when none is
        // available; the player caches under "short_video_cache".
        Context localContext = AppContext.getContext();
        if (localContext != null) {
            return new ExoPlayerWrapper(localContext, "short_video_cache");
        } else {
            return null;
        }
    }

    /**
     * 获取移动网络提示视图
     *
     * @return 移动网络图标
     */
    public View setupOrientation() {
        // Returns the mobile-network hint view from the overlay, or null before attachPlayerView.
        if (overlayView == null) {
            return null;
        }
        return overlayView.findViewById(R.id.mobile_networks);
    }

    /**
     * 设置广告图片显隐
     *
     * @param visibility 显示状态
     */
    public void setAdVisibility(int visibility) {
        if (overlayView == null) {
            return;
        }
        ViewUtils.setVisibility(overlayView.findViewById(R.id.iv_ad_cover), visibility);
        ViewUtils.setVisibility(overlayView.findViewById(R.id.iv_ad_close), visibility);
    }

    public View getOverlayView() {
        return overlayView;
    }

    public void setMobileNetworksVisibility(int visibility) {
        if (overlayView == null) {
            return;
        }
        ViewUtils.setVisibility(overlayView.findViewById(R.id.mobile_networks), visibility);
    }

    public void showController() {
        if (playerView != null) {
            playerView.showController();
        }
    }

    public void setPauseVisibility(int visibility) {
        if (overlayView == null) {
            return;
        }
        ViewUtils.setVisibility(overlayView.findViewById(R.id.iv_pause), visibility);
    }

    @Override
    public void onDestroy(LifecycleOwner owner) {
        // Stops the monitor started in attachPlayerView after the base teardown.
        super.onDestroy(owner);
        if (stateMonitor != null) {
            stateMonitor.stop();
        }
    }

    /**
     * 设置封面显隐
     *
     * @param visibility 显隐
     */
    public void setCoverVisibility(int visibility) {
        if (overlayView == null) {
            return;
        }
        ViewUtils.setVisibility(overlayView.findViewById(R.id.iv_short_cover), visibility);
    }

    public PlayerControlService getControlService() {
        return controlService;
    }

    /**
     * 刷新充电状态
     *
     * @param isCharging 是否充电
     */
    @Override
    public void setLooping(boolean isCharging) {
        if (controlService != null) {
            controlService.updateChargingState(isCharging);
        }
    }

    /**
     * 点赞
     *
     * @param approved 是否点赞
     */
    @Override
    public void onApprove(boolean approved) {
        /** 限制权限 */
        if (AccountLoginGuard.isRestricted()) {
            return;
        }
        if (controlService != null) {
            controlService.onApprove(approved);
        }
    }

    @Override
    public void onFavorite(boolean favored) {
        /** 限制权限 */
        if (AccountLoginGuard.isRestricted()) {
            return;
        }
        if (controlService != null) {
            controlService.onFavorite(favored);
        }
    }

    @Override
    public void onVisibilityChange(int visibility) {
        // Recomputes the bottom margins for the new controller visibility, then sets the params
        // again so the layout applies them.
        ViewGroup.LayoutParams params = updateBottomMargins();
        if (params != null) {
            bottomView.setLayoutParams(params);
        }
    }

    @Override
    public void refreshNextPlay(boolean show) {
        if (controlService != null) {
            controlService.refreshNextPlay(show);
        }
    }

    @Override
    public void refreshPlaySpeed(String speed) {
        if (controlService != null) {
            controlService.refreshPlaySpeed(speed);
        }
    }

    @Override
    public void setMenuEventListener(MenuEventListener listener1) {
        if (controlService != null) {
            controlService.setMenuEventListener(listener1);
        }
    }

    @Override
    public void switchScreen(boolean fullScreen) {
        // Does nothing when there is no callback, the callback refuses, or the player is already
        // in the requested mode, so onFullScreenChanged fires only on a real change.
        if (listener == null) {
            return;
        }
        if (!listener.canSwitchScreen()) {
            return;
        }
        if (fullScreen == isFullScreen()) {
            return;
        }
        // The base switch runs first, so the callback and updateCoverMargins both see the new
        // isFullScreen value.
        super.switchScreen(fullScreen);
        listener.onFullScreenChanged(isFullScreen());
        updateCoverMargins();
    }

    @Override
    public void updateVideoTitle(String videoTitle) {
        if (controlService != null) {
            controlService.updateVideoTitle(videoTitle);
        }
    }

    /**
     * 屏幕切换回调
     */
    public interface ScreenSwitchCallback {
        /**
         * 全屏切换回调
         *
         * @param isFullScreen 是否全屏
         */
        void onFullScreenChanged(boolean isFullScreen);

        /**
         * 能否切换屏幕
         *
         * @return 状态
         */
        boolean canSwitchScreen();
    }
}

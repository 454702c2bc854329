/*
 * Abstract ExoPlayer PlayerView that subclasses complete by supplying a VideoPlayer from
 * initPlayer and an advert loader from initAdvertPlayerLogic, both called from init while the
 * constructor runs. The view registers itself as the player's event listener, either in init or,
 * when isNeedResetPlayer returns true, on every setPlayer call. ExoPlayer state callbacks go
 * through the setStateUi methods, which record a PlayState and serve as override hooks; a READY
 * state expands into a one-time PREPARE step followed by PLAY or PAUSE. It also drives an advert
 * overlay, a lazily inflated mobile-network hint, and night-mode and orientation hooks run on
 * configuration changes.
 */
package com.huawei.cloudtwopizza.storm.digixtalk.common.player.impl.view;

import android.content.Context;
import android.content.res.Configuration;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewStub;
import android.widget.ImageView;

import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.ui.PlayerControlView;
import com.google.android.exoplayer2.ui.PlayerView;
import com.huawei.cloudtwopizza.storm.digixtalk.R;
import com.huawei.cloudtwopizza.storm.digixtalk.common.utils.MediaInfoConverter;
import com.huawei.cloudtwopizza.storm.digixtalk.talk.entity.TalkAdvertiseEntity;

import unnamed.AbilityService;
import unnamed.AccessibilityUtils;
import unnamed.AdvertiseLoader2;
import unnamed.MediaItem;
import unnamed.PlaybackControl;
import unnamed.VideoPlayer;

/**
 * 播放器自定义view
 *
 */
public abstract class BasePlayerView extends PlayerView implements PlaybackControl, View.OnClickListener,
        PlayerControlView.VisibilityListener, Player.EventListener {
    /**
     * Created by initPlayer during construction; every method that uses it checks for null first,
     * so a subclass may return null and the control methods become no-ops.
     */
    protected VideoPlayer mPlayer;

    protected Context mContext;

    protected ImageView adCover;

    protected ImageView adClose;

    /**
     * When initAdvertPlayerLogic returns null, initAdView is never run, so adCover and adClose
     * stay null and every advert method does nothing.
     */
    protected AdvertiseLoader2 advertPlayerLogic;

    /**
     * Null until the first showWifiDialog call inflates the mobileNetworks stub.
     */
    private View mobileNetworkHintView;

    private ViewStub mobileNetworks;

    /**
     * Set by setStateUiPrepare and cleared at END and by setVideoSource, so setStateUiReady runs
     * the prepare step only once per source.
     */
    protected boolean havePrepared = false;

    protected PlayState playState = PlayState.IDLE;

    /**
     * 播放器各种状态
     *
     */
    public enum PlayState {
        /**
         * IDLE, BUFFERING, READY and END come from onPlayerStateChanged and ERROR from
         * onPlayerError; PREPARE, PLAY and PAUSE are set only from within setStateUiReady or by
         * subclasses.
         */
        IDLE, READY, PREPARE, PAUSE, PLAY, BUFFERING, END, ERROR
    }

    public BasePlayerView(Context context) {
        this(context, null);
    }

    public BasePlayerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * init runs inside this constructor, so subclass overrides of initPlayer and
     * initAdvertPlayerLogic execute before the subclass's own field initializers, and they cannot
     * rely on those fields.
     */
    public BasePlayerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * Clicking the cover only releases the advert loader; the overlay keeps its visibility.
     */
    private void handleAdvertiseClickLogic() {
        if (advertPlayerLogic != null) {
            advertPlayerLogic.release();
        }
    }

    /**
     * Either view may be missing from the layout, so each one gets its click listener and
     * description only if findViewById found it.
     */
    private void initAdView() {
        adCover = findViewById(R.id.ad_cover);
        adClose = findViewById(R.id.ad_close);
        if (adCover != null) {
            adCover.setOnClickListener(this);
        }
        if (adClose != null) {
            adClose.setOnClickListener(this);
            AccessibilityUtils.setContentDescription(adClose,
                    getContext().getString(R.string.video_close_advertisement));
        }
    }

    /**
     * Run by the hint's play button wired in showWifiDialog.
     */
    protected abstract void continuePlayOnMobileNet();

    /**
     * Hands the player view the service of the screen it is placed in.
     */
    public abstract void setAbilityToService(AbilityService abilityService);

    public VideoPlayer getBasePlayer() {
        return mPlayer;
    }

    public View getMobileNetworkHintView() {
        return mobileNetworkHintView;
    }

    protected void handleAdvertiseCloseClick() {
        setAdVisible(false);
    }

    public void hideAdvert() {
        setAdVisible(false);
    }

    /**
     * The player must be created first so that setEventListener has a target; if isNeedResetPlayer
     * is true, listener registration is left to setPlayer instead.
     */
    protected void init() {
        mContext = getContext();
        mPlayer = initPlayer();
        if (!isNeedResetPlayer()) {
            setEventListener(this);
        }
        advertPlayerLogic = initAdvertPlayerLogic();
        // Looked up even without adverts; showWifiDialog inflates it later.
        mobileNetworks = findViewById(R.id.mobile_networks);
        if (advertPlayerLogic != null) {
            initAdView();
        }
        if (getUseController()) {
            setControllerVisibilityListener(this);
        }
    }

    public abstract AdvertiseLoader2 initAdvertPlayerLogic();

    public abstract VideoPlayer initPlayer();

    /**
     * Subclasses return true to register this view as listener on each setPlayer call rather than
     * once in init.
     */
    protected boolean isNeedResetPlayer() {
        return false;
    }

    public boolean isPlaying() {
        if (mPlayer != null) {
            return mPlayer.isPlaying();
        }
        return false;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ad_cover:
                handleAdvertiseClickLogic();
                break;
            case R.id.ad_close:
                handleAdvertiseCloseClick();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Only the night bits of uiMode are kept; values other than NIGHT_NO and NIGHT_YES call
        // neither hook but are still passed to the orientation hooks.
        int mode = newConfig.uiMode & Configuration.UI_MODE_NIGHT_MASK;
        switch (mode) {
            case Configuration.UI_MODE_NIGHT_NO:
                setNormalModel();
                break;
            case Configuration.UI_MODE_NIGHT_YES:
                setDarkModel();
                break;
            default:
                break;
        }
        // The orientation hook runs after the night-mode hook, so it can override what that hook
        // set; any orientation other than landscape counts as vertical.
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            setLandScapeModel(mode);
        } else {
            setVerticalModel(mode);
        }

    }

    @Override
    public void onPlayerError(ExoPlaybackException error) {
        setStateUiError(error);
    }

    @Override
    public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
        // Each ExoPlayer state maps to one setStateUi hook; READY fans out further in
        // setStateUiReady, and unknown values are ignored.
        switch (playbackState) {
            case Player.STATE_IDLE:
                setStateUiIdle();
                break;
            case Player.STATE_BUFFERING:
                setStateUiBuffering();
                break;
            case Player.STATE_READY:
                setStateUiReady();
                break;
            case Player.STATE_ENDED:
                setStateUiEnd();
                break;
            default:
                break;
        }
    }

    @Override
    public void onVisibilityChange(int visibility) {

    }

    @Override
    public void pause() {
        if (mPlayer != null) {
            mPlayer.pause();
        }
    }

    @Override
    public void release() {
        // The listener is removed before release, so this view stops getting callbacks from the
        // player it is releasing.
        if (mPlayer != null) {
            removeEventListener(this);
            mPlayer.release();
        }
    }

    @Override
    public void removeEventListener(Player.EventListener listener) {
        if (mPlayer != null) {
            mPlayer.removeEventListener(listener);
        }
    }

    /**
     * 依据是否需要显示，设置广告图层
     *
     * @param isShowAd true 显示，false 不显示
     */
    public void setAdVisible(boolean isShowAd) {
        // GONE rather than INVISIBLE, so hidden advert views take no layout space.
        if (adCover != null) {
            adCover.setVisibility(isShowAd ? View.VISIBLE : View.GONE);
        }
        if (adClose != null) {
            adClose.setVisibility(isShowAd ? View.VISIBLE : View.GONE);
        }
    }

    protected void setDarkModel() {
    }

    @Override
    public void setEventListener(Player.EventListener listener) {
        if (mPlayer != null) {
            mPlayer.setEventListener(listener);
        }
    }

    protected void setLandScapeModel(int mode) {
    }

    protected void setNormalModel() {
    }

    protected void setPlayState(PlayState state) {
        this.playState = state;
    }

    @Override
    public void setPlayer(Player player) {
        super.setPlayer(player);
        // Re-registers this view after each player swap when the subclass asks for it.
        if (isNeedResetPlayer()) {
            setEventListener(this);
        }
    }

    public void setSpeed(float speed) {
        if (mPlayer != null) {
            mPlayer.setVolume(speed);
        }

    }

    protected void setStateUiBuffering() {

        setPlayState(PlayState.BUFFERING);
    }

    protected void setStateUiEnd() {
        // Clearing the flag makes the next READY state run the prepare step again.
        havePrepared = false;
        setPlayState(PlayState.END);

    }

    protected void setStateUiError(ExoPlaybackException error) {

        setPlayState(PlayState.ERROR);
    }

    protected void setStateUiIdle() {
        setPlayState(PlayState.IDLE);
    }

    protected void setStateUiPauseShow() {

        setPlayState(PlayState.PAUSE);
    }

    protected void setStateUiPlayingShow() {

        setPlayState(PlayState.PLAY);
    }

    protected void setStateUiPrepare() {
        havePrepared = true;
        setPlayState(PlayState.PREPARE);
    }

    /**
     * Trace on the first READY after a new source: state becomes READY, then PREPARE with
     * havePrepared set true, then PLAY if the player is playing or PAUSE otherwise; later READY
     * events skip PREPARE. Nothing is recorded if MediaInfoConverter.isNull reports the player as
     * missing.
     */
    protected void setStateUiReady() {
        if (MediaInfoConverter.isNull(mPlayer)) {
            return;
        }
        setPlayState(PlayState.READY);
        if (!havePrepared) {
            setStateUiPrepare();
        }
        if (isPlaying()) {
            setStateUiPlayingShow();
        } else {
            setStateUiPauseShow();
        }
    }

    protected void setVerticalModel(int mode) {
    }

    /**
     * A null entity is ignored; otherwise only havePrepared is cleared, so the next READY state
     * reruns the prepare step.
     */
    public void setVideoSource(MediaItem entity) {
        if (MediaInfoConverter.isNull(entity)) {
            return;
        }
        havePrepared = false;

    }

    public void setViewVisible(View view, int iVisible) {
        if (MediaInfoConverter.isNull(view)) {
            return;
        }
        view.setVisibility(iVisible);
    }

    public void showAdvert(String domainId, boolean isCloseVisible) {
        // Loading is skipped when the cover is missing or already visible, so repeated calls do
        // not reload; a non-null adCover means advertPlayerLogic was non-null when init ran.
        if (adCover != null && adCover.getVisibility() != View.VISIBLE) {
            TalkAdvertiseEntity advertiseEntity = advertPlayerLogic.loadAdvertise(domainId, adCover);
            // The overlay is shown only when the loader returns an entity with a URL; the close
            // button additionally needs isCloseVisible.
            if (advertiseEntity != null && advertiseEntity.getUrl() != null) {
                setViewVisible(adCover, View.VISIBLE);
                if (isCloseVisible && adClose != null) {
                    setViewVisible(adClose, View.VISIBLE);
                }
                AccessibilityUtils.setContentDescription(adCover,
                        getContext().getString(R.string.ad_desc, advertiseEntity.getTitle()));
            }
        }
    }

    /**
     * Landscape enables and shows the controller; portrait only hides it and leaves the
     * useController setting as it was.
     */
    public void showControllerView(boolean isLandOrientation) {
        if (isLandOrientation) {
            setUseController(true);
            showController();
        } else {
            hideController();
        }
    }

    public void showWifiDialog() {
        // A ViewStub can be inflated only once, so the inflated view is cached; the button
        // listeners are set again on every call and replace the previous ones.
        if (mobileNetworkHintView == null) {
            mobileNetworkHintView = mobileNetworks.inflate();
        }
        setViewVisible(mobileNetworkHintView, VISIBLE);
        mobileNetworkHintView.findViewById(R.id.play_btn).setOnClickListener(v -> continuePlayOnMobileNet());
        mobileNetworkHintView.findViewById(R.id.stop_btn).setOnClickListener(v -> stopPlayOnMobileNet());
    }


    @Override
    public void start() {
        if (mPlayer != null) {
            mPlayer.start();
        }

    }

    @Override
    public void stop() {
        if (mPlayer != null) {
            mPlayer.stop();
        }
    }

    /**
     * Run by the hint's stop button wired in showWifiDialog.
     */
    protected abstract void stopPlayOnMobileNet();

}

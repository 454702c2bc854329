/*
 * Extends the GSY standard player with several additions: a quality picker and a speed picker, a
 * countdown to the next video, an automatic skip past an intro, a mobile-network hint, brightness
 * and volume overlays, and its own control visibility for each playback state. When a full-screen
 * copy is made, startWindowFullscreen copies labels, speed, listeners, thumb and skip state into
 * it, and resolveNormalVideoShow copies them back on return. Many public setters also write to
 * getCurrentPlayer() when that is another SampleVideo, which keeps both copies in step. Progress
 * ticks drive the countdown and the intro skip through setProgressAndTime, while two handlers time
 * the end of a quality switch and the 500 ms net-speed refresh. A broadcast receiver registered
 * while attached reacts to connectivity changes, and a static flag records, across all instances,
 * that the user accepted playback on the mobile-network hint.
 */
package com.huawei.cloudtwopizza.storm.digixtalk.play.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.Surface;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.accessibility.AccessibilityEvent;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.huawei.cloudtwopizza.storm.digixtalk.R;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;
import com.huawei.cloudtwopizza.storm.digixtalk.play.IjkExo2MediaPlayer;
import com.huawei.cloudtwopizza.storm.digixtalk.play.VideoPlayerControls;
import com.huawei.secure.android.common.intent.SafeBroadcastReceiver;
import com.huawei.secure.android.common.util.SafeString;
import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.utils.Debuger;
import com.shuyu.gsyvideoplayer.utils.GSYVideoType;
import com.shuyu.gsyvideoplayer.video.base.GSYBaseVideoPlayer;
import com.shuyu.gsyvideoplayer.video.base.GSYVideoPlayer;
import com.shuyu.gsyvideoplayer.video.base.GSYVideoViewBridge;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import moe.codeest.enviews.ENDownloadView;
import moe.codeest.enviews.ENPlayView;

import unnamed.AccessibilityUtils;
import unnamed.NetworkUtil;
import unnamed.ResolutionSelection;
import unnamed.ResourceUtils;
import unnamed.ToastUtils;
import unnamed.UnderscoreUtils;

public class SampleVideo extends StandardGSYVideoPlayer {
    private static final String TAG = SampleVideo.class.getSimpleName();

    /**
     * Message code that the main-looper handler turns into switchSizeComplete; switchResolutionEnd
     * removes any pending one before sending a new one, so only the latest switch ends the
     * indicator.
     */
    private static final int CLOSW_SWITCH_WARN_WHAT = 2;

    /**
     * Static, so one accept on the hint's play button in showWifiDialog suppresses the hint in
     * every instance, the full-screen copy included; nothing in this class sets it back to false.
     */
    private static boolean isShowedMoblieNetworksHint = false;

    private TextView mSwitchSize;

    protected VideoPlayerControls mVideoClickListener;

    private View switchSizeLayout;

    private View mobileNetworkHintView;

    private TextView playSpeed;

    private ViewStub mobileNetworkHint;

    private View nextPlay;

    private View tvSkipVideoStart;

    protected TextView tvPlayNextHint;

    private ImageView centerStart;

    /**
     * Handed by reference to the full-screen copy in startWindowFullscreen, so both players share
     * one list.
     */
    private List<SwitchVideoModel> mUrlList = new ArrayList<>(3);

    /**
     * One quality choice of the video; the list is handed on to the full-screen player.
     */
    private static class SwitchVideoModel {
    }

    private VideoListSelectorPopupWindow speedSwitchPopupWindow;

    private TextView mSpeed;

    /**
     * True from switchSizeStart until switchSizeComplete; it decides whether the completion toast
     * appears and whether the switching look is reapplied when entering full screen.
     */
    private boolean isSwitchingSize;

    private int mSourcePosition = -1;

    /**
     * Label of the selected quality shown on mSwitchSize; it is also the preselected entry given
     * to the quality popup when that popup is first built.
     */
    private String mTypeText = "";

    /**
     * Chooses what a double tap does once play has started: true clicks the full-screen button,
     * false clicks the start button.
     */
    private boolean isTouchDoubleUpToFull = true;

    private View.OnClickListener onNextPlayVideoLinstener;

    private View.OnClickListener onSkipVideoStartLinstener;

    /**
     * Target position used by switchResolutionEnd; -1 means no target and is set when the
     * automatic entry is picked.
     */
    private long switchPlayPositionMs = -1;

    /**
     * Playback rate kept here so onPrepared can apply it again to each newly prepared source and
     * the full-screen copy can inherit it.
     */
    private float speed = 1;

    /**
     * Text of the rate as built by setSpeed, so 1.5f becomes "1.5"; it is shown on playSpeed and
     * preselected in the speed popup.
     */
    private String speedName = "";

    /**
     * True while the speed button shows the default play_speed_new text rather than a number; the
     * full-screen copy reads it to pick which label to show.
     */
    private boolean isResetTvSpeed = true;

    /**
     * Last positive position seen in onError; setUp clears it to 0, and the retry branch of
     * onError schedules a seek back to it.
     */
    private long errorPosition = 0;

    private String nextVideoTitle;

    /**
     * Enables the intro-skip logic in showOrHideSkipStart and checkSkipStart.
     */
    private boolean isShowSkipStart = false;

    /**
     * Position that showOrHideSkipStart seeks to while the intro skip is armed.
     */
    private long skipPositionMs;

    private VideoListSelectorPopupWindow hlsSwitchPopupWindow;

    /**
     * Armed flag for the automatic intro skip: a drag into the middle range disarms it through
     * checkSkipStart, while being in the first 3000 ms or past skipPositionMs arms it again.
     */
    private boolean isNeedSkipStart = true;

    private View switchSizeLoad;

    private RelativeLayout rlBrightness;

    private RelativeLayout rlVolume;

    private android.widget.ProgressBar brightnessProgressBar;

    private android.widget.ProgressBar volumeProgressBar;

    private ImageView ivVolume;

    /**
     * Time of the last accessibility focus event from either overlay; brightness and volume share
     * it, so between them they announce at most once per 1000 ms.
     */
    private long sendTypeViewFocusedTime;

    /**
     * Non-null only between onAttachedToWindow and onDetachedFromWindow, which keeps registering
     * and unregistering paired.
     */
    private NetWorkChangReceiver netWorkChangReceiver;

    /**
     * Bound to the main looper, so switchSizeComplete, which changes views, always runs on the UI
     * thread whatever thread the delayed message came from.
     */
    @SuppressLint("HandlerLeak")
    private final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == CLOSW_SWITCH_WARN_WHAT) {
                switchSizeComplete();
            }
        }
    };

    /**
     * Created in init on the thread that builds the view; it carries only the self-repeating
     * net-speed refresh, which is why stopSetNetSpeed can clear it with
     * removeCallbacksAndMessages(null).
     */
    private Handler mSpeedHandler;

    /**
     * Handles connectivity broadcasts. A network type of -1 returns at once. If a confirmation
     * applies while playing, the hint is shown. If instead the hint is visible and the type is 1,
     * the hint is hidden and playback starts or resumes.
     */
    class NetWorkChangReceiver extends SafeBroadcastReceiver {
        @Override
        public void onReceiveMsg(Context context, Intent intent) {
            int networkType = NetworkUtil.getNetworkType();
            if (networkType == -1) {
                return;
            }
            // isShowNetConfirmDialog is tested first, so the hide-and-resume branch runs only when
            // no confirmation is needed.
            if (isShowNetConfirmDialog() && isInPlayingState()) {
                showWifiDialog();
            } else if (mobileNetworkHintView != null && networkType == 1
                    && mobileNetworkHintView.getVisibility() == View.VISIBLE) {
                mobileNetworkHintView.setVisibility(View.GONE);
                // While the host is stopped the hint is still hidden, but playback is not started.
                if (isOnStop) {
                    return;
                }
                // If nothing has played yet a full start is needed; onVideoResume then continues
                // in either case.
                if (mCurrentState == CURRENT_STATE_NORMAL || mCurrentPosition <= 0) {
                    startPlayLogic();
                }
                onVideoResume(false);
            }
        }
    }

    public SampleVideo(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SampleVideo(Context context) {
        super(context);
    }

    @Override
    public int getLayoutId() {
        return 0;
    }

    /**
     * Turns off the base class network check; the hint in this class is driven instead by
     * isShowNetConfirmDialog from startPrepare, clickStartIcon and the receiver.
     */
    @Override
    protected boolean isShowNetConfirm() {
        return false;
    }

    /**
     * For an ImageView start button, picks the bottom icon, the center icon and one shared
     * accessibility text from the state. Playing gives pause icons. Auto-complete gives the replay
     * icon with the play-again text. Error and every other state give play icons.
     */
    @Override
    protected void updateStartImage() {
        if (mStartButton instanceof ENPlayView) {
            ENPlayView enPlayView = (ENPlayView) mStartButton;
            enPlayView.setDuration(500);
            if (mCurrentState == CURRENT_STATE_PLAYING) {
                enPlayView.b();
            } else if (mCurrentState == CURRENT_STATE_ERROR) {
                enPlayView.a();
            }
        } else if (mStartButton instanceof ImageView) {
            ImageView imageView = (ImageView) mStartButton;
            String descriptionId;
            if (mCurrentState == CURRENT_STATE_PLAYING) {
                imageView.setImageResource(R.drawable.video_pause);
                centerStart.setImageResource(R.drawable.pause_icon);
                descriptionId = getContext().getString(R.string.media_action_pause);
            } else if (mCurrentState == CURRENT_STATE_ERROR) {
                imageView.setImageResource(R.drawable.video_play);
                centerStart.setImageResource(R.drawable.play_icon);
                descriptionId = getContext().getString(R.string.media_action_play);
            } else if (mCurrentState == CURRENT_STATE_AUTO_COMPLETE) {
                imageView.setImageResource(R.drawable.video_play);
                centerStart.setImageResource(R.drawable.replay_icon);
                descriptionId = getContext().getString(R.string.play_again);
            } else {
                imageView.setImageResource(R.drawable.video_play);
                centerStart.setImageResource(R.drawable.play_icon);
                descriptionId = getContext().getString(R.string.media_action_play);
            }
            // Both buttons get the same description, so a screen reader announces the same action
            // for either.
            AccessibilityUtils.setPlainDescription(imageView, descriptionId);
            if (centerStart != null) {
                AccessibilityUtils.setPlainDescription(centerStart, descriptionId);
            }
        }
    }

    @Override
    protected void init(Context context) {
        // super.init runs first because it sets up the layout that initView looks up; the
        // net-speed handler is created before initView so any later state change can post to it.
        super.init(context);
        mSpeedHandler = new Handler();
        initView();
    }

    /**
     * Looks up each widget by id, then wires clicks and accessibility; because it runs from init,
     * every instance, the full-screen copy included, has its own set of views.
     */
    protected void initView() {
        mSwitchSize = (TextView) findViewById(R.id.switchSize);
        playSpeed = (TextView) findViewById(R.id.play_speed);
        nextPlay = findViewById(R.id.next_play);
        tvSkipVideoStart = findViewById(R.id.tv_skip_video_start);
        tvPlayNextHint = (TextView) findViewById(R.id.tv_play_next_hint);
        switchSizeLayout = findViewById(R.id.switch_size_layout);
        switchSizeLoad = findViewById(R.id.switch_size_load);
        mSpeed = (TextView) findViewById(R.id.tv_speed);
        centerStart = (ImageView) findViewById(R.id.center_start);
        rlBrightness = (RelativeLayout) findViewById(R.id.rl_brightness);
        rlVolume = (RelativeLayout) findViewById(R.id.rl_volume);
        // Kept as a stub; showWifiDialog inflates it on first need, since a ViewStub can be
        // inflated only once.
        mobileNetworkHint = (ViewStub) findViewById(R.id.mobile_networks);
        brightnessProgressBar = (android.widget.ProgressBar) findViewById(R.id.brightness_progress);
        volumeProgressBar = (android.widget.ProgressBar) findViewById(R.id.volume_progress);
        ivVolume = (ImageView) findViewById(R.id.iv_volume);
        initClick();
        initViewAccessibilityDelegate();
    }

    private void initClick() {
        // The center icon only forwards to the start button, so both go through clickStartIcon and
        // its network check.
        centerStart.setOnClickListener((view) -> mStartButton.performClick());
        if (playSpeed != null) {
            playSpeed.setOnClickListener(view -> showSpeedSwitchDialog());
        }
        if (nextPlay != null) {
            // The next button reuses whatever listener setOnNextPlayVideoListener placed on the
            // hint text.
            nextPlay.setOnClickListener(v -> tvPlayNextHint.performClick());
        }
        mSwitchSize.setOnClickListener(v -> showSwitchDialog());
    }

    private void initViewAccessibilityDelegate() {
        if (getContext() == null) {
            return;
        }
        if (nextPlay != null) {
            AccessibilityUtils.setPlainDescription(nextPlay, getContext().getString(R.string.video_play_next));
        }
    }

    /**
     * True only for a non-null url that starts with neither "file" nor "android.resource", and
     * only when NetworkUtil.isWifiOrMobileData() and mNeedShowWifiTip are both true; those two are
     * joined with a non-short-circuit &, so both are always evaluated.
     */
    private boolean isShowNetConfirmDialog() {
        return mOriginUrl != null &&
                !mOriginUrl.startsWith("file") &&
                !mOriginUrl.startsWith("android.resource") &&
                NetworkUtil.isWifiOrMobileData() & mNeedShowWifiTip;
    }

    @Override
    public GSYVideoViewBridge getGSYVideoManager() {
        // Hands the shared singleton the application context on every call, a context that
        // outlives this view, before returning it.
        GSYVideoManager.instance().initContext(getContext().getApplicationContext());
        return GSYVideoManager.instance();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The null check keeps a second attach from registering the receiver twice.
        if (netWorkChangReceiver == null) {
            netWorkChangReceiver = new NetWorkChangReceiver();
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
            getContext().registerReceiver(netWorkChangReceiver, intentFilter);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (netWorkChangReceiver != null) {
            // Unregistering and clearing the field lets a later attach register a fresh receiver.
            getContext().unregisterReceiver(netWorkChangReceiver);
            netWorkChangReceiver = null;
        }
    }

    @Override
    protected void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        int orientation = newConfig.orientation;
        // In portrait both popups are dismissed; in other orientations they stay and are recolored
        // for the current night mode.
        if (orientation == Configuration.ORIENTATION_PORTRAIT) {
            hideSpeedSwitchDialog();
            hideHlsSwitchDialog();
        } else {
            // Masks uiMode down to its night bits so the result can be compared with
            // UI_MODE_NIGHT_YES.
            int currentNightMode = newConfig.uiMode & Configuration.UI_MODE_NIGHT_MASK;
            // Only the replay icon has a dark variant, so only the auto-complete state changes its
            // center icon here.
            if (mCurrentState == CURRENT_STATE_AUTO_COMPLETE && centerStart != null) {
                centerStart.setImageResource(currentNightMode == Configuration.UI_MODE_NIGHT_YES
                        ? R.drawable.replay_icon_dark : R.drawable.replay_icon);
            }
            if (speedSwitchPopupWindow != null) {
                speedSwitchPopupWindow.changeRadioButtonColor(currentNightMode == Configuration.UI_MODE_NIGHT_YES);
            }
            if (hlsSwitchPopupWindow != null) {
                hlsSwitchPopupWindow.changeRadioButtonColor(currentNightMode == Configuration.UI_MODE_NIGHT_YES);
            }
        }
    }

    /**
     * Stores the rate and builds its label from the float: 1 gives "1.0" and 1.5f gives "1.5". It
     * then applies the rate to the shared manager and marks the label as numeric, so a full-screen
     * copy shows the number instead of the default text.
     */
    @Override
    public void setSpeed(float speed) {
        this.speed = speed;
        speedName = speed + "";
        playSpeed.setText(speedName);
        getGSYVideoManager().setSpeed(speed, false);
        isResetTvSpeed = false;
    }

    @Override
    public float getSpeed() {
        return this.speed;
    }

    private void hideSpeedSwitchDialog() {
        if (speedSwitchPopupWindow != null) {
            speedSwitchPopupWindow.dismiss();
        }
    }

    private void hideHlsSwitchDialog() {
        if (hlsSwitchPopupWindow != null) {
            hlsSwitchPopupWindow.dismiss();
        }
    }

    /**
     * Writes the current net speed and posts itself again after 500 ms; the loop ends only when
     * stopSetNetSpeed clears the handler, and each changeUiTo method that hides mSpeed calls it.
     */
    private void startSetNetSpeed() {
        if (mSpeed != null) {
            mSpeed.setText(getNetSpeedText());
        }
        if (mSpeedHandler != null) {
            mSpeedHandler.postDelayed(this::startSetNetSpeed, 500);
        }
    }

    private void stopSetNetSpeed() {
        if (mSpeedHandler != null) {
            mSpeedHandler.removeCallbacksAndMessages(null);
        }
    }

    /**
     * The speed popup is built once from the play_speed array, and later calls only show it again,
     * so its items and preselection come from the first call. Picking an entry applies the parsed
     * rate and shows a toast.
     */
    private void showSpeedSwitchDialog() {
        String[] resourceArray = getContext().getResources().getStringArray(R.array.play_speed);

        if (speedSwitchPopupWindow == null) {
            speedSwitchPopupWindow = new VideoListSelectorPopupWindow(getContext(), resourceArray,
                    speedName, switchIndex -> {
                String speedText;
                // An index past the array or a null or empty entry is ignored, leaving the speed
                // unchanged.
                if (switchIndex >= resourceArray.length
                        || resourceArray[switchIndex] == null
                        || resourceArray[switchIndex].length() < 1) {
                    return;
                }
                speedText = resourceArray[switchIndex];
                try {
                    String speedName = UnderscoreUtils.lastSegment(speedText);
                    // SafeString.substring drops the last character of the segment from
                    // UnderscoreUtils.lastSegment before parsing, so a segment "1.5X" would give
                    // 1.5; any parse failure falls back to 1.0.
                    speed = Float.parseFloat(SafeString.substring(speedName, 0, speedName.length() - 1));
                } catch (NumberFormatException exception) {
                    speed = 1.0f;
                }
                setSpeed(speed);
                // speedName here is the field, already rewritten by setSpeed, so the toast shows
                // the parsed rate such as "1.5" and not the array text.
                ToastUtils.showLongToast(String.format(Locale.ROOT,
                        getContext().getString(R.string.change_play_speed_hint), speedName));
            });
        }
        speedSwitchPopupWindow.show(mSwitchSize);
        // Hides the other controls while the popup is up.
        hideAllWidget();
    }

    /**
     * Returns the labels for a group. Group 4 gives five, highest first (shd_1080p, fhd_1080p,
     * hd_720p, sd_480p, auto); group 3 gives the same four without shd_1080p; any other group
     * gives hd_720p, sd_480p, auto. The order must match the index-to-level tables in
     * setSwitchDefault, setSwitchThree and setSwitchFour.
     */
    private String[] getStringsItem(int groupId) {
        String[] strings = {
                getContext().getResources().getString(R.string.hd_720p),
                getContext().getResources().getString(R.string.sd_480p),
                getContext().getResources().getString(R.string.auto)};
        switch (groupId) {
            case 3:
                strings = new String[]{
                        getContext().getResources().getString(R.string.fhd_1080p),
                        getContext().getResources().getString(R.string.hd_720p),
                        getContext().getResources().getString(R.string.sd_480p),
                        getContext().getResources().getString(R.string.auto)};
                break;
            case 4:
                strings = new String[]{getContext().getResources().getString(R.string.shd_1080p),
                        getContext().getResources().getString(R.string.fhd_1080p),
                        getContext().getResources().getString(R.string.hd_720p),
                        getContext().getResources().getString(R.string.sd_480p),
                        getContext().getResources().getString(R.string.auto)};
                break;
            default:
                break;
        }
        return strings;
    }

    /**
     * The selection listener is set again on every call, but the popup, whose callback captures
     * the labels and selection of the first call, is built once and then reused.
     */
    private void showHlsSwitchDialog(ResolutionSelection resolutionSelection) {
        resolutionSelection.setListener((currentPositionMilli, selectGroup) -> {
            // Stores the reported position, divided by 1000, as the target at which
            // switchResolutionEnd will end the switching indicator.
            switchPlayPositionMs = currentPositionMilli / 1000;
            switchResolutionEnd();
        });

        String[] strings = getStringsItem(resolutionSelection.getGroupId());

        if (hlsSwitchPopupWindow == null) {
            hlsSwitchPopupWindow = new VideoListSelectorPopupWindow(getContext(), strings,
                    mTypeText, switchIndex -> {
                // Groups 0 to 2 share the three-label table; an unknown group leaves mSelected
                // false, so the label and playback stay as they are.
                int groupId = resolutionSelection.getGroupId();
                boolean mSelected = false;
                switch (groupId) {
                    case 0:
                    case 1:
                    case 2:
                        mSelected = setSwitchDefault(resolutionSelection, switchIndex);
                        break;
                    case 3:
                        mSelected = setSwitchThree(resolutionSelection, switchIndex);
                        break;
                    case 4:
                        mSelected = setSwitchFour(resolutionSelection, switchIndex);
                        break;
                    default:
                        break;
                }
                // Only a level the selection accepted changes anything: the first space-separated
                // word of the chosen label becomes the new quality text, and playback is resumed.
                if (mSelected && switchIndex < strings.length) {
                    switchSizeStart(strings[switchIndex].split(" ")[0]);
                    onVideoResume(false);
                }
            });
        }
        hlsSwitchPopupWindow.show(mSwitchSize);
        hideAllWidget();
    }

    /**
     * Maps the five-label list to levels: index 0 (shd_1080p) to 4, 1 (fhd_1080p) to 3, 2
     * (hd_720p) to 1, 3 (sd_480p) to 2. Any other index, such as auto at 4, selects -1 and resets
     * the target, so a later switchResolutionEnd schedules with no delay.
     */
    private boolean setSwitchFour(ResolutionSelection resolutionSelection, int clickIndex) {
        boolean mSelected;
        switch (clickIndex) {
            case 0:
                mSelected = resolutionSelection.selectLevel(4);
                break;
            case 1:
                mSelected = resolutionSelection.selectLevel(3);
                break;
            case 2:
                mSelected = resolutionSelection.selectLevel(1);
                break;
            case 3:
                mSelected = resolutionSelection.selectLevel(2);
                break;
            default:
                mSelected = resolutionSelection.selectLevel(-1);
                switchPlayPositionMs = -1;
                break;
        }
        return mSelected;
    }

    /**
     * Maps the three-label list: index 0 (hd_720p) to level 1, 1 (sd_480p) to level 2. Any other
     * index, such as auto at 2, selects -1 and resets the switch target.
     */
    private boolean setSwitchDefault(ResolutionSelection resolutionSelection, int clickIndex) {
        boolean mSelected;
        switch (clickIndex) {
            case 0:
                mSelected = resolutionSelection.selectLevel(1);
                break;
            case 1:
                mSelected = resolutionSelection.selectLevel(2);
                break;
            default:
                mSelected = resolutionSelection.selectLevel(-1);
                switchPlayPositionMs = -1;
                break;
        }
        return mSelected;
    }

    /**
     * Maps the four-label list: index 0 (fhd_1080p) to level 3, 1 (hd_720p) to 1, 2 (sd_480p) to
     * 2. Any other index, such as auto at 3, selects -1 and resets the switch target.
     */
    private boolean setSwitchThree(ResolutionSelection resolutionSelection, int clickIndex) {
        boolean mSelected;
        switch (clickIndex) {
            case 0:
                mSelected = resolutionSelection.selectLevel(3);
                break;
            case 1:
                mSelected = resolutionSelection.selectLevel(1);
                break;
            case 2:
                mSelected = resolutionSelection.selectLevel(2);
                break;
            default:
                mSelected = resolutionSelection.selectLevel(-1);
                switchPlayPositionMs = -1;
                break;
        }
        return mSelected;
    }

    /**
     * Does nothing unless IjkExo2MediaPlayer has a selection for the current url and it reports
     * enabled, so for other sources the quality button has no effect.
     */
    private void showSwitchDialog() {
        ResolutionSelection resolutionSelection = IjkExo2MediaPlayer.getResolutionSelection(mOriginUrl);
        if (resolutionSelection == null || !resolutionSelection.isEnabled()) {
            return;
        }
        showHlsSwitchDialog(resolutionSelection);
    }

    /**
     * Drives the next-video countdown and the intro skip on every progress update. Remaining
     * seconds are truncated: total 100000 and current 97500 give t = 2, so the count passed on is
     * 10 - (5 - 2) = 7, displayed as 8. With 5 or more seconds left the hint is hidden.
     */
    @Override
    protected void setProgressAndTime(int progress, int secProgress, int currentTime, int totalTimeNum) {
        super.setProgressAndTime(progress, secProgress, currentTime, totalTimeNum);
        int t = (totalTimeNum - currentTime) / 1000;
        if (t < 5) {
            // With no next title, the countdown text is still updated but the hint's visibility is
            // left as it was.
            if (!TextUtils.isEmpty(nextVideoTitle)) {
                tvPlayNextHint.setVisibility(View.VISIBLE);
            }
            playNextVideoDownTime(10 - (5 - t));
        } else {
            tvPlayNextHint.setVisibility(GONE);
        }
        showOrHideSkipStart(currentTime);
    }

    /**
     * Shows time + 1 both in the visible text, together with the next title, and in the plural
     * accessibility text. The text is then copied to the current player when that is another
     * SampleVideo, since the hint on screen may belong to the full-screen copy.
     */
    public void playNextVideoDownTime(int time) {
        String tvText = String.format(Locale.ROOT, getContext().getString(R.string.next_video_play_2),
                time + 1, nextVideoTitle);
        tvPlayNextHint.setText(tvText);
        String playNextHint = ResourceUtils.getQuantityString2(R.plurals.next_video_play_3, time + 1);
        AccessibilityUtils.setPlainDescription(tvPlayNextHint, playNextHint);
        if (getCurrentPlayer() != this && getCurrentPlayer() instanceof SampleVideo) {
            ((SampleVideo) getCurrentPlayer()).tvPlayNextHint.setText(tvText);
        }
    }

    /**
     * A null or empty title hides the next button; the title and button state are mirrored to the
     * current player when that is a separate SampleVideo.
     */
    public void setNextVideoTitle(String nextVideoTitle) {
        this.nextVideoTitle = nextVideoTitle;
        if (!TextUtils.isEmpty(nextVideoTitle)) {
            nextPlay.setVisibility(View.VISIBLE);
        } else {
            nextPlay.setVisibility(View.GONE);
        }

        if (getCurrentPlayer() != this && getCurrentPlayer() instanceof SampleVideo) {
            ((SampleVideo) getCurrentPlayer()).nextVideoTitle = nextVideoTitle;
            if (!TextUtils.isEmpty(nextVideoTitle)) {
                ((SampleVideo) getCurrentPlayer()).nextPlay.setVisibility(View.VISIBLE);
            } else {
                ((SampleVideo) getCurrentPlayer()).nextPlay.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Kept in a field so startWindowFullscreen and resolveNormalVideoShow can hand the same
     * listener to the other copy's hint.
     */
    public void setOnNextPlayVideoListener(OnClickListener onNextPlayVideoLinstener) {
        this.onNextPlayVideoLinstener = onNextPlayVideoLinstener;
        if (tvPlayNextHint != null) {
            tvPlayNextHint.setOnClickListener(this.onNextPlayVideoLinstener);
        }
        if (getCurrentPlayer() != this && getCurrentPlayer() instanceof SampleVideo) {
            ((SampleVideo) getCurrentPlayer()).tvPlayNextHint
                    .setOnClickListener(this.onNextPlayVideoLinstener);
        }
    }


    /**
     * Kept in a field so the skip button of the full-screen copy and of the inline player gets the
     * same listener when switching between them.
     */
    public void setOnSkipVideoStartLinstener(OnClickListener onSkipVideoStartLinstener) {
        this.onSkipVideoStartLinstener = onSkipVideoStartLinstener;
        if (tvSkipVideoStart != null) {
            tvSkipVideoStart.setOnClickListener(this.onSkipVideoStartLinstener);
        }
        if (getCurrentPlayer() != this && getCurrentPlayer() instanceof SampleVideo) {
            ((SampleVideo) getCurrentPlayer()).tvSkipVideoStart
                    .setOnClickListener(this.onSkipVideoStartLinstener);
        }
    }

    /**
     * Resets per-video state before the base setUp: error position, next title, skip flag, hint
     * and next button. When another SampleVideo is current, it is set up too and given the same
     * label, popup and reset state.
     */
    @Override
    public boolean setUp(String url, boolean useCache, File cachePath, String title) {
        if (!TextUtils.isEmpty(url) && url.endsWith("")) {
            mTypeText = getContext().getResources().getString(R.string.auto);
            mSwitchSize.setText(mTypeText);
        }

        errorPosition = 0;

        nextVideoTitle = null;
        tvPlayNextHint.setVisibility(View.GONE);
        nextPlay.setVisibility(View.GONE);
        isShowSkipStart = false;

        // The current player is set up first; the base call at the end then sets up this instance.
        if (getCurrentPlayer() != this) {
            getCurrentPlayer().setUp(url, useCache, cachePath, title);
            if (getCurrentPlayer() instanceof SampleVideo) {
                SampleVideo currentPlayer = (SampleVideo) getCurrentPlayer();
                currentPlayer.mTypeText = mTypeText;
                currentPlayer.mSwitchSize.setText(mTypeText);
                // resetSwitchSize acts only when that player is full screen, clearing any
                // switching look left over from the previous video.
                currentPlayer.resetSwitchSize();
                // The quality popup is shared by reference with the current player.
                currentPlayer.hlsSwitchPopupWindow = hlsSwitchPopupWindow;

                currentPlayer.errorPosition = errorPosition;

                currentPlayer.nextVideoTitle = null;
                currentPlayer.isShowSkipStart = false;
                currentPlayer.tvPlayNextHint.setVisibility(View.GONE);
                currentPlayer.nextPlay.setVisibility(View.GONE);
            }
        }
        return super.setUp(url, useCache, cachePath, title);
    }

    @Override
    protected void prepareVideo() {
        super.prepareVideo();
    }

    /**
     * Besides the base release, clears the thumb view and hides the skip and next hints, so
     * neither carries over to the next video.
     */
    @Override
    public void release() {
        super.release();
        clearThumbImageView();
        tvSkipVideoStart.setVisibility(View.GONE);
        tvPlayNextHint.setVisibility(View.GONE);
    }

    /**
     * Ignored until playback has reached the playing state once (mHadPlay); after that it clicks
     * the full-screen or start button according to isTouchDoubleUpToFull.
     */
    @Override
    protected void touchDoubleUp() {
        if (!mHadPlay) {
            return;
        }
        if (isTouchDoubleUpToFull) {
            mFullscreenButton.performClick();
        } else {
            mStartButton.performClick();
        }
    }

    // Shared tail of the preparing and buffering states: loading indicator and net speed shown
    private void setShowState() {
        setViewShowState(centerStart, GONE);
        startSetNetSpeed();
        setViewShowState(mLoadingProgressBar, VISIBLE);
        setViewShowState(mThumbImageViewLayout, INVISIBLE);
        setViewShowState(mBottomProgressBar, INVISIBLE);
        setViewShowState(mLockScreen, GONE);
        if (mLoadingProgressBar instanceof ENDownloadView
                && ((ENDownloadView) mLoadingProgressBar).getCurrentState() == ENDownloadView.STATE_PRE) {
            ((ENDownloadView) mLoadingProgressBar).b();
        }
    }

    /**
     * Each changeUiTo method sets the whole overlay for one state. Preparing-show, buffering-show
     * and buffering-clear keep mSpeed visible and start the net-speed loop; all the others hide
     * mSpeed and stop the loop.
     */
    @Override
    protected void changeUiToClear() {
        Debuger.printfLog("changeUiToClear");
        setViewShowState(mTopContainer, INVISIBLE);
        setViewShowState(mBottomContainer, GONE);
        setViewShowState(mStartButton, INVISIBLE);
        setViewShowState(mSpeed, INVISIBLE);
        stopSetNetSpeed();
        setViewShowState(mLoadingProgressBar, INVISIBLE);
        setViewShowState(mThumbImageViewLayout, INVISIBLE);
        setViewShowState(mBottomProgressBar, INVISIBLE);
        setViewShowState(mLockScreen, GONE);
        if (mLoadingProgressBar instanceof ENDownloadView) {
            ((ENDownloadView) mLoadingProgressBar).a();
        }
    }

    @Override
    protected void changeUiToPreparingShow() {
        Debuger.printfLog("changeUiToPreparingShow");
        setViewShowState(mBottomContainer, VISIBLE);
        setViewShowState(mStartButton, VISIBLE);
        setViewShowState(mSpeed, VISIBLE);
        setViewShowState(mTopContainer, VISIBLE);
        setShowState();
    }

    @Override
    protected void changeUiToPlayingBufferingShow() {
        Debuger.printfLog("changeUiToPlayingBufferingShow");
        setViewShowState(mTopContainer, VISIBLE);
        setViewShowState(mBottomContainer, VISIBLE);
        setViewShowState(mStartButton, VISIBLE);
        setViewShowState(mSpeed, VISIBLE);
        setShowState();
    }

    /**
     * In pause the center button returns and the net-speed loop stops; the pause cover is
     * refreshed only in this state.
     */
    @Override
    protected void changeUiToPauseShow() {
        Debuger.printfLog("changeUiToPauseShow");
        setViewShowState(mTopContainer, VISIBLE);
        setViewShowState(mStartButton, VISIBLE);
        setViewShowState(mSpeed, INVISIBLE);
        setViewShowState(mBottomContainer, VISIBLE);
        setViewShowState(centerStart, VISIBLE);
        stopSetNetSpeed();
        setViewShowState(mLoadingProgressBar, INVISIBLE);
        setViewShowState(mThumbImageViewLayout, INVISIBLE);
        setViewShowState(mBottomProgressBar, INVISIBLE);
        // The lock button appears only in full screen and only when full-screen locking is
        // enabled; the same rule repeats in the other showing states.
        setViewShowState(mLockScreen, mIfCurrentIsFullscreen && mNeedLockFull ? VISIBLE : GONE);
        if (mLoadingProgressBar instanceof ENDownloadView) {
            ((ENDownloadView) mLoadingProgressBar).a();
        }
        updateStartImage();
        updatePauseCover();
    }

    @Override
    protected void changeUiToNormal() {
        Debuger.printfLog("changeUiToNormal");
        setViewShowState(mTopContainer, VISIBLE);
        setViewShowState(mBottomContainer, GONE);
        setViewShowState(mStartButton, INVISIBLE);
        setViewShowState(mSpeed, INVISIBLE);
        setViewShowState(centerStart, VISIBLE);
        stopSetNetSpeed();
        setViewShowState(mLoadingProgressBar, INVISIBLE);
        // The normal state shows the thumbnail and the center button while the bottom bar is
        // removed from layout.
        setViewShowState(mThumbImageViewLayout, VISIBLE);
        setViewShowState(mBottomProgressBar, INVISIBLE);
        setViewShowState(mLockScreen, mIfCurrentIsFullscreen && mNeedLockFull ? VISIBLE : GONE);
        updateStartImage();
        if (mLoadingProgressBar instanceof ENDownloadView) {
            ((ENDownloadView) mLoadingProgressBar).a();
        }
    }

    @Override
    protected void changeUiToPlayingShow() {
        Debuger.printfLog("changeUiToPlayingShow");
        // While the screen is locked, the top and bottom bars stay hidden during playback.
        setViewShowState(mTopContainer, mLockCurScreen ? INVISIBLE : VISIBLE);
        setViewShowState(mBottomContainer, mLockCurScreen ? INVISIBLE : VISIBLE);
        setViewShowState(mStartButton, VISIBLE);
        setViewShowState(mSpeed, INVISIBLE);
        setViewShowState(centerStart, GONE);
        stopSetNetSpeed();
        setViewShowState(mLoadingProgressBar, INVISIBLE);
        setViewShowState(mThumbImageViewLayout, INVISIBLE);
        setViewShowState(mBottomProgressBar, INVISIBLE);
        setViewShowState(mLockScreen, mIfCurrentIsFullscreen && mNeedLockFull ? VISIBLE : GONE);
        if (mLoadingProgressBar instanceof ENDownloadView) {
            ((ENDownloadView) mLoadingProgressBar).a();
        }
        updateStartImage();
    }

    @Override
    protected void changeUiToError() {
        Debuger.printfLog("changeUiToError");
        // Error hides the top bar but leaves the bottom bar, start button and center button
        // reachable, so playback can be started again from either button.
        setViewShowState(mTopContainer, INVISIBLE);
        setViewShowState(mBottomContainer, VISIBLE);
        setViewShowState(mStartButton, VISIBLE);
        setViewShowState(mSpeed, INVISIBLE);
        setViewShowState(centerStart, VISIBLE);
        stopSetNetSpeed();
        setViewShowState(mLoadingProgressBar, INVISIBLE);
        setViewShowState(mThumbImageViewLayout, INVISIBLE);
        setViewShowState(mBottomProgressBar, INVISIBLE);
        setViewShowState(mLockScreen, mIfCurrentIsFullscreen && mNeedLockFull ? VISIBLE : GONE);
        if (mLoadingProgressBar instanceof ENDownloadView) {
            ((ENDownloadView) mLoadingProgressBar).a();
        }
        updateStartImage();
    }

    @Override
    protected void changeUiToPrepareingClear() {
        Debuger.printfLog("changeUiToPrepareingClear");
        setViewShowState(mTopContainer, INVISIBLE);
        setViewShowState(mBottomContainer, GONE);
        setViewShowState(mSpeed, INVISIBLE);
        setViewShowState(mStartButton, INVISIBLE);
        stopSetNetSpeed();
        setViewShowState(mLoadingProgressBar, INVISIBLE);
        setViewShowState(mThumbImageViewLayout, INVISIBLE);
        setViewShowState(mBottomProgressBar, INVISIBLE);
        setViewShowState(mLockScreen, GONE);
        if (mLoadingProgressBar instanceof ENDownloadView) {
            ((ENDownloadView) mLoadingProgressBar).a();
        }
    }

    @Override
    protected void changeUiToPlayingBufferingClear() {
        Debuger.printfLog("changeUiToPlayingBufferingClear");
        setViewShowState(mTopContainer, INVISIBLE);
        setViewShowState(mBottomContainer, GONE);
        setViewShowState(mStartButton, INVISIBLE);
        setViewShowState(mSpeed, VISIBLE);
        startSetNetSpeed();
        setViewShowState(mLoadingProgressBar, VISIBLE);
        setViewShowState(mThumbImageViewLayout, INVISIBLE);
        // With the bars hidden during buffering, the thin bottom progress bar stays visible along
        // with the loading view and net speed.
        setViewShowState(mBottomProgressBar, VISIBLE);
        setViewShowState(mLockScreen, GONE);
        if (mLoadingProgressBar instanceof ENDownloadView) {
            if (((ENDownloadView) mLoadingProgressBar).getCurrentState() == ENDownloadView.STATE_PRE) {
                ((ENDownloadView) mLoadingProgressBar).b();
            }
        }
        updateStartImage();
    }

    @Override
    protected void changeUiToCompleteShow() {
        Debuger.printfLog("changeUiToCompleteShow");
        setViewShowState(mTopContainer, VISIBLE);
        setViewShowState(mBottomContainer, VISIBLE);
        setViewShowState(mStartButton, VISIBLE);
        setViewShowState(mSpeed, INVISIBLE);
        setViewShowState(centerStart, VISIBLE);
        stopSetNetSpeed();
        setViewShowState(mLoadingProgressBar, INVISIBLE);
        // Completion shows the thumbnail again, both with controls shown and with them cleared.
        setViewShowState(mThumbImageViewLayout, VISIBLE);
        setViewShowState(mBottomProgressBar, INVISIBLE);
        setViewShowState(mLockScreen, mIfCurrentIsFullscreen && mNeedLockFull ? VISIBLE : GONE);
        if (mLoadingProgressBar instanceof ENDownloadView) {
            ((ENDownloadView) mLoadingProgressBar).a();
        }
        updateStartImage();
    }

    @Override
    protected void changeUiToCompleteClear() {
        Debuger.printfLog("changeUiToCompleteClear");
        setViewShowState(mTopContainer, INVISIBLE);
        setViewShowState(mBottomContainer, GONE);
        setViewShowState(mStartButton, VISIBLE);
        setViewShowState(mSpeed, INVISIBLE);
        stopSetNetSpeed();
        setViewShowState(mLoadingProgressBar, INVISIBLE);
        setViewShowState(mThumbImageViewLayout, VISIBLE);
        setViewShowState(mBottomProgressBar, VISIBLE);
        setViewShowState(mLockScreen, mIfCurrentIsFullscreen && mNeedLockFull ? VISIBLE : GONE);
        if (mLoadingProgressBar instanceof ENDownloadView) {
            ((ENDownloadView) mLoadingProgressBar).a();
        }
        updateStartImage();
    }

    /**
     * Also removes the bottom bar from layout (GONE) in addition to what the base hides.
     */
    @Override
    protected void hideAllWidget() {
        super.hideAllWidget();
        setViewShowState(mBottomContainer, GONE);
    }

    /**
     * Before playback has begun (not playing, buffering or preparing), a required network
     * confirmation replaces the click with the hint. Otherwise the controls listener is told
     * first, with togglePlayback on pause and showControls while playing, and then the base
     * handles the click.
     */
    @Override
    protected void clickStartIcon() {
        boolean notStarted = mCurrentState != CURRENT_STATE_PLAYING
                && mCurrentState != CURRENT_STATE_PLAYING_BUFFERING_START
                && mCurrentState != CURRENT_STATE_PREPAREING;

        if (notStarted && !isShowedMoblieNetworksHint && isShowNetConfirmDialog()) {
            showWifiDialog();
        } else {
            if (mCurrentState == CURRENT_STATE_PAUSE && mVideoClickListener != null) {
                mVideoClickListener.togglePlayback();
            } else if (mCurrentState == CURRENT_STATE_PLAYING && mVideoClickListener != null) {
                mVideoClickListener.showControls();
            }
            super.clickStartIcon();
        }
    }

    /**
     * Acts only when the current player has auto-completed; it then hides the hint here and on the
     * full-screen copy.
     */
    public void hidePlayNextVideoHint() {
        if (getCurrentPlayer().getCurrentState() == CURRENT_STATE_AUTO_COMPLETE) {
            tvPlayNextHint.setVisibility(GONE);
            if (getCurrentPlayer() != this && getCurrentPlayer() instanceof SampleVideo) {
                ((SampleVideo) getCurrentPlayer()).tvPlayNextHint.setVisibility(GONE);
            }
        }
    }

    /**
     * Keeps the last positive position, then takes one path. Network type -1 moves to the error
     * state and fires the callback. After a network change, netWorkErrorLogic handles it. Codes 38
     * and -38 cause no state change and no callback. Any other code outside the retry group moves
     * to error and deletes the cache file.
     */
    @Override
    public void onError(int what, int extra) {
        long currentPosition = getCurrentPositionWhenPlaying();
        // A zero or negative reading never overwrites an earlier good position.
        if (currentPosition > 0) {
            errorPosition = currentPosition;
        }
        if (NetworkUtil.getNetworkType() == -1) {
            setStateAndUi(CURRENT_STATE_ERROR);
            if (mVideoAllCallBack != null) {
                mVideoAllCallBack.onPlayError(mOriginUrl, mTitle, this);
            }
            return;
        }
        if (mNetChanged) {
            // The flag is cleared first, so only the first error after a network change takes this
            // path.
            mNetChanged = false;
            netWorkErrorLogic();
            if (mVideoAllCallBack != null) {
                mVideoAllCallBack.onPlayError(mOriginUrl, mTitle, this);
            }
            return;
        }
        // Unknown, I/O and timeout errors resume from the last known position on retry
        if (what == 1
                || what == -1004
                || what == -110) {
            setStateAndUi(CURRENT_STATE_ERROR);
            // Posted to the view's queue, so the seek target is set after this call returns and
            // applies to the next start.
            post(() -> setSeekOnStart(errorPosition));
            if (mVideoAllCallBack != null) {
                mVideoAllCallBack.onPlayError(mOriginUrl, mTitle, this);
            }
        } else if (what != 38 && what != -38) {
            setStateAndUi(CURRENT_STATE_ERROR);
            deleteCacheFileWhenError();
            if (mVideoAllCallBack != null) {
                mVideoAllCallBack.onPlayError(mOriginUrl, mTitle, this);
            }
        }
    }

    /**
     * Touches on the progress bar are consumed without seeking until playback has started once.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (v == mProgressBar && !mHadPlay) {
            return true;
        } else {
            return super.onTouch(v, event);
        }
    }

    /**
     * Maintains mHadPlay: it is set on reaching playing and cleared on auto-complete. After a
     * video ends, double taps, progress-bar touches, rotation and type resets are ignored again
     * until it plays.
     */
    @Override
    protected void setStateAndUi(int state) {
        super.setStateAndUi(state);
        if (state == CURRENT_STATE_PLAYING) {
            mHadPlay = true;
        }
        if (state == CURRENT_STATE_AUTO_COMPLETE) {
            mHadPlay = false;
        }
    }

    /**
     * A new surface gets the stored rotation again, but only once playback has started.
     */
    @Override
    public void onSurfaceAvailable(Surface surface) {
        super.onSurfaceAvailable(surface);
        resolveRotateUi();
    }

    private void resolveRotateUi() {
        if (!mHadPlay) {
            return;
        }
        mTextureView.setRotation(mRotate);
        mTextureView.refresh();
    }

    /**
     * Releases every video held by the shared manager, not only this player's.
     */
    @Override
    protected void releaseVideos() {
        GSYVideoManager.releaseAllVideos();
    }

    /**
     * Before the first play this does nothing. Otherwise it resets the display type to default,
     * rebuilds the texture view with that type and restores the quality label.
     */
    private void resolveTypeUi() {
        if (!mHadPlay) {
            return;
        }
        GSYVideoType.setShowType(GSYVideoType.SCREEN_TYPE_DEFAULT);
        changeTextureViewShowType();
        if (mTextureView != null) {
            mTextureView.refresh();
        }
        mSwitchSize.setText(mTypeText);
    }

    /**
     * Schedules switchSizeComplete for when the current player reaches the target, capped at 3000
     * ms past this player's position. With target 50000 and position 40000, the target becomes
     * min(43000, 50000) = 43000 and the delay 3000. A target of -1, or one already passed, gives a
     * delay of 0.
     */
    private void switchResolutionEnd() {
        handler.post(() -> {
            switchPlayPositionMs = Math.min(getCurrentPositionWhenPlaying() + 3000, switchPlayPositionMs);
            long mDelay = switchPlayPositionMs - getCurrentPlayer().getCurrentPositionWhenPlaying();
            long mNextDelay = Math.max(mDelay, 0);
            // Dropping earlier messages keeps a stale switch from ending the indicator of a newer
            // one.
            handler.removeMessages(CLOSW_SWITCH_WARN_WHAT);
            handler.sendEmptyMessageDelayed(CLOSW_SWITCH_WARN_WHAT, mNextDelay);
        });
    }

    /**
     * Undoes the look set by switchSizeStart by hiding the spinner and restoring scale and white
     * text. The toast naming the new quality shows only if a switch was running and this player is
     * full screen.
     */
    private void switchSizeComplete() {

        switchSizeLoad.setVisibility(View.GONE);
        mSwitchSize.setScaleX(1.0f);
        mSwitchSize.setScaleY(1.0f);
        mSwitchSize.setTextColor(ResourceUtils.getColor(R.color.white_no_change));

        if (isSwitchingSize && mIfCurrentIsFullscreen) {
            ToastUtils.showShortToast(String.format(Locale.ROOT, ResourceUtils.getStringById(R.string.switch_resolution),
                    mTypeText));
        }

        isSwitchingSize = false;
    }

    /**
     * Each prepared source is given the stored speed again, so a chosen rate carries over to the
     * next video.
     */
    @Override
    public void onPrepared() {
        super.onPrepared();
        getGSYVideoManager().setSpeed(speed, false);
    }

    /**
     * Dismisses both popups so none stays over a stopped player.
     */
    @Override
    public void onStop() {
        super.onStop();
        hideSpeedSwitchDialog();
        hideHlsSwitchDialog();
    }

    /**
     * A finished seek drag ends any switching indicator and decides again whether the intro skip
     * stays armed at the new position.
     */
    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        super.onStopTrackingTouch(seekBar);
        switchSizeComplete();
        checkSkipStart();
    }

    /**
     * The automatic entry gets the normal look at once with no spinner. Any other quality shrinks
     * the label to 0.7, greys it and shows the spinner until switchSizeComplete.
     */
    private void switchSizeStart(String typeText) {
        isSwitchingSize = true;
        mTypeText = typeText;
        mSwitchSize.setText(mTypeText);
        if (getContext().getResources().getString(R.string.auto).equals(mTypeText)) {
            switchSizeLoad.setVisibility(View.GONE);
            mSwitchSize.setScaleX(1.0f);
            mSwitchSize.setScaleY(1.0f);
            mSwitchSize.setTextColor(ResourceUtils.getColor(R.color.white_no_change));
        } else {
            switchSizeLoad.setVisibility(View.VISIBLE);
            mSwitchSize.setScaleX(0.7f);
            mSwitchSize.setScaleY(0.7f);
            mSwitchSize.setTextColor(ResourceUtils.getColor(R.color.gray_BBBBBB));
        }
    }

    public void setTouchDoubleUpToFull(boolean isTouchDoubleUpToFull) {
        this.isTouchDoubleUpToFull = isTouchDoubleUpToFull;
    }

    /**
     * Empty override: the base handling of a transient audio-focus loss is not run.
     */
    @Override
    protected void onLossTransientAudio() {

    }

    /**
     * Empty override: the base handling of a lasting audio-focus loss is not run.
     */
    @Override
    protected void onLossAudio() {

    }

    /**
     * Creates the full-screen copy through the base and copies this player's state into it. That
     * state covers listeners, source index, the shared url list, the quality label and its look,
     * the switch target, speed and its label, hint visibility and text, thumb, skip settings and
     * the double-tap choice. The quality and speed buttons are made visible only on this copy.
     */
    @Override
    public GSYBaseVideoPlayer startWindowFullscreen(Context context, boolean actionBar, boolean statusBar) {
        SampleVideo sampleVideo = (SampleVideo) super.startWindowFullscreen(context, actionBar, statusBar);
        sampleVideo.mVideoClickListener = mVideoClickListener;
        sampleVideo.mSourcePosition = mSourcePosition;
        sampleVideo.mUrlList = mUrlList;
        sampleVideo.mTypeText = mTypeText;
        sampleVideo.mSwitchSize.setText(mTypeText);
        sampleVideo.switchSizeLoad.setVisibility(switchSizeLoad.getVisibility());
        sampleVideo.mSwitchSize.setScaleX(mSwitchSize.getScaleX());
        sampleVideo.mSwitchSize.setScaleY(mSwitchSize.getScaleY());
        sampleVideo.mSwitchSize.setTextColor(mSwitchSize.getTextColors());
        sampleVideo.switchPlayPositionMs = switchPlayPositionMs;
        sampleVideo.speed = speed;
        sampleVideo.speedName = speedName;
        sampleVideo.isResetTvSpeed = isResetTvSpeed;
        sampleVideo.resolveTypeUi();
        sampleVideo.switchSizeLayout.setVisibility(View.VISIBLE);
        sampleVideo.playSpeed.setVisibility(View.VISIBLE);
        sampleVideo.tvPlayNextHint.setVisibility(tvPlayNextHint.getVisibility());
        sampleVideo.nextPlay.setVisibility(nextPlay.getVisibility());
        sampleVideo.tvSkipVideoStart.setVisibility(tvSkipVideoStart.getVisibility());
        sampleVideo.nextVideoTitle = nextVideoTitle;
        sampleVideo.tvPlayNextHint.setText(tvPlayNextHint.getText());
        if (sampleVideo.isResetTvSpeed) {
            sampleVideo.playSpeed.setText(R.string.play_speed_new);
        } else {
            sampleVideo.playSpeed.setText(sampleVideo.speedName);
        }
        sampleVideo.tvPlayNextHint.setOnClickListener(onNextPlayVideoLinstener);
        sampleVideo.tvSkipVideoStart.setOnClickListener(onSkipVideoStartLinstener);
        clearThumbImageView();
        sampleVideo.mThumbImageView = getThumbImageView();
        sampleVideo.isShowSkipStart = isShowSkipStart;
        sampleVideo.skipPositionMs = skipPositionMs;
        sampleVideo.isTouchDoubleUpToFull = isTouchDoubleUpToFull;
        clearThumbImageView();
        sampleVideo.resolveThumbImage(getThumbImageView());
        // A switch still in progress keeps its shrunken, greyed look on this player.
        if (isSwitchingSize) {
            switchSizeStart(mTypeText);
        }
        // The copy schedules its own end of the running switch, since a message already pending on
        // this player's handler would update only this player's views.
        sampleVideo.switchResolutionEnd();
        return sampleVideo;
    }

    /**
     * Runs when leaving full screen and copies back what may have changed in the copy: listener,
     * label look, speed, switch target, hints, thumb and skip flag. The quality and speed buttons
     * are then hidden again inline.
     */
    @Override
    protected void resolveNormalVideoShow(View oldF, ViewGroup vp, GSYVideoPlayer gsyVideoPlayer) {
        super.resolveNormalVideoShow(oldF, vp, gsyVideoPlayer);
        if (gsyVideoPlayer != null) {
            SampleVideo sampleVideo = (SampleVideo) gsyVideoPlayer;
            mVideoClickListener = sampleVideo.mVideoClickListener;
            mSourcePosition = sampleVideo.mSourcePosition;
            mTypeText = sampleVideo.mTypeText;

            speed = sampleVideo.speed;
            isResetTvSpeed = sampleVideo.isResetTvSpeed;
            speedName = sampleVideo.speedName;
            switchSizeLoad.setVisibility(sampleVideo.switchSizeLoad.getVisibility());
            mSwitchSize.setScaleX(sampleVideo.mSwitchSize.getScaleX());
            mSwitchSize.setScaleY(sampleVideo.mSwitchSize.getScaleY());
            mSwitchSize.setTextColor(sampleVideo.mSwitchSize.getTextColors());
            switchPlayPositionMs = sampleVideo.switchPlayPositionMs;

            // Runs after mTypeText has been copied, so the inline label shows the quality chosen
            // in full screen.
            resolveTypeUi();
            switchSizeLayout.setVisibility(View.GONE);
            playSpeed.setVisibility(View.GONE);
            int toFullVisible = sampleVideo.tvPlayNextHint.getVisibility();
            tvPlayNextHint.setVisibility(toFullVisible);
            tvSkipVideoStart.setVisibility(sampleVideo.tvSkipVideoStart.getVisibility());
            nextPlay.setVisibility(sampleVideo.nextPlay.getVisibility());
            nextVideoTitle = sampleVideo.nextVideoTitle;
            tvPlayNextHint.setText(sampleVideo.tvPlayNextHint.getText());
            tvPlayNextHint.setOnClickListener(onNextPlayVideoLinstener);
            isTouchDoubleUpToFull = sampleVideo.isTouchDoubleUpToFull;
            tvSkipVideoStart.setOnClickListener(onSkipVideoStartLinstener);
            sampleVideo.clearThumbImageView();
            mThumbImageView = sampleVideo.getThumbImageView();
            isShowSkipStart = sampleVideo.isShowSkipStart;
            sampleVideo.clearThumbImageView();
            resolveThumbImage(mThumbImageView);
        }
    }

    /**
     * Only a non-null view reaches the base.
     */
    @Override
    protected void resolveThumbImage(View v) {
        if (v == null) {
            return;
        }
        super.resolveThumbImage(v);
    }

    /**
     * Routes the thumb to whichever player is current, and only if that player has a thumb layout;
     * otherwise the view is not stored.
     */
    @Override
    public void setThumbImageView(View view) {
        if (getCurrentPlayer() != this && getCurrentPlayer() instanceof SampleVideo) {
            if (((SampleVideo) getCurrentPlayer()).mThumbImageViewLayout != null) {
                ((SampleVideo) getCurrentPlayer()).mThumbImageView = view;
                ((SampleVideo) getCurrentPlayer()).resolveThumbImage(view);
            }
        } else {
            if (mThumbImageViewLayout != null) {
                mThumbImageView = view;
                resolveThumbImage(view);
            }
        }
    }

    /**
     * While a mobile-network confirmation is required and has not been accepted, preparation is
     * replaced by the hint.
     */
    @Override
    protected void startPrepare() {
        if (!isShowedMoblieNetworksHint && isShowNetConfirmDialog()) {
            showWifiDialog();
        } else {
            super.startPrepare();
        }
    }

    public void setVideoClickListener(VideoPlayerControls videoClickListener) {
        mVideoClickListener = videoClickListener;
        if (getCurrentPlayer() != this && getCurrentPlayer() instanceof SampleVideo) {
            ((SampleVideo) getCurrentPlayer()).mVideoClickListener = videoClickListener;
        }
    }

    /**
     * Returns at once once the hint has been accepted in any instance. Otherwise it pauses a
     * running video, hiding the net speed and loading views, then inflates the hint on first use
     * and shows it. Play accepts for all instances and starts or resumes playback. Stop only hides
     * the hint, so the next start request shows it again.
     */
    @Override
    public void showWifiDialog() {
        if (isShowedMoblieNetworksHint) {
            return;
        }

        if (isInPlayingState()) {
            onVideoPause();
            mSpeed.setVisibility(View.INVISIBLE);
            mLoadingProgressBar.setVisibility(View.INVISIBLE);
        }

        if (mobileNetworkHintView == null) {
            mobileNetworkHintView = mobileNetworkHint.inflate();
        }

        mobileNetworkHintView.setVisibility(View.VISIBLE);

        // Both click listeners are set again on each call, replacing the earlier ones.
        mobileNetworkHintView.findViewById(R.id.play_btn).setOnClickListener(v -> {
            isShowedMoblieNetworksHint = true;
            Log.i(TAG, "onClick: " + mCurrentState);
            if (mCurrentState == CURRENT_STATE_NORMAL || mCurrentPosition <= 0) {
                startPlayLogic();
            }
            onVideoResume(false);
            mobileNetworkHintView.setVisibility(View.GONE);
        });

        mobileNetworkHintView.findViewById(R.id.stop_btn).setOnClickListener(v -> mobileNetworkHintView.setVisibility(View.GONE));
    }

    public void setSkipPositionMs(long skipPositionMs) {
        this.skipPositionMs = skipPositionMs;
    }

    public void setShowSkipStartable(boolean showSkipStartable) {
        this.isShowSkipStart = showSkipStartable;
        if (getCurrentPlayer() != this && getCurrentPlayer() instanceof SampleVideo) {
            ((SampleVideo) getCurrentPlayer()).isShowSkipStart = this.isShowSkipStart;
        }
    }

    /**
     * After a seek, keeps the skip armed only for a position in the first 3000 ms or at 30000 ms
     * or later. Dragging to 10000 disarms it, so showOrHideSkipStart will not seek away from
     * there.
     */
    private void checkSkipStart() {
        if (isShowSkipStart) {
            boolean isNeedSkipFirstEndOrLast =
                    mCurrentPosition <= 3000 || mCurrentPosition >= 30000;
            isNeedSkipStart = isNeedSkipFirstEndOrLast;
        }
    }

    public void setNeedSkipStart(boolean needSkipStart) {
        isNeedSkipStart = needSkipStart;
    }

    public void resetSpeed() {
        // setSpeed marks the label numeric, so the default text and flag are restored after it.
        setSpeed(1);
        playSpeed.setText(R.string.play_speed_new);
        isResetTvSpeed = true;
    }

    /**
     * Within the first 3000 ms the skip button shows and the skip is armed. After that the button
     * hides; before skipPositionMs an armed skip seeks there, and once past it the skip is armed
     * again. With skipPositionMs 20000, a tick at 4000 with the skip armed seeks to 20000.
     */
    private void showOrHideSkipStart(int currentPosition) {
        if (isShowSkipStart) {
            if (currentPosition <= 3000) {
                isNeedSkipStart = true;
                setSkipStartVisibility(View.VISIBLE, currentPosition);
                return;
            }
            if (currentPosition < skipPositionMs) {
                if (isNeedSkipStart) {
                    seekTo(skipPositionMs);
                }
            } else {
                isNeedSkipStart = true;
            }
        }
        setSkipStartVisibility(View.GONE, currentPosition);
    }

    protected void setSkipStartVisibility(int visibility, int currentPosition) {
        // Visibility is set only when it differs from the current one.
        if (tvSkipVideoStart != null && tvSkipVideoStart.getVisibility() != visibility) {
            tvSkipVideoStart.setVisibility(visibility);
        }
    }

    /**
     * Clears the switching look and flag, but only on a full-screen player.
     */
    private void resetSwitchSize() {
        if (mIfCurrentIsFullscreen) {
            switchSizeLoad.setVisibility(View.GONE);
            mSwitchSize.setScaleY(1.0f);
            mSwitchSize.setScaleX(1.0f);
            mSwitchSize.setTextColor(ResourceUtils.getColor(R.color.white_no_change));
            isSwitchingSize = false;
        }
    }

    @Override
    protected void dismissBrightnessDialog() {
        rlBrightness.setVisibility(View.GONE);
    }

    @Override
    protected void dismissVolumeDialog() {
        rlVolume.setVisibility(View.GONE);
    }

    /**
     * percent is multiplied by 100 and truncated for the bar, so 0.425 gives 42.
     */
    @Override
    protected void showBrightnessDialog(float percent) {
        if (rlBrightness.getVisibility() != View.VISIBLE) {
            rlBrightness.setVisibility(View.VISIBLE);
        }
        brightnessProgressBar.setProgress((int) (percent * 100));
        // Announces at most once per 1000 ms, so a continuous gesture does not send a focus event
        // on every update.
        if (SystemClock.elapsedRealtime() - sendTypeViewFocusedTime > 1000) {
            sendTypeViewFocusedTime = SystemClock.elapsedRealtime();
            String precent = ResourceUtils.getString(R.string.brightness_precent);
            AccessibilityUtils.setPlainDescription(rlBrightness, precent);
            rlBrightness.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_FOCUSED);
        }
    }

    @Override
    protected void showVolumeDialog(float deltaY, int volumePercent) {
        if (rlVolume.getVisibility() != View.VISIBLE) {
            rlVolume.setVisibility(View.VISIBLE);
        }
        // Negative values are clamped to 0, and 0 shows the muted icon.
        if (volumePercent < 0) {
            volumePercent = 0;
        }
        volumeProgressBar.setProgress(volumePercent);
        ivVolume.setImageResource(volumePercent > 0 ? R.drawable.volume : R.drawable.no_volume);
        if (SystemClock.elapsedRealtime() - sendTypeViewFocusedTime > 1000) {
            sendTypeViewFocusedTime = SystemClock.elapsedRealtime();
            String precent = ResourceUtils.getString(R.string.volume_precent);
            AccessibilityUtils.setPlainDescription(rlVolume, precent);
            rlVolume.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_FOCUSED);
        }
    }

    /**
     * Locks or unlocks the controls listener, which dispatchTouchEvent then consults.
     */
    protected void showDeviceList(boolean isShow) {
        if (getVideoClickListener() != null) {
            getVideoClickListener().setLocked(isShow);
        }
    }

    public VideoPlayerControls getVideoClickListener() {
        return mVideoClickListener;
    }

    public TextView getSwitchSize() {
        return mSwitchSize;
    }

    /**
     * While the controls listener reports locked, a down event is refused by returning false, so
     * under Android dispatch the view receives none of that gesture; any other action passes to
     * the base.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN && getVideoClickListener() != null
                && getVideoClickListener().isLocked()) {
            return false;
        }
        return super.dispatchTouchEvent(ev);
    }
}

/*
 * Handles playback-speed and resolution switching for the video-on-demand player, using two lazily
 * built popup lists anchored on the resolution text. A chosen speed is parsed from the play_speed
 * string array and applied through setSpeed, which also updates the speed label. A chosen
 * resolution is mapped to a QualityController index and marks the resolution text as loading. A
 * quality-controller position callback stores a target position in pendingSeekSeconds and
 * schedules handler message 2 for when it is reached. Loading marks are reset when seeking ends,
 * when the source changes and when a source is prepared; the resolution popup is discarded on each
 * new source so it is rebuilt for that source's controller.
 */
package com.huawei.cloudtwopizza.storm.digixtalk.play.vod.video.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.huawei.cloudtwopizza.storm.digixtalk.R;
import com.huawei.cloudtwopizza.storm.digixtalk.play.view.VideoPlayActivity;
import com.huawei.cloudtwopizza.storm.digixtalk.play.widget.VideoListSelectorPopupWindow;

import java.util.Locale;

import unnamed.QualityController;
import unnamed.ResourceUtils;
import unnamed.SafeClickListener;
import unnamed.StringUtils;
import unnamed.SubstringUtils;
import unnamed.ToastUtils;
import unnamed.VideoSource;
import unnamed.WindowUtils;

/**
 * VodSwitchPlayerView
 */
public abstract class VodSwitchPlayerView extends VodControlAbilityPlayerView {
    /**
     * Built on first use and kept, so its list and its initial selection come from the first call.
     */
    private VideoListSelectorPopupWindow speedPopup;

    /**
     * Reset to null in setVideoSource so the next popup is built with the new source's labels and
     * controller.
     */
    private VideoListSelectorPopupWindow resolutionPopup;

    private FrameLayout switchSizeLayout;

    private TextView playSpeedView;

    /**
     * Target position reported by the quality controller; -1 means none and makes the scheduled
     * delay zero.
     */
    private long pendingSeekSeconds = -1L;

    private String speedLabel = "1.0X";

    /**
     * True until setSpeed is first called; while true the speed view shows the play_speed_new text
     * instead of a label.
     */
    private boolean isDefaultSpeed = true;

    /**
     * VodSwitchPlayerView
     *
     * @param context context
     */
    public VodSwitchPlayerView(Context context) {
        this(context, null);
    }

    /**
     * VodSwitchPlayerView
     *
     * @param context context
     * @param attrs   attrs
     */
    public VodSwitchPlayerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * VodSwitchPlayerView
     *
     * @param context  context
     * @param attrs    attrs
     * @param defStyle defStyle
     */
    public VodSwitchPlayerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    private void setSeekBarListeners() {
        if (null == mediaPlayInfo) {
            return;
        }
        // Asks for index -1, which the resolution lists pair with the auto label, whenever a
        // source is prepared with an enabled controller.
        QualityController controller = mPlayer.getQualityController(mediaPlayInfo.getVideoHlsUrl());
        if (null != controller && controller.isEnabled()) {
            controller.selectQuality(-1);
        }
    }

    private void setTopClickListeners() {
        if (resolutionPopup != null) {
            resolutionPopup.dismiss();
        }
    }

    private void findTopViews() {
        if (speedPopup != null) {
            speedPopup.dismiss();
        }
    }

    /**
     * Clears the loading look of the resolution text on a new source, but only while connected,
     * and without a toast.
     */
    private void setViewDescriptions() {
        if (isNetworkConnected()) {
            // Switch video resolution, in hide end reset.
            switchSizeLoading.setVisibility(GONE);
            switchSizeText.setScaleX(1.0F);
            switchSizeText.setScaleY(1.0F);
            switchSizeText.setTextColor(ResourceUtils.getColor(R.color.white_no_change));
            resolutionChanged = false;
        }
    }

    private void adjustForSafeArea() {
        String[] list = getContext().getResources().getStringArray(R.array.play_speed);
        if (null == speedPopup) {
            speedPopup = new VideoListSelectorPopupWindow(getContext(), list, speedLabel,
                    position -> {
                        // Parsing takes the numeric part of the chosen text and drops its last
                        // character; a NumberFormatException falls back to 1.0.
                        if (position < list.length) {
                            String text = list[position];
                            if (text != null && text.length() >= 1) {
                                try {
                                    String numberStr = StringUtils.toNumericPart(text);
                                    speed = Float.parseFloat(SubstringUtils.substring(numberStr, 0,
                                            numberStr.length() - 1));
                                } catch (NumberFormatException exception) {
                                    speed = 1.0f;
                                }
                                setSpeed(speed);
                                // setSpeed has already rebuilt speedLabel, so the toast shows the
                                // new speed.
                                ToastUtils.show(
                                        String.format(Locale.ROOT,
                                                getContext().getString(R.string.change_play_speed_hint), speedLabel));
                            }
                        }
                    });
        }
        speedPopup.show(switchSizeText);
        if (mContext instanceof VideoPlayActivity) {
            WindowUtils.keepScreenOn(((VideoPlayActivity) mContext).getWindow());
        }
        updateNetSpeedText();
    }

    private void playNextVideo() {
        if (null == updateHandler) {
            return;
        }
        updateHandler.post(() -> {
            // Record the best updated time.
            pendingSeekSeconds = Math.min(mPlayer.getCurrentPosition() + 3000L,
                    pendingSeekSeconds);
            long delay = pendingSeekSeconds - mPlayer.getCurrentPosition();
            if (delay < 0L) {
                delay = 0L;
            }

            if (null != updateHandler) {
                // Removing earlier message 2 first keeps only one pending, timed from the latest
                // target.
                updateHandler.removeMessages(2);
                updateHandler.sendEmptyMessageDelayed(2, delay);
            }
        });
    }

    private void showTopBarChildren() {
        // Switch video resolution, in hide end reset.
        switchSizeLoading.setVisibility(GONE);
        switchSizeText.setScaleX(1.0F);
        switchSizeText.setScaleY(1.0F);
        switchSizeText.setTextColor(ResourceUtils.getColor(R.color.white_no_change));
        // Reports a completed switch only once per change, because resolutionChanged is cleared
        // right after.
        if (resolutionChanged && isNetworkConnected()) {
            ToastUtils.showInfo(
                    String.format(Locale.ROOT, ResourceUtils.getString(R.string.switch_resolution), currentQuality));
        }
        resolutionChanged = false;
    }

    private void showResolutionPopup(final QualityController controller) {
        // Registered on every opening, so the newest controller passed in receives position
        // callbacks.
        controller.setPositionListener((info, percentage) -> {
            // Example: info 15000 stores 15000 before scheduling.
            pendingSeekSeconds = info;
            playNextVideo();
        });

        // The type also picks the mapping below; types 0 to 2 share the three-entry list.
        final String[] qualityList = qualityLabels(controller.getQualityType());
        if (null == resolutionPopup) {
            resolutionPopup = new VideoListSelectorPopupWindow(getContext(), qualityList, currentQuality,
                    position -> {
                        boolean ok = false;
                        int type = controller.getQualityType();
                        switch (type) {
                            case 0:
                            case 1:
                            case 2:
                                ok = applyQualityTwo(controller, position);
                                break;
                            case 3:
                                ok = applyQualityThree(controller, position);
                                break;
                            case 4:
                                ok = applyQualityFour(controller, position);
                                break;
                            default:
                                break;
                        }
                        if (ok && position < qualityList.length) {
                            // The icon text is the label's first space-separated word, and
                            // playback restarts only when the controller accepted the choice.
                            updatePlayIcon(qualityList[position].split(" ")[0]);
                            start();
                        }
                    });
        }

        resolutionPopup.show(switchSizeText);
    }

    /**
     * Pairs the 720p label with index 1, the 480p label with 2, and auto with -1. Choosing auto
     * also clears any pending target.
     */
    private boolean applyQualityTwo(QualityController controller, int position) {
        boolean ok = false;
        switch (position) {
            case 0:
                ok = controller.selectQuality(1);
                break;
            case 1:
                ok = controller.selectQuality(2);
                break;
            default:
                ok = controller.selectQuality(-1);
                pendingSeekSeconds = -1;
                break;
        }
        return ok;
    }

    /**
     * Five-entry list: the shd 1080p label pairs with index 4, fhd 1080p with 3, 720p with 1, 480p
     * with 2, and auto with -1.
     */
    private boolean applyQualityFour(QualityController controller, int position) {
        boolean ok = false;
        switch (position) {
            case 0:
                ok = controller.selectQuality(4);
                break;
            case 1:
                ok = controller.selectQuality(3);
                break;
            case 2:
                ok = controller.selectQuality(1);
                break;
            case 3:
                ok = controller.selectQuality(2);
                break;
            default:
                ok = controller.selectQuality(-1);
                pendingSeekSeconds = -1;
                break;
        }
        return ok;
    }

    /**
     * Four-entry list: the fhd 1080p label pairs with index 3, 720p with 1, 480p with 2, and auto
     * with -1.
     */
    private boolean applyQualityThree(QualityController controller, int position) {
        boolean ok = false;
        switch (position) {
            case 0:
                ok = controller.selectQuality(3);
                break;
            case 1:
                ok = controller.selectQuality(1);
                break;
            case 2:
                ok = controller.selectQuality(2);
                break;
            default:
                ok = controller.selectQuality(-1);
                pendingSeekSeconds = -1;
                break;
        }
        return ok;
    }

    @Override
    public void applyAdLayout(boolean isVisible) {
        setViewVisible(switchSizeLayout, isVisible ? VISIBLE : GONE);
        if (isVisible) {
            // Re-applies the loading look in case it was reset while the layout was hidden, then
            // reschedules the position check.
            if (resolutionChanged) {
                updatePlayIcon(currentQuality);
            }
            playNextVideo();
        }
    }

    @Override
    public void init() {
        // Looked up before super.init(), so any override reached during the parent's init already
        // sees these views.
        playSpeedView = findViewById(R.id.play_speed);
        switchSizeLayout = findViewById(R.id.switch_size_layout);
        super.init();
        if (playSpeedView != null) {
            playSpeedView.setOnClickListener(new PlaySpeedClickListener());
        }
    }

    private class PlaySpeedClickListener extends SafeClickListener {
        @Override
        public void onSafeClick(View view) {
            if (view.getId() != R.id.play_speed) {
                return;
            }
            hideMoreMenu();
            showControllerView(false);
            adjustForSafeArea();
        }
    }

    private String[] qualityLabels(int qualityType) {
        // Label order must match the position mappings in the applyQuality methods; auto is always
        // last so the default branch handles it.
        String[] qualityLabels = new String[] {
                getContext().getResources().getString(R.string.hd_720p),
                getContext().getResources().getString(R.string.sd_480p),
                getContext().getResources().getString(R.string.auto)
        };
        if (qualityType == 3) {
            qualityLabels = new String[] {
                    getContext().getResources().getString(R.string.fhd_1080p),
                    getContext().getResources().getString(R.string.hd_720p),
                    getContext().getResources().getString(R.string.sd_480p),
                    getContext().getResources().getString(R.string.auto)
            };
        } else if (qualityType == 4) {
            qualityLabels = new String[] {
                    getContext().getResources().getString(R.string.shd_1080p),
                    getContext().getResources().getString(R.string.fhd_1080p),
                    getContext().getResources().getString(R.string.hd_720p),
                    getContext().getResources().getString(R.string.sd_480p),
                    getContext().getResources().getString(R.string.auto)
            };
        }
        return qualityLabels;
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        super.onStopTrackingTouch(seekBar);
        showTopBarChildren();
    }

    /**
     * Any label other than auto marks the text as loading: scaled to 0.7, grey, with the progress
     * sign visible until a reset clears it.
     */
    private void updatePlayIcon(String label) {
        resolutionChanged = true;
        currentQuality = label;
        switchSizeText.setText(label);
        if (getContext().getResources().getString(R.string.auto).equals(label)) {
            // In hide bar resets.
            switchSizeLoading.setVisibility(GONE);
            switchSizeText.setScaleX(1.0F);
            switchSizeText.setScaleY(1.0F);
            switchSizeText.setTextColor(ResourceUtils.getColor(R.color.white_no_change));
        } else {
            // In hide bar sets progress sign bar.
            switchSizeLoading.setVisibility(VISIBLE);
            switchSizeText.setScaleX(0.7F);
            switchSizeText.setScaleY(0.7F);
            switchSizeText.setTextColor(ResourceUtils.getColor(R.color.gray_BBBBBB));
        }
    }

    @Override
    protected void setLandScapeModel(int orientation) {
        super.setLandScapeModel(orientation);
        if (resolutionPopup != null) {
            // The flag is true only when orientation equals 32.
            resolutionPopup.changeRadioButtonColor(orientation == 32);
        }
        if (speedPopup != null) {
            speedPopup.changeRadioButtonColor(orientation == 32);
        }
    }

    @Override
    protected void setVerticalModel(int orientation) {
        super.setVerticalModel(orientation);
        // Leaving landscape dismisses both the speed and the resolution popups.
        findTopViews();
        setTopClickListeners();
    }

    @Override
    public void setSpeed(float speed) {
        super.setSpeed(speed);
        this.speed = speed;
        // The label is built from the float's string form. Example: 1.5F gives "1.5X" and 2.0F
        // gives "2.0X".
        this.speedLabel = this.speed + "X";
        playSpeedView.setText(speedLabel);
        // Cleared by any call, even one setting 1.0, so the label replaces the default text from
        // then on.
        isDefaultSpeed = false;
    }

    @Override
    public void setVideoSource(VideoSource source) {
        super.setVideoSource(source);
        setViewDescriptions();
        setTopClickListeners();
        // The old popup is dismissed just before, so dropping it leaves nothing on screen.
        resolutionPopup = null;
    }

    @Override
    protected void setStateUiPrepare() {
        super.setStateUiPrepare();
        setSeekBarListeners();
    }

    @Override
    public void onSwitchSizeClick() {
        if (videoSource == null) {
            return;
        }
        hideMoreMenu();
        showControllerView(false);
        QualityController controller = mPlayer.getQualityController(videoSource.getHlsUrl());
        // Nothing opens unless the source's controller reports selectable options.
        if (controller != null && controller.hasOptions()) {
            showResolutionPopup(controller);
        }
    }

    @Override
    public void applyExtraLayout(boolean isVisible) {
        if (playSpeedView == null) {
            return;
        }
        setViewVisible(playSpeedView, isVisible ? VISIBLE : GONE);
        if (isVisible) {
            // Text is refreshed on every show, so a speed set while hidden appears when the view
            // returns.
            if (isDefaultSpeed) {
                playSpeedView.setText(R.string.play_speed_new);
            } else {
                playSpeedView.setText(speedLabel);
            }
        }
    }
}

/*
 * Full-screen audio player that sends commands to AudioPlayService as intents and redraws itself
 * from the service's PlaybackListener callbacks. A launch intent carries the talk, its URL, a
 * start position and optionally a speed. handleIntent decides whether the service must load that
 * talk or keep what it is already playing. Each callback stores its values in fields and then
 * calls refreshViews, which redraws the time labels, seek bar, play button and loading indicator
 * from those fields. Between onStart and onStop the screen is a registered listener and the float
 * window is disabled; on stop, if audio is still playing, the float window and play-time recording
 * start again.
 */
package com.huawei.cloudtwopizza.storm.digixtalk.play.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.fragment.app.FragmentTransaction;

import com.huawei.cloudtwopizza.storm.digixtalk.R;
import com.huawei.cloudtwopizza.storm.digixtalk.base.activity.BaseActivity;
import com.huawei.cloudtwopizza.storm.digixtalk.common.utils.AppDateUtil;
import com.huawei.cloudtwopizza.storm.digixtalk.play.audio.AudioPlayService;
import com.huawei.cloudtwopizza.storm.digixtalk.play.audio.FloatWindowManager;
import com.huawei.cloudtwopizza.storm.digixtalk.play.audio.PlayTimeRecorder;
import com.huawei.cloudtwopizza.storm.digixtalk.talk.entity.TalkEntity;
import com.huawei.cloudtwopizza.storm.foundation.view.ActivityStack;
import com.huawei.secure.android.common.intent.SafeIntent;
import com.shuyu.gsyvideoplayer.utils.CommonUtil;

import unnamed.AccessibilityUtils;
import unnamed.ExitDialogHelper;
import unnamed.LogManager;
import unnamed.PlaybackListener;
import unnamed.ResourceUtils;
import unnamed.StringUtils;
import unnamed.ViewUtils;

public class AudioPlayActivity extends BaseActivity implements PlaybackListener {
    private static final String TAG = AudioPlayActivity.class.getSimpleName();

    private ImageView backButton;
    private ImageView playStatusButton;
    private ImageView playLastButton;
    private ImageView playNextButton;
    private TextView durationText;
    private TextView positionText;
    private ImageView loadingView;
    private SeekBar progressBar;

    /**
     * updatePlayStatus and togglePlayback treat states 3 and 2 as the active ones, where the
     * button pauses or resumes; any other value makes the button load the talk again. Starting at
     * 3 means the button pauses or resumes until the first state callback arrives.
     */
    private int playerState = 3;
    private Animation loadingAnimation;
    private boolean loadingShown = false;
    /**
     * Cleared while the user drags the seek bar, so that progress callbacks do not move the thumb
     * under the finger.
     */
    private boolean progressUpdatable = true;
    private boolean isPlaying;
    private long currentPosition;
    private long duration;
    private long bufferPosition;
    private AudioFragment playbackFragment;
    private String audioUrl;
    private TalkEntity previousEntity;
    private TalkEntity nextEntity;
    private TalkEntity currentEntity;
    private float playSpeed;
    private OverlayPermissionDialog backPressDialog;

    /**
     * Hides the loading indicator and stops its animation, but only if showLoading marked it as
     * shown; loadingShown keeps the two methods paired.
     */
    private void showFuncTip() {
        if (loadingShown) {
            loadingShown = false;
            loadingView.clearAnimation();
            loadingView.setVisibility(View.GONE);
        }
    }

    /**
     * createIntent
     *
     * @param context context
     * @param entity entity
     * @param url url
     * @param position position
     * @return Intent
     */
    public static Intent createIntent(Context context, TalkEntity entity, String url, long position) {
        // SINGLE_TOP with CLEAR_TOP makes Android reuse a running instance of this screen,
        // clearing the activities above it, and deliver the intent to onNewIntent rather than
        // create a second player.
        Intent intent = new Intent(context, AudioPlayActivity.class);
        intent.putExtra("data", entity);
        intent.putExtra("audio_url", url);
        intent.putExtra("play_position", position);
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        return intent;
    }

    /**
     * audio set play speed
     *
     * @param context context
     * @param entity entity
     * @param url url
     * @param position position
     * @param speed play speed
     * @return intent
     */
    public static Intent createIntentWithSpeed(Context context, TalkEntity entity, String url, long position,
            float speed) {
        Intent intent = createIntent(context, entity, url, position);
        // The use_play_speed flag tells handleIntent to take play_speed instead of the service's
        // current speed.
        intent.putExtra("play_speed", speed);
        intent.putExtra("use_play_speed", true);
        return intent;
    }

    /**
     * A null talk ends the method early, so audioUrl and the speed stay as they were. For the
     * position, -1 is the default; when the service already holds a talk with the same id, the
     * service's live position replaces the intent's.
     */
    private void handleIntent(SafeIntent intent) {
        currentEntity = intent.getParcelableExtra("data");
        if (currentEntity == null) {
            return;
        }
        long position = intent.getLongExtra("play_position", -1);
        if (AudioPlayService.getCurrentTalk() != null && currentEntity.getId()
                == AudioPlayService.getCurrentTalk().getId()) {
            position = AudioPlayService.getCurrentPosition();
        }
        if (AudioPlayService.getCurrentTalk() != null) {
            LogManager.info(TAG, (currentEntity.getId() != AudioPlayService.getCurrentTalk().getId()) + " ");
            LogManager.info(TAG, AudioPlayService.getCurrentTalk().getId() + " ");
        }
        String url = intent.getStringExtra("audio_url");
        // The new URL is compared with the one from the previous intent before it is overwritten,
        // so a changed URL for the same talk id still forces a load.
        boolean differentUrl = !StringUtils.equalsSafe(url, audioUrl);
        audioUrl = url;
        // A load is sent when playback is not active, or when the service's talk differs by id or
        // URL. If playback is active but the service reports no current talk, nothing is loaded.
        if (!AudioPlayService.isPlaybackActive() || (AudioPlayService.getCurrentTalk() != null
                && ((currentEntity.getId() != AudioPlayService.getCurrentTalk().getId()) || differentUrl))) {
            startService(AudioPlayService.createLoadIntent(getApplicationContext(), currentEntity, audioUrl, position));
        }
        // For example, createIntentWithSpeed(..., 1.5f) gives 1.5, while a plain createIntent
        // keeps the service's current speed. The speed intent is sent either way.
        playSpeed = intent.getBooleanExtra("use_play_speed", false)
                ? intent.getFloatExtra("play_speed", 1.0f)
                : AudioPlayService.getPlaySpeed();
        startService(AudioPlayService.createSpeedIntent(getApplicationContext(), playSpeed));
        if (playbackFragment != null) {
            playbackFragment.applySpeed(playSpeed);
        }
    }

    @Override
    protected void handleIntent(com.huawei.secure.android.common.intent.SafeBundle savedInstanceState, SafeIntent intent) {
        // A new AudioFragment replaces fl_content before the intent is handled, so handleIntent
        // can pass the speed to it. onNewIntent skips this step and keeps the existing fragment.
        playbackFragment = AudioFragment.newInstance();
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.fl_content, playbackFragment);
        transaction.commit();
        handleIntent(intent);
    }

    @Override
    public void onNightModeChanged(boolean night) {
        // Reapplies the screen's window, background, text and drawable resources through
        // inflateContentLayout.
        inflateContentLayout();
    }

    private void inflateContentLayout() {
        if (getWindow() != null) {
            getWindow().setNavigationBarColor(getColor(R.color.white));
        }
        ViewUtils.setBackgroundColor(findViewById(R.id.audio_content), ResourceUtils.getColor(R.color.white));
        ViewUtils.setImageViewResource(backButton, R.drawable.back_black);
        ViewUtils.setImageViewResource(playStatusButton, R.drawable.selector_audio_activity_play_status);
        ViewUtils.setImageViewResource(loadingView, R.drawable.loading);
        ViewUtils.setTextColor(durationText, ResourceUtils.getColor(R.color.gray_5C5C5C));
        ViewUtils.setTextColor(positionText, ResourceUtils.getColor(R.color.gray_5C5C5C));
        ViewUtils.setBackground(playLastButton, ResourceUtils.getDrawable(R.drawable.selector_audio_play_last));
        ViewUtils.setBackground(playNextButton, ResourceUtils.getDrawable(R.drawable.selector_audio_play_next));
        if (progressBar != null) {
            progressBar.setProgressDrawable(ResourceUtils.getDrawable(R.drawable.shape_audio_seekbar));
            progressBar.setThumb(ResourceUtils.getDrawable(R.drawable.selector_audio_seek_thumb));
        }
    }

    @Override
    public int getLayoutId() {
        if (getWindow() != null) {
            getWindow().setStatusBarColor(Color.BLACK);
            getWindow().setNavigationBarColor(getColor(R.color.white));
        }
        return R.layout.activity_audio_play;
    }

    @Override
    public void initView() {
        backButton = findViewById(R.id.iv_back);
        backButton.setOnClickListener(createClickListener());
        playStatusButton = findViewById(R.id.iv_play_status);
        playStatusButton.setOnClickListener(createClickListener());
        playLastButton = findViewById(R.id.iv_play_last);
        playLastButton.setOnClickListener(createClickListener());
        playNextButton = findViewById(R.id.iv_play_next);
        playNextButton.setOnClickListener(createClickListener());
        loadingView = findViewById(R.id.iv_loading);
        loadingView.setVisibility(View.GONE);
        positionText = findViewById(R.id.tv_position);
        durationText = findViewById(R.id.tv_duration);
        progressBar = findViewById(R.id.sb_progress);
        progressBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                progressUpdatable = false;
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Maps the thumb back to a position using the service's duration. With a duration
                // of 600000 and a max of 100, progress 25 seeks to 150000. When the max equals the
                // duration, the progress is already the position.
                int position = seekBar.getProgress();
                long progressValue = AudioPlayService.getDuration() * position / seekBar.getMax();
                startService(AudioPlayService.createSeekIntent(getApplicationContext(), progressValue));
                // Updates resume 200 ms after the seek intent is sent, so a progress callback
                // arriving in that window cannot move the thumb.
                progressBar.postDelayed(() -> progressUpdatable = true, 200);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // On request code 3 the exit dialog shown by onBackPressed is dismissed, if there is one.
        if (requestCode == 3) {
            if (backPressDialog != null) {
                backPressDialog.dismiss();
            }
        }
    }

    @Override
    public void onBackPressed() {
        // The exit dialog is considered only when audio is playing, another activity is on the
        // stack, and the activity just below this one is not a VideoPlayActivity. Otherwise back
        // behaves normally.
        if (!(AudioPlayService.isPlaying() && ActivityStack.getCount() > 1
                && !(ActivityStack.getActivity(ActivityStack.getCount() - 2) instanceof VideoPlayActivity))) {
            super.onBackPressed();
            return;
        }
        // The helper gets the normal back action as its continuation. A null result means no
        // dialog was shown, so back proceeds at once.
        backPressDialog = ExitDialogHelper.showExitDialog(this, super::onBackPressed);
        if (backPressDialog != null) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_play_last:
                // previousEntity and nextEntity stay null until onAdjacentTalksChanged supplies a
                // playable talk, so each is checked first. The -1 position is the same value used
                // when an intent carries none.
                if (previousEntity != null) {
                    startService(AudioPlayService.createPlayWithSpeedIntent(this, previousEntity,
                            previousEntity.getAudio().getUrl(), -1, AudioPlayService.getPlaySpeed()));
                }
                break;
            case R.id.iv_back:
                onBackPressed();
                break;
            case R.id.iv_play_status:
                togglePlayback();
                break;
            case R.id.iv_play_next:
                if (nextEntity != null) {
                    startService(AudioPlayService.createPlayWithSpeedIntent(this, nextEntity,
                            nextEntity.getAudio().getUrl(), -1, AudioPlayService.getPlaySpeed()));
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The service is stopped only when it is not playing, so playback that is running
        // continues after this screen is gone.
        if (!AudioPlayService.isPlaying()) {
            stopService(AudioPlayService.createStopServiceIntent(getApplicationContext()));
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // A reused instance only re-runs the intent logic; the fragment built at creation stays.
        handleIntent(new SafeIntent(intent));
    }

    @Override
    public void onPlayerStateChanged(boolean playing, int state) {
        playerState = state;
        isPlaying = playing;
        refreshViews();
    }

    @Override
    public void onTalkChanged(TalkEntity newTalk) {
        // The playlist is read as previous and next; any length other than 2 leaves both buttons
        // as they were.
        TalkEntity[] nearTalks = AudioPlayService.getPlaylist();
        if (nearTalks.length == 2) {
            onAdjacentTalksChanged(nearTalks[0], nearTalks[1]);
        }
        refreshViews();
    }

    @Override
    public void onProgressChanged(TalkEntity currentTalk, long position, long duration, long bufferPosition) {
        this.currentPosition = position;
        this.duration = duration;
        this.bufferPosition = bufferPosition;
        refreshViews();
    }

    @Override
    public void onAdjacentTalksChanged(TalkEntity previousTalk, TalkEntity nextTalk) {
        // A neighbour without audio or with an empty URL is stored as null, which keeps onClick
        // from starting it and disables its button.
        previousEntity = previousTalk;
        if ((previousEntity != null && previousEntity.getAudio() != null)
                && !TextUtils.isEmpty(previousEntity.getAudio().getUrl())) {
            setFuncTipVisible(true);
        } else {
            previousEntity = null;
            setFuncTipVisible(false);
        }
        nextEntity = nextTalk;
        if ((nextEntity != null && nextEntity.getAudio() != null)
                && !TextUtils.isEmpty(nextEntity.getAudio().getUrl())) {
            setNextEnabled(true);
        } else {
            nextEntity = null;
            setNextEnabled(false);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Registering here and removing the listener in onStop means callbacks only reach this
        // screen while it is visible.
        FloatWindowManager.getInstance().disable();
        AudioPlayService.setEnabled(false);
        AudioPlayService.addListener(this);
        PlayTimeRecorder.getInstance().stopRecord();
    }

    @Override
    protected void onStop() {
        super.onStop();
        AudioPlayService.removeListener(this);
        // The float window and the time recorder come back only if audio keeps playing after the
        // screen is hidden.
        if (AudioPlayService.isPlaying()) {
            FloatWindowManager.getInstance().enable();
            PlayTimeRecorder.getInstance().startRecord();
        }
    }

    private void updatePlayStatus() {
        if (playerState == 3 || playerState == 2) {
            // The selected state is the pause look. It follows isPlaying only in states 3 and 2
            // and is forced off otherwise; the accessibility text below is chosen from it.
            playStatusButton.setSelected(isPlaying);
        } else {
            playStatusButton.setSelected(false);
        }
        AccessibilityUtils.setAccessibilityText(playStatusButton,
                ResourceUtils.getStringById(playStatusButton.isSelected() ? R.string.media_action_pause
                        : R.string.media_action_play));
        // state 2 shows the loading indicator
        if (playerState == 2) {
            showLoading();
        } else {
            showFuncTip();
        }
    }

    private void updateProgress() {
        // The thumb is left alone while the user drags, but the buffer bar below is still updated.
        if (progressUpdatable) {
            // A duration that does not fit in an int switches to a 0–100 scale. For example, a
            // duration of 3000000000 with a position of 1500000000 gives progress 50. A duration
            // of 0 or less shows 0, which also avoids dividing by zero.
            if (duration > Integer.MAX_VALUE) {
                progressBar.setMax(100);
                progressBar.setProgress((int) (currentPosition * 100 / duration));
            } else if (duration <= 0) {
                progressBar.setMax(100);
                progressBar.setProgress(0);
            } else {
                progressBar.setMax((int) duration);
                progressBar.setProgress((int) currentPosition);
            }
        }
        if (duration > Integer.MAX_VALUE) {
            progressBar.setSecondaryProgress((int) (bufferPosition * 100 / duration));
        } else if (duration <= 0) {
            progressBar.setSecondaryProgress(0);
        } else {
            progressBar.setSecondaryProgress((int) bufferPosition);
        }
    }

    private void refreshViews() {
        // checkFuncTip runs before updateProgress and clamps a negative duration to 0 in the field
        // itself.
        updatePositionText();
        checkFuncTip();
        updateProgress();
        updatePlayStatus();
    }

    private void updatePositionText() {
        if (positionText == null) {
            return;
        }
        // The position is cast to int for formatting, and the same string feeds the spoken
        // description.
        positionText.setText(CommonUtil.stringForTime((int) currentPosition));
        AccessibilityUtils.setPlainDescription(positionText, getString(R.string.current_precent)
                + AppDateUtil.localizeDurationString(CommonUtil.stringForTime((int) currentPosition)));
    }

    private void showLoading() {
        if (loadingShown) {
            return;
        }
        loadingShown = true;
        // The animation is loaded once and reused; the loadingShown guard stops repeated calls
        // from restarting it.
        if (loadingAnimation == null) {
            loadingAnimation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.loading);
        }
        loadingView.startAnimation(loadingAnimation);
        loadingView.setVisibility(View.VISIBLE);
    }

    private void togglePlayback() {
        Intent intent;
        // in states 3 and 2 the service pauses or resumes, otherwise the talk is loaded again
        if ((playerState == 3 || playerState == 2)) {
            intent = isPlaying
                    ? AudioPlayService.createPauseIntent(getApplicationContext())
                    : AudioPlayService.createResumeIntent(getApplicationContext());
        } else {
            // The position comes from the same rule as in handleIntent: the service's live
            // position for the same talk id, otherwise -1.
            long position = -1;
            if (AudioPlayService.getCurrentTalk() != null && currentEntity.getId()
                    == AudioPlayService.getCurrentTalk().getId()) {
                position = AudioPlayService.getCurrentPosition();
            }
            intent = AudioPlayService.createLoadIntent(getApplicationContext(), currentEntity, audioUrl, position);
        }
        startService(intent);
    }

    private void checkFuncTip() {
        if (durationText == null) {
            return;
        }
        // The clamp writes back to the field, so later reads in this refresh also see 0.
        if (duration < 0) {
            duration = 0;
        }
        durationText.setText(CommonUtil.stringForTime((int) duration));
        AccessibilityUtils.setPlainDescription(durationText, getString(R.string.total_time)
                + AppDateUtil.localizeDurationString(CommonUtil.stringForTime((int) duration)));
    }

    private void setFuncTipVisible(boolean visible) {
        if (playLastButton == null) {
            return;
        }
        // Being selected doubles as the enabled look. A disabled button gets empty accessibility
        // text, so screen readers do not announce it as an action.
        playLastButton.setClickable(visible);
        playLastButton.setSelected(visible);
        AccessibilityUtils.setAccessibilityText(playLastButton,
                playLastButton.isSelected() ? ResourceUtils.getStringById(R.string.audio_pre) : "");
    }

    private void setNextEnabled(boolean visible) {
        if (playNextButton == null) {
            return;
        }
        // Mirrors setFuncTipVisible for the next button, using the audio_next label.
        playNextButton.setClickable(visible);
        playNextButton.setSelected(visible);
        AccessibilityUtils.setAccessibilityText(playNextButton,
                playNextButton.isSelected() ? ResourceUtils.getStringById(R.string.audio_next) : "");
    }
}

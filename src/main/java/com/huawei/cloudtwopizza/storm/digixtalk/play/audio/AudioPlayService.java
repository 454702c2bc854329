/*
 * Runs talk audio playback as a started service whose only input is command intents built by the
 * static create methods, each carrying bit-flag actions that onStartCommand decodes and runs in a
 * fixed order. Playback itself goes through a shared cache player held in the static
 * AudioPlayState, and the static listener list is shared too, so both outlive any single service
 * instance. Player events flow back through PlayerEventListener, which updates that state, fans
 * events out to every registered PlaybackListener and starts the next talk when one ends. A
 * main-thread handler pushes progress every 300 ms while playback is active, and a presenter
 * fetches the previous and next talks used for auto-advance.
 */
package com.huawei.cloudtwopizza.storm.digixtalk.play.audio;

import android.content.Context;
import android.content.Intent;
import android.media.AudioAttributes;
import android.media.AudioFocusRequest;
import android.media.AudioManager;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.Player;
import com.huawei.cloudtwopizza.storm.digixtalk.common.utils.PlayRecordUtils;
import com.huawei.cloudtwopizza.storm.digixtalk.play.presenter.PlayRequestPresenter;
import com.huawei.cloudtwopizza.storm.digixtalk.play.view.VideoPlayActivity;
import com.huawei.cloudtwopizza.storm.digixtalk.talk.entity.LastNextTalkEntity;
import com.huawei.cloudtwopizza.storm.digixtalk.talk.entity.TalkEntity;
import com.huawei.cloudtwopizza.storm.foundation.view.ActivityStack;
import com.huawei.secure.android.common.activity.SafeService;
import com.huawei.secure.android.common.intent.SafeIntent;

import java.util.ArrayList;

import unnamed.AppConfig;
import unnamed.AppContext;
import unnamed.AppLifecycleTracker;
import unnamed.CastUtils;
import unnamed.PlaybackListener;
import unnamed.RequestCallback;

/**
 * a service for playing audio.
 */
public class AudioPlayService extends SafeService implements RequestCallback<Object> {
    /**
     * Extra keys shared by the create methods and the handlers, so a key changed in one place must
     * match the other.
     */
    private static final String INTENT_KEY_ACTION = "key_action";
    private static final String INTENT_KEY_DATA = "key_data";
    private static final String INTENT_KEY_DATA_URL = "key_url";
    private static final String INTENT_KEY_POSITION = "key_play_position";
    private static final String INTENT_KEY_SPEED = "key_play_speed";

    /**
     * Each action is a distinct power of two so intents can combine them with OR; for example,
     * createPlayWithSpeedIntent stores 1 | 2 | 32 = 35, which handleActions splits back into play,
     * resume and speed.
     */
    private static final int ACTION_PLAY = 1;
    private static final int ACTION_RESUME = 2;
    private static final int ACTION_PAUSE = 4;
    private static final int ACTION_SEEK = 8;
    private static final int ACTION_STOP = 16;
    private static final int ACTION_SPEED = 32;

    /**
     * These equal ExoPlayer's idle and ended state codes, and are compared against the player's
     * reported state values.
     */
    private static final int PLAYER_STATE_IDLE = 1;
    private static final int PLAYER_STATE_ENDED = 4;

    /**
     * enable flag switch
     */
    private static boolean enabled = true;

    /**
     * Static, so listeners registered while no service runs are kept and receive events once one
     * starts; callers must remove their own entries.
     */
    private static final ArrayList<PlaybackListener> listeners = new ArrayList<>();

    private static final AudioPlayState playback = AudioPlayState.getInstance();

    static class PlayerEventListener implements Player.EventListener {
        /**
         * Sends the previous and next talk of the current one to every listener after the
         * neighbour request succeeds.
         */
        public void dispatchPlayingTalks(TalkEntity prev, TalkEntity next) {
            for (PlaybackListener l : listeners) {
                l.onAdjacentTalksChanged(prev, next);
            }
        }

        @Override
        public void onPlayerError(ExoPlaybackException error) {
            // Locking makes the next playUrl call in handlePlay pass false as its second argument
            // until a later state change or play unlocks it.
            playback.setLocked(true);
            PlayRecordUtils.endAudioPlayRecord(getCurrentTalk());
            for (PlaybackListener l : listeners) {
                l.onPlayerError(error);
            }
        }

        @Override
        public void onSeekProcessed() {
            for (PlaybackListener l : listeners) {
                l.onSeekProcessed();
            }
        }

        /**
         * Auto-advance: on the ended state, takes the second entry of the talks pair as the next
         * talk and, when it has a non-empty audio URL and an app context exists, sends a play,
         * resume and speed intent to this service with offset -1 so no seek happens and the
         * current speed is kept.
         */
        private void handlePlayerState(int state) {
            if (state == PLAYER_STATE_ENDED) {
                TalkEntity next = playback.getTalks().length == 2 ? playback.getTalks()[1] : null;
                if (next == null || next.getAudio() == null || TextUtils.isEmpty(next.getAudio().getUrl())) {
                    return;
                }
                Context context = AppContext.getContext();
                if (context == null) {
                    return;
                }
                Intent intent = AudioPlayService.createPlayWithSpeedIntent(context, next, next.getAudio().getUrl(),
                        -1L, getPlaySpeed());

                if (Build.VERSION.SDK_INT > Build.VERSION_CODES.O) {
                    context.startForegroundService(intent);
                } else {
                    context.startService(intent);
                }
            }
        }

        @Override
        public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
            // The audio play record runs only while the player is neither ended nor idle and
            // playWhenReady is true; any other combination closes it.
            if ((playbackState == PLAYER_STATE_ENDED) || (playbackState == PLAYER_STATE_IDLE)
                    || !playWhenReady) {
                PlayRecordUtils.endAudioPlayRecord(getCurrentTalk());
            } else {
                PlayRecordUtils.startAudioPlayRecord(getCurrentTalk());
            }
            // The paused flag is true for every state except idle, and isPlaybackActive requires
            // it, so an idle report makes playback inactive even while a cache exists.
            if (playbackState == PLAYER_STATE_IDLE) {
                playback.setPaused(false);
            } else {
                playback.setLocked(false);
                playback.setPaused(true);
            }
            playback.setReady(playWhenReady);
            playback.setMode(playbackState);
            for (PlaybackListener l : listeners) {
                l.onPlayerStateChanged(playWhenReady, playbackState);
            }
            //自动播放下一条
            handlePlayerState(playbackState);
        }
    }

    /**
     * Bound to the main looper so progress callbacks reach listeners on the UI thread whatever
     * thread started the updates.
     */
    static class ProgressHandler extends Handler {
        ProgressHandler() {
            super(Looper.getMainLooper());
        }

        @Override
        public void handleMessage(Message msg) {
            // Message 2 reschedules itself only while playback is active and not idle; once either
            // check fails the loop stops until startProgressUpdates posts a new message.
            if (msg.what == 2 && AudioPlayService.isPlaybackActive() && playback.getMode() != PLAYER_STATE_IDLE) {
                for (PlaybackListener listener : listeners) {
                    listener.onProgressChanged(playback.getTalk(), getCurrentPosition(),
                            getDuration(), getBufferedPosition());
                }
                sendEmptyMessageDelayed(2, 300);
            }
        }
    }

    /**
     * Per-instance objects created in onCreate; playerListener is also the key used to detach from
     * the shared cache in onDestroy.
     */
    private PlayerEventListener playerListener;
    private AudioManager audioManager;
    private AudioManager.OnAudioFocusChangeListener focusListener;
    private AudioFocusRequest focusRequest;
    /**
     * Stream volume remembered before ducking so focus regain can restore it; starts as the music
     * volume when the service is created.
     */
    private int savedVolume;
    private PlayRequestPresenter talkPresenter;
    /**
     * Counts failed neighbour requests for the current talk; reset by each play command.
     */
    private int retryCount;
    /**
     * Id of the talk whose neighbour request is expected; empty before the first play so no
     * response matches.
     */
    private String talkId = "";

    /**
     * create a Intent for playing specified audio.
     */
    public static Intent createPlayIntent(
            Context context,
            TalkEntity data,
            String url,
            long offset) {
        // Plays the given talk from offset; an offset below zero leaves the position where the
        // player starts it.
        Intent i = new Intent(context, AudioPlayService.class);
        i.putExtra(INTENT_KEY_ACTION, ACTION_PLAY);
        i.putExtra(INTENT_KEY_DATA, data);
        i.putExtra(INTENT_KEY_DATA_URL, url);
        i.putExtra(INTENT_KEY_POSITION, offset);
        return i;
    }

    /**
     * create a Intent for playing specified audio and resuming playback.
     */
    public static Intent createLoadIntent(
            Context context,
            TalkEntity data,
            String url,
            long offset) {
        // Adds the resume bit, so after handlePlay the player is also started and audio focus
        // requested.
        Intent i = createPlayIntent(context, data, url, offset);
        i.putExtra(INTENT_KEY_ACTION, ACTION_PLAY | ACTION_RESUME);
        return i;
    }


    /**
     * create a Intent for playing specified audio with specified playing speed.
     */
    public static Intent createPlayWithSpeedIntent(
            Context context,
            TalkEntity data,
            String url,
            long offset,
            float speed) {
        // Offset -1 here means handlePlay does not seek after loading.
        Intent i = createLoadIntent(context, data, url, offset);
        i.putExtra(INTENT_KEY_ACTION, ACTION_PLAY | ACTION_RESUME | ACTION_SPEED);
        i.putExtra(INTENT_KEY_SPEED, speed);
        return i;
    }

    /**
     * create a Intent for pausing the playing audio.
     */
    public static Intent createPauseIntent(Context context) {
        Intent i = new Intent(context, AudioPlayService.class);
        i.putExtra(INTENT_KEY_ACTION, ACTION_PAUSE);
        return i;
    }

    /**
     * create a Intent for resuming the playing audio.
     */
    public static Intent createResumeIntent(Context context) {
        Intent i = new Intent(context, AudioPlayService.class);
        i.putExtra(INTENT_KEY_ACTION, ACTION_RESUME);
        return i;
    }

    /**
     * create a Intent for changing the specified progress of the playing audio.
     */
    public static Intent createSeekIntent(Context context, long offset) {
        Intent i = new Intent(context, AudioPlayService.class);
        i.putExtra(INTENT_KEY_ACTION, ACTION_SEEK);
        i.putExtra(INTENT_KEY_POSITION, offset);
        return i;
    }

    /**
     * create a Intent for changing playing speed of the playing audio.
     */
    public static Intent createSpeedIntent(Context context, float speed) {
        Intent i = new Intent(context, AudioPlayService.class);
        i.putExtra(INTENT_KEY_ACTION, ACTION_SPEED);
        i.putExtra(INTENT_KEY_SPEED, speed);
        return i;
    }

    /**
     * create a Intent for stopping the service.
     */
    public static Intent createStopServiceIntent(Context context) {
        // A missing action extra also defaults to stop in onStartCommand, so a bare intent to this
        // service stops it.
        Intent i = new Intent(context, AudioPlayService.class);
        i.putExtra(INTENT_KEY_ACTION, ACTION_STOP);
        return i;
    }

    /**
     * add a listener
     */
    public static void addListener(PlaybackListener listener) {
        // Duplicates and null are ignored, so each listener gets each event at most once.
        if (listener == null || listeners.contains(listener)) {
            return;
        }
        listeners.add(listener);
        // A listener added mid-playback receives the current talk, state and progress at once
        // instead of waiting for the next event or tick.
        if (isPlaybackActive()) {
            listener.onTalkChanged(playback.getTalk());
            listener.onPlayerStateChanged(playback.isReady(), playback.getMode());
            listener.onProgressChanged(playback.getTalk(),
                    getCurrentPosition(), getDuration(), getBufferedPosition());
        }
    }

    /**
     * remove a listener
     */
    public static void removeListener(PlaybackListener listener) {
        if (listener == null) {
            return;
        }
        listeners.remove(listener);
    }

    /**
     * set enabled flag
     */
    public static void setEnabled(boolean flag) {
        // Clearing the notification builder forces the notification to be rebuilt with the new
        // flag.
        enabled = flag;
        PlayNotificationManager.clearBuilder();
    }

    /**
     * get the buffered position
     */
    public static long getBufferedPosition() {
        // The three position getters return 0 when no cache exists, such as before the first play
        // or after onDestroy.
        if (playback.getCache() != null) {
            return playback.getCache().getBufferedPosition();
        }
        return 0;
    }

    /**
     * get the current progress
     */
    public static long getCurrentPosition() {
        if (playback.getCache() != null) {
            return playback.getCache().getCurrentPosition();
        }
        return 0;
    }

    /**
     * get the duration
     */
    public static long getDuration() {
        if (playback.getCache() != null) {
            return playback.getCache().getDuration();
        }
        return 0;
    }

    /**
     * get the playlist
     */
    public static TalkEntity[] getPlaylist() {
        return playback.getTalks();
    }

    /**
     * Returns the value the cache reports through getVolume, the same value handleSpeed passes to
     * setVolume; 1.0 when inactive.
     */
    public static float getPlaySpeed() {
        if (playback.getCache() != null && isPlaybackActive()) {
            return playback.getCache().getVolume();
        }
        return 1.0f;
    }

    /**
     * get current talk entity
     */
    public static TalkEntity getCurrentTalk() {
        return playback.getTalk();
    }

    /**
     * get enabled flag
     */
    public static boolean isEnabled() {
        return enabled;
    }

    /**
     * whether playing the audio
     */
    public static boolean isPlaying() {
        return playback.getCache() != null && playback.getCache().isActuallyPlaying();
    }

    /**
     * whether playback is active
     */
    public static boolean isPlaybackActive() {
        // Active means a cache exists, its state is not idle and the last state change set the
        // paused flag; seek, speed, pause and resume all check this first.
        return playback.getCache() != null
                && playback.getCache().getPlaybackState() != PLAYER_STATE_IDLE
                && playback.isPaused();
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Start-only service; binding is not supported.
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        playerListener = new PlayerEventListener();
        audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        focusListener = new AudioFocusListener();
        savedVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        talkPresenter = new PlayRequestPresenter(this);
    }

    @Override
    public void onDestroy() {
        // Tears down shared static state as well as instance state, so the next service instance
        // starts from an empty talk, no cache and the idle mode.
        PlayNotificationManager.destroy();
        PlaybackReporter.destroy();
        PlayTimeRecorder.getInstance().stopRecord();
        super.onDestroy();
        playback.setTalks(null, null);
        playback.setLocked(false);
        playback.setPaused(false);
        // Progress messages are removed before the cache is dropped so the handler stops
        // rescheduling.
        stopProgressUpdates();
        if (playback.getCache() != null) {
            playback.getCache().stop();
            playback.getCache().clearStats();
            // Detaching the listener before clearing the cache keeps events from this player from
            // reaching a destroyed instance.
            playback.getCache().removeListener(playerListener);
            playback.setCache(null);
        }
        playback.setTalk(null);
        playerListener = null;
        playback.setUrl(null);
        playback.setMode(PLAYER_STATE_IDLE);
        abandonAudioFocus();
        FloatWindowManager.getInstance().stop();
    }

    @Override
    public int onStartCommand(Intent rawIntent, int flags, int startId) {
        // Commands are handled one at a time; a null intent, which the system can deliver on
        // restart, runs no action.
        synchronized (this) {
            if (rawIntent != null) {
                SafeIntent intent = new SafeIntent(rawIntent);
                int action = intent.getIntExtra(INTENT_KEY_ACTION, ACTION_STOP);
                handleActions(intent, action);
            }
            return super.onStartCommand(rawIntent, flags, startId);
        }
    }

    /**
     * The bit checks run in a fixed order, play before resume and stop last, so a combined intent
     * loads the talk before starting it and a stop bit ends the service after any other work in
     * the same intent.
     */
    private void handleActions(SafeIntent intent, int action) {
        // Commands are ignored while the video player is in front, unless the config allows them
        if (ActivityStack.size() <= 0 || AppLifecycleTracker.getInstance().isBackground()
                || !(AppLifecycleTracker.getInstance().getTopActivity() instanceof VideoPlayActivity)
                || AppConfig.getInstance().isEnabled()) {
            if (((action & ACTION_PLAY) == ACTION_PLAY)) {
                handlePlay(intent);
            }
            if (((action & ACTION_RESUME) == ACTION_RESUME)) {
                handlePauseOrResume(false);
            }
            if (((action & ACTION_PAUSE) == ACTION_PAUSE)) {
                pausePlayback();
            }
            if (((action & ACTION_SEEK) == ACTION_SEEK)) {
                handleSeek(intent);
            }
            if (((action & ACTION_SPEED) == ACTION_SPEED)) {
                handleSpeed(intent);
            }
            if (((action & ACTION_STOP) == ACTION_STOP)) {
                stopSelf();
            }
        }
    }


    /**
     * Missing URL or talk data ends the service rather than leaving it running with nothing to
     * play.
     */
    private void handlePlay(SafeIntent intent) {
        String url = intent.getStringExtra(INTENT_KEY_DATA_URL);
        if (url == null || url.trim().length() == 0) {
            stopSelf();
            return;
        }
        TalkEntity data = intent.getParcelableExtra(INTENT_KEY_DATA);
        if (data == null) {
            stopSelf();
            return;
        }

        // The cache player is created once and the listener attached once; later plays reuse it.
        if (playback.getCache() == null) {
            playback.setCache(AudioCacheStore.getInstance(getApplicationContext()));
            playback.getCache().addListener(playerListener);
        }
        // A new play command resets retries and points neighbour responses at this talk id, so
        // responses for an earlier talk are ignored.
        retryCount = 0;
        talkId = String.valueOf(data.getId());

        // Reloads only when the talk id or URL differs or playback is not active; replaying the
        // active talk and URL just applies the seek below.
        if (playback.getTalk() == null
                || playback.getTalk().getId() != data.getId()
                || !url.equals(playback.getUrl())
                || !isPlaybackActive()) {
            // Neighbours are cleared so auto-advance cannot jump to the previous talk's next entry
            // before the new request returns.
            playback.setTalks(null, null);
            playback.setTalk(data);
            playback.setUrl(url);
            playback.getCache().stop();
            playback.getCache().playUrl(url, !playback.isLocked());
            dispatchTalkChanged(data);
            PlayNotificationManager.init(this);
            PlaybackReporter.init();
            FloatWindowManager.getInstance().start();
            startProgressUpdates();
            PlayRecordUtils.startAudioPlayRecord(getCurrentTalk());
            talkPresenter.requestSpeechDetail(String.valueOf(data.getId()), talkId);
            PlayTimeRecorder.getInstance().setTalk(data);
        }

        // An offset of -1 or missing extra means no seek; 0 or more seeks whether or not the talk
        // was reloaded.
        long offset = intent.getLongExtra(INTENT_KEY_POSITION, -1);
        if (offset >= 0) {
            playback.getCache().seekTo(offset);
        }
        playback.setLocked(false);
    }

    private void handleSeek(SafeIntent intent) {
        if (!isPlaybackActive()) {
            return;
        }

        long progress = intent.getLongExtra(INTENT_KEY_POSITION, -1);
        // Negative offsets and offsets past the duration are ignored.
        if (progress >= 0 && progress <= playback.getCache().getDuration()) {
            playback.getCache().seekTo(progress);
        }
    }

    private void handleSpeed(SafeIntent intent) {
        if (!isPlaybackActive()) {
            return;
        }

        // A missing speed extra falls back to normal speed 1.0.
        float speed = intent.getFloatExtra(INTENT_KEY_SPEED, 1.0f);
        playback.getCache().setVolume(speed);
    }

    /**
     * Resumes the active player, restarting from 0 if it had ended; otherwise rebuilds a play
     * intent from the stored talk and URL at the current position and tries once more with isRetry
     * set, so a second failure stops the service instead of looping.
     */
    private void handlePauseOrResume(boolean isRetry) {
        if (isPlaybackActive()) {
            if (playback.getCache().getPlaybackState() == PLAYER_STATE_ENDED) {
                // After the ended state, play alone would not restart audio, so the position
                // returns to the start and reporting is reinitialised.
                playback.getCache().seekTo(0);
                PlaybackReporter.init();
            }
            playback.getCache().play();
            requestAudioFocus();
            PlayTimeRecorder.getInstance().startRecord();
        } else if (playback.getTalk() == null || playback.getUrl() == null || isRetry) {
            stopSelf();
        } else {
            // The cache still exists here, so getCurrentPosition returns the last player position,
            // which handlePlay then seeks to.
            Intent resumeIntent = createPlayIntent(getApplicationContext(),
                    playback.getTalk(), playback.getUrl(), getCurrentPosition());
            handlePlay(new SafeIntent(resumeIntent));
            handlePauseOrResume(true);
        }
    }

    private void pausePlayback() {
        if (isPlaybackActive()) {
            playback.getCache().pause();
            abandonAudioFocus();
            PlayTimeRecorder.getInstance().stopRecord();
        }
    }

    /**
     * On Android O and later only a delayed grant returns false; on older versions anything but a
     * granted result returns false.
     */
    private boolean requestAudioFocus() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            focusRequest = new AudioFocusRequest.Builder(AudioManager.AUDIOFOCUS_GAIN_TRANSIENT)
                    .setAudioAttributes(new AudioAttributes.Builder()
                            .setUsage(AudioAttributes.USAGE_MEDIA)
                            .setContentType(AudioAttributes.CONTENT_TYPE_MUSIC)
                            .build())
                    .setWillPauseWhenDucked(true)
                    .setAcceptsDelayedFocusGain(true)
                    .setOnAudioFocusChangeListener(focusListener)
                    .build();
            int res = audioManager.requestAudioFocus(focusRequest);
            if (res == AudioManager.AUDIOFOCUS_REQUEST_DELAYED) {
                return false;
            }
        } else {
            int res = audioManager.requestAudioFocus(focusListener, AudioManager.STREAM_MUSIC,
                    AudioManager.AUDIOFOCUS_GAIN);
            if (res != AudioManager.AUDIOFOCUS_REQUEST_GRANTED) {
                return false;
            }
        }
        return true;
    }

    /**
     * Mirrors requestAudioFocus per platform version, passing the focus listener on older versions
     * and a request built with the same settings on newer ones.
     */
    private boolean abandonAudioFocus() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            focusRequest = new AudioFocusRequest.Builder(AudioManager.AUDIOFOCUS_GAIN_TRANSIENT)
                    .setAudioAttributes(new AudioAttributes.Builder()
                            .setUsage(AudioAttributes.USAGE_MEDIA)
                            .setContentType(AudioAttributes.CONTENT_TYPE_MUSIC)
                            .build())
                    .setWillPauseWhenDucked(true)
                    .setAcceptsDelayedFocusGain(true)
                    .setOnAudioFocusChangeListener(focusListener)
                    .build();

            int res = audioManager.abandonAudioFocusRequest(focusRequest);
            if (res == AudioManager.AUDIOFOCUS_REQUEST_DELAYED) {
                return false;
            }
        } else {
            int res = audioManager.abandonAudioFocus(focusListener);
            if (AudioManager.AUDIOFOCUS_REQUEST_GRANTED != res) {
                return false;
            }
        }
        return true;
    }

    private void dispatchTalkChanged(TalkEntity data) {
        for (PlaybackListener l : listeners) {
            l.onTalkChanged(data);
        }
    }

    /**
     * Creates the shared handler on first use; removing pending messages first ensures only one
     * progress loop runs.
     */
    private static void startProgressUpdates() {
        if (playback.getHandler() == null) {
            playback.setHandler(new ProgressHandler());
        }
        playback.getHandler().removeMessages(2);
        playback.getHandler().sendEmptyMessage(2);
    }

    private void stopProgressUpdates() {
        if (playback.getHandler() != null) {
            playback.getHandler().removeMessages(2);
        }
    }

    @Override
    public void onSuccess(String requestId, Object response) {
        // Responses arriving after onDestroy are ignored, as are responses whose id differs from
        // the current talk id.
        if (talkPresenter == null) {
            return;
        }
        if (talkId.equals(requestId)) {
            LastNextTalkEntity last = CastUtils.cast(response, LastNextTalkEntity.class);
            if (last == null) {
                return;
            }
            // Stores the neighbours that handlePlayerState reads when the current talk ends.
            playback.setTalks(last.getPreSpeech(), last.getNextSpeech());
            if (playerListener != null) {
                playerListener.dispatchPlayingTalks(last.getPreSpeech(), last.getNextSpeech());
            }
        }
    }

    @Override
    public void onFailure(String requestId, int errorCode, Object rspData, String msg) {
        // Failures take the same retry path as errors.
        onError(requestId, null);
    }

    @Override
    public void onError(String requestId, Throwable ex) {
        // retryCount is pre-incremented, so after the first request fails it is re-sent at most
        // twice (counts 1 and 2) before giving up at 3.
        if (talkId.equals(requestId) && ++retryCount < 3 && playback.getTalk() != null) {
            talkPresenter.requestSpeechDetail(String.valueOf(playback.getTalk().getId()), requestId);
        }
    }

    private class AudioFocusListener implements AudioManager.OnAudioFocusChangeListener {
        @Override
        public void onAudioFocusChange(int focusChange) {
            switch (focusChange) {
                // Ducking lowers the music stream to a third of its maximum, for example 5 when
                // the maximum is 15, after saving the current level.
                case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK:
                    savedVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
                    audioManager.setStreamVolume(AudioManager.STREAM_MUSIC,
                            audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC) / 3, AudioManager.FLAG_PLAY_SOUND);
                    break;
                case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT:
                case AudioManager.AUDIOFOCUS_LOSS:
                    pausePlayback();
                    break;
                case AudioManager.AUDIOFOCUS_GAIN:
                    // Restores the level saved at duck time or creation; a saved level of 0 is not
                    // applied.
                    if (savedVolume > 0) {
                        audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, savedVolume, AudioManager.FLAG_PLAY_SOUND);
                    }
                    break;
                default:
                    break;
            }
        }
    }
}

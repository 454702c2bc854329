/*
 * Records listening progress for the talk that AudioPlayService is playing. A ReportListener
 * receives playback callbacks and throttles them. It sends positions to PlayPositionRecorder, play
 * records through PlayRecordProxy, listening periods through WatchPeriodPresenter, and for
 * logged-out users local database rows. The singleton created by init holds the last talk and
 * position, which destroy flushes before it drops the instance. The proxy's result callbacks come
 * back to this class and are only logged.
 */
package com.huawei.cloudtwopizza.storm.digixtalk.play.audio;

import android.os.SystemClock;

import com.huawei.cloudtwopizza.storm.digixtalk.account.AccountLoginGuard;
import com.huawei.cloudtwopizza.storm.digixtalk.db.entity.PlayRecordEntity;
import com.huawei.cloudtwopizza.storm.digixtalk.play.PlayPositionRecorder;
import com.huawei.cloudtwopizza.storm.digixtalk.play.presenter.WatchPeriodPresenter;
import com.huawei.cloudtwopizza.storm.digixtalk.talk.entity.TalkEntity;
import com.huawei.cloudtwopizza.storm.digixtalk.talk.presenter.PlayRecordProxy;

import unnamed.DatabaseHelper;
import unnamed.LogManager;
import unnamed.PlaybackListener;
import unnamed.ResultCallback4;

public class PlaybackReporter implements ResultCallback4 {
    private static final String TAG = "n";
    private static volatile PlaybackReporter instance;
    private ReportListener listener;
    private TalkEntity currentTalk;
    private long lastSaveTime;
    private long lastReportTime;
    private long position;
    private PlayRecordProxy reporter = new PlayRecordProxy(this);
    /**
     * Static, so it outlives the instance; destroy sets it back to true.
     */
    private static boolean autoPlay = true;

    private PlaybackReporter() {
        listener = new ReportListener();
        AudioPlayService.addListener(listener);
    }

    static void sendPosition(int talkId, long position) {
        postPosition(talkId, position);
    }

    public static void setAutoPlay(boolean value) {
        autoPlay = value;
    }

    public static void init() {
        if (instance == null) {
            instance = new PlaybackReporter();
        }
    }

    private static void postPosition(final int talkId, final long position) {
        PlayPositionRecorder.record(talkId, position, 2);
    }

    public static void destroy() {
        if (instance != null) {
            AudioPlayService.removeListener(instance.listener);

            // The final position is flushed before the instance is cleared, because
            // reportPlayStats reads instance and does nothing once it is null.
            if (instance.currentTalk != null) {
                postPosition(instance.currentTalk.getId(), instance.position);
                reportPlayStats(instance.currentTalk.getId(), instance.position);
            }
            instance = null;
        }
        setAutoPlay(true);
    }

    private static void reportPlayStats(int talkId, long position) {
        if (instance != null && instance.reporter != null) {
            instance.reporter.updatePlayRecord(talkId, 2, position, 1);
        }
    }

    @Override
    public void onFinish(String s, String s1, boolean b, boolean b1) {
        LogManager.info(TAG, "onFail: " + s);
    }

    @Override
    public void onSuccess(String s, Object object) {
        LogManager.info(TAG, "onSuccess: " + s);
    }

    static class ReportListener implements PlaybackListener {
        private boolean wasPlaying;
        private WatchPeriodPresenter location = new WatchPeriodPresenter(null);
        private long startTime;
        private TalkEntity talk;

        private void reportPlayedTime(long visitTime) {
            if (talk != null) {
                location.reportWatchPeriod(8, talk.getId(), visitTime);
            }
        }

        private void savePlayRecord(TalkEntity talk, long timePosition, long duration) {
            // Only logged-out users get a local record, stored under the user id "default".
            if (!AccountLoginGuard.isLoggedIn()) {
                PlayRecordEntity entity = new PlayRecordEntity();
                entity.setData(talk);
                entity.setMediaType(1);
                entity.setUserId("default");
                entity.setResType(2);
                entity.setPositionMs(timePosition);
                entity.setDurationMs(duration);

                DatabaseHelper.getInstance().getPlayRecordDao().insert(entity);
            }
        }

        @Override
        public void onTalkChanged(TalkEntity talk) {
            this.talk = talk;
            startTime = SystemClock.elapsedRealtime();
            wasPlaying = false;

            if (talk != null) {
                if (autoPlay) {
                    // A talk change is reported with position -1 while autoPlay is set.
                    reportPlayStats(talk.getId(), -1L);
                    autoPlay = true;
                }
                if (instance != null) {
                    instance.currentTalk = talk;
                    // The timestamps go back to 0, so the next progress callback is compared
                    // against 0 and reports and saves almost at once.
                    instance.position = 0;
                    instance.lastReportTime = 0;
                    instance.lastSaveTime = 0;
                }
            }
        }

        @Override
        public void onProgressChanged(TalkEntity talk, long timePosition, long duration, long bufferPosition) {
            if (talk == null) return;

            if (instance != null) {
                instance.position = timePosition;
                instance.currentTalk = talk;

                long now = SystemClock.elapsedRealtime();
                // The server record is sent at most every 40 s, and the position and local record
                // are saved at most every 1 s: progress at 1500 ms after a save is saved again, at
                // 900 ms it is not.
                if (now - instance.lastReportTime > 40000L) {
                    reportPlayStats(talk.getId(), timePosition);
                    instance.lastReportTime = now;
                }

                if (now - instance.lastSaveTime > 1000L) {
                    sendPosition(talk.getId(), timePosition);
                    instance.lastSaveTime = now;
                    savePlayRecord(talk, timePosition, duration);
                }
            }
        }

        @Override
        public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
            // Listening periods are measured between state changes: playing from 10000 and paused
            // at 70000 reports 60000.
            if (!wasPlaying && AudioPlayService.isPlaying()) {
                startTime = SystemClock.elapsedRealtime();

            } else if (wasPlaying && !AudioPlayService.isPlaying()) {
                reportPlayedTime(SystemClock.elapsedRealtime() - startTime);
                startTime = SystemClock.elapsedRealtime();
            }
            // Taken from the service rather than from the callback arguments, so both comparisons
            // use the same source.
            wasPlaying = AudioPlayService.isPlaying();
        }

        @Override
        public void onSeekProcessed() {
            // After a seek the new position is reported, recorded and saved at once, without the
            // progress throttles.
            if (instance != null && instance.currentTalk != null) {
                reportPlayStats(instance.currentTalk.getId(), AudioPlayService.getCurrentPosition());
                sendPosition(instance.currentTalk.getId(), AudioPlayService.getCurrentPosition());
                savePlayRecord(instance.currentTalk, AudioPlayService.getCurrentPosition(), AudioPlayService.getDuration());
            }

        }
    }
}

/*
 * Measures how long a talk keeps playing while its audio or video page isn't on top: startRecord
 * stamps a synced start time and reports an open event, and stopRecord reports a close event with
 * the elapsed whole seconds and resets. A talk id of 0, as set by setTalk(null), blocks both, and
 * the recording flag keeps repeated starts or stops from reporting twice.
 */
package com.huawei.cloudtwopizza.storm.digixtalk.play.audio;

import com.huawei.cloudtwopizza.storm.digixtalk.play.view.AudioPlayActivity;
import com.huawei.cloudtwopizza.storm.digixtalk.play.view.VideoPlayActivity;
import com.huawei.cloudtwopizza.storm.digixtalk.talk.entity.TalkEntity;

import unnamed.AppLifecycleTracker;
import unnamed.AppStateManager;
import unnamed.EventTracker;
import unnamed.TimeSyncUtils;

public class PlayTimeRecorder {

    private static PlayTimeRecorder instance = new PlayTimeRecorder();

    private PlayTimeRecorder() {
    }

    public static PlayTimeRecorder getInstance() {
        return instance;
    }

    private long startTime = 0;
    private boolean recording = false;
    private int talkId;
    private String talkTitle;

    void setTalk(TalkEntity talk) {
        if (talk == null) {
            talkId = 0;
            talkTitle = "";
        } else {
            talkId = talk.getId();
            talkTitle = talk.getTitle();
        }
    }

    public void startRecord() {
        if (!recording && talkId != 0 && !isAudioPageShown()) {
            startTime = TimeSyncUtils.getInstance().getSyncedTime();
            recording = true;
            EventTracker.reportFloatWindowOpen(talkId, talkTitle);
        }
    }

    /**
     * True only when the app is in the foreground and its top activity is one of the two playback
     * pages.
     */
    boolean isAudioPageShown() {
        return AppStateManager.getInstance().isForeground() && ((AppLifecycleTracker
                .getInstance().getTopActivity() instanceof AudioPlayActivity)
                || AppLifecycleTracker.getInstance().getTopActivity() instanceof VideoPlayActivity);
    }

    public void stopRecord() {
        if (recording && talkId != 0) {
            // The cast applies to the millisecond difference before the division, which truncates,
            // e.g. 95,400 ms gives 95 seconds.
            int duration = (int) (TimeSyncUtils.getInstance().getSyncedTime() - startTime) / 1000;
            EventTracker.reportFloatWindowClose(talkId, talkTitle, duration);
            startTime = 0;
            recording = false;
        }
    }
}

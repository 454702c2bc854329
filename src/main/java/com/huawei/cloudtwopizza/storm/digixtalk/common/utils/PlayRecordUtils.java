/*
 * Tracks play time for one speech in a single LocalPlayRecordEntity that is loaded from and saved
 * back to UserSpeechStore. Time is kept as a video segment and an audio segment, each with start,
 * end and accumulated time. Start/end pairs for video and audio update that record and report
 * start, end, first-play and first-completion events through EventTracker. A segment is open while
 * its start time exceeds its end time, and resetPlayTimes zeroes either set of fields. Times come
 * from TimeSyncUtils' synced clock in milliseconds, so 1200000 is 20 minutes and 1800000 is 30
 * minutes.
 */
package com.huawei.cloudtwopizza.storm.digixtalk.common.utils;

import com.huawei.cloudtwopizza.storm.digixtalk.common.entity.MediaEntity;
import com.huawei.cloudtwopizza.storm.digixtalk.play.entity.LocalPlayRecordEntity;

import unnamed.EventTracker;
import unnamed.TimeSyncUtils;
import unnamed.UserSpeechStore;

public class PlayRecordUtils {

    /**
     * Begins a video segment for media. The same id resumes with the accumulated video time kept,
     * while a different id first closes out the previous speech's open video segment and then
     * clears all times.
     */
    public static void startVideoPlayRecord(MediaEntity media, String from) {
        if (media == null) return;

        LocalPlayRecordEntity currentRecord = UserSpeechStore.getSpeechPlayRecord();
        long currentTime = TimeSyncUtils.getInstance().getSyncedTime();

        // A missing record ends the call with nothing saved or reported.
        if (currentRecord == null) return;

        // Same speech: video start and end are zeroed but the accumulated video time is restored.
        // The audio fields are left as they were.
        if (currentRecord.getId() == media.getId()) {
            //continue last play
            long playTime = currentRecord.getVideoPlayTime();
            resetPlayTimes(currentRecord, true, false);
            currentRecord.setVideoPlayTime(playTime);
        } else {
            // A negative diff means the previous video segment is still open. It is only counted
            // if it ran under 30 minutes. For example, start 1,000,000 and now 1,600,000 give
            // videoTime 600,000. With 700,000 already accumulated, the total is 1,300,000, which
            // reports first completion at 1300 s and the end at 600 s.
            long diff = currentRecord.getVideoEndTime() - currentRecord.getVideoStartTime();
            long videoTime = currentTime - currentRecord.getVideoStartTime();
            if (diff < 0 && videoTime > 0 && videoTime < 1800000L) {
                long playTime = videoTime + currentRecord.getVideoPlayTime() + currentRecord.getAudioPlayTime();
                if (!currentRecord.isFirstPlayComplete() && playTime >= 1200000L) {
                    currentRecord.setFirstPlayComplete(true);
                    // Play speech enough for the first time.
                    EventTracker.reportSpeechFirstPlayComplete(currentRecord, (int) (playTime / 1000));
                }
                // Close speech.
                EventTracker.reportSpeechPlayEnd(currentRecord, (int) (videoTime / 1000));
            }
            // Play new speech.
            resetPlayTimes(currentRecord, true, true);
        }


        // The record is now bound to the new media. The start time set here opens the segment,
        // because the end time is 0 or the old end.
        currentRecord.setId(media.getId());
        currentRecord.setTitle(media.getTitle());
        currentRecord.setVideoStartTime(currentTime);
        // The first-play flag is set once per stored record, so the first-play event fires only
        // once.
        if (!currentRecord.isFirstPlay()) {
            currentRecord.setFirstPlay(true);
            // Play speech for the first time.
            EventTracker.reportSpeechFirstPlay();
        }
        // Saved before the start event is reported, so the event sees the persisted state.
        UserSpeechStore.saveSpeechPlayRecord(currentRecord);
        // Open speech.
        EventTracker.reportSpeechPlayStart(currentRecord, from);
    }

    /**
     * Closes the open video segment of the same speech. A different id is treated as leaving audio
     * mode: every time is cleared and the id and title are reset before saving.
     */
    public static void endVideoPlayRecord(MediaEntity media) {
        if (media == null) return;

        LocalPlayRecordEntity currentRecord = UserSpeechStore.getSpeechPlayRecord();

        if (currentRecord == null) return;

        if (currentRecord.getId() == media.getId()) {
            // Start after end means the segment is open. Otherwise the video already ended and the
            // call returns without saving or reporting.
            if (currentRecord.getVideoStartTime() > currentRecord.getVideoEndTime()) {
                long currentTime = TimeSyncUtils.getInstance().getSyncedTime();
                long playTime = currentTime - currentRecord.getVideoStartTime();
                // Completion counts this segment plus earlier video and audio time. For example,
                // 400,000 + 500,000 + 300,000 = 1,200,000 reaches the 20-minute threshold exactly.
                long allPlayTime = playTime + currentRecord.getVideoPlayTime() + currentRecord.getAudioPlayTime();
                if (!currentRecord.isFirstPlayComplete() && allPlayTime >= 1200000L) {
                    currentRecord.setFirstPlayComplete(true);
                    // Play speech enough for the first time.
                    EventTracker.reportSpeechFirstPlayComplete(currentRecord, (int) (allPlayTime / 1000));
                }

                // end current video play, if video end time less than video start time.
                currentRecord.setVideoEndTime(currentTime);
                // Setting the end time closes the segment, so a repeated end call takes the early
                // return above.
                currentRecord.setVideoPlayTime(currentRecord.getVideoPlayTime() + playTime);
            } else {
                // Video play has already ended.
                return;
            }
        } else {
            // Current in audio play mode.
            resetPlayTimes(currentRecord, true, true);
            // Id 0 and an empty title detach the record from any speech, so later calls with a
            // real media id take the different-id branches.
            currentRecord.setId(0);
            currentRecord.setTitle("");
        }

        // The end event reports accumulated video seconds. After the audio-mode reset this is 0.
        UserSpeechStore.saveSpeechPlayRecord(currentRecord);
        // Close speech.
        EventTracker.reportSpeechPlayEnd(currentRecord, (int) (currentRecord.getVideoPlayTime() / 1000));
    }

    /**
     * Opens an audio segment only for the speech already in the record and only when no audio
     * segment is open. Any other media is ignored.
     */
    public static void startAudioPlayRecord(MediaEntity media) {
        if (media == null) return;

        LocalPlayRecordEntity currentRecord = UserSpeechStore.getSpeechPlayRecord();

        if (currentRecord == null) return;

        if (currentRecord.getId() == media.getId()) {
            // Keeps the accumulated audio time, zeroes start and end, then stamps a new start.
            // This makes start greater than end, which marks the segment as open.
            if (currentRecord.getAudioStartTime() <= currentRecord.getAudioEndTime()) {
                // Last audio segment has ended, start a new one.

                long audioTime = currentRecord.getAudioPlayTime();
                resetPlayTimes(currentRecord, false, true);
                currentRecord.setAudioPlayTime(audioTime);
                currentRecord.setAudioStartTime(TimeSyncUtils.getInstance().getSyncedTime());
                UserSpeechStore.saveSpeechPlayRecord(currentRecord);
            }
        }
    }

    /**
     * Closes the open audio segment of the current speech, adds its length to the audio total and
     * may report first completion. Nothing is reported as an end event here.
     */
    public static void endAudioPlayRecord(MediaEntity media) {
        if (media == null) return;

        LocalPlayRecordEntity currentRecord = UserSpeechStore.getSpeechPlayRecord();

        if (currentRecord == null) return;

        if (currentRecord.getId() == media.getId()) {
            if (currentRecord.getAudioStartTime() <= currentRecord.getAudioEndTime()) {
                // No audio segment in progress.
                return;
            }else{
                long currentTime = TimeSyncUtils.getInstance().getSyncedTime();
                // The segment length is measured from the audio start. The completion check adds
                // the video and audio totals, as the video path does.
                long playTime = currentTime - currentRecord.getAudioStartTime();
                long allPlayTime = playTime + currentRecord.getVideoPlayTime() + currentRecord.getAudioPlayTime();
                if (!currentRecord.isFirstPlayComplete() && allPlayTime >= 1200000L) {
                    currentRecord.setFirstPlayComplete(true);
                    // Play speech enough for the first time.
                    EventTracker.reportSpeechFirstPlayComplete(currentRecord, (int) (allPlayTime / 1000));
                }

                // end current audio play.
                currentRecord.setAudioEndTime(currentTime);
                // Setting the end time closes the segment, and its length joins the audio total
                // that later checks read.
                currentRecord.setAudioPlayTime(currentRecord.getAudioPlayTime() + playTime);
                UserSpeechStore.saveSpeechPlayRecord(currentRecord);
            }

        }
    }

    /**
     * Pads only one-character values. For example, 7 becomes "07", 12 stays "12", and -5 stays
     * "-5" because it is two characters long.
     */
    public static String padZero(int time) {
        String value = String.valueOf(time);
        return value.length() == 1 ? "0" + value : value;
    }

    /**
     * Zeroes start, end and accumulated time for video, audio or both. Callers that keep a total
     * read it before the call and write it back afterwards.
     */
    private static void resetPlayTimes(LocalPlayRecordEntity record, boolean isResetVideo, boolean isResetAudio) {
        if (isResetVideo) {
            record.setVideoStartTime(0);
            record.setVideoEndTime(0);
            record.setVideoPlayTime(0);
        }
        if (isResetAudio) {
            record.setAudioStartTime(0);
            record.setAudioEndTime(0);
            record.setAudioPlayTime(0);
        }
    }
}

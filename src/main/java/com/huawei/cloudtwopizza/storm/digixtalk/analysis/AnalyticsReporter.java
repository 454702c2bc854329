package com.huawei.cloudtwopizza.storm.digixtalk.analysis;

import com.huawei.cloudtwopizza.storm.digixtalk.common.entity.MediaEntity;
import com.huawei.cloudtwopizza.storm.digixtalk.exercise.entity.ExerciseEntity;
import com.huawei.cloudtwopizza.storm.digixtalk.explore.entity.SpeecherEntity;
import com.huawei.cloudtwopizza.storm.digixtalk.play.entity.ShortVideoEntity;

import unnamed.EventTracker;

/**
 * Report calls of the screens, each passed to the event of the app's tracker that records it.
 */
public final class AnalyticsReporter {
    private AnalyticsReporter() {
    }

    /**
     * @param choice 0 cancelled, 1 back to home, 2 exit
     */
    public static void reportBackTip(int choice) {
        EventTracker.reportBackTip(choice);
    }

    public static void reportFeedback(String content) {
        EventTracker.reportFeedbackContent(content);
    }

    public static void reportVideoPlay(int id, String title, int sourceType) {
        EventTracker.reportLongVideoClick(id, title, sourceType);
    }

    public static void reportContentPlay(int id, String title, int sourceType) {
        EventTracker.reportIdeaVideoClick(id, title, sourceType);
    }

    /**
     * The quiz result is shown for sharing.
     */
    public static void reportShareView() {
        EventTracker.reportFaqResultDisplay();
    }

    /**
     * The quiz result was shared; the channel is not known here.
     */
    public static void reportShare(int shareId) {
        EventTracker.reportShareFaq(null, String.valueOf(shareId));
    }

    public static void reportAlbumListShown() {
        EventTracker.reportAlbumListDisplay();
    }

    public static void reportLogoClick(int homeIndex) {
        EventTracker.reportDigixTalkHomeClick(homeIndex);
    }

    /**
     * @param seconds time spent on the short video page
     */
    public static void reportPageStayTime(int seconds) {
        EventTracker.reportShortVideoPlayQuit(seconds);
    }

    public static void reportClipPlay(ShortVideoEntity entity) {
        EventTracker.reportShortVideoPlay(entity);
    }

    public static void reportUpvote(boolean upvote, MediaEntity entity) {
        EventTracker.reportSpeechApprove(upvote, entity);
    }

    public static void reportFavorite(boolean favorite, MediaEntity entity) {
        EventTracker.reportSpeechCollect(favorite, entity);
    }

    public static void reportFullVideoOpen(ShortVideoEntity entity) {
        EventTracker.reportWholeSpeechClick(entity);
    }

    public static void reportSpeecherClick(SpeecherEntity entity) {
        EventTracker.reportSpeecherClick(entity);
    }

    /**
     * A list is loaded again in the same order (a refresh).
     *
     * @param pageIndex the list that was refreshed
     */
    public static void reportEvent(int pageIndex) {
        EventTracker.reportLoadMore(pageIndex);
    }

    public static void reportVideoDuration(String type, long duration) {
        EventTracker.reportFilmingList(type, duration);
    }

    public static void reportBannerClick(ExerciseEntity entity) {
        EventTracker.reportMarketingClick(entity);
    }
}

/*
 * Turns user actions across the app into named analytics events and sends them through the
 * AnalyticsGate singleton. Each report method picks a TrackingEvent and usually builds a HashMap
 * of parameters from AnalyticsParams helpers. It then adds keyed values, passes the same values
 * positionally to putExtraValues, and hands the map to the private reportEvent overloads, which
 * end in AnalyticsGate.track. The class keeps no fields of its own; any shared state sits behind
 * AnalyticsGate.getInstance(). A few methods configure the gate instead: upload state, a disabled
 * flag and whether a page class is tracked.
 */
package unnamed;

import com.huawei.cloudtwopizza.storm.digixtalk.common.entity.BannerEntity;
import com.huawei.cloudtwopizza.storm.digixtalk.common.entity.MediaEntity;
import com.huawei.cloudtwopizza.storm.digixtalk.common.entity.SpecialFeatureEntity;
import com.huawei.cloudtwopizza.storm.digixtalk.config.entity.FloatBoxEntity;
import com.huawei.cloudtwopizza.storm.digixtalk.config.entity.SplashEntity;
import com.huawei.cloudtwopizza.storm.digixtalk.exercise.entity.DigixShowEntity;
import com.huawei.cloudtwopizza.storm.digixtalk.exercise.entity.ExerciseEntity;
import com.huawei.cloudtwopizza.storm.digixtalk.explore.entity.LiveBannerEntity;
import com.huawei.cloudtwopizza.storm.digixtalk.explore.entity.SpeecherEntity;
import com.huawei.cloudtwopizza.storm.digixtalk.my.entity.MessageEntity;
import com.huawei.cloudtwopizza.storm.digixtalk.play.entity.LocalPlayRecordEntity;
import com.huawei.cloudtwopizza.storm.digixtalk.play.entity.RecommendEntity;
import com.huawei.cloudtwopizza.storm.digixtalk.play.entity.ShortVideoEntity;
import com.huawei.cloudtwopizza.storm.digixtalk.play.live.entity.LiveVideoDetail;
import com.huawei.cloudtwopizza.storm.digixtalk.talk.entity.HomeCardEntity;
import com.huawei.cloudtwopizza.storm.digixtalk.talk.entity.InfoFlowEntity;
import com.huawei.cloudtwopizza.storm.digixtalk.talk.entity.TalkEntity;

import java.util.HashMap;

/**
 * All members are static, so the tracker is used without an instance; every path ends in the
 * single-map reportEvent overload at the bottom.
 */
public class EventTracker {
	/**
	 * Passes the caller's flag straight through to AnalyticsGate.setDisabled without changing it.
	 */
	public static void setTrackingEnabled(boolean enabled) {
		AnalyticsGate.getInstance().setDisabled(enabled);
	}

	/**
	 * Forwards the flag to the gate's upload switch; reportAppOpen also sets this switch, to true.
	 */
	public static void updateTrackingState(boolean enabled) {
		AnalyticsGate.getInstance().setUploadEnabled(enabled);
	}

	/**
	 * Reports the open event first and only then turns upload on, so the open event reaches the
	 * gate before the upload switch changes.
	 */
	public static void reportAppOpen() {
		reportEvent(TrackingEvent.HA_APP_OPEN);

		AnalyticsGate.getInstance().setUploadEnabled(true);
	}

	/**
	 * Both the base map and the extra values take the id, title and type in the same order; the
	 * play-out variant below adds the play record on top of this shape.
	 */
	public static void reportIdeaVideoPlayIn(int videoType, int speechId, String title) {
		HashMap<String, Object> params = AnalyticsParams.ideaSpeechParams(speechId, title, videoType);
		AnalyticsParams.putExtraValues(params, speechId, title, videoType);
		reportEvent(TrackingEvent.TK_IN_IDEA_VIDEO_PLAY, params);
	}

	/**
	 * Same map as reportIdeaVideoPlayIn plus the play record, which goes both into its own key and
	 * as the fourth extra value.
	 */
	public static void reportIdeaVideoPlayOut(int videoType, int speechId, String title, long playRecord) {
		HashMap<String, Object> params = AnalyticsParams.ideaSpeechParams(speechId, title, videoType);
		params.put("TK_PARAM_IDEA_SPEECH_PLAY_RECORD", playRecord);
		AnalyticsParams.putExtraValues(params, speechId, title, videoType, playRecord);

		reportEvent(TrackingEvent.TK_OUT_IDEA_VIDEO_PLAY, params);
	}

	/**
	 * Uses the five-argument reportEvent shortcut, which builds an id/title map from two key/value
	 * pairs; entity must be non-null because it is read with no check.
	 */
	public static void reportNextIdeaVideoClick(MediaEntity entity) {
		reportEvent(TrackingEvent.TK_NEXT_IDEA_VIDEO_CLICK, "TK_PARAM_IDEA_SPEECH_ID",
			entity.getId(), "TK_PARAM_IDEA_SPEECH_TITLE", entity.getTitle());
	}

	/**
	 * Reuses ideaSpeechParams with the click position in the id slot and the string id in the
	 * title slot, so the click event has the same map shape as the play events.
	 */
	public static void reportIdeaVideoClick(int position, String id, int type_video) {
		HashMap<String, Object> param = AnalyticsParams.ideaSpeechParams(position, id, type_video);
		AnalyticsParams.putExtraValues(param, position, id, type_video);
		reportEvent(TrackingEvent.TK_CLICK_IDEA_VIDEO, param);
	}

	/**
	 * The flag only selects between the collect and cancel events; the parameters are the same in
	 * both cases, and entity must be non-null.
	 */
	public static void reportIdeaSpeechCollect(boolean isCollect, MediaEntity entity) {
		TrackingEvent event;
		if (isCollect) {
			event = TrackingEvent.TK_IDEA_SPEECH_COLLECT;
		} else {
			event = TrackingEvent.TK_IDEA_SPEECH_COLLECT_CANCEL;
		}
		reportEvent(event, "TK_PARAM_IDEA_SPEECH_ID", entity.getId(), "TK_PARAM_IDEA_SPEECH_TITLE", entity.getTitle());
	}

	/**
	 * A null entity is dropped silently, with no event reported. The media type chooses the share
	 * event: for example type 22 falls through with type 2 to the version-play share, type 4 goes
	 * to the idea-video share, and any other value, such as 0, goes to the general speech share.
	 */
	public static void reportMediaShare(MediaEntity mediaEntity, String type) {
		if (mediaEntity == null) {
			return;
		}

		TrackingEvent socialPlatform;
		switch (mediaEntity.getMediaType()) {
			case 2:
			case 22:
				socialPlatform = TrackingEvent.TK_SHARE_HW_VERSION_PLAY;
				break;
			case 4:
				socialPlatform = TrackingEvent.TK_SHARE_IDEA_VIDEO_PLAY;
				break;
			default:
				socialPlatform = TrackingEvent.TK_SHARE_SPEECH;
				break;
		}
		// The share channel is stored under TK_SHARE_TYPE and also appended as the third extra
		// value after id and title.
		HashMap<String, Object> params = AnalyticsParams.speechParams(mediaEntity.getId(), mediaEntity.getTitle());
		params.put("TK_SHARE_TYPE", type);

		AnalyticsParams.putExtraValues(params, mediaEntity.getId(), mediaEntity.getTitle(), type);
		reportEvent(socialPlatform, params);
	}

	/**
	 * Returns without reporting when entity is null. The list position from the caller is passed
	 * as the last extra value, after the entity's own position.
	 */
	public static void reportBannerClick(int position, BannerEntity entity) {
		if (entity == null) {
			return;
		}
		HashMap<String, Object> param = AnalyticsParams.bannerParams(entity);
		AnalyticsParams.putExtraValues(param, entity.getId(), entity.getTitle(), entity.getActionType(), entity.getPosition(), position);
		reportEvent(TrackingEvent.TK_BANNER_CLICK, param);
	}

	/**
	 * Enter and exit send the same id/name pair and differ only in the event; liveVideoDetail is
	 * read with no null check.
	 */
	public static void reportEnterLivePlayer(LiveVideoDetail liveVideoDetail) {
		reportEvent(TrackingEvent.TK_ENTER_LIVEPLAYER, "TK_PARAM_LIVEPLAYER_ID",
			liveVideoDetail.getId(), "TK_PARAM_LIVEPLAYER_NAME", liveVideoDetail.getTitle());
	}

	public static void reportExitLivePlayer(LiveVideoDetail liveVideoDetail) {
		reportEvent(TrackingEvent.TK_EXIT_LIVEPLAYER, "TK_PARAM_LIVEPLAYER_ID",
			liveVideoDetail.getId(), "TK_PARAM_LIVEPLAYER_NAME", liveVideoDetail.getTitle());
	}

	/**
	 * Starts from the live-player map and adds the share channel; liveVideoDetail must be
	 * non-null.
	 */
	public static void reportLiveVideoShare(LiveVideoDetail liveVideoDetail, String type) {
		HashMap<String, Object> param = AnalyticsParams.livePlayerParams(liveVideoDetail.getId(), liveVideoDetail.getTitle());
		param.put("TK_SHARE_TYPE", type);
		AnalyticsParams.putExtraValues(param, liveVideoDetail.getId(), liveVideoDetail.getTitle(), type);
		reportEvent(TrackingEvent.TK_SHARE_LIVE_VIDEO, param);
	}

	/**
	 * The content id and title build the base map; the play-out variant below adds the play record
	 * under its own key.
	 */
	public static void reportHwVersionPlayIn(int contentID, String title) {
		HashMap<String, Object> param = AnalyticsParams.hwSpeechParams(contentID, title);
		AnalyticsParams.putExtraValues(param, contentID, title);
		reportEvent(TrackingEvent.TK_IN_HW_VERSION_PLAY, param);
	}

	/**
	 * The play record is written both under TK_PARAM_HW_SPEECH_PLAY_RECORD and as the third extra
	 * value.
	 */
	public static void reportHwVersionPlayOut(int contentID, String title, long playRecord) {
		HashMap<String, Object> param = AnalyticsParams.hwSpeechParams(contentID, title);
		param.put("TK_PARAM_HW_SPEECH_PLAY_RECORD", playRecord);
		AnalyticsParams.putExtraValues(param, contentID, title, playRecord);
		reportEvent(TrackingEvent.TK_OUT_HW_VERSION_PLAY, param);
	}

	/**
	 * Sends the search word as the single keyed parameter and as the only extra value.
	 */
	public static void reportSearch(String searchKey) {
		HashMap<String, Object> param = AnalyticsParams.singleParam("TK_PARAM_SEARCH_WORD", searchKey);
		AnalyticsParams.putExtraValues(param, searchKey);
		reportEvent(TrackingEvent.TK_SEARCH, param);
	}

	public static void reportReturnTop() {
		reportEvent(TrackingEvent.TK_RETURN_TOP);
	}

	/**
	 * A null entity is dropped before any map is built. The map starts empty from newParams and is
	 * filled key by key, unlike most methods, which start from a helper map.
	 */
	public static void reportSplashClick(SplashEntity entity) {
		if (entity == null) {
			return;
		}
		HashMap<String, Object> param = AnalyticsParams.newParams();
		param.put("TK_PARAM_SPLASH_ID", entity.getId());
		param.put("TK_PARAM_SPLASH_TITLE", entity.getTitle());
		AnalyticsParams.putExtraValues(param, entity.getId(), entity.getTitle());
		reportEvent(TrackingEvent.TK_SPLASH_CLICK, param);
	}

	/**
	 * The position fills the speech-id slot of speechParams, and contentID is stored separately as
	 * the source type; the extras keep the order position, title, contentID.
	 */
	public static void reportVideoPlayIn(int contentID, int position, String title) {
		HashMap<String, Object> param = AnalyticsParams.speechParams(position, title);
		param.put("TK_PARAM_SPEECH_SOURCE_TYPE", contentID);
		AnalyticsParams.putExtraValues(param, position, title, contentID);
		reportEvent(TrackingEvent.TK_IN_VIDEO_PLAY, param);
	}

	/**
	 * Extends the play-in map with the play record, appended as the fourth extra value.
	 */
	public static void reportVideoPlayOut(int contentID, int position, String title, long playRecord) {
		HashMap<String, Object> param = AnalyticsParams.speechParams(position, title);
		param.put("TK_PARAM_SPEECH_SOURCE_TYPE", contentID);
		param.put("TK_PARAM_SPEECH_PLAY_RECORD", playRecord);
		AnalyticsParams.putExtraValues(param, position, title, contentID, playRecord);
		reportEvent(TrackingEvent.TK_OUT_VIDEO_PLAY, param);
	}

	/**
	 * Reports only the speech id and theme; the close event adds how long the window played.
	 */
	public static void reportFloatWindowOpen(int speechid, String theme) {
		HashMap<String, Object> param = AnalyticsParams.speechParams(speechid, theme);
		AnalyticsParams.putExtraValues(param, speechid, theme);
		reportEvent(TrackingEvent.TK_OPEN_FLOAT_WINDOW, param);
	}

	/**
	 * playTime is stored as given under TK_PARAM_DURING, with no unit conversion, unlike
	 * reportDraftLeave.
	 */
	public static void reportFloatWindowClose(int speechid, String theme, int playTime) {
		HashMap<String, Object> param = AnalyticsParams.speechParams(speechid, theme);
		param.put("TK_PARAM_DURING", playTime);
		AnalyticsParams.putExtraValues(param, speechid, theme, playTime);
		reportEvent(TrackingEvent.TK_CLOSE_FLOAT_WINDOW, param);
	}

	/**
	 * Returns on a null entity; otherwise reports id and title through the five-argument shortcut.
	 */
	public static void reportTidbitsClick(DigixShowEntity entity) {
		if (entity == null) {
			return;
		}
		reportEvent(TrackingEvent.TK_CLICK_TIDBITS, "TK_PARAM_TIDBITS_ID",
			entity.getId(), "TK_PARAM_TIDBITS_TITLE", entity.getTitle());
	}

	/**
	 * Reports only when the entity is present, so a null exercise produces no event.
	 */
	public static void reportMarketingClick(ExerciseEntity exerciseEntity) {
		if (exerciseEntity != null) {
			reportEvent(TrackingEvent.TK_CLICK_MARKETING, "TK_PARAM_MARKETING_ID",
				exerciseEntity.getId(), "TK_PARAM_MARKETING_TITLE", exerciseEntity.getTitle());
		}
	}

	/**
	 * Takes the id and title directly, so no entity or null check is involved.
	 */
	public static void reportRecommendVideo(int id, String title) {
		reportEvent(TrackingEvent.TK_RECOMMEND_VIDEO, "TK_HOME_RECOMMEND_VIDEO_ID", id, "TK_HOME_RECOMMEND_VIDEO_TITLE", title);
	}

	/**
	 * Builds the map by hand: the list type and the position value under their own keys, then the
	 * same two values as extras in that order.
	 */
	public static void reportFilmingList(String type, long position) {
		HashMap<String, Object> param = AnalyticsParams.newParams();
		param.put("TK_PARAM_FILMING_LIST_TYPE", type);
		param.put("TK_PARAM_FILMING_LIST_TIME", position);
		AnalyticsParams.putExtraValues(param, type, position);
		reportEvent(TrackingEvent.TK_FILMING_LIST, param);
	}

	/**
	 * Same shape as reportFilmingList, with scene-list keys and event.
	 */
	public static void reportSceneList(String type, long position) {
		HashMap<String, Object> param = AnalyticsParams.newParams();
		param.put("TK_PARAM_SCENE_LIST_TYPE", type);
		param.put("TK_PARAM_SCENE_LIST_TIME", position);
		AnalyticsParams.putExtraValues(param, type, position);
		reportEvent(TrackingEvent.TK_SCENE_LIST, param);
	}

	/**
	 * infoFlowEntity is dereferenced with no check, so callers must pass non-null.
	 */
	public static void reportInfoFlowClick(InfoFlowEntity infoFlowEntity) {
		reportEvent(TrackingEvent.TK_CLICK_INFO_FLOW, "TK_PARAM_INFO_FLOW_ID",
			infoFlowEntity.getId(), "TK_PARAM_INFO_FLOW_TITLE", infoFlowEntity.getTitle());
	}

	/**
	 * A null entity yields no event; otherwise the feature map is built from the whole entity and
	 * the id and title are added as extras.
	 */
	public static void reportSpecialFeatureClick(SpecialFeatureEntity entity) {
		if (entity != null) {
			HashMap<String, Object> param = AnalyticsParams.specialFeatureParams(entity);
			AnalyticsParams.putExtraValues(param, entity.getId(), entity.getTitle());
			reportEvent(TrackingEvent.TK_SPECIAL_FEATURE_CLICK, param);
		}
	}

	/**
	 * Derives time spent on the draft from the synced clock rather than from the caller. For
	 * example, enterTime 10,000 and a synced time of 75,500 give 65,500 ms, which becomes 65
	 * seconds.
	 */
	public static void reportDraftLeave(int speechID, String speechName, long enterTime) {
		int playTime = (int) (TimeSyncUtils.getInstance().getSyncedTime() - enterTime);
		// Clamps a negative difference, such as a synced time earlier than enterTime, to zero so
		// the reported duration is never negative.
		if (playTime < 0) {
			playTime = 0;
		}
		// Integer division truncates toward zero, so 65,999 ms is reported as 65 seconds.
		int leaveTime = playTime / 1000;
		// The start time is the enter timestamp formatted as year-month-day hours:minutes:seconds.
		String startTimeStr = DateFormatUtils.formatDate(enterTime, "yyyy-MM-dd HH:mm:ss");
		HashMap<String, Object> stringObjectHashMap = AnalyticsParams.speechParams(speechID, speechName);
		stringObjectHashMap.put("TK_PARAM_START_TIME", startTimeStr);
		stringObjectHashMap.put("TK_PARAM_DURING", leaveTime);
		// Both the raw second count and its formatted form are sent; the extras carry only the
		// formatted form, not the raw seconds.
		stringObjectHashMap.put("TK_PARAM_DURING_STR", DateFormatUtils.formatDuration(leaveTime));
		AnalyticsParams.putExtraValues(stringObjectHashMap, speechID, speechName, startTimeStr, DateFormatUtils.formatDuration(leaveTime));
		reportEvent(TrackingEvent.TK_LEAVE_SPEECH_DRAFT, stringObjectHashMap);
	}

	/**
	 * Converts the caller's duration from milliseconds to whole seconds, so 2,999 becomes 2; a
	 * null feature reports nothing.
	 */
	public static void reportSpecialFeatureDuration(SpecialFeatureEntity info, long during) {
		if (info != null) {
			HashMap<String, Object> param = AnalyticsParams.specialFeatureParams(info);
			long playTime = during / 1000;
			param.put("TK_PARAM_DURING", playTime);
			AnalyticsParams.putExtraValues(param, info.getId(), info.getTitle(), playTime);
			reportEvent(TrackingEvent.TK_FESTIVAL_PAGE_DURATION, param);
		}
	}

	/**
	 * Reports the share-button click; the actual share, with its channel, is reported by
	 * reportSpecialFeatureShare.
	 */
	public static void reportSpecialFeatureShareClick(SpecialFeatureEntity entity) {
		if (entity != null) {
			HashMap<String, Object> param = AnalyticsParams.specialFeatureParams(entity);
			AnalyticsParams.putExtraValues(param, entity.getId(), entity.getTitle());
			reportEvent(TrackingEvent.TK_SHARE_SPECIAL_FEATURE_CLICK, param);
		}
	}

	/**
	 * Adds the share channel to the feature map and as the third extra value; a null entity
	 * reports nothing.
	 */
	public static void reportSpecialFeatureShare(SpecialFeatureEntity entity, String type) {
		if (entity != null) {
			HashMap<String, Object> param = AnalyticsParams.specialFeatureParams(entity);
			param.put("TK_SHARE_TYPE", type);
			AnalyticsParams.putExtraValues(param, entity.getId(), entity.getTitle(), type);
			reportEvent(TrackingEvent.TK_SPECIAL_FEATURE_SHARE, param);
		}
	}

	/**
	 * The extras keep a fixed four-slot order: the question text, the constant "4", null, then the
	 * id.
	 */
	public static void reportShowFaq(String id, String faq) {
		HashMap<String, Object> param = AnalyticsParams.speechActivityParams(faq, id);
		AnalyticsParams.putExtraValues(param, faq, "4", null, id);
		reportEvent(TrackingEvent.TK_SHOW_FAQ, param);
	}

	/**
	 * Same map as reportShowFaq, but the question text moves to the third extra slot and null
	 * takes the first.
	 */
	public static void reportQuestionNotCorrect(String id, String faq) {
		HashMap<String, Object> param = AnalyticsParams.speechActivityParams(faq, id);
		AnalyticsParams.putExtraValues(param, null, "4", faq, id);
		reportEvent(TrackingEvent.TK_QUESTION_NOTCORRECT_CONTINUE, param);
	}

	/**
	 * Argument order differs from the two methods above, with faq first and id second; the extras
	 * use the same four-slot order as reportShowFaq.
	 */
	public static void reportShareFaq(String faq, String id) {
		HashMap<String, Object> param = AnalyticsParams.shareParams(faq, id);
		AnalyticsParams.putExtraValues(param, faq, "4", null, id);
		reportEvent(TrackingEvent.TK_SHARE_FAQ, param);
	}

	/**
	 * entity is read with no null check, so callers must pass non-null.
	 */
	public static void reportExerciseFloatClick(FloatBoxEntity entity) {
		reportEvent(TrackingEvent.TK_EXERICSE_FLOAT_CLICK, "TK_PARAM_EXERCISE_FLOAT_ID",
			entity.getId(), "TK_PARAM_EXERCISE_FLOAT_NAME", entity.getTitle());
	}

	/**
	 * Reports entry to a speech draft; the matching exit, with its duration, is reportDraftLeave.
	 */
	public static void reportSpeechDraftEnter(int speechID, String speechName) {
		HashMap<String, Object> param = AnalyticsParams.speechParams(speechID, speechName);
		AnalyticsParams.putExtraValues(param, speechID, speechName);
		reportEvent(TrackingEvent.TK_ENTER_SPEECH_DRAFT, param);
	}

	/**
	 * mediaEntity must be non-null because its id and title are read directly.
	 */
	public static void reportSpeechDetail(MediaEntity mediaEntity) {
		reportEvent(TrackingEvent.TK_SPEECH_DETAIL, "TK_PARAM_SPEECH_ID",
			mediaEntity.getId(), "TK_PARAM_SPEECH_TITLE", mediaEntity.getTitle());
	}

	/**
	 * The flag only selects approve or cancel; both send the same id/title map, and mediaEntity
	 * must be non-null.
	 */
	public static void reportSpeechApprove(boolean isApprove, MediaEntity mediaEntity) {
		TrackingEvent event;
		if (isApprove) {
			event = TrackingEvent.TK_SPEECH_APPROVE;
		} else {
			event = TrackingEvent.TK_SPEECH_APPROVE_CANCEL;
		}
		HashMap<String, Object> param = AnalyticsParams.speechParams(mediaEntity.getId(), mediaEntity.getTitle());
		AnalyticsParams.putExtraValues(param, mediaEntity.getId(), mediaEntity.getTitle());
		reportEvent(event, param);
	}

	/**
	 * Same pattern as reportSpeechApprove with the collect events.
	 */
	public static void reportSpeechCollect(boolean isCollect, MediaEntity mediaEntity) {
		TrackingEvent event;
		if (isCollect) {
			event = TrackingEvent.TK_SPEECH_COLLECT;
		} else {
			event = TrackingEvent.TK_SPEECH_COLLECT_CANCEL;
		}
		HashMap<String, Object> param = AnalyticsParams.speechParams(mediaEntity.getId(), mediaEntity.getTitle());
		AnalyticsParams.putExtraValues(param, mediaEntity.getId(), mediaEntity.getTitle());
		reportEvent(event, param);
	}

	/**
	 * The exercise id is passed twice in the extras, first and last, with the title and channel
	 * between; info must be non-null.
	 */
	public static void reportExerciseShare(ExerciseEntity info, String channel) {
		HashMap<String, Object> param = AnalyticsParams.exerciseParams(info.getId(), info.getTitle());
		param.put("TK_SHARE_TYPE", channel);
		AnalyticsParams.putExtraValues(param, info.getId(), info.getTitle(), channel, info.getId());
		reportEvent(TrackingEvent.TK_SHARE_EXERCISE, param);
	}

	/**
	 * The message id is cast to int for exerciseParams, while the extras receive the id as the
	 * getter returns it; the separate title argument is appended last.
	 */
	public static void reportExerciseDetailClick(MessageEntity entity, String title) {
		if (entity != null) {
			HashMap<String, Object> param = AnalyticsParams.exerciseParams((int) entity.getId(), entity.getTitle());
			AnalyticsParams.putExtraValues(param, entity.getId(), entity.getTitle(), title);
			reportEvent(TrackingEvent.TK_EXERCISE_DETAIL_CLICK, param);
		}
	}

	/**
	 * Reports nothing on a null entity; otherwise sends the exercise id and title.
	 */
	public static void reportExerciseShareClick(ExerciseEntity entity) {
		if (entity != null) {
			HashMap<String, Object> param = AnalyticsParams.exerciseParams(entity.getId(), entity.getTitle());
			AnalyticsParams.putExtraValues(param, entity.getId(), entity.getTitle());
			reportEvent(TrackingEvent.TK_SHARE_EXERCISE_CLICK, param);
		}
	}

	/**
	 * The pausePercent value is used as a duration: stored raw under TK_PARAM_DURING and formatted
	 * by formatDuration under TK_PARAM_DURING_STR.
	 */
	public static void reportSpeechFirstPlayComplete(LocalPlayRecordEntity localPlayRecordEntity, int pausePercent) {
		String formatDuration = DateFormatUtils.formatDuration(pausePercent);
		HashMap<String, Object> param = AnalyticsParams.speechParams(localPlayRecordEntity.getId(), localPlayRecordEntity.getTitle());
		param.put("TK_PARAM_DURING", pausePercent);
		param.put("TK_PARAM_DURING_STR", formatDuration);
		// In the extras the duration comes second, between id and title, unlike the map, where the
		// title comes from speechParams.
		AnalyticsParams.putExtraValues(param, localPlayRecordEntity.getId(), pausePercent,
			localPlayRecordEntity.getTitle(), formatDuration);
		reportEvent(TrackingEvent.TK_SPEECH_FIRST_PLAY_COMPLETE, param);
	}

	/**
	 * The speech type string is stored under its own key and appended after id and title in the
	 * extras.
	 */
	public static void reportSpeechPlayStart(LocalPlayRecordEntity localPlayRecordEntity, String speechType) {
		HashMap<String, Object> param = AnalyticsParams.speechParams(localPlayRecordEntity.getId(), localPlayRecordEntity.getTitle());
		param.put("TK_PARAM_SPEECH_TYPE", speechType);
		AnalyticsParams.putExtraValues(param, localPlayRecordEntity.getId(), localPlayRecordEntity.getTitle(), speechType);
		reportEvent(TrackingEvent.TK_SPEECH_PLAY_START, param);
	}

	/**
	 * The start time comes from the record's own video start time, not from the synced clock that
	 * reportDraftLeave uses.
	 */
	public static void reportSpeechPlayEnd(LocalPlayRecordEntity localPlayRecordEntity, int during) {
		String startTimeStr = DateFormatUtils.formatDate(localPlayRecordEntity.getVideoStartTime(), "yyyy-MM-dd HH:mm:ss");
		HashMap<String, Object> param = AnalyticsParams.speechParams(localPlayRecordEntity.getId(), localPlayRecordEntity.getTitle());
		param.put("TK_PARAM_START_TIME", startTimeStr);
		param.put("TK_PARAM_DURING", during);
		param.put("TK_PARAM_DURING_STR", DateFormatUtils.formatDuration(during));
		// formatDuration is called twice with the same value, once for the map and once for the
		// extras; both calls use the same input.
		AnalyticsParams.putExtraValues(param, localPlayRecordEntity.getId(), during,
			localPlayRecordEntity.getTitle(), startTimeStr, DateFormatUtils.formatDuration(during));
		reportEvent(TrackingEvent.TK_SPEECH_PLAY_END, param);
	}

	/**
	 * This and the other short-video reports read shortVideoEntity with no null check.
	 */
	public static void reportWholeSpeechClick(ShortVideoEntity shortVideoEntity) {
		reportEvent(TrackingEvent.TK_SHORT_CLICK_WHOLE_SPEECH, "TK_PARAM_SHORT_VIDEO_ID",
			shortVideoEntity.getId(), "TK_PARAM_SHORT_VIDEO_NAME", shortVideoEntity.getTitle());
	}

	public static void reportShortVideoFullScreenClick(ShortVideoEntity shortVideoEntity) {
		reportEvent(TrackingEvent.TK_SHORT_VIDEO_FULL_SCREEN_CLICK, "TK_PARAM_SHORT_VIDEO_ID",
			shortVideoEntity.getId(), "TK_PARAM_SHORT_VIDEO_NAME", shortVideoEntity.getTitle());
	}

	public static void reportShortVideoPlay(ShortVideoEntity shortVideoEntity) {
		reportEvent(TrackingEvent.TK_SHORT_VIDEO_PLAY, "TK_PARAM_SHORT_VIDEO_ID",
			shortVideoEntity.getId(), "TK_PARAM_SHORT_VIDEO_NAME", shortVideoEntity.getTitle());
	}

	/**
	 * The quit position goes into the map as an int but into the extras as its decimal string, for
	 * example 42 becomes "42".
	 */
	public static void reportShortVideoPlayQuit(int quitPosition) {
		HashMap<String, Object> param = AnalyticsParams.singleParam("TK_PARAM_DURING", quitPosition);
		AnalyticsParams.putExtraValues(param, Integer.toString(quitPosition));
		reportEvent(TrackingEvent.TK_SHORT_VIDEO_PLAY_QUIT, param);
	}

	public static void reportShortVideoSlipLeft(ShortVideoEntity shortVideoEntity) {
		reportEvent(TrackingEvent.TK_SHORT_VIDEO_SLIP_LEFT, "TK_PARAM_SHORT_VIDEO_ID",
			shortVideoEntity.getId(), "TK_PARAM_SHORT_VIDEO_NAME", shortVideoEntity.getTitle());
	}

	/**
	 * Builds the id/name map directly from two key/value pairs, then adds the share channel; no
	 * entity is involved.
	 */
	public static void reportShortVideoShare(int id, String title, String channel) {
		HashMap<String, Object> param = AnalyticsParams.keyValueParams("TK_PARAM_SHORT_VIDEO_ID", id, "TK_PARAM_SHORT_VIDEO_NAME", title);
		param.put("TK_SHARE_TYPE", channel);
		AnalyticsParams.putExtraValues(param, id, title, channel);
		reportEvent(TrackingEvent.TK_SHARE_SHORT_VIDEO_PLAY, param);
	}

	/**
	 * The navigation type is stored as the recommend type, and in the extras it sits between id
	 * and title.
	 */
	public static void reportSpeecherRecommend(RecommendEntity recommendEntity) {
		HashMap<String, Object> param = AnalyticsParams.speechParams(recommendEntity.getId(), recommendEntity.getTitle());
		param.put("TK_PARAM_RECOMMEND_TYPE", recommendEntity.getNaviType());
		AnalyticsParams.putExtraValues(param, recommendEntity.getId(), recommendEntity.getNaviType(), recommendEntity.getTitle());
		reportEvent(TrackingEvent.TK_SPEECHER_RECOMMEND_FOR_YOU, param);
	}

	/**
	 * Uses the speecher's name rather than a title as the second value; entity must be non-null.
	 */
	public static void reportSpeecherClick(SpeecherEntity entity) {
		reportEvent(TrackingEvent.TK_VIDEO_DETAIL_SPEECHER_CLICK, "TK_PARAM_SPEECHER_ID",
			entity.getId(), "TK_PARAM_SPEECHER_NAME", entity.getName());
	}

	public static void reportRecommendClick(TalkEntity talkEntity) {
		HashMap<String, Object> param = AnalyticsParams.speechParams(talkEntity.getId(), talkEntity.getTitle());
		AnalyticsParams.putExtraValues(param, talkEntity.getId(), talkEntity.getTitle());
		reportEvent(TrackingEvent.TK_RECOMMEND_CLICK, param);
	}

	public static void reportRecommendShare(TalkEntity talkEntity, String channel) {
		HashMap<String, Object> param = AnalyticsParams.speechParams(talkEntity.getId(), talkEntity.getTitle());
		param.put("TK_SHARE_TYPE", channel);
		AnalyticsParams.putExtraValues(param, talkEntity.getId(), talkEntity.getTitle(), channel);
		reportEvent(TrackingEvent.TK_RECOMMEND_SHARE_CLICK, param);
	}

	/**
	 * Besides the album type, the extras carry the account value that
	 * AnalyticsParams.getAccountValue returns at call time.
	 */
	public static void reportAlbumClick(int albumType) {
		HashMap<String, Object> param = AnalyticsParams.singleParam("TK_PARAM_ALBUM_FROM", albumType);
		AnalyticsParams.putExtraValues(param, albumType, AnalyticsParams.getAccountValue());
		reportEvent(TrackingEvent.TK_CLICK_ALBUM, param);
	}

	public static void reportHomeCardClick(HomeCardEntity homeCardEntity) {
		HashMap<String, Object> param = AnalyticsParams.speechParams(homeCardEntity.getId(), homeCardEntity.getTitle());
		AnalyticsParams.putExtraValues(param, homeCardEntity.getId(), homeCardEntity.getTitle());
		reportEvent(TrackingEvent.TK_HOME_CARD_CLICK, param);
	}

	/**
	 * Only types 0, 1 and 2 are reported; any other value returns before indexing. For example, 1
	 * selects the clip-module event, while 3 or -1 would otherwise index past the array bounds.
	 */
	public static void reportModuleClick(int moduleType) {
		TrackingEvent event;
		if (moduleType < 0 || moduleType > 2) {
			return;
		}
		event = new TrackingEvent[]{TrackingEvent.TK_MODULE_HOME_CLICK, TrackingEvent.TK_MODULE_CLIP_CLICK, TrackingEvent.TK_MODULE_FEATURE_CLICK}[moduleType];
		reportEvent(event);
	}

	/**
	 * These display and click events send only the map from commonParams, with no per-item values.
	 */
	public static void reportFaqResultDisplay() {
		reportEvent(TrackingEvent.TK_FAQ_RESULT_DISPLAY, AnalyticsParams.commonParams());
	}

	public static void reportAlbumBottomDisplay() {
		reportEvent(TrackingEvent.TK_ALBUM_BOTTOM_DISPLAY, AnalyticsParams.commonParams());
	}

	public static void reportAlbumBottomClick() {
		reportEvent(TrackingEvent.TK_ALBUM_BOTTOM_CLICK, AnalyticsParams.commonParams());
	}

	/**
	 * bannerEntity is dereferenced with no check, so it must be non-null.
	 */
	public static void reportLivePlayerBannerClick(LiveBannerEntity bannerEntity) {
		reportEvent(TrackingEvent.TK_HOME_CLICK_LIVEPLAYER, "TK_PARAM_LIVEPLAYER_ID",
			bannerEntity.getId(), "TK_PARAM_LIVEPLAYER_NAME", bannerEntity.getTitle());
	}

	/**
	 * Sends the login type as the single keyed parameter and as the only extra value.
	 */
	public static void reportLoginType(String loginType) {
		HashMap<String, Object> param = AnalyticsParams.singleParam("TK_PARAM_LOGIN_TYPE", loginType);
		AnalyticsParams.putExtraValues(param, loginType);
		reportEvent(TrackingEvent.TK_LOGIN_TYPE, param);
	}

	/**
	 * The parameterless reports from here on go through the one-argument overload, which sends a
	 * null map.
	 */
	public static void reportNewUserGiftClick() {
		reportEvent(TrackingEvent.TK_MSGCENTER_NEWUSER_GIFT_CLICK);
	}

	public static void reportHistoryClick() {
		reportEvent(TrackingEvent.TK_CLICK_HISTORY);
	}

	public static void reportCollectClick() {
		reportEvent(TrackingEvent.TK_CLICK_COLLECT);
	}

	public static void reportPlayRecordFilterClick() {
		reportEvent(TrackingEvent.TK_PLAY_RECORD_FILTER_SHORT_VIDEO_CLICK);
	}

	public static void reportIdeaListClick() {
		reportEvent(TrackingEvent.TK_CLICK_IDEA_LIST);
	}

	public static void reportMsgCentreClick() {
		reportEvent(TrackingEvent.TK_CLICK_MSG_CENTRE);
	}

	public static void reportSkipTitleClick() {
		reportEvent(TrackingEvent.TK_CLICK_SKIP_THE_TITLE);
	}

	public static void reportNextVideoClick(MediaEntity mediaEntity) {
		reportEvent(TrackingEvent.TK_NEXT_VIDEO_CLICK, "TK_PARAM_SPEECH_ID",
			mediaEntity.getId(), "TK_PARAM_SPEECH_TITLE", mediaEntity.getTitle());
	}

	public static void reportSpeechFirstPlay() {
		reportEvent(TrackingEvent.TK_SPEECH_FIRST_PLAY);
	}

	public static void reportThemeManageEnter() {
		reportEvent(TrackingEvent.TK_ENTER_THEME_MANAGE);
	}

	/**
	 * Sends the chosen theme name under its own key and as the only extra value.
	 */
	public static void reportSetTheme(String themeName) {
		HashMap<String, Object> param = AnalyticsParams.singleParam("TK_PARAM_THEME_NAME", themeName);
		AnalyticsParams.putExtraValues(param, themeName);
		reportEvent(TrackingEvent.TK_SET_CURRENT_THEME, param);
	}

	public static void reportDownloadClick() {
		reportEvent(TrackingEvent.TK_CLICK_DOWNLOAD);
	}

	public static void reportVideoPlayAudio() {
		reportEvent(TrackingEvent.TK_VIDEO_PLAY_AUDIO);
	}

	public static void reportVideoPlayDlna() {
		reportEvent(TrackingEvent.TK_VIDEO_PLAY_DLNA);
	}

	public static void reportHelpClick() {
		reportEvent(TrackingEvent.TK_CLICK_HELP);
	}

	/**
	 * This and the following single-value reports share one pattern: singleParam with a fixed key,
	 * the same value as the only extra, then the event.
	 */
	public static void reportPlayBackgroundSetting(int settingType) {
		HashMap<String, Object> param = AnalyticsParams.singleParam("TK_SETTING_PLAY_BACKGROUND_TYPE", settingType);
		AnalyticsParams.putExtraValues(param, settingType);
		reportEvent(TrackingEvent.TK_SETTING_PLAY_BACKGROUND, param);
	}

	public static void reportPlayBackgroundDialog(int type) {
		HashMap<String, Object> param = AnalyticsParams.singleParam("TK_DISPLAY_PLAY_BACKGROUND_TYPE", type);
		AnalyticsParams.putExtraValues(param, type);
		reportEvent(TrackingEvent.TK_DISPLAY_PLAY_BACKGROUND_DIALOG, param);
	}

	public static void reportDeepLinkChannel(String linkChannel) {
		HashMap<String, Object> param = AnalyticsParams.singleParam("TK_PARAM_DEEP_LINK_CHANNEL", linkChannel);
		AnalyticsParams.putExtraValues(param, linkChannel);
		reportEvent(TrackingEvent.TK_DEEP_LINK_CHANNEL, param);
	}

	public static void reportChangeRecommend() {
		reportEvent(TrackingEvent.TK_CHANGE_RECOMMEND);
	}

	/**
	 * The home index is stored under TK_PARAM_CLICK_SEARCH_BAR, the same key reportSearchBarClick
	 * uses; only the event differs.
	 */
	public static void reportDigixTalkHomeClick(int homeIndex) {
		HashMap<String, Object> param = AnalyticsParams.singleParam("TK_PARAM_CLICK_SEARCH_BAR", homeIndex);
		AnalyticsParams.putExtraValues(param, homeIndex);
		reportEvent(TrackingEvent.TK_HOME_DIGIX_TALK, param);
	}

	public static void reportSearchBarClick(int clickIndex) {
		HashMap<String, Object> param = AnalyticsParams.singleParam("TK_PARAM_CLICK_SEARCH_BAR", clickIndex);
		AnalyticsParams.putExtraValues(param, clickIndex);
		reportEvent(TrackingEvent.TK_CLICK_SEARCH_BAR, param);
	}

	public static void reportRecommendMoreClick() {
		reportEvent(TrackingEvent.TK_RECOMMEND_MORE_CLICK);
	}

	public static void reportHomeKnowledgeMoreClick(int clickType) {
		HashMap<String, Object> param = AnalyticsParams.singleParam("TK_PARAM_HOME_KNOWLEDGE_MORE", clickType);
		AnalyticsParams.putExtraValues(param, clickType);
		reportEvent(TrackingEvent.TK_CLICK_HOME_KNOWLEDGE_MORE, param);
	}

	public static void reportHomeMoreClick(int clickType) {
		HashMap<String, Object> param = AnalyticsParams.singleParam("TK_PARAM_HOME_MORE", clickType);
		AnalyticsParams.putExtraValues(param, clickType);
		reportEvent(TrackingEvent.TK_HOME_MORE, param);
	}

	public static void reportLoadMore(int pageIndex) {
		HashMap<String, Object> param = AnalyticsParams.singleParam("TK_PARAM_LOAD_MORE_TYPE", pageIndex);
		AnalyticsParams.putExtraValues(param, pageIndex);
		reportEvent(TrackingEvent.TK_LOAD_MORE, param);
	}

	public static void reportSettingClick() {
		reportEvent(TrackingEvent.TK_CLICK_SETTING);
	}

	/**
	 * Same shape as reportVideoPlayIn: the position fills the id slot and the type is stored as
	 * the source type.
	 */
	public static void reportLongVideoClick(int position, String title, int type) {
		HashMap<String, Object> param = AnalyticsParams.speechParams(position, title);
		param.put("TK_PARAM_SPEECH_SOURCE_TYPE", type);
		AnalyticsParams.putExtraValues(param, position, title, type);
		reportEvent(TrackingEvent.TK_CLICK_LONG_VIDEO, param);
	}

	public static void reportExerciseClick() {
		reportEvent(TrackingEvent.TK_CLICK_EXERCISE);
	}

	public static void reportHomeTimeLineClick() {
		reportEvent(TrackingEvent.TK_CLICK_HOME_TIME_LINE);
	}

	/**
	 * The feedback text is sent as given, under its own key and as the only extra value.
	 */
	public static void reportFeedbackContent(String content) {
		HashMap<String, Object> param = AnalyticsParams.singleParam("TK_PARAM_FEEDBACK_CONTENT", content);
		AnalyticsParams.putExtraValues(param, content);
		reportEvent(TrackingEvent.TK_FEEDBACK_CONTENT, param);
	}

	public static void reportAlbumListDisplay() {
		reportEvent(TrackingEvent.TK_ALBUM_LIST_DISPLAY, AnalyticsParams.commonParams());
	}

	/**
	 * The choice made in the back tip dialog: 0 cancelled, 1 back to home, 2 exit.
	 */
	public static void reportBackTip(int choice) {
		// The choice is stored as given; values outside the listed range are not checked here.
		HashMap<String, Object> param = AnalyticsParams.singleParam("TK_PARAM_BACK_TIP_TYPE", choice);
		AnalyticsParams.putExtraValues(param, choice);
		reportEvent(TrackingEvent.TK_BACK_TIP, param);
	}

	/**
	 * Sends the event with a null parameter map; whatever the gate does with null decides how
	 * these events are recorded.
	 */
	private static void reportEvent(TrackingEvent event) {
		reportEvent(event, null);
	}

	/**
	 * Shortcut used by the id/title reports: the map holds two key/value pairs, but only the int
	 * value and the title go into the extras, without the keys.
	 */
	private static void reportEvent(TrackingEvent event, String string, int integer, String theme, String title) {
		HashMap<String, Object> param = AnalyticsParams.keyValueParams(string, integer, theme, title);
		AnalyticsParams.putExtraValues(param, integer, title);
		reportEvent(event, param);
	}

	/**
	 * Tells the gate to stop tracking pages of this class; includeClass below is the inverse call
	 * with true.
	 */
	public static void excludeClass(Class<?> cls) {
		AnalyticsGate.getInstance().trackPage(false, cls);
	}

	public static void includeClass(Class<?> cls) {
		AnalyticsGate.getInstance().trackPage(true, cls);
	}

	/**
	 * The single point where every report reaches AnalyticsGate; the map is handed over as built,
	 * with no copy made here.
	 */
	private static void reportEvent(TrackingEvent event, HashMap<String, Object> param) {
		AnalyticsGate.getInstance().track(event, param);
	}
}

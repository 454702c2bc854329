/*
 * Turns a route code with URI query parameters, or an entity's action type, into the launch of a
 * video, clip, speech or live screen. Numeric ids fall back to 0 when they do not parse, and every
 * opener except the jump-id one rejects ids below 1 by logging and returning. Both routers return
 * true whenever they recognize the code or action type, even if the opener then rejects the id,
 * and false otherwise.
 */
package unnamed;

import android.app.Activity;
import android.net.Uri;

import com.huawei.cloudtwopizza.storm.digixtalk.clip.view.ShortPlayDetailActivity;
import com.huawei.cloudtwopizza.storm.digixtalk.common.entity.BannerEntity;
import com.huawei.cloudtwopizza.storm.digixtalk.common.entity.MediaEntity;
import com.huawei.cloudtwopizza.storm.digixtalk.play.entity.SpeechRouteEntity;
import com.huawei.cloudtwopizza.storm.digixtalk.play.live.LivePlayerActivity;
import com.huawei.cloudtwopizza.storm.digixtalk.play.view.VideoPlayActivity;
import com.huawei.cloudtwopizza.storm.digixtalk.talk.entity.BaseMultiActionTypeEntity;
import com.huawei.cloudtwopizza.storm.digixtalk.talk.entity.HomeCardEntity;
import com.huawei.cloudtwopizza.storm.digixtalk.talk.entity.InfoFlowEntity;
import com.huawei.cloudtwopizza.storm.digixtalk.talk.entity.TalkAdvertiseEntity;

class VideoRouteHelper {

    /**
     * A speechId that does not parse becomes 0, which openSpeech rejects, and the empty title
     * keeps openSpeech from reporting a click. Boolean.parseBoolean gives false for anything but
     * true in any letter case, null included.
     */
    private static SpeechRouteEntity buildSpeechRoute(Uri uri) {
        SpeechRouteEntity speechRouteEntity = new SpeechRouteEntity();
        speechRouteEntity.setSpeechId(getIntParam(uri, "speechId"));
        speechRouteEntity.setSpeechTitle("");
        speechRouteEntity.setTop(getBooleanParam(uri, "isTop"));
        speechRouteEntity.setPick(getBooleanParam(uri, "isPick"));
        speechRouteEntity.setSpeechSourceType(16);
        return speechRouteEntity;
    }

    private static void openVideoById(Activity activity, int videoId) {
        if (isInvalidVideoId(videoId)) {
            return;
        }
        VideoPlayActivity.startForSeries(activity, -1, videoId);
    }

    static void openClipVideo(Activity activity, int clipType, int videoId) {
        if (isInvalidVideoId(videoId)) {
            return;
        }
        // Only clip types 35, 22 and 12 open a screen; others are logged and dropped.
        if (clipType == 35 || clipType == 22 || clipType == 12) {
            ShortPlayDetailActivity.startFromClip(activity, clipType, videoId);
        } else {
            LogManager.verbose("VideoRouteHelper", "Unknown clip video type.");
        }
    }

    /**
     * Same type gate as openClipVideo, with commentId passed on.
     */
    static void openClipVideoWithParams(Activity activity, int clipType, int videoId, int commentId) {
        if (isInvalidVideoId(videoId)) {
            return;
        }
        if (clipType == 35 || clipType == 22 || clipType == 12) {
            ShortPlayDetailActivity.startWithComment(activity, clipType, videoId, commentId);
        } else {
            LogManager.verbose("VideoRouteHelper", "Unknown clip video type.");
        }
    }

    /**
     * No id check here: a jumpId that does not parse, null included, becomes 0 and the screen
     * still opens.
     */
    private static void openShortPlayByJumpId(Activity activity, int clipType, String jumpId) {
        int jumpIdValue;
        try {
            jumpIdValue = Integer.parseInt(jumpId);
        } catch (NumberFormatException e) {
            jumpIdValue = 0;
            LogManager.warn("VideoRouteHelper", "jumpId parse error");
        }
        ShortPlayDetailActivity.startFromJump(activity, clipType, jumpIdValue);
    }

    static void openVideoByMedia(Activity activity, int videoId, String title, int sourceType) {
        if (isInvalidVideoId(videoId)) {
            return;
        }
        // The click is reported only for a non-empty title, but the route flag is set in every
        // case, before the screen starts.
        if (StringUtils.isNotEmpty(title)) {
            EventTracker.reportLongVideoClick(videoId, title, sourceType);
        }
        VideoPlayActivity.setRouteFlag(sourceType);
        VideoPlayActivity.startWithMedia(activity, videoId, -1L);
    }

    static void openVideoByMediaWithSource(Activity activity, int videoId, String title, int commentId, int sourceType) {
        if (isInvalidVideoId(videoId)) {
            return;
        }
        if (StringUtils.isNotEmpty(title)) {
            EventTracker.reportLongVideoClick(videoId, title, sourceType);
        }
        VideoPlayActivity.setRouteFlag(sourceType);
        VideoPlayActivity.startWithComment(activity, videoId, commentId, -1L);
    }

    /**
     * Rejects a null entity or a speech id below 1; the title, the click report and the route flag
     * all come from the entity.
     */
    static void openSpeech(Activity activity, SpeechRouteEntity speechRouteEntity) {
        if (speechRouteEntity == null) {
            return;
        }
        if (isInvalidVideoId(speechRouteEntity.getSpeechId())) {
            return;
        }
        if (StringUtils.isNotEmpty(speechRouteEntity.getSpeechTitle())) {
            EventTracker.reportLongVideoClick(speechRouteEntity.getSpeechId(), speechRouteEntity.getSpeechTitle(), speechRouteEntity.getSpeechSourceType());
        }
        VideoPlayActivity.setRouteFlag(speechRouteEntity.getSpeechSourceType());
        VideoPlayActivity.startFromRoute(activity, speechRouteEntity);
    }

    private static void openEntity(Activity activity, BaseMultiActionTypeEntity baseMultiActionTypeEntity) {
        int objId = baseMultiActionTypeEntity.getObjId();
        if (isInvalidVideoId(objId)) {
            return;
        }
        // Source type follows the entity's class: HomeCardEntity gives 1, InfoFlowEntity keeps 15,
        // BannerEntity or TalkAdvertiseEntity give 13, and anything else gives 0. A banner with
        // objId 42 thus opens video 42 with source type 13.
        int sourceType = 15;
        if (baseMultiActionTypeEntity instanceof HomeCardEntity) {
            sourceType = 1;
        } else if (!(baseMultiActionTypeEntity instanceof InfoFlowEntity)) {
            if ((baseMultiActionTypeEntity instanceof BannerEntity) || (baseMultiActionTypeEntity instanceof TalkAdvertiseEntity)) {
                sourceType = 13;
            } else {
                sourceType = 0;
            }
        }
        openVideoByMedia(activity, objId, baseMultiActionTypeEntity.getTitle(), sourceType);
    }

    /**
     * Ids of 0 or less fail, including the 0 that a failed parse yields.
     */
    private static boolean isInvalidVideoId(int videoId) {
        if (videoId >= 1) {
            return false;
        }
        LogManager.verbose("VideoRouteHelper", "Invalid video id.");
        return true;
    }

    /**
     * '1_1_1' builds a speech route; '1_1' opens speechId with source type 9 and an empty title,
     * so no click is reported; '1_2', '1_4' and '6_1' open clips of types 22, 35 and 12; '1_2_2'
     * opens albumChildId directly; '1_3' opens liveId live. Any other code, null included, returns
     * false.
     */
    static boolean routeAction(Activity activity, String route, Uri uri) {
        if ("1_1_1".equals(route)) {
            openSpeech(activity, buildSpeechRoute(uri));
            return true;
        } else if ("1_1".equals(route)) {
            openVideoByMedia(activity, getIntParam(uri, "speechId"), "", 9);
            return true;
        } else if ("1_2".equals(route)) {
            openClipVideo(activity, 22, getIntParam(uri, "albumChildId"));
            return true;
        } else if ("1_2_2".equals(route)) {
            openVideoById(activity, getIntParam(uri, "albumChildId"));
            return true;
        } else if ("1_4".equals(route)) {
            openClipVideo(activity, 35, getIntParam(uri, "ideaId"));
            return true;
        } else if ("6_1".equals(route)) {
            openClipVideo(activity, 12, getIntParam(uri, "shortVideoId"));
            return true;
        } else if (!"1_3".equals(route)) {
            return false;
        } else {
            openLive(activity, getIntParam(uri, "liveId"));
            return true;
        }
    }

    private static boolean getBooleanParam(Uri uri, String key) {
        return Boolean.parseBoolean(com.huawei.secure.android.common.intent.SafeUri.getQueryParameter(uri, key));
    }

    private static int getIntParam(Uri uri, String key) {
        int value = 0;
        try {
            // Any value Integer.parseInt rejects, null included, is logged as an error and leaves
            // 0.
            value = Integer.parseInt(com.huawei.secure.android.common.intent.SafeUri.getQueryParameter(uri, key));
        } catch (NumberFormatException e) {
            LogManager.error("VideoRouteHelper", "handActionVideoDetail", e);
        }
        return value;
    }

    private static void openLive(Activity activity, int liveId) {
        if (isInvalidVideoId(liveId)) {
            return;
        }
        // The id is the only field set on the new MediaEntity passed to the live player.
        MediaEntity mediaEntity = new MediaEntity();
        mediaEntity.setId(liveId);
        LivePlayerActivity.launch(activity, mediaEntity);
    }

    static boolean routeEntity(Activity activity, BaseMultiActionTypeEntity baseMultiActionTypeEntity) {
        // 'speech' goes through openEntity, 'livelink' opens objId live, and 'clip', 'idea' or
        // 'album' pass swId as the clip type and actionUrl as the jump id to the short-play
        // screen; other types, null included, return false.
        String actionType = baseMultiActionTypeEntity.getActionType();
        if ("speech".equals(actionType)) {
            openEntity(activity, baseMultiActionTypeEntity);
            return true;
        } else if ("livelink".equals(actionType)) {
            openLive(activity, baseMultiActionTypeEntity.getObjId());
            return true;
        } else if ("clip".equals(actionType) || "idea".equals(baseMultiActionTypeEntity.getActionType()) || "album".equals(baseMultiActionTypeEntity.getActionType())) {
            openShortPlayByJumpId(activity, baseMultiActionTypeEntity.getSwId(), baseMultiActionTypeEntity.getActionUrl());
            return true;
        } else {
            return false;
        }
    }
}

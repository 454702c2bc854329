/*
 * Routes navigation requests from three inputs: deep-link URIs, action entities and exercise
 * entities. Each input goes through the same chain and stops at the first step that handles it:
 * AccountGuard checks, an optional filter or handler from the caller, VideoRouteHelper,
 * WebRouteHelper, and then a built-in fallback. The routeTo helpers skip the chain and call
 * VideoRouteHelper directly after a null check on the activity.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.huawei.cloudtwopizza.storm.digixtalk.R;
import com.huawei.cloudtwopizza.storm.digixtalk.common.utils.ContextUtil;
import com.huawei.cloudtwopizza.storm.digixtalk.exercise.entity.CommonHandleEntity;
import com.huawei.cloudtwopizza.storm.digixtalk.my.MsgCentreActivity;
import com.huawei.cloudtwopizza.storm.digixtalk.play.entity.SpeechRouteEntity;
import com.huawei.cloudtwopizza.storm.digixtalk.talk.entity.BaseMultiActionTypeEntity;

/**
 * 页面跳转管理类
 *
 */
public class RouteManager {

    public static String getUriParam(Uri uri, String key) {
        return com.huawei.secure.android.common.intent.SafeUri.getQueryParameter(uri, key);
    }

    public static void routeUri(Activity activity, Uri uri) {
        routeUriWithListener(activity, uri, null);
    }

    /**
     * 功能描述: Uri路由分发
     *
     * @param uri uri
     */
    public static void routeUriWithListener(Activity activity, Uri uri,
                                            UriFilter listener) {
        if (activity == null || uri == null) {
            LogManager.verbose("RouteManager", "Uri illegal params.");
            return;
        }
        // Only the action query parameter selects the route; a missing or empty one ends routing.
        String uriAction = com.huawei.secure.android.common.intent.SafeUri.getQueryParameter(uri, "action");

        if (StringUtils.isEmpty(uriAction)) {
            LogManager.verbose("RouteManager", "Illegal uri action.");
            return;
        }

        // A true result from either guard ends routing silently.
        if (AccountGuard.canUseCode(uriAction)) {
            return;
        }

        if (AccountGuard.isAllowedInList(uriAction)) {
            return;
        }

        // The channel is reported for every URI that passes the guards, before any handler runs,
        // and -2 is reported when none is given.
        String channel = com.huawei.secure.android.common.intent.SafeUri.getQueryParameter(uri, "channel");
        EventTracker.reportDeepLinkChannel(StringUtils.isEmpty(channel) ? "-2" : channel);

        // The caller's filter goes first and can take over any action, including ones the helpers
        // below would handle.
        if (listener != null && listener.matches(uriAction, uri)) {
            return;
        }

        if (VideoRouteHelper.routeAction(activity, uriAction, uri)) {
            return;
        }

        if (WebRouteHelper.routeByAction(activity, uriAction, uri)) {
            return;
        }

        // Action 3_1 is the only one handled here; it opens the message centre.
        if ("3_1".equals(uriAction)) {
            openMsgCentre(activity);
        }

        LogManager.verbose("RouteManager", "The uri action type don't match any module. " + uriAction);
    }

    /**
     * Passes the fixed code 22 with subModule to openClipVideo; routeToCategory and routeToModule
     * differ only in the code, 35 and 12.
     */
    public static void routeToSearch(Activity activity, int subModule) {
        if (activity == null) {
            LogManager.verbose("RouteManager", "activity is null.");
            return;
        }
        VideoRouteHelper.openClipVideo(activity, 22, subModule);
    }

    public static void routeToCategory(Activity activity, int subModule) {
        if (activity == null) {
            LogManager.verbose("RouteManager", "activity is null.");
            return;
        }
        VideoRouteHelper.openClipVideo(activity, 35,
                subModule);
    }

    public static void routeToModule(Activity activity, int subModule) {
        if (activity == null) {
            LogManager.verbose("RouteManager", "activity is null.");
            return;
        }
        VideoRouteHelper.openClipVideo(activity, 12, subModule);

    }

    public static void routeToModuleWithArgs(Activity activity, int subModule, int position,
                                             int subCategory) {
        if (activity == null) {
            LogManager.verbose("RouteManager", "activity is null.");
            return;
        }
        VideoRouteHelper.openClipVideoWithParams(activity, subModule, position, subCategory);

    }

    /**
     * Returns with no log on a null activity, like the other text and speech helpers.
     */
    public static void routeToModuleWithText(Activity activity, int subModule, String subText,
                                             int searchType) {
        if (activity == null) {
            return;
        }
        VideoRouteHelper.openVideoByMedia(activity, subModule, subText, searchType);

    }

    public static void routeToModuleWithTextAndArgs(Activity activity, int subModule,
                                                    String subText, int position, int from) {
        if (activity == null) {
            return;
        }
        VideoRouteHelper.openVideoByMediaWithSource(activity, subModule, subText, position, from);

    }

    public static void routeSpeech(Activity activity, SpeechRouteEntity option) {
        if (activity == null) {
            return;
        }
        VideoRouteHelper.openSpeech(activity, option);
    }

    public static void routeAction(Activity activity, BaseMultiActionTypeEntity entity) {
        routeActionWithHandler(activity, entity, null);
    }

    /**
     * routeActionWithHandler
     *
     * @param entity entity
     */
    public static <T extends BaseMultiActionTypeEntity> void routeActionWithHandler(Activity activity,
                                                                                    T entity,
                                                                             ActionHandler<T> actionHandler) {
        if (activity == null || entity == null) {
            LogManager.verbose("RouteManager", "Illegal params.");
            return;
        }
        String actionType = entity.getActionType();

        if (StringUtils.isEmpty(actionType)) {
            LogManager.verbose("RouteManager", "Illegal action type.");
            return;
        }

        // Unlike the URI path, this first guard shows a toast made of two string resources joined
        // by the line separator before stopping; the second guard stops silently.
        if (AccountGuard.canUseType(actionType)) {
            ToastUtils.showShortToast(StringUtils.formatSafe("%s%s%s",
                    ResourceUtils.getStringById(R.string.open_child_mode), System.lineSeparator(),
                    ResourceUtils.getStringById(R.string.look_other_video)));
            return;
        }

        if (AccountGuard.isEnabledForKey(actionType)) {
            return;
        }

        // A caller handler that returns true claims the entity before the shared helpers see it.
        if (actionHandler != null && actionHandler.handle(actionType, entity)) {
            return;
        }

        if (VideoRouteHelper.routeEntity(activity, entity)) {
            return;
        }

        if (WebRouteHelper.handleActionEntity(activity, entity)) {
            return;
        }

        // Fallback by action type: deeplink opens actionUrl in the entity's package, display only
        // logs, and anything else is logged as unmatched.
        if ("deeplink".equals(actionType)) {
            ContextUtil.openDeepLink(activity, entity.getActionUrl(), entity.getPackageName());
        } else if ("display".equals(actionType)) {
            LogManager.verbose("RouteManager", "The item shows without action.");
        } else {
            LogManager.verbose("RouteManager", "The action type don't match any module. " + actionType);
        }
    }

    public static void routeExercise(Activity activity, CommonHandleEntity entity) {
        if (activity == null || entity == null) {
            LogManager.verbose("RouteManager", "Exercise illegal params.");
            return;
        }
        int type = entity.getActivityType();

        // Same guard and toast pattern as routeActionWithHandler, keyed on the int activity type.
        if (AccountGuard.canUseAccount(type)) {
            ToastUtils.showShortToast(StringUtils.formatSafe("%s%s%s",
                    ResourceUtils.getStringById(R.string.open_child_mode), System.lineSeparator(),
                    ResourceUtils.getStringById(R.string.look_other_video)));
            return;
        }

        if (AccountGuard.isEnabledForCode(type)) {
            return;
        }

        if (WebRouteHelper.handleCommonEntity(activity, entity)) {
            return;
        }

        // Type 8 treats url as a media id: 1234 opens media 1234, while a null or non-numeric url
        // falls back to id 0, since parseInt throws NumberFormatException for both.
        if (type == 8) {
            int mediaId = 0;
            try {
                mediaId = Integer.parseInt(entity.getUrl());
            } catch (NumberFormatException e) {
                // keep the default id
            }
            VideoRouteHelper.openVideoByMedia(activity, mediaId, null, 14);
            return;
        }

        // Every other type is opened as a deep link from url and package name.
        ContextUtil.openDeepLink(activity, entity.getUrl(), entity.getPackageName());
    }

    private static void openMsgCentre(Activity activity) {
        // setFlags replaces any flags with NEW_TASK, then SINGLE_TOP and CLEAR_TOP are added, so
        // an existing MsgCentreActivity in the task is brought forward and the activities above it
        // are cleared, rather than a second copy being stacked.
        Intent intent = new Intent(activity, MsgCentreActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        com.huawei.secure.android.common.intent.IntentUtils.safeStartActivity(activity, intent);
    }
}

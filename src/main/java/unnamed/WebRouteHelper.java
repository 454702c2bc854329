/*
 * Turns content entities and deep-link action codes into launches of one of three web view
 * activities. The package-level methods choose a route from a type value or action code and return
 * whether that value was recognized. The private open methods then check network availability and
 * usually the url, and start the activity with the url and display flags as intent extras. A true
 * result means a route was chosen, not that a page opened, because the open methods can still
 * return early.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.huawei.cloudtwopizza.storm.digixtalk.R;
import com.huawei.cloudtwopizza.storm.digixtalk.common.entity.SpecialFeatureEntity;
import com.huawei.cloudtwopizza.storm.digixtalk.common.utils.ExerciseUtil;
import com.huawei.cloudtwopizza.storm.digixtalk.common.webview.view.ExerciseWebViewActivity;
import com.huawei.cloudtwopizza.storm.digixtalk.common.webview.view.SpecialFeatureWebViewActivity;
import com.huawei.cloudtwopizza.storm.digixtalk.common.webview.view.WebViewActivity;
import com.huawei.cloudtwopizza.storm.digixtalk.exercise.entity.CommonHandleEntity;
import com.huawei.cloudtwopizza.storm.digixtalk.talk.entity.BaseMultiActionTypeEntity;
import com.huawei.cloudtwopizza.storm.digixtalk.talk.entity.HomeCardEntity;
import com.huawei.cloudtwopizza.storm.digixtalk.talk.entity.InfoFlowEntity;

/**
 * WebView路由帮助类
 */
class WebRouteHelper {

    /**
     * Query parameter from which routeByAction and routeUrlParam read the target url.
     */
    private static final String KEY_URL = "url";
    private static final String TYPE_ACTIVITY = "activity";
    private static final String TYPE_ACTIVITY_QUESTIONAIRE = "activity_questionaire";
    private static final String TYPE_NORMAL = "normal";
    private static final String TYPE_SPECIAL = "special";
    private static final String TAG = "WebRouteHelper";
    /**
     * Intent extra keys set on each launch: the url goes under KEY_URL_ROTE, and each flag is set
     * to true.
     */
    private static final String KEY_URL_ROTE = "key_url_rote";
    private static final String KEY_IS_THEME_LIGHT = "key_is_theme_light";
    private static final String KEY_HAS_PROGRESS = "key_has_progress";
    private static final String KEY_IS_LIGHT = "key_is_light";
    private static final String KEY_IS_SPECIAL_LIGHT = "key_is_theme_light";

    /**
     * Returns false only when the activity type is neither 7 nor 5. Type 7 opens the plain web
     * view, and type 5 opens the exercise page with the entity id, both with entry value 2
     * appended to the url.
     */
    static boolean handleCommonEntity(Activity activity, CommonHandleEntity handleEntity) {
        boolean isHandle = true;
        int activityType = handleEntity.getActivityType();
        if (activityType == 7) {
            openWebView(activity, WebUrlUtils.appendEntry(handleEntity.getUrl(), 2));
        } else if (activityType == 5) {
            openActivityWithId(activity, WebUrlUtils.appendEntry(handleEntity.getUrl(), 2), handleEntity.getId());
        } else {
            isHandle = false;
        }
        return isHandle;
    }

    /**
     * The constants sit on the left of equals, so a null action type matches nothing and the
     * method returns false. Normal and special urls get entry value 3, and the two activity types
     * hand the raw url to openActivityWithId.
     */
    static boolean handleActionEntity(Activity activity, BaseMultiActionTypeEntity handleEntity) {
        boolean isHandle = true;
        String actionType = handleEntity.getActionType();
        if (TYPE_NORMAL.equals(actionType)) {
            openWebView(activity, WebUrlUtils.appendEntry(handleEntity.getActionUrl(), 3));
        } else if (TYPE_ACTIVITY.equals(actionType)
            || TYPE_ACTIVITY_QUESTIONAIRE.equals(actionType)) {
            openActivityWithId(activity, handleEntity.getActionUrl(), handleEntity.getObjId());
        } else if (TYPE_SPECIAL.equals(actionType)) {
            openWebPageWithId(activity, resolveId(handleEntity), handleEntity.getActionUrl());
        } else {
            isHandle = false;
        }
        return isHandle;
    }

    /**
     * InfoFlowEntity and HomeCardEntity supply their objId, and SpecialFeatureEntity supplies its
     * id; any other type yields 0, which openWebPageWithId rejects, so nothing opens.
     */
    private static int resolveId(BaseMultiActionTypeEntity handleEntity) {
        if (handleEntity instanceof InfoFlowEntity || handleEntity instanceof HomeCardEntity) {
            return handleEntity.getObjId();
        }
        if (handleEntity instanceof SpecialFeatureEntity) {
            return handleEntity.getId();
        }
        return 0;
    }

    private static void openWebPageWithId(Activity activity, int objId, String actionUrl) {
        if (objId < 1 || isInvalidUrl(actionUrl)) {
            return;
        }

        // Entry value 3 is appended first, then the banner id.
        String target = WebUrlUtils.appendBannerId(
                WebUrlUtils.appendEntry(actionUrl, 3), objId);
        openSpecialFeatureWebView(activity, target);
    }

    /**
     * actionCode must not be null, because a switch on a null String throws NullPointerException;
     * an unknown code returns false and opens nothing.
     */
    static boolean routeByAction(Activity activity, String actionCode, Uri uri) {
        switch (actionCode) {
            case "4_1":
                openWebView(activity, RouteManager.getUriParam(uri, KEY_URL));
                return true;
            case "2_1_1":
            case "2_1_2":
            case "2_1_3":
            case "2_1_5":
                openExercisePage(activity, RouteManager.getUriParam(uri, KEY_URL));
                return true;
            case "2_1_4":
                routeUrlParam(activity, uri);
                return true;
            default:
                return false;
        }
    }

    private static void routeUrlParam(Activity activity, Uri uri) {
        String url = RouteManager.getUriParam(uri, KEY_URL);
        if (isInvalidUrl(url)) {
            return;
        }
        // Urls containing newYearIdea open in the special-feature view, and all other urls open as
        // exercise pages.
        if (url.contains("newYearIdea")) {
            openSpecialFeatureWebView(activity, url);
        } else {
            openExercisePage(activity, url);
        }
    }

    private static void openActivityWithId(Activity activity, String path, int id) {
        if (id < 1 || isInvalidUrl(path)) {
            return;
        }

        // ExerciseUtil.formatTimeText builds the exercise url from the id and the path with entry
        // value 3.
        String url = ExerciseUtil.formatTimeText(id, WebUrlUtils.appendEntry(path, 3));
        openExercisePage(activity, url);
    }

    private static boolean isInvalidUrl(String url) {
        if (StringUtils.isEmpty(url)) {
            LogManager.warn(TAG, "Invalid url.");
            return true;
        }
        return false;
    }

    private static void openExercisePage(Activity activity, String url) {
        // The network is checked before the url, so with no network the error toast appears even
        // when the url would be rejected.
        if (isNetworkError()) {
            return;
        }

        if (isInvalidUrl(url)) {
            return;
        }
        ExerciseWebViewActivity.start(activity, url);
    }

    // Shows a toast and returns true when no network is available.
    private static boolean isNetworkError() {
        if (NetworkUtil.isNetworkAvailable()) {
            return false;
        }

        ToastUtils.showShortToast(ResourceUtils.getStringById(R.string.net_error));
        return true;
    }

    private static void openWebView(final Activity activity, final String url) {
        if (isNetworkError()) {
            return;
        }

        if (isInvalidUrl(url)) {
            return;
        }

        final Intent intent = new Intent(activity, WebViewActivity.class);
        intent.putExtra(KEY_URL_ROTE, url);
        intent.putExtra(KEY_IS_THEME_LIGHT, true);
        intent.putExtra(KEY_HAS_PROGRESS, true);
        intent.putExtra(KEY_IS_LIGHT, true);
        com.huawei.secure.android.common.intent.IntentUtils.safeStartActivity(activity, intent);
    }

    /**
     * This checks the network but not the url; its callers, openWebPageWithId and routeUrlParam,
     * pass the url through isInvalidUrl before calling.
     */
    private static void openSpecialFeatureWebView(final Activity activity, final String url) {
        if (isNetworkError()) {
            return;
        }

        final Intent intent = new Intent(activity, SpecialFeatureWebViewActivity.class);
        intent.putExtra(KEY_URL_ROTE, url);
        intent.putExtra(KEY_HAS_PROGRESS, true);
        intent.putExtra(KEY_IS_SPECIAL_LIGHT, true);
        com.huawei.secure.android.common.intent.IntentUtils.safeStartActivity(activity, intent);
    }
}

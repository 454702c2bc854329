/*
 * Builds parameter maps for analytics events. Each builder returns a new mutable HashMap with
 * fixed key strings, int ids boxed as Integer and booleans encoded as "1" or "0". putExtraValues
 * adds positional extraV keys to any map, and commonParams uses it to record the current login
 * state.
 */
package unnamed;

import com.huawei.cloudtwopizza.storm.digixtalk.account.AccountLoginGuard;
import com.huawei.cloudtwopizza.storm.digixtalk.common.entity.BannerEntity;
import com.huawei.cloudtwopizza.storm.digixtalk.common.entity.SpecialFeatureEntity;

import java.util.HashMap;
import java.util.Map;

class AnalyticsParams {
    static String toFlag(boolean bool) {
        return bool ? "1" : "0";
    }

    static HashMap<String, Object> newParams() {
        // Capacity 0 only sets the starting table size; the map still grows as entries are put.
        return new HashMap<>(0);
    }

    static HashMap<String, Object> exerciseParams(int exerciseId, String exerciseName) {
        HashMap<String, Object> params = newParams();
        params.put("TK_PARAM_EXERCISE_ID", Integer.valueOf(exerciseId));
        params.put("TK_PARAM_EXERCISE_NAME", exerciseName);
        return params;
    }

    static HashMap<String, Object> ideaSpeechParams(int speechId, String speechTitle, int queryType) {
        HashMap<String, Object> params = newParams();
        params.put("TK_PARAM_IDEA_SPEECH_ID", Integer.valueOf(speechId));
        params.put("TK_PARAM_IDEA_SPEECH_TITLE", speechTitle);
        params.put("TK_PARAM_IDEA_SPEECH_SOURCE_TYPE", Integer.valueOf(queryType));
        return params;
    }

    static HashMap<String, Object> bannerParams(BannerEntity entityBean) {
        HashMap<String, Object> params = newParams();
        // entityBean is dereferenced directly, so it must be non-null; its getters' values are
        // stored as returned, null included.
        params.put("TK_PARAM_BANNER_ID", entityBean.getId());
        params.put("TK_PARAM_BANNER_NAME", entityBean.getTitle());
        params.put("TK_PARAM_BANNER_ACTION_TYPE", entityBean.getActionType());
        params.put("TK_PARAM_BANNER_POSITION", entityBean.getPositionDesc());
        return params;
    }

    static HashMap<String, Object> specialFeatureParams(SpecialFeatureEntity specialFeatureEntity) {
        HashMap<String, Object> params = newParams();
        // A null entity yields an empty map rather than an exception.
        if (specialFeatureEntity != null) {
            params.put("TK_PARAM_SPECIAL_FEATURE_ID", specialFeatureEntity.getId());
            params.put("TK_PARAM_SPECIAL_FEATURE_TITLE", specialFeatureEntity.getTitle());
        }
        return params;
    }

    static HashMap<String, Object> keyValueParams(String key, int value, String valueKey, String valueString) {
        HashMap<String, Object> params = newParams();
        // Both keys come from the caller; if key equals valueKey, the string put second replaces
        // the Integer.
        params.put(key, Integer.valueOf(value));
        params.put(valueKey, valueString);
        return params;
    }

    static HashMap<String, Object> singleParam(String key, Object value) {
        HashMap<String, Object> params = newParams();
        params.put(key, value);
        return params;
    }

    static HashMap<String, Object> shareParams(String type, String id) {
        HashMap<String, Object> params = newParams();
        params.put("TK_SHARE_TYPE", type);
        params.put("TK_PARAM_ACTIVITY_ID", id);
        return params;
    }

    /**
     * Only the first five values are used, keyed extraV0 to extraV4 by position. A null is skipped
     * but still uses up its index, so (a, null, c) gives extraV0 and extraV2. Other values are
     * stored as String.valueOf text and overwrite existing keys.
     */
    static void putExtraValues(Map<String, Object> params, Object... extraValues) {
        int length = Math.min(extraValues.length, 5);
        for (int i = 0; i < length; i++) {
            Object extra = extraValues[i];
            if (extra != null) {
                params.put("extraV" + i, String.valueOf(extra));
            }
        }
    }

    static String getAccountValue() {
        // Read at call time, so the flag reflects the login state at the moment the map is built.
        return toFlag(AccountLoginGuard.isLoggedIn());
    }

    static HashMap<String, Object> hwSpeechParams(int speechId, String speechTitle) {
        HashMap<String, Object> params = newParams();
        params.put("TK_PARAM_HW_SPEECH_ID", Integer.valueOf(speechId));
        params.put("TK_PARAM_HW_SPEECH_TITLE", speechTitle);
        return params;
    }

    static HashMap<String, Object> speechActivityParams(String speechId, String activityId) {
        HashMap<String, Object> params = newParams();
        // speechParams puts an Integer under this same key, so readers of TK_PARAM_SPEECH_ID may
        // see either type.
        params.put("TK_PARAM_SPEECH_ID", speechId);
        params.put("TK_PARAM_ACTIVITY_ID", activityId);
        return params;
    }

    static HashMap<String, Object> commonParams() {
        HashMap<String, Object> params = newParams();
        // The login flag always lands under extraV0, since it is the only extra value passed.
        putExtraValues(params, getAccountValue());
        return params;
    }

    static HashMap<String, Object> livePlayerParams(int liveId, String liveTitle) {
        HashMap<String, Object> params = newParams();
        params.put("TK_PARAM_LIVEPLAYER_ID", Integer.valueOf(liveId));
        params.put("TK_PARAM_LIVEPLAYER_NAME", liveTitle);
        return params;
    }

    static HashMap<String, Object> speechParams(int speechId, String speechTitle) {
        HashMap<String, Object> params = newParams();
        params.put("TK_PARAM_SPEECH_ID", Integer.valueOf(speechId));
        params.put("TK_PARAM_SPEECH_TITLE", speechTitle);
        return params;
    }
}

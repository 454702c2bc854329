/*
 * Stores playback-related values in one named preference file through PreferenceStore. These are a
 * per-account counter for the home activity dialog and the last speech play record. The record is
 * saved as JSON encoded with DeviceKeys.deviceHashOf and read back through deviceKeyOf and
 * JsonUtil.
 */
package unnamed;

import android.text.TextUtils;

import com.huawei.cloudtwopizza.storm.digixtalk.play.entity.LocalPlayRecordEntity;
import com.huawei.secure.android.common.util.SafeString;

/**
 * 与播放相关存储信息
 */
public class UserSpeechStore {
    /**
     * The file name gets the app package name with each dot turned into an underscore. For
     * example, a package "a.b" gives "user_info_sp_a_b".
     */
    public static final String PREFS_NAME =
            "user_info_sp_" + SafeString.replace(AppUtils.getPackageName(), "\\.", "_");

    static {
        new UserSpeechStore();
    }

    private UserSpeechStore() {
    }

    /**
     * 获取首页活动弹窗的记录值
     * @param accountId accountId
     * @return 记录值，未记录时为0
     */
    public static long getHomeDialogShown(String accountId) {
        // The key is built by appending the account id, so each account has its own value. A null
        // id appends the text "null".
        return PreferenceStore.getLong(PREFS_NAME, "key_home_activity_dialog_show" + accountId, 0L);
    }

    /**
     * 清空Setting信息
     */
    public static void clearSettings() {
        PreferenceStore.clear(PREFS_NAME);
    }

    public static void saveSpeechPlayRecord(LocalPlayRecordEntity entity) {
        if (entity == null) {
            return;
        }
        // A null entity is ignored, so the previous record is kept.
        saveSpeechRecordJson(DeviceKeys.deviceHashOf(JsonUtil.toJson(entity)));
    }

    /**
     * 设置首页活动弹窗的记录值
     * @param accountId accountId
     */
    public static void setHomeDialogShown(String accountId, long guideTimes) {
        PreferenceStore.putLong(PREFS_NAME, "key_home_activity_dialog_show" + accountId, guideTimes);
    }

    public static LocalPlayRecordEntity getSpeechPlayRecord() {
        String json = loadSpeechRecordJson();
        // When nothing is saved yet, this returns a new empty entity rather than null. Saved text
        // is decoded with deviceKeyOf before parsing, which mirrors saveSpeechPlayRecord.
        if (TextUtils.isEmpty(json)) {
            return new LocalPlayRecordEntity();
        }

        return JsonUtil.fromJson(DeviceKeys.deviceKeyOf(json), LocalPlayRecordEntity.class);
    }

    /**
     * Stores the string exactly as given; getSpeechPlayRecord can read it back only if it is
     * already in deviceHashOf form.
     */
    public static void saveSpeechRecordJson(String json) {
        PreferenceStore.putString(PREFS_NAME, "key_speech_play_record", json);
    }

    private static String loadSpeechRecordJson() {
        return PreferenceStore.getString(PREFS_NAME, "key_speech_play_record", "");
    }
}

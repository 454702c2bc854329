/*
 * Reads and writes app settings as key-value pairs through PreferenceStore, all in the one
 * preferences file named by spFileName. Simple flags and numbers pass straight through, and each
 * has a default that applies until a setter writes a value. Splash, WhiteEntity, gray and release
 * base URL values are handled differently. Entities are first turned into JSON, and the JSON or
 * URL string goes through DeviceKeys.deviceHashOf before it is stored. On reading, the string goes
 * through DeviceKeys.deviceKeyOf before parsing, and an empty stored string means nothing is
 * saved. The gray entity also drives AppConfig's syncing flag through applyGrayEntity.
 */
package unnamed;

import android.text.TextUtils;

import com.huawei.cloudtwopizza.storm.digixtalk.common.entity.GrayEntity;
import com.huawei.cloudtwopizza.storm.digixtalk.common.utils.UrlConfig;
import com.huawei.cloudtwopizza.storm.digixtalk.config.entity.SplashEntity;
import com.huawei.cloudtwopizza.storm.digixtalk.config.entity.WhiteEntity;
import com.huawei.secure.android.common.util.SafeString;

/**
 * App本地保存
 */

public class AppPrefs {
  /**
   * Every key below lives in this one file. Changing the name would leave earlier values in the
   * old file, and every getter would return its default.
   */
  public static final String spFileName = "app_info_sp_" + SafeString.replace(AppUtils.getPackageName(), "\\.", "_");

  /**
   * The value stored under this key is the deviceHashOf form of the SplashEntity JSON, not plain
   * JSON.
   */
  private static final String KEY_SPLASH_INFO_V2 = "key_splash_info_v2";

  // 是否第一次显示浮动提示
  private static final String KEY_IS_FIRST_SHOW_FLOAT_HINT = "key_is_first_show_float_hint";

  private static final String HTTP_BASE_URL_RELEASE = "http_base_url_release";

  private static final String KEY_IS_BACK_TIP_NO_ASK = "key_is_back_tip_no_ask";

  private static final String KEY_IS_OVER_LAY_PERMISSION_NO_ASK = "key_is_over_lay_permission_no_ask";

  // 用户协议版本
  private static final String KEY_USER_AGREEMENT_VERSION = "key_user_agreement_version";

  // 隐私声明版本
  private static final String KEY_PRIVACY_STATEMENT_VERSION = "key_privacy_statement_version";


  // Skin（皮肤）有关
  private static final String SKIN_PATH = "skin_path";
  private static final String KEY_IS_SKIN_THEME_TYPE = "key_is_skin_theme_type";

  private static final String KEY_IS_ALLOW_PLAY_AUDIO_IN_BG = "key_is_allow_play_audio_in_bg";

  // 灰度状态
  private static final String KEY_GRAY_STATUS  = "key_gray_status";
  private static final String KEY_PLAY_RECORD_FILTER_VIDEO  = "key_play_record_filter_video";
  private static final String KEY_NOTIFY_ALLOW = "key_notify_allow";
  private static final String KEY_RECEIVE_NOTIFICATION_ABILITY = "key_receive_notification_ability";
  private static final String KEY_RECEIVE_NOTIFICATION_ABILITY_STASH = "key_receive_notification_ability_stash";
  // 是否为游客态
  private static final String KEY_VISITOR_STATUS = "key_visitor_status";

  private static final String TALK_WEB_VERSION = "talk_web_version";
  private static final String WEB_WHITE_ENTITY = "web_white_enitty";

  // 弹幕相关配置属性
  private static final String BARRAGE_SHOW_STATUS = "barrage_show_status";
  private static final String BARRAGE_TEXT_SIZE = "barrage_text_size";
  private static final String BARRAGE_SPEED = "barrage_speed";
  private static final String BARRAGE_SHOW_AREA = "barrage_show_area";
  private static final String BARRAGE_TRANSPARENT = "barrage_transparent";

  /**
   * 是否打开了未成年人模式
   */
  private static final String KEY_OPEN_CHILD_MODEL = "key_is_open_child_model";
  /**
   * 未成年人模式下开关开的密码
   */
  private static final String KEY_CHILD_MODEL_PASSWORD = "key_child_model_password";
  /**
   * 在一天内 输错的次数，一天后次数清零
   */
  private static final String KEY_CHILD_MODEL_PASSWORD_ERROR_TIMES="key_child_model_password_error_times";

  /**
   * Holds the time in milliseconds that SafeDateGate writes from currentTimeMillis; it is 0 when
   * nothing is stored or after resetPasswordError.
   */
  private static final String KEY_CHILD_MODEL_PASSWORD_ERROR_TIME ="key_child_model_password_error_time";

  // 简易模式 tip 关闭时间戳
  private static final String SIMPLEST_MODE_TIP = "simplest_mode_tip_close_timestamp";

  // 简易模式开关
  private static final String SIMPLEST_MODE = "simplest_mode";

  public static SplashEntity getSplashEntity() {
    // An empty string, whether it is the default or what clearSplashEntity writes, means no splash
    // is saved and gives null.
    String splashInfo = PreferenceStore.get(spFileName, KEY_SPLASH_INFO_V2, "");
    if (TextUtils.isEmpty(splashInfo)) {
      return null;
    }
    // The string is decoded before JSON parsing, which mirrors setSplashEntity: it serializes
    // first and then encodes.
    String raw = DeviceKeys.deviceKeyOf(splashInfo);
    return JsonUtil.fromJson(raw, SplashEntity.class);
  }

  public static WhiteEntity getWhiteEntity() {
    String whiteInfo = getWebWhiteEntity();
    if (TextUtils.isEmpty(whiteInfo)) {
      return null;
    }
    String raw = DeviceKeys.deviceKeyOf(whiteInfo);
    return JsonUtil.fromJson(raw, WhiteEntity.class);
  }

  public static boolean isFirstShowFloatHint() {
    // Defaults to true until setFirstShowFloatHint writes false.
    return PreferenceStore.get(spFileName, KEY_IS_FIRST_SHOW_FLOAT_HINT, true);
  }

  public static boolean isBarrageShowStatus() {
    return PreferenceStore.get(spFileName, BARRAGE_SHOW_STATUS, false);
  }

  public static boolean isReceiveNotificationAbilityStash() {
    return PreferenceStore.get(spFileName, KEY_RECEIVE_NOTIFICATION_ABILITY_STASH, false);
  }

  public static boolean isReceiveNotificationAbility() {
    // If nothing is stored under either key, getNotifyAllow returns 1, so the default here is
    // true. A stored notify value other than 1 makes the default false. A stored ability value
    // always overrides this default.
    boolean has = getNotifyAllow()==1?true:false;
    return PreferenceStore.get(spFileName, KEY_RECEIVE_NOTIFICATION_ABILITY, has);
  }

  public static boolean isPlayRecordFilterVideo() {
    return PreferenceStore.get(spFileName, KEY_PLAY_RECORD_FILTER_VIDEO, false);
  }

  public static boolean isSimplestMode() {
    return PreferenceStore.get(spFileName, SIMPLEST_MODE, false);
  }

  public static int getNotifyAllow() {
    // Defaults to 1, which makes isReceiveNotificationAbility default to true.
    return PreferenceStore.get(spFileName, KEY_NOTIFY_ALLOW, 1);
  }

  public static int getTalkWebVersion() {
    return PreferenceStore.get(spFileName, TALK_WEB_VERSION, 0);
  }

  /**
   * 获取本地灰度对象，并且做出灰度控制
   */
  public static void refreshGrayStatus() {
    // Reads the saved entity and recomputes AppConfig's syncing flag against the current time. A
    // stored window can therefore switch the flag on or off without any new data.
    GrayEntity grayEntity = getGrayEntity();
    applyGrayEntity(grayEntity);
  }

  /**
   * Returns the encoded string; only getWhiteEntity decodes and parses it.
   */
  private static String getWebWhiteEntity() {
    return PreferenceStore.get(spFileName, WEB_WHITE_ENTITY, "");
  }


  public static GrayEntity getGrayEntity() {
    // getGrayStatus returns the encoded string, and an empty string means no gray entity is saved.
    String grayInfoWithMock = getGrayStatus();
    if (TextUtils.isEmpty(grayInfoWithMock)) {
      return null;
    }
    String grayInfo = DeviceKeys.deviceKeyOf(grayInfoWithMock);
    return JsonUtil.fromJson(grayInfo, GrayEntity.class);
  }


  public static void clearGray(){
    setGrayStatus("");
    // Writing the empty string makes getGrayEntity return null, and applying null turns syncing
    // off at once.
    applyGrayEntity((GrayEntity) null);
  }
  public static void setGrayEntity(GrayEntity grayEntity) {
    // Stores first and then applies, so the saved status and the syncing flag agree.
    setGrayStatus(DeviceKeys.deviceHashOf(JsonUtil.toJson(grayEntity)));
    applyGrayEntity(grayEntity);
  }

  public static void applyGrayEntity(GrayEntity grayEntity) {
    if (grayEntity == null) {
      // A missing entity always switches syncing off.
      AppConfig.getInstance().setSyncing(false);
      return;
    }
    long current = System.currentTimeMillis();
    // The window is inclusive at both ends and is compared with currentTimeMillis, so start and
    // end times must be epoch milliseconds. Example: with start 1000, end 2000 and enabled set,
    // syncing is true at 1000 and at 2000, and false at 999 or 2001.
    if (current > grayEntity.getEndTime() || current < grayEntity.getStartTime() || !grayEntity.isEnable()) {
      AppConfig.getInstance().setSyncing(false);
      return;
    }
    AppConfig.getInstance().setSyncing(true);
  }

  public static void setWhiteEntity(WhiteEntity whiteEntity) {
    // The entity is stored encoded but, unlike setGrayEntity, nothing is applied afterwards.
    setWebWhiteEntity(DeviceKeys.deviceHashOf(JsonUtil.toJson(whiteEntity)));
  }

  public static void setGrayStatus(String msg) {
    PreferenceStore.put(spFileName, KEY_GRAY_STATUS, msg);
  }

  public static void setOpenChildModel(boolean bool)
  {
    PreferenceStore.put(spFileName,KEY_OPEN_CHILD_MODEL,bool);
  }
  public static boolean isOpenChildModel(){
    // While FunctionLockUtil reports locked, child mode reads as off, whatever value is stored.
    if (FunctionLockUtil.isLocked()){
      return  false;
    }else
    return PreferenceStore.get(spFileName,KEY_OPEN_CHILD_MODEL,false);
  }

  public static void setChildModelPasswordErrorTimes(int times){
    PreferenceStore.put(spFileName,KEY_CHILD_MODEL_PASSWORD_ERROR_TIMES,times);
  }

  public static int getChildModelPasswordErrorTimes(){
   // Returns 0 when nothing is stored; SafeDateGate raises it by one per error, up to 5.
   return PreferenceStore.get(spFileName,KEY_CHILD_MODEL_PASSWORD_ERROR_TIMES,0);
  }
  public static void setChildModelPasswordErrorTime(long time){
    PreferenceStore.put(spFileName,KEY_CHILD_MODEL_PASSWORD_ERROR_TIME,time);
  }
  public static long getChildModelPasswordErrorTime(){
   return PreferenceStore.get(spFileName,KEY_CHILD_MODEL_PASSWORD_ERROR_TIME,0L);
  }
  public static void setChildModelPassword(String password){
   // The stored value is the output of PasswordCodec.encode, and getChildModelPassword returns it
   // in that encoded form, or an empty string if none is set.
   String en = PasswordCodec.encode(password);
    PreferenceStore.put(spFileName,KEY_CHILD_MODEL_PASSWORD,en);
  }
  public static String getChildModelPassword(){
    return PreferenceStore.get(spFileName,KEY_CHILD_MODEL_PASSWORD,"");
  }

  /**
   * 设置首页闪屏界面实体
   */
  public static void setSplashEntity(SplashEntity splashEntity) {
    // A null entity leaves the saved splash unchanged; clearSplashEntity is the way to remove it.
    if (splashEntity == null) {
      return;
    }
    String raw = JsonUtil.toJson(splashEntity);
    String splashInfo = DeviceKeys.deviceHashOf(raw);
    PreferenceStore.put(spFileName, KEY_SPLASH_INFO_V2, splashInfo);
  }

  public static void clearSplashEntity(){
    // Writing the empty string is enough, because getSplashEntity treats an empty string as
    // absent.
    PreferenceStore.put(spFileName, KEY_SPLASH_INFO_V2, "");
  }

  public static void setFirstShowFloatHint(boolean isFirstShowHint) {
    PreferenceStore.put(spFileName, KEY_IS_FIRST_SHOW_FLOAT_HINT, isFirstShowHint);
  }

  public static void setBarrageShowStatus(boolean isShow) {
    PreferenceStore.put(spFileName, BARRAGE_SHOW_STATUS, isShow);
  }

  public static int getBarrageTextSize() {
    // The barrage defaults apply only while no value is stored: text size 1, speed 2, show area 40
    // and transparency 0.85.
    return PreferenceStore.get(spFileName, BARRAGE_TEXT_SIZE, 1);
  }

  public static void setBarrageTextSize(int textSize) {
    PreferenceStore.put(spFileName, BARRAGE_TEXT_SIZE, textSize);
  }

  public static int getBarrageSpeed() {
    return PreferenceStore.get(spFileName, BARRAGE_SPEED, 2);
  }

  public static void setBarrageSpeed(int speed) {
    PreferenceStore.put(spFileName, BARRAGE_SPEED, speed);
  }

  public static int getBarrageShowArea() {
    return PreferenceStore.get(spFileName, BARRAGE_SHOW_AREA, 40);
  }

  public static void setBarrageShowArea(int showArea) {
    PreferenceStore.put(spFileName, BARRAGE_SHOW_AREA, showArea);
  }

  public static float getBarrageTransparent() {
    return PreferenceStore.get(spFileName, BARRAGE_TRANSPARENT, 0.85f);
  }

  public static void setBarrageTransparent(float transparent) {
    PreferenceStore.put(spFileName, BARRAGE_TRANSPARENT, transparent);
  }


  public static String getHttpBaseUrlRelease() {
    String httpBaseUrl = PreferenceStore.get(spFileName, HTTP_BASE_URL_RELEASE, "");
    if (TextUtils.isEmpty(httpBaseUrl)) {
      // If nothing is stored, the value from UrlConfig is returned as it is, without the
      // deviceKeyOf step that stored values go through.
      return UrlConfig.getHttpBaseUrl();
    }
    return DeviceKeys.deviceKeyOf(httpBaseUrl);
  }

  public static void setHttpBaseUrlRelease(String httpBaseUrl) {
    // Stored in deviceHashOf form so that getHttpBaseUrlRelease can pass it through deviceKeyOf
    // when reading.
    String target = DeviceKeys.deviceHashOf(httpBaseUrl);
    PreferenceStore.put(spFileName, HTTP_BASE_URL_RELEASE, target);
  }

  public static boolean isBackTipNoAsk() {
    return PreferenceStore.get(spFileName, KEY_IS_BACK_TIP_NO_ASK, false);
  }

  public static void setBackTipNoAsk(boolean isAsk) {
    PreferenceStore.put(spFileName, KEY_IS_BACK_TIP_NO_ASK, isAsk);
  }

  public static boolean isOverlayPermissionNoAsk() {
    return PreferenceStore.get(spFileName, KEY_IS_OVER_LAY_PERMISSION_NO_ASK, false);
  }

  public static void setOverlayPermissionNoAsk(boolean isAsk) {
    PreferenceStore.put(spFileName, KEY_IS_OVER_LAY_PERMISSION_NO_ASK, isAsk);
  }

  public static int getUserAgreementVersion() {
    return PreferenceStore.get(spFileName, KEY_USER_AGREEMENT_VERSION, 20190715);
  }

  public static void setUserAgreementVersion(int version) {
    PreferenceStore.put(spFileName, KEY_USER_AGREEMENT_VERSION, version);
  }

  public static int getPrivacyStatementVersion() {
    return PreferenceStore.get(spFileName, KEY_PRIVACY_STATEMENT_VERSION, 20200831);
  }

  public static void setPrivacyStatementVersion(int version) {
    PreferenceStore.put(spFileName, KEY_PRIVACY_STATEMENT_VERSION, version);
  }

  public static String getSkinPath() {
    // An empty string means no skin path is saved.
    return PreferenceStore.get(spFileName, SKIN_PATH, "");
  }

  /**
   * 获取皮肤主题样式
   * @return 皮肤主题类型
   */
  public static int getSkinThemeType() {
    return PreferenceStore.get(spFileName, KEY_IS_SKIN_THEME_TYPE, 0);
  }

  public static void setSkinPath(String path) {
    PreferenceStore.put(spFileName, SKIN_PATH, path);
  }

  /**
   * 设置皮肤主题样式
   * @param themeType 皮肤主题类型
   */
  public static void setSkinThemeType(int themeType) {
    PreferenceStore.put(spFileName, KEY_IS_SKIN_THEME_TYPE, themeType);
  }

  public static boolean isAllowPlayAudioInBg() {
    return PreferenceStore.get(spFileName, KEY_IS_ALLOW_PLAY_AUDIO_IN_BG, false);
  }

  public static void setAllowPlayAudioInBg(boolean isAllow) {
    PreferenceStore.put(spFileName, KEY_IS_ALLOW_PLAY_AUDIO_IN_BG, isAllow);
  }

  public static String getGrayStatus() {
    return PreferenceStore.get(spFileName, KEY_GRAY_STATUS, "");
  }

  public static void setPlayRecordFilterVideo(boolean isPlayRecordFilterVideo) {
    PreferenceStore.put(spFileName, KEY_PLAY_RECORD_FILTER_VIDEO, isPlayRecordFilterVideo);
  }

  public static void setReceiveNotificationAbility(boolean b) {
    PreferenceStore.put(spFileName, KEY_RECEIVE_NOTIFICATION_ABILITY, b);
  }

  public static void setReceiveNotificationAbilityStash(boolean b) {
    PreferenceStore.put(spFileName, KEY_RECEIVE_NOTIFICATION_ABILITY_STASH, b);
  }

  public static boolean isVisitorStatus() {
    return PreferenceStore.get(spFileName, KEY_VISITOR_STATUS, false);
  }

  public static void setVisitorStatus(boolean visitorStatus) {
    PreferenceStore.put(spFileName, KEY_VISITOR_STATUS, visitorStatus);
  }

  public static void setTalkWebVersion(int version) {
    PreferenceStore.put(spFileName, TALK_WEB_VERSION, version);
  }

  private static void setWebWhiteEntity(String msg) {
    PreferenceStore.put(spFileName, WEB_WHITE_ENTITY, msg);
  }

  public static void setSimplestMode(boolean v) {
    PreferenceStore.put(spFileName, SIMPLEST_MODE, v);
  }

  public static void setSimplestModeTipCloseTimestamp(long timestamp){
    PreferenceStore.put(spFileName, SIMPLEST_MODE_TIP, timestamp);
  }

  public static long getSimplestModeTipCloseTimestamp(){
    // Returns 0 when the tip has never been closed, since no timestamp has been written.
    return PreferenceStore.get(spFileName, SIMPLEST_MODE_TIP, 0L);
  }
}

package unnamed;

/**
 * Steps of the app's login: NOT_LOGIN, WAIT_CHANNEL_AUTH (HUAWEI ID authorization running),
 * LOGGING_IN (app server login running), APP_LEVEL_CHECKING (logged in, agreements being checked),
 * LOGGED_IN, and CHANGE_INFO (logged in, cached details changed).
 */
public enum LoginLevel {
    NOT_LOGIN,
    WAIT_CHANNEL_AUTH,
    LOGGING_IN,
    APP_LEVEL_CHECKING,
    LOGGED_IN,
    CHANGE_INFO
}

package unnamed;

/**
 * Read-only view of the login session that the account manager publishes.
 */
public interface LoginState {
    String getNickName();

    int getThemeType();

    boolean isChildUser();

    String getUserId();

    String getUserCode();

    String getAvatar();

    LoginLevel getLoginState();
}

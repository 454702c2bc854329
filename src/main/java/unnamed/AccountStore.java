package unnamed;

/**
 * Holds the HUAWEI ID uid, access token and re-login credential of the current login.
 */
public class AccountStore extends AccountInfo {
    public void clearToken() {
        setTokenInfo(null, null, 0L, null);
    }

    public void refreshTokenInfo(AccountInfo info) {
        setTokenInfo(info.getHmsUid(), info.getHmsAt(), info.getExpiresIn(), info.getUserInfo());
    }
}

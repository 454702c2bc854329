package unnamed;

import java.util.Objects;

/**
 * The app server's login result: the user's profile plus the HUAWEI ID uid and access token, and
 * the credential (userInfo) that logs the user in again later.
 */
public class AccountInfo extends UserInfo {
    private String hmsUid;

    private String hmsAt;

    /**
     * Lifetime of hmsAt in seconds.
     */
    private long expiresIn;

    private String userInfo;

    public String getHmsUid() {
        return hmsUid;
    }

    public String getHmsAt() {
        return hmsAt;
    }

    public long getExpiresIn() {
        return expiresIn;
    }

    public String getUserInfo() {
        return userInfo;
    }

    void setTokenInfo(String hmsUid, String hmsAt, long expiresIn, String userInfo) {
        this.hmsUid = hmsUid;
        this.hmsAt = hmsAt;
        this.expiresIn = expiresIn;
        this.userInfo = userInfo;
    }

    /**
     * Takes the profile of newInfo.
     *
     * @param newInfo new profile
     * @return whether any value changed
     */
    public boolean updateUserInfo(UserInfo newInfo) {
        boolean changed = !Objects.equals(getNickName(), newInfo.getNickName())
                || !Objects.equals(getAvatar(), newInfo.getAvatar())
                || getThemeType() != newInfo.getThemeType() || isRealName() != newInfo.isRealName()
                || getAgeGroupFlag() != newInfo.getAgeGroupFlag()
                || !Objects.equals(getUserCode(), newInfo.getUserCode());
        if (changed) {
            setProfile(newInfo);
        }
        return changed;
    }
}

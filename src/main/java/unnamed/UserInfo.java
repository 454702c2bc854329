package unnamed;

/**
 * The app server's profile of the logged-in user.
 */
public class UserInfo {
    private String userId;

    private String userCode;

    private String nickName;

    private String avatar;

    private int themeType;

    private boolean realName;

    /**
     * 0 for an adult; any other value marks an age group under 18.
     */
    private int ageGroupFlag;

    public String getUserId() {
        return userId;
    }

    public String getUserCode() {
        return userCode;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public int getThemeType() {
        return themeType;
    }

    public boolean isRealName() {
        return realName;
    }

    public int getAgeGroupFlag() {
        return ageGroupFlag;
    }

    public void setAgeGroupFlag(int ageGroupFlag) {
        this.ageGroupFlag = ageGroupFlag;
    }

    public boolean isChildUser() {
        return ageGroupFlag > 0;
    }

    void setProfile(UserInfo other) {
        userCode = other.userCode;
        nickName = other.nickName;
        avatar = other.avatar;
        themeType = other.themeType;
        realName = other.realName;
        ageGroupFlag = other.ageGroupFlag;
    }
}

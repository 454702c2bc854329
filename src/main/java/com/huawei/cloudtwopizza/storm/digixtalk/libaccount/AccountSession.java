/*
 * Holds the current account's cached AccountInfo together with a LoginLevel, and acts as a small
 * state machine for the login flow. setLoginState allows these forward moves: NOT_LOGIN to
 * WAIT_CHANNEL_AUTH or LOGGING_IN, and WAIT_CHANNEL_AUTH to LOGGING_IN. applyLogin then moves
 * LOGGING_IN to APP_LEVEL_CHECKING, and setLoginState moves APP_LEVEL_CHECKING to LOGGED_IN.
 * updateProfile and updateUserInfo move LOGGED_IN or CHANGE_INFO to CHANGE_INFO when cached data
 * actually changes, and a switch to NOT_LOGIN from any state drops the cached info. Each mutator
 * returns whether it accepted the change, and the getters fall back to empty strings, 0 or false
 * when no info is held.
 */
package com.huawei.cloudtwopizza.storm.digixtalk.libaccount;

import unnamed.AccountInfo;
import unnamed.HuaweiUser;
import unnamed.LoginLevel;
import unnamed.LoginState;
import unnamed.StringUtils;
import unnamed.UserInfo;

final class AccountSession implements LoginState {

    /**
     * Null at construction and after every switch to NOT_LOGIN, and set only by applyLogin or the
     * copy constructor.
     */
    private AccountInfo userInfo;

    private LoginLevel loginState = LoginLevel.NOT_LOGIN;

    AccountSession() {
    }

    /**
     * Copies the reference, not the object, so later setNickName or updateUserInfo calls through
     * either session change the shared AccountInfo. A null argument yields NOT_LOGIN with no info.
     */
    AccountSession(AccountSession other) {
        if (other == null) {
            return;
        }
        this.loginState = other.loginState;
        this.userInfo = other.userInfo;
    }

    /**
     * Lets the string getters promise callers a non-null value even when the info or its field is
     * missing.
     */
    private String orEmpty(String src) {
        return src == null ? "" : src;
    }

    @Override
    public String getNickName() {
        return this.orEmpty(userInfo == null ? null : userInfo.getNickName());
    }

    @Override
    public int getThemeType() {
        return this.userInfo == null ? 0 : this.userInfo.getThemeType();
    }

    public boolean isRealName() {
        return this.userInfo != null && this.userInfo.isRealName();
    }

    @Override
    public boolean isChildUser() {
        return this.userInfo != null && this.userInfo.isChildUser();
    }

    @Override
    public String getUserId() {
        return this.orEmpty(userInfo == null ? null : userInfo.getUserId());
    }

    @Override
    public String getUserCode() {
        return this.orEmpty(userInfo == null ? null : userInfo.getUserCode());
    }

    @Override
    public String getAvatar() {
        return this.orEmpty(userInfo == null ? null : userInfo.getAvatar());
    }

    @Override
    public LoginLevel getLoginState() {
        return loginState;
    }

    /**
     * APP_LEVEL_CHECKING and CHANGE_INFO count as logged in, so a session still being checked, or
     * one whose data just changed, is treated as signed in.
     */
    boolean isLoggedIn() {
        return loginState == LoginLevel.LOGGED_IN || loginState == LoginLevel.APP_LEVEL_CHECKING
                || loginState == LoginLevel.CHANGE_INFO;
    }

    boolean isLoggingIn() {
        return loginState == LoginLevel.WAIT_CHANNEL_AUTH || loginState == LoginLevel.LOGGING_IN;
    }

    /**
     * Apply user info
     * @param newInfo new user info
     * @return if state changed
     */
    boolean applyLogin(AccountInfo newInfo) {
        // Accepted only while LOGGING_IN. A null newInfo still returns true but lands in
        // NOT_LOGIN, so callers must check the resulting state, not just the return value.
        if (loginState == LoginLevel.LOGGING_IN) {
            this.userInfo = newInfo;
            this.loginState = newInfo == null ? LoginLevel.NOT_LOGIN : LoginLevel.APP_LEVEL_CHECKING;
            return true;
        }
        return false;
    }

    /**
     * Update nick name and avatar of account session.
     *
     * @param userProfile new nick name and avatar
     * @return If state changed
     */
    boolean updateProfile(HuaweiUser userProfile) {
        if (userProfile == null || userInfo == null) {
            return false;
        }

        // Profile edits are accepted only once the session is fully logged in, and CHANGE_INFO
        // counts as logged in here.
        if (loginState != LoginLevel.LOGGED_IN && loginState != LoginLevel.CHANGE_INFO) {
            return false;
        }

        // Compares both fields before writing. For example, a cached nickname "a" and display name
        // "a" with different avatars counts as changed, so both fields are overwritten and the
        // state becomes CHANGE_INFO.
        boolean isStateChanged = !StringUtils.equalsNullSafe(userInfo.getNickName(), userProfile.getDisplayName())
                || !StringUtils.equalsNullSafe(userInfo.getAvatar(), userProfile.getAvatarUri());

        if (isStateChanged) {
            userInfo.setNickName(userProfile.getDisplayName());
            userInfo.setAvatar(userProfile.getAvatarUri());
            this.loginState = LoginLevel.CHANGE_INFO;
            return true;
        }

        return false;
    }

    /**
     * Change login session state.
     * @param level new states
     * @return if state change
     */
    boolean setLoginState(LoginLevel level) {
        // Any pair not listed is refused with false, for example LOGGED_IN asked to go to
        // LOGGING_IN.
        if (this.loginState == LoginLevel.NOT_LOGIN && level == LoginLevel.WAIT_CHANNEL_AUTH) {
            this.loginState = level;
            return true;
        }
        if (this.loginState == LoginLevel.WAIT_CHANNEL_AUTH && level == LoginLevel.LOGGING_IN) {
            this.loginState = level;
            return true;
        }
        if (this.loginState == LoginLevel.NOT_LOGIN && level == LoginLevel.LOGGING_IN) {
            this.loginState = level;
            return true;
        }
        if (this.loginState == LoginLevel.APP_LEVEL_CHECKING && level == LoginLevel.LOGGED_IN) {
            // Returns true even when the missing info turns the requested LOGGED_IN into
            // NOT_LOGIN.
            this.loginState = userInfo == null ? LoginLevel.NOT_LOGIN : level;
            return true;
        }
        // Accepted from every state, including NOT_LOGIN itself, and always clears the cached
        // info.
        if (level == LoginLevel.NOT_LOGIN) {
            this.userInfo = null;
            this.loginState = level;
            return true;
        }
        return false;
    }

    /**
     *  Merge new user info into current session.
     *
     * @param newInfo new user info
     * @return If state changed
     */
    boolean updateUserInfo(UserInfo newInfo) {
        if (newInfo == null || userInfo == null) {
            return false;
        }

        if (loginState != LoginLevel.LOGGED_IN && loginState != LoginLevel.CHANGE_INFO) {
            return false;
        }

        // Mutates the caller's newInfo: when the cached user is a child and the incoming data is
        // not, the cached age group flag is copied in before the merge.
        if ((loginState == LoginLevel.LOGGED_IN || loginState == LoginLevel.CHANGE_INFO)
                && userInfo.isChildUser() && !newInfo.isChildUser()) {
            // Keep the cached age group flag of a child user
            newInfo.setAgeGroupFlag(userInfo.getAgeGroupFlag());
        }

        // The state becomes CHANGE_INFO only when AccountInfo.updateUserInfo reports that the
        // merge changed something.
        if (userInfo.updateUserInfo(newInfo)) {
            this.loginState = LoginLevel.CHANGE_INFO;
            return true;
        }

        return false;
    }
}

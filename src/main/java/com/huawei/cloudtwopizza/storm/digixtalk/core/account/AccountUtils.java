package com.huawei.cloudtwopizza.storm.digixtalk.core.account;

import com.huawei.cloudtwopizza.storm.digixtalk.account.AccountLoginGuard;

import unnamed.RemoteConfigUtils;

/**
 * Account state as the screens ask for it.
 */
public final class AccountUtils {
    /**
     * Remote config switch of the review mode, in which the "my" tab hides its service entries.
     */
    private static final String KEY_REVIEW_MODE = "REVIEW_MODE";

    private AccountUtils() {
    }

    public static boolean isLoggedIn() {
        return AccountLoginGuard.isLoggedIn();
    }

    /**
     * Child (minor) mode, from the system setting, a child account or the app's own switch.
     */
    public static boolean isKidsMode() {
        return AccountLoginGuard.isRestricted();
    }

    public static boolean isReviewMode() {
        return RemoteConfigUtils.getBooleanValue(KEY_REVIEW_MODE);
    }
}

// Stand-in for HMS Account Kit's AuthHuaweiId: the signed-in account. The stand-in knows one
// local test account; each sign-in gives it a fresh authorization code.
package com.huawei.hms.support.hwid.result;

import java.util.UUID;

public class AuthHuaweiId {
    private final String uid;
    private final String displayName;
    private final String avatarUriString;
    private final String authorizationCode;

    private AuthHuaweiId(String uid, String displayName, String avatarUriString, String authorizationCode) {
        this.uid = uid;
        this.displayName = displayName;
        this.avatarUriString = avatarUriString;
        this.authorizationCode = authorizationCode;
    }

    /** The local test account, with a new authorization code when one is asked for. */
    public static AuthHuaweiId localAccount(boolean withAuthorizationCode) {
        return new AuthHuaweiId("local-test-uid", "Local Test User", "",
                withAuthorizationCode ? UUID.randomUUID().toString() : null);
    }

    public String getUid() {
        return uid;
    }

    public String getDisplayName() {
        return displayName;
    }

    public String getAvatarUriString() {
        return avatarUriString;
    }

    public String getAuthorizationCode() {
        return authorizationCode;
    }
}

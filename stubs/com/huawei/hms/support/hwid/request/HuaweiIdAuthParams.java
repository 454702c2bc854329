// Stand-in for HMS Account Kit's HuaweiIdAuthParams: what a sign-in asks for.
package com.huawei.hms.support.hwid.request;

import com.huawei.hms.support.api.entity.auth.Scope;

import java.util.Collections;
import java.util.List;

/**
 * Holds the sign-in flags and scopes; the default asks for no authorization code, no uid and no
 * scopes.
 */
public class HuaweiIdAuthParams {
    public static final HuaweiIdAuthParams DEFAULT_AUTH_REQUEST_PARAM =
            new HuaweiIdAuthParams(false, false, Collections.<Scope>emptyList());

    private final boolean authorizationCode;
    private final boolean uid;
    private final List<Scope> scopeList;

    HuaweiIdAuthParams(boolean authorizationCode, boolean uid, List<Scope> scopeList) {
        this.authorizationCode = authorizationCode;
        this.uid = uid;
        this.scopeList = scopeList;
    }

    public boolean isAuthorizationCode() {
        return authorizationCode;
    }

    public boolean isUid() {
        return uid;
    }

    public List<Scope> getScopeList() {
        return scopeList;
    }
}

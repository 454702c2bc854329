// Stand-in for HMS Account Kit's HuaweiIdAuthParamsHelper: builds HuaweiIdAuthParams.
package com.huawei.hms.support.hwid.request;

import com.huawei.hms.support.api.entity.auth.Scope;

import java.util.ArrayList;
import java.util.List;

/**
 * Starts from existing params and only adds to them: flags can be set but never cleared, and
 * scopes accumulate with duplicates kept.
 */
public class HuaweiIdAuthParamsHelper {
    private boolean authorizationCode;
    private boolean uid;
    private final List<Scope> scopeList = new ArrayList<>();

    public HuaweiIdAuthParamsHelper(HuaweiIdAuthParams params) {
        authorizationCode = params.isAuthorizationCode();
        uid = params.isUid();
        scopeList.addAll(params.getScopeList());
    }

    public HuaweiIdAuthParamsHelper setAuthorizationCode() {
        authorizationCode = true;
        return this;
    }

    public HuaweiIdAuthParamsHelper setUid() {
        uid = true;
        return this;
    }

    public HuaweiIdAuthParamsHelper setScopeList(List<Scope> scopes) {
        if (scopes != null) {
            scopeList.addAll(scopes);
        }
        return this;
    }

    public HuaweiIdAuthParams createParams() {
        return new HuaweiIdAuthParams(authorizationCode, uid, new ArrayList<>(scopeList));
    }
}

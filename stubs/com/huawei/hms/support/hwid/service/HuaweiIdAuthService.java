// Stand-in for HMS Account Kit's HuaweiIdAuthService: the sign-in page intent, silent sign-in
// (succeeds once the local account has signed in) and sign-out.
package com.huawei.hms.support.hwid.service;

import android.content.Context;
import android.content.Intent;

import com.huawei.hmf.tasks.Task;
import com.huawei.hmf.tasks.Tasks;
import com.huawei.hms.common.ApiException;
import com.huawei.hms.support.hwid.HuaweiIdAuthManager;
import com.huawei.hms.support.hwid.HuaweiIdSignInActivity;
import com.huawei.hms.support.hwid.request.HuaweiIdAuthParams;
import com.huawei.hms.support.hwid.result.AuthHuaweiId;

public class HuaweiIdAuthService {
    /** Status code of a silent sign-in the user has not authorized yet. */
    private static final int SIGN_IN_AUTH = 2002;

    private final Context context;
    private final HuaweiIdAuthParams params;

    public HuaweiIdAuthService(Context context, HuaweiIdAuthParams params) {
        this.context = context;
        this.params = params;
    }

    public Intent getSignInIntent() {
        return new Intent(context, HuaweiIdSignInActivity.class)
                .putExtra(HuaweiIdSignInActivity.EXTRA_WITH_CODE, params.isAuthorizationCode());
    }

    public Task<AuthHuaweiId> silentSignIn() {
        if (HuaweiIdAuthManager.getAuthResult() == null) {
            return Tasks.fromException(new ApiException(SIGN_IN_AUTH, "sign in required"));
        }
        AuthHuaweiId account = AuthHuaweiId.localAccount(params.isAuthorizationCode());
        HuaweiIdAuthManager.setSignedIn(account);
        return Tasks.fromResult(account);
    }

    public Task<Void> signOut() {
        HuaweiIdAuthManager.setSignedIn(null);
        return Tasks.fromResult(null);
    }
}

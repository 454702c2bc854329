// Stand-in for HMS Account Kit's HuaweiIdAuthManager: hands out the sign-in service, reads a
// sign-in page's result and remembers the account signed in (in this process).
package com.huawei.hms.support.hwid;

import android.content.Context;
import android.content.Intent;

import com.huawei.hmf.tasks.Task;
import com.huawei.hmf.tasks.Tasks;
import com.huawei.hms.common.ApiException;
import com.huawei.hms.support.hwid.request.HuaweiIdAuthParams;
import com.huawei.hms.support.hwid.result.AuthHuaweiId;
import com.huawei.hms.support.hwid.service.HuaweiIdAuthService;

public class HuaweiIdAuthManager {
    /** Status code of a sign-in the user cancelled. */
    static final int SIGN_IN_CANCELLED = 2012;

    private static volatile AuthHuaweiId signedIn;

    public static HuaweiIdAuthService getService(Context context, HuaweiIdAuthParams params) {
        return new HuaweiIdAuthService(context, params);
    }

    /** Reads the result of the sign-in page (HuaweiIdSignInActivity). */
    public static Task<AuthHuaweiId> parseAuthResultFromIntent(Intent data) {
        if (data == null || !data.getBooleanExtra(HuaweiIdSignInActivity.EXTRA_SIGNED_IN, false)) {
            return Tasks.fromException(new ApiException(SIGN_IN_CANCELLED, "sign in cancelled"));
        }
        signedIn = AuthHuaweiId.localAccount(data.getBooleanExtra(HuaweiIdSignInActivity.EXTRA_WITH_CODE, false));
        return Tasks.fromResult(signedIn);
    }

    public static AuthHuaweiId getAuthResult() {
        return signedIn;
    }

    /** Used by the sign-in service: the account signed in now, or null when signed out. */
    public static void setSignedIn(AuthHuaweiId account) {
        signedIn = account;
    }
}

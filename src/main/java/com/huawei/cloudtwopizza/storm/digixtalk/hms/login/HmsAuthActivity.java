/*
 * Transparent activity that obtains an authorization code and reports it through AuthResultSender.
 * When HMS is available it launches the HMS sign-in intent and parses the reply in
 * onActivityResult. Otherwise it configures and starts an SDK client whose callback delivers the
 * result. Every outcome reports either a code or a failure and then finishes the activity. The SDK
 * path reports with request code 2, while the onActivityResult path reports with 1.
 */
package com.huawei.cloudtwopizza.storm.digixtalk.hms.login;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;

import com.huawei.cloudtwopizza.storm.digixtalk.R;
import com.huawei.cloudtwopizza.storm.digixtalk.base.activity.TransparentActivity;
import com.huawei.cloudtwopizza.storm.digixtalk.common.utils.DeviceUtils;
import com.huawei.cloudtwopizza.storm.digixtalk.common.utils.DeviceUtils2;
import com.huawei.cloudtwopizza.storm.foundation.log.Logger2;
import com.huawei.cloudtwopizza.storm.foundation.res.ResourceUtils;
import com.huawei.hms.support.hwid.HuaweiIdAuthManager;
import com.huawei.hms.support.hwid.request.HuaweiIdAuthParams;
import com.huawei.hms.support.hwid.request.HuaweiIdAuthParamsHelper;
import com.huawei.hms.support.hwid.result.AuthHuaweiId;
import com.huawei.hwidauth.b.d_2;
import com.huawei.hwidauth.b.g_2;
import com.huawei.secure.android.common.intent.SafeIntent;

public class HmsAuthActivity extends TransparentActivity {
    /**
     * Used both to match the reply in onActivityResult and as the request code that the SDK path
     * passes to AuthResultSender.
     */
    private static final int REQUEST_SIGN_IN_LOGIN = 2;

    @Override
    protected void initContent(Bundle savedState, SafeIntent intent) {
        super.initContent(savedState, intent);

        // The availability check decides which of the two sign-in paths runs. Exactly one of them
        // starts per launch.
        if (DeviceUtils2.isHmsAvailable()) {
            startSignInIntent();
        } else {
            startSdkAuth();
        }
    }

    private void startSignInIntent() {
        // Asks for an authorization code, the uid and the scopes listed in
        // AuthResultSender.scopeList; the resulting intent is launched for a result.
        Intent signInIntent =
            HuaweiIdAuthManager
                .getService(this, new HuaweiIdAuthParamsHelper(
                    HuaweiIdAuthParams.DEFAULT_AUTH_REQUEST_PARAM)
                    .setAuthorizationCode()
                    .setUid()
                    .setScopeList(AuthResultSender.scopeList)
                    .createParams())
                .getSignInIntent();
        //the second parameter can be another int type, identify the request code for
        //onActivityResult
        startActivityForResult(signInIntent, REQUEST_SIGN_IN_LOGIN);
    }

    /**
     * Sets up the SDK client with the device id, Build.SERIAL and a three-entry scope list
     * (openid, profile and a scope string from resources). It registers a result callback and then
     * starts the client.
     */
    private void startSdkAuth() {
        d_2.a_2 builder = new d_2.a_2(this);
        builder.a("HMS_APP_ID_PLACEHOLDER");
        String deviceId = DeviceUtils.getDeviceId();
        builder.c(deviceId);
        builder.d(Build.SERIAL);
        builder.b("");
        builder.a(new String[] {
            "openid",
            "profile",
            ResourceUtils.getString(R.string.scope_account_info_weManual)
        });
        // The callback reports either the code or a failure depending on the result's success
        // check. It finishes the activity in both cases.
        builder.a(authResult -> {
            if (authResult.b().a()) {
                AuthResultSender.sendAuthCode(authResult.a(), REQUEST_SIGN_IN_LOGIN);
            } else {
                AuthResultSender.sendAuthFailed(REQUEST_SIGN_IN_LOGIN);
            }
            finish();
        });
        d_2 authClient = builder.a();
        try {
            authClient.a("");
        } catch (g_2 exp) {
            AuthResultSender.sendAuthFailed(REQUEST_SIGN_IN_LOGIN);
            finish();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results with any other request code are left to the superclass, and the activity stays
        // open.
        if (requestCode == REQUEST_SIGN_IN_LOGIN) {
            // Without result data there is nothing to parse, so this counts as a failure and the
            // activity closes.
            if (data == null) {
                AuthResultSender.sendAuthFailed(1);
                finish();
                return;
            }
            com.huawei.hmf.tasks.Task<AuthHuaweiId> authHuaweiIdTask =
                HuaweiIdAuthManager.parseAuthResultFromIntent(data);
            if (authHuaweiIdTask.isSuccessful()) {
                AuthResultSender.sendAuthCode(authHuaweiIdTask.getResult().getAuthorizationCode(), 1);
            } else {
                AuthResultSender.sendAuthFailed(1);
                Logger2.getInstance().error("HmsAuthActivity", "onActivityResult", authHuaweiIdTask.getException());
            }
            // The activity finishes after both success and failure.
            finish();
        }
    }
}

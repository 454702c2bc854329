// Stand-in for the HUAWEI ID lite sign-in SDK's obfuscated client (hwidauth.b.d_2), used where
// HMS Core is absent: a(String) signs the local test account in and hands its authorization code
// to the builder's callback. Its builder (a_2) takes the app id, device data, scopes and callback.
package com.huawei.hwidauth.b;

import android.content.Context;
import android.text.TextUtils;

import com.huawei.hms.support.hwid.HuaweiIdAuthManager;
import com.huawei.hms.support.hwid.result.AuthHuaweiId;

public class d_2 {
    private final a_2 builder;

    private d_2(a_2 builder) {
        this.builder = builder;
    }

    /** Starts the sign-in; fails without an app id or a callback. */
    public void a(String state) throws g_2 {
        if (TextUtils.isEmpty(builder.appId) || builder.callback == null) {
            throw new g_2("app id and callback are required");
        }
        AuthHuaweiId account = AuthHuaweiId.localAccount(true);
        HuaweiIdAuthManager.setSignedIn(account);
        builder.callback.onResult(new Result(account.getAuthorizationCode(), new Status(true)));
    }

    public interface Callback {
        void onResult(Result result);
    }

    /** A sign-in's outcome: a() the authorization code, b() the status. */
    public static class Result {
        private final String code;
        private final Status status;

        Result(String code, Status status) {
            this.code = code;
            this.status = status;
        }

        public String a() {
            return code;
        }

        public Status b() {
            return status;
        }
    }

    /** a() tells whether the sign-in succeeded. */
    public static class Status {
        private final boolean success;

        Status(boolean success) {
            this.success = success;
        }

        public boolean a() {
            return success;
        }
    }

    public static class a_2 {
        private final Context context;
        private String appId;
        private String deviceId;
        private String deviceSerial;
        private String redirectUri;
        private String[] scopes;
        private Callback callback;

        public a_2(Context context) {
            this.context = context;
        }

        public a_2 a(String appId) {
            this.appId = appId;
            return this;
        }

        public a_2 b(String redirectUri) {
            this.redirectUri = redirectUri;
            return this;
        }

        public a_2 c(String deviceId) {
            this.deviceId = deviceId;
            return this;
        }

        public a_2 d(String deviceSerial) {
            this.deviceSerial = deviceSerial;
            return this;
        }

        public a_2 a(String[] scopes) {
            this.scopes = scopes;
            return this;
        }

        public a_2 a(Callback callback) {
            this.callback = callback;
            return this;
        }

        public d_2 a() {
            return new d_2(this);
        }
    }
}

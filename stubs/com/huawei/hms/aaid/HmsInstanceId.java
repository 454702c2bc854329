// Stand-in for HMS Push Kit's HmsInstanceId: the push token is made on this device (a random
// UUID) and kept for the install until deleted.
package com.huawei.hms.aaid;

import android.content.Context;
import android.content.SharedPreferences;

import com.huawei.hms.common.ApiException;

import java.util.UUID;

public class HmsInstanceId {
    private static final String TOKEN_KEY = "push_token";

    private final SharedPreferences prefs;

    private HmsInstanceId(Context context) {
        prefs = context.getSharedPreferences("hms_push_stand_in", Context.MODE_PRIVATE);
    }

    public static HmsInstanceId getInstance(Context context) {
        return new HmsInstanceId(context);
    }

    /**
     * This stub ignores appId and scope; the real HmsInstanceId requests the token from HMS Core
     * for them.
     */
    public synchronized String getToken(String appId, String scope) throws ApiException {
        String token = prefs.getString(TOKEN_KEY, null);
        if (token == null) {
            token = UUID.randomUUID().toString().replace("-", "");
            if (!prefs.edit().putString(TOKEN_KEY, token).commit()) {
                throw new ApiException(907122036, "token not stored");
            }
        }
        return token;
    }

    public synchronized void deleteToken(String appId, String scope) throws ApiException {
        if (!prefs.edit().remove(TOKEN_KEY).commit()) {
            throw new ApiException(907122036, "token not deleted");
        }
    }
}

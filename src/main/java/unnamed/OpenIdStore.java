package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import java.security.SecureRandom;

/**
 * Keeps the credential that the app server returns at login (it logs the user in again without a
 * new authorization) and this install's key that each authorization-code login sends along.
 */
public final class OpenIdStore {
    private static final OpenIdStore INSTANCE = new OpenIdStore();

    private static final String KEY_OPEN_ID = "open_id";

    private static final String KEY_AUTH_PARAM = "auth_param";

    private OpenIdStore() {
    }

    public static OpenIdStore getInstance() {
        return INSTANCE;
    }

    private SharedPreferences prefs() {
        Context context = AppContext.getContext();
        return context == null ? null : context.getSharedPreferences("account_open_id", Context.MODE_PRIVATE);
    }

    /**
     * The install key, made once on first use.
     */
    public synchronized String getAuthParam() {
        SharedPreferences prefs = prefs();
        if (prefs == null) {
            return "";
        }
        String key = prefs.getString(KEY_AUTH_PARAM, "");
        if (StringUtils.isEmpty(key)) {
            byte[] bytes = new byte[32];
            new SecureRandom().nextBytes(bytes);
            key = Base64.encodeToString(bytes, Base64.NO_WRAP);
            prefs.edit().putString(KEY_AUTH_PARAM, key).apply();
        }
        return key;
    }

    /**
     * The stored credential, or "" when none is stored. The credential does not expire here; the
     * server judges it.
     *
     * @param syncedTime current server-synced time in ms
     */
    public String getOpenId(long syncedTime) {
        SharedPreferences prefs = prefs();
        return prefs == null ? "" : prefs.getString(KEY_OPEN_ID, "");
    }

    public void saveOpenId(String openId) {
        SharedPreferences prefs = prefs();
        if (prefs != null) {
            prefs.edit().putString(KEY_OPEN_ID, openId).apply();
        }
    }

    public void clear() {
        SharedPreferences prefs = prefs();
        if (prefs != null) {
            prefs.edit().remove(KEY_OPEN_ID).apply();
        }
    }
}

package unnamed;

import com.huawei.cloudtwopizza.storm.digixtalk.libaccount.AccountManager;

import java.util.HashMap;
import java.util.Map;

/**
 * Request parameters naming the logged-in HUAWEI ID.
 */
public final class AccountParams {
    private AccountParams() {
    }

    /**
     * Returns a new map on every call, filled by AccountManager with the HUAWEI ID parameters, so
     * callers may add to it freely.
     */
    public static Map<String, String> getAccountParams() {
        Map<String, String> params = new HashMap<>();
        AccountManager.getInstance().putHmsParams(params);
        return params;
    }
}

/*
 * Keeps per-subject push status integers, plus a hashed third-party token, in the preferences file
 * push_proxy_info. The single shared instance is created lazily with double-checked locking on the
 * volatile field, so the Context from the first caller is the one kept. Status readers see the
 * entries with the token key filtered out.
 */
package com.huawei.hms.push.plugin.base;

import android.content.Context;

import com.huawei.hms.aaid.utils.PushPreferences;
import com.huawei.hms.utils.HEX;
import com.huawei.hms.utils.SHA256;

import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public final class ProxyInfoStore extends PushPreferences {
    public static volatile ProxyInfoStore proxyInfoStore;
    public Context context;

    public ProxyInfoStore(Context context) {
        super(context, "push_proxy_info");
        this.context = context;
    }

    public static ProxyInfoStore getInstance(Context context) {
        if (proxyInfoStore == null) {
            synchronized (ProxyInfoStore.class) {
                if (proxyInfoStore == null) {
                    proxyInfoStore = new ProxyInfoStore(context);
                }
            }
        }
        return proxyInfoStore;
    }

    public Map<String, ?> getProxyInfo() {
        Map<String, ?> all = getAll();
        if (all == null || all.isEmpty()) {
            return Collections.emptyMap();
        }
        // Status readers depend on this removal, because every remaining value is expected to be
        // an Integer written by putStatus.
        all.remove("token_3rd");
        return all;
    }

    public void putStatus(String key, int status) {
        saveInt(key, status);
    }

    public boolean saveThirdToken(String token) {
        // Only the SHA-256 digest of the token's UTF-8 bytes is stored, hex-encoded, so
        // getThirdToken returns that hex string and not the token itself.
        return saveString("token_3rd", HEX.encodeHexString(SHA256.digest(token.getBytes(Charset.forName("UTF-8"))), false));
    }

    /**
     * The token entry counts here too, so a store holding only token_3rd is not empty.
     */
    public boolean hasNoEntries() {
        Map<String, ?> all = getAll();
        return all == null || all.isEmpty();
    }

    public String getThirdToken() {
        return getString("token_3rd");
    }

    public List<String> getDisabledKeys() {
        Map<String, ?> proxyInfo = getProxyInfo();
        ArrayList arrayList = new ArrayList();
        for (Map.Entry<String, ?> entry : proxyInfo.entrySet()) {
            if (((Integer) entry.getValue()).intValue() == 0) {
                arrayList.add(entry.getKey());
            }
        }
        return arrayList;
    }

    public void resetAllStatus() {
        for (String key : getProxyInfo().keySet()) {
            putStatus(key, 0);
        }
    }
}

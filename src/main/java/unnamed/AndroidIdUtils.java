/*
 * Reads the device's Android ID from secure settings, caches it in a static field, and offers its
 * SHA-256 hash as a device identifier.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.content.Context;
import android.provider.Settings;
import android.text.TextUtils;

import com.huawei.secure.android.common.encrypt.hash.SHA;

public class AndroidIdUtils {
    private static String cachedAndroidId;

    @SuppressLint("HardwareIds")
    public static String getDeviceId() {
        return SHA.sha256Encrypt(getAndroidId());
    }

    @SuppressLint("HardwareIds")
    public static String getAndroidId() {
        // The lookup repeats while the cache is null or empty, so a missing context or an empty
        // result is retried on the next call.
        if (TextUtils.isEmpty(cachedAndroidId)) {
            final Context context = AppContext.getContext();
            if (context != null) {
                cachedAndroidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
            }
        }
        return cachedAndroidId;
    }
}

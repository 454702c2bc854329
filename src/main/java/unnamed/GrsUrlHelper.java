/*
 * Resolves a service URL through the GRS SDK from device and app details. getHmsUrl passes "hms"
 * as the app name to getAppUrl, which fills a GrsBaseInfo from build info and its arguments and
 * hands it to getUrl. getUrl checks the thread and arguments, defaults the app name, copies the
 * info with whitespace removed from each field, then initializes the SDK and queries it
 * synchronously. Every public entry rejects the main thread.
 */
package unnamed;

import android.content.Context;
import android.os.Build;
import android.os.Looper;
import android.text.TextUtils;

import com.huawei.hms.framework.network.grs.GrsApi;
import com.huawei.hms.framework.network.grs.GrsBaseInfo;

public class GrsUrlHelper {
    /**
     * Only these nine fields are copied, and null fields become empty strings.
     */
    private static GrsBaseInfo copyInfo(GrsBaseInfo baseInfo) {
        GrsBaseInfo copy = new GrsBaseInfo();
        copy.setAndroidVersion(stripWhitespace(baseInfo.getAndroidVersion()));
        copy.setAppName(stripWhitespace(baseInfo.getAppName()));
        copy.setDeviceModel(stripWhitespace(baseInfo.getDeviceModel()));
        copy.setIssueCountry(stripWhitespace(baseInfo.getIssueCountry()));
        copy.setRegCountry(stripWhitespace(baseInfo.getRegCountry()));
        copy.setRomVersion(stripWhitespace(baseInfo.getRomVersion()));
        copy.setSerCountry(stripWhitespace(baseInfo.getSerCountry()));
        copy.setUid(stripWhitespace(baseInfo.getUid()));
        copy.setVersionName(stripWhitespace(baseInfo.getVersionName()));
        return copy;
    }

    private static String stripWhitespace(String value) {
        if (value != null) {
            // "\\s" matches any whitespace character, so "Mate 20 Pro" becomes "Mate20Pro".
            return value.replaceAll("\\s", "");
        }
        return "";
    }

    private static String fetchUrl(Context context, GrsBaseInfo baseInfo, String service, String key) {
        // The SDK is initialized with the given info before every lookup.
        GrsApi.grsSdkInit(context, baseInfo);
        String url = GrsApi.synGetGrsUrl(service, key);
        // A null or empty result becomes "", so callers never get null.
        if (TextUtils.isEmpty(url)) {
            return "";
        }
        return url;
    }

    public String getUrl(Context context, GrsBaseInfo baseInfo, String service, String key) {
        // Checked first because the synchronous lookup blocks.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            throw new IllegalThreadStateException("must not be called on the UI thread");
        }
        if (baseInfo == null || service == null || key == null) {
            throw new IllegalArgumentException("params, service, key must not be null");
        }
        // The default app name is written into the caller's object, not only into the copy.
        if (TextUtils.isEmpty(baseInfo.getAppName())) {
            baseInfo.setAppName("hms");
        }
        GrsBaseInfo grsBaseInfo = copyInfo(baseInfo);
        return fetchUrl(context, grsBaseInfo, service, key);
    }

    public String getHmsUrl(Context context, String country, String service, String key, String romVersion, String hmsVersion) {
        return getAppUrl(context, "hms", country, service, key, romVersion, hmsVersion);
    }

    public String getAppUrl(Context context, String appName, String country, String service, String key, String romVersion, String appVersion) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            throw new IllegalThreadStateException("must not be called on the UI thread");
        }
        if (service == null || key == null) {
            throw new IllegalArgumentException("service, key must not be null");
        }
        GrsBaseInfo baseInfo = new GrsBaseInfo();
        baseInfo.setAndroidVersion(Build.VERSION.RELEASE);
        baseInfo.setDeviceModel(Build.MODEL);
        baseInfo.setRomVersion(romVersion);
        baseInfo.setAppName(appName);
        // A null or empty country falls back to "CN".
        baseInfo.setSerCountry(TextUtils.isEmpty(country) ? "CN" : country);
        baseInfo.setVersionName(appVersion);
        return getUrl(context, baseInfo, service, key);
    }
}

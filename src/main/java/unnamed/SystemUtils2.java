/*
 * Null-tolerant helpers for fetching a typed system service and for opening the device's network
 * settings screen. getSystemService returns null instead of failing when an argument is missing or
 * the service has another type. openWifiOrDataSettings builds a settings Intent and launches it
 * through IntentUtils.safeStartActivity.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.provider.Settings;
import android.text.TextUtils;

import androidx.annotation.Nullable;

public final class SystemUtils2 {

    /**
     * 获取系统服务
     * @param context Context
     * @param name 系统的名字
     * @param cls 想要获取的类型的查询
     * @param <T> 泛型类
     * @return 获取系统服务
     */
    @Nullable
    public static <T> T getSystemService(@Nullable Context context, @Nullable String name,
                                         @Nullable Class<T> cls) {
        if (TextUtils.isEmpty(name) || cls == null || context == null) {
            /**
             * 如果参数合法性检查失败，返回NULL
             */
            return null;
        }
        Object service = context.getSystemService(name);
        // isInstance is false for a null service, so an unknown service name also yields null.
        if (cls.isInstance(service)) {
            return (T) service;
        }
        /**
         * 如果获取到的系统服务信息与期望获取的系统服务类型不兼容也返回NULL.
         */
        return null;
    }


    public static <T> T getAppSystemService(String name, Class<T> cls) {
        // Performs the same lookup against the context held by AppContext.
        return getSystemService(AppContext.getContext(), name, cls);
    }


    public static void openWifiOrDataSettings(@Nullable Context context) {
        // A flag of -1 means the Intent keeps its default flags.
        openWifiOrDataSettings(context, -1);
    }

    public static void openWifiOrDataSettings(@Nullable Context context, int flag) {
        if (context == null) {
            LogManager.debug("SystemUtils", "openWifiOrDataSettings context is null!");
            return;
        }
        LogManager.info("SystemUtils", "openWifiOrDataSettings flags: " + flag);
        Intent intent = new Intent();
        // When EmuiUtils.isEmui() is true, the wireless settings screen opens with the use_emui_ui
        // extra; otherwise the general settings screen opens.
        if (EmuiUtils.isEmui()) {
            intent.setAction(Settings.ACTION_WIRELESS_SETTINGS);
            intent.putExtra("use_emui_ui", true);
        } else {
            intent.setAction(Settings.ACTION_SETTINGS);
        }
        if (flag != -1) {
            // setFlags replaces any existing flags rather than adding to them.
            intent.setFlags(flag);
        }
        com.huawei.secure.android.common.intent.IntentUtils.safeStartActivity(context, intent);
    }
}

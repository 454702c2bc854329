/*
 * Helpers for reading device state: a network-type label, system properties read by reflection, a
 * debug-mode check and a permission check. Property reads go from getSystemProperty to
 * getPropertyFromClass to invokeStaticMethod. Each layer turns a missing class or method into
 * defaultValue instead of throwing. All methods are static and share only logTag.
 */
package com.huawei.hianalytics;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;

import com.huawei.hianalytics.core.log.HiLog;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class CommonUtils {
    /**
     * Computed once through ConfigRouter when the class loads; it is used for all logging here and
     * by AnalyticsCollectorConfig.
     */
    public static final String logTag = ConfigRouter.getLogTag(CommonUtils.class);

    public static class ReflectionException extends Exception {
        public ReflectionException(String message) {
            super(message);
        }
    }

    public static String getNetworkType(Context context) {
        // Returns "" without the permission, without a connectivity manager, or when no active
        // network is connected.
        if (!hasPermission(context, "android.permission.ACCESS_NETWORK_STATE")) {
            HiLog.sw(logTag, "not have network state phone permission!");
            return "";
        }
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService("connectivity");
        if (connectivityManager == null) {
            return "";
        }
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        if (activeNetworkInfo == null || !activeNetworkInfo.isConnected()) {
            return "";
        }
        String typeName = "";
        // Type 1 is reported as "WIFI"; for type 0 the label comes from the subtype below.
        if (activeNetworkInfo.getType() == 1) {
            return "WIFI";
        }
        if (activeNetworkInfo.getType() == 0) {
            typeName = activeNetworkInfo.getSubtypeName();
            HiLog.i(logTag, "Network getSubtypeName : " + typeName);
            // Subtypes 1, 2, 4, 7 and 11 give "2G", 13 gives "4G", 0 gives "UNKNOWN", and the
            // listed break cases give "3G". Any other subtype returns its own name unless that
            // name matches TD-SCDMA, WCDMA or CDMA2000 ignoring case, which also gives "3G". For
            // example, an unlisted subtype named "wcdma" gives "3G", and one named "NR" gives
            // "NR".
            switch (activeNetworkInfo.getSubtype()) {
                case 0:
                    return "UNKNOWN";
                case 1:
                case 2:
                case 4:
                case 7:
                case 11:
                    return "2G";
                case 3:
                case 5:
                case 6:
                case 8:
                case 9:
                case 10:
                case 12:
                case 14:
                case 15:
                    break;
                case 13:
                    return "4G";
                default:
                    if (!typeName.equalsIgnoreCase("TD-SCDMA") && !typeName.equalsIgnoreCase("WCDMA") && !typeName.equalsIgnoreCase("CDMA2000")) {
                        return typeName;
                    }
            }
            return "3G";
        } else if (activeNetworkInfo.getType() == 16) {
            typeName = "COMPANION_PROXY";
            HiLog.i(logTag, "type name = " + typeName);
            return typeName;
        } else if (activeNetworkInfo.getType() == 9) {
            typeName = "ETHERNET";
            HiLog.i(logTag, "type name = " + typeName);
            return typeName;
        } else {
            HiLog.i(logTag, "type name = " + activeNetworkInfo.getType());
            return "OTHER_NETWORK_TYPE";
        }
    }

    public static Object invokeStaticMethod(Class<?> targetClass, String methodName, Class<?>[] paramTypes, Object[] params) throws ReflectionException {
        // A null class always throws. paramTypes and params must be both null or both non-null
        // with equal lengths; two types with one param throws "paramsType len:2 should equal
        // params.len:1".
        if (targetClass == null) {
            throw new ReflectionException("class is null in invokeStaticFun");
        } else if (paramTypes == null) {
            if (params != null) {
                throw new ReflectionException("paramsType is null, but params is not null");
            }
        } else if (params == null) {
            throw new ReflectionException("paramsType or params should be same");
        } else if (paramTypes.length != params.length) {
            throw new ReflectionException("paramsType len:" + paramTypes.length + " should equal params.len:" + params.length);
        }
        try {
            Method method = targetClass.getMethod(methodName, paramTypes);
            try {
                // The receiver is null because only static methods are called. Access, argument
                // and invocation failures are logged and return null, so a null result cannot be
                // told apart from a method that returns null.
                return method.invoke(null, params);
            } catch (IllegalAccessException e) {
                HiLog.e(logTag, "invokeStaticFun(): method invoke Exception!");
                return null;
            } catch (IllegalArgumentException e) {
                HiLog.e(logTag, "invokeStaticFun(): Illegal Argument!");
                return null;
            } catch (InvocationTargetException e) {
                HiLog.e(logTag, "invokeStaticFun(): Invocation Target Exception!");
                return null;
            }
        } catch (NoSuchMethodException e) {
            HiLog.e(logTag, "invokeStaticFun(): cls.getMethod(),No Such Method !");
            return null;
        }
    }

    public static String getSystemProperty(String key, String defaultValue) {
        // An empty or null key returns the default without any reflection.
        if (TextUtils.isEmpty(key)) {
            return defaultValue;
        }
        String propertyFromClass = getPropertyFromClass("android.os.SystemProperties", key, defaultValue);
        // The extended class is asked only when the standard one yields an empty value, so a
        // property that is empty or unreadable there falls through to the second class.
        return TextUtils.isEmpty(propertyFromClass) ? getPropertyFromClass("com.huawei.android.os.SystemPropertiesEx", key, defaultValue) : propertyFromClass;
    }

    // Reads a property through the static get(String, String) method of the named class.
    public static String getPropertyFromClass(String className, String key, String defaultValue) {
        Object obj;
        String result;
        Class<?>[] paramTypes = {String.class, String.class};
        Object[] params = {key, defaultValue};
        try {
            obj = invokeStaticMethod(Class.forName(className), "get", paramTypes, params);
        } catch (ClassNotFoundException e) {
            HiLog.e(logTag, "invokeStaticFun() Not found class!");
            obj = null;
        } catch (ReflectionException e) {
            HiLog.e(logTag, "invokeStaticFun(): Static function call Exception ");
            obj = null;
        }
        // A null from any reflection failure, or a null return, becomes defaultValue.
        if (obj != null) {
            result = (String) obj;
        } else {
            result = defaultValue;
        }
        return result;
    }

    public static boolean isDebugMode(Context context) {
        // Debug mode is on only when this property equals the app's package name exactly; a null
        // context or an empty property turns it off.
        String systemProperty = getSystemProperty("debug.huawei.hianalytics.app", "");
        if (context == null || TextUtils.isEmpty(systemProperty)) {
            HiLog.i(logTag, "hianalytics debugMode disabled.");
            return false;
        }
        boolean equals = systemProperty.equals(context.getPackageName());
        if (equals) {
            HiLog.i(logTag, "hianalytics debug mode is Enable.");
        }
        return equals;
    }

    public static boolean hasPermission(Context context, String permission) {
        // A null context is never granted; otherwise the permission counts as held only when this
        // call returns 0.
        if (context == null || androidx.core.content.d.a(context, permission) != 0) {
            return false;
        }
        return true;
    }
}

/*
 * Reads Android system properties by reflectively calling the static getInt, get and getBoolean
 * methods of android.os.SystemProperties, looking the method up again on every call. Each getter
 * returns the caller's default whenever the result is not of the expected type, null included.
 */
package unnamed;

import java.lang.reflect.Method;

public class SystemPropertyReader {
    public static int getInt(String key, int def) {
        Method get = ReflectionUtils.getMethod("android.os.SystemProperties", "getInt", String.class, Integer.TYPE);
        // The receiver is null because the method is static, and the default is boxed so it can
        // pass through reflection.
        Object result = ReflectionUtils.invoke(get, (Object) null, key, Integer.valueOf(def));
        if (result instanceof Integer) {
            return ((Integer) result).intValue();
        }
        return def;
    }

    public static String getString(String key, String def) {
        Method get = ReflectionUtils.getMethod("android.os.SystemProperties", "get", String.class, String.class);
        Object result = ReflectionUtils.invoke(get, (Object) null, key, def);
        if (result instanceof String) {
            return (String) result;
        }
        return def;
    }

    public static boolean getBoolean(String key, boolean def) {
        Method get = ReflectionUtils.getMethod("android.os.SystemProperties", "getBoolean", String.class, Boolean.TYPE);
        Object result = ReflectionUtils.invoke(get, (Object) null, key, Boolean.valueOf(def));
        if (result instanceof Boolean) {
            return ((Boolean) result).booleanValue();
        }
        return def;
    }
}

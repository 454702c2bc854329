/*
 * Reads the current Android user id by calling UserHandle.myUserId through reflection. If the
 * lookup fails, it logs the exception kind as an error and returns the initial value -999.
 */
package com.huawei.hms.push.plugin.base;

import com.huawei.hms.support.log.HMSLog;

import java.lang.reflect.InvocationTargetException;

public abstract class MultiUserUtil {
    public static int getUserId() {
        String str;
        int i = -999;
        try {
            Class<?> cls = Class.forName("android.os.UserHandle");
            // myUserId is static, so Method.invoke ignores the receiver passed in. The Integer
            // result is unboxed and logged at debug level.
            i = ((Integer) cls.getDeclaredMethod("myUserId").invoke(cls)).intValue();
            HMSLog.d("MultiUserUtil", "getUserId: " + i);
            return i;
        } catch (ClassNotFoundException e) {
            str = "Class Not Found Exception.";
        } catch (NoSuchMethodException e) {
            str = "No Such Method Exception.";
        } catch (IllegalAccessException e) {
            str = "Illegal Access Exception.";
        } catch (IllegalArgumentException e) {
            str = "Illegal Argument Exception.";
        } catch (InvocationTargetException e) {
            str = "Invocation Target Exception.";
        }
        HMSLog.e("MultiUserUtil", str);
        return i;
    }

}

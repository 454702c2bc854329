package unnamed;

import android.os.Build;

/**
 * Returns one of two fixed strings, chosen by the device's API level.
 */
public class VersionedValue {

    /**
     * 按系统版本返回对应的字符串
     */
    public static String getValue() {
        final String valueFromApi26 = "a8e26f3d009dfb988fc55402b3f75d2e7d2f3cb30638208f733b92c60123366fd33e4b6a51ab49bff27499343a32610abfbe0c1fcee1307d55a1c70c8c071c10d58b97c733ec59d4c12c5fff47127f4f1b6c3ce58b377d08fb80e11b";
        final String valueBeforeApi26 = "59c6e21bdb6a957200569c19e2dba919d37baea6df7623c60892e3502fcf2dba5ec62ca3b1ad7aab8a71b896edbcab8a254c8d94a8ccc1f2eb9a9b69410dd995b72f1f8637701ed66bc6166c684e62eb446a5b13efb15bad7673d428";

        // Devices below API 26 get valueBeforeApi26, and devices on 26 or higher get
        // valueFromApi26. For example, SDK_INT 25 yields the first and 26 yields the second.
        return Build.VERSION.SDK_INT < 26 ? valueBeforeApi26 : valueFromApi26;
    }


}

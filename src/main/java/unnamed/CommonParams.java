/*
 * Builds a new mutable map on each call, holding a fixed app package name plus the device type and
 * model read from DeviceUtil.
 */
package unnamed;

import com.huawei.cloudtwopizza.storm.digixtalk.common.utils.DeviceUtil;

import java.util.HashMap;
import java.util.Map;

public class CommonParams {
    public static Map<String, String> getCommonParams() {
        Map<String, String> map = new HashMap<>();
        map.put("appPackage", "com.huawei.cloudtwopizza.storm.digixtalk");
        map.put("deviceType", DeviceUtil.getDeviceType());
        map.put("deviceCategory", DeviceUtil.getModel());
        return map;
    }
}

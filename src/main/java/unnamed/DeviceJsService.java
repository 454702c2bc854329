package unnamed;

import com.huawei.cloudtwopizza.storm.digixtalk.common.app.SystemConfiguration;
import com.huawei.cloudtwopizza.storm.digixtalk.common.utils.DeviceUtil;

/**
 * The "device" service of the JS bridge: the display configuration (as sent to the page when it
 * changes) and whether the app runs on an emulator.
 */
public class DeviceJsService extends JsHandler {
    @Override
    public Object handle(String action, String data) {
        if ("getConfiguration".equals(action)) {
            return new SystemConfiguration(AppContext.getContext().getResources().getConfiguration());
        }
        if ("isSimulator".equals(action)) {
            return DeviceUtil.isEmulator() ? "1" : "0";
        }
        return super.handle(action, data);
    }
}

package unnamed;

import com.huawei.cloudtwopizza.storm.digixtalk.web.jsbridge.JsBridge;
import com.huawei.cloudtwopizza.storm.digixtalk.web.jsbridge.JsService;

/**
 * A JS bridge service that answers each call through handle, sync or async alike. Subclasses
 * handle their actions and leave the rest to this default, which answers null.
 */
public class JsHandler implements JsService {
    public Object handle(String action, String data) {
        LogManager.verbose("JsHandler", "unhandled js action: " + action);
        return null;
    }

    @Override
    public Object callService(String name, String data) {
        return handle(name, data);
    }

    /**
     * The bridge's responder carries no way back to the page, so an async call only runs the
     * action.
     */
    @Override
    public void callServiceAsync(String name, String data, JsBridge.Responder handler) {
        handle(name, data);
    }
}

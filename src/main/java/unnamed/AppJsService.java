package unnamed;

import com.huawei.cloudtwopizza.storm.digixtalk.libaccount.AccountManager;

/**
 * The "app" service of the JS bridge: the app's version and whether a user is logged in.
 */
public class AppJsService extends JsHandler {
    @Override
    public Object handle(String action, String data) {
        if ("getVersion".equals(action)) {
            return AppUtils.getVersionName();
        }
        if ("isLogin".equals(action)) {
            return String.valueOf(AccountManager.getInstance().isLoggedIn());
        }
        return super.handle(action, data);
    }
}

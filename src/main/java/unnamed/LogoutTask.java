package unnamed;

import android.webkit.CookieManager;

/**
 * Runs after a logout: drops the web cookies, which carry the logged-out user's access token into
 * the app's web pages.
 */
public class LogoutTask implements Runnable {
    @Override
    public void run() {
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.removeAllCookies(null);
        cookieManager.flush();
    }
}

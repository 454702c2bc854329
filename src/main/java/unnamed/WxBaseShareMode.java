/*
 * Base for WeChat share targets; subclasses supply only the scene. The constructor creates the
 * API. isAvailable stores the activity and registers the app, and matches shares only when the
 * message is non-null, the API is created and an activity is stored. execute clears the activity
 * and unregisters, so isAvailable must run again before the next share.
 */
package unnamed;

import android.app.Activity;

public abstract class WxBaseShareMode implements ShortcutItem {
    private Activity activity;

    public WxBaseShareMode() {
        WeChatShareHelper.getInstance().createApi();
    }

    @Override
    public boolean isEnabled() {
        return WeChatShareHelper.getInstance().isWeChatInstalled();
    }

    @Override
    public boolean isAvailable(Activity activity) {
        this.activity = activity;
        return WeChatShareHelper.getInstance().registerApp();
    }

    @Override
    public boolean matches(ShareContent shareMessage) {
        String errorInfo = null;
        // The checks run in order, so only the first failing condition is logged.
        if (shareMessage == null) {
            errorInfo = "ShareMessage is null";
        } else if (!isWxApiReady()) {
            errorInfo = "WX api is not prepared";
        } else if (activity != null) {
            return WeChatShareHelper.getInstance().share(shareMessage, getScene());
        } else {
            errorInfo = "must first register activity!";
        }
        // Every failure branch reaches this shared log, and only a successful share call returns
        // early.
        LogManager.verbose("WxBaseShareMode", errorInfo);
        return false;
    }

    @Override
    public void execute() {
        activity = null;
        WeChatShareHelper.getInstance().unregisterApp();
    }

    protected abstract int getScene();

    public boolean isWxApiReady() {
        return WeChatShareHelper.getInstance().isApiCreated();
    }
}

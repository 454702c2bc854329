package com.huawei.cloudtwopizza.storm.digixtalk.common.utils;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.huawei.cloudtwopizza.storm.digixtalk.common.webview.view.WebViewActivity;
import com.huawei.cloudtwopizza.storm.digixtalk.main.view.MainActivity;

import unnamed.AppPrefs;
import unnamed.LogManager;

/**
 * Opens screens from any context: the main screen, the talk web site, and deep links into other
 * apps.
 */
public class ContextUtil {
    private ContextUtil() {
    }

    /**
     * Opens the main screen in a fresh task, so every screen above it closes and the tabs load
     * anew (for example after child mode changes).
     */
    public static void openMainActivity(Context context) {
        Intent intent = new Intent(context, MainActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        context.startActivity(intent);
    }

    /**
     * Opens the talk web site, the site the app's backend serves, in the app's web page screen.
     */
    public static void openTalkWeb(Context context) {
        if (context == null) {
            return;
        }
        Intent intent = new Intent(context, WebViewActivity.class);
        intent.putExtra("key_url_rote", AppPrefs.getHttpBaseUrlRelease());
        intent.putExtra("key_has_progress", true);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * Opens a deep link of another app. Only links on the white lists open: the scheme must be a
     * white app and the link must start with a white deep link. Returns whether an app was
     * started.
     */
    public static boolean openDeepLink(Activity activity, String url, String packageName) {
        if (activity == null || TextUtils.isEmpty(url) || !isWhiteDeepLink(url)) {
            return false;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        if (!TextUtils.isEmpty(packageName)) {
            intent.setPackage(packageName);
        }
        try {
            activity.startActivity(intent);
            return true;
        } catch (ActivityNotFoundException e) {
            LogManager.warn("ContextUtil", "no app for deep link");
            return false;
        }
    }

    private static boolean isWhiteDeepLink(String url) {
        boolean whiteApp = false;
        for (String app : WhiteListManager.getInstance().getWhiteApps()) {
            whiteApp |= url.startsWith(app);
        }
        for (String link : WhiteListManager.getInstance().getWhiteDeepLinks()) {
            if (whiteApp && url.startsWith(link)) {
                return true;
            }
        }
        return false;
    }
}

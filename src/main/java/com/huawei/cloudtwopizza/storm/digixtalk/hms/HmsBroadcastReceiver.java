/*
 * Listens for the account-removed and head-picture-changed broadcasts. It drops any broadcast that
 * arrives within a second of the last accepted one, and ignores broadcasts while the app has no
 * logged-in user. For the two handled actions it asks an HmsLoginHelper, created with this
 * receiver as its view, to check the login status. The reply comes back through onSuccess, where a
 * true result calls LoginManager.handleHmsLoggedIn and anything else calls handleHmsLoggedOut.
 */
package com.huawei.cloudtwopizza.storm.digixtalk.hms;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;

import com.huawei.cloudtwopizza.storm.digixtalk.core.account.AccountUtils;
import com.huawei.cloudtwopizza.storm.digixtalk.hms.helper.HmsLoginHelper;
import com.huawei.cloudtwopizza.storm.digixtalk.hms.login.LoginManager;
import unnamed.AppContext;
import com.huawei.cloudtwopizza.storm.foundation.json.JsonParser;
import com.huawei.cloudtwopizza.storm.foundation.mvp.view.PresenterView;
import com.huawei.secure.android.common.intent.SafeBroadcastReceiver;

/**
 * 与帐号相关的广播事件接收器
 */
public class HmsBroadcastReceiver extends SafeBroadcastReceiver implements
    PresenterView<Object> {

    private HmsLoginHelper loginHelper;

    /**
     * Elapsed-realtime milliseconds of the last accepted broadcast. It starts at 0, so the first
     * broadcast passes once the device has been up more than a second.
     */
    private long lastReceiveTime = 0;

    /**
     * Builds the filter to register this receiver with; it matches exactly the two actions that
     * onReceiveMsg acts on.
     */
    public static IntentFilter createActionFilter() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.huawei.hwid.ACTION_REMOVE_ACCOUNT");
        intentFilter.addAction("com.huawei.hwid.ACTION_HEAD_PIC_CHANGE");
        return intentFilter;
    }

    /**
     * The helper is created on first use and then reused. Each later check goes through the same
     * instance with this receiver as its view.
     */
    private void handleAccountChange() {
        //检查当前的应用本地标记的登录状态和华为账号的登录状态是否一致
        if (this.loginHelper == null) {
            this.loginHelper = new HmsLoginHelper(this);
        }
        this.loginHelper.checkLoginStatus();
    }

    @Override
    public void onReceiveMsg(Context context, Intent intent) {
        // elapsedRealtime is monotonic, so changes to the wall clock cannot break the throttle.
        // For example, a broadcast at 5000 ms is accepted, one at 5600 ms is dropped (600 < 1000),
        // and one at 6100 ms is accepted.
        long currTime = SystemClock.elapsedRealtime();
        if ((currTime - this.lastReceiveTime) < 1000) {
            //忽略不在合理时间间隔范围内的广播
            return;
        }

        if (AppContext.getApplication() == null) {
            return;
        }
        // The timestamp is stored only after the application check passes. A broadcast dropped for
        // the logged-out case below still starts a new one-second window.
        this.lastReceiveTime = currTime;

        // 当不处于登陆状态, 不处理HMS广播
        if (!AccountUtils.isLoggedIn()) {
            return;
        }

        final String action = intent.getAction();

        Log.i("HmsBroadcastReceiver", "broadcast is received and action is "
            + action);

        // Both actions lead to the same full status check rather than separate handling.
        if ("com.huawei.hwid.ACTION_HEAD_PIC_CHANGE".equals(action)
            || "com.huawei.hwid.ACTION_REMOVE_ACCOUNT".equals(action)) {
            handleAccountChange();
        } else {
            Log.i("HmsBroadcastReceiver", "receive other broadcast " + action);
        }
    }

    @Override
    public void onSuccess(String api, Object data) {
        // Replies for any other api are ignored. A null or false parsed value is treated as logged
        // out.
        if (TextUtils.equals(api, "path_check_hms_login_status")) {
            Boolean isExist = JsonParser.getInstance().parse(data, Boolean.class);
            if (isExist != null && isExist) {
                LoginManager.getInstance().handleHmsLoggedIn();
            } else {
                LoginManager.getInstance().handleHmsLoggedOut();
            }
        }
    }
}

// Stand-in for HMS Push Kit's oppo channel plugin: init registers it as the device's vendor push
// channel (type "oppo").
package com.huawei.hms.push.plugin.oppo;

import android.content.Context;

import com.huawei.hms.aaid.plugin.ProxyCenter;
import com.huawei.hms.aaid.plugin.PushProxy;

public class OPushProxy implements PushProxy {
    public static void init(Context context) {
        ProxyCenter.register(new OPushProxy());
    }

    @Override
    public String getProxyType() {
        return "oppo";
    }
}

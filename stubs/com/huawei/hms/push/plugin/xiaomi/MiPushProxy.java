// Stand-in for HMS Push Kit's xiaomi channel plugin: init registers it as the device's vendor push
// channel (type "xiaomi").
package com.huawei.hms.push.plugin.xiaomi;

import android.content.Context;

import com.huawei.hms.aaid.plugin.ProxyCenter;
import com.huawei.hms.aaid.plugin.PushProxy;

public class MiPushProxy implements PushProxy {
    public static void init(Context context) {
        ProxyCenter.register(new MiPushProxy());
    }

    @Override
    public String getProxyType() {
        return "xiaomi";
    }
}

// Stand-in for HMS Push Kit's vivo channel plugin: init registers it as the device's vendor push
// channel (type "vivo").
package com.huawei.hms.push.plugin.vivo;

import android.content.Context;

import com.huawei.hms.aaid.plugin.ProxyCenter;
import com.huawei.hms.aaid.plugin.PushProxy;

public class VPushProxy implements PushProxy {
    public static void init(Context context) {
        ProxyCenter.register(new VPushProxy());
    }

    @Override
    public String getProxyType() {
        return "vivo";
    }
}

// Stand-in for HMS Push Kit's ProxyCenter: holds the vendor push channel registered on this
// device, if any.
package com.huawei.hms.aaid.plugin;

public class ProxyCenter {
    private static volatile PushProxy proxy;

    public static PushProxy getProxy() {
        return proxy;
    }

    public static void register(PushProxy pushProxy) {
        proxy = pushProxy;
    }
}

// Stand-in for HMS Push Kit's PushProxy: a vendor push channel, known by its type.
package com.huawei.hms.aaid.plugin;

public interface PushProxy {
    String getProxyType();
}

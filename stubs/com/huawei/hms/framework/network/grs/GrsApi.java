// Stand-in for HMS GRS's GrsApi: resolves a service's URL from the routes in grs.properties on
// the class path (keys "<service>.<key>", optionally "<serCountry>.<service>.<key>" for one
// country); there is no GRS server. The shipped routes point at this machine.
package com.huawei.hms.framework.network.grs;

import android.content.Context;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

public class GrsApi {
    private static final Properties ROUTES = new Properties();
    private static volatile GrsBaseInfo baseInfo;

    static {
        try (InputStream in = GrsApi.class.getClassLoader().getResourceAsStream("grs.properties")) {
            if (in != null) {
                ROUTES.load(in);
            }
        } catch (IOException e) {
            ROUTES.clear();
        }
    }

    /** Keeps the lookup's base info; answers 0 (success). */
    public static int grsSdkInit(Context context, GrsBaseInfo info) {
        baseInfo = info;
        return 0;
    }

    /** The route's URL, or "" when none is configured. */
    public static String synGetGrsUrl(String service, String key) {
        GrsBaseInfo info = baseInfo;
        String country = info == null ? null : info.getSerCountry();
        String url = country == null ? null : ROUTES.getProperty(country + "." + service + "." + key);
        return url != null ? url : ROUTES.getProperty(service + "." + key, "");
    }
}

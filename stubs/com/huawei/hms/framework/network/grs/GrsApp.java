// Stand-in for HMS GRS's GrsApp: the country the device is issued for, taken from the locale.
package com.huawei.hms.framework.network.grs;

import android.content.Context;

import java.util.Locale;

public class GrsApp {
    private static final GrsApp INSTANCE = new GrsApp();

    public static GrsApp getInstance() {
        return INSTANCE;
    }

    public String getIssueCountryCode(Context context) {
        String country = Locale.getDefault().getCountry();
        return country.isEmpty() ? "UNKNOWN" : country.toUpperCase(Locale.ROOT);
    }
}

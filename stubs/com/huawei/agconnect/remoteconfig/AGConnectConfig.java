// Stand-in for AppGallery Connect's remote config (AGConnectConfig): there is no AGC server, so
// a fetch answers no remote values and the app reads the defaults it set (from an XML resource of
// <value key="...">text</value> entries), under any values it applied.
package com.huawei.agconnect.remoteconfig;

import android.content.Context;
import android.content.res.XmlResourceParser;
import android.util.Log;

import com.huawei.agconnect.AGConnectInstance;
import com.huawei.agconnect.common.network.AccessNetworkManager;
import com.huawei.agconnect.remoteconfig.internal.values.CommonConfigValues;
import com.huawei.agconnect.remoteconfig.internal.values.RemoteConfigValues;
import com.huawei.hmf.tasks.Task;
import com.huawei.hmf.tasks.Tasks;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

public class AGConnectConfig {
    public static final byte[] DEFAULT_BYTE_ARRAY_VALUE = new byte[0];

    private static final AGConnectConfig INSTANCE = new AGConnectConfig();

    private volatile ConfigValues defaults = new CommonConfigValues(new HashMap<String, String>());
    private volatile ConfigValues applied = new CommonConfigValues(new HashMap<String, String>());

    public static AGConnectConfig getInstance() {
        return INSTANCE;
    }

    public void applyDefault(int xmlResId) {
        AGConnectInstance agc = AGConnectInstance.getInstance();
        if (agc == null) {
            Log.e("RemoteConfig", "AGConnectInstance not initialized");
            return;
        }
        Map<String, String> values = new HashMap<>();
        Context context = agc.getContext();
        try (XmlResourceParser parser = context.getResources().getXml(xmlResId)) {
            for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
                if (event == XmlPullParser.START_TAG && "value".equals(parser.getName())) {
                    String key = parser.getAttributeValue(null, "key");
                    String text = parser.nextText();
                    if (key != null) {
                        values.put(key, text);
                    }
                }
            }
        } catch (XmlPullParserException | IOException | RuntimeException e) {
            Log.e("RemoteConfig", "default values not read", e);
            return;
        }
        defaults = new CommonConfigValues(values);
    }

    /** Answers the remote values: none, as there is no server; fails while network access is off. */
    public Task<ConfigValues> fetch() {
        if (!AccessNetworkManager.getInstance().isAccessNetwork()) {
            return Tasks.fromException(new IllegalStateException("network access not allowed"));
        }
        // No request is made and the task completes at once with an empty value set, unlike
        // AGConnect, whose fetch asks its server for the published values.
        return Tasks.<ConfigValues>fromResult(new RemoteConfigValues(new HashMap<String, String>(), "default"));
    }

    public void apply(ConfigValues values) {
        if (values != null) {
            applied = values;
        }
    }

    public boolean getValueAsBoolean(String key) {
        return source(key).getBoolean(key);
    }

    public String getValueAsString(String key) {
        return source(key).getString(key);
    }

    private ConfigValues source(String key) {
        ConfigValues current = applied;
        return current.containKey(key) ? current : defaults;
    }
}

// Stand-in for AppGallery Connect's ConfigValues: a set of remote config values.
package com.huawei.agconnect.remoteconfig;

import java.util.Map;

public interface ConfigValues {
    boolean containKey(String key);

    String getString(String key);

    byte[] getByteArray(String key);

    Boolean getBoolean(String key);

    Double getDouble(String key);

    Long getLong(String key);

    Map<String, Object> getAll();
}

/*
 * Holds one fetched remote-config snapshot (a JSON object of config values, raw key/value maps, a
 * namespace and a fetch time) and carries it between components as an Android Parcelable. The list
 * constructor builds the JSON through b.a and stamps the current time. The parcel constructor
 * reads fields back in the order writeToParcel writes them: config JSON string, namespace, fetch
 * time, key/value array string. The JSON-only constructor leaves the other fields unset, so
 * fetchTimeMillis stays 0.
 */
package com.huawei.agconnect.remoteconfig.internal;

import android.os.Parcel;
import android.os.Parcelable;

import com.huawei.agconnect.common.api.Logger;
import com.huawei.agconnect.remoteconfig.internal.b.b;

import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ConfigContainer implements Parcelable {
  public static final Creator<ConfigContainer> CREATOR = new Creator<ConfigContainer>() {
    public ConfigContainer createFromParcel(Parcel parcel) {
      return new ConfigContainer(parcel);
    }

    public ConfigContainer[] newArray(int size) {
      return new ConfigContainer[size];
    }
  };

  private JSONObject configJson;

  private long fetchTimeMillis;

  private List<Map<String, String>> keyValuePairs;

  private String namespace;

  /**
   * A malformed JSON string is logged and leaves that field null instead of aborting. The reads of
   * namespace and fetch time still run, which keeps the parcel position aligned.
   */
  private ConfigContainer(Parcel parcel) {
    try {
      String str = parcel.readString();
      if (str != null && str.length() > 0)
        this.configJson = new JSONObject(str);
    } catch (JSONException e) {
      Logger.e("RemoteConfig", "parcel json value format error", e);
    }
    this.namespace = parcel.readString();
    this.fetchTimeMillis = parcel.readLong();
    try {
      String str = parcel.readString();
      if (str != null && str.length() > 0)
        this.keyValuePairs = b.a(new JSONArray(str));
    } catch (JSONException e) {
      Logger.e("RemoteConfig", "parcel json value format error", e);
    }
  }

  public ConfigContainer(List<com.huawei.agconnect.remoteconfig.internal.a.b> list, List<Map<String, String>> keyValuePairs, String namespace) {
    this.configJson = b.a(list);
    this.keyValuePairs = keyValuePairs;
    this.namespace = namespace;
    this.fetchTimeMillis = System.currentTimeMillis();
  }

  public ConfigContainer(JSONObject configJson) {
    this.configJson = configJson;
  }

  public int describeContents() {
    return 0;
  }

  public JSONObject getConfigJson() {
    return this.configJson;
  }

  public List<Map<String, String>> getKeyValuePairs() {
    return this.keyValuePairs;
  }

  public String getNamespace() {
    return this.namespace;
  }

  // intervalSeconds is compared against the age of this container in milliseconds
  public boolean isExpired(long intervalSeconds) {
    boolean bool = false;
    // With an interval of 3600, the container stays fresh for 3,600,000 ms after fetch. A
    // container with fetchTimeMillis 0 counts as expired for any ordinary interval.
    if (System.currentTimeMillis() - this.fetchTimeMillis > 1000L * intervalSeconds)
      bool = true;
    return bool;
  }

  /**
   * The write order must stay in step with the parcel constructor, or fields will be read into the
   * wrong slots.
   */
  public void writeToParcel(Parcel parcel, int flags) {
    parcel.writeString(this.configJson.toString());
    parcel.writeString(this.namespace);
    parcel.writeLong(this.fetchTimeMillis);
    parcel.writeString((new JSONArray(this.keyValuePairs)).toString());
  }
}

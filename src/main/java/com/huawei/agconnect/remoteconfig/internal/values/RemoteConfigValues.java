/*
 * Extends the common value map with a namespace and the wall-clock time the set was created. The
 * creation time is carried through parcelling, so a caller can tell whether a fetched set is older
 * than a given interval. Both extra fields follow the parent's JSON string in the Parcel.
 */
package com.huawei.agconnect.remoteconfig.internal.values;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Map;

public class RemoteConfigValues extends CommonConfigValues {
    public static final Parcelable.Creator<RemoteConfigValues> CREATOR =
            new Creator<RemoteConfigValues>() {
                @Override
                public RemoteConfigValues createFromParcel(Parcel in) {
                    return new RemoteConfigValues(in);
                }

                @Override
                public RemoteConfigValues[] newArray(int size) {
                    return new RemoteConfigValues[size];
                }
            };

    private long fetchTimeMillis;
    private String namespace;

    private RemoteConfigValues(Parcel in) {
        // Reads in the write order at 179-181: JSON map, namespace, then time. Changing one side
        // alone misaligns every later read.
        super(in);
        namespace = in.readString();
        fetchTimeMillis = in.readLong();
    }

    public RemoteConfigValues(Map<String, String> values, String namespace) {
        super(values);
        this.namespace = namespace;
        fetchTimeMillis = System.currentTimeMillis();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(namespace);
        dest.writeLong(fetchTimeMillis);
    }

    public String getNamespace() {
        return namespace;
    }

    public boolean isExpired(long minimumFetchIntervalInMillis) {
        // Strictly greater: if the fetch was at 1000 and now is 4000, an interval of 2000 is
        // expired (3000 > 2000), but an interval of 3000 is not.
        return System.currentTimeMillis() - fetchTimeMillis > minimumFetchIntervalInMillis;
    }
}

/*
 * Holds a single transport state string from a UPnP event, which is null until it is set.
 */
package com.huawei.cloudtwopizza.storm.digixtalk.dlna.entity;

public class UpnpEventEntity {
    private String transportState;

    public String getTransportState() {
        return transportState;
    }

    public void setTransportState(String transportState) {
        this.transportState = transportState;
    }
}

// Stand-in for CyberGarage UPnP's SSDPPacket: a search response, by device location.
package org.cybergarage.upnp.ssdp;

public class SSDPPacket {
    private final String location;

    public SSDPPacket(String location) {
        this.location = location;
    }

    public String getLocation() {
        return location;
    }
}

// Stand-in for CyberGarage UPnP's EventListener: told of a subscribed service's state variable
// changes.
package org.cybergarage.upnp.event;

public interface EventListener {
    void eventNotifyReceived(String uuid, long seq, String varName, String value);
}

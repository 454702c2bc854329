// Stand-in for CyberGarage UPnP's Service: a service of a stand-in renderer.
package org.cybergarage.upnp;

public class Service {
    private final String serviceType;
    private final Device device;

    Service(String serviceType, Device device) {
        this.serviceType = serviceType;
        this.device = device;
    }

    public String getServiceType() {
        return serviceType;
    }

    public Device getDevice() {
        return device;
    }

    public Action getAction(String actionName) {
        return new Action(actionName, device);
    }
}

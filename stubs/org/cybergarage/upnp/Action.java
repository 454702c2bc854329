// Stand-in for CyberGarage UPnP's Action: a control action of a stand-in renderer; posting it
// applies it to the renderer's recorded state (URL, transport state, position).
package org.cybergarage.upnp;

import java.util.HashMap;
import java.util.Map;

public class Action {
    private final String name;
    private final Device device;
    private final Map<String, String> arguments = new HashMap<>();

    Action(String name, Device device) {
        this.name = name;
        this.device = device;
    }

    public String getName() {
        return name;
    }

    public void setArgumentValue(String argName, String value) {
        arguments.put(argName, value);
    }

    public void setArgumentValue(String argName, int value) {
        arguments.put(argName, String.valueOf(value));
    }

    public String getArgumentValue(String argName) {
        return arguments.get(argName);
    }

    public boolean postControlAction() {
        return device.perform(name, arguments);
    }
}

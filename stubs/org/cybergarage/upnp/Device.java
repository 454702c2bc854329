// Stand-in for CyberGarage UPnP's Device: an in-memory media renderer (made by ControlPoint's
// search) that records the URL, transport state and position its actions set, and tells its
// control point's event listeners of its state on subscribing and of transport state changes after.
package org.cybergarage.upnp;

import java.util.Map;

public class Device {
    public static final String MEDIA_RENDERER = "urn:schemas-upnp-org:device:MediaRenderer:1";
    private static final String AV_TRANSPORT = "urn:schemas-upnp-org:service:AVTransport:1";

    private final String friendlyName;
    private final String uuid;
    private final String location;
    private final ControlPoint controlPoint;
    private String url;
    private String transportState = "NO_MEDIA_PRESENT";
    private String position = "00:00:00";

    Device(String friendlyName, String uuid, String location, ControlPoint controlPoint) {
        this.friendlyName = friendlyName;
        this.uuid = uuid;
        this.location = location;
        this.controlPoint = controlPoint;
    }

    public String getFriendlyName() {
        return friendlyName;
    }

    public String getUUID() {
        return uuid;
    }

    public String getLocation() {
        return location;
    }

    /**
     * A fixed type here; the library's Device reads its type from the device description.
     */
    public String getDeviceType() {
        return MEDIA_RENDERER;
    }

    /** The renderer's AVTransport and RenderingControl services; null for other types. */
    public Service getService(String serviceType) {
        return AV_TRANSPORT.equals(serviceType) || "urn:schemas-upnp-org:service:RenderingControl:1".equals(serviceType)
                ? new Service(serviceType, this) : null;
    }

    /**
     * Any name gives an Action here, and an unknown one only fails when posted; the library's
     * Device looks the name up in its services and returns null when none has it.
     */
    public Action getAction(String actionName) {
        return new Action(actionName, this);
    }

    public synchronized String getURL() {
        return url;
    }

    public synchronized String getTransportState() {
        return transportState;
    }

    synchronized boolean perform(String action, Map<String, String> args) {
        switch (action) {
            case "SetAVTransportURI":
                url = args.get("CurrentURI");
                position = "00:00:00";
                setTransportState("STOPPED");
                return url != null;
            case "Play":
                return url != null && setTransportState("PLAYING");
            case "Pause":
                return url != null && setTransportState("PAUSED_PLAYBACK");
            case "Stop":
                return setTransportState("STOPPED");
            case "Seek":
                position = args.containsKey("Target") ? args.get("Target") : position;
                return url != null;
            case "GetPositionInfo":
            case "GetTransportInfo":
                args.put("TrackURI", url);
                args.put("RelTime", position);
                args.put("CurrentTransportState", transportState);
                return true;
            default:
                return false;
        }
    }

    private boolean setTransportState(String state) {
        transportState = state;
        controlPoint.notifyEvent(this, "LastChange", lastChange("<TransportState val=\"" + state + "\"/>"));
        return true;
    }

    /** The renderer's whole AVTransport state, as a new subscription's initial event carries it. */
    synchronized String currentState() {
        String uri = url == null ? "" : url.replace("&", "&amp;").replace("\"", "&quot;").replace("<", "&lt;");
        return lastChange("<TransportState val=\"" + transportState + "\"/><AVTransportURI val=\"" + uri + "\"/>");
    }

    private static String lastChange(String variables) {
        return "<Event xmlns=\"urn:schemas-upnp-org:metadata-1-0/AVT/\"><InstanceID val=\"0\">" + variables
                + "</InstanceID></Event>";
    }
}

// Stand-in for CyberGarage UPnP's ControlPoint: there is no network discovery; a search "finds"
// a small in-memory list of stand-in media renderers (made once) and reports them to the
// listeners. A subscribed renderer's current state, then its transport state changes, go to the
// event listeners.
package org.cybergarage.upnp;

import org.cybergarage.upnp.device.DeviceChangeListener;
import org.cybergarage.upnp.device.SearchResponseListener;
import org.cybergarage.upnp.event.EventListener;
import org.cybergarage.upnp.ssdp.SSDPPacket;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CopyOnWriteArraySet;
import java.util.concurrent.atomic.AtomicLong;

public class ControlPoint {
    private final List<DeviceChangeListener> deviceListeners = new CopyOnWriteArrayList<>();
    private final List<SearchResponseListener> searchListeners = new CopyOnWriteArrayList<>();
    private final List<EventListener> eventListeners = new CopyOnWriteArrayList<>();
    private final Set<Device> subscribed = new CopyOnWriteArraySet<>();
    private final AtomicLong eventSeq = new AtomicLong();
    private List<Device> devices;
    private volatile boolean running;

    /**
     * Always succeeds here; the library's start opens its SSDP and HTTP sockets and returns false
     * when that fails.
     */
    public boolean start() {
        running = true;
        return true;
    }

    public boolean stop() {
        running = false;
        subscribed.clear();
        return true;
    }

    /**
     * The devices are reported at once on the calling thread; the library's search only sends an
     * SSDP request, and its listeners hear the responses later on its receiving threads.
     */
    public void search() {
        if (!running) {
            return;
        }
        List<Device> found;
        synchronized (this) {
            if (devices == null) {
                devices = new ArrayList<>();
                for (int i = 1; i <= 2; i++) {
                    devices.add(new Device("Stand-in Renderer " + i, "uuid:stand-in-renderer-" + i,
                            "http://127.0.0.1:4900" + i + "/description.xml", this));
                }
            }
            found = new ArrayList<>(devices);
        }
        for (Device device : found) {
            for (SearchResponseListener listener : searchListeners) {
                listener.deviceSearchResponseReceived(new SSDPPacket(device.getLocation()));
            }
            for (DeviceChangeListener listener : deviceListeners) {
                listener.deviceAdded(device);
            }
        }
    }

    public boolean subscribe(Service service) {
        if (!running || service == null) {
            return false;
        }
        subscribed.add(service.getDevice());
        // As a UPnP device does, the new subscription's first event carries the current state.
        notifyEvent(service.getDevice(), "LastChange", service.getDevice().currentState());
        return true;
    }

    public void addDeviceChangeListener(DeviceChangeListener listener) {
        deviceListeners.add(listener);
    }

    public void addSearchResponseListener(SearchResponseListener listener) {
        searchListeners.add(listener);
    }

    public void addEventListener(EventListener listener) {
        if (!eventListeners.contains(listener)) {
            eventListeners.add(listener);
        }
    }

    public void removeEventListener(EventListener listener) {
        eventListeners.remove(listener);
    }

    void notifyEvent(Device device, String varName, String value) {
        if (!subscribed.contains(device)) {
            return;
        }
        long seq = eventSeq.getAndIncrement();
        for (EventListener listener : eventListeners) {
            listener.eventNotifyReceived(device.getUUID(), seq, varName, value);
        }
    }
}

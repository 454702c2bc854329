package unnamed;

import org.cybergarage.upnp.Device;

import java.util.List;

/**
 * Told the whole list of media renderers DlnaClient knows each time it changes.
 */
public interface DeviceListener {
    void onDeviceListChanged(List<Device> devices);
}

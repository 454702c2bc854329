package unnamed;

import com.huawei.cloudtwopizza.storm.digixtalk.dlna.entity.DlnaVideoEntity;

import java.util.Locale;

import org.cybergarage.upnp.Action;
import org.cybergarage.upnp.Device;
import org.cybergarage.upnp.Service;

/**
 * AVTransport actions posted to a DLNA media renderer, and the checks on what is being cast.
 * Each action returns whether the renderer accepted it; a device without the service refuses.
 */
public final class DlnaUtils {
    private static final String AV_TRANSPORT = "urn:schemas-upnp-org:service:AVTransport:1";

    private DlnaUtils() {
    }

    private static Action action(Device device, String name) {
        Service service = device == null ? null : device.getService(AV_TRANSPORT);
        if (service == null) {
            return null;
        }
        Action action = service.getAction(name);
        if (action != null) {
            action.setArgumentValue("InstanceID", 0);
        }
        return action;
    }

    private static boolean post(Action action) {
        return action != null && action.postControlAction();
    }

    public static boolean setAvTransportUri(Device device, String url) {
        Action action = action(device, "SetAVTransportURI");
        if (action == null) {
            return false;
        }
        action.setArgumentValue("CurrentURI", url);
        action.setArgumentValue("CurrentURIMetaData", "");
        return post(action);
    }

    public static boolean play(Device device) {
        Action action = action(device, "Play");
        if (action == null) {
            return false;
        }
        action.setArgumentValue("Speed", "1");
        return post(action);
    }

    public static boolean pause(Device device) {
        return post(action(device, "Pause"));
    }

    public static boolean stop(Device device) {
        return post(action(device, "Stop"));
    }

    /**
     * Seeks to the position in milliseconds, sent as relative time hh:mm:ss.
     */
    public static boolean seek(Device device, long position) {
        Action action = action(device, "Seek");
        if (action == null) {
            return false;
        }
        long seconds = Math.max(0L, position) / 1000L;
        action.setArgumentValue("Unit", "REL_TIME");
        action.setArgumentValue("Target", String.format(Locale.ROOT, "%02d:%02d:%02d",
                seconds / 3600, seconds / 60 % 60, seconds % 60));
        return post(action);
    }

    /**
     * The renderer's relative time (hh:mm:ss), or null when it does not answer.
     */
    public static String getPositionInfo(Device device) {
        Action action = action(device, "GetPositionInfo");
        return post(action) ? action.getArgumentValue("RelTime") : null;
    }

    /**
     * Same renderer when both have the same description location.
     */
    public static boolean isSameDevice(Device device, Device other) {
        return device != null && other != null
                && StringUtils.equalsNullSafe(device.getLocation(), other.getLocation());
    }

    /**
     * True when this entity's video is the one now being cast: same album and child id as the
     * entity DlnaClient plays, while a renderer plays or pauses it.
     */
    public static boolean isDlnaEntityValid(DlnaVideoEntity entity) {
        DlnaVideoEntity current = DlnaClient.getInstance().getVideoEntity();
        return entity != null && current != null && DlnaClient.getInstance().isAirPlaying()
                && entity.getAlbumId() == current.getAlbumId()
                && entity.getAlbumChildId() == current.getAlbumChildId();
    }
}

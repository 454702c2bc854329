package unnamed;

import java.util.UUID;

/**
 * The id of this run of the app, which the watch-time reports carry: made once per process.
 */
public final class SessionUtils {
    private static final String SESSION_ID = UUID.randomUUID().toString();

    private SessionUtils() {
    }

    public static String getSessionId() {
        return SESSION_ID;
    }
}

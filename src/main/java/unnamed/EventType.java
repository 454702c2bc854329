package unnamed;

/**
 * Events reported for credit tasks, each with its event id. The share types keep the order of
 * the share content types 1 to 5.
 */
public enum EventType {
    SHARE_ACTIVITY(1),
    SHARE_VIDEO(2),
    SHARE_VIDEO_CLIP(3),
    SHARE_QUOTES(4),
    SHARE_HW_VERSION(5),
    WATCH_VIDEO(6),
    CLICK_ACTIVITY_DETAIL(7);

    private final int value;

    EventType(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}

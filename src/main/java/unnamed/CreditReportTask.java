package unnamed;

/**
 * One event of EventType about one content item, with the time in ms that goes with it (watch
 * time, or the wait before the report). Run on a pool thread, it writes the event to the app log.
 */
class CreditReportTask implements Runnable {
    private final int eventType;
    private final String contentId;
    private final long timeMs;

    CreditReportTask(int eventType, String contentId, long timeMs) {
        this.eventType = eventType;
        this.contentId = contentId;
        this.timeMs = timeMs;
    }

    @Override
    public void run() {
        LogManager.info("CreditReportTask", "event " + eventType + " content " + contentId + " time " + timeMs);
    }
}

package unnamed;

/**
 * An event the app reports: its code and name for the in-app statistics, the name sent to the
 * analytics SDKs and a readable description.
 */
interface AnalyticsEvent {
    String getReportName();

    String getDescription();

    int getCode();

    String getName();
}

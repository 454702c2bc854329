package unnamed;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;

import com.huawei.hianalytics.process.HiAnalyticsConfig;
import com.huawei.hianalytics.process.HiAnalyticsInstance;
import com.huawei.hianalytics.process.HiAnalyticsManager;
import com.huawei.hms.framework.network.grs.GrsApp;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * <p> Tracker is a class that performs hiAnalytics reporting. Call getInstance method first.
 * To Report,
 * {@link #report(Context, int, int, String, String, String,String, String, String[], String, String)}
 * need to call.
 * When you finish report, call {@link #sendMainTenReport2()}. Then  it will be sent to hiAnalytics
 * server.
 */
public final class HiAnalyticsTracker {

  /**
   * Built when the class loads, so the context comes from ServiceLocator at that moment and may be
   * null until init supplies one.
   */
  @SuppressLint("StaticFieldLeak")
  private static final HiAnalyticsTracker INSTANCE = new HiAnalyticsTracker();

  /**
   * HiAnalyticsInstance object of hiAnalytics.
   */
  private HiAnalyticsInstance hiAnalytics;

  /**
   * Runs the reports in the background.
   */
  private final Executor executor = Executors.newSingleThreadExecutor();

  /**
   * The flag for whether this class is initialized.
   */
  private AtomicBoolean initialized = new AtomicBoolean(false);

  /**
   * Reports waiting for the initialization to finish.
   */
  private ArrayList<TrackerEvent> pendingReports = new ArrayList<>();

  /**
   * Set only by logHwId during initialization; events built earlier carry the value stored at that
   * point, null before the first initialization.
   */
  private String hwId;

  private Context context;

  private HiAnalyticsTracker() {
    context = ServiceLocator.getInstance().getContext();
  }

  /**
   * Reports the event, or queues it and starts the initialization if that has not been done yet.
   *
   * @param context Context object
   * @param type the event type
   * @param errorViewParams the event to report
   * @param hwId a hwID to get
   * @param url a url to be used for hiAnalytics
   * @param appId the app id of  application
   */
  private void reportOrQueue(final Context context, final int type,
      final TrackerEvent errorViewParams, String[] hwId, String url,
      String appId) {
    // Checks the stored context, not the argument; reports are dropped while no context has been
    // stored.
    if (this.context == null) {
      LogManager.info("Tracker", "report 1 failed context is null.", true);
      return;
    }
    // Before initialization the event is queued and init is started on every such call; the
    // recheck in initInternal lets only one succeed.
    synchronized (pendingReports) {
      if (!initialized.get()) {
        addPendingReport(errorViewParams);
        init(context, hwId, url, appId);
      } else {
        // After initialization, reports go through one background thread in submission order.
        executor
            .execute(() -> reportEvent(String.valueOf(type), errorViewParams.getParams()));
      }
    }
  }

  /**
   * initial hi analytics
   *
   * @param context Context object
   * @param url a url to be used for hiAnalytics
   */
  private void initHiAnalytics(Context context, String url) {
    LogManager.info("Tracker", "initHiAnalytic start.", true);
    HiAnalyticsConfig hiAnalyticsConfig = new HiAnalyticsConfig.Builder()
        .setCollectURL(url)
        .setEnableUDID(false)
        .setEnableSN(false)
        .setEnableImei(false).build();
    // Operation and maintenance configs are built separately with identical settings.
    HiAnalyticsConfig hiAnalyticsConfig1 = new HiAnalyticsConfig.Builder()
        .setCollectURL(url)
        .setEnableUDID(false)
        .setEnableSN(false)
        .setEnableImei(false).build();
    hiAnalytics = new HiAnalyticsInstance.Builder(context).setOperConf(hiAnalyticsConfig)
        .setMaintConf(hiAnalyticsConfig1).create("hms_hwid");
  }

  /**
   * Sends the event to the hiAnalytics instance if there is one.
   *
   * @param hmsErrorType a value of type like a key of map
   * @param paramMap a values of map
   */
  private void reportEvent(final String hmsErrorType,
      final LinkedHashMap<String, String> paramMap) {
    // Events are dropped while the SDK instance is missing.
    if (hiAnalytics != null) {
      hiAnalytics.onEvent(1, hmsErrorType, paramMap);
    }
  }

  /**
   * Queues a report until the initialization has finished.
   */
  private void addPendingReport(TrackerEvent event) {
    synchronized (pendingReports) {
      pendingReports.add(event);
    }
  }

  /**
   * Saves the hwID to a variable and logs it.
   *
   * @param hwId a hwID to get
   */
  private void logHwId(String[] hwId) {
    // hwId needs at least two elements; index 1 is only logged.
    this.hwId = hwId[0];
    String hwidInfo =
        "====== HwID-" + this.hwId + " (" + hwId[1] + ") ============================";
    LogManager.info("Tracker",
        "\n============================================================\n" + hwidInfo
            + "\n============================================================", true);
  }

  public static HiAnalyticsTracker getInstance() {
    return INSTANCE;
  }

  /**
   * Initialize to the object to use for hi analytics report.
   *
   * @param context Context object
   * @param hwId a hwid to get
   * @param url a url to be used for hiAnalytics
   * @param appId the app id of  application
   */
  private synchronized void initInternal(Context context, String[] hwId, String url,
      String appId) {
    // Rechecked under the lock because several threads started by init may be waiting here.
    if (initialized.get()) {
      return;
    }
    logHwId(hwId);
    // Gets the country code of the application.
    String countryCode = GrsApp.getInstance().getIssueCountryCode(context);
    String collectUrl = GrsUrlResolver.INSTANCE
        .resolveUrl(context, countryCode, "com.huawei.cloud.hianalytics",
            "ROOT", url, appId);
    // An empty URL leaves the tracker uninitialized: queued reports are kept, and the next report
    // starts another attempt.
    if (TextUtils.isEmpty(collectUrl)) {
      LogManager.info("Tracker", "Initialize HiAnalytics SDK.", true);
      return;
    }
    // Initialize HiAnalytics.
    initHiAnalytics(context, collectUrl);
    // Set before flushing, so a report arriving meanwhile goes straight to the executor and may be
    // sent before the queued ones.
    initialized.set(true);
    flushPendingReports();
  }

  /**
   * Logic that processes if there is a Report not processed properly.
   */
  private void flushPendingReports() {
    LogManager.info("Tracker", "handleUnReportList start.", true);
    // Runs on the init thread, not the executor, under the same lock that addPendingReport uses.
    synchronized (pendingReports) {
      if (!pendingReports.isEmpty()) {
        for (TrackerEvent event : pendingReports) {
          if (event != null) {
            LinkedHashMap<String, String> paramEvent = event.getParams();
            reportEvent(event.getEventType(), paramEvent);
          }
        }
        pendingReports.clear();
      }
    }
  }

  /**
   * To send a report saved using onReport of instance of hiAnalytics.
   */
  public void sendMainTenReport2() {
    // Does nothing before initialization; queued events are not sent by this call.
    if (hiAnalytics != null) {
      LogManager.info("Tracker", "sendMainTenReport():", true);
      hiAnalytics.onReport(1);
    }
  }

  /**
   * Call a function to create the event of hiAnalytics and proceed with report. If instance is
   * not initialized, the initialization is started first.
   *
   * @param context param value of reportOrQueue method
   * @param type param value of reportOrQueue method
   * @param requestId param value of the event
   * @param requestName param value of the event
   * @param assignmentId param value of the event
   * @param subTaskId param value of the event
   * @param serviceId param value of the event
   * @param appId the app id of  application
   * @param hwId a hwid to get
   * @param url a url to be used for hiAnalytics
   * @param serviceAppId param value of reportOrQueue method
   */
  public void report(Context context, int type, int requestId, String requestName,
      String assignmentId, String subTaskId, String serviceId, String appId, String[] hwId,
      String url, String serviceAppId) {
    // The event's hwId is the value stored by the last initialization, not the hwId argument,
    // which only reaches init.
    HiAnalyticsManager.setAppid(appId);
    TrackerEvent event = new TrackerEvent(context, appId, this.hwId);
    event.setEventType(String.valueOf(type));
    event.setAppId(appId);
    event.setRequestId(requestId);
    event.setRequestName(requestName);
    event.setAssignmentId(assignmentId);
    event.setSubTaskId(subTaskId);
    event.setServiceId(serviceId);
    reportOrQueue(context, type, event, hwId, url, serviceAppId);
  }

  /**
   * Call initInternal() via thread.
   *
   * @param context param value of initInternal method
   * @param hwId param value of initInternal method
   * @param url param value of initInternal method
   * @param appId param value of initInternal method
   */
  public void init(final Context context, final String[] hwId, final String url,
      final String appId) {
    if (context == null) {
      return;
    }
    // Replaces the stored context even when already initialized.
    this.context = context;
    if (initialized.get()) {
      return;
    }
    LogManager.info("Tracker", "start Initialize HiAnalytics SDK.", true);
    // Each call before initialization starts a new thread; none is kept or joined.
    new Thread((Runnable) () -> initInternal(context, hwId, url, appId)).start();
  }
}

/*
 * Singleton that answers whether the device can reach a remote connectivity-check endpoint,
 * throttling real checks and returning the last result in between. checkConnectivity validates its
 * input and the network state, applies the rate limits and calls checkFromServer. checkFromServer
 * resolves the app id and a domain for the country code, runs the HTTP request on a cached thread
 * pool with a 2000 ms wait, and sends an analytics event for the outcome through reportData. The
 * counters, timestamps, context and domain are instance fields shared by these steps. The
 * synchronized entry point keeps calls from interleaving.
 */
package com.huawei.hms.framework.netdiag.netdiagtools;

import android.content.Context;
import android.text.TextUtils;

import com.huawei.hms.framework.common.ExceptionCode;
import com.huawei.hms.framework.common.ExecutorsUtils;
import com.huawei.hms.framework.common.Logger;
import com.huawei.hms.framework.common.hianalytics.HianalyticsHelper;
import com.huawei.hms.framework.netdiag.info.ResponseInfo;
import com.huawei.hms.framework.netdiag.util.NetDiagUtil;

import java.util.concurrent.Callable;
import java.util.concurrent.CancellationException;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

public class HttpCheckUtils {

    private final int HTTP_TIME_OUT = 2000;

    private final int HTTP_CONNECT_CODE = 204;

    private final int HTTP_INVALID_CODE = 404;

    private final String IF_NAME = "NetworkKit-netdiag";

    private String Uri = "detectserivce/checkConnectivity";

    private String TAG = "HttpCheckUtils";

    private static final HttpCheckUtils INSTANCE = new HttpCheckUtils();

    private Context context;

    private int detectCount = 0;

    private long lastDetectTime = 0;

    private long startTime = 0;

    private String appId = "";

    private String domainName = "";

    /**
     * Minimum gap in ms between two real checks; calls made within it get the cached result.
     */
    private long interceptionSingleTime = 60000;

    /**
     * Window in ms counted from startTime; once it has passed, detectCount is reset.
     */
    private long interceptionMultiTime = 300000;

    /**
     * Largest number of real checks allowed inside one window.
     */
    private int interceptionCount = 3;

    private boolean cacheRecord = false;

    /**
     * This flag and the next one make sure the app-id failure and the domain failure are each
     * reported at most once for the life of the singleton.
     */
    private boolean isPostAppIdError = false;

    private boolean isPostGrsError = false;

    /**
     * Set to false on a 404 response and never set back, after which checkConnectivity always
     * returns false.
     */
    private boolean isAppIdValid = true;

    private int appIdErrorCode = 111200;

    private int grsErrorCode = 111201;

    private int FutureErrorCode = 111203;

    private long reqStartTime = 0;

    private long reqTotalTime = 0;

    private long reqEndTime = 0;

    private String countryCode = "";

    private ExecutorService taskExecutor;

    /**
     * Reads domainName and context from the fields when it runs, so checkFromServer must assign
     * domainName before submitting it.
     */
    private Callable queryCallable = new Callable<ResponseInfo>() {
        @Override
        public ResponseInfo call() {
            String connectUrl = domainName + Uri;
            ResponseInfo responseInfo = NetDiagUtil.getConnectDetail(context, connectUrl);
            Logger.d(TAG, "request code " + responseInfo.getResponseCode());
            return responseInfo;
        }
    };

    private Future<ResponseInfo> httpFuture;

    private HttpCheckUtils() {
        taskExecutor = ExecutorsUtils.newCachedThreadPool("HttpCheckUtils");
    }

    /**
     * Returns true only for a 204 response. An empty app id or domain returns false before any
     * request is made. A 404 marks the app id invalid without a report. Any other code, a response
     * exception, or a failed or timed-out wait is reported. The cancel in finally interrupts the
     * worker if the request is still running when the wait ends.
     */
    private boolean checkFromServer(String countryCode) {
        Logger.d(TAG, "entry to connection check function");
        resetReportData();
        appId = NetDiagUtil.getAppID(context);
        if (TextUtils.isEmpty(appId)) {
            if (!isPostAppIdError) {
                isPostAppIdError = true;
                reportData(appIdErrorCode);
            }
            return false;
        }
        domainName = NetDiagUtil.getDomainByCountryCode(context, countryCode, taskExecutor);
        if (TextUtils.isEmpty(domainName)) {
            if (!isPostGrsError) {
                isPostGrsError = true;
                reportData(grsErrorCode);
            }
            return false;
        }
        boolean httpResult = false;
        httpFuture = taskExecutor.submit(queryCallable);
        try {
            ResponseInfo responseInfo =
                    (ResponseInfo) httpFuture.get(HTTP_TIME_OUT, TimeUnit.MILLISECONDS);
            if (responseInfo.getException() != null) {
                reportData(ExceptionCode.getErrorCodeFromException(responseInfo.getException()));
            } else {
                int code = responseInfo.getResponseCode();
                if (code == HTTP_INVALID_CODE) {
                    isAppIdValid = false;
                } else {
                    reportData(code);
                }
                if (code == HTTP_CONNECT_CODE) {
                    httpResult = true;
                }
            }
        } catch (InterruptedException | TimeoutException | ExecutionException
                | CancellationException e) {
            Logger.d(TAG, "check connection exception");
            reportData(FutureErrorCode);
        } finally {
            httpFuture.cancel(true);
        }
        return httpResult;
    }

    public static HttpCheckUtils getInstance() {
        return INSTANCE;
    }

    private boolean isConnectNetwork() {
        return NetDiagUtil.networkIsConnected(context);
    }

    /**
     * Does nothing when reporting is disabled. For the app-id and domain errors the request never
     * ran, so the timing fields keep the values from resetReportData: a total of 0 and an end
     * equal to the start. The event itself is sent later on the analytics helper's report
     * executor.
     */
    private void reportData(int code) {
        HianalyticsHelper hianalyticsHelper = HianalyticsHelper.getInstance();
        if (!hianalyticsHelper.isEnableReport(context)) {
            Logger.i(TAG, "HianalyticsHelper report disable");
            return;
        }
        if (code != grsErrorCode && code != appIdErrorCode) {
            reqEndTime = System.currentTimeMillis();
            reqTotalTime = reqEndTime - reqStartTime;
        }
        DetectAnalyticsData hianalyticsData = new DetectAnalyticsData();
        hianalyticsData
                .put(DetectAnalyticsData.SDK_VERSION, "4.0.16.300")
                .put(DetectAnalyticsData.IF_NAME, IF_NAME)
                .put(DetectAnalyticsData.DOMAIN, domainName)
                .put(DetectAnalyticsData.REQ_START, reqStartTime)
                .put(DetectAnalyticsData.REQ_TOTAL_TIME, reqTotalTime)
                .put(DetectAnalyticsData.REQ_END_TIME, reqEndTime)
                .put(DetectAnalyticsData.ERROR_CODE, code);
        hianalyticsHelper
                .getReportExecutor()
                .submit(
                        new Runnable() {
                            @Override
                            public void run() {
                                Logger.d(TAG, "reportData :" + hianalyticsData.get());
                                HianalyticsHelper.getInstance().onEvent(hianalyticsData.get());
                            }
                        });
    }

    /**
     * Marks the start of one check. It runs first in checkFromServer, so every report measures
     * from that point.
     */
    private void resetReportData() {
        reqStartTime = System.currentTimeMillis();
        reqTotalTime = 0;
        reqEndTime = reqStartTime;
    }

    /**
     * checkConnectivity
     *
     * @param context the Context of app
     * @return conncet status
     */
    public synchronized boolean checkConnectivity(Context context, String countryCode) {
        // Kept in a field because checkFromServer, reportData and the request task all read it.
        this.context = context;
        if (!NetDiagUtil.isCountryCodeValid(countryCode)
                || !isAppIdValid
                || !isConnectNetwork()) {
            return false;
        } else if (!this.countryCode.equals(countryCode) && lastDetectTime != 0) {
            // reset the count records if the countryCode changed.
            this.countryCode = countryCode;
            // This branch runs only after at least one real check. It bypasses the rate limit and
            // leaves lastDetectTime at 0, so the next call is not held back by the single-call
            // gap.
            detectCount = 0;
            lastDetectTime = 0;
            startTime = 0;
            Logger.d(TAG, "get connect detect from server");
            cacheRecord = checkFromServer(countryCode);
            return cacheRecord;
        }
        // Example with the limits above, where the first check runs at time 0. A call at 30 s
        // returns the cache. Calls at 70 s and 140 s run checks two and three. A call at 210 s is
        // cut off by the count. A call at 310 s finds the 300 s window has passed, resets the
        // count and runs again.
        long nowTime = System.currentTimeMillis();
        if (startTime == 0) {
            startTime = nowTime;
        }
        // reinit startTime and detectCount if first request is over interceptionMultiTime.
        if (nowTime - startTime > interceptionMultiTime) {
            detectCount = 0;
            startTime = nowTime;
        }
        if (detectCount >= interceptionCount
                || nowTime - lastDetectTime <= interceptionSingleTime) {
            Logger.d(TAG, "connect detect was intercepted,return cache record");
            return cacheRecord;
        }
        lastDetectTime = nowTime;
        detectCount++;
        Logger.d(TAG, "get connect detect from server");
        // Recording the code here lets the branch above notice when a later call passes a
        // different one.
        this.countryCode = countryCode;
        cacheRecord = checkFromServer(countryCode);
        return cacheRecord;
    }
}

/*
 * Runs one HTTP connectivity detection and returns it as a DetectImpl of type 1 with a status code
 * and an elapsed time. It resolves a domain from the country code, checks the app id, then
 * requests the check path on the given executor and waits at most 2000 ms. The status is set to 3
 * for an empty domain and 4 for an empty app id. It becomes 2 when the wait fails or times out, 1
 * for a 204 reply, and 0 for any other reply or a request exception.
 */
package com.huawei.hms.framework.netdiag.netdiagtools;

import android.text.TextUtils;

import com.huawei.hms.framework.common.Logger;
import com.huawei.hms.framework.netdiag.info.DetectImpl;
import com.huawei.hms.framework.netdiag.info.ResponseInfo;
import com.huawei.hms.framework.netdiag.util.ContextManager;
import com.huawei.hms.framework.netdiag.util.NetDiagUtil;
import com.huawei.hms.framework.network.grs.GrsApiManager;

import java.util.concurrent.Callable;
import java.util.concurrent.CancellationException;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

public class HttpConnectivityQuery implements IQuery {
    private static final String TAG = "HttpConnectivityQuery";

    private static final int HTTP_TIME_OUT = 2000;

    private static final int HTTP_CONNECT_CODE = 204;

    private static String Uri = "detectserivce/checkConnectivity";

    @Override
    public DetectImpl query(ExecutorService executorService) {
        Logger.v(TAG, "entry to http detect");
        long totalStartTime = System.currentTimeMillis();
        DetectImpl diagInfo = new DetectImpl(1);
        String countryCode =
                GrsApiManager.getCountryCode(ContextManager.getContext(), false).getCountryCode();
        // The domain lookup runs before the app id check, so an empty domain decides the status
        // when both are missing.
        final String detectDomainName =
                NetDiagUtil.getDomainByCountryCode(
                        ContextManager.getContext(), countryCode, executorService);
        if (TextUtils.isEmpty(detectDomainName)) {
            Logger.v(TAG, "detect quited since domain url is empty");
            diagInfo.setStatusCode(3);
            // Early returns leave the total time unset.
            return diagInfo;
        }
        String appId = NetDiagUtil.getAppID(ContextManager.getContext());
        if (TextUtils.isEmpty(appId)) {
            Logger.d(TAG, "app id is is empty");
            diagInfo.setStatusCode(4);
            return diagInfo;
        }
        Future httpFuture =
                executorService.submit(
                        new Callable<ResponseInfo>() {
                            @Override
                            public ResponseInfo call() {
                                String connectUrl = detectDomainName + Uri;
                                return NetDiagUtil.getConnectDetail(
                                        ContextManager.getContext(), connectUrl);
                            }
                        });
        ResponseInfo responseInfo = null;
        try {
            // After a failed wait responseInfo stays null, so the status 2 set in the catch
            // survives the checks below.
            responseInfo = (ResponseInfo) httpFuture.get(HTTP_TIME_OUT, TimeUnit.MILLISECONDS);
        } catch (InterruptedException | TimeoutException | ExecutionException
                | CancellationException e) {
            diagInfo.setStatusCode(2);
            Logger.d(TAG, "http connection fail!");
        } finally {
            // Interrupts the request if it is still running once the wait has ended.
            httpFuture.cancel(true);
        }
        if (responseInfo != null) {
            if (responseInfo.getException() != null) {
                diagInfo.setStatusCode(0);
                Logger.d(TAG, "exception occur in get response code");
            } else {
                diagInfo.setStatusCode(
                        (responseInfo.getResponseCode() != HTTP_CONNECT_CODE) ? 0 : 1);
                Logger.d(TAG, "response code is " + responseInfo.getResponseCode());
            }
        }
        // Measured with the wall clock, so a clock change during the check skews the result.
        diagInfo.setTotalTime(System.currentTimeMillis() - totalStartTime);
        Logger.d(
                TAG,
                "DiagType：" + diagInfo.getDiagType() + "   DiagCode：" + diagInfo.getStatusCode());
        return diagInfo;
    }
}

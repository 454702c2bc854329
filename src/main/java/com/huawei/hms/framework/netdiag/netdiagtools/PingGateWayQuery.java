/*
 * Pings the Wi-Fi gateway and reports reachability as a DetectImpl of type 0. Unless the network
 * type is 1, it returns the result untouched. It rejects gateway addresses that fail both format
 * checks or match one of three addresses from resources. It then runs PingNet on the given
 * executor with pingCount 3 and overTime 30 and waits up to 6000 ms. The status ends as 1 for a
 * success within 30 ms, 2 when the ping is slower or the wait fails, and 0 otherwise.
 */
package com.huawei.hms.framework.netdiag.netdiagtools;

import android.os.SystemClock;

import com.huawei.hms.framework.common.Logger;
import com.huawei.hms.framework.common.NetworkUtil;
import com.huawei.hms.framework.netdiag.info.DetectImpl;
import com.huawei.hms.framework.netdiag.util.ContextManager;
import com.huawei.hms.framework.network.network_netdiag.R;

import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

public class PingGateWayQuery implements IQuery {
    private static final String TAG = "PingGateWayQuery";

    private static final int PING_TIME_OUT = 6000;

    private int pingCount = 3;

    /**
     * Passed to ping and also used as the ms limit above which a successful ping counts as slow.
     */
    private int overTime = 30;

    private boolean isIpV4(String ip) {
        if (ip == null || ip.isEmpty() || ip.length() > 15) {
            return false;
        }
        if (!ip.replace(".", "").matches("[0-9]+")) {
            return false;
        }
        String[] ips = ip.split("\\.");
        if (ips.length != 4) {
            return false;
        }
        for (String str : ips) {
            if (str.length() > 4 || Integer.parseInt(str) > 255) {
                return false;
            }
        }
        return true;
    }

    /**
     * Accepts only the full eight-group form: exactly seven colons, groups of at most four
     * characters, and hex digits only, as in fe80:0:0:0:0:0:0:1. A compressed form such as fe80::1
     * has two colons and is rejected.
     */
    private boolean isIpV6(String ip) {
        if (ip == null || ip.isEmpty() || ip.length() > 39) {
            return false;
        }
        int colon = 0;
        char[] ipAddrExchange = ip.toCharArray();
        for (int index = 0; index < ipAddrExchange.length; index++) {
            if (ipAddrExchange[index] == ':') {
                colon++;
            }
        }
        if (colon != 7) {
            return false;
        }
        String[] ipAddrList = ip.split("\\:");
        for (String ipAddr : ipAddrList) {
            if (ipAddr.length() > 4) {
                return false;
            }
        }
        return ip.replace(":", "").matches("[A-Fa-f0-9]+");
    }

    /**
     * Compares against three addresses read from string resources, so the set is defined by the
     * resources, not the code.
     */
    private boolean isSpecIP(String ip) {
        return ip.equals(ContextManager.getContext().getString(R.string.spec_ip_0))
                || ip.equals(ContextManager.getContext().getString(R.string.spec_ip_1))
                || ip.equals(ContextManager.getContext().getString(R.string.spec_ip_2));
    }

    /**
     * Strips the "ms" suffix, then adds 0.5 before truncating, which rounds half up. For example,
     * "12.6 ms" gives 12.6 + 0.5 = 13.1, then 13. Text that is not a number throws
     * NumberFormatException.
     */
    private long revertTime(String pingTime) {
        String pingTimeTemp = pingTime.replace("ms", "").trim();
        return (long) (Float.parseFloat(pingTimeTemp) + 0.5f);
    }

    @Override
    public DetectImpl query(ExecutorService executorService) {
        Logger.v(TAG, "entry to ping detect");
        DetectImpl diagInfo = new DetectImpl(0);
        // only the wifi gateway is pinged
        if (NetworkUtil.getNetworkType(ContextManager.getContext()) != 1) {
            return diagInfo;
        }
        // elapsedRealtime is monotonic, so the total time is not affected by wall-clock changes.
        long totalStartTime = SystemClock.elapsedRealtime();
        String ip = NetworkUtil.getWifiGatewayIp(ContextManager.getContext());
        if (!(isIpV4(ip) || isIpV6(ip))) {
            diagInfo.setStatusCode(0);
            Logger.d(TAG, "ping ip is in wrong format");
            return diagInfo;
        }
        if (isSpecIP(ip)) {
            diagInfo.setStatusCode(0);
            Logger.d(TAG, "ping ip is a specil type");
            return diagInfo;
        }
        Future pingFuture =
                executorService.submit(
                        new Callable<PingNetEntity>() {
                            @Override
                            public PingNetEntity call() {
                                return new PingNet()
                                        .ping(ip, pingCount, overTime, new StringBuffer());
                            }
                        });
        // waitFailed keeps the status 2 set in the catch from being overwritten with 0 below,
        // since pingNetEntity is still null in that case.
        PingNetEntity pingNetEntity = null;
        boolean waitFailed = false;
        try {
            pingNetEntity = (PingNetEntity) pingFuture.get(PING_TIME_OUT, TimeUnit.MILLISECONDS);
        } catch (ExecutionException | InterruptedException | TimeoutException e) {
            diagInfo.setStatusCode(2);
            waitFailed = true;
            Logger.d(TAG, "ping fail !");
        } finally {
            pingFuture.cancel(true);
        }
        // A successful ping whose rounded time exceeds overTime is downgraded to 2; a null ping
        // time keeps 1.
        if (pingNetEntity != null && pingNetEntity.isPingSucces()) {
            diagInfo.setStatusCode(1);
            if (pingNetEntity.getPingTime() != null
                    && revertTime(pingNetEntity.getPingTime()) > overTime) {
                Logger.d(
                        TAG,
                        "ping time is " + pingNetEntity.getPingTime() + ",more than " + overTime + "ms");
                diagInfo.setStatusCode(2);
            }
        } else if (!waitFailed) {
            diagInfo.setStatusCode(0);
            Logger.d(TAG, "ping failed");
        }
        diagInfo.setTotalTime(SystemClock.elapsedRealtime() - totalStartTime);
        Logger.d(
                TAG,
                "DiagType：" + diagInfo.getDiagType() + "   DiagCode：" + diagInfo.getStatusCode());
        return diagInfo;
    }
}

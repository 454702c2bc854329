/*
 * Plain holder that groups four lists of metrics: detection results, network info, signal info and
 * system control. Setters store the given list references and getters return them unchanged, so
 * each field is null until set and callers share the same list objects.
 */
package com.huawei.hms.framework.netdiag.info;

import java.util.List;

public class IntervalNetDiagInfo {
    /**
     * Package-private, so code in the same package can assign the lists without going through the
     * setters.
     */
    List<AllDetectImpl> diagInfoMetrics;

    List<NetworkInfoMetrics> networkInfoMetrics;

    List<SignalInfoMetrics> signalInfoMetrics;

    List<SystemControlMetrics> systemControlMetrics;

    public List<AllDetectImpl> getDiagInfoMetrics() {
        return diagInfoMetrics;
    }

    public List<NetworkInfoMetrics> getNetworkInfoMetrics() {
        return networkInfoMetrics;
    }

    public List<SignalInfoMetrics> getSignalInfoMetrics() {
        return signalInfoMetrics;
    }

    public List<SystemControlMetrics> getSystemControlMetrics() {
        return systemControlMetrics;
    }

    public void setDiagInfoMetrics(List<AllDetectImpl> diagInfoMetrics) {
        this.diagInfoMetrics = diagInfoMetrics;
    }

    public void setNetworkInfoMetrics(List<NetworkInfoMetrics> networkInfoMetrics) {
        this.networkInfoMetrics = networkInfoMetrics;
    }

    public void setSignalInfoMetrics(List<SignalInfoMetrics> signalInfoMetrics) {
        this.signalInfoMetrics = signalInfoMetrics;
    }

    public void setSystemControlMetrics(List<SystemControlMetrics> systemControlMetrics) {
        this.systemControlMetrics = systemControlMetrics;
    }
}

/*
 * Mutable NetDiagInfo holding one snapshot each of system control, detection, signal and network
 * data. Each field starts as an empty default object, so the getters return non-null values until
 * a setter stores something else. Setters replace the reference without copying.
 */
package com.huawei.hms.framework.netdiag.info;

public class NetDiagInfoImpl extends NetDiagInfo {
    /**
     * The defaults are instances of the inner subclasses below, whose constructors are
     * package-private.
     */
    private SystemControlImpl systemControlInfo = new SystemControlInfo();

    private AllDetectMetrics diagInfo = new AllDetectImpl();

    private SignalInfoImpl signalInfo = new SignalInfo();

    private NetworkInfoImpl networkInfo = new NetworkInfo();

    @Override
    public AllDetectMetrics getDiagInfo() {
        return diagInfo;
    }

    public void setDiagInfo(AllDetectMetrics diagInfo) {
        this.diagInfo = diagInfo;
    }

    public void setNetworkInfos(NetworkInfoImpl networkInfos) {
        this.networkInfo = networkInfos;
    }

    public void setSiganlInfo(SignalInfoImpl siganlInfo) {
        this.signalInfo = siganlInfo;
    }

    public void setSystemControlInfo(SystemControlImpl systemControlInfo) {
        this.systemControlInfo = systemControlInfo;
    }

    /**
     * Builds the text from each part's own toString.
     */
    @Override
    public String toString() {
        return "NetDiagInfoImpl{"
                + "systemControlInfo=" + systemControlInfo
                + ", diagInfo=" + diagInfo
                + ", signalInfo=" + signalInfo
                + ", networkInfo=" + networkInfo
                + '}';
    }

    @Override
    public NetworkInfoImpl getNetworkInfos() {
        return networkInfo;
    }

    @Override
    public SignalInfoImpl getSiganlInfo() {
        return signalInfo;
    }

    @Override
    public SystemControlImpl getSystemControlInfo() {
        return systemControlInfo;
    }

    /**
     * Non-static inner class, so each instance keeps a reference to the NetDiagInfoImpl that
     * created it. It adds nothing else to SystemControlImpl.
     */
    public class SystemControlInfo extends SystemControlImpl {
        SystemControlInfo() {
        }
    }

    public class NetworkInfo extends NetworkInfoImpl {
        NetworkInfo() {
        }
    }

    public class SignalInfo extends SignalInfoImpl {
        SignalInfo() {
        }
    }
}

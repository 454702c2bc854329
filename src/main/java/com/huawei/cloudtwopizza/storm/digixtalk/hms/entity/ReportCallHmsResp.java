/*
 * Adds one boolean, isNotAuth, to the shared HTTP result type, read and written through its two
 * accessors.
 */
package com.huawei.cloudtwopizza.storm.digixtalk.hms.entity;

import com.huawei.cloudtwopizza.storm.foundation.http.HttpBaseResult;

public class ReportCallHmsResp extends HttpBaseResult {
    private boolean isNotAuth;

    public boolean isNotAuth() {
        return isNotAuth;
    }

    public void setNotAuth(boolean notAuth) {
        isNotAuth = notAuth;
    }
}

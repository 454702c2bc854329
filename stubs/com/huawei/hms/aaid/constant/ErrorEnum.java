// Stand-in for HMS Push Kit's ErrorEnum: result codes of push token calls.
package com.huawei.hms.aaid.constant;

public enum ErrorEnum {
    SUCCESS(0),
    ERROR_NO_CONNECTION_ID(907122036);

    private final int internalCode;

    ErrorEnum(int internalCode) {
        this.internalCode = internalCode;
    }

    public int getInternalCode() {
        return internalCode;
    }
}

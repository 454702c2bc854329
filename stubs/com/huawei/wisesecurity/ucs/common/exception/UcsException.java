// Stand-in for Huawei UCS's UcsException: a failed UCS call and its error code.
package com.huawei.wisesecurity.ucs.common.exception;

public class UcsException extends Exception {
    private final long errorCode;

    public UcsException(long errorCode, String message) {
        super(message);
        this.errorCode = errorCode;
    }

    public long getErrorCode() {
        return errorCode;
    }
}

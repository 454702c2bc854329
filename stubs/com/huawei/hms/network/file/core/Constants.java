// Stand-in for HMS Network Kit's file Constants: the codes a failed transfer's Response carries.
package com.huawei.hms.network.file.core;

public class Constants {
    public enum ErrorCode {
        UNKNOW_ERROR(1000),
        CHECK_FILE_HASH_FAILED(1002),
        TASK_PAUSE_EXCEPTION(1101),
        TASK_CANCEL_EXCEPTION(1102);

        private final int errorCode;

        ErrorCode(int errorCode) {
            this.errorCode = errorCode;
        }

        public int getErrorCode() {
            return errorCode;
        }
    }
}

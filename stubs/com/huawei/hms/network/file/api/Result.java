// Stand-in for HMS Network Kit's file Result: the outcome code of a manager call.
package com.huawei.hms.network.file.api;

public class Result {
    public static final int SUCCESS = 0;
    public static final int FAILED = -1;

    private final int code;

    public Result(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}

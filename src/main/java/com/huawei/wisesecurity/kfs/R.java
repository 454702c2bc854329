package com.huawei.wisesecurity.kfs;

public final class R {
    public static final class string {
        public static final int app_name = com.huawei.wisesecurity.ucs.common.R.string.app_name;
    }
}

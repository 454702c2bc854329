package com.huawei.wisesecurity.ucs.common;

public final class R {
    private R() {
    }

    public static final class string {
        public static final int app_name = 2131755126;

        private string() {
        }
    }
}

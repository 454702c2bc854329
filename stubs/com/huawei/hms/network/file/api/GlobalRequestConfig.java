// Stand-in for HMS Network Kit's file GlobalRequestConfig: how many transfers run at once.
package com.huawei.hms.network.file.api;

/**
 * The builder raises any pool size below 1 to 1, and the default is 1.
 */
public class GlobalRequestConfig {
    private final int threadPoolSize;

    GlobalRequestConfig(int threadPoolSize) {
        this.threadPoolSize = threadPoolSize;
    }

    public int getThreadPoolSize() {
        return threadPoolSize;
    }

    public static class Builder {
        private int threadPoolSize = 1;

        public Builder threadPoolSize(int threadPoolSize) {
            this.threadPoolSize = Math.max(1, threadPoolSize);
            return this;
        }

        public GlobalRequestConfig build() {
            return new GlobalRequestConfig(threadPoolSize);
        }
    }
}

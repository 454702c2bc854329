/*
 * Runnable that trims old local data. It takes the time from TimeSyncUtils.getSyncedTime(),
 * subtracts one 365-day year, and passes that cutoff to deleteOlderThan on five DAOs in turn.
 */
package com.huawei.cloudtwopizza.storm.digixtalk.db;

import unnamed.DatabaseHelper;
import unnamed.TimeSyncUtils;

/**
 * 缓存清理工作，删除 1 年以上的数据
 */
public class CacheCleaner implements Runnable {

    @Override
    public void run() {
        // 365 days × 86,400,000 ms per day = 31,536,000,000 ms. Leap days are not added.
        long oneYearMills = 31536000000L;
        long beforeMost = TimeSyncUtils.getInstance().getSyncedTime() - oneYearMills;
        DatabaseHelper.getDatabase().searchHistoryDao().deleteOlderThan(beforeMost);
        DatabaseHelper.getInstance().getSpeechFileCacheDao().deleteOlderThan(beforeMost);
        DatabaseHelper.getInstance().getMessageDao().deleteOlderThan(beforeMost);
        DatabaseHelper.getInstance().getUnreadMessageDao().deleteOlderThan(beforeMost);
        DatabaseHelper.getInstance().getPlayRecordDao().deleteOlderThan(beforeMost);
    }
}

/*
 * Room migration from 5 to 6. It renumbers type codes in SpeechFileCacheEntnty and sets extra1 on
 * every row. It then rebuilds PlayRecordEntity with a new resType column, which discards all
 * stored play records.
 */
package com.huawei.cloudtwopizza.storm.digixtalk.db.migration;

import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

/**
 * 表示语音缓存表与播放记录表更新脚本
 *
 */
public class Migration5To6 extends Migration {

    public Migration5To6() {
        super(5, 6);
    }

    @Override
    public void migrate(SupportSQLiteDatabase database) {
        // Order matters: moving 1 to 2 before 0 to 1 keeps the steps from merging. A row with type
        // 0 ends as 1 and a row with type 1 ends as 2, whereas the reverse order would turn both
        // into 2.
        database.execSQL("update SpeechFileCacheEntnty set type = 2 where type = 1");
        database.execSQL("update SpeechFileCacheEntnty set type = 1 where type = 0");
        // No WHERE clause, so every cached row gets extra1 = 1.
        database.execSQL("update SpeechFileCacheEntnty set extra1 = 1");

        // The table is dropped rather than altered, so existing play records are not carried over.
        database.execSQL("DROP TABLE PlayRecordEntity");
        database.execSQL("CREATE TABLE IF NOT EXISTS `PlayRecordEntity` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL," +
                "`mediaType` INTEGER NOT NULL, `resType` INTEGER NOT NULL, `userId` TEXT, `mediaId`" +
                " INTEGER NOT NULL, `updateTime` INTEGER NOT NULL," +
                " `durationMs` INTEGER NOT NULL, `positionMs` INTEGER NOT NULL, `isSyncRemote` INTEGER NOT NULL," +
                " `isDelete` INTEGER NOT NULL, `cover` TEXT, `authorName` TEXT, `opusName` TEXT," +
                " `extra1` TEXT, `extra2` TEXT, `extra3` TEXT" +
                ")");
        // The uniqueness key now includes resType, so the same media may have one record per
        // resType for each user.
        database.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS index_PlayRecordEntity_mediaType_resType_mediaId_userId " +
                "ON PlayRecordEntity(mediaType,resType,mediaId,userId)");
    }
}

/*
 * Room migration from version 4 to 5 that creates the PlayRecordEntity table with a unique index
 * over media type, media id and user.
 */
package com.huawei.cloudtwopizza.storm.digixtalk.db.migration;

import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

/**
 * 表示播放记录表更新脚本
 *
 */
public class Migration4To5 extends Migration {

    public Migration4To5() {
        super(4, 5);
    }

    @Override
    public void migrate(SupportSQLiteDatabase database) {
        // id is auto-assigned. Numeric columns are NOT NULL without defaults, so inserts must
        // supply them, while text columns may be null.
        database.execSQL("CREATE TABLE IF NOT EXISTS `PlayRecordEntity` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL," +
                "`mediaType` INTEGER NOT NULL, `userId` TEXT, `mediaId` INTEGER NOT NULL, `updateTime` INTEGER NOT NULL," +
                " `durationMs` INTEGER NOT NULL, `positionMs` INTEGER NOT NULL, `isSyncRemote` INTEGER NOT NULL," +
                " `isDelete` INTEGER NOT NULL, `cover` TEXT, `authorName` TEXT, `opusName` TEXT," +
                " `extra1` TEXT, `extra2` TEXT, `extra3` TEXT" +
                ")");
        // Allows at most one record per mediaType, mediaId and userId. SQLite does not treat null
        // userId values as equal in a unique index.
        database.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS index_PlayRecordEntity_mediaType_mediaId_userId ON " +
                "PlayRecordEntity(mediaType, mediaId,userId)");
    }
}

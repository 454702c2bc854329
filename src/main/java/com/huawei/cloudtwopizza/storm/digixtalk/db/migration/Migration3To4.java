/*
 * Room migration from schema version 3 to 4 that adds the UnreadMessageEntity table and its index.
 */
package com.huawei.cloudtwopizza.storm.digixtalk.db.migration;

import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

/**
 * 表示消息表更新脚本
 *
 */
public class Migration3To4 extends Migration {

    public Migration3To4() {
        super(3, 4);
    }

    @Override
    public void migrate(SupportSQLiteDatabase database) {
        // IF NOT EXISTS lets this run without failing when the table is already present; msgId is
        // the primary key.
        database.execSQL("CREATE TABLE IF NOT EXISTS `UnreadMessageEntity` (`msgId` INTEGER NOT NULL DEFAULT 1," +
                " `type` INTEGER NOT NULL DEFAULT 1,`userId` TEXT, `isReaded` INTEGER NOT NULL,`msgBody` TEXT, " +
                "PRIMARY KEY(`msgId`))");
        // Unique over the pair, so only one row is allowed for each msgId and type combination.
        database.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS index_UnreadMessageEntity_msgId_type ON " +
                "UnreadMessageEntity(msgId, type)");
    }
}

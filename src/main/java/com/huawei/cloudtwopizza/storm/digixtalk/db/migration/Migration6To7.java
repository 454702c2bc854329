/*
 * Room migration from 6 to 7. It empties the search history and play record tables, then creates
 * the agreement sign result and message tables with their unique indexes. When the account manager
 * reports a signed agreement, it also seeds two sign result rows. AccountManager is read during
 * the migration, so its agreement config must be available at that point.
 */
package com.huawei.cloudtwopizza.storm.digixtalk.db.migration;

import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

import com.huawei.cloudtwopizza.storm.digixtalk.core.account.AccountManager;

/**
 * 表示协议签署表与消息表更新脚本
 *
 */
public class Migration6To7 extends Migration {

    public Migration6To7() {
        super(6, 7);
    }

    @Override
    public void migrate(SupportSQLiteDatabase database) {

        // Deletes rows only; both tables keep their structure.
        database.execSQL("delete from `SearchHistoryEntity`");
        database.execSQL("delete from `PlayRecordEntity`");

        database.execSQL("CREATE TABLE IF NOT EXISTS `AgreementSignResultEntity` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL," +
                " `userId` TEXT, `agrType` INTEGER NOT NULL, `version` INTEGER NOT NULL, `branchId` INTEGER NOT NULL," +
                " `language` TEXT, `country` TEXT, `isAgree` INTEGER NOT NULL, `signTime` INTEGER NOT NULL," +
                " `isSyn` INTEGER NOT NULL, `extra1` TEXT, `extra2` TEXT" +
                ")");

        // One row per agrType and userId, which is why the two seeded rows below use different
        // agrType values.
        database.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS index_AgreementSignResultEntity_agrType_userId ON " +
                "AgreementSignResultEntity(agrType,userId)");

        database.execSQL("CREATE TABLE IF NOT EXISTS `MessageEntity` (`id` INTEGER NOT NULL, " +
                "`icon` TEXT, `type` INTEGER NOT NULL, " +
                "`viewType` INTEGER NOT NULL, `publishTime` INTEGER NOT NULL, `title` TEXT, " +
                "`content` TEXT, `msgAction` TEXT, `userId` TEXT, `objId` INTEGER NOT NULL, " +
                "`options` TEXT, " +
                "`isSelected` INTEGER NOT NULL, PRIMARY KEY(`id`))");

        // Unlike the other statements, this has no IF NOT EXISTS, so execSQL throws if the index
        // is already present.
        database.execSQL("CREATE UNIQUE INDEX `index_MessageEntity_id_userId` ON `MessageEntity` (`id`, `userId`)");


        // Nothing is inserted when no agreement is signed.
        if (AccountManager.getInstance().getAgreementConfig().isAgreementSigned()) {
            int version = AccountManager.getInstance().getAgreementConfig().getPrimaryAgreementVersion();
            long signTime = AccountManager.getInstance().getSignTime();
            // Values line up with the column list: userId 'default', the secondary agreement
            // version, 'zh_Hans_CN', 'CN', agrType 236, the sign time, isSyn 1, isAgree 1 and
            // branchId 0.
            String signResultEntitySql = "INSERT INTO `AgreementSignResultEntity`" +
                    "(userId,version,language,country,agrType,signTime,isSyn,isAgree,branchId)" +
                    " VALUES ('" + "default" + "',"
                    + AccountManager.getInstance().getAgreementConfig().getSecondaryAgreementVersion()
                    + ", 'zh_Hans_CN','CN',"
                    + 236 + ","
                    + AccountManager.getInstance().getSignTime() + ",1,1,0"
                    + ")";

            // Same layout, but with the primary agreement version and agrType 10081.
            String tmp = "INSERT INTO `AgreementSignResultEntity`" +
                    "(userId,version,language,country,agrType,signTime,isSyn,isAgree,branchId)" +
                    " VALUES ('default',"
                    + version
                    + ", 'zh_Hans_CN','CN',"
                    + 10081 + "," + signTime + ",1,1,0"
                    + ")";
            // Two separate inserts into the same table; each needs its own agrType, or the unique
            // index on agrType and userId rejects the second.
            database.execSQL(tmp);
            database.execSQL(signResultEntitySql);
        }

    }
}

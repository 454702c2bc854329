/*
 * Room migration that moves the database from schema version 6 to 7. It deletes all rows from the
 * search history and play record tables, then creates the agreement sign result and message tables
 * together with their unique indexes. When AppConfig reports hidden mode, it also seeds two signed
 * agreement rows for the "default" user. One row takes the privacy statement version and one takes
 * the user agreement version, both read from AppPrefs. Every statement runs in order on the
 * database that Room passes to migrate.
 */
package unnamed;

import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

/**
 * 描述：增加协议相关表
 */
public class AgreementTableMigration extends Migration {

    public AgreementTableMigration() {
        // Room runs this migration only to move a version 6 database to version 7.
        super(6, 7);
    }

    @Override
    public void migrate(SupportSQLiteDatabase sqLiteDatabase) {
        // Rows in both tables are deleted, not converted, so search history and play records do
        // not survive the upgrade.
        sqLiteDatabase.execSQL("delete from `SearchHistoryEntity`");
        sqLiteDatabase.execSQL("delete from `PlayRecordEntity`");
        sqLiteDatabase.execSQL(
                "CREATE TABLE IF NOT EXISTS `AgreementSignResultEntity` (`id` INTEGER "
                        + "PRIMARY KEY AUTOINCREMENT NOT NULL, `userId` TEXT, `agrType` INTEGER NOT "
                        + "NULL, `version` INTEGER NOT NULL, `branchId` INTEGER NOT NULL, `language` "
                        + "TEXT, `country` TEXT, `isAgree` INTEGER NOT NULL, `signTime` INTEGER NOT "
                        + "NULL, `isSyn` INTEGER NOT NULL, `extra1` TEXT, `extra2` TEXT)");
        // The unique index on (agrType, userId) allows one sign result per agreement type and
        // user. A second insert for the same pair fails with a constraint error.
        sqLiteDatabase.execSQL(
                "CREATE UNIQUE INDEX IF NOT EXISTS index_AgreementSignResultEntity_agrType_userId "
                        + "ON AgreementSignResultEntity(agrType,userId)");
        sqLiteDatabase.execSQL(
                "CREATE TABLE IF NOT EXISTS `MessageEntity` (`id` INTEGER NOT NULL, `icon` TEXT, "
                        + "`type` INTEGER NOT NULL, `viewType` INTEGER NOT NULL, `publishTime` INTEGER NOT"
                        + " NULL, `title` TEXT, `content` TEXT, `msgAction` TEXT, `userId` TEXT, `objId` "
                        + "INTEGER NOT NULL, `options` TEXT, `isSelected` INTEGER NOT NULL, PRIMARY "
                        + "KEY(`id`))");
        // id is already the primary key, and this index also makes each (id, userId) pair unique.
        sqLiteDatabase.execSQL(
                "CREATE UNIQUE INDEX IF NOT EXISTS `index_MessageEntity_id_userId` ON `MessageEntity`"
                        + " (`id`, `userId`)");
        if (AppConfig.getInstance().isHidden()) {
            // The version and timestamp for the first seeded row are read once. The second row
            // calls getSyncedTime again, so its signTime can differ slightly.
            int version = AppPrefs.getPrivacyStatementVersion();
            long timemis = TimeSyncUtils.getInstance().getSyncedTime();
            // Values map by position: userId 'default', the version, language, country, agrType
            // 236, signTime, isSyn 1, isAgree 1 and branchId 0.
            String sign = "INSERT INTO `AgreementSignResultEntity`"
                    + "(userId,version,language,country,"
                    + "agrType,signTime,isSyn,isAgree,branchId)"
                    + " VALUES ('"
                    + "default"
                    + "',"
                    + AppPrefs.getUserAgreementVersion()
                    + ", "
                    + "'zh_Hans_CN',"
                    + "'CN'"
                    + ","
                    + 236
                    + "," + TimeSyncUtils.getInstance().getSyncedTime() + "," + 1 + ","
                    + 1 + ","
                    + 0 + ")";
            String signHida = "INSERT INTO `AgreementSignResultEntity`"
                    + "(userId,version,language,country,agrType,signTime,isSyn," +
                    "isAgree,branchId)"
                    + " VALUES ('"
                    + "default"
                    + "',"
                    + version
                    + ", "
                    + "'zh_Hans_CN',"
                    + "'CN'"
                    + ","
                    + 10081
                    + ","
                    + timemis
                    + "," + 1 + ","
                    + 1 + ","
                    + 0 + ")";
            // If the table already existed and held a 'default' row for either agrType, this
            // insert hits the unique index, execSQL throws, and the migration fails.
            sqLiteDatabase.execSQL(signHida);
            sqLiteDatabase.execSQL(sign);
        }

    }
}

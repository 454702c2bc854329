/*
 * Room database implementation for the two analysis tables, EventEntity and PageEntity.
 * createOpenHelper builds a RoomOpenHelper whose delegate creates, drops, opens and validates the
 * schema at version 1, then hands it as the callback to the SQLite helper factory from the
 * configuration. The column maps in onValidateSchema must agree with the CREATE TABLE statements,
 * and the hash stored in room_master_table must equal the one passed to RoomOpenHelper.
 * clearAllTables empties both tables in one transaction, while eventDao and pageDao each build
 * their DAO once and then share it.
 */
package com.huawei.cloudtwopizza.storm.analysis.db;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

import unnamed.EventDao;
import unnamed.EventEntityDao;
import unnamed.PageDao;
import unnamed.PageDaoImpl;

public final class AnalysisDatabase_Impl extends AnalysisDatabase {

    /**
     * Cached DAO instances, created lazily on first request. They are volatile so that a value
     * written inside the synchronized block in eventDao or pageDao is seen by threads that read
     * the field without the lock.
     */
    private volatile EventDao eventDao;

    private volatile PageDao pageDao;

    @Override
    protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration config) {
        // Delegate version 1 is the schema version. The two strings after the delegate are the
        // identity hash and a legacy hash, which Room checks against the value stored in
        // room_master_table when an existing database file is opened.
        RoomOpenHelper openHelper = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(1) {
            @Override
            public void createAllTables(SupportSQLiteDatabase db) {
                // The column names, types and NOT NULL flags here must match the EventEntity
                // column map built in onValidateSchema. Any difference makes validation fail.
                db.execSQL("CREATE TABLE IF NOT EXISTS `EventEntity` "
                        + "(`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, "
                        + "`eventType` INTEGER NOT NULL, `eventName` TEXT, `eventTime` INTEGER NOT NULL, "
                        + "`acctId` TEXT, `androidId` TEXT, `appCode` TEXT, `channel` TEXT, `version` TEXT, "
                        + "`isHuawei` INTEGER NOT NULL, `extra1` TEXT, `extra2` TEXT, `extra3` TEXT, "
                        + "`extra4` TEXT, `extra5` TEXT)");
                // Must stay in step with the PageEntity column map in onValidateSchema, which has
                // 18 columns: the 15 shared with EventEntity plus quitTime and stayTime.
                db.execSQL("CREATE TABLE IF NOT EXISTS `PageEntity` "
                        + "(`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, "
                        + "`pageName` TEXT, `enterTime` INTEGER NOT NULL, `quitTime` INTEGER NOT NULL, "
                        + "`eventTime` INTEGER NOT NULL, `sign` TEXT, `stayTime` INTEGER NOT NULL, "
                        + "`acctId` TEXT, `androidId` TEXT, `appCode` TEXT, `channel` TEXT, `version` TEXT, "
                        + "`isHuawei` INTEGER NOT NULL, `extra1` TEXT, `extra2` TEXT, `extra3` TEXT, "
                        + "`extra4` TEXT, `extra5` TEXT)");
                // room_master_table records which schema identity the file was created with, in
                // its own table beside the data tables.
                db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,"
                        + "identity_hash TEXT)");
                // Row 42 is the single row that holds the identity hash. INSERT OR REPLACE
                // overwrites that row instead of adding a duplicate, and the value must equal the
                // first hash passed to RoomOpenHelper.
                db.execSQL("INSERT OR REPLACE INTO room_master_table "
                        + "(id,identity_hash) VALUES(42, 'babcbb1f775bd1b6cffe8f3494f71b4e')");
            }

            @Override
            public void dropAllTables(SupportSQLiteDatabase db) {
                // Drops only the two data tables, leaving room_master_table in place, and then
                // passes db to each registered callback's onDestructiveMigration.
                db.execSQL("DROP TABLE IF EXISTS `EventEntity`");
                db.execSQL("DROP TABLE IF EXISTS `PageEntity`");
                // mCallbacks is null when no callbacks were registered, so every forwarding loop
                // checks it first. The size is read once, before the loop starts.
                if (AnalysisDatabase_Impl.this.mCallbacks != null) {
                    int size = AnalysisDatabase_Impl.this.mCallbacks.size();
                    for (int i = 0; i < size; ++i) {
                        AnalysisDatabase_Impl.this.mCallbacks.get(i).onDestructiveMigration(db);
                    }
                }
            }

            // Called after the tables exist on a newly created database. It only forwards the
            // event to each registered callback.
            @Override
            protected void onCreate(SupportSQLiteDatabase db) {
                if (AnalysisDatabase_Impl.this.mCallbacks != null) {
                    int size = AnalysisDatabase_Impl.this.mCallbacks.size();
                    for (int i = 0; i < size; ++i) {
                        AnalysisDatabase_Impl.this.mCallbacks.get(i).onCreate(db);
                    }
                }
            }

            @Override
            public void onOpen(SupportSQLiteDatabase db) {
                // mDatabase is assigned before the invalidation tracker is initialised and before
                // the callbacks run, so both of them work against this open connection.
                AnalysisDatabase_Impl.this.mDatabase = db;
                AnalysisDatabase_Impl.this.internalInitInvalidationTracker(db);
                if (AnalysisDatabase_Impl.this.mCallbacks != null) {
                    int size = AnalysisDatabase_Impl.this.mCallbacks.size();
                    for (int i = 0; i < size; ++i) {
                        AnalysisDatabase_Impl.this.mCallbacks.get(i).onOpen(db);
                    }
                }
            }

            // This schema needs no work after a migration.
            @Override
            public void onPostMigrate(SupportSQLiteDatabase db) {
            }

            @Override
            public void onPreMigrate(SupportSQLiteDatabase db) {
                // Removes FTS synchronisation triggers, using the library helper, before any
                // migration steps run.
                DBUtil.dropFtsSyncTriggers(db);
            }

            @Override
            protected RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase db) {
                // Expected EventEntity shape, with one entry for each column in the CREATE
                // statement; there are 15, hence the capacity. Each Column gives the name, the
                // type, a NOT NULL flag and the primary-key position. For example, id is INTEGER,
                // NOT NULL and at key position 1. eventName is TEXT and nullable, at position 0,
                // meaning it is not part of the key.
                final HashMap<String, TableInfo.Column> eventEntityColumn = new HashMap<>(15);
                eventEntityColumn.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
                eventEntityColumn.put("eventType", new TableInfo.Column("eventType",
                        "INTEGER", true, 0, null, 1));
                eventEntityColumn.put("eventName", new TableInfo.Column("eventName",
                        "TEXT", false, 0, null, 1));
                eventEntityColumn.put("eventTime", new TableInfo.Column("eventTime",
                        "INTEGER", true, 0, null, 1));
                eventEntityColumn.put("acctId", new TableInfo.Column("acctId",
                        "TEXT", false, 0, null, 1));
                eventEntityColumn.put("androidId", new TableInfo.Column("androidId",
                        "TEXT", false, 0, null, 1));
                eventEntityColumn.put("appCode", new TableInfo.Column("appCode",
                        "TEXT", false, 0, null, 1));
                eventEntityColumn.put("channel", new TableInfo.Column("channel",
                        "TEXT", false, 0, null, 1));
                eventEntityColumn.put("version", new TableInfo.Column("version",
                        "TEXT", false, 0, null, 1));
                eventEntityColumn.put("isHuawei", new TableInfo.Column("isHuawei",
                        "INTEGER", true, 0, null, 1));
                eventEntityColumn.put("extra1", new TableInfo.Column("extra1",
                        "TEXT", false, 0, null, 1));
                eventEntityColumn.put("extra2", new TableInfo.Column("extra2",
                        "TEXT", false, 0, null, 1));
                eventEntityColumn.put("extra3", new TableInfo.Column("extra3",
                        "TEXT", false, 0, null, 1));
                eventEntityColumn.put("extra4", new TableInfo.Column("extra4",
                        "TEXT", false, 0, null, 1));
                eventEntityColumn.put("extra5", new TableInfo.Column("extra5",
                        "TEXT", false, 0, null, 1));
                // The foreign-key and index sets are empty. The equality check below compares them
                // too, so a table that has gained an index or a key fails validation.
                final HashSet<TableInfo.ForeignKey> eventEntityForeignKeys = new HashSet<>(0);
                final HashSet<TableInfo.Index> eventEntityIndices = new HashSet<>(0);
                final TableInfo eventEntityInfo = new TableInfo("EventEntity",
                        eventEntityColumn, eventEntityForeignKeys, eventEntityIndices);
                // Reads the table as it exists in the file and compares it with the expected
                // description. On a mismatch, the result carries both descriptions so the failure
                // message shows expected and found side by side, and PageEntity is not checked at
                // all.
                final TableInfo existingEventEntity = TableInfo.read(db, "EventEntity");
                if (!eventEntityInfo.equals(existingEventEntity)) {
                    return new RoomOpenHelper.ValidationResult(false, "EventEntity(com.huawei.cloudtwopizza.storm"
                            + ".analysis.db.entity.EventEntity).\n Expected:\n"
                            + eventEntityInfo + "\n Found:\n" + existingEventEntity);
                }
                // Same check for PageEntity and its 18 columns. enterTime, quitTime, eventTime,
                // stayTime and isHuawei are NOT NULL integers, and every text column is nullable.
                final HashMap<String, TableInfo.Column> pageEntityColumn = new HashMap<>(18);
                pageEntityColumn.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
                pageEntityColumn.put("pageName", new TableInfo.Column("pageName", "TEXT",
                        false, 0, null, 1));
                pageEntityColumn.put("enterTime", new TableInfo.Column("enterTime", "INTEGER",
                        true, 0, null, 1));
                pageEntityColumn.put("quitTime", new TableInfo.Column("quitTime", "INTEGER",
                        true, 0, null, 1));
                pageEntityColumn.put("eventTime", new TableInfo.Column("eventTime", "INTEGER",
                        true, 0, null, 1));
                pageEntityColumn.put("sign", new TableInfo.Column("sign", "TEXT", false, 0,
                        null, 1));
                pageEntityColumn.put("stayTime", new TableInfo.Column("stayTime", "INTEGER",
                        true, 0, null, 1));
                pageEntityColumn.put("acctId", new TableInfo.Column("acctId", "TEXT", false, 0,
                        null, 1));
                pageEntityColumn.put("androidId", new TableInfo.Column("androidId",
                        "TEXT", false, 0, null, 1));
                pageEntityColumn.put("appCode", new TableInfo.Column("appCode", "TEXT",
                        false, 0, null, 1));
                pageEntityColumn.put("channel", new TableInfo.Column("channel", "TEXT",
                        false, 0, null, 1));
                pageEntityColumn.put("version", new TableInfo.Column("version", "TEXT",
                        false, 0, null, 1));
                pageEntityColumn.put("isHuawei", new TableInfo.Column("isHuawei",
                        "INTEGER", true, 0, null, 1));
                pageEntityColumn.put("extra1", new TableInfo.Column("extra1", "TEXT", false, 0,
                        null, 1));
                pageEntityColumn.put("extra2", new TableInfo.Column("extra2", "TEXT", false, 0,
                        null, 1));
                pageEntityColumn.put("extra3", new TableInfo.Column("extra3", "TEXT", false, 0,
                        null, 1));
                pageEntityColumn.put("extra4", new TableInfo.Column("extra4", "TEXT", false, 0,
                        null, 1));
                pageEntityColumn.put("extra5", new TableInfo.Column("extra5", "TEXT", false, 0,
                        null, 1));
                final HashSet<TableInfo.ForeignKey> pageEntityForeignKeys = new HashSet<>(0);
                final HashSet<TableInfo.Index> pageEntityIndices = new HashSet<>(0);
                final TableInfo pageEntityInfo = new TableInfo("PageEntity", pageEntityColumn,
                        pageEntityForeignKeys, pageEntityIndices);
                final TableInfo existingPageEntity = TableInfo.read(db, "PageEntity");
                if (!pageEntityInfo.equals(existingPageEntity)) {
                    return new RoomOpenHelper.ValidationResult(false, "PageEntity(com.huawei.cloudtwopizza.storm"
                            + ".analysis.db.entity.PageEntity).\n Expected:\n"
                            + pageEntityInfo + "\n Found:\n" + existingPageEntity);
                }
                // Reached only when both tables match their expected descriptions.
                return new RoomOpenHelper.ValidationResult(true, null);
            }
        }, "babcbb1f775bd1b6cffe8f3494f71b4e", "7b58656342c31a0962ca105a7c95cae2");
        // The SQLite helper is configured with the database name from config and with openHelper
        // as its callback, so create, open and upgrade events reach the delegate above. The
        // factory in config chooses the concrete helper.
        final SupportSQLiteOpenHelper.Configuration.Builder configBuilder = SupportSQLiteOpenHelper.Configuration.builder(config.context);
        configBuilder.name(config.name);
        configBuilder.callback(openHelper);
        final SupportSQLiteOpenHelper.Configuration openHelperConfig = configBuilder.build();
        final SupportSQLiteOpenHelper scops = config.sqliteOpenHelperFactory.create(openHelperConfig);
        return scops;
    }

    @Override
    public void clearAllTables() {
        // Room rejects this call on the main thread unless the configuration allows it.
        super.assertNotMainThread();
        final SupportSQLiteDatabase db = super.getOpenHelper().getWritableDatabase();
        try {
            // Both deletes share one transaction, so a failure in the second rolls back the first
            // and neither table is left half cleared.
            super.beginTransaction();
            db.execSQL("DELETE FROM `EventEntity`");
            db.execSQL("DELETE FROM `PageEntity`");
            super.setTransactionSuccessful();
        } finally {
            // endTransaction runs in finally, so the transaction is closed even when a delete
            // throws. The WAL checkpoint then writes the pending changes into the main file, and
            // its cursor is closed at once.
            super.endTransaction();
            db.query("PRAGMA wal_checkpoint(FULL)").close();
            // SQLite refuses VACUUM inside a transaction, so VACUUM runs only when no outer
            // transaction is still open. An outer transaction is open if clearAllTables was called
            // from within another transaction.
            if (!db.inTransaction()) {
                db.execSQL("VACUUM");
            }
        }
    }

    @Override
    protected InvalidationTracker createInvalidationTracker() {
        // There are no shadow tables or views, so both maps are empty. The tracker watches only
        // the two data tables and notifies observers when either one changes.
        final HashMap<String, String> shadowTablesMap = new HashMap<>(0);
        final HashMap<String, Set<String>> viewTables = new HashMap<>(0);
        return new InvalidationTracker(this, shadowTablesMap, viewTables, "EventEntity", "PageEntity");
    }

    @Override
    public EventDao eventDao() {
        // Double-checked locking: the common path reads the volatile field without a lock. Only
        // when the field is null does the thread synchronize and check again, so concurrent first
        // callers all share a single EventEntityDao.
        if (eventDao != null) {
            return eventDao;
        } else {
            synchronized (this) {
                if (eventDao == null) {
                    eventDao = new EventEntityDao(this);
                }
                return eventDao;
            }
        }
    }

    @Override
    public PageDao pageDao() {
        // Same lazy pattern as eventDao, creating one PageDaoImpl on first use and returning it on
        // every later call.
        if (pageDao != null) {
            return pageDao;
        } else {
            synchronized (this) {
                if (pageDao == null) {
                    pageDao = new PageDaoImpl(this);
                }
                return pageDao;
            }
        }
    }
}

/*
 * Room database class for seven tables. createOpenHelper takes a RoomOpenHelper delegate that
 * creates, drops, validates and opens the schema, and places it in a SupportSQLiteOpenHelper from
 * the configured factory; the delegate methods run when that helper opens the database.
 * clearAllTables empties every table in one transaction, then checkpoints the log and vacuums. DAO
 * getters fill volatile fields under the lock on this, so all callers share one DAO per type. The
 * seven table names recur in createAllTables, dropAllTables, onValidateSchema, clearAllTables and
 * createInvalidationTracker, and all of them must change together.
 */
package com.huawei.cloudtwopizza.storm.digixtalk.db;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

import unnamed.AgreementDao;
import unnamed.AgreementSignResultDaoImpl;
import unnamed.MessageDao;
import unnamed.MessageEntityDao_Impl;
import unnamed.OtherInfoDao;
import unnamed.OtherInfoDao_Impl;
import unnamed.PlayRecordDao;
import unnamed.PlayRecordDaoImpl2;
import unnamed.SearchHistoryDao;
import unnamed.SearchHistoryDaoImpl;
import unnamed.SpeechFileCacheDao;
import unnamed.UnreadMessageDao;
import unnamed.UnreadMessageDaoImpl2;

/**
 * Schema creation, wiping, opening and validation for the seven tables all run through the callback
 * built in createOpenHelper. Each DAO getter below hands out a single lazily built instance.
 */
public final class TalkDatabase_Impl extends TalkDatabase {
  /**
   * Each DAO field starts null and is assigned once, inside its getter while holding the lock on
   * this. volatile lets the getter's unlocked first check see an instance that another thread
   * assigned. This one is filled with a SpeechFileCacheDao instance.
   */
  private volatile SpeechFileCacheDao speechFileCacheDao;

  /**
   * Built by searchHistoryDao() as a SearchHistoryDaoImpl.
   */
  private volatile SearchHistoryDao searchHistoryDao;

  /**
   * Built by playRecordDao() as a PlayRecordDaoImpl2.
   */
  private volatile PlayRecordDao playRecordDao;

  /**
   * Built by unreadMessageDao() as an UnreadMessageDaoImpl2.
   */
  private volatile UnreadMessageDao unreadMessageDao;

  /**
   * Built by messageDao() as a MessageEntityDao_Impl.
   */
  private volatile MessageDao messageDao;

  /**
   * Built by agreementDao() as an AgreementSignResultDaoImpl.
   */
  private volatile AgreementDao agreementDao;

  /**
   * Built by otherInfoDao() as an OtherInfoDao_Impl.
   */
  private volatile OtherInfoDao otherInfoDao;

  /**
   * Schema version 9 is given to the delegate, and RoomOpenHelper passes it on as the version that
   * the SQLite open helper compares with the file's stored version when choosing between create,
   * upgrade and downgrade.
   */
  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // One callback covers every schema step. A table change must be made in both places: the DDL
    // in createAllTables and the expected TableInfo in onValidateSchema.
    final RoomOpenHelper _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(9) {
      // Runs for a new, empty database file, and again after dropAllTables when Room falls back to
      // a destructive migration. IF NOT EXISTS keeps each statement harmless when the table or
      // index is already there.
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // AUTOINCREMENT makes SQLite hand out ids above any it has ever used, so the id of a
        // deleted row is not reused.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `SearchHistoryEntity` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `searchContent` TEXT, `modifyTime` INTEGER NOT NULL, `extra1` INTEGER NOT NULL, `extra2` TEXT, `updateTime` INTEGER NOT NULL)");
        // searchContent is nullable, and SQLite treats NULLs as distinct in a unique index. Two
        // rows with the same text are rejected, while several rows with NULL searchContent can
        // coexist.
        _db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_SearchHistoryEntity_searchContent` ON `SearchHistoryEntity` (`searchContent`)");
        // The name SpeechFileCacheEntnty is spelled the same in the index, the drop,
        // onValidateSchema and createInvalidationTracker. Validation compares tables by exact name,
        // so every spelling must stay identical.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `SpeechFileCacheEntnty` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `type` INTEGER NOT NULL, `url` TEXT NOT NULL, `cacheSize` INTEGER NOT NULL, `totalSize` INTEGER NOT NULL, `status` INTEGER NOT NULL, `localUrl` TEXT, `userId` TEXT NOT NULL, `extra1` INTEGER NOT NULL, `extra2` TEXT, `entity` TEXT, `updateTime` INTEGER NOT NULL)");
        // url and userId are both NOT NULL, so this index fully limits the table to one row per
        // url and userId pair. A second insert of the same pair hits the unique constraint.
        _db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_SpeechFileCacheEntnty_url_userId` ON `SpeechFileCacheEntnty` (`url`, `userId`)");
        // msgId is the primary key without AUTOINCREMENT, so inserts must supply it. With msgId
        // alone unique, each msgId appears only once, whatever its type.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `UnreadMessageEntity` (`msgId` INTEGER NOT NULL, `type` INTEGER NOT NULL, `userId` TEXT, `isReaded` INTEGER NOT NULL, `msgBody` TEXT, `updateTime` INTEGER NOT NULL, PRIMARY KEY(`msgId`))");
        _db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_UnreadMessageEntity_msgId_type` ON `UnreadMessageEntity` (`msgId`, `type`)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `PlayRecordEntity` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `mediaType` INTEGER NOT NULL, `resType` INTEGER NOT NULL, `userId` TEXT, `mediaId` INTEGER NOT NULL, `updateTime` INTEGER NOT NULL, `durationMs` INTEGER NOT NULL, `positionMs` INTEGER NOT NULL, `isSyncRemote` INTEGER NOT NULL, `isDelete` INTEGER NOT NULL, `cover` TEXT, `authorName` TEXT, `opusName` TEXT, `extra1` TEXT, `extra2` TEXT, `extra3` TEXT)");
        // userId is nullable here, so the four-column index deduplicates only rows that have a
        // userId. Two rows with mediaType 1, resType 2, mediaId 100 and userId NULL are both
        // accepted, while two with the same non-null userId are not.
        _db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_PlayRecordEntity_mediaType_resType_mediaId_userId` ON `PlayRecordEntity` (`mediaType`, `resType`, `mediaId`, `userId`)");
        // id is an auto-incremented surrogate key. Uniqueness per agreement type and user comes
        // from the (agrType, userId) index, and because userId is nullable that index does not
        // stop repeats for a NULL userId.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `AgreementSignResultEntity` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `userId` TEXT, `agrType` INTEGER NOT NULL, `version` INTEGER NOT NULL, `branchId` INTEGER NOT NULL, `language` TEXT, `country` TEXT, `isAgree` INTEGER NOT NULL, `signTime` INTEGER NOT NULL, `updateTime` INTEGER NOT NULL, `isSyn` INTEGER NOT NULL, `extra1` TEXT, `extra2` TEXT)");
        _db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_AgreementSignResultEntity_agrType_userId` ON `AgreementSignResultEntity` (`agrType`, `userId`)");
        // id is the primary key without AUTOINCREMENT, so the caller supplies it, and each id can
        // appear only once regardless of userId.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `MessageEntity` (`id` INTEGER NOT NULL, `icon` TEXT, `type` INTEGER NOT NULL, `viewType` INTEGER NOT NULL, `publishTime` INTEGER NOT NULL, `title` TEXT, `content` TEXT, `msgAction` TEXT, `userId` TEXT, `updateTime` INTEGER NOT NULL, `objId` INTEGER NOT NULL, `options` TEXT, `isSelected` INTEGER NOT NULL, PRIMARY KEY(`id`))");
        _db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_MessageEntity_id_userId` ON `MessageEntity` (`id`, `userId`)");
        // type is a TEXT primary key, so the table holds at most one content row per type string.
        // NOT NULL matters here because SQLite otherwise lets a non-integer primary key hold NULL.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `OtherInfoEntity` (`type` TEXT NOT NULL, `content` TEXT, PRIMARY KEY(`type`))");
        _db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_OtherInfoEntity_type` ON `OtherInfoEntity` (`type`)");
        // room_master_table stores the schema identity hash that Room checks when the database is
        // opened.
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // This literal must equal the first hash passed to RoomOpenHelper at the end of
        // createOpenHelper, or opening fails on the identity check. INSERT OR REPLACE keeps a
        // single row under the fixed id, so rerunning createAllTables overwrites the row rather
        // than adding a second one.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '4a7f1cc509a08a133c672dd27f79cf95')");
      }

      // Room calls this for a destructive migration and then calls createAllTables. IF EXISTS
      // keeps a table that was never created from stopping the drops after it.
      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        // Only the seven entity tables are dropped. room_master_table stays, and this method does
        // not recreate anything.
        _db.execSQL("DROP TABLE IF EXISTS `SearchHistoryEntity`");
        _db.execSQL("DROP TABLE IF EXISTS `SpeechFileCacheEntnty`");
        _db.execSQL("DROP TABLE IF EXISTS `UnreadMessageEntity`");
        _db.execSQL("DROP TABLE IF EXISTS `PlayRecordEntity`");
        _db.execSQL("DROP TABLE IF EXISTS `AgreementSignResultEntity`");
        _db.execSQL("DROP TABLE IF EXISTS `MessageEntity`");
        _db.execSQL("DROP TABLE IF EXISTS `OtherInfoEntity`");
        // mCallbacks may be null, in which case no listener runs. Each listener's
        // onDestructiveMigration runs only after all seven tables are gone.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onDestructiveMigration(_db);
          }
        }
      }

      @Override
      protected void onCreate(SupportSQLiteDatabase _db) {
        // This step does no schema work itself. With mCallbacks null it does nothing at all.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // The field is set before internalInitInvalidationTracker(_db) and the listeners run, so
        // anything they reach already sees this connection.
        mDatabase = _db;
        // Sets up the tracker returned by createInvalidationTracker on this connection before any
        // listener can write through it.
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
      }

      // Runs before migration steps. DBUtil.dropFtsSyncTriggers removes Room's full-text content
      // sync triggers so that migration SQL runs without them.
      @Override
      public void onPreMigrate(SupportSQLiteDatabase _db) {
        DBUtil.dropFtsSyncTriggers(_db);
      }

      // Compares each expected TableInfo with the one read from the database, in the same table
      // order as createAllTables. RoomOpenHelper runs this after migrations and turns a false
      // result into an exception carrying the message.
      @Override
      protected RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        // The capacity of 6 equals the six columns in the CREATE statement. In each Column, the
        // third argument mirrors NOT NULL and the fourth gives the primary key position (1 for id,
        // 0 otherwise). Both must follow the DDL in createAllTables.
        final HashMap<String, TableInfo.Column> _columnsSearchHistoryEntity = new HashMap<String, TableInfo.Column>(6);
        // Map keys are column names, so put order does not matter. The fifth argument, null, means
        // no default value, which matches a DDL with no DEFAULT clauses.
        _columnsSearchHistoryEntity.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
        _columnsSearchHistoryEntity.put("searchContent", new TableInfo.Column("searchContent", "TEXT", false, 0, null, 1));
        _columnsSearchHistoryEntity.put("modifyTime", new TableInfo.Column("modifyTime", "INTEGER", true, 0, null, 1));
        _columnsSearchHistoryEntity.put("extra1", new TableInfo.Column("extra1", "INTEGER", true, 0, null, 1));
        _columnsSearchHistoryEntity.put("extra2", new TableInfo.Column("extra2", "TEXT", false, 0, null, 1));
        _columnsSearchHistoryEntity.put("updateTime", new TableInfo.Column("updateTime", "INTEGER", true, 0, null, 1));
        // There are no foreign keys and exactly one unique index, matching the DDL. An index added
        // in createAllTables must also be added here, or the comparison below fails.
        final HashSet<TableInfo.ForeignKey> _foreignKeysSearchHistoryEntity = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesSearchHistoryEntity = new HashSet<TableInfo.Index>(1);
        _indicesSearchHistoryEntity.add(new TableInfo.Index("index_SearchHistoryEntity_searchContent", true, Arrays.asList("searchContent")));
        final TableInfo _infoSearchHistoryEntity = new TableInfo("SearchHistoryEntity", _columnsSearchHistoryEntity, _foreignKeysSearchHistoryEntity, _indicesSearchHistoryEntity);
        // TableInfo.read reads the columns, foreign keys and indices of the table as it exists in
        // the opened file. A missing table reads back with no columns and so cannot equal the
        // expected info.
        final TableInfo _existingSearchHistoryEntity = TableInfo.read(_db, "SearchHistoryEntity");
        // The method returns at the first mismatch, so when several tables differ the message
        // names only the earliest one in this order.
        if (! _infoSearchHistoryEntity.equals(_existingSearchHistoryEntity)) {
          // The message carries both full descriptions, Expected from this code and Found from the
          // file, so a mismatch can be located by comparing the two.
          return new RoomOpenHelper.ValidationResult(false, "SearchHistoryEntity(com.huawei.cloudtwopizza.storm.digixtalk.db.entity.SearchHistoryEntity).\n"
                  + " Expected:\n" + _infoSearchHistoryEntity + "\n"
                  + " Found:\n" + _existingSearchHistoryEntity);
        }
        // 12 entries, one per column of the SpeechFileCacheEntnty DDL. url and userId are notNull
        // true here, as in the DDL.
        final HashMap<String, TableInfo.Column> _columnsSpeechFileCacheEntnty = new HashMap<String, TableInfo.Column>(12);
        _columnsSpeechFileCacheEntnty.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
        _columnsSpeechFileCacheEntnty.put("type", new TableInfo.Column("type", "INTEGER", true, 0, null, 1));
        _columnsSpeechFileCacheEntnty.put("url", new TableInfo.Column("url", "TEXT", true, 0, null, 1));
        _columnsSpeechFileCacheEntnty.put("cacheSize", new TableInfo.Column("cacheSize", "INTEGER", true, 0, null, 1));
        _columnsSpeechFileCacheEntnty.put("totalSize", new TableInfo.Column("totalSize", "INTEGER", true, 0, null, 1));
        _columnsSpeechFileCacheEntnty.put("status", new TableInfo.Column("status", "INTEGER", true, 0, null, 1));
        _columnsSpeechFileCacheEntnty.put("localUrl", new TableInfo.Column("localUrl", "TEXT", false, 0, null, 1));
        _columnsSpeechFileCacheEntnty.put("userId", new TableInfo.Column("userId", "TEXT", true, 0, null, 1));
        _columnsSpeechFileCacheEntnty.put("extra1", new TableInfo.Column("extra1", "INTEGER", true, 0, null, 1));
        _columnsSpeechFileCacheEntnty.put("extra2", new TableInfo.Column("extra2", "TEXT", false, 0, null, 1));
        _columnsSpeechFileCacheEntnty.put("entity", new TableInfo.Column("entity", "TEXT", false, 0, null, 1));
        _columnsSpeechFileCacheEntnty.put("updateTime", new TableInfo.Column("updateTime", "INTEGER", true, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysSpeechFileCacheEntnty = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesSpeechFileCacheEntnty = new HashSet<TableInfo.Index>(1);
        // The index column order (url, userId) must match the DDL, because TableInfo.Index
        // compares the column list as well as the name and uniqueness.
        _indicesSpeechFileCacheEntnty.add(new TableInfo.Index("index_SpeechFileCacheEntnty_url_userId", true, Arrays.asList("url", "userId")));
        final TableInfo _infoSpeechFileCacheEntnty = new TableInfo("SpeechFileCacheEntnty", _columnsSpeechFileCacheEntnty, _foreignKeysSpeechFileCacheEntnty, _indicesSpeechFileCacheEntnty);
        final TableInfo _existingSpeechFileCacheEntnty = TableInfo.read(_db, "SpeechFileCacheEntnty");
        if (! _infoSpeechFileCacheEntnty.equals(_existingSpeechFileCacheEntnty)) {
          return new RoomOpenHelper.ValidationResult(false, "SpeechFileCacheEntnty(com.huawei.cloudtwopizza.storm.digixtalk.db.entity.SpeechFileCacheEntnty).\n"
                  + " Expected:\n" + _infoSpeechFileCacheEntnty + "\n"
                  + " Found:\n" + _existingSpeechFileCacheEntnty);
        }
        // 6 entries. msgId, not id, carries primary key position 1, matching PRIMARY KEY(msgId) in
        // the DDL.
        final HashMap<String, TableInfo.Column> _columnsUnreadMessageEntity = new HashMap<String, TableInfo.Column>(6);
        _columnsUnreadMessageEntity.put("msgId", new TableInfo.Column("msgId", "INTEGER", true, 1, null, 1));
        _columnsUnreadMessageEntity.put("type", new TableInfo.Column("type", "INTEGER", true, 0, null, 1));
        _columnsUnreadMessageEntity.put("userId", new TableInfo.Column("userId", "TEXT", false, 0, null, 1));
        _columnsUnreadMessageEntity.put("isReaded", new TableInfo.Column("isReaded", "INTEGER", true, 0, null, 1));
        _columnsUnreadMessageEntity.put("msgBody", new TableInfo.Column("msgBody", "TEXT", false, 0, null, 1));
        _columnsUnreadMessageEntity.put("updateTime", new TableInfo.Column("updateTime", "INTEGER", true, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysUnreadMessageEntity = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesUnreadMessageEntity = new HashSet<TableInfo.Index>(1);
        _indicesUnreadMessageEntity.add(new TableInfo.Index("index_UnreadMessageEntity_msgId_type", true, Arrays.asList("msgId", "type")));
        final TableInfo _infoUnreadMessageEntity = new TableInfo("UnreadMessageEntity", _columnsUnreadMessageEntity, _foreignKeysUnreadMessageEntity, _indicesUnreadMessageEntity);
        final TableInfo _existingUnreadMessageEntity = TableInfo.read(_db, "UnreadMessageEntity");
        if (! _infoUnreadMessageEntity.equals(_existingUnreadMessageEntity)) {
          return new RoomOpenHelper.ValidationResult(false, "UnreadMessageEntity(com.huawei.cloudtwopizza.storm.digixtalk.db.entity.UnreadMessageEntity).\n"
                  + " Expected:\n" + _infoUnreadMessageEntity + "\n"
                  + " Found:\n" + _existingUnreadMessageEntity);
        }
        // 16 entries, one for each column of the PlayRecordEntity DDL from id through extra3.
        final HashMap<String, TableInfo.Column> _columnsPlayRecordEntity = new HashMap<String, TableInfo.Column>(16);
        _columnsPlayRecordEntity.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
        _columnsPlayRecordEntity.put("mediaType", new TableInfo.Column("mediaType", "INTEGER", true, 0, null, 1));
        _columnsPlayRecordEntity.put("resType", new TableInfo.Column("resType", "INTEGER", true, 0, null, 1));
        _columnsPlayRecordEntity.put("userId", new TableInfo.Column("userId", "TEXT", false, 0, null, 1));
        _columnsPlayRecordEntity.put("mediaId", new TableInfo.Column("mediaId", "INTEGER", true, 0, null, 1));
        _columnsPlayRecordEntity.put("updateTime", new TableInfo.Column("updateTime", "INTEGER", true, 0, null, 1));
        _columnsPlayRecordEntity.put("durationMs", new TableInfo.Column("durationMs", "INTEGER", true, 0, null, 1));
        _columnsPlayRecordEntity.put("positionMs", new TableInfo.Column("positionMs", "INTEGER", true, 0, null, 1));
        _columnsPlayRecordEntity.put("isSyncRemote", new TableInfo.Column("isSyncRemote", "INTEGER", true, 0, null, 1));
        _columnsPlayRecordEntity.put("isDelete", new TableInfo.Column("isDelete", "INTEGER", true, 0, null, 1));
        _columnsPlayRecordEntity.put("cover", new TableInfo.Column("cover", "TEXT", false, 0, null, 1));
        _columnsPlayRecordEntity.put("authorName", new TableInfo.Column("authorName", "TEXT", false, 0, null, 1));
        _columnsPlayRecordEntity.put("opusName", new TableInfo.Column("opusName", "TEXT", false, 0, null, 1));
        // extra1 is TEXT here but INTEGER in SearchHistoryEntity and SpeechFileCacheEntnty, so
        // each table's entries must be taken from its own DDL, not copied from another table.
        _columnsPlayRecordEntity.put("extra1", new TableInfo.Column("extra1", "TEXT", false, 0, null, 1));
        _columnsPlayRecordEntity.put("extra2", new TableInfo.Column("extra2", "TEXT", false, 0, null, 1));
        _columnsPlayRecordEntity.put("extra3", new TableInfo.Column("extra3", "TEXT", false, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysPlayRecordEntity = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesPlayRecordEntity = new HashSet<TableInfo.Index>(1);
        // The four index columns must appear in DDL order: mediaType, resType, mediaId, userId. A
        // reordered list would not equal the index read back from the file.
        _indicesPlayRecordEntity.add(new TableInfo.Index("index_PlayRecordEntity_mediaType_resType_mediaId_userId", true, Arrays.asList("mediaType", "resType", "mediaId", "userId")));
        final TableInfo _infoPlayRecordEntity = new TableInfo("PlayRecordEntity", _columnsPlayRecordEntity, _foreignKeysPlayRecordEntity, _indicesPlayRecordEntity);
        final TableInfo _existingPlayRecordEntity = TableInfo.read(_db, "PlayRecordEntity");
        if (! _infoPlayRecordEntity.equals(_existingPlayRecordEntity)) {
          return new RoomOpenHelper.ValidationResult(false, "PlayRecordEntity(com.huawei.cloudtwopizza.storm.digixtalk.db.entity.PlayRecordEntity).\n"
                  + " Expected:\n" + _infoPlayRecordEntity + "\n"
                  + " Found:\n" + _existingPlayRecordEntity);
        }
        // 13 entries for the AgreementSignResultEntity DDL. signTime, updateTime and isSyn are NOT
        // NULL integers there and notNull true here.
        final HashMap<String, TableInfo.Column> _columnsAgreementSignResultEntity = new HashMap<String, TableInfo.Column>(13);
        _columnsAgreementSignResultEntity.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
        _columnsAgreementSignResultEntity.put("userId", new TableInfo.Column("userId", "TEXT", false, 0, null, 1));
        _columnsAgreementSignResultEntity.put("agrType", new TableInfo.Column("agrType", "INTEGER", true, 0, null, 1));
        _columnsAgreementSignResultEntity.put("version", new TableInfo.Column("version", "INTEGER", true, 0, null, 1));
        _columnsAgreementSignResultEntity.put("branchId", new TableInfo.Column("branchId", "INTEGER", true, 0, null, 1));
        _columnsAgreementSignResultEntity.put("language", new TableInfo.Column("language", "TEXT", false, 0, null, 1));
        _columnsAgreementSignResultEntity.put("country", new TableInfo.Column("country", "TEXT", false, 0, null, 1));
        _columnsAgreementSignResultEntity.put("isAgree", new TableInfo.Column("isAgree", "INTEGER", true, 0, null, 1));
        _columnsAgreementSignResultEntity.put("signTime", new TableInfo.Column("signTime", "INTEGER", true, 0, null, 1));
        _columnsAgreementSignResultEntity.put("updateTime", new TableInfo.Column("updateTime", "INTEGER", true, 0, null, 1));
        _columnsAgreementSignResultEntity.put("isSyn", new TableInfo.Column("isSyn", "INTEGER", true, 0, null, 1));
        _columnsAgreementSignResultEntity.put("extra1", new TableInfo.Column("extra1", "TEXT", false, 0, null, 1));
        _columnsAgreementSignResultEntity.put("extra2", new TableInfo.Column("extra2", "TEXT", false, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysAgreementSignResultEntity = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesAgreementSignResultEntity = new HashSet<TableInfo.Index>(1);
        _indicesAgreementSignResultEntity.add(new TableInfo.Index("index_AgreementSignResultEntity_agrType_userId", true, Arrays.asList("agrType", "userId")));
        final TableInfo _infoAgreementSignResultEntity = new TableInfo("AgreementSignResultEntity", _columnsAgreementSignResultEntity, _foreignKeysAgreementSignResultEntity, _indicesAgreementSignResultEntity);
        final TableInfo _existingAgreementSignResultEntity = TableInfo.read(_db, "AgreementSignResultEntity");
        if (! _infoAgreementSignResultEntity.equals(_existingAgreementSignResultEntity)) {
          return new RoomOpenHelper.ValidationResult(false, "AgreementSignResultEntity(com.huawei.cloudtwopizza.storm.digixtalk.db.entity.AgreementSignResultEntity).\n"
                  + " Expected:\n" + _infoAgreementSignResultEntity + "\n"
                  + " Found:\n" + _existingAgreementSignResultEntity);
        }
        // 13 entries. id has primary key position 1 even without AUTOINCREMENT, because TableInfo
        // records only the key position and not how key values are assigned.
        final HashMap<String, TableInfo.Column> _columnsMessageEntity = new HashMap<String, TableInfo.Column>(13);
        _columnsMessageEntity.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
        _columnsMessageEntity.put("icon", new TableInfo.Column("icon", "TEXT", false, 0, null, 1));
        _columnsMessageEntity.put("type", new TableInfo.Column("type", "INTEGER", true, 0, null, 1));
        _columnsMessageEntity.put("viewType", new TableInfo.Column("viewType", "INTEGER", true, 0, null, 1));
        _columnsMessageEntity.put("publishTime", new TableInfo.Column("publishTime", "INTEGER", true, 0, null, 1));
        _columnsMessageEntity.put("title", new TableInfo.Column("title", "TEXT", false, 0, null, 1));
        _columnsMessageEntity.put("content", new TableInfo.Column("content", "TEXT", false, 0, null, 1));
        _columnsMessageEntity.put("msgAction", new TableInfo.Column("msgAction", "TEXT", false, 0, null, 1));
        _columnsMessageEntity.put("userId", new TableInfo.Column("userId", "TEXT", false, 0, null, 1));
        _columnsMessageEntity.put("updateTime", new TableInfo.Column("updateTime", "INTEGER", true, 0, null, 1));
        _columnsMessageEntity.put("objId", new TableInfo.Column("objId", "INTEGER", true, 0, null, 1));
        _columnsMessageEntity.put("options", new TableInfo.Column("options", "TEXT", false, 0, null, 1));
        _columnsMessageEntity.put("isSelected", new TableInfo.Column("isSelected", "INTEGER", true, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysMessageEntity = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesMessageEntity = new HashSet<TableInfo.Index>(1);
        _indicesMessageEntity.add(new TableInfo.Index("index_MessageEntity_id_userId", true, Arrays.asList("id", "userId")));
        final TableInfo _infoMessageEntity = new TableInfo("MessageEntity", _columnsMessageEntity, _foreignKeysMessageEntity, _indicesMessageEntity);
        final TableInfo _existingMessageEntity = TableInfo.read(_db, "MessageEntity");
        if (! _infoMessageEntity.equals(_existingMessageEntity)) {
          return new RoomOpenHelper.ValidationResult(false, "MessageEntity(com.huawei.cloudtwopizza.storm.digixtalk.my.entity.MessageEntity).\n"
                  + " Expected:\n" + _infoMessageEntity + "\n"
                  + " Found:\n" + _existingMessageEntity);
        }
        // Two entries: type as TEXT primary key position 1 with notNull true, and a nullable
        // content column.
        final HashMap<String, TableInfo.Column> _columnsOtherInfoEntity = new HashMap<String, TableInfo.Column>(2);
        _columnsOtherInfoEntity.put("type", new TableInfo.Column("type", "TEXT", true, 1, null, 1));
        _columnsOtherInfoEntity.put("content", new TableInfo.Column("content", "TEXT", false, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysOtherInfoEntity = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesOtherInfoEntity = new HashSet<TableInfo.Index>(1);
        _indicesOtherInfoEntity.add(new TableInfo.Index("index_OtherInfoEntity_type", true, Arrays.asList("type")));
        final TableInfo _infoOtherInfoEntity = new TableInfo("OtherInfoEntity", _columnsOtherInfoEntity, _foreignKeysOtherInfoEntity, _indicesOtherInfoEntity);
        final TableInfo _existingOtherInfoEntity = TableInfo.read(_db, "OtherInfoEntity");
        if (! _infoOtherInfoEntity.equals(_existingOtherInfoEntity)) {
          return new RoomOpenHelper.ValidationResult(false, "OtherInfoEntity(com.huawei.cloudtwopizza.storm.digixtalk.db.entity.OtherInfoEntity).\n"
                  + " Expected:\n" + _infoOtherInfoEntity + "\n"
                  + " Found:\n" + _existingOtherInfoEntity);
        }
        // Validation reaches true only after all seven tables have matched.
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "4a7f1cc509a08a133c672dd27f79cf95", "e4615551effb6ee9a7549f51928db00a");
    // Hands the context and database name from Room's configuration, together with the callback
    // built above, to the open helper configuration.
    final SupportSQLiteOpenHelper.Configuration.Builder _builder = SupportSQLiteOpenHelper.Configuration.builder(configuration.context);
    // configuration.name may be null, which SQLite open helpers treat as an in-memory database.
    _builder.name(configuration.name);
    _builder.callback(_openCallback);
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = _builder.build();
    // The concrete helper comes from configuration.sqliteOpenHelperFactory, so the callback works
    // with whichever factory Room was configured with.
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  /**
   * Empties all seven tables while keeping their schema and the identity row, then shrinks the
   * file.
   */
  @Override
  public void clearAllTables() {
    // Room throws here when this is called on the main thread, unless main-thread queries were
    // allowed in the configuration.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // The seven deletes share one transaction. If any of them throws, setTransactionSuccessful
      // is skipped and endTransaction rolls them all back. There are no foreign keys, so the
      // delete order does not matter.
      super.beginTransaction();
      _db.execSQL("DELETE FROM `SearchHistoryEntity`");
      _db.execSQL("DELETE FROM `SpeechFileCacheEntnty`");
      _db.execSQL("DELETE FROM `UnreadMessageEntity`");
      _db.execSQL("DELETE FROM `PlayRecordEntity`");
      _db.execSQL("DELETE FROM `AgreementSignResultEntity`");
      _db.execSQL("DELETE FROM `MessageEntity`");
      _db.execSQL("DELETE FROM `OtherInfoEntity`");
      super.setTransactionSuccessful();
    } finally {
      // The finally block runs even when a DELETE throws, so the checkpoint and the VACUUM attempt
      // happen before the exception leaves the method.
      super.endTransaction();
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // SQLite refuses VACUUM inside a transaction. If clearAllTables is called within an outer
      // transaction, endTransaction above leaves that outer one open, inTransaction stays true,
      // and VACUUM is skipped.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    // Both maps are empty because the DDL in createAllTables defines no virtual tables and no
    // views. The names list the same tables that createAllTables creates.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // The tracker watches only the tables named here, so a new table needs its name added before
    // its changes can reach observers.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "SearchHistoryEntity","SpeechFileCacheEntnty","UnreadMessageEntity","PlayRecordEntity","AgreementSignResultEntity","MessageEntity","OtherInfoEntity");
  }

  /**
   * Double-checked lazy creation. The unlocked read returns an existing DAO without locking, and
   * the second check under the lock on this stops two threads that both saw null from each
   * building an instance. All seven getters share this same lock.
   */
  @Override
  public AgreementDao agreementDao() {
    if (agreementDao != null) {
      return agreementDao;
    } else {
      synchronized(this) {
        // Another thread may have assigned the field between the first check and acquiring the
        // lock. Without this check it would be replaced by a second instance.
        if(agreementDao == null) {
          agreementDao = new AgreementSignResultDaoImpl(this);
        }
        return agreementDao;
      }
    }
  }

  /**
   * Same creation pattern as agreementDao(), filling playRecordDao.
   */
  @Override
  public PlayRecordDao playRecordDao() {
    if (playRecordDao != null) {
      return playRecordDao;
    } else {
      synchronized(this) {
        if(playRecordDao == null) {
          playRecordDao = new PlayRecordDaoImpl2(this);
        }
        return playRecordDao;
      }
    }
  }

  /**
   * Same creation pattern, filling searchHistoryDao.
   */
  @Override
  public SearchHistoryDao searchHistoryDao() {
    if (searchHistoryDao != null) {
      return searchHistoryDao;
    } else {
      synchronized(this) {
        if(searchHistoryDao == null) {
          searchHistoryDao = new SearchHistoryDaoImpl(this);
        }
        return searchHistoryDao;
      }
    }
  }

  /**
   * Same creation pattern, but the field is filled with a SpeechFileCacheDao instance built
   * directly.
   */
  @Override
  public SpeechFileCacheDao speechFileCacheDao() {
    if (speechFileCacheDao != null) {
      return speechFileCacheDao;
    } else {
      synchronized(this) {
        if(speechFileCacheDao == null) {
          speechFileCacheDao = new SpeechFileCacheDao(this);
        }
        return speechFileCacheDao;
      }
    }
  }

  /**
   * Same creation pattern, filling messageDao with a MessageEntityDao_Impl.
   */
  @Override
  public MessageDao messageDao() {
    if (messageDao != null) {
      return messageDao;
    } else {
      synchronized(this) {
        if(messageDao == null) {
          messageDao = new MessageEntityDao_Impl(this);
        }
        return messageDao;
      }
    }
  }

  /**
   * Same creation pattern, filling otherInfoDao.
   */
  @Override
  public OtherInfoDao otherInfoDao() {
    if (otherInfoDao != null) {
      return otherInfoDao;
    } else {
      synchronized(this) {
        if(otherInfoDao == null) {
          otherInfoDao = new OtherInfoDao_Impl(this);
        }
        return otherInfoDao;
      }
    }
  }

  @Override
  public UnreadMessageDao unreadMessageDao() {
    // Once unreadMessageDao is set, every later call returns it here without taking the lock.
    if (unreadMessageDao != null) {
      return unreadMessageDao;
    } else {
      synchronized(this) {
        if(unreadMessageDao == null) {
          unreadMessageDao = new UnreadMessageDaoImpl2(this);
        }
        return unreadMessageDao;
      }
    }
  }
}

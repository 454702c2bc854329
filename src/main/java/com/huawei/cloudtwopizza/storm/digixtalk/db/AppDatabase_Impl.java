/*
 * Implements AppDatabase by supplying the table schema, a schema check and one cached DAO per
 * getter. Method a(config) wraps an anonymous callback object in an l helper, feeds it with two
 * config fields into a builder, and returns whatever config.a produces from the built value. The
 * callback creates seven tables with their unique indexes, drops them, and compares each live
 * table with a hand-built description. It also forwards its b, c and d calls to every element of
 * the inherited list h. e() names the same seven tables, and the four DAO getters share one
 * double-checked locking pattern on this.
 */
package com.huawei.cloudtwopizza.storm.digixtalk.db;

import androidx.room.g;
import androidx.room.l;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

import unnamed.AgreementDao;
import unnamed.AgreementDao_Impl;
import unnamed.PlayRecordDao;
import unnamed.PlayRecordDao_Impl;
import unnamed.SearchHistoryDao;
import unnamed.SearchHistoryDao_Impl;
import unnamed.UnreadMessageDao;
import unnamed.UnreadMessageDao_Impl;
import unnamed.p5;
import unnamed.s5;
import unnamed.u5;
import unnamed.v5;

/**
 * 应用数据库
 *
 */

public final class AppDatabase_Impl extends AppDatabase {
  /**
   * Each of these four fields caches the DAO its getter builds. They start null, are written only
   * inside synchronized(this), and are volatile so that the getters' unlocked fast path sees a
   * fully constructed instance.
   */
  private volatile PlayRecordDao playRecordDao;

  private volatile AgreementDao agreementDao;

  private volatile UnreadMessageDao unreadMessageDao;

  private volatile SearchHistoryDao searchHistoryDao;

  /**
   * Builds the l helper around the anonymous callback below, then runs the builder chain to
   * produce the returned v5. Nothing is cached here, so each call makes a new helper.
   */
  @Override
  protected v5 a(androidx.room.a config) {
    // The callback is built with the number 9, and l also receives two string literals after it.
    // The first literal is the same one a(u5) writes into room_master_table, so the two copies are
    // kept identical.
    final l _openHelper = new l(config, new l.a(9) {
      // Creates all seven tables and their unique indexes, then writes the identity row. Every
      // statement uses IF NOT EXISTS or OR REPLACE, so running it against a database that already
      // has these objects leaves them in place instead of failing.
      @Override
      public void a(u5 _db) {
        _db.execSQL("CREATE TABLE IF NOT EXISTS `SearchHistoryEntity` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `searchContent` TEXT, `modifyTime` INTEGER NOT NULL, `extra1` INTEGER NOT NULL, `extra2` TEXT, `updateTime` INTEGER NOT NULL)");
        _db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_SearchHistoryEntity_searchContent` ON `SearchHistoryEntity` (`searchContent`)");
        // The table name SpeechFileCacheEntnty is spelled identically here, in b(u5), in the check
        // in g(u5) and in e(). Changing it in one place only would leave the others naming a
        // different table.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `SpeechFileCacheEntnty` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `type` INTEGER NOT NULL, `url` TEXT NOT NULL, `cacheSize` INTEGER NOT NULL, `totalSize` INTEGER NOT NULL, `status` INTEGER NOT NULL, `localUrl` TEXT, `userId` TEXT NOT NULL, `extra1` INTEGER NOT NULL, `extra2` TEXT, `entity` TEXT, `updateTime` INTEGER NOT NULL)");
        _db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_SpeechFileCacheEntnty_url_userId` ON `SpeechFileCacheEntnty` (`url`, `userId`)");
        // UnreadMessageEntity is keyed on msgId alone. A second row with the same msgId but a
        // different type therefore still collides on the primary key, even though the unique index
        // covers the pair.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `UnreadMessageEntity` (`msgId` INTEGER NOT NULL, `type` INTEGER NOT NULL, `userId` TEXT, `isReaded` INTEGER NOT NULL, `msgBody` TEXT, `updateTime` INTEGER NOT NULL, PRIMARY KEY(`msgId`))");
        _db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_UnreadMessageEntity_msgId_type` ON `UnreadMessageEntity` (`msgId`, `type`)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `PlayRecordEntity` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `mediaType` INTEGER NOT NULL, `resType` INTEGER NOT NULL, `userId` TEXT, `mediaId` INTEGER NOT NULL, `updateTime` INTEGER NOT NULL, `durationMs` INTEGER NOT NULL, `positionMs` INTEGER NOT NULL, `isSyncRemote` INTEGER NOT NULL, `isDelete` INTEGER NOT NULL, `cover` TEXT, `authorName` TEXT, `opusName` TEXT, `extra1` TEXT, `extra2` TEXT, `extra3` TEXT)");
        _db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_PlayRecordEntity_mediaType_resType_mediaId_userId` ON `PlayRecordEntity` (`mediaType`, `resType`, `mediaId`, `userId`)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `AgreementSignResultEntity` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `userId` TEXT, `agrType` INTEGER NOT NULL, `version` INTEGER NOT NULL, `branchId` INTEGER NOT NULL, `language` TEXT, `country` TEXT, `isAgree` INTEGER NOT NULL, `signTime` INTEGER NOT NULL, `updateTime` INTEGER NOT NULL, `isSyn` INTEGER NOT NULL, `extra1` TEXT, `extra2` TEXT)");
        _db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_AgreementSignResultEntity_agrType_userId` ON `AgreementSignResultEntity` (`agrType`, `userId`)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `MessageEntity` (`id` INTEGER NOT NULL, `icon` TEXT, `type` INTEGER NOT NULL, `viewType` INTEGER NOT NULL, `publishTime` INTEGER NOT NULL, `title` TEXT, `content` TEXT, `msgAction` TEXT, `userId` TEXT, `updateTime` INTEGER NOT NULL, `objId` INTEGER NOT NULL, `options` TEXT, `isSelected` INTEGER NOT NULL, PRIMARY KEY(`id`))");
        _db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_MessageEntity_id_userId` ON `MessageEntity` (`id`, `userId`)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `OtherInfoEntity` (`type` TEXT NOT NULL, `content` TEXT, PRIMARY KEY(`type`))");
        _db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_OtherInfoEntity_type` ON `OtherInfoEntity` (`type`)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // INSERT OR REPLACE overwrites the row with id 42 rather than adding a duplicate when
        // a(u5) runs against a database that already holds it.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '4a7f1cc509a08a133c672dd27f79cf95')");
      }

      // Drops every table created in a(u5), in the same order, each guarded by IF EXISTS so that
      // an already missing table causes no error. The room_master_table created there is not
      // dropped here.
      @Override
      public void b(u5 _db) {
        _db.execSQL("DROP TABLE IF EXISTS `SearchHistoryEntity`");
        _db.execSQL("DROP TABLE IF EXISTS `SpeechFileCacheEntnty`");
        _db.execSQL("DROP TABLE IF EXISTS `UnreadMessageEntity`");
        _db.execSQL("DROP TABLE IF EXISTS `PlayRecordEntity`");
        _db.execSQL("DROP TABLE IF EXISTS `AgreementSignResultEntity`");
        _db.execSQL("DROP TABLE IF EXISTS `MessageEntity`");
        _db.execSQL("DROP TABLE IF EXISTS `OtherInfoEntity`");
        // After the drops, calls b(_db) on each element of h in index order, with the size read
        // once before the loop; when h is null nothing further happens.
        if (AppDatabase_Impl.this.h != null) {
          int size = AppDatabase_Impl.this.h.size();
          for (int i = 0; i < size; i++) {
            AppDatabase_Impl.this.h.get(i).b(_db);
          }
        }
      }

      // Only forwards a(_db) to each element of h, with no SQL of its own; a null h makes it a
      // no-op.
      @Override
      protected void c(u5 _db) {
        if (AppDatabase_Impl.this.h != null) {
          int size = AppDatabase_Impl.this.h.size();
          for (int i = 0; i < size; i++) {
            AppDatabase_Impl.this.h.get(i).a(_db);
          }
        }
      }

      // Stores _db into the field a before calling the overload a(u5) and before notifying h, so
      // those calls already see this database through the field. Elements of h get c(_db) last.
      @Override
      public void d(u5 _db) {
        AppDatabase_Impl.this.a = _db;
        AppDatabase_Impl.this.a(_db);
        if (AppDatabase_Impl.this.h != null) {
          int size = AppDatabase_Impl.this.h.size();
          for (int i = 0; i < size; i++) {
            AppDatabase_Impl.this.h.get(i).c(_db);
          }
        }
      }

      // Does nothing for this database.
      @Override
      public void e(u5 db) {
      }

      // Delegates entirely to p5.a with the same database object.
      @Override
      public void f(u5 _db) {
        p5.a(_db);
      }

      // Checks the tables one by one in creation order. For each, it builds an s5 from
      // hand-written column, foreign-key and index sets, reads the live s5 through s5.a(_db,
      // name), and compares the two with equals. The first mismatch returns l.b(false, message)
      // carrying both descriptions, so later tables are not checked; only when all seven match
      // does it return l.b(true, null).
      @Override
      protected l.b g(u5 _db) {
        final HashMap<String, s5.a> _columnsSearchHistoryEntity = new HashMap<String, s5.a>(6);
        // In every table's entries, the boolean is true exactly where a(u5) declared the column
        // NOT NULL, and the int is 1 only for the PRIMARY KEY column. For example, id gets (true,
        // 1), nullable searchContent gets (false, 0) and modifyTime gets (true, 0). Each map's
        // capacity equals its column count. Keep these entries in step with the CREATE statement,
        // since this map is what gets compared with the live table.
        _columnsSearchHistoryEntity.put("id", new s5.a("id", "INTEGER", true, 1, null, 1));
        _columnsSearchHistoryEntity.put("searchContent", new s5.a("searchContent", "TEXT", false, 0, null, 1));
        _columnsSearchHistoryEntity.put("modifyTime", new s5.a("modifyTime", "INTEGER", true, 0, null, 1));
        _columnsSearchHistoryEntity.put("extra1", new s5.a("extra1", "INTEGER", true, 0, null, 1));
        _columnsSearchHistoryEntity.put("extra2", new s5.a("extra2", "TEXT", false, 0, null, 1));
        _columnsSearchHistoryEntity.put("updateTime", new s5.a("updateTime", "INTEGER", true, 0, null, 1));
        // No table here declares foreign keys, so each foreign-key set is empty with capacity 0.
        final HashSet<s5.b> _foreignKeysSearchHistoryEntity = new HashSet<s5.b>(0);
        final HashSet<s5.d> _indicesSearchHistoryEntity = new HashSet<s5.d>(1);
        // The index entry repeats the name, the unique flag (true, matching CREATE UNIQUE INDEX)
        // and the column list from a(u5). For multi-column indexes, such as url and userId below,
        // the list follows the column order of the CREATE statement.
        _indicesSearchHistoryEntity.add(new s5.d("index_SearchHistoryEntity_searchContent", true, Arrays.asList("searchContent")));
        final s5 _infoSearchHistoryEntity = new s5("SearchHistoryEntity", _columnsSearchHistoryEntity, _foreignKeysSearchHistoryEntity, _indicesSearchHistoryEntity);
        final s5 _existingSearchHistoryEntity = s5.a(_db, "SearchHistoryEntity");
        // The message names the entity class in full and concatenates both descriptions, so its
        // text comes from s5's string form.
        if (! _infoSearchHistoryEntity.equals(_existingSearchHistoryEntity)) {
          return new l.b(false, "SearchHistoryEntity(com.huawei.cloudtwopizza.storm.digixtalk.db.entity.SearchHistoryEntity).\n"
                  + " Expected:\n" + _infoSearchHistoryEntity + "\n"
                  + " Found:\n" + _existingSearchHistoryEntity);
        }
        final HashMap<String, s5.a> _columnsSpeechFileCacheEntnty = new HashMap<String, s5.a>(12);
        _columnsSpeechFileCacheEntnty.put("id", new s5.a("id", "INTEGER", true, 1, null, 1));
        _columnsSpeechFileCacheEntnty.put("type", new s5.a("type", "INTEGER", true, 0, null, 1));
        _columnsSpeechFileCacheEntnty.put("url", new s5.a("url", "TEXT", true, 0, null, 1));
        _columnsSpeechFileCacheEntnty.put("cacheSize", new s5.a("cacheSize", "INTEGER", true, 0, null, 1));
        _columnsSpeechFileCacheEntnty.put("totalSize", new s5.a("totalSize", "INTEGER", true, 0, null, 1));
        _columnsSpeechFileCacheEntnty.put("status", new s5.a("status", "INTEGER", true, 0, null, 1));
        _columnsSpeechFileCacheEntnty.put("localUrl", new s5.a("localUrl", "TEXT", false, 0, null, 1));
        _columnsSpeechFileCacheEntnty.put("userId", new s5.a("userId", "TEXT", true, 0, null, 1));
        _columnsSpeechFileCacheEntnty.put("extra1", new s5.a("extra1", "INTEGER", true, 0, null, 1));
        _columnsSpeechFileCacheEntnty.put("extra2", new s5.a("extra2", "TEXT", false, 0, null, 1));
        _columnsSpeechFileCacheEntnty.put("entity", new s5.a("entity", "TEXT", false, 0, null, 1));
        _columnsSpeechFileCacheEntnty.put("updateTime", new s5.a("updateTime", "INTEGER", true, 0, null, 1));
        final HashSet<s5.b> _foreignKeysSpeechFileCacheEntnty = new HashSet<s5.b>(0);
        final HashSet<s5.d> _indicesSpeechFileCacheEntnty = new HashSet<s5.d>(1);
        _indicesSpeechFileCacheEntnty.add(new s5.d("index_SpeechFileCacheEntnty_url_userId", true, Arrays.asList("url", "userId")));
        final s5 _infoSpeechFileCacheEntnty = new s5("SpeechFileCacheEntnty", _columnsSpeechFileCacheEntnty, _foreignKeysSpeechFileCacheEntnty, _indicesSpeechFileCacheEntnty);
        final s5 _existingSpeechFileCacheEntnty = s5.a(_db, "SpeechFileCacheEntnty");
        if (! _infoSpeechFileCacheEntnty.equals(_existingSpeechFileCacheEntnty)) {
          return new l.b(false, "SpeechFileCacheEntnty(com.huawei.cloudtwopizza.storm.digixtalk.db.entity.SpeechFileCacheEntnty).\n"
                  + " Expected:\n" + _infoSpeechFileCacheEntnty + "\n"
                  + " Found:\n" + _existingSpeechFileCacheEntnty);
        }
        final HashMap<String, s5.a> _columnsUnreadMessageEntity = new HashMap<String, s5.a>(6);
        _columnsUnreadMessageEntity.put("msgId", new s5.a("msgId", "INTEGER", true, 1, null, 1));
        _columnsUnreadMessageEntity.put("type", new s5.a("type", "INTEGER", true, 0, null, 1));
        _columnsUnreadMessageEntity.put("userId", new s5.a("userId", "TEXT", false, 0, null, 1));
        _columnsUnreadMessageEntity.put("isReaded", new s5.a("isReaded", "INTEGER", true, 0, null, 1));
        _columnsUnreadMessageEntity.put("msgBody", new s5.a("msgBody", "TEXT", false, 0, null, 1));
        _columnsUnreadMessageEntity.put("updateTime", new s5.a("updateTime", "INTEGER", true, 0, null, 1));
        final HashSet<s5.b> _foreignKeysUnreadMessageEntity = new HashSet<s5.b>(0);
        final HashSet<s5.d> _indicesUnreadMessageEntity = new HashSet<s5.d>(1);
        _indicesUnreadMessageEntity.add(new s5.d("index_UnreadMessageEntity_msgId_type", true, Arrays.asList("msgId", "type")));
        final s5 _infoUnreadMessageEntity = new s5("UnreadMessageEntity", _columnsUnreadMessageEntity, _foreignKeysUnreadMessageEntity, _indicesUnreadMessageEntity);
        final s5 _existingUnreadMessageEntity = s5.a(_db, "UnreadMessageEntity");
        if (! _infoUnreadMessageEntity.equals(_existingUnreadMessageEntity)) {
          return new l.b(false, "UnreadMessageEntity(com.huawei.cloudtwopizza.storm.digixtalk.db.entity.UnreadMessageEntity).\n"
                  + " Expected:\n" + _infoUnreadMessageEntity + "\n"
                  + " Found:\n" + _existingUnreadMessageEntity);
        }
        final HashMap<String, s5.a> _columnsPlayRecordEntity = new HashMap<String, s5.a>(16);
        _columnsPlayRecordEntity.put("id", new s5.a("id", "INTEGER", true, 1, null, 1));
        _columnsPlayRecordEntity.put("mediaType", new s5.a("mediaType", "INTEGER", true, 0, null, 1));
        _columnsPlayRecordEntity.put("resType", new s5.a("resType", "INTEGER", true, 0, null, 1));
        _columnsPlayRecordEntity.put("userId", new s5.a("userId", "TEXT", false, 0, null, 1));
        _columnsPlayRecordEntity.put("mediaId", new s5.a("mediaId", "INTEGER", true, 0, null, 1));
        _columnsPlayRecordEntity.put("updateTime", new s5.a("updateTime", "INTEGER", true, 0, null, 1));
        _columnsPlayRecordEntity.put("durationMs", new s5.a("durationMs", "INTEGER", true, 0, null, 1));
        _columnsPlayRecordEntity.put("positionMs", new s5.a("positionMs", "INTEGER", true, 0, null, 1));
        _columnsPlayRecordEntity.put("isSyncRemote", new s5.a("isSyncRemote", "INTEGER", true, 0, null, 1));
        _columnsPlayRecordEntity.put("isDelete", new s5.a("isDelete", "INTEGER", true, 0, null, 1));
        _columnsPlayRecordEntity.put("cover", new s5.a("cover", "TEXT", false, 0, null, 1));
        _columnsPlayRecordEntity.put("authorName", new s5.a("authorName", "TEXT", false, 0, null, 1));
        _columnsPlayRecordEntity.put("opusName", new s5.a("opusName", "TEXT", false, 0, null, 1));
        _columnsPlayRecordEntity.put("extra1", new s5.a("extra1", "TEXT", false, 0, null, 1));
        _columnsPlayRecordEntity.put("extra2", new s5.a("extra2", "TEXT", false, 0, null, 1));
        _columnsPlayRecordEntity.put("extra3", new s5.a("extra3", "TEXT", false, 0, null, 1));
        final HashSet<s5.b> _foreignKeysPlayRecordEntity = new HashSet<s5.b>(0);
        final HashSet<s5.d> _indicesPlayRecordEntity = new HashSet<s5.d>(1);
        // The four columns appear in the same order as in the CREATE UNIQUE INDEX statement.
        // userId is nullable, and SQLite treats NULLs as distinct in a unique index, so rows with
        // a null userId are not kept unique by it.
        _indicesPlayRecordEntity.add(new s5.d("index_PlayRecordEntity_mediaType_resType_mediaId_userId", true, Arrays.asList("mediaType", "resType", "mediaId", "userId")));
        final s5 _infoPlayRecordEntity = new s5("PlayRecordEntity", _columnsPlayRecordEntity, _foreignKeysPlayRecordEntity, _indicesPlayRecordEntity);
        final s5 _existingPlayRecordEntity = s5.a(_db, "PlayRecordEntity");
        if (! _infoPlayRecordEntity.equals(_existingPlayRecordEntity)) {
          return new l.b(false, "PlayRecordEntity(com.huawei.cloudtwopizza.storm.digixtalk.db.entity.PlayRecordEntity).\n"
                  + " Expected:\n" + _infoPlayRecordEntity + "\n"
                  + " Found:\n" + _existingPlayRecordEntity);
        }
        final HashMap<String, s5.a> _columnsAgreementSignResultEntity = new HashMap<String, s5.a>(13);
        _columnsAgreementSignResultEntity.put("id", new s5.a("id", "INTEGER", true, 1, null, 1));
        _columnsAgreementSignResultEntity.put("userId", new s5.a("userId", "TEXT", false, 0, null, 1));
        _columnsAgreementSignResultEntity.put("agrType", new s5.a("agrType", "INTEGER", true, 0, null, 1));
        _columnsAgreementSignResultEntity.put("version", new s5.a("version", "INTEGER", true, 0, null, 1));
        _columnsAgreementSignResultEntity.put("branchId", new s5.a("branchId", "INTEGER", true, 0, null, 1));
        _columnsAgreementSignResultEntity.put("language", new s5.a("language", "TEXT", false, 0, null, 1));
        _columnsAgreementSignResultEntity.put("country", new s5.a("country", "TEXT", false, 0, null, 1));
        _columnsAgreementSignResultEntity.put("isAgree", new s5.a("isAgree", "INTEGER", true, 0, null, 1));
        _columnsAgreementSignResultEntity.put("signTime", new s5.a("signTime", "INTEGER", true, 0, null, 1));
        _columnsAgreementSignResultEntity.put("updateTime", new s5.a("updateTime", "INTEGER", true, 0, null, 1));
        _columnsAgreementSignResultEntity.put("isSyn", new s5.a("isSyn", "INTEGER", true, 0, null, 1));
        _columnsAgreementSignResultEntity.put("extra1", new s5.a("extra1", "TEXT", false, 0, null, 1));
        _columnsAgreementSignResultEntity.put("extra2", new s5.a("extra2", "TEXT", false, 0, null, 1));
        final HashSet<s5.b> _foreignKeysAgreementSignResultEntity = new HashSet<s5.b>(0);
        final HashSet<s5.d> _indicesAgreementSignResultEntity = new HashSet<s5.d>(1);
        _indicesAgreementSignResultEntity.add(new s5.d("index_AgreementSignResultEntity_agrType_userId", true, Arrays.asList("agrType", "userId")));
        final s5 _infoAgreementSignResultEntity = new s5("AgreementSignResultEntity", _columnsAgreementSignResultEntity, _foreignKeysAgreementSignResultEntity, _indicesAgreementSignResultEntity);
        final s5 _existingAgreementSignResultEntity = s5.a(_db, "AgreementSignResultEntity");
        if (! _infoAgreementSignResultEntity.equals(_existingAgreementSignResultEntity)) {
          return new l.b(false, "AgreementSignResultEntity(com.huawei.cloudtwopizza.storm.digixtalk.db.entity.AgreementSignResultEntity).\n"
                  + " Expected:\n" + _infoAgreementSignResultEntity + "\n"
                  + " Found:\n" + _existingAgreementSignResultEntity);
        }
        final HashMap<String, s5.a> _columnsMessageEntity = new HashMap<String, s5.a>(13);
        _columnsMessageEntity.put("id", new s5.a("id", "INTEGER", true, 1, null, 1));
        _columnsMessageEntity.put("icon", new s5.a("icon", "TEXT", false, 0, null, 1));
        _columnsMessageEntity.put("type", new s5.a("type", "INTEGER", true, 0, null, 1));
        _columnsMessageEntity.put("viewType", new s5.a("viewType", "INTEGER", true, 0, null, 1));
        _columnsMessageEntity.put("publishTime", new s5.a("publishTime", "INTEGER", true, 0, null, 1));
        _columnsMessageEntity.put("title", new s5.a("title", "TEXT", false, 0, null, 1));
        _columnsMessageEntity.put("content", new s5.a("content", "TEXT", false, 0, null, 1));
        _columnsMessageEntity.put("msgAction", new s5.a("msgAction", "TEXT", false, 0, null, 1));
        _columnsMessageEntity.put("userId", new s5.a("userId", "TEXT", false, 0, null, 1));
        _columnsMessageEntity.put("updateTime", new s5.a("updateTime", "INTEGER", true, 0, null, 1));
        _columnsMessageEntity.put("objId", new s5.a("objId", "INTEGER", true, 0, null, 1));
        _columnsMessageEntity.put("options", new s5.a("options", "TEXT", false, 0, null, 1));
        _columnsMessageEntity.put("isSelected", new s5.a("isSelected", "INTEGER", true, 0, null, 1));
        final HashSet<s5.b> _foreignKeysMessageEntity = new HashSet<s5.b>(0);
        final HashSet<s5.d> _indicesMessageEntity = new HashSet<s5.d>(1);
        _indicesMessageEntity.add(new s5.d("index_MessageEntity_id_userId", true, Arrays.asList("id", "userId")));
        final s5 _infoMessageEntity = new s5("MessageEntity", _columnsMessageEntity, _foreignKeysMessageEntity, _indicesMessageEntity);
        final s5 _existingMessageEntity = s5.a(_db, "MessageEntity");
        if (! _infoMessageEntity.equals(_existingMessageEntity)) {
          // Unlike the other messages, this one names an entity class in the my.entity package;
          // the text goes only into the returned l.b.
          return new l.b(false, "MessageEntity(com.huawei.cloudtwopizza.storm.digixtalk.my.entity.MessageEntity).\n"
                  + " Expected:\n" + _infoMessageEntity + "\n"
                  + " Found:\n" + _existingMessageEntity);
        }
        // OtherInfoEntity's primary key is the TEXT column type, so this TEXT column carries
        // (true, 1). The separate unique index on the same column is listed as well.
        final HashMap<String, s5.a> _columnsOtherInfoEntity = new HashMap<String, s5.a>(2);
        _columnsOtherInfoEntity.put("type", new s5.a("type", "TEXT", true, 1, null, 1));
        _columnsOtherInfoEntity.put("content", new s5.a("content", "TEXT", false, 0, null, 1));
        final HashSet<s5.b> _foreignKeysOtherInfoEntity = new HashSet<s5.b>(0);
        final HashSet<s5.d> _indicesOtherInfoEntity = new HashSet<s5.d>(1);
        _indicesOtherInfoEntity.add(new s5.d("index_OtherInfoEntity_type", true, Arrays.asList("type")));
        final s5 _infoOtherInfoEntity = new s5("OtherInfoEntity", _columnsOtherInfoEntity, _foreignKeysOtherInfoEntity, _indicesOtherInfoEntity);
        final s5 _existingOtherInfoEntity = s5.a(_db, "OtherInfoEntity");
        if (! _infoOtherInfoEntity.equals(_existingOtherInfoEntity)) {
          return new l.b(false, "OtherInfoEntity(com.huawei.cloudtwopizza.storm.digixtalk.db.entity.OtherInfoEntity).\n"
                  + " Expected:\n" + _infoOtherInfoEntity + "\n"
                  + " Found:\n" + _existingOtherInfoEntity);
        }
        // Reached only when all seven comparisons matched; the true result carries a null message.
        return new l.b(true, null);
      }
    }, "4a7f1cc509a08a133c672dd27f79cf95", "e4615551effb6ee9a7549f51928db00a");
    // Builds the value handed to config.a: it starts from config.b, adds config.c and then the l
    // helper, and a() finishes it.
    final v5.b.a _sqliteConfigBuilder = v5.b.a(config.b);
    _sqliteConfigBuilder.a(config.c);
    _sqliteConfigBuilder.a(_openHelper);
    final v5.b _sqliteConfig = _sqliteConfigBuilder.a();
    final v5 _helper = config.a.a(_sqliteConfig);
    return _helper;
  }

  /**
   * Returns a g built from this database, two empty maps and the seven table names in the order
   * a(u5) creates them.
   */
  @Override
  protected g e() {
    HashMap<String, String> shadowTablesMap = new HashMap<String, String>(0);
    HashMap<String, Set<String>> viewTables = new HashMap<String, Set<String>>(0);
    return new g(this, shadowTablesMap, viewTables, "SearchHistoryEntity","SpeechFileCacheEntnty","UnreadMessageEntity","PlayRecordEntity","AgreementSignResultEntity","MessageEntity","OtherInfoEntity");
  }

  /**
   * Uses double-checked locking. The unsynchronized read returns the cached DAO once it is set,
   * and only the first callers enter the synchronized block. There, the second null check stops
   * two racing threads from each building a SearchHistoryDao_Impl. The DAO receives this database
   * in its constructor.
   */
  @Override
  public SearchHistoryDao searchHistoryDao() {
    if (searchHistoryDao != null) {
      return searchHistoryDao;
    } else {
      synchronized(this) {
        if(searchHistoryDao == null) {
          searchHistoryDao = new SearchHistoryDao_Impl(this);
        }
        return searchHistoryDao;
      }
    }
  }

  /**
   * Follows the same double-checked pattern as searchHistoryDao(), locking on this, so all four
   * getters contend for one monitor.
   */
  @Override
  public UnreadMessageDao unreadMessageDao() {
    if (unreadMessageDao != null) {
      return unreadMessageDao;
    } else {
      synchronized(this) {
        if(unreadMessageDao == null) {
          unreadMessageDao = new UnreadMessageDao_Impl(this);
        }
        return unreadMessageDao;
      }
    }
  }

  /**
   * Follows the same pattern; the single PlayRecordDao_Impl is built with this database and is
   * reused on every later call.
   */
  @Override
  public PlayRecordDao playRecordDao() {
    if (playRecordDao != null) {
      return playRecordDao;
    } else {
      synchronized(this) {
        if(playRecordDao == null) {
          playRecordDao = new PlayRecordDao_Impl(this);
        }
        return playRecordDao;
      }
    }
  }

  /**
   * Follows the same pattern; once agreementDao is non-null, the lock is never taken again for
   * this getter.
   */
  @Override
  public AgreementDao agreementDao() {
    if (agreementDao != null) {
      return agreementDao;
    } else {
      synchronized(this) {
        if(agreementDao == null) {
          agreementDao = new AgreementDao_Impl(this);
        }
        return agreementDao;
      }
    }
  }
}

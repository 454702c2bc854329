/*
 * Reads and writes play records in the PlayRecordEntity table through Room. The constructor builds
 * one reusable adapter or shared statement for each write: insert-or-replace, delete by id, update
 * by id, delete by user and delete by age. Each write method runs its statement in its own
 * transaction, so a failure rolls the change back. The three read methods bind their arguments
 * into a pooled RoomSQLiteQuery, copy every column of a row into a new PlayRecordEntity, and close
 * the cursor and release the query in finally.
 */
package unnamed;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.huawei.cloudtwopizza.storm.digixtalk.db.entity.PlayRecordEntity;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class PlayRecordDaoImpl2 implements PlayRecordDao {
  // Shared by every adapter, shared statement and query below; the write methods also use it to
  // begin and end their transactions.
  private final RoomDatabase __db;

  // Writes one record with INSERT OR REPLACE, binding all sixteen columns.
  private final EntityInsertionAdapter<PlayRecordEntity> __insertionAdapterOfPlayRecordEntity;

  // Deletes the row whose id equals the record's id; it reads no other field.
  private final EntityDeletionOrUpdateAdapter<PlayRecordEntity> __deletionAdapterOfPlayRecordEntity;

  // Overwrites every column of the row whose id equals the record's id.
  private final EntityDeletionOrUpdateAdapter<PlayRecordEntity> __updateAdapterOfPlayRecordEntity;

  // Compiled once and reused: each call acquires it, binds the cutoff time and releases it
  // afterwards.
  private final SharedSQLiteStatement __deleteOlderThanQuery;

  // Reused in the same way as the statement above, with the user id as its only argument.
  private final SharedSQLiteStatement __deleteByUserQuery;

  public PlayRecordDaoImpl2(RoomDatabase __db) {
    this.__db = __db;
   // Each bind index must match the position of its column in the INSERT column list below;
   // changing one without the other writes values into the wrong columns.
   this.__insertionAdapterOfPlayRecordEntity = new EntityInsertionAdapter<PlayRecordEntity>(__db) {
   @Override
   public void bind(SupportSQLiteStatement statement, PlayRecordEntity value) {
    statement.bindLong(1, value.getId());
    statement.bindLong(2, value.getMediaType());
    statement.bindLong(3, value.getResType());
    // Android's bindString rejects null, so each nullable text column binds SQL NULL explicitly
    // instead.
    if (value.getUserId() == null) {
     statement.bindNull(4);
    } else {
     statement.bindString(4, value.getUserId());
    }
    statement.bindLong(5, value.getMediaId());
    statement.bindLong(6, value.getUpdateTime());
    statement.bindLong(7, value.getDurationMs());
    statement.bindLong(8, value.getPositionMs());
    final int _tmp;
    // Booleans are stored as integers, true as 1 and false as 0; the queries read any nonzero
    // value back as true.
    _tmp = value.isSyncRemote() ? 1 : 0;
    statement.bindLong(9, _tmp);
    final int _tmp_1;
    _tmp_1 = value.isDelete() ? 1 : 0;
    statement.bindLong(10, _tmp_1);
    if (value.getCover() == null) {
     statement.bindNull(11);
    } else {
     statement.bindString(11, value.getCover());
    }
    if (value.getAuthorName() == null) {
     statement.bindNull(12);
    } else {
     statement.bindString(12, value.getAuthorName());
    }
    if (value.getOpusName() == null) {
     statement.bindNull(13);
    } else {
     statement.bindString(13, value.getOpusName());
    }
    if (value.getExtra1() == null) {
     statement.bindNull(14);
    } else {
     statement.bindString(14, value.getExtra1());
    }
    if (value.getExtra2() == null) {
     statement.bindNull(15);
    } else {
     statement.bindString(15, value.getExtra2());
    }
    if (value.getExtra3() == null) {
     statement.bindNull(16);
    } else {
     statement.bindString(16, value.getExtra3());
    }
   }

   @Override
   public String createQuery() {
    // nullif(?, 0) turns an id of 0 into NULL, which lets SQLite assign the row id when id is an
    // integer primary key. Any other id is written as given, and OR REPLACE removes an existing
    // row that conflicts with it before inserting.
    return "INSERT OR REPLACE INTO `PlayRecordEntity` (`id`,`mediaType`,`resType`,`userId`,`mediaId`,`updateTime`,`durationMs`,`positionMs`,`isSyncRemote`,`isDelete`,`cover`,`authorName`,`opusName`,`extra1`,`extra2`,`extra3`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
   }
  };
   this.__deletionAdapterOfPlayRecordEntity = new EntityDeletionOrUpdateAdapter<PlayRecordEntity>(__db) {
   @Override
   public void bind(SupportSQLiteStatement statement, PlayRecordEntity value) {
    statement.bindLong(1, value.getId());
   }

   @Override
   public String createQuery() {
    return "DELETE FROM `PlayRecordEntity` WHERE `id` = ?";
   }
  };
   this.__updateAdapterOfPlayRecordEntity = new EntityDeletionOrUpdateAdapter<PlayRecordEntity>(__db) {
   @Override
   public void bind(SupportSQLiteStatement statement, PlayRecordEntity value) {
    // Positions 1 to 16 fill the SET list in the same column order that the insert adapter uses.
    statement.bindLong(1, value.getId());
    statement.bindLong(2, value.getMediaType());
    statement.bindLong(3, value.getResType());
    if (value.getUserId() == null) {
     statement.bindNull(4);
    } else {
     statement.bindString(4, value.getUserId());
    }
    statement.bindLong(5, value.getMediaId());
    statement.bindLong(6, value.getUpdateTime());
    statement.bindLong(7, value.getDurationMs());
    statement.bindLong(8, value.getPositionMs());
    final int _tmp;
    _tmp = value.isSyncRemote() ? 1 : 0;
    statement.bindLong(9, _tmp);
    final int _tmp_1;
    _tmp_1 = value.isDelete() ? 1 : 0;
    statement.bindLong(10, _tmp_1);
    if (value.getCover() == null) {
     statement.bindNull(11);
    } else {
     statement.bindString(11, value.getCover());
    }
    if (value.getAuthorName() == null) {
     statement.bindNull(12);
    } else {
     statement.bindString(12, value.getAuthorName());
    }
    if (value.getOpusName() == null) {
     statement.bindNull(13);
    } else {
     statement.bindString(13, value.getOpusName());
    }
    if (value.getExtra1() == null) {
     statement.bindNull(14);
    } else {
     statement.bindString(14, value.getExtra1());
    }
    if (value.getExtra2() == null) {
     statement.bindNull(15);
    } else {
     statement.bindString(15, value.getExtra2());
    }
    if (value.getExtra3() == null) {
     statement.bindNull(16);
    } else {
     statement.bindString(16, value.getExtra3());
    }
    // Position 17 is the WHERE id = ? placeholder. It takes the same id as position 1, so a record
    // with id 8 rewrites row 8 and keeps its id.
    statement.bindLong(17, value.getId());
   }

   @Override
   public String createQuery() {
    // OR REPLACE handles a unique-constraint conflict caused by the new values by deleting the
    // other conflicting row instead of failing the update.
    return "UPDATE OR REPLACE `PlayRecordEntity` SET `id` = ?,`mediaType` = ?,`resType` = ?,`userId` = ?,`mediaId` = ?,`updateTime` = ?,`durationMs` = ?,`positionMs` = ?,`isSyncRemote` = ?,`isDelete` = ?,`cover` = ?,`authorName` = ?,`opusName` = ?,`extra1` = ?,`extra2` = ?,`extra3` = ? WHERE `id` = ?";
   }
  };
   // Removes every row of one user, whatever its other columns hold.
   this.__deleteByUserQuery = new SharedSQLiteStatement(__db) {
   @Override
   public String createQuery() {
    return "delete from PlayRecordEntity where userId = ?";
   }
  };
   this.__deleteOlderThanQuery = new SharedSQLiteStatement(__db) {
   @Override
   public String createQuery() {
    // The comparison is strict: a cutoff of 1000 deletes a row with updateTime 999 but keeps one
    // with 1000.
    return "delete from PlayRecordEntity where  updateTime < ?";
   }
  };
  }

  // Runs the insert in its own transaction, so the write is committed or rolled back as one unit.
  @Override
  public void insert(final PlayRecordEntity record) {
    // Fails fast when called from inside a suspending Room transaction, where this blocking
    // database access is not allowed; every public method starts with this check.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfPlayRecordEntity.insert(record);
      // Success must be marked before endTransaction for the change to commit. If the insert
      // throws, this line is skipped and endTransaction rolls the change back.
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Deletes each listed record by id inside one transaction, so either all deletions commit or
  // none do; an empty list deletes nothing.
  @Override
  public void delete(final List<PlayRecordEntity> records) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handleMultiple binds and executes the delete once per record; a record whose id matches no
      // row changes nothing and raises no error.
      __deletionAdapterOfPlayRecordEntity.handleMultiple(records);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Rewrites the row that has the record's id; if no row has that id, nothing changes and no row
  // is added.
  @Override
  public void update(final PlayRecordEntity record) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __updateAdapterOfPlayRecordEntity.handle(record);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteOlderThan(final long updateTime) {
    __db.assertNotSuspendingTransaction();
    // The statement is bound before the transaction starts and released in finally after
    // endTransaction, so it goes back for reuse even when the delete throws.
    final SupportSQLiteStatement _stmt = __deleteOlderThanQuery.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, updateTime);
    __db.beginTransaction();
    try {
      // Removes every matching row in one statement; the count of removed rows is not returned to
      // the caller.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __deleteOlderThanQuery.release(_stmt);
    }
  }

  // Deletes every row whose userId equals the argument, using the shared delete-by-user statement.
  @Override
  public void update(final String userId) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __deleteByUserQuery.acquire();
    // userId must not be null: there is no null branch here, and bindString rejects null.
    _stmt.bindString(1, userId);
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __deleteByUserQuery.release(_stmt);
    }
  }

  // Returns every row for the user as a new list, which is empty but never null when nothing
  // matches. A null userId binds SQL NULL, and because userId = NULL is never true, it also yields
  // an empty list.
  @Override
  public List<PlayRecordEntity> query(final String userId) {
    final String _sql = "select * from PlayRecordEntity where userId = ?";
    // Takes a query object from Room's pool, sized for one argument; it goes back to the pool in
    // finally, after the cursor is closed.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (userId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, userId);
    }
    __db.assertNotSuspendingTransaction();
    // Runs the query without a cancellation signal; the cursor it returns must be closed in
    // finally.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column positions are looked up by name once, before the loop, so the mapping below does
      // not depend on the column order that select * returns.
      final int _cursorIndexOfId = CursorUtil.getColumnIndex(_cursor, "id");
      final int _cursorIndexOfMediaType = CursorUtil.getColumnIndex(_cursor, "mediaType");
      final int _cursorIndexOfResType = CursorUtil.getColumnIndex(_cursor, "resType");
      final int _cursorIndexOfUserId = CursorUtil.getColumnIndex(_cursor, "userId");
      final int _cursorIndexOfMediaId = CursorUtil.getColumnIndex(_cursor, "mediaId");
      final int _cursorIndexOfUpdateTime = CursorUtil.getColumnIndex(_cursor, "updateTime");
      final int _cursorIndexOfDurationMs = CursorUtil.getColumnIndex(_cursor, "durationMs");
      final int _cursorIndexOfPositionMs = CursorUtil.getColumnIndex(_cursor, "positionMs");
      final int _cursorIndexOfSyncRemote = CursorUtil.getColumnIndex(_cursor, "isSyncRemote");
      final int _cursorIndexOfIsDelete = CursorUtil.getColumnIndex(_cursor, "isDelete");
      final int _cursorIndexOfCover = CursorUtil.getColumnIndex(_cursor, "cover");
      final int _cursorIndexOfAuthorName = CursorUtil.getColumnIndex(_cursor, "authorName");
      final int _cursorIndexOfOpusName = CursorUtil.getColumnIndex(_cursor, "opusName");
      final int _cursorIndexOfExtra1 = CursorUtil.getColumnIndex(_cursor, "extra1");
      final int _cursorIndexOfExtra2 = CursorUtil.getColumnIndex(_cursor, "extra2");
      final int _cursorIndexOfExtra3 = CursorUtil.getColumnIndex(_cursor, "extra3");
      // The row count only sizes the list up front; the loop still adds one entity for each row it
      // visits.
      final List<PlayRecordEntity> _result = new ArrayList<PlayRecordEntity>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final PlayRecordEntity _item;
        _item = new PlayRecordEntity();
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        // The id read back is the one SQLite stored, including an id that SQLite assigned on
        // insert.
        _item.setId(_tmpId);
        final int _tmpMediaType;
        _tmpMediaType = _cursor.getInt(_cursorIndexOfMediaType);
        _item.setMediaType(_tmpMediaType);
        final int _tmpResType;
        _tmpResType = _cursor.getInt(_cursorIndexOfResType);
        _item.setResType(_tmpResType);
        final String _tmpUserId;
        // getString returns null for a NULL column, so nullable text columns come back as null.
        _tmpUserId = _cursor.getString(_cursorIndexOfUserId);
        _item.setUserId(_tmpUserId);
        final int _tmpMediaId;
        _tmpMediaId = _cursor.getInt(_cursorIndexOfMediaId);
        _item.setMediaId(_tmpMediaId);
        final long _tmpUpdateTime;
        _tmpUpdateTime = _cursor.getLong(_cursorIndexOfUpdateTime);
        _item.setUpdateTime(_tmpUpdateTime);
        final long _tmpDurationMs;
        _tmpDurationMs = _cursor.getLong(_cursorIndexOfDurationMs);
        _item.setDurationMs(_tmpDurationMs);
        final long _tmpPositionMs;
        _tmpPositionMs = _cursor.getLong(_cursorIndexOfPositionMs);
        _item.setPositionMs(_tmpPositionMs);
        final boolean _tmpIsSyncRemote;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfSyncRemote);
        // Any nonzero integer reads as true, matching the 1 or 0 that the adapters write.
        _tmpIsSyncRemote = _tmp != 0;
        _item.setSyncRemote(_tmpIsSyncRemote);
        final boolean _tmpIsDelete;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfIsDelete);
        _tmpIsDelete = _tmp_1 != 0;
        _item.setDelete(_tmpIsDelete);
        final String _tmpCover;
        _tmpCover = _cursor.getString(_cursorIndexOfCover);
        _item.setCover(_tmpCover);
        final String _tmpAuthorName;
        _tmpAuthorName = _cursor.getString(_cursorIndexOfAuthorName);
        _item.setAuthorName(_tmpAuthorName);
        final String _tmpOpusName;
        _tmpOpusName = _cursor.getString(_cursorIndexOfOpusName);
        _item.setOpusName(_tmpOpusName);
        final String _tmpExtra1;
        _tmpExtra1 = _cursor.getString(_cursorIndexOfExtra1);
        _item.setExtra1(_tmpExtra1);
        final String _tmpExtra2;
        _tmpExtra2 = _cursor.getString(_cursorIndexOfExtra2);
        _item.setExtra2(_tmpExtra2);
        final String _tmpExtra3;
        _tmpExtra3 = _cursor.getString(_cursorIndexOfExtra3);
        _item.setExtra3(_tmpExtra3);
        _result.add(_item);
      }
      return _result;
    } finally {
      // The cursor is closed before the query object returns to the pool, even if mapping a row
      // throws.
      _cursor.close();
      _statement.release();
    }
  }

  // Finds the user's most recently updated row whose mediaId is in mediaIds, limited to mediaType
  // 22 and resType 1, or returns null when no row matches.
  @Override
  public PlayRecordEntity queryLatest(final String userId, final int[] mediaIds) {
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("select ");
    _stringBuilder.append("*");
    _stringBuilder.append(" from PlayRecordEntity where userId = ");
    _stringBuilder.append("?");
    _stringBuilder.append(" and mediaId in (");
    // mediaIds must not be null; its length sets both the number of placeholders and the number of
    // arguments.
    final int _inputSize = mediaIds.length;
    // For mediaIds {5, 9} this appends ?,? so the SQL reads mediaId in (?,?), and the query takes
    // 1 + 2 = 3 arguments.
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(") and mediaType = 22 and resType =1 order by updateTime desc limit 1");
    final String _sql = _stringBuilder.toString();
    final int _argCount = 1 + _inputSize;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    if (userId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, userId);
    }
    // Index 1 holds userId, so the ids fill index 2 onward in array order: with {5, 9}, 5 goes to
    // index 2 and 9 to index 3.
    _argIndex = 2;
    for (int _item : mediaIds) {
      _statement.bindLong(_argIndex, _item);
      _argIndex++;
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column lookup and row mapping repeat those in query, but only the first row is read.
      final int _cursorIndexOfId = CursorUtil.getColumnIndex(_cursor, "id");
      final int _cursorIndexOfMediaType = CursorUtil.getColumnIndex(_cursor, "mediaType");
      final int _cursorIndexOfResType = CursorUtil.getColumnIndex(_cursor, "resType");
      final int _cursorIndexOfUserId = CursorUtil.getColumnIndex(_cursor, "userId");
      final int _cursorIndexOfMediaId = CursorUtil.getColumnIndex(_cursor, "mediaId");
      final int _cursorIndexOfUpdateTime = CursorUtil.getColumnIndex(_cursor, "updateTime");
      final int _cursorIndexOfDurationMs = CursorUtil.getColumnIndex(_cursor, "durationMs");
      final int _cursorIndexOfPositionMs = CursorUtil.getColumnIndex(_cursor, "positionMs");
      final int _cursorIndexOfSyncRemote = CursorUtil.getColumnIndex(_cursor, "isSyncRemote");
      final int _cursorIndexOfIsDelete = CursorUtil.getColumnIndex(_cursor, "isDelete");
      final int _cursorIndexOfCover = CursorUtil.getColumnIndex(_cursor, "cover");
      final int _cursorIndexOfAuthorName = CursorUtil.getColumnIndex(_cursor, "authorName");
      final int _cursorIndexOfOpusName = CursorUtil.getColumnIndex(_cursor, "opusName");
      final int _cursorIndexOfExtra1 = CursorUtil.getColumnIndex(_cursor, "extra1");
      final int _cursorIndexOfExtra2 = CursorUtil.getColumnIndex(_cursor, "extra2");
      final int _cursorIndexOfExtra3 = CursorUtil.getColumnIndex(_cursor, "extra3");
      final PlayRecordEntity _result;
      // Because of limit 1 there is at most one row, the one with the largest updateTime.
      if(_cursor.moveToFirst()) {
        _result = new PlayRecordEntity();
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        _result.setId(_tmpId);
        final int _tmpMediaType;
        _tmpMediaType = _cursor.getInt(_cursorIndexOfMediaType);
        _result.setMediaType(_tmpMediaType);
        final int _tmpResType;
        _tmpResType = _cursor.getInt(_cursorIndexOfResType);
        _result.setResType(_tmpResType);
        final String _tmpUserId;
        _tmpUserId = _cursor.getString(_cursorIndexOfUserId);
        _result.setUserId(_tmpUserId);
        final int _tmpMediaId;
        _tmpMediaId = _cursor.getInt(_cursorIndexOfMediaId);
        _result.setMediaId(_tmpMediaId);
        final long _tmpUpdateTime;
        _tmpUpdateTime = _cursor.getLong(_cursorIndexOfUpdateTime);
        _result.setUpdateTime(_tmpUpdateTime);
        final long _tmpDurationMs;
        _tmpDurationMs = _cursor.getLong(_cursorIndexOfDurationMs);
        _result.setDurationMs(_tmpDurationMs);
        final long _tmpPositionMs;
        _tmpPositionMs = _cursor.getLong(_cursorIndexOfPositionMs);
        _result.setPositionMs(_tmpPositionMs);
        final boolean _tmpIsSyncRemote;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfSyncRemote);
        _tmpIsSyncRemote = _tmp != 0;
        _result.setSyncRemote(_tmpIsSyncRemote);
        final boolean _tmpIsDelete;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfIsDelete);
        _tmpIsDelete = _tmp_1 != 0;
        _result.setDelete(_tmpIsDelete);
        final String _tmpCover;
        _tmpCover = _cursor.getString(_cursorIndexOfCover);
        _result.setCover(_tmpCover);
        final String _tmpAuthorName;
        _tmpAuthorName = _cursor.getString(_cursorIndexOfAuthorName);
        _result.setAuthorName(_tmpAuthorName);
        final String _tmpOpusName;
        _tmpOpusName = _cursor.getString(_cursorIndexOfOpusName);
        _result.setOpusName(_tmpOpusName);
        final String _tmpExtra1;
        _tmpExtra1 = _cursor.getString(_cursorIndexOfExtra1);
        _result.setExtra1(_tmpExtra1);
        final String _tmpExtra2;
        _tmpExtra2 = _cursor.getString(_cursorIndexOfExtra2);
        _result.setExtra2(_tmpExtra2);
        final String _tmpExtra3;
        _tmpExtra3 = _cursor.getString(_cursorIndexOfExtra3);
        _result.setExtra3(_tmpExtra3);
      } else {
        // When no row matches, the result is null, not an empty entity.
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Returns the first row that matches all four values exactly, or null. The SQL has no order by,
  // so if several rows match, SQLite decides which one comes first.
  @Override
  public PlayRecordEntity queryPlayRecord(final String userId, final int mediaType, final int mediaId,
      final int resType) {
    final String _sql = "select * from PlayRecordEntity where userId = ? and mediaId = ? and mediaType = ? and resType =?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 4);
    int _argIndex = 1;
    if (userId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, userId);
    }
    _argIndex = 2;
    // Binding follows the placeholder order in the SQL, mediaId then mediaType, not the order of
    // the method's parameters.
    _statement.bindLong(_argIndex, mediaId);
    _argIndex = 3;
    _statement.bindLong(_argIndex, mediaType);
    _argIndex = 4;
    _statement.bindLong(_argIndex, resType);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndex(_cursor, "id");
      final int _cursorIndexOfMediaType = CursorUtil.getColumnIndex(_cursor, "mediaType");
      final int _cursorIndexOfResType = CursorUtil.getColumnIndex(_cursor, "resType");
      final int _cursorIndexOfUserId = CursorUtil.getColumnIndex(_cursor, "userId");
      final int _cursorIndexOfMediaId = CursorUtil.getColumnIndex(_cursor, "mediaId");
      final int _cursorIndexOfUpdateTime = CursorUtil.getColumnIndex(_cursor, "updateTime");
      final int _cursorIndexOfDurationMs = CursorUtil.getColumnIndex(_cursor, "durationMs");
      final int _cursorIndexOfPositionMs = CursorUtil.getColumnIndex(_cursor, "positionMs");
      final int _cursorIndexOfSyncRemote = CursorUtil.getColumnIndex(_cursor, "isSyncRemote");
      final int _cursorIndexOfIsDelete = CursorUtil.getColumnIndex(_cursor, "isDelete");
      final int _cursorIndexOfCover = CursorUtil.getColumnIndex(_cursor, "cover");
      final int _cursorIndexOfAuthorName = CursorUtil.getColumnIndex(_cursor, "authorName");
      final int _cursorIndexOfOpusName = CursorUtil.getColumnIndex(_cursor, "opusName");
      final int _cursorIndexOfExtra1 = CursorUtil.getColumnIndex(_cursor, "extra1");
      final int _cursorIndexOfExtra2 = CursorUtil.getColumnIndex(_cursor, "extra2");
      final int _cursorIndexOfExtra3 = CursorUtil.getColumnIndex(_cursor, "extra3");
      final PlayRecordEntity _result;
      if(_cursor.moveToFirst()) {
        _result = new PlayRecordEntity();
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        _result.setId(_tmpId);
        final int _tmpMediaType;
        _tmpMediaType = _cursor.getInt(_cursorIndexOfMediaType);
        _result.setMediaType(_tmpMediaType);
        final int _tmpResType;
        _tmpResType = _cursor.getInt(_cursorIndexOfResType);
        _result.setResType(_tmpResType);
        final String _tmpUserId;
        _tmpUserId = _cursor.getString(_cursorIndexOfUserId);
        _result.setUserId(_tmpUserId);
        final int _tmpMediaId;
        _tmpMediaId = _cursor.getInt(_cursorIndexOfMediaId);
        _result.setMediaId(_tmpMediaId);
        final long _tmpUpdateTime;
        _tmpUpdateTime = _cursor.getLong(_cursorIndexOfUpdateTime);
        _result.setUpdateTime(_tmpUpdateTime);
        final long _tmpDurationMs;
        _tmpDurationMs = _cursor.getLong(_cursorIndexOfDurationMs);
        _result.setDurationMs(_tmpDurationMs);
        final long _tmpPositionMs;
        _tmpPositionMs = _cursor.getLong(_cursorIndexOfPositionMs);
        _result.setPositionMs(_tmpPositionMs);
        final boolean _tmpIsSyncRemote;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfSyncRemote);
        _tmpIsSyncRemote = _tmp != 0;
        _result.setSyncRemote(_tmpIsSyncRemote);
        final boolean _tmpIsDelete;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfIsDelete);
        _tmpIsDelete = _tmp_1 != 0;
        _result.setDelete(_tmpIsDelete);
        final String _tmpCover;
        _tmpCover = _cursor.getString(_cursorIndexOfCover);
        _result.setCover(_tmpCover);
        final String _tmpAuthorName;
        _tmpAuthorName = _cursor.getString(_cursorIndexOfAuthorName);
        _result.setAuthorName(_tmpAuthorName);
        final String _tmpOpusName;
        _tmpOpusName = _cursor.getString(_cursorIndexOfOpusName);
        _result.setOpusName(_tmpOpusName);
        final String _tmpExtra1;
        _tmpExtra1 = _cursor.getString(_cursorIndexOfExtra1);
        _result.setExtra1(_tmpExtra1);
        final String _tmpExtra2;
        _tmpExtra2 = _cursor.getString(_cursorIndexOfExtra2);
        _result.setExtra2(_tmpExtra2);
        final String _tmpExtra3;
        _tmpExtra3 = _cursor.getString(_cursorIndexOfExtra3);
        _result.setExtra3(_tmpExtra3);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}

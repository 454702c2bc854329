/*
 * Stores and reads play-record rows in the PlayRecordEntity table. The constructor builds
 * statement objects that pair fixed SQL text with a binder copying entity fields into numbered
 * placeholders, and insert, insertAll and update pass entities to them between the same __db.b,
 * __db.c, __db.n calls, with __db.f in a finally block. The read methods bind their arguments and
 * run the SQL through CursorQuery.query. They then look up column positions by name and rebuild
 * entities, turning stored 0/1 integers back into booleans. They close the cursor and release the
 * statement in finally, so this happens on every exit path.
 */
package unnamed;

import android.database.Cursor;

import androidx.room.b;
import androidx.room.c;
import androidx.room.j;
import androidx.room.m;
import androidx.room.q;

import com.huawei.cloudtwopizza.storm.digixtalk.db.entity.PlayRecordEntity;

import java.util.ArrayList;
import java.util.List;

public final class PlayRecordDaoImpl implements PlayRecordDao {
  /**
   * The one database handle shared by every adapter, prepared statement and query in this class.
   */
  private final j __db;

  private final c<PlayRecordEntity> __insertionAdapterOfPlayRecordEntity;

  private final b<PlayRecordEntity> __deletionAdapterOfPlayRecordEntity;

  private final b<PlayRecordEntity> __updateAdapterOfPlayRecordEntity;

  /**
   * Kept as a field so deleteBefore can take its statement with a() and give it back with a(_stmt)
   * on each call.
   */
  private final q __preparedStmtOfDeleteBefore;

  public PlayRecordDaoImpl(j __db) {
    this.__db = __db;
    this.__insertionAdapterOfPlayRecordEntity = new c<PlayRecordEntity>(__db) {
      @Override
      public String c() {
        // An id of 0 is bound as SQL NULL through nullif rather than stored as 0. With OR REPLACE,
        // a row that clashes on a unique constraint is replaced instead of making the insert fail.
        return "INSERT OR REPLACE INTO `PlayRecordEntity` (`id`,`mediaType`,`resType`,`userId`,`mediaId`,`updateTime`,`durationMs`,`positionMs`,`isSyncRemote`,`isDelete`,`cover`,`authorName`,`opusName`,`extra1`,`extra2`,`extra3`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void a(SqlStatement stmt, PlayRecordEntity value) {
        // Placeholder numbers follow the column list in the SQL above: 1 is id, 4 is userId, 16 is
        // extra3; reordering either side without the other puts values in the wrong columns.
        stmt.bindLong(1, value.getId());
        stmt.bindLong(2, value.getMediaType());
        stmt.bindLong(3, value.getResType());
        // Null strings go in as SQL NULL through bindNull instead of being handed to bindString;
        // the same pattern repeats for every nullable text field.
        if (value.getUserId() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getUserId());
        }
        stmt.bindLong(5, value.getMediaId());
        stmt.bindLong(6, value.getUpdateTime());
        stmt.bindLong(7, value.getDurationMs());
        stmt.bindLong(8, value.getPositionMs());
        final int _tmp;
        // Booleans are stored as 1 or 0, and the read methods turn them back with a != 0 test.
        _tmp = value.isSyncRemote() ? 1 : 0;
        stmt.bindLong(9, _tmp);
        final int _tmp_1;
        _tmp_1 = value.isDelete() ? 1 : 0;
        stmt.bindLong(10, _tmp_1);
        if (value.getCover() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getCover());
        }
        if (value.getAuthorName() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getAuthorName());
        }
        if (value.getOpusName() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getOpusName());
        }
        if (value.getExtra1() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.getExtra1());
        }
        if (value.getExtra2() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, value.getExtra2());
        }
        if (value.getExtra3() == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, value.getExtra3());
        }
      }
    };
    this.__deletionAdapterOfPlayRecordEntity = new b<PlayRecordEntity>(__db) {
      @Override
      public String c() {
        // Only the id is bound, so the other fields of the entity passed in have no effect on
        // which row is removed.
        return "DELETE FROM `PlayRecordEntity` WHERE `id` = ?";
      }

      @Override
      public void a(SqlStatement stmt, PlayRecordEntity value) {
        stmt.bindLong(1, value.getId());
      }
    };
    this.__updateAdapterOfPlayRecordEntity = new b<PlayRecordEntity>(__db) {
      @Override
      public String c() {
        // Sixteen SET placeholders plus a seventeenth in the WHERE clause. The id column is
        // rewritten with the same id it is matched on, and OR REPLACE lets a unique clash remove
        // the other row instead of failing.
        return "UPDATE OR REPLACE `PlayRecordEntity` SET `id` = ?,`mediaType` = ?,`resType` = ?,`userId` = ?,`mediaId` = ?,`updateTime` = ?,`durationMs` = ?,`positionMs` = ?,`isSyncRemote` = ?,`isDelete` = ?,`cover` = ?,`authorName` = ?,`opusName` = ?,`extra1` = ?,`extra2` = ?,`extra3` = ? WHERE `id` = ?";
      }

      @Override
      public void a(SqlStatement stmt, PlayRecordEntity value) {
        stmt.bindLong(1, value.getId());
        stmt.bindLong(2, value.getMediaType());
        stmt.bindLong(3, value.getResType());
        if (value.getUserId() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getUserId());
        }
        stmt.bindLong(5, value.getMediaId());
        stmt.bindLong(6, value.getUpdateTime());
        stmt.bindLong(7, value.getDurationMs());
        stmt.bindLong(8, value.getPositionMs());
        final int _tmp;
        _tmp = value.isSyncRemote() ? 1 : 0;
        stmt.bindLong(9, _tmp);
        final int _tmp_1;
        _tmp_1 = value.isDelete() ? 1 : 0;
        stmt.bindLong(10, _tmp_1);
        if (value.getCover() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getCover());
        }
        if (value.getAuthorName() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getAuthorName());
        }
        if (value.getOpusName() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getOpusName());
        }
        if (value.getExtra1() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.getExtra1());
        }
        if (value.getExtra2() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, value.getExtra2());
        }
        if (value.getExtra3() == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, value.getExtra3());
        }
        // The WHERE placeholder takes the entity's own id, so an entity whose id matches no row
        // updates nothing and raises no error.
        stmt.bindLong(17, value.getId());
      }
    };
    // Created but never kept
    new q(__db) {
      @Override
      public String c() {
        return "delete from PlayRecordEntity where userId = ?";
      }
    };
    this.__preparedStmtOfDeleteBefore = new q(__db) {
      @Override
      public String c() {
        // Strictly less than, so a row whose updateTime equals the cutoff is kept: a cutoff of
        // 1000 deletes a row at 999 but not one at 1000.
        return "delete from PlayRecordEntity where  updateTime < ?";
      }
    };
  }

  @Override
  public void insert(final PlayRecordEntity playRecord) {
    __db.b();
    __db.c();
    try {
      // If the adapter throws, __db.n() is skipped while __db.f() in the finally block still runs.
      __insertionAdapterOfPlayRecordEntity.a(playRecord);
      __db.n();
    } finally {
      __db.f();
    }
  }

  @Override
  public void insertAll(final List<PlayRecordEntity> playRecords) {
    __db.b();
    __db.c();
    try {
      // Every entity is written inside a single c…f bracket, so an exception on any one of them
      // skips __db.n() for the whole batch. An empty list still runs n and f, and a null list
      // throws inside the try, after __db.c().
      for (PlayRecordEntity playRecord : playRecords) {
        __insertionAdapterOfPlayRecordEntity.a(playRecord);
      }
      __db.n();
    } finally {
      __db.f();
    }
  }

  @Override
  public void update(final PlayRecordEntity playRecord) {
    __db.b();
    __db.c();
    try {
      __updateAdapterOfPlayRecordEntity.a(playRecord);
      __db.n();
    } finally {
      __db.f();
    }
  }


  @Override
  public void deleteBefore(final long updateTime) {
    __db.b();
    // The statement is taken from the shared object and bound before __db.c(), and given back only
    // in finally after __db.f(), so it is returned even when the delete throws.
    final SqlStatement _stmt = __preparedStmtOfDeleteBefore.a();
    _stmt.bindLong(1, updateTime);
    __db.c();
    try {
      // The count of deleted rows is discarded; callers cannot tell whether anything matched.
      _stmt.executeUpdateDelete();
      __db.n();
    } finally {
      __db.f();
      __preparedStmtOfDeleteBefore.a(_stmt);
    }
  }

  @Override
  public PlayRecordEntity findRecord(final String userId, final int mediaType, final int mediaId, int resType) {
    // The SQL asks for mediaId before mediaType, the reverse of the parameter order, so the
    // bindings below follow the SQL, not the method signature.
    final String _sql = "select * from PlayRecordEntity where userId = ? and mediaId = ? and mediaType = ? and resType =?";
    final m _statement = m.b(_sql, 4);
    // A null userId binds NULL, and the SQL comparison userId = NULL is never true, so a null
    // userId always yields a null result.
    if (userId == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindString(1, userId);
    }
    _statement.bindLong(2, mediaId);
    _statement.bindLong(3, mediaType);
    _statement.bindLong(4, resType);
    __db.b();
    final Cursor _cursor = CursorQuery.query(__db, _statement, false, null);
    try {
      // Positions are looked up by name because select * leaves column order to the table
      // definition.
      final int _cursorIndexOfId = ColumnIndexUtil.getColumnIndex(_cursor, "id");
      final int _cursorIndexOfMediaType = ColumnIndexUtil.getColumnIndex(_cursor, "mediaType");
      final int _cursorIndexOfResType = ColumnIndexUtil.getColumnIndex(_cursor, "resType");
      final int _cursorIndexOfUserId = ColumnIndexUtil.getColumnIndex(_cursor, "userId");
      final int _cursorIndexOfMediaId = ColumnIndexUtil.getColumnIndex(_cursor, "mediaId");
      final int _cursorIndexOfUpdateTime = ColumnIndexUtil.getColumnIndex(_cursor, "updateTime");
      final int _cursorIndexOfDurationMs = ColumnIndexUtil.getColumnIndex(_cursor, "durationMs");
      final int _cursorIndexOfPositionMs = ColumnIndexUtil.getColumnIndex(_cursor, "positionMs");
      final int _cursorIndexOfIsSyncRemote = ColumnIndexUtil.getColumnIndex(_cursor, "isSyncRemote");
      final int _cursorIndexOfIsDelete = ColumnIndexUtil.getColumnIndex(_cursor, "isDelete");
      final int _cursorIndexOfCover = ColumnIndexUtil.getColumnIndex(_cursor, "cover");
      final int _cursorIndexOfAuthorName = ColumnIndexUtil.getColumnIndex(_cursor, "authorName");
      final int _cursorIndexOfOpusName = ColumnIndexUtil.getColumnIndex(_cursor, "opusName");
      final int _cursorIndexOfExtra1 = ColumnIndexUtil.getColumnIndex(_cursor, "extra1");
      final int _cursorIndexOfExtra2 = ColumnIndexUtil.getColumnIndex(_cursor, "extra2");
      final int _cursorIndexOfExtra3 = ColumnIndexUtil.getColumnIndex(_cursor, "extra3");
      final PlayRecordEntity _result;
      // Only the first row is read; with no ORDER BY, which row comes first when several match is
      // left to the database.
      if (_cursor.moveToFirst()) {
        _result = new PlayRecordEntity();
        _result.setId(_cursor.getLong(_cursorIndexOfId));
        _result.setMediaType(_cursor.getInt(_cursorIndexOfMediaType));
        _result.setResType(_cursor.getInt(_cursorIndexOfResType));
        _result.setUserId(_cursor.getString(_cursorIndexOfUserId));
        _result.setMediaId(_cursor.getInt(_cursorIndexOfMediaId));
        _result.setUpdateTime(_cursor.getLong(_cursorIndexOfUpdateTime));
        _result.setDurationMs(_cursor.getLong(_cursorIndexOfDurationMs));
        _result.setPositionMs(_cursor.getLong(_cursorIndexOfPositionMs));
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfIsSyncRemote);
        _result.setSyncRemote(_tmp != 0);
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfIsDelete);
        _result.setDelete(_tmp_1 != 0);
        _result.setCover(_cursor.getString(_cursorIndexOfCover));
        _result.setAuthorName(_cursor.getString(_cursorIndexOfAuthorName));
        _result.setOpusName(_cursor.getString(_cursorIndexOfOpusName));
        _result.setExtra1(_cursor.getString(_cursorIndexOfExtra1));
        _result.setExtra2(_cursor.getString(_cursorIndexOfExtra2));
        _result.setExtra3(_cursor.getString(_cursorIndexOfExtra3));
      } else {
        // No matching row gives null rather than an empty entity.
        _result = null;
      }
      return _result;
    } finally {
      // Runs on every exit, including an exception while a row is being mapped, so the cursor is
      // closed and _statement.t() is called on every path.
      _cursor.close();
      _statement.t();
    }
  }

  @Override
  public PlayRecordEntity findLatestByMediaIds(final String userId, final int[] mediaIds) {
    // The SQL is built at call time because the IN list needs one placeholder per media id, so its
    // length varies with mediaIds.
    StringBuilder _stringBuilder = StringUtil2.newStringBuilder();
    _stringBuilder.append("select ");
    _stringBuilder.append("*");
    _stringBuilder.append(" from PlayRecordEntity where userId = ");
    _stringBuilder.append("?");
    _stringBuilder.append(" and mediaId in (");
    // A null mediaIds array throws here, before any statement exists or the database is touched.
    final int _inputSize = mediaIds.length;
    StringUtil2.appendPlaceholders(_stringBuilder, _inputSize);
    // mediaType and resType are fixed literals here, not parameters. Sorting by updateTime
    // descending with limit 1 leaves only the newest matching row.
    _stringBuilder.append(") and mediaType = 22 and resType =1 order by updateTime desc limit 1");
    final String _sql = _stringBuilder.toString();
    // One slot for userId plus one per id: three media ids give _argCount 4, with userId at 1 and
    // the ids at 2, 3 and 4.
    final int _argCount = 1 + _inputSize;
    final m _statement = m.b(_sql, _argCount);
    int _argIndex = 1;
    if (userId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, userId);
    }
    // Media ids start at index 2 because index 1 holds userId, and each bound id moves the index
    // on by one in array order.
    _argIndex = 2;
    for (int _item : mediaIds) {
      _statement.bindLong(_argIndex, _item);
      _argIndex++;
    }
    __db.b();
    final Cursor _cursor = CursorQuery.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = ColumnIndexUtil.getColumnIndex(_cursor, "id");
      final int _cursorIndexOfMediaType = ColumnIndexUtil.getColumnIndex(_cursor, "mediaType");
      final int _cursorIndexOfResType = ColumnIndexUtil.getColumnIndex(_cursor, "resType");
      final int _cursorIndexOfUserId = ColumnIndexUtil.getColumnIndex(_cursor, "userId");
      final int _cursorIndexOfMediaId = ColumnIndexUtil.getColumnIndex(_cursor, "mediaId");
      final int _cursorIndexOfUpdateTime = ColumnIndexUtil.getColumnIndex(_cursor, "updateTime");
      final int _cursorIndexOfDurationMs = ColumnIndexUtil.getColumnIndex(_cursor, "durationMs");
      final int _cursorIndexOfPositionMs = ColumnIndexUtil.getColumnIndex(_cursor, "positionMs");
      final int _cursorIndexOfIsSyncRemote = ColumnIndexUtil.getColumnIndex(_cursor, "isSyncRemote");
      final int _cursorIndexOfIsDelete = ColumnIndexUtil.getColumnIndex(_cursor, "isDelete");
      final int _cursorIndexOfCover = ColumnIndexUtil.getColumnIndex(_cursor, "cover");
      final int _cursorIndexOfAuthorName = ColumnIndexUtil.getColumnIndex(_cursor, "authorName");
      final int _cursorIndexOfOpusName = ColumnIndexUtil.getColumnIndex(_cursor, "opusName");
      final int _cursorIndexOfExtra1 = ColumnIndexUtil.getColumnIndex(_cursor, "extra1");
      final int _cursorIndexOfExtra2 = ColumnIndexUtil.getColumnIndex(_cursor, "extra2");
      final int _cursorIndexOfExtra3 = ColumnIndexUtil.getColumnIndex(_cursor, "extra3");
      final PlayRecordEntity _result;
      if (_cursor.moveToFirst()) {
        _result = new PlayRecordEntity();
        _result.setId(_cursor.getLong(_cursorIndexOfId));
        _result.setMediaType(_cursor.getInt(_cursorIndexOfMediaType));
        _result.setResType(_cursor.getInt(_cursorIndexOfResType));
        _result.setUserId(_cursor.getString(_cursorIndexOfUserId));
        _result.setMediaId(_cursor.getInt(_cursorIndexOfMediaId));
        _result.setUpdateTime(_cursor.getLong(_cursorIndexOfUpdateTime));
        _result.setDurationMs(_cursor.getLong(_cursorIndexOfDurationMs));
        _result.setPositionMs(_cursor.getLong(_cursorIndexOfPositionMs));
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfIsSyncRemote);
        _result.setSyncRemote(_tmp != 0);
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfIsDelete);
        _result.setDelete(_tmp_1 != 0);
        _result.setCover(_cursor.getString(_cursorIndexOfCover));
        _result.setAuthorName(_cursor.getString(_cursorIndexOfAuthorName));
        _result.setOpusName(_cursor.getString(_cursorIndexOfOpusName));
        _result.setExtra1(_cursor.getString(_cursorIndexOfExtra1));
        _result.setExtra2(_cursor.getString(_cursorIndexOfExtra2));
        _result.setExtra3(_cursor.getString(_cursorIndexOfExtra3));
      } else {
        // No match for the user among the given ids returns null.
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.t();
    }
  }

  @Override
  public List<PlayRecordEntity> findByUserId(final String userId) {
    // Unlike findRecord, every row for the user is returned, with no filtering on media or
    // resource type.
    final String _sql = "select * from PlayRecordEntity where userId = ?";
    final m _statement = m.b(_sql, 1);
    if (userId == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindString(1, userId);
    }
    __db.b();
    final Cursor _cursor = CursorQuery.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = ColumnIndexUtil.getColumnIndex(_cursor, "id");
      final int _cursorIndexOfMediaType = ColumnIndexUtil.getColumnIndex(_cursor, "mediaType");
      final int _cursorIndexOfResType = ColumnIndexUtil.getColumnIndex(_cursor, "resType");
      final int _cursorIndexOfUserId = ColumnIndexUtil.getColumnIndex(_cursor, "userId");
      final int _cursorIndexOfMediaId = ColumnIndexUtil.getColumnIndex(_cursor, "mediaId");
      final int _cursorIndexOfUpdateTime = ColumnIndexUtil.getColumnIndex(_cursor, "updateTime");
      final int _cursorIndexOfDurationMs = ColumnIndexUtil.getColumnIndex(_cursor, "durationMs");
      final int _cursorIndexOfPositionMs = ColumnIndexUtil.getColumnIndex(_cursor, "positionMs");
      final int _cursorIndexOfIsSyncRemote = ColumnIndexUtil.getColumnIndex(_cursor, "isSyncRemote");
      final int _cursorIndexOfIsDelete = ColumnIndexUtil.getColumnIndex(_cursor, "isDelete");
      final int _cursorIndexOfCover = ColumnIndexUtil.getColumnIndex(_cursor, "cover");
      final int _cursorIndexOfAuthorName = ColumnIndexUtil.getColumnIndex(_cursor, "authorName");
      final int _cursorIndexOfOpusName = ColumnIndexUtil.getColumnIndex(_cursor, "opusName");
      final int _cursorIndexOfExtra1 = ColumnIndexUtil.getColumnIndex(_cursor, "extra1");
      final int _cursorIndexOfExtra2 = ColumnIndexUtil.getColumnIndex(_cursor, "extra2");
      final int _cursorIndexOfExtra3 = ColumnIndexUtil.getColumnIndex(_cursor, "extra3");
      // Sized from the cursor's row count so the list starts at the number of rows the query
      // returned.
      final List<PlayRecordEntity> _result = new ArrayList<PlayRecordEntity>(_cursor.getCount());
      // moveToNext starts before the first row, so each row is visited once and an empty result
      // leaves the loop at once.
      while(_cursor.moveToNext()) {
        final PlayRecordEntity _item;
        _item = new PlayRecordEntity();
        _item.setId(_cursor.getLong(_cursorIndexOfId));
        _item.setMediaType(_cursor.getInt(_cursorIndexOfMediaType));
        _item.setResType(_cursor.getInt(_cursorIndexOfResType));
        _item.setUserId(_cursor.getString(_cursorIndexOfUserId));
        _item.setMediaId(_cursor.getInt(_cursorIndexOfMediaId));
        _item.setUpdateTime(_cursor.getLong(_cursorIndexOfUpdateTime));
        _item.setDurationMs(_cursor.getLong(_cursorIndexOfDurationMs));
        _item.setPositionMs(_cursor.getLong(_cursorIndexOfPositionMs));
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfIsSyncRemote);
        _item.setSyncRemote(_tmp != 0);
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfIsDelete);
        _item.setDelete(_tmp_1 != 0);
        _item.setCover(_cursor.getString(_cursorIndexOfCover));
        _item.setAuthorName(_cursor.getString(_cursorIndexOfAuthorName));
        _item.setOpusName(_cursor.getString(_cursorIndexOfOpusName));
        _item.setExtra1(_cursor.getString(_cursorIndexOfExtra1));
        _item.setExtra2(_cursor.getString(_cursorIndexOfExtra2));
        _item.setExtra3(_cursor.getString(_cursorIndexOfExtra3));
        _result.add(_item);
      }
      // Never null: an empty list comes back when the user has no rows or userId is null.
      return _result;
    } finally {
      _cursor.close();
      _statement.t();
    }
  }
}

/*
 * Reads and writes UnreadMessageEntity rows through Room on one table. The constructor builds the
 * statement helpers once: an INSERT OR REPLACE adapter, an update adapter matched on msgId, and
 * reusable DELETE statements by user and type and by age. Each read acquires a RoomSQLiteQuery,
 * binds its arguments, maps every column onto a new entity and releases the query in finally. Each
 * write runs inside a transaction that is marked successful only after the statement completes.
 * observeUnreadByUser instead returns a Flowable that reruns its query each time Room reports a
 * change to the table.
 */
package unnamed;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.RxRoom;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.huawei.cloudtwopizza.storm.digixtalk.db.entity.UnreadMessageEntity;

import io.reactivex.Flowable;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

@SuppressWarnings("unchecked")
public final class UnreadMessageDaoImpl2 implements UnreadMessageDao {
  /**
   * The database every statement here runs against; each write method opens and ends its own
   * transaction on it.
   */
  private final RoomDatabase __db;

  /**
   * Reused for every insert; under INSERT OR REPLACE, a row that hits a uniqueness conflict
   * replaces the row already stored.
   */
  private final EntityInsertionAdapter<UnreadMessageEntity> __insertionAdapterOfUnreadMessageEntity;

  /**
   * Rewrites all six columns of the row whose msgId matches the entity's.
   */
  private final EntityDeletionOrUpdateAdapter<UnreadMessageEntity> __updateAdapterOfUnreadMessageEntity;

  /**
   * Compiled once and handed out through acquire and release, so every use must release it in
   * finally.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteByUserAndType;

  private final SharedSQLiteStatement __preparedStmtOfDeleteByTime;

  public UnreadMessageDaoImpl2(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfUnreadMessageEntity = new EntityInsertionAdapter<UnreadMessageEntity>(__db) {
      @Override
      public String createQuery() {
        // The column order here must match bind indexes 1 to 6 below.
        return "INSERT OR REPLACE INTO `UnreadMessageEntity` (`msgId`,`type`,`userId`,`isReaded`,`msgBody`,`updateTime`) VALUES (?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, UnreadMessageEntity value) {
        stmt.bindLong(1, value.getMsgId());
        stmt.bindLong(2, value.getType());
        // A missing userId or msgBody is bound as SQL NULL rather than passed to bindString.
        if (value.getUserId() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getUserId());
        }
        final int _tmp;
        // The boolean is stored as an integer, 1 for true and 0 for false; readers treat any
        // non-zero value as true.
        _tmp = value.isReaded() ? 1 : 0;
        stmt.bindLong(4, _tmp);
        if (value.getMsgBody() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getMsgBody());
        }
        stmt.bindLong(6, value.getUpdateTime());
      }
    };
    new EntityDeletionOrUpdateAdapter<UnreadMessageEntity>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `UnreadMessageEntity` WHERE `msgId` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, UnreadMessageEntity value) {
        stmt.bindLong(1, value.getMsgId());
      }
    };
    this.__updateAdapterOfUnreadMessageEntity = new EntityDeletionOrUpdateAdapter<UnreadMessageEntity>(__db) {
      @Override
      public String createQuery() {
        // Parameter 7 is the WHERE key and gets the same msgId as parameter 1, so the key column
        // is written back with its own value.
        return "UPDATE OR REPLACE `UnreadMessageEntity` SET `msgId` = ?,`type` = ?,`userId` = ?,`isReaded` = ?,`msgBody` = ?,`updateTime` = ? WHERE `msgId` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, UnreadMessageEntity value) {
        stmt.bindLong(1, value.getMsgId());
        stmt.bindLong(2, value.getType());
        if (value.getUserId() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getUserId());
        }
        final int _tmp;
        _tmp = value.isReaded() ? 1 : 0;
        stmt.bindLong(4, _tmp);
        if (value.getMsgBody() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getMsgBody());
        }
        stmt.bindLong(6, value.getUpdateTime());
        stmt.bindLong(7, value.getMsgId());
      }
    };
    this.__preparedStmtOfDeleteByUserAndType = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Parameter 1 is userId and parameter 2 is type, bound in deleteByUserAndType.
        final String _query = "delete from UnreadMessageEntity where userId =? and type = ?";
        return _query;
      }
    };
    new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "update UnreadMessageEntity set isReaded = 1 where userId == ? and msgId = ? and type = ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteByTime = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Strictly older: rows whose updateTime equals the bound value are kept.
        final String _query = "delete from UnreadMessageEntity where  updateTime < ?";
        return _query;
      }
    };
  }

  @Override
  public UnreadMessageEntity queryUnreadMessage(String userId, int type, int msgId) {
    // At most one entity comes back; if several rows match, only the first one the cursor yields
    // is mapped.
    final String _sql = "select * from UnreadMessageEntity where userId = ? and type = ? and msgId = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    // A null userId binds NULL, and in SQL "userId = NULL" matches no row, so the method then
    // returns null.
    if (userId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, userId);
    }
    _argIndex++;
    _statement.bindLong(_argIndex, type);
    _argIndex++;
    _statement.bindLong(_argIndex, msgId);
    // Room's check that this blocking query is not run inside a suspending transaction.
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Indexes are looked up by name once per query, so the mapping does not depend on the column
      // order of SELECT *; a missing column throws.
      final int _cursorIndexOfMsgId = CursorUtil.getColumnIndexOrThrow(_cursor, "msgId");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "userId");
      final int _cursorIndexOfIsReaded = CursorUtil.getColumnIndexOrThrow(_cursor, "isReaded");
      final int _cursorIndexOfMsgBody = CursorUtil.getColumnIndexOrThrow(_cursor, "msgBody");
      final int _cursorIndexOfUpdateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "updateTime");
      final UnreadMessageEntity _result;
      // No matching row gives null rather than an empty entity.
      if(_cursor.moveToFirst()) {
        _result = new UnreadMessageEntity();
        _result.setMsgId(_cursor.getInt(_cursorIndexOfMsgId));
        _result.setType(_cursor.getInt(_cursorIndexOfType));
        _result.setUserId(_cursor.getString(_cursorIndexOfUserId));
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfIsReaded);
        _result.setReaded(_tmp != 0);
        _result.setMsgBody(_cursor.getString(_cursorIndexOfMsgBody));
        _result.setUpdateTime(_cursor.getLong(_cursorIndexOfUpdateTime));
      } else {
        _result = null;
      }
      return _result;
    } finally {
      // The cursor is closed and the query released even when mapping throws, so the pooled
      // statement is always handed back.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public Flowable<List<UnreadMessageEntity>> observeUnreadByUser(String userId, int... types) {
    // One placeholder per type: for example, types {1, 4} give "type in (?,?)", with userId bound
    // at index 1 and the types at indexes 2 and 3.
    StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("select ");
    _stringBuilder.append("*");
    _stringBuilder.append(" from UnreadMessageEntity where isReaded = 0 and userId = ");
    _stringBuilder.append("?");
    _stringBuilder.append(" and type in (");
    final int _inputSize = types.length;
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final int _argCount = 1 + _inputSize;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    if (userId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, userId);
    }
    // Index 1 holds userId, so the types start at index 2.
    _argIndex = 2;
    for (int _item : types) {
      _statement.bindLong(_argIndex, _item);
      _argIndex ++;
    }
    // The table name tells Room which changes rerun the Callable; the statement bound above is
    // reused for every emission, so its arguments stay fixed from the time of this call.
    return RxRoom.createFlowable(__db, false, new String[]{"UnreadMessageEntity"}, new Callable<List<UnreadMessageEntity>>() {
      @Override
      public List<UnreadMessageEntity> call() throws Exception {
        // Runs on each emission and does not release the statement, because later emissions reuse
        // it.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfMsgId = CursorUtil.getColumnIndexOrThrow(_cursor, "msgId");
          final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
          final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "userId");
          final int _cursorIndexOfIsReaded = CursorUtil.getColumnIndexOrThrow(_cursor, "isReaded");
          final int _cursorIndexOfMsgBody = CursorUtil.getColumnIndexOrThrow(_cursor, "msgBody");
          final int _cursorIndexOfUpdateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "updateTime");
          // Sizing the list from getCount avoids regrowth; an empty cursor gives an empty list,
          // never null.
          final List<UnreadMessageEntity> _result = new ArrayList<UnreadMessageEntity>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final UnreadMessageEntity _item_1;
            _item_1 = new UnreadMessageEntity();
            _item_1.setMsgId(_cursor.getInt(_cursorIndexOfMsgId));
            _item_1.setType(_cursor.getInt(_cursorIndexOfType));
            _item_1.setUserId(_cursor.getString(_cursorIndexOfUserId));
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfIsReaded);
            _item_1.setReaded(_tmp != 0);
            _item_1.setMsgBody(_cursor.getString(_cursorIndexOfMsgBody));
            _item_1.setUpdateTime(_cursor.getLong(_cursorIndexOfUpdateTime));
            _result.add(_item_1);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // the query is released only once the observed stream is collected
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public List<UnreadMessageEntity> getAllUnread() {
    // No WHERE clause: every row is returned, including rows with isReaded set.
    final String _sql = "select * from UnreadMessageEntity";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfMsgId = CursorUtil.getColumnIndexOrThrow(_cursor, "msgId");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "userId");
      final int _cursorIndexOfIsReaded = CursorUtil.getColumnIndexOrThrow(_cursor, "isReaded");
      final int _cursorIndexOfMsgBody = CursorUtil.getColumnIndexOrThrow(_cursor, "msgBody");
      final int _cursorIndexOfUpdateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "updateTime");
      final List<UnreadMessageEntity> _result = new ArrayList<UnreadMessageEntity>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final UnreadMessageEntity _item;
        _item = new UnreadMessageEntity();
        _item.setMsgId(_cursor.getInt(_cursorIndexOfMsgId));
        _item.setType(_cursor.getInt(_cursorIndexOfType));
        _item.setUserId(_cursor.getString(_cursorIndexOfUserId));
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfIsReaded);
        _item.setReaded(_tmp != 0);
        _item.setMsgBody(_cursor.getString(_cursorIndexOfMsgBody));
        _item.setUpdateTime(_cursor.getLong(_cursorIndexOfUpdateTime));
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<UnreadMessageEntity> getUnreadByTypes(int... types) {
    StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("select ");
    _stringBuilder.append("*");
    // Unlike queryMessages, there is no user filter, so this matches unread rows of the listed
    // types for every user.
    _stringBuilder.append(" from UnreadMessageEntity where isReaded = 0 and type in (");
    final int _inputSize = types.length;
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    // Only the types are bound, starting at index 1.
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    for (int _item : types) {
      _statement.bindLong(_argIndex, _item);
      _argIndex ++;
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfMsgId = CursorUtil.getColumnIndexOrThrow(_cursor, "msgId");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "userId");
      final int _cursorIndexOfIsReaded = CursorUtil.getColumnIndexOrThrow(_cursor, "isReaded");
      final int _cursorIndexOfMsgBody = CursorUtil.getColumnIndexOrThrow(_cursor, "msgBody");
      final int _cursorIndexOfUpdateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "updateTime");
      final List<UnreadMessageEntity> _result = new ArrayList<UnreadMessageEntity>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final UnreadMessageEntity _item_1;
        _item_1 = new UnreadMessageEntity();
        _item_1.setMsgId(_cursor.getInt(_cursorIndexOfMsgId));
        _item_1.setType(_cursor.getInt(_cursorIndexOfType));
        _item_1.setUserId(_cursor.getString(_cursorIndexOfUserId));
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfIsReaded);
        _item_1.setReaded(_tmp != 0);
        _item_1.setMsgBody(_cursor.getString(_cursorIndexOfMsgBody));
        _item_1.setUpdateTime(_cursor.getLong(_cursorIndexOfUpdateTime));
        _result.add(_item_1);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public void insertUnreadMessages(List<UnreadMessageEntity> unreadMessageEntities) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The whole list is written inside the try. endTransaction() in finally runs even when one
      // row fails.
      __insertionAdapterOfUnreadMessageEntity.insert(unreadMessageEntities);
      // Reached only when every row was written; without this call endTransaction rolls back the
      // whole list.
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<UnreadMessageEntity> queryMessages(String userId, int... types) {
    StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("select ");
    _stringBuilder.append("*");
    _stringBuilder.append(" from UnreadMessageEntity where userId = ");
    _stringBuilder.append("?");
    _stringBuilder.append(" and type in (");
    final int _inputSize = types.length;
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    // The isReaded filter follows the IN list here, which gives the same rows as the filter order
    // in observeUnreadByUser.
    _stringBuilder.append(" and isReaded = 0");
    final String _sql = _stringBuilder.toString();
    final int _argCount = 1 + _inputSize;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    if (userId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, userId);
    }
    _argIndex = 2;
    for (int _item : types) {
      _statement.bindLong(_argIndex, _item);
      _argIndex ++;
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfMsgId = CursorUtil.getColumnIndexOrThrow(_cursor, "msgId");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "userId");
      final int _cursorIndexOfIsReaded = CursorUtil.getColumnIndexOrThrow(_cursor, "isReaded");
      final int _cursorIndexOfMsgBody = CursorUtil.getColumnIndexOrThrow(_cursor, "msgBody");
      final int _cursorIndexOfUpdateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "updateTime");
      final List<UnreadMessageEntity> _result = new ArrayList<UnreadMessageEntity>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final UnreadMessageEntity _item_1;
        _item_1 = new UnreadMessageEntity();
        _item_1.setMsgId(_cursor.getInt(_cursorIndexOfMsgId));
        _item_1.setType(_cursor.getInt(_cursorIndexOfType));
        _item_1.setUserId(_cursor.getString(_cursorIndexOfUserId));
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfIsReaded);
        _item_1.setReaded(_tmp != 0);
        _item_1.setMsgBody(_cursor.getString(_cursorIndexOfMsgBody));
        _item_1.setUpdateTime(_cursor.getLong(_cursorIndexOfUpdateTime));
        _result.add(_item_1);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public void updateMessages(List<UnreadMessageEntity> unreadMessageEntities) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Runs the UPDATE once per entity; an entity whose msgId matches no row changes nothing.
      __updateAdapterOfUnreadMessageEntity.handleMultiple(unreadMessageEntities);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }
  @Override
  public void deleteByUserAndType(String userId, int type) {
    __db.assertNotSuspendingTransaction();
    // The shared statement is acquired before binding and released in finally, so the next caller
    // can use it even if the delete throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteByUserAndType.acquire();
    int _argIndex = 1;
    if (userId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, userId);
    }
    _argIndex = 2;
    _stmt.bindLong(_argIndex, type);
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteByUserAndType.release(_stmt);
    }
  }

  @Override
  public void deleteOlderThan(long updateTime) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteByTime.acquire();
    // For example, binding 1000 deletes rows with updateTime 999 and keeps those with 1000.
    _stmt.bindLong(1, updateTime);
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteByTime.release(_stmt);
    }
  }
}

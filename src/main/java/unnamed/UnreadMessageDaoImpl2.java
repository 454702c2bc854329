package unnamed;

import android.database.Cursor;

import androidx.room.b;
import androidx.room.c;
import androidx.room.j;
import androidx.room.m;
import androidx.room.q;

import com.huawei.cloudtwopizza.storm.digixtalk.db.entity.UnreadMessageEntity;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

@SuppressWarnings("unchecked")
public final class UnreadMessageDaoImpl2 implements UnreadMessageDao {
  private final j __db;

  private final c<UnreadMessageEntity> __insertionAdapterOfUnreadMessageEntity;

  private final b<UnreadMessageEntity> __updateAdapterOfUnreadMessageEntity;

  private final q __preparedStmtOfDeleteByUserAndType;

  private final q __preparedStmtOfDeleteByTime;

  public UnreadMessageDaoImpl2(j __db) {
    this.__db = __db;
    this.__insertionAdapterOfUnreadMessageEntity = new c<UnreadMessageEntity>(__db) {
      @Override
      public String c() {
        // On a key conflict the existing row is replaced, so inserting the same message twice
        // keeps only the later copy.
        return "INSERT OR REPLACE INTO `UnreadMessageEntity` (`msgId`,`type`,`userId`,`isReaded`,`msgBody`,`updateTime`) VALUES (?,?,?,?,?,?)";
      }

      @Override
      public void a(SupportSQLiteStatement stmt, UnreadMessageEntity value) {
        // Bind indexes follow the column order in the INSERT text: 1 is msgId, 2 is type, and so
        // on up to 6 for updateTime.
        stmt.bindLong(1, value.getMsgId());
        stmt.bindLong(2, value.getType());
        // A null user id is stored as SQL NULL, not as an empty string.
        if (value.getUserId() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getUserId());
        }
        final int _tmp;
        // The boolean is stored as 1 or 0. Readers turn any non-zero value back into true.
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
    new b<UnreadMessageEntity>(__db) {
      @Override
      public String c() {
        return "DELETE FROM `UnreadMessageEntity` WHERE `msgId` = ?";
      }

      @Override
      public void a(SupportSQLiteStatement stmt, UnreadMessageEntity value) {
        stmt.bindLong(1, value.getMsgId());
      }
    };
    this.__updateAdapterOfUnreadMessageEntity = new b<UnreadMessageEntity>(__db) {
      @Override
      public String c() {
        // Parameter 1 writes the new msgId and parameter 7 selects the row. Both come from the
        // same value, so the key never changes through this update.
        return "UPDATE OR REPLACE `UnreadMessageEntity` SET `msgId` = ?,`type` = ?,`userId` = ?,`isReaded` = ?,`msgBody` = ?,`updateTime` = ? WHERE `msgId` = ?";
      }

      @Override
      public void a(SupportSQLiteStatement stmt, UnreadMessageEntity value) {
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
        // Bound from getMsgId, so the WHERE clause matches the row being written.
        stmt.bindLong(7, value.getMsgId());
      }
    };
    this.__preparedStmtOfDeleteByUserAndType = new q(__db) {
      @Override
      public String c() {
        // userId is compared with '='. A NULL argument matches no row, because NULL = NULL is not
        // true in SQL.
        final String _query = "delete from UnreadMessageEntity where userId =? and type = ?";
        return _query;
      }
    };
    new q(__db) {
      @Override
      public String c() {
        final String _query = "update UnreadMessageEntity set isReaded = 1 where userId == ? and msgId = ? and type = ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteByTime = new q(__db) {
      @Override
      public String c() {
        // Strictly older only: a row whose updateTime equals the bound value is kept.
        final String _query = "delete from UnreadMessageEntity where  updateTime < ?";
        return _query;
      }
    };
  }

  @Override
  public UnreadMessageEntity findUnreadMessage(String userId, int type, int msgId) {
    // Returns the first matching row, or null when none matches.
    final String _sql = "select * from UnreadMessageEntity where userId = ? and type = ? and msgId = ?";
    final m _statement = m.b(_sql, 3);
    int _argIndex = 1;
    // A null userId binds NULL, which equals no stored value, so the result is then always null.
    if (userId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, userId);
    }
    _argIndex++;
    _statement.bindLong(_argIndex, type);
    _argIndex++;
    _statement.bindLong(_argIndex, msgId);
    __db.b();
    final Cursor _cursor = CursorQuery.a(__db, _statement, false, null);
    try {
      final int _cursorIndexOfMsgId = ColumnIndexUtil.a(_cursor, "msgId");
      final int _cursorIndexOfType = ColumnIndexUtil.a(_cursor, "type");
      final int _cursorIndexOfUserId = ColumnIndexUtil.a(_cursor, "userId");
      final int _cursorIndexOfIsReaded = ColumnIndexUtil.a(_cursor, "isReaded");
      final int _cursorIndexOfMsgBody = ColumnIndexUtil.a(_cursor, "msgBody");
      final int _cursorIndexOfUpdateTime = ColumnIndexUtil.a(_cursor, "updateTime");
      final UnreadMessageEntity _result;
      // Only the first row is read. Any further matches are ignored.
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
      // Closing in finally frees the cursor even when mapping a column throws.
      _cursor.close();
      _statement.t();
    }
  }

  @Override
  public hh0<List<UnreadMessageEntity>> observeUnreadByUser(String userId, int... types) {
    StringBuilder _stringBuilder = StringUtil2.a();
    _stringBuilder.append("select ");
    _stringBuilder.append("*");
    _stringBuilder.append(" from UnreadMessageEntity where isReaded = 0 and userId = ");
    _stringBuilder.append("?");
    _stringBuilder.append(" and type in (");
    final int _inputSize = types.length;
    StringUtil2.a(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    // The argument count is one userId plus one per type. For example, three types give 4
    // arguments: userId at 1 and the types at 2 to 4.
    final int _argCount = 1 + _inputSize;
    final m _statement = m.b(_sql, _argCount);
    int _argIndex = 1;
    if (userId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, userId);
    }
    // Type arguments start at index 2 because index 1 holds userId.
    _argIndex = 2;
    for (int _item : types) {
      _statement.bindLong(_argIndex, _item);
      _argIndex ++;
    }
    return androidx.room.n.a(__db, false, new String[]{"UnreadMessageEntity"}, new Callable<List<UnreadMessageEntity>>() {
      @Override
      public List<UnreadMessageEntity> call() throws Exception {
        // The statement is bound once, before the Callable is built. Every run of call() therefore
        // reads with the same arguments.
        final Cursor _cursor = CursorQuery.a(__db, _statement, false, null);
        try {
          final int _cursorIndexOfMsgId = ColumnIndexUtil.a(_cursor, "msgId");
          final int _cursorIndexOfType = ColumnIndexUtil.a(_cursor, "type");
          final int _cursorIndexOfUserId = ColumnIndexUtil.a(_cursor, "userId");
          final int _cursorIndexOfIsReaded = ColumnIndexUtil.a(_cursor, "isReaded");
          final int _cursorIndexOfMsgBody = ColumnIndexUtil.a(_cursor, "msgBody");
          final int _cursorIndexOfUpdateTime = ColumnIndexUtil.a(_cursor, "updateTime");
          // Capacity is the row count, so the list never regrows while filling.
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
          // Only the cursor is closed here. The statement stays bound for later runs of call().
          _cursor.close();
        }
      }

      // the query is released only once the observed stream is collected
      @Override
      protected void finalize() {
        _statement.t();
      }
    });
  }

  @Override
  public List<UnreadMessageEntity> getAllUnread() {
    // Returns every row, whether read or unread.
    final String _sql = "select * from UnreadMessageEntity";
    final m _statement = m.b(_sql, 0);
    __db.b();
    final Cursor _cursor = CursorQuery.a(__db, _statement, false, null);
    try {
      final int _cursorIndexOfMsgId = ColumnIndexUtil.a(_cursor, "msgId");
      final int _cursorIndexOfType = ColumnIndexUtil.a(_cursor, "type");
      final int _cursorIndexOfUserId = ColumnIndexUtil.a(_cursor, "userId");
      final int _cursorIndexOfIsReaded = ColumnIndexUtil.a(_cursor, "isReaded");
      final int _cursorIndexOfMsgBody = ColumnIndexUtil.a(_cursor, "msgBody");
      final int _cursorIndexOfUpdateTime = ColumnIndexUtil.a(_cursor, "updateTime");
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
      _statement.t();
    }
  }

  @Override
  public List<UnreadMessageEntity> getUnreadByTypes(int... types) {
    StringBuilder _stringBuilder = StringUtil2.a();
    _stringBuilder.append("select ");
    _stringBuilder.append("*");
    _stringBuilder.append(" from UnreadMessageEntity where isReaded = 0 and type in (");
    final int _inputSize = types.length;
    StringUtil2.a(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final int _argCount = 0 + _inputSize;
    final m _statement = m.b(_sql, _argCount);
    int _argIndex = 1;
    for (int _item : types) {
      _statement.bindLong(_argIndex, _item);
      _argIndex ++;
    }
    __db.b();
    final Cursor _cursor = CursorQuery.a(__db, _statement, false, null);
    try {
      final int _cursorIndexOfMsgId = ColumnIndexUtil.a(_cursor, "msgId");
      final int _cursorIndexOfType = ColumnIndexUtil.a(_cursor, "type");
      final int _cursorIndexOfUserId = ColumnIndexUtil.a(_cursor, "userId");
      final int _cursorIndexOfIsReaded = ColumnIndexUtil.a(_cursor, "isReaded");
      final int _cursorIndexOfMsgBody = ColumnIndexUtil.a(_cursor, "msgBody");
      final int _cursorIndexOfUpdateTime = ColumnIndexUtil.a(_cursor, "updateTime");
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
      _statement.t();
    }
  }

  @Override
  public void insertAll(List<UnreadMessageEntity> unreadMessageEntities) {
    __db.b();
    __db.c();
    try {
      // The whole list is written inside the try. f() in finally runs even when one row fails.
      __insertionAdapterOfUnreadMessageEntity.a(unreadMessageEntities);
      __db.n();
    } finally {
      __db.f();
    }
  }

  @Override
  public List<UnreadMessageEntity> getUnreadByUser(String userId, int... types) {
    StringBuilder _stringBuilder = StringUtil2.a();
    _stringBuilder.append("select ");
    _stringBuilder.append("*");
    _stringBuilder.append(" from UnreadMessageEntity where userId = ");
    _stringBuilder.append("?");
    _stringBuilder.append(" and type in (");
    final int _inputSize = types.length;
    StringUtil2.a(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    _stringBuilder.append(" and isReaded = 0");
    final String _sql = _stringBuilder.toString();
    final int _argCount = 1 + _inputSize;
    final m _statement = m.b(_sql, _argCount);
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
    __db.b();
    final Cursor _cursor = CursorQuery.a(__db, _statement, false, null);
    try {
      final int _cursorIndexOfMsgId = ColumnIndexUtil.a(_cursor, "msgId");
      final int _cursorIndexOfType = ColumnIndexUtil.a(_cursor, "type");
      final int _cursorIndexOfUserId = ColumnIndexUtil.a(_cursor, "userId");
      final int _cursorIndexOfIsReaded = ColumnIndexUtil.a(_cursor, "isReaded");
      final int _cursorIndexOfMsgBody = ColumnIndexUtil.a(_cursor, "msgBody");
      final int _cursorIndexOfUpdateTime = ColumnIndexUtil.a(_cursor, "updateTime");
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
      _statement.t();
    }
  }

  @Override
  public void updateAll(List<UnreadMessageEntity> unreadMessageEntities) {
    __db.b();
    __db.c();
    try {
      // Each row is matched by its msgId. Rows with no match are left unchanged.
      __updateAdapterOfUnreadMessageEntity.a(unreadMessageEntities);
      __db.n();
    } finally {
      __db.f();
    }
  }
  @Override
  public void deleteByUserAndType(String userId, int type) {
    __db.b();
    // The statement comes from the shared prepared query and is handed back in finally. It must
    // not be used after that.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteByUserAndType.a();
    int _argIndex = 1;
    if (userId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, userId);
    }
    // Index 2 holds type; index 1 holds userId.
    _argIndex = 2;
    _stmt.bindLong(_argIndex, type);
    __db.c();
    try {
      _stmt.executeUpdateDelete();
      __db.n();
    } finally {
      __db.f();
      __preparedStmtOfDeleteByUserAndType.a(_stmt);
    }
  }

  @Override
  public void deleteByTime(long sevenDayAgo) {
    __db.b();
    // The bound value is the cutoff compared with updateTime, so it must use the same units.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteByTime.a();
    _stmt.bindLong(1, sevenDayAgo);
    __db.c();
    try {
      _stmt.executeUpdateDelete();
      __db.n();
    } finally {
      __db.f();
      __preparedStmtOfDeleteByTime.a(_stmt);
    }
  }
}

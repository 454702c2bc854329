package unnamed;

import android.database.Cursor;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import com.huawei.cloudtwopizza.storm.digixtalk.db.entity.OtherInfoEntity;

/**
 * Room implementation of OtherInfoDao: one content string per type key.
 */
public final class OtherInfoDao_Impl implements OtherInfoDao {
  private final RoomDatabase __db;

  public OtherInfoDao_Impl(RoomDatabase __db) {
    this.__db = __db;
  }

  @Override
  public OtherInfoEntity findOtherInfo(final String id) {
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("select * from OtherInfoEntity where type = ?", 1);
    if (id == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindString(1, id);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final OtherInfoEntity _result;
      if (_cursor.moveToFirst()) {
        _result = new OtherInfoEntity();
        _result.setType(_cursor.getString(CursorUtil.getColumnIndexOrThrow(_cursor, "type")));
        _result.setContent(_cursor.getString(CursorUtil.getColumnIndexOrThrow(_cursor, "content")));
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

/*
 * Stores and reads agreement sign results through Room. The constructor builds an insertion
 * adapter and two shared delete statements once against the given database, and each write
 * acquires, binds and runs one of them inside a transaction. The three finders build a one-off
 * query, bind the user first and the other values after, and pass it to the shared query helper,
 * which maps each cursor row back to an entity field by field. The insert column list, the bind
 * indexes and the cursor column names must stay in step with the entity's table.
 */
package unnamed;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.huawei.cloudtwopizza.storm.digixtalk.db.entity.AgreementSignResultEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * Room implementation of the agreement sign result DAO. A row is unique per agreement type and
 * user, so insert replaces the stored result of that pair.
 */
public final class AgreementSignResultDaoImpl implements AgreementDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<AgreementSignResultEntity> __insertionAdapterOfAgreementSignResultEntity;

  private final SharedSQLiteStatement __preparedStmtOfDeleteById;

  private final SharedSQLiteStatement __preparedStmtOfDeleteByUser;

  public AgreementSignResultDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfAgreementSignResultEntity = new EntityInsertionAdapter<AgreementSignResultEntity>(__db) {
      @Override
      public String createQuery() {
        // nullif turns an id of 0 into NULL, so SQLite assigns a new row id; with OR REPLACE, a
        // row that conflicts on a key is deleted and the new one takes its place.
        return "INSERT OR REPLACE INTO `AgreementSignResultEntity` (`id`,`userId`,`agrType`,`version`,`branchId`,`language`,`country`,`isAgree`,`signTime`,`updateTime`,`isSyn`,`extra1`,`extra2`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, AgreementSignResultEntity value) {
        // Bind indexes follow the column order of the insert above, starting at 1 for id.
        stmt.bindLong(1, value.getId());
        bindString(stmt, 2, value.getUserId());
        stmt.bindLong(3, value.getAgrType());
        stmt.bindLong(4, value.getVersion());
        stmt.bindLong(5, value.getBranchId());
        bindString(stmt, 6, value.getLanguage());
        bindString(stmt, 7, value.getCountry());
        // Booleans are stored as 1 or 0; the query helper reads any non-zero value back as true.
        stmt.bindLong(8, value.isAgree() ? 1 : 0);
        stmt.bindLong(9, value.getSignTime());
        stmt.bindLong(10, value.getUpdateTime());
        stmt.bindLong(11, value.isSyn() ? 1 : 0);
        bindString(stmt, 12, value.getExtra1());
        bindString(stmt, 13, value.getExtra2());
      }
    };
    this.__preparedStmtOfDeleteById = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        return "delete from AgreementSignResultEntity where id = ?";
      }
    };
    this.__preparedStmtOfDeleteByUser = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        return "delete from AgreementSignResultEntity where userId = ? and agrType = ?";
      }
    };
  }

  /**
   * Binds SQL NULL for a null string, since SQLite statements take nulls only through bindNull.
   */
  private static void bindString(SupportSQLiteStatement stmt, int index, String value) {
    if (value == null) {
      stmt.bindNull(index);
    } else {
      stmt.bindString(index, value);
    }
  }

  @Override
  public long insert(final AgreementSignResultEntity entity) {
    // Room's check that this blocking call does not run inside a suspending transaction.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      long _result = __insertionAdapterOfAgreementSignResultEntity.insertAndReturnId(entity);
      // Marks the transaction to commit; if the insert throws first, endTransaction rolls it back.
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<Long> insertAll(final List<AgreementSignResultEntity> list) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // One transaction covers the whole list, so a failure on any entity rolls back all of them;
      // the ids come back in list order.
      List<Long> _result = __insertionAdapterOfAgreementSignResultEntity.insertAndReturnIdsList(list);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public AgreementSignResultEntity findLatest(final String userId, final int scene) {
    // Sorting by signTime descending with limit 1 returns only the most recent signing for that
    // user and agreement type.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("select * from AgreementSignResultEntity where userId = ? and agrType = ? order by signTime desc limit 1", 2);
    bindUser(_statement, userId);
    _statement.bindLong(2, scene);
    List<AgreementSignResultEntity> _result = query(_statement);
    // No matching row gives null rather than an empty entity.
    return _result.isEmpty() ? null : _result.get(0);
  }

  @Override
  public AgreementSignResultEntity findSignResult(final String userId, final int scene, final int result) {
    // The third argument is matched against the version column.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("select * from AgreementSignResultEntity where userId = ? and agrType = ? and version = ?", 3);
    bindUser(_statement, userId);
    _statement.bindLong(2, scene);
    _statement.bindLong(3, result);
    List<AgreementSignResultEntity> _result = query(_statement);
    // If several rows match, the first row the cursor returns is used.
    return _result.isEmpty() ? null : _result.get(0);
  }

  @Override
  public List<AgreementSignResultEntity> findAllByUser(final String userId, final boolean result) {
    // The flag is compared as 1 or 0, the form in which isSyn is stored.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("select * from AgreementSignResultEntity where userId = ? and isSyn = ?", 2);
    bindUser(_statement, userId);
    _statement.bindLong(2, result ? 1 : 0);
    return query(_statement);
  }

  @Override
  public void deleteById(final long id) {
    __db.assertNotSuspendingTransaction();
    // The shared statement is taken from Room's cache and bound before the transaction starts.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteById.acquire();
    _stmt.bindLong(1, id);
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // Released after the transaction ends, even on failure, so the cached statement can be
      // reused.
      __preparedStmtOfDeleteById.release(_stmt);
    }
  }

  @Override
  public void deleteByUser(final String userId, final int scene) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteByUser.acquire();
    // A null user binds NULL, and userId = NULL never matches in SQL, so nothing is deleted.
    bindString(_stmt, 1, userId);
    _stmt.bindLong(2, scene);
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteByUser.release(_stmt);
    }
  }

  /**
   * The user is always parameter 1 in the finders; a null user gives a query that matches no rows,
   * because comparisons with NULL are never true.
   */
  private static void bindUser(RoomSQLiteQuery statement, String userId) {
    if (userId == null) {
      statement.bindNull(1);
    } else {
      statement.bindString(1, userId);
    }
  }

  /**
   * Runs the bound query and maps every row; the statement is released afterwards.
   */
  private List<AgreementSignResultEntity> query(RoomSQLiteQuery _statement) {
    __db.assertNotSuspendingTransaction();
    // Runs without copying the cursor and without a cancellation signal.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column positions are looked up by name once per query; a missing column throws before any
      // row is read.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "userId");
      final int _cursorIndexOfAgrType = CursorUtil.getColumnIndexOrThrow(_cursor, "agrType");
      final int _cursorIndexOfVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "version");
      final int _cursorIndexOfBranchId = CursorUtil.getColumnIndexOrThrow(_cursor, "branchId");
      final int _cursorIndexOfLanguage = CursorUtil.getColumnIndexOrThrow(_cursor, "language");
      final int _cursorIndexOfCountry = CursorUtil.getColumnIndexOrThrow(_cursor, "country");
      final int _cursorIndexOfIsAgree = CursorUtil.getColumnIndexOrThrow(_cursor, "isAgree");
      final int _cursorIndexOfSignTime = CursorUtil.getColumnIndexOrThrow(_cursor, "signTime");
      final int _cursorIndexOfUpdateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "updateTime");
      final int _cursorIndexOfIsSyn = CursorUtil.getColumnIndexOrThrow(_cursor, "isSyn");
      final int _cursorIndexOfExtra1 = CursorUtil.getColumnIndexOrThrow(_cursor, "extra1");
      final int _cursorIndexOfExtra2 = CursorUtil.getColumnIndexOrThrow(_cursor, "extra2");
      // Presized to the cursor's row count.
      final List<AgreementSignResultEntity> _result = new ArrayList<AgreementSignResultEntity>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final AgreementSignResultEntity _item = new AgreementSignResultEntity();
        _item.setId(_cursor.getLong(_cursorIndexOfId));
        _item.setUserId(_cursor.getString(_cursorIndexOfUserId));
        _item.setAgrType(_cursor.getInt(_cursorIndexOfAgrType));
        _item.setVersion(_cursor.getInt(_cursorIndexOfVersion));
        _item.setBranchId(_cursor.getInt(_cursorIndexOfBranchId));
        _item.setLanguage(_cursor.getString(_cursorIndexOfLanguage));
        _item.setCountry(_cursor.getString(_cursorIndexOfCountry));
        // Stored integers become booleans again: any non-zero value is true.
        _item.setAgree(_cursor.getInt(_cursorIndexOfIsAgree) != 0);
        _item.setSignTime(_cursor.getLong(_cursorIndexOfSignTime));
        _item.setUpdateTime(_cursor.getLong(_cursorIndexOfUpdateTime));
        _item.setSyn(_cursor.getInt(_cursorIndexOfIsSyn) != 0);
        _item.setExtra1(_cursor.getString(_cursorIndexOfExtra1));
        _item.setExtra2(_cursor.getString(_cursorIndexOfExtra2));
        _result.add(_item);
      }
      return _result;
    } finally {
      // The cursor is closed even when mapping a row throws.
      _cursor.close();
      _statement.release();
    }
  }
}

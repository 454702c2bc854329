/*
 * Stores and reads PageEntity rows through Room using hand-written SQL. insert writes one entity
 * with INSERT OR REPLACE, and delete removes a list of entities by id; each runs in its own
 * transaction on the calling thread. queryPages and queryPage bind their arguments as soon as they
 * are called, but return RxJava Maybe sources whose SELECT runs only on subscription, on the
 * subscribing thread, with the cursor closed after each run. Null strings travel as SQL NULL in
 * both directions, and the one boolean column is stored as an integer.
 */
package unnamed;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.huawei.cloudtwopizza.storm.analysis.db.entity.PageEntity;

import io.reactivex.Maybe;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Maps PageEntity rows to and from SQL by hand. The column list in the INSERT, the bind indexes in
 * the insert adapter's bind(), and the cursor reads in the queries must all name the same 18 columns.
 * Changing one without the others shifts every later value.
 */
public final class PageDaoImpl implements PageDao {

    /**
     * Used directly by insert and delete for their transactions, and read through the enclosing
     * instance by the query callables when they run.
     */
    private final RoomDatabase database;
    
    /**
     * Writes one entity through the INSERT OR REPLACE statement that its createQuery() returns.
     */
    private final EntityInsertionAdapter<PageEntity> insertionAdapter;
    /**
     * Works on entities by their id alone, using the DELETE statement that its createQuery() returns.
     */
    private final EntityDeletionOrUpdateAdapter<PageEntity> deletionAdapter;

    public PageDaoImpl(final RoomDatabase __database) {
        // Both adapters are built once for each DAO instance and are reused by every insert and
        // delete call.
        this.database = __database;
        this.insertionAdapter = new EntityInsertionAdapter<PageEntity>(__database) {
            @Override
            public String createQuery() {
                // nullif(?, 0) binds an id of 0 as NULL, and any other id is stored as given. OR
                // REPLACE means a row that already holds the same key is overwritten rather than
                // rejected. The order of the column names fixes the parameter indexes used in
                // bind().
                return "INSERT OR REPLACE INTO `PageEntity` (`id`,`pageName`,`enterTime`,`quitTime`,`eventTime`,`sign`,`stayTime`,`acctId`,`androidId`,`appCode`,`channel`,`version`,`isHuawei`,`extra1`,`extra2`,`extra3`,`extra4`,`extra5`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(final SupportSQLiteStatement stmt, final PageEntity value) {
                // Index 1 feeds the nullif(?, 0) slot. Every later index must match the column at
                // the same position in the INSERT list; for example, 13 is the thirteenth name.
                stmt.bindLong(1, value.getId());
                // A null string must go through bindNull, because bindString rejects null with
                // IllegalArgumentException. The same pattern repeats for each String column.
                if (value.getPageName() == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.getPageName());
                }
                // Long fields are primitives and cannot be null, so they are bound without a
                // check.
                stmt.bindLong(3, value.getEnterTime());
                stmt.bindLong(4, value.getQuitTime());
                stmt.bindLong(5, value.getEventTime());
                if (value.getSign() == null) {
                    stmt.bindNull(6);
                } else {
                    stmt.bindString(6, value.getSign());
                }
                stmt.bindLong(7, value.getStayTime());
                if (value.getAcctId() == null) {
                    stmt.bindNull(8);
                } else {
                    stmt.bindString(8, value.getAcctId());
                }
                if (value.getAndroidId() == null) {
                    stmt.bindNull(9);
                } else {
                    stmt.bindString(9, value.getAndroidId());
                }
                if (value.getAppCode() == null) {
                    stmt.bindNull(10);
                } else {
                    stmt.bindString(10, value.getAppCode());
                }
                if (value.getChannel() == null) {
                    stmt.bindNull(11);
                } else {
                    stmt.bindString(11, value.getChannel());
                }
                if (value.getVersion() == null) {
                    stmt.bindNull(12);
                } else {
                    stmt.bindString(12, value.getVersion());
                }
                final int _tmp;
                // The boolean is written as 1 for true and 0 for false.
                _tmp = value.isHuawei() ? 1 : 0;
                stmt.bindLong(13, _tmp);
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
                if (value.getExtra4() == null) {
                    stmt.bindNull(17);
                } else {
                    stmt.bindString(17, value.getExtra4());
                }
                if (value.getExtra5() == null) {
                    stmt.bindNull(18);
                } else {
                    stmt.bindString(18, value.getExtra5());
                }
            }
        };
        this.deletionAdapter = new EntityDeletionOrUpdateAdapter<PageEntity>(__database) {
            @Override
            public String createQuery() {
                return "DELETE FROM `PageEntity` WHERE `id` = ?";
            }

            @Override
            public void bind(final SupportSQLiteStatement stmt, final PageEntity value) {
                // Only the id is bound, so every other field of the entity is ignored when
                // deleting.
                stmt.bindLong(1, value.getId());
            }
        };
    }

    /**
     * Returns whatever insertionAdapter.insertAndReturnId(page) returns for the written row.
     */
    @Override
    public long insert(final PageEntity page) {
        // Room makes this check before a blocking transaction opens; a call from inside a
        // suspending Room transaction throws here instead.
        this.database.assertNotSuspendingTransaction();
        // Opened on the calling thread, which blocks until endTransaction has run.
        this.database.beginTransaction();
        try {
            // setTransactionSuccessful() runs only if this call returns without throwing, so a
            // failed insert skips it.
            final long _result = this.insertionAdapter.insertAndReturnId(page);
            this.database.setTransactionSuccessful();
            return _result;
        } finally {
            // endTransaction() sits in finally, so it runs on both success and failure, and after
            // setTransactionSuccessful() on success.
            this.database.endTransaction();
        }
    }

    @Override
    public int delete(final List<PageEntity> pages) {
        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();
        try {
            int _total = 0;
            // handleMultiple runs the DELETE once per entity and returns the total number of rows
            // removed. Three entities of which one id is absent give 2, and an empty list gives 0.
            _total += this.deletionAdapter.handleMultiple(pages);
            // All deletes share one transaction. An exception part way through skips
            // setTransactionSuccessful, and endTransaction then rolls every delete back.
            this.database.setTransactionSuccessful();
            return _total;
        } finally {
            this.database.endTransaction();
        }
    }

    @Override
    public Maybe<List<PageEntity>> queryPages(final int limit) {
        // Returns at most limit rows in ascending id order. A limit of 50 returns the 50 lowest
        // ids, a limit of 0 returns an empty list, and in SQLite a negative limit means no limit.
        final String _sql = "select * from PageEntity order by id limit ?";
        // Taken from Room's statement pool with room for one argument.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        // The limit is bound now, so every subscription to the returned Maybe runs the query again
        // with this same value.
        _statement.bindLong(_argIndex, limit);
        // fromCallable emits the returned list as a success. The list is never null, so a query
        // with no rows still succeeds with an empty list rather than completing empty. An
        // exception from the query reaches the subscriber as an error.
        return Maybe.fromCallable(new Callable<List<PageEntity>>() {
            @Override
            public List<PageEntity> call() throws Exception {
                // Runs on the thread that subscribes; the Maybe does not choose a scheduler.
                final Cursor _cursor = DBUtil.query(database, _statement, false, null);
                try {
                    // Columns are looked up by name in this result, so these reads do not depend
                    // on the column order in the table. CursorUtil returns -1 for a name the
                    // cursor lacks.
                    final int _cursorIndexOfId = CursorUtil.getColumnIndex(_cursor, "id");
                    final int _cursorIndexOfPageName = CursorUtil.getColumnIndex(_cursor, "pageName");
                    final int _cursorIndexOfEnterTime = CursorUtil.getColumnIndex(_cursor, "enterTime");
                    final int _cursorIndexOfQuitTime = CursorUtil.getColumnIndex(_cursor, "quitTime");
                    final int _cursorIndexOfEventTime = CursorUtil.getColumnIndex(_cursor, "eventTime");
                    final int _cursorIndexOfSign = CursorUtil.getColumnIndex(_cursor, "sign");
                    final int _cursorIndexOfStayTime = CursorUtil.getColumnIndex(_cursor, "stayTime");
                    final int _cursorIndexOfAcctId = CursorUtil.getColumnIndex(_cursor, "acctId");
                    final int _cursorIndexOfAndroidId = CursorUtil.getColumnIndex(_cursor, "androidId");
                    final int _cursorIndexOfAppCode = CursorUtil.getColumnIndex(_cursor, "appCode");
                    final int _cursorIndexOfChannel = CursorUtil.getColumnIndex(_cursor, "channel");
                    final int _cursorIndexOfVersion = CursorUtil.getColumnIndex(_cursor, "version");
                    final int _cursorIndexOfIsHuawei = CursorUtil.getColumnIndex(_cursor, "isHuawei");
                    final int _cursorIndexOfExtra1 = CursorUtil.getColumnIndex(_cursor, "extra1");
                    final int _cursorIndexOfExtra2 = CursorUtil.getColumnIndex(_cursor, "extra2");
                    final int _cursorIndexOfExtra3 = CursorUtil.getColumnIndex(_cursor, "extra3");
                    final int _cursorIndexOfExtra4 = CursorUtil.getColumnIndex(_cursor, "extra4");
                    final int _cursorIndexOfExtra5 = CursorUtil.getColumnIndex(_cursor, "extra5");
                    // Sized to the cursor's row count so that the list does not grow while it
                    // fills.
                    final List<PageEntity> _result = new ArrayList<PageEntity>(_cursor.getCount());
                    // The cursor starts before the first row, so moveToNext visits each row once
                    // and returns false after the last.
                    while(_cursor.moveToNext()) {
                        final PageEntity _item;
                        _item = new PageEntity();
                        final long _tmpId;
                        // Each row becomes a new entity, filled column by column through its
                        // setters.
                        _tmpId = _cursor.getLong(_cursorIndexOfId);
                        _item.setId(_tmpId);
                        final String _tmpPageName;
                        // getString gives null for a SQL NULL, so a null string stored by bind
                        // comes back as null.
                        _tmpPageName = _cursor.getString(_cursorIndexOfPageName);
                        _item.setPageName(_tmpPageName);
                        final long _tmpEnterTime;
                        _tmpEnterTime = _cursor.getLong(_cursorIndexOfEnterTime);
                        _item.setEnterTime(_tmpEnterTime);
                        final long _tmpQuitTime;
                        _tmpQuitTime = _cursor.getLong(_cursorIndexOfQuitTime);
                        _item.setQuitTime(_tmpQuitTime);
                        final long _tmpEventTime;
                        _tmpEventTime = _cursor.getLong(_cursorIndexOfEventTime);
                        _item.setEventTime(_tmpEventTime);
                        final String _tmpSign;
                        _tmpSign = _cursor.getString(_cursorIndexOfSign);
                        _item.setSign(_tmpSign);
                        final long _tmpStayTime;
                        _tmpStayTime = _cursor.getLong(_cursorIndexOfStayTime);
                        _item.setStayTime(_tmpStayTime);
                        final String _tmpAcctId;
                        _tmpAcctId = _cursor.getString(_cursorIndexOfAcctId);
                        _item.setAcctId(_tmpAcctId);
                        final String _tmpAndroidId;
                        _tmpAndroidId = _cursor.getString(_cursorIndexOfAndroidId);
                        _item.setAndroidId(_tmpAndroidId);
                        final String _tmpAppCode;
                        _tmpAppCode = _cursor.getString(_cursorIndexOfAppCode);
                        _item.setAppCode(_tmpAppCode);
                        final String _tmpChannel;
                        _tmpChannel = _cursor.getString(_cursorIndexOfChannel);
                        _item.setChannel(_tmpChannel);
                        final String _tmpVersion;
                        _tmpVersion = _cursor.getString(_cursorIndexOfVersion);
                        _item.setVersion(_tmpVersion);
                        final boolean _tmpIsHuawei;
                        final int _tmp;
                        // Read as an int and mapped back: 0 is false, and any other value, such as
                        // 1 or 2, is true.
                        _tmp = _cursor.getInt(_cursorIndexOfIsHuawei);
                        _tmpIsHuawei = _tmp != 0;
                        _item.setHuawei(_tmpIsHuawei);
                        final String _tmpExtra1;
                        _tmpExtra1 = _cursor.getString(_cursorIndexOfExtra1);
                        _item.setExtra1(_tmpExtra1);
                        final String _tmpExtra2;
                        _tmpExtra2 = _cursor.getString(_cursorIndexOfExtra2);
                        _item.setExtra2(_tmpExtra2);
                        final String _tmpExtra3;
                        _tmpExtra3 = _cursor.getString(_cursorIndexOfExtra3);
                        _item.setExtra3(_tmpExtra3);
                        final String _tmpExtra4;
                        _tmpExtra4 = _cursor.getString(_cursorIndexOfExtra4);
                        _item.setExtra4(_tmpExtra4);
                        final String _tmpExtra5;
                        _tmpExtra5 = _cursor.getString(_cursorIndexOfExtra5);
                        _item.setExtra5(_tmpExtra5);
                        _result.add(_item);
                    }
                    // When no rows match, the result is an empty list, never null.
                    return _result;
                } finally {
                    // Closed in finally, so the cursor is released on both a normal return and an
                    // exception.
                    _cursor.close();
                }
            }

            // release() on the statement runs only when this callable is garbage-collected, not
            // when a query finishes. This lets the same bound statement serve repeated calls.
            @Override
            protected void finalize() {
                _statement.release();
            }
        });
    }

    @Override
    public Maybe<PageEntity> queryPage(final String pageName, final String sign) {
        // In SQL, = NULL is never true, so a null pageName or sign matches no row and the Maybe
        // completes empty.
        final String _sql = "select * from PageEntity where pageName = ? and sign = ?";
        // Two argument slots, bound in order below: 1 for pageName and 2 for sign.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
        int _argIndex = 1;
        if (pageName == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, pageName);
        }
        _argIndex = 2;
        if (sign == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, sign);
        }
        return Maybe.fromCallable(new Callable<PageEntity>() {
            @Override
            public PageEntity call() throws Exception {
                // Runs the two-argument query each time the Maybe is subscribed, with the values
                // bound above.
                final Cursor _cursor = DBUtil.query(database, _statement, false, null);
                try {
                    // The same name lookup as in queryPages, so a column change has to be made in
                    // both methods and in bind().
                    final int _cursorIndexOfId = CursorUtil.getColumnIndex(_cursor, "id");
                    final int _cursorIndexOfPageName = CursorUtil.getColumnIndex(_cursor, "pageName");
                    final int _cursorIndexOfEnterTime = CursorUtil.getColumnIndex(_cursor, "enterTime");
                    final int _cursorIndexOfQuitTime = CursorUtil.getColumnIndex(_cursor, "quitTime");
                    final int _cursorIndexOfEventTime = CursorUtil.getColumnIndex(_cursor, "eventTime");
                    final int _cursorIndexOfSign = CursorUtil.getColumnIndex(_cursor, "sign");
                    final int _cursorIndexOfStayTime = CursorUtil.getColumnIndex(_cursor, "stayTime");
                    final int _cursorIndexOfAcctId = CursorUtil.getColumnIndex(_cursor, "acctId");
                    final int _cursorIndexOfAndroidId = CursorUtil.getColumnIndex(_cursor, "androidId");
                    final int _cursorIndexOfAppCode = CursorUtil.getColumnIndex(_cursor, "appCode");
                    final int _cursorIndexOfChannel = CursorUtil.getColumnIndex(_cursor, "channel");
                    final int _cursorIndexOfVersion = CursorUtil.getColumnIndex(_cursor, "version");
                    final int _cursorIndexOfIsHuawei = CursorUtil.getColumnIndex(_cursor, "isHuawei");
                    final int _cursorIndexOfExtra1 = CursorUtil.getColumnIndex(_cursor, "extra1");
                    final int _cursorIndexOfExtra2 = CursorUtil.getColumnIndex(_cursor, "extra2");
                    final int _cursorIndexOfExtra3 = CursorUtil.getColumnIndex(_cursor, "extra3");
                    final int _cursorIndexOfExtra4 = CursorUtil.getColumnIndex(_cursor, "extra4");
                    final int _cursorIndexOfExtra5 = CursorUtil.getColumnIndex(_cursor, "extra5");
                    final PageEntity _result;
                    // Only the first matching row is read. The query sets no order, so when
                    // several rows share pageName and sign, SQLite decides which comes first.
                    if (_cursor.moveToFirst()) {
                        // Filled field by field in the same way as each row in queryPages.
                        _result = new PageEntity();
                        final long _tmpId;
                        _tmpId = _cursor.getLong(_cursorIndexOfId);
                        _result.setId(_tmpId);
                        final String _tmpPageName;
                        _tmpPageName = _cursor.getString(_cursorIndexOfPageName);
                        _result.setPageName(_tmpPageName);
                        final long _tmpEnterTime;
                        _tmpEnterTime = _cursor.getLong(_cursorIndexOfEnterTime);
                        _result.setEnterTime(_tmpEnterTime);
                        final long _tmpQuitTime;
                        _tmpQuitTime = _cursor.getLong(_cursorIndexOfQuitTime);
                        _result.setQuitTime(_tmpQuitTime);
                        final long _tmpEventTime;
                        _tmpEventTime = _cursor.getLong(_cursorIndexOfEventTime);
                        _result.setEventTime(_tmpEventTime);
                        final String _tmpSign;
                        _tmpSign = _cursor.getString(_cursorIndexOfSign);
                        _result.setSign(_tmpSign);
                        final long _tmpStayTime;
                        _tmpStayTime = _cursor.getLong(_cursorIndexOfStayTime);
                        _result.setStayTime(_tmpStayTime);
                        final String _tmpAcctId;
                        _tmpAcctId = _cursor.getString(_cursorIndexOfAcctId);
                        _result.setAcctId(_tmpAcctId);
                        final String _tmpAndroidId;
                        _tmpAndroidId = _cursor.getString(_cursorIndexOfAndroidId);
                        _result.setAndroidId(_tmpAndroidId);
                        final String _tmpAppCode;
                        _tmpAppCode = _cursor.getString(_cursorIndexOfAppCode);
                        _result.setAppCode(_tmpAppCode);
                        final String _tmpChannel;
                        _tmpChannel = _cursor.getString(_cursorIndexOfChannel);
                        _result.setChannel(_tmpChannel);
                        final String _tmpVersion;
                        _tmpVersion = _cursor.getString(_cursorIndexOfVersion);
                        _result.setVersion(_tmpVersion);
                        final boolean _tmpIsHuawei;
                        final int _tmp;
                        _tmp = _cursor.getInt(_cursorIndexOfIsHuawei);
                        _tmpIsHuawei = _tmp != 0;
                        _result.setHuawei(_tmpIsHuawei);
                        final String _tmpExtra1;
                        _tmpExtra1 = _cursor.getString(_cursorIndexOfExtra1);
                        _result.setExtra1(_tmpExtra1);
                        final String _tmpExtra2;
                        _tmpExtra2 = _cursor.getString(_cursorIndexOfExtra2);
                        _result.setExtra2(_tmpExtra2);
                        final String _tmpExtra3;
                        _tmpExtra3 = _cursor.getString(_cursorIndexOfExtra3);
                        _result.setExtra3(_tmpExtra3);
                        final String _tmpExtra4;
                        _tmpExtra4 = _cursor.getString(_cursorIndexOfExtra4);
                        _result.setExtra4(_tmpExtra4);
                        final String _tmpExtra5;
                        _tmpExtra5 = _cursor.getString(_cursorIndexOfExtra5);
                        _result.setExtra5(_tmpExtra5);
                    } else {
                        // Returning null makes Maybe.fromCallable complete without a value instead
                        // of emitting one.
                        _result = null;
                    }
                    return _result;
                } finally {
                    _cursor.close();
                }
            }

            @Override
            protected void finalize() {
                _statement.release();
            }
        });
    }
}

/*
 * Room data access for EventEntity rows: it inserts one event, deletes a batch by id, and reads a
 * bounded list back as an RxJava Maybe. The constructor builds two statement adapters bound to the
 * given RoomDatabase. Both write methods run their adapter inside a transaction that commits only
 * if the adapter call returns normally. The read path waits until subscription to run its query,
 * then maps each cursor row, column by column, into a new EventEntity.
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

import com.huawei.cloudtwopizza.storm.analysis.db.entity.EventEntity;

import io.reactivex.Maybe;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

public final class EventEntityDao implements EventDao {
    private final RoomDatabase __db;

    /**
     * Prepared insert statement reused across insert calls; it binds all fifteen columns of an
     * EventEntity in the order of its query's column list.
     */
    private final EntityInsertionAdapter<EventEntity> __insertionAdapterOfEventEntity;

    /**
     * Prepared delete statement that matches rows by primary key only.
     */
    private final EntityDeletionOrUpdateAdapter<EventEntity> __deletionAdapterOfEventEntity;

    public EventEntityDao(RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfEventEntity = new EntityInsertionAdapter<EventEntity>(__db) {
            @Override
            public String createQuery() {
                // nullif(?, 0) turns an id of 0 into NULL, so an entity with id 0 gets a new rowid
                // from SQLite while a nonzero id is kept as given; OR REPLACE then overwrites any
                // row that already has that id instead of failing.
                return "INSERT OR REPLACE INTO `EventEntity` (`id`,`eventType`,`eventName`,`eventTime`,`acctId`,`androidId`,`appCode`,`channel`,`version`,`isHuawei`,`extra1`,`extra2`,`extra3`,`extra4`,`extra5`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, EventEntity value) {
                // Bind positions follow the column list in createQuery: 1 is id, 10 is isHuawei
                // and 11 to 15 are extra1 to extra5; reordering either side puts values into the
                // wrong columns.
                stmt.bindLong(1, value.getId());
                stmt.bindLong(2, value.getEventType());
                // Each nullable string column binds SQL NULL when its getter returns null, because
                // bindString does not accept null.
                if (value.getEventName() == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.getEventName());
                }
                stmt.bindLong(4, value.getEventTime());
                if (value.getAcctId() == null) {
                    stmt.bindNull(5);
                } else {
                    stmt.bindString(5, value.getAcctId());
                }
                if (value.getAndroidId() == null) {
                    stmt.bindNull(6);
                } else {
                    stmt.bindString(6, value.getAndroidId());
                }
                if (value.getAppCode() == null) {
                    stmt.bindNull(7);
                } else {
                    stmt.bindString(7, value.getAppCode());
                }
                if (value.getChannel() == null) {
                    stmt.bindNull(8);
                } else {
                    stmt.bindString(8, value.getChannel());
                }
                if (value.getVersion() == null) {
                    stmt.bindNull(9);
                } else {
                    stmt.bindString(9, value.getVersion());
                }
                // The boolean is stored as the integer 1 or 0; queryLatest reads any nonzero value
                // back as true.
                final int _tmp = value.isHuawei() ? 1 : 0;
                stmt.bindLong(10, _tmp);
                if (value.getExtra1() == null) {
                    stmt.bindNull(11);
                } else {
                    stmt.bindString(11, value.getExtra1());
                }
                if (value.getExtra2() == null) {
                    stmt.bindNull(12);
                } else {
                    stmt.bindString(12, value.getExtra2());
                }
                if (value.getExtra3() == null) {
                    stmt.bindNull(13);
                } else {
                    stmt.bindString(13, value.getExtra3());
                }
                if (value.getExtra4() == null) {
                    stmt.bindNull(14);
                } else {
                    stmt.bindString(14, value.getExtra4());
                }
                if (value.getExtra5() == null) {
                    stmt.bindNull(15);
                } else {
                    stmt.bindString(15, value.getExtra5());
                }
            }
        };
        this.__deletionAdapterOfEventEntity = new EntityDeletionOrUpdateAdapter<EventEntity>(__db) {
            @Override
            public String createQuery() {
                return "DELETE FROM `EventEntity` WHERE `id` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, EventEntity value) {
                // Only the id is bound, so the entity's other fields play no part in which row is
                // removed.
                stmt.bindLong(1, value.getId());
            }
        };
    }

    @Override
    public long insert(EventEntity eventEntity) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        // endTransaction() in finally runs on every exit, while setTransactionSuccessful() is
        // reached only when the insert returns without throwing.
        try {
            // Returns the rowid of the written row; for an entity that came in with id 0, this is
            // the id SQLite just assigned.
            long _result = __insertionAdapterOfEventEntity.insertAndReturnId(eventEntity);
            __db.setTransactionSuccessful();
            return _result;
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public int delete(List<EventEntity> eventEntity) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            // Counts only rows actually removed, as reported by the adapter: entities whose id
            // matches no row add nothing, and an empty list yields 0.
            int _total = 0;
            // The whole list goes through one call inside a single try, so a failure on any entity
            // leaves setTransactionSuccessful() unreached for all of them.
            _total += __deletionAdapterOfEventEntity.handleMultiple(eventEntity);
            __db.setTransactionSuccessful();
            return _total;
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public Maybe<List<EventEntity>> queryLatest(int count) {
        // Rows come back in ascending id order, so with ids 5, 8, 9 and 12 stored and a count of
        // 3, the result holds 5, 8 and 9.
        final String _sql = "select * from EventEntity order by id limit ?";
        // Pooled query with one argument slot. It is bound once here, before the Maybe is built,
        // and released in finalize rather than after a run, so every subscription can run it
        // again.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, count);
        // Nothing touches the database until subscription, and each subscribe reruns the query on
        // the subscribing thread. The returned list is never null, so the Maybe emits a list,
        // possibly empty, rather than completing without a value.
        return Maybe.fromCallable(new Callable<List<EventEntity>>() {
            @Override
            public List<EventEntity> call() throws Exception {
                // The cursor is read directly, with no copy and no cancellation signal, and is
                // closed in finally even when mapping throws.
                final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
                try {
                    // Column indices are looked up by name once per run, so the loop does not
                    // depend on the column order that select * returns.
                    final int _cursorIndexOfId = CursorUtil.getColumnIndex(_cursor, "id");
                    final int _cursorIndexOfEventType = CursorUtil.getColumnIndex(_cursor, "eventType");
                    final int _cursorIndexOfEventName = CursorUtil.getColumnIndex(_cursor, "eventName");
                    final int _cursorIndexOfEventTime = CursorUtil.getColumnIndex(_cursor, "eventTime");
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
                    // Sized from the row count so the list does not regrow while rows are
                    // appended.
                    final List<EventEntity> _result = new ArrayList<EventEntity>(_cursor.getCount());
                    while(_cursor.moveToNext()) {
                        final EventEntity _item;
                        _item = new EventEntity();
                        final long _tmpId;
                        _tmpId = _cursor.getLong(_cursorIndexOfId);
                        _item.setId(_tmpId);
                        final int _tmpEventType;
                        _tmpEventType = _cursor.getInt(_cursorIndexOfEventType);
                        _item.setEventType(_tmpEventType);
                        final String _tmpEventName;
                        _tmpEventName = _cursor.getString(_cursorIndexOfEventName);
                        _item.setEventName(_tmpEventName);
                        final long _tmpEventTime;
                        _tmpEventTime = _cursor.getLong(_cursorIndexOfEventTime);
                        _item.setEventTime(_tmpEventTime);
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
                        _tmp = _cursor.getInt(_cursorIndexOfIsHuawei);
                        // Any nonzero stored value counts as true, which matches the 1 or 0
                        // written by the insert binding.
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
                    return _result;
                } finally {
                    _cursor.close();
                }
            }

            @Override
            protected void finalize() {
                // Returns the pooled statement only once the Callable is garbage-collected,
                // because the statement must stay bound as long as the Maybe can be subscribed
                // again.
                _statement.release();
            }
        });
    }
}

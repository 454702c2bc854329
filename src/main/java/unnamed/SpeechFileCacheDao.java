/*
 * Reads and writes rows of the SpeechFileCacheEntnty table through Room. Each write method binds
 * its arguments to one adapter or prepared statement and runs it in its own transaction; where a
 * shared statement was acquired, it is released afterwards. Read methods run a RoomSQLiteQuery,
 * look up each column index once and copy every row into a new entity, turning the entity column
 * back from JSON through JsonConverter. queryByType returns a Flowable that re-runs its query
 * whenever Room reports a change to the table; every other method blocks on the calling thread.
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
import androidx.sqlite.db.SupportSQLiteStatement;

import com.huawei.cloudtwopizza.storm.digixtalk.db.JsonConverter;
import com.huawei.cloudtwopizza.storm.digixtalk.db.entity.SpeechFileCacheEntnty;

import io.reactivex.Flowable;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

public final class SpeechFileCacheDao implements SearchHistoryDao2 {
    /**
     * All adapters and statements below are built against this database, so they all write to the
     * same tables.
     */
    private final RoomDatabase database;

    /**
     * Binds the twelve entity columns in the order of the INSERT column list; only insert() uses
     * it.
     */
    private final EntityInsertionAdapter<SpeechFileCacheEntnty> insertAdapter;

    /**
     * Rewrites every column of the row whose id equals the entity's id; only update() uses it.
     */
    private final EntityDeletionOrUpdateAdapter<SpeechFileCacheEntnty> updateAdapter;

    /**
     * Each shared statement is compiled once and handed out by acquire(), and every method that
     * acquires one returns it with release() in finally so the next caller can reuse it.
     */
    private final SharedSQLiteStatement deleteByUrlStatement;

    private final SharedSQLiteStatement updateStatusStatement;

    private final SharedSQLiteStatement updateSizesStatement;

    /**
     * Used by updateRequestId(), which writes its long argument into the extra2 column.
     */
    private final SharedSQLiteStatement updateExtra2Statement;

    /**
     * Used by init() to move every row with status 0 or 1 to status 2 in one pass.
     */
    private final SharedSQLiteStatement resetInterruptedStatement;

    /**
     * Used by deleteOlderThan() with the cutoff bound as its single argument.
     */
    private final SharedSQLiteStatement deleteOlderThanStatement;

    /**
     * Only builds the adapters and statements; Room calls each createQuery() later, when the
     * statement is first needed.
     */
    public SpeechFileCacheDao(RoomDatabase __db) {
        this.database = __db;
        this.insertAdapter = new EntityInsertionAdapter<SpeechFileCacheEntnty>(__db) {
            @Override
            public String createQuery() {
                // nullif(?, 0) binds an id of 0 as NULL, while any other id is written as given.
                // On a uniqueness conflict, OR REPLACE deletes the existing row and inserts this
                // one instead of failing.
                return "INSERT OR REPLACE INTO `SpeechFileCacheEntnty` (`id`,`type`,`url`,`cacheSize`,`totalSize`,`status`,`localUrl`,`userId`,`extra1`,`extra2`,`entity`,`updateTime`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, SpeechFileCacheEntnty value) {
                // Placeholder numbers must follow the column order of the query above; if either
                // side is reordered, values land silently in the wrong columns.
                stmt.bindLong(1, value.getId());
                stmt.bindLong(2, value.getType());
                // A String column gets an explicit NULL when its getter returns null, while
                // numeric getters are bound without a check.
                if (value.getUrl() == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.getUrl());
                }
                stmt.bindLong(4, value.getCacheSize());
                stmt.bindLong(5, value.getTotalSize());
                stmt.bindLong(6, value.getStatus());
                if (value.getLocalUrl() == null) {
                    stmt.bindNull(7);
                } else {
                    stmt.bindString(7, value.getLocalUrl());
                }
                if (value.getUserId() == null) {
                    stmt.bindNull(8);
                } else {
                    stmt.bindString(8, value.getUserId());
                }
                stmt.bindLong(9, value.getExtra1());
                if (value.getExtra2() == null) {
                    stmt.bindNull(10);
                } else {
                    stmt.bindString(10, value.getExtra2());
                }
                // The entity object is stored as JSON text, and a null result from the converter
                // becomes a NULL column.
                final String _tmp = JsonConverter.talkEntityToJson(value.getEntity());
                if (_tmp == null) {
                    stmt.bindNull(11);
                } else {
                    stmt.bindString(11, _tmp);
                }
                stmt.bindLong(12, value.getUpdateTime());
            }
        };
        this.updateAdapter = new EntityDeletionOrUpdateAdapter<SpeechFileCacheEntnty>(__db) {
            @Override
            public String createQuery() {
                // With OR ABORT, a constraint failure throws and undoes this statement. The id is
                // both written back to itself and used as the WHERE key.
                return "UPDATE OR ABORT `SpeechFileCacheEntnty` SET `id` = ?,`type` = ?,`url` = ?,`cacheSize` = ?,`totalSize` = ?,`status` = ?,`localUrl` = ?,`userId` = ?,`extra1` = ?,`extra2` = ?,`entity` = ?,`updateTime` = ? WHERE `id` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, SpeechFileCacheEntnty value) {
                stmt.bindLong(1, value.getId());
                stmt.bindLong(2, value.getType());
                if (value.getUrl() == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.getUrl());
                }
                stmt.bindLong(4, value.getCacheSize());
                stmt.bindLong(5, value.getTotalSize());
                stmt.bindLong(6, value.getStatus());
                if (value.getLocalUrl() == null) {
                    stmt.bindNull(7);
                } else {
                    stmt.bindString(7, value.getLocalUrl());
                }
                if (value.getUserId() == null) {
                    stmt.bindNull(8);
                } else {
                    stmt.bindString(8, value.getUserId());
                }
                stmt.bindLong(9, value.getExtra1());
                if (value.getExtra2() == null) {
                    stmt.bindNull(10);
                } else {
                    stmt.bindString(10, value.getExtra2());
                }
                final String _tmp = JsonConverter.talkEntityToJson(value.getEntity());
                if (_tmp == null) {
                    stmt.bindNull(11);
                } else {
                    stmt.bindString(11, _tmp);
                }
                stmt.bindLong(12, value.getUpdateTime());
                // Placeholder 13 is the WHERE id, so an entity whose id is absent from the table
                // updates no row.
                stmt.bindLong(13, value.getId());
            }
        };
        this.deleteByUrlStatement = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                final String _query = "delete from SpeechFileCacheEntnty where url == ?";
                return _query;
            }
        };
        this.updateStatusStatement = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                final String _query = "update SpeechFileCacheEntnty set status = ? where url == ?";
                return _query;
            }
        };
        this.updateSizesStatement = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                final String _query = "update SpeechFileCacheEntnty set cacheSize = ?,totalSize = ?,status = ? where url == ?";
                return _query;
            }
        };
        this.updateExtra2Statement = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                final String _query = "update SpeechFileCacheEntnty set extra2 = ? where url == ?";
                return _query;
            }
        };
        this.resetInterruptedStatement = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                // The source statuses and the target are fixed in the SQL, so this statement takes
                // no arguments and init() binds nothing.
                final String _query = "update SpeechFileCacheEntnty set status = 2 where status == 0 or status == 1";
                return _query;
            }
        };
        this.deleteOlderThanStatement = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                // A strict less-than keeps a row whose updateTime equals the argument; e.g. a
                // cutoff of 100 deletes 99 but keeps 100.
                return "delete from SpeechFileCacheEntnty where updateTime < ?";
            }
        };
    }

    @Override
    public Flowable<List<SpeechFileCacheEntnty>> queryByType(final int type) {
        // Newest ids come first.
        final String _sql = "select * from SpeechFileCacheEntnty where type = ? order by id desc";
        // The 1 is the number of ? placeholders to bind.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, type);
        // false means the query runs outside a transaction. The table array tells Room which
        // table's changes make call() run again and emit a new list.
        return RxRoom.createFlowable(database, false, new String[] {"SpeechFileCacheEntnty"},
                new Callable<List<SpeechFileCacheEntnty>>() {
                    @Override
                    public List<SpeechFileCacheEntnty> call() throws Exception {
                        // Each emission reuses the same bound statement; the cursor is closed
                        // after every run, while the statement stays open for later runs.
                        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
                        try {
                            final int _cursorIndexOfId = CursorUtil.getColumnIndex(_cursor, "id");
                            final int _cursorIndexOfType = CursorUtil.getColumnIndex(_cursor, "type");
                            final int _cursorIndexOfUrl = CursorUtil.getColumnIndex(_cursor, "url");
                            final int _cursorIndexOfCacheSize = CursorUtil.getColumnIndex(_cursor, "cacheSize");
                            final int _cursorIndexOfTotalSize = CursorUtil.getColumnIndex(_cursor, "totalSize");
                            final int _cursorIndexOfStatus = CursorUtil.getColumnIndex(_cursor, "status");
                            final int _cursorIndexOfLocalUrl = CursorUtil.getColumnIndex(_cursor, "localUrl");
                            final int _cursorIndexOfUserId = CursorUtil.getColumnIndex(_cursor, "userId");
                            final int _cursorIndexOfExtra1 = CursorUtil.getColumnIndex(_cursor, "extra1");
                            final int _cursorIndexOfExtra2 = CursorUtil.getColumnIndex(_cursor, "extra2");
                            final int _cursorIndexOfEntity = CursorUtil.getColumnIndex(_cursor, "entity");
                            final int _cursorIndexOfUpdateTime = CursorUtil.getColumnIndex(_cursor, "updateTime");
                            // Sized from the row count, so the list does not grow while it fills.
                            final List<SpeechFileCacheEntnty> _result = new ArrayList<SpeechFileCacheEntnty>(_cursor.getCount());
                            while (_cursor.moveToNext()) {
                                final SpeechFileCacheEntnty _item;
                                _item = new SpeechFileCacheEntnty();
                                final long _tmpId;
                                _tmpId = _cursor.getLong(_cursorIndexOfId);
                                _item.setId(_tmpId);
                                final int _tmpType;
                                _tmpType = _cursor.getInt(_cursorIndexOfType);
                                _item.setType(_tmpType);
                                final String _tmpUrl;
                                _tmpUrl = _cursor.getString(_cursorIndexOfUrl);
                                _item.setUrl(_tmpUrl);
                                final long _tmpCacheSize;
                                _tmpCacheSize = _cursor.getLong(_cursorIndexOfCacheSize);
                                _item.setCacheSize(_tmpCacheSize);
                                final long _tmpTotalSize;
                                _tmpTotalSize = _cursor.getLong(_cursorIndexOfTotalSize);
                                _item.setTotalSize(_tmpTotalSize);
                                final int _tmpStatus;
                                _tmpStatus = _cursor.getInt(_cursorIndexOfStatus);
                                _item.setStatus(_tmpStatus);
                                final String _tmpLocalUrl;
                                _tmpLocalUrl = _cursor.getString(_cursorIndexOfLocalUrl);
                                _item.setLocalUrl(_tmpLocalUrl);
                                final String _tmpUserId;
                                _tmpUserId = _cursor.getString(_cursorIndexOfUserId);
                                _item.setUserId(_tmpUserId);
                                final int _tmpExtra1;
                                _tmpExtra1 = _cursor.getInt(_cursorIndexOfExtra1);
                                _item.setExtra1(_tmpExtra1);
                                final String _tmpExtra2;
                                _tmpExtra2 = _cursor.getString(_cursorIndexOfExtra2);
                                _item.setExtra2(_tmpExtra2);
                                final String _tmp;
                                _tmp = _cursor.getString(_cursorIndexOfEntity);
                                // JsonConverter turns the stored text back into the entity object.
                                _item.setEntity(JsonConverter.jsonToTalkEntity(_tmp));
                                final long _tmpUpdateTime;
                                _tmpUpdateTime = _cursor.getLong(_cursorIndexOfUpdateTime);
                                _item.setUpdateTime(_tmpUpdateTime);
                                _result.add(_item);
                            }
                            return _result;
                        } finally {
                            _cursor.close();
                        }
                    }

                    @Override
                    protected void finalize() {
                        // Release is tied to garbage collection of this Callable, so the query
                        // stays usable as long as the Flowable can re-run it.
                        _statement.release();
                    }
                });
    }

    /**
     * Puts every row with status 0 or 1 into status 2 and leaves rows with any other status
     * unchanged.
     */
    @Override
    public void init() {
        // The statement is taken before the transaction calls. setTransactionSuccessful() is
        // reached only when executeUpdateDelete did not throw, while both finally calls run on
        // every path.
        database.assertNotSuspendingTransaction();
        final SupportSQLiteStatement _stmt = resetInterruptedStatement.acquire();
        database.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
            resetInterruptedStatement.release(_stmt);
        }
    }

    @Override
    public void update(final SpeechFileCacheEntnty item) {
        // If the update throws, setTransactionSuccessful() is skipped and endTransaction() rolls
        // the change back.
        database.assertNotSuspendingTransaction();
        database.beginTransaction();
        try {
            // The changed-row count that handle() returns is dropped, so a caller cannot tell
            // whether any row matched.
            updateAdapter.handle(item);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    @Override
    public void deleteOlderThan(final long updateTime) {
        database.assertNotSuspendingTransaction();
        // The cutoff is bound before the transaction begins, and the statement is released only
        // after the transaction ends.
        final SupportSQLiteStatement _stmt = deleteOlderThanStatement.acquire();
        _stmt.bindLong(1, updateTime);
        database.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
            deleteOlderThanStatement.release(_stmt);
        }
    }

    @Override
    public void deleteByUrl(final String url) {
        database.assertNotSuspendingTransaction();
        final SupportSQLiteStatement _stmt = deleteByUrlStatement.acquire();
        int _argIndex = 1;
        // A null url is bound as SQL NULL, and because url == NULL is never true, no row is
        // deleted.
        if (url == null) {
            _stmt.bindNull(_argIndex);
        } else {
            _stmt.bindString(_argIndex, url);
        }
        database.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
            deleteByUrlStatement.release(_stmt);
        }
    }

    @Override
    public void updateStatus(final String url, final int status) {
        database.assertNotSuspendingTransaction();
        final SupportSQLiteStatement _stmt = updateStatusStatement.acquire();
        int _argIndex = 1;
        // Placeholder 1 is the new status and placeholder 2 the url, following the SQL. A null url
        // matches no row.
        _stmt.bindLong(_argIndex, status);
        _argIndex = 2;
        if (url == null) {
            _stmt.bindNull(_argIndex);
        } else {
            _stmt.bindString(_argIndex, url);
        }
        database.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
            updateStatusStatement.release(_stmt);
        }
    }

    @Override
    public void updateRequestId(final String url, final long extra2) {
        database.assertNotSuspendingTransaction();
        final SupportSQLiteStatement _stmt = updateExtra2Statement.acquire();
        int _argIndex = 1;
        // Sets extra2 on every row with this url; a null url changes nothing.
        _stmt.bindLong(_argIndex, extra2);
        _argIndex = 2;
        if (url == null) {
            _stmt.bindNull(_argIndex);
        } else {
            _stmt.bindString(_argIndex, url);
        }
        database.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
            updateExtra2Statement.release(_stmt);
        }
    }

    @Override
    public void updateProgress(final String url, final long cache, final long total, final int status) {
        database.assertNotSuspendingTransaction();
        final SupportSQLiteStatement _stmt = updateSizesStatement.acquire();
        int _argIndex = 1;
        // Positions 1 to 3 follow the SET order (cacheSize, totalSize, status) and position 4 is
        // the url. All three columns change in one statement, so the sizes and the status are
        // never updated apart.
        _stmt.bindLong(_argIndex, cache);
        _argIndex = 2;
        _stmt.bindLong(_argIndex, total);
        _argIndex = 3;
        _stmt.bindLong(_argIndex, status);
        _argIndex = 4;
        if (url == null) {
            _stmt.bindNull(_argIndex);
        } else {
            _stmt.bindString(_argIndex, url);
        }
        database.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
            updateSizesStatement.release(_stmt);
        }
    }

    @Override
    public long insert(final SpeechFileCacheEntnty item) {
        // Returns the rowid that insertAndReturnId reports for the written row.
        database.assertNotSuspendingTransaction();
        database.beginTransaction();
        try {
            // The result is held in a local so it can be returned after setTransactionSuccessful()
            // has run. If either call throws, nothing is returned and finally still runs.
            long _result = insertAdapter.insertAndReturnId(item);
            database.setTransactionSuccessful();
            return _result;
        } finally {
            database.endTransaction();
        }
    }

    @Override
    public List<SpeechFileCacheEntnty> getAll() {
        // With no ORDER BY, the list order is whatever SQLite yields. An empty table gives an
        // empty list, not null.
        final String _sql = "select * from SpeechFileCacheEntnty";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        database.assertNotSuspendingTransaction();
        // With false and null, the cursor is not copied and no cancellation signal is used.
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
            final int _cursorIndexOfId = CursorUtil.getColumnIndex(_cursor, "id");
            final int _cursorIndexOfType = CursorUtil.getColumnIndex(_cursor, "type");
            final int _cursorIndexOfUrl = CursorUtil.getColumnIndex(_cursor, "url");
            final int _cursorIndexOfCacheSize = CursorUtil.getColumnIndex(_cursor, "cacheSize");
            final int _cursorIndexOfTotalSize = CursorUtil.getColumnIndex(_cursor, "totalSize");
            final int _cursorIndexOfStatus = CursorUtil.getColumnIndex(_cursor, "status");
            final int _cursorIndexOfLocalUrl = CursorUtil.getColumnIndex(_cursor, "localUrl");
            final int _cursorIndexOfUserId = CursorUtil.getColumnIndex(_cursor, "userId");
            final int _cursorIndexOfExtra1 = CursorUtil.getColumnIndex(_cursor, "extra1");
            final int _cursorIndexOfExtra2 = CursorUtil.getColumnIndex(_cursor, "extra2");
            final int _cursorIndexOfEntity = CursorUtil.getColumnIndex(_cursor, "entity");
            final int _cursorIndexOfUpdateTime = CursorUtil.getColumnIndex(_cursor, "updateTime");
            final List<SpeechFileCacheEntnty> _result = new ArrayList<SpeechFileCacheEntnty>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final SpeechFileCacheEntnty _item;
                _item = new SpeechFileCacheEntnty();
                final long _tmpId;
                _tmpId = _cursor.getLong(_cursorIndexOfId);
                _item.setId(_tmpId);
                final int _tmpType;
                _tmpType = _cursor.getInt(_cursorIndexOfType);
                _item.setType(_tmpType);
                final String _tmpUrl;
                _tmpUrl = _cursor.getString(_cursorIndexOfUrl);
                _item.setUrl(_tmpUrl);
                final long _tmpCacheSize;
                _tmpCacheSize = _cursor.getLong(_cursorIndexOfCacheSize);
                _item.setCacheSize(_tmpCacheSize);
                final long _tmpTotalSize;
                _tmpTotalSize = _cursor.getLong(_cursorIndexOfTotalSize);
                _item.setTotalSize(_tmpTotalSize);
                final int _tmpStatus;
                _tmpStatus = _cursor.getInt(_cursorIndexOfStatus);
                _item.setStatus(_tmpStatus);
                final String _tmpLocalUrl;
                _tmpLocalUrl = _cursor.getString(_cursorIndexOfLocalUrl);
                _item.setLocalUrl(_tmpLocalUrl);
                final String _tmpUserId;
                _tmpUserId = _cursor.getString(_cursorIndexOfUserId);
                _item.setUserId(_tmpUserId);
                final int _tmpExtra1;
                _tmpExtra1 = _cursor.getInt(_cursorIndexOfExtra1);
                _item.setExtra1(_tmpExtra1);
                final String _tmpExtra2;
                _tmpExtra2 = _cursor.getString(_cursorIndexOfExtra2);
                _item.setExtra2(_tmpExtra2);
                final String _tmp;
                _tmp = _cursor.getString(_cursorIndexOfEntity);
                _item.setEntity(JsonConverter.jsonToTalkEntity(_tmp));
                final long _tmpUpdateTime;
                _tmpUpdateTime = _cursor.getLong(_cursorIndexOfUpdateTime);
                _item.setUpdateTime(_tmpUpdateTime);
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            // The cursor is closed before release() is called on the statement. Both are in
            // finally, so they run even when mapping throws.
            _statement.release();
        }
    }

    @Override
    public SpeechFileCacheEntnty queryByUrl(final String url) {
        // Returns the first row the cursor yields for this url and ignores any further matches. A
        // null url is bound as NULL, and url = NULL matches nothing.
        final String _sql = "select * from SpeechFileCacheEntnty where url = ?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        if (url == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, url);
        }
        database.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
            final int _cursorIndexOfId = CursorUtil.getColumnIndex(_cursor, "id");
            final int _cursorIndexOfType = CursorUtil.getColumnIndex(_cursor, "type");
            final int _cursorIndexOfUrl = CursorUtil.getColumnIndex(_cursor, "url");
            final int _cursorIndexOfCacheSize = CursorUtil.getColumnIndex(_cursor, "cacheSize");
            final int _cursorIndexOfTotalSize = CursorUtil.getColumnIndex(_cursor, "totalSize");
            final int _cursorIndexOfStatus = CursorUtil.getColumnIndex(_cursor, "status");
            final int _cursorIndexOfLocalUrl = CursorUtil.getColumnIndex(_cursor, "localUrl");
            final int _cursorIndexOfUserId = CursorUtil.getColumnIndex(_cursor, "userId");
            final int _cursorIndexOfExtra1 = CursorUtil.getColumnIndex(_cursor, "extra1");
            final int _cursorIndexOfExtra2 = CursorUtil.getColumnIndex(_cursor, "extra2");
            final int _cursorIndexOfEntity = CursorUtil.getColumnIndex(_cursor, "entity");
            final int _cursorIndexOfUpdateTime = CursorUtil.getColumnIndex(_cursor, "updateTime");
            final SpeechFileCacheEntnty _result;
            // moveToFirst() is false for an empty result, which leads to the null return.
            if (_cursor.moveToFirst()) {
                _result = new SpeechFileCacheEntnty();
                final long _tmpId;
                _tmpId = _cursor.getLong(_cursorIndexOfId);
                _result.setId(_tmpId);
                final int _tmpType;
                _tmpType = _cursor.getInt(_cursorIndexOfType);
                _result.setType(_tmpType);
                final String _tmpUrl;
                _tmpUrl = _cursor.getString(_cursorIndexOfUrl);
                _result.setUrl(_tmpUrl);
                final long _tmpCacheSize;
                _tmpCacheSize = _cursor.getLong(_cursorIndexOfCacheSize);
                _result.setCacheSize(_tmpCacheSize);
                final long _tmpTotalSize;
                _tmpTotalSize = _cursor.getLong(_cursorIndexOfTotalSize);
                _result.setTotalSize(_tmpTotalSize);
                final int _tmpStatus;
                _tmpStatus = _cursor.getInt(_cursorIndexOfStatus);
                _result.setStatus(_tmpStatus);
                final String _tmpLocalUrl;
                _tmpLocalUrl = _cursor.getString(_cursorIndexOfLocalUrl);
                _result.setLocalUrl(_tmpLocalUrl);
                final String _tmpUserId;
                _tmpUserId = _cursor.getString(_cursorIndexOfUserId);
                _result.setUserId(_tmpUserId);
                final int _tmpExtra1;
                _tmpExtra1 = _cursor.getInt(_cursorIndexOfExtra1);
                _result.setExtra1(_tmpExtra1);
                final String _tmpExtra2;
                _tmpExtra2 = _cursor.getString(_cursorIndexOfExtra2);
                _result.setExtra2(_tmpExtra2);
                final String _tmp;
                _tmp = _cursor.getString(_cursorIndexOfEntity);
                _result.setEntity(JsonConverter.jsonToTalkEntity(_tmp));
                final long _tmpUpdateTime;
                _tmpUpdateTime = _cursor.getLong(_cursorIndexOfUpdateTime);
                _result.setUpdateTime(_tmpUpdateTime);
            } else {
                _result = null;
            }
            return _result;
        } finally {
            _cursor.close();
            // Unlike in queryByType, the statement is released at once, because the result is
            // complete before the method returns.
            _statement.release();
        }
    }
}

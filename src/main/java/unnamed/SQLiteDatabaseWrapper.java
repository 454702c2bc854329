/*
 * Adapts an Android SQLiteDatabase to DatabaseInterface by forwarding each call to the wrapped
 * instance. compileStatement wraps the compiled statement in SQLiteStatementWrapper, so callers
 * stay on the interface types. Transactions keep the platform order: beginTransaction, then
 * setTransactionSuccessful, then endTransaction. endTransaction commits only if the transaction
 * was marked successful, and otherwise rolls back.
 */
package unnamed;

import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

public class SQLiteDatabaseWrapper implements DatabaseInterface
{
    /**
     * The wrapped SQLiteDatabase
     */
    private final SQLiteDatabase db;

    /**************************************************************************
     * Constructor
     *
     * @param sqLiteDatabase
     *              Instance of SQLiteDatabase that will be wrapped
     *************************************************************************/
    public SQLiteDatabaseWrapper(SQLiteDatabase sqLiteDatabase)
    {
        db = sqLiteDatabase;
    }

    @Override
    public Cursor rawQuery(String sql, String[] selectionArgs)
    {
        return db.rawQuery(sql, selectionArgs);
    }

    @Override
    public Object getDatabase()
    {
        // Returns the raw database as Object, so callers must cast it, and calls on it bypass this
        // wrapper.
        return db;
    }

    @Override
    public void executeSql(String sql, Object[] params) throws SQLException
    {
        // Binds params into the statement's placeholders; execSQL below runs the SQL without bound
        // arguments.
        db.execSQL(sql, params);
    }

    @Override
    public boolean isLocked()
    {
        // True only when the calling thread holds the lock, so a lock held by another thread reads
        // as false.
        return db.isDbLockedByCurrentThread();
    }

    @Override
    public void beginTransaction()
    {
        db.beginTransaction();
    }

    @Override
    public SqlStatement compileStatement(String sql)
    {
        return new SQLiteStatementWrapper(db.compileStatement(sql));
    }

    @Override
    public void endTransaction()
    {
        db.endTransaction();
    }

    @Override
    public void execSQL(String sql) throws SQLException
    {
        db.execSQL(sql);
    }

    @Override
    public void setTransactionSuccessful()
    {
        db.setTransactionSuccessful();
    }
}

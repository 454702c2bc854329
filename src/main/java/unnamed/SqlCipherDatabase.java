/*
 * Adapter that exposes an SQLCipher SQLiteDatabase through DatabaseInterface, forwarding each call
 * to the wrapped database and wrapping compiled statements in SqlCipherStatement. Transactions
 * keep the usual order of beginTransaction, the work, setTransactionSuccessful, then
 * endTransaction, which commits only when success was marked.
 */
package unnamed;

import android.database.Cursor;
import android.database.SQLException;

import net.sqlcipher.database.SQLiteDatabase;

public class SqlCipherDatabase implements DatabaseInterface {
    private final SQLiteDatabase database;

    public SqlCipherDatabase(SQLiteDatabase database) {
        this.database = database;
    }

    @Override
    public Cursor query(String sql, String[] args) {
        return this.database.rawQuery(sql, args);
    }

    @Override
    public Object getDatabase() {
        // Returned as Object so that callers needing the native API must cast it to the SQLCipher
        // type.
        return this.database;
    }

    @Override
    public void executeWithArgs(String sql, Object[] args) throws SQLException {
        this.database.execSQL(sql, args);
    }

    @Override
    public boolean isDbLocked() {
        // Reports only a lock held by the calling thread, not locks held by other threads.
        return this.database.isDbLockedByCurrentThread();
    }

    @Override
    public void beginTransaction() {
        this.database.beginTransaction();
    }

    @Override
    public SqlStatement compileStatement(String sql) {
        return new SqlCipherStatement(this.database.compileStatement(sql));
    }

    @Override
    public void endTransaction() {
        this.database.endTransaction();
    }

    @Override
    public void execSQL(String sql) throws SQLException {
        this.database.execSQL(sql);
    }

    @Override
    public void setTransactionSuccessful() {
        this.database.setTransactionSuccessful();
    }
}

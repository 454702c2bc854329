/*
 * Adapts a SQLCipher SQLiteStatement to the SqlStatement interface by passing each call straight
 * to the wrapped statement, so code written against SqlStatement can run statements on an
 * encrypted database.
 */
package unnamed;

import net.sqlcipher.database.SQLiteStatement;

public class SqlCipherStatement implements SqlStatement {
    private final SQLiteStatement statement;

    public SqlCipherStatement(SQLiteStatement statement) {
        this.statement = statement;
    }

    @Override
    public long simpleQueryForLong() {
        return statement.simpleQueryForLong();
    }

    @Override
    public void clearBindings() {
        statement.clearBindings();
    }

    @Override
    public void bindLong(int index, long value) {
        statement.bindLong(index, value);
    }

    @Override
    public void bindString(int index, String value) {
        statement.bindString(index, value);
    }

    /**
     * Exposes the wrapped SQLCipher statement for callers that need calls beyond the interface.
     */
    @Override
    public Object getRawStatement() {
        return statement;
    }

    @Override
    public void close() {
        statement.close();
    }

    @Override
    public void execute() {
        statement.execute();
    }

    @Override
    public long executeInsert() {
        return statement.executeInsert();
    }
}

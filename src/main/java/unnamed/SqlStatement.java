/*
 * Database statement abstraction: bind values by index, then execute, insert or query a single
 * long; getRawStatement exposes the underlying object.
 */
package unnamed;

/**
 * 数据库语句类
 */
public interface SqlStatement {
    void clearBindings();
    void bindString(int index, String value);
    void close();
    Object getRawStatement();
    long simpleQueryForLong();
    void bindLong(int index, long value);
    void execute();
    long executeInsert();
}

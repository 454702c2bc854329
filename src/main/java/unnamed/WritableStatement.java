package unnamed;

/**
 * Statement variant exposing a long-returning insert and an int-returning update or delete
 * execution.
 */
public interface WritableStatement extends SqlStatement {
    long executeInsert();
    int executeUpdateDelete();
}

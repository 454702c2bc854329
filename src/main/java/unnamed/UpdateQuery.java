/*
 * Update-only query made through a private builder; create passes values through applyValues and
 * the builder, and execute runs the SQL with those values, opening its own transaction only if
 * none is active.
 */
package unnamed;

/** A query that does not have any results, but does an update. */
public class UpdateQuery<T> extends AbstractQuery<T> {
    private UpdateQuery(Builder<T> builder, Dao<T, ?> dao, String sql, String[] initialValues) {
        super(dao, sql, initialValues);
    }

    static <T2> UpdateQuery<T2> create(Dao<T2, ?> dao, String sql, Object[] initialValues) {
        return new Builder<>(dao, sql, applyValues(initialValues)).build();
    }

    /** Executes the update, inside a transaction unless one is already running. */
    public void execute() {
        checkCanModify();
        DatabaseInterface database = dao.getDatabase();
        // The statement is wrapped so it commits on success; if execSql throws,
        // setTransactionSuccessful is skipped and endTransaction in finally rolls back.
        if (!database.inTransaction()) {
            database.beginTransaction();
            try {
                dao.getDatabase().execSql(sql, values);
                database.setTransactionSuccessful();
            } finally {
                database.endTransaction();
            }
        } else {
            // Inside an outer transaction, commit or rollback is left to whoever opened it.
            dao.getDatabase().execSql(sql, values);
        }
    }

    private static final class Builder<T2> extends AbstractQueryBuilder<T2, UpdateQuery<T2>> {
        private Builder(Dao<T2, ?> dao, String sql, String[] initialValues) {
            super(dao, sql, initialValues);
        }

        @Override
        protected UpdateQuery<T2> create() {
            // Each query gets its own copy of the builder's values array, so later changes to one
            // array do not reach the other.
            return new UpdateQuery<>(this, dao, sql, values.clone());
        }
    }
}

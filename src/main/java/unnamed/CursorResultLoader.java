package unnamed;

import android.database.Cursor;

import java.util.List;

/** Utility class to load entities from a {@link Cursor}. Keeps a reference to a single {@link Dao}. */
public final class CursorResultLoader<T> {
    private final Dao<T, ?> dao;

    public CursorResultLoader(Dao<T, ?> dao) {
        this.dao = dao;
    }

    public List<T> loadAll(Cursor cursor) {
        // The dao closes the cursor, so callers must not use it after this returns.
        return dao.loadAllAndCloseCursor(cursor);
    }

    public T loadUnique(Cursor cursor) {
        return dao.loadUniqueAndCloseCursor(cursor);
    }
}

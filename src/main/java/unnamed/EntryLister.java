package unnamed;

import java.util.Collections;
import java.util.List;

/**
 * Loads and stores the list of items kept for a given key; {@link #EMPTY} keeps nothing.
 */
public interface EntryLister {
    List<fz0> loadItems(nz0 archive);

    void saveItems(nz0 file, List<fz0> items);

    EntryLister EMPTY = new EntryLister() {

        @Override
        public List<fz0> loadItems(nz0 archive) {
            // The empty list cannot be modified, so callers must not add to it.
            return Collections.emptyList();
        }

        @Override
        public void saveItems(nz0 file, List<fz0> items) {

        }
    };
}

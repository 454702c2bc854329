/*
 * Holds a mutable list of CentralDirectoryRecord objects that starts empty; setItems replaces the
 * list reference, and getItems returns that same list.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

public class ItemListHolder {

    private List<CentralDirectoryRecord> items;

    public ItemListHolder() {
        this.items = new ArrayList<>();
        new ValueHolder();
    }

    public List<CentralDirectoryRecord> getItems() {
        return items;
    }

    public void setItems(List<CentralDirectoryRecord> items) {
        this.items = items;
    }


}

/*
 * Consumer2 that appends every accepted object to the list given to of, so the caller's list fills
 * as data arrives.
 */
package unnamed;

import java.util.List;

final class ListCollector implements Consumer2 {
    private final List items;

    private ListCollector(List items){
        // The list is stored as given, not copied.
        this.items=items;
    }
    public static Consumer2 of(List items){
        return new ListCollector(items);
    }

    @Override
    public void accept(Object data){
        items.add(data);
    }
}

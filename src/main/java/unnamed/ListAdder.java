/*
 * Stateless singleton two-argument consumer that appends its second argument to the first, which
 * must be a List, or a ClassCastException follows.
 */
package unnamed;

import java.util.List;

final class ListAdder implements ObjectBiConsumer {

    private static final ListAdder INSTANCE = new ListAdder();

    private ListAdder() {
    }

    public static ObjectBiConsumer getInstance() {
        return INSTANCE;
    }

    @Override
    public void add2(Object target, Object o) {
        ((List) target).add(o);
    }
}

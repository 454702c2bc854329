/*
 * Describes one column by position, Java type, name, table and a primary flag, and builds
 * comparison conditions on it.
 */
package unnamed;

public class Property2 {
    public final int index;

    public final Class<?> type;

    public final String name;

    public final boolean isPrimary;

    public final String tableName;

    public Property2(int index, Class<?> type, String name, boolean isPrimary, String tableName) {
        this.index = index;
        this.type = type;
        this.name = name;
        this.isPrimary = isPrimary;
        this.tableName = tableName;
    }

    public Condition equalTo(Object value) {
        // The operator text ends in a ? placeholder, so the value travels beside it instead of
        // inside the string.
        return new Condition.PropertyCondition(this, "=?", value);
    }

    public Condition lessThan(Object value) {
        return new Condition.PropertyCondition(this, "<?", value);
    }
}

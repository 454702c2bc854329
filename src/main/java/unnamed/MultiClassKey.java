/*
 * Key made of three classes, the third optional. The no-argument constructor plus set lets one
 * instance be refilled, and equals and hashCode read the current fields.
 */
package unnamed;

/**
 * 多类型键
 */
public class MultiClassKey {
    private Class<?> first;
    private Class<?> second;
    private Class<?> third;

    public MultiClassKey() {
    }

    public MultiClassKey(Class<?> first, Class<?> second, Class<?> third) {
        this.set(first, second, third);
    }

    public void set(Class<?> first, Class<?> second, Class<?> third) {
        this.first = first;
        this.second = second;
        this.third = third;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;
        // Exact class match, so a subclass instance never equals a MultiClassKey; first and second
        // must be non-null here and in hashCode.
        if ((obj == null) || obj.getClass() != MultiClassKey.class) return false;

        MultiClassKey other = (MultiClassKey)obj;
        if (!this.first.equals(other.first)) return false;
        if (!this.second.equals(other.second)) return false;
        if (!ClassEquality.bothNullOrEqual(this.third, other.third)) return false;

        return true;
    }

    @Override
    public int hashCode() {
        int result = first.hashCode();
        result = 31 * result + second.hashCode();
        // A null third contributes 0; toString leaves third out.
        result = 31 * result + ((this.third != null) ? this.third.hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        return "MultiClassKey{" + "first=" + first + ", second=" + second + '}';
    }
}

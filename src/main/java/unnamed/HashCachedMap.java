/*
 * Array map that memoizes its hash code; each mutating override clears the cache before
 * delegating, so the next hashCode call recomputes it.
 */
package unnamed;

/**
 * A {@link BaseArrayMap} that caches its hash code. Every change resets the cached value.
 */
public final class HashCachedMap<K, V> extends BaseArrayMap<K, V> {
    private int cachedHash;

    @Override
    public V setValueAt(int index, V value) {
        cachedHash = 0;
        return super.setValueAt(index, value);
    }

    @Override
    public void putAll(ArrayMap<? extends K, ? extends V> map) {
        cachedHash = 0;
        super.putAll(map);
    }

    @Override
    public V removeAt(int index) {
        cachedHash = 0;
        return super.removeAt(index);
    }

    @Override
    public void clear() {
        cachedHash = 0;
        super.clear();
    }

    @Override
    public int hashCode() {
        // Zero means not yet computed, so a map whose real hash is 0 recomputes on every call,
        // which stays correct.
        if (cachedHash == 0) {
            cachedHash = super.hashCode();
        }

        return cachedHash;
    }

    @Override
    public V put(K k, V v) {
        cachedHash = 0;
        return super.put(k, v);
    }
}

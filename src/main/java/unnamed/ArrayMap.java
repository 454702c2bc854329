/*
 * Maps keys to values with two parallel arrays: hashes keeps each key's hash in binary-searchable
 * order, and keyValues keeps the key at slot 2*i and its value at slot 2*i+1. A lookup
 * binary-searches the hash, then scans the neighbouring run of equal hashes for an equal key. put
 * and removeAt shift both arrays together to keep that order, and they grow or shrink them through
 * allocArrays. freeArrays hands retired arrays of capacity 4 or 8 to two caches shared by every
 * instance under the ArrayMap class lock. The map itself takes no lock, so mutators compare count
 * before and after copying and throw ConcurrentModificationException if it moved.
 */
package unnamed;

import java.util.ConcurrentModificationException;
import java.util.Map;

public class ArrayMap<K, V> {
    /**
     * Chain of recycled keyValues arrays for capacity 4 (length 8); slot 0 of each links to the
     * next cached array and slot 1 holds its matching hashes array.
     */
    static Object[] smallCache;
    /**
     * Number of arrays in smallCache; freeArrays stops adding once it reaches 10.
     */
    static int smallCacheSize;
    /**
     * Same chain layout as smallCache, for capacity 8 (keyValues length 16).
     */
    static Object[] largeCache;
    static int largeCacheSize;
    
    /**
     * One hash per entry, with null keys stored as 0; the array length is the capacity and only
     * the first count slots are live.
     */
    int[] hashes;
    Object[] keyValues;
    
    /**
     * Number of live entries; every mutator rechecks it to detect changes from another thread.
     */
    int count;

    public ArrayMap() {
        this.hashes = ArrayHelpers.EMPTY_INTS;
        this.keyValues = ArrayHelpers.EMPTY_OBJECTS;
        this.count = 0;
    }

    /**
     * A capacity of 4 or 8 may reuse a cached pair; any other nonzero size allocates fresh arrays.
     */
    public ArrayMap(int initialCapacity) {
        if (initialCapacity == 0) {
            this.hashes = ArrayHelpers.EMPTY_INTS;
            this.keyValues = ArrayHelpers.EMPTY_OBJECTS;
        } else {
            allocArrays(initialCapacity);
        }
        this.count = 0;
    }

    /**
     * Copies through putAll, so a null source yields an empty map.
     */
    public ArrayMap(ArrayMap<K, V> other) {
        this();
        if (other != null) {
            putAll(other);
        }
    }

    private static int binarySearchHashes(int[] hashes, int count, int key) {
        try {
            return ArrayHelpers.binarySearch(hashes, count, key);
        } catch (ArrayIndexOutOfBoundsException e) {
            // An index out of range means the arrays were changed during the search
            throw new ConcurrentModificationException();
        }
    }

    /**
     * Only arrays whose hashes length is exactly 4 or 8 are cached; others, and any beyond ten per
     * cache, are simply dropped.
     */
    private static void freeArrays(int[] hashes, Object[] keysValues, int N) {
        if (hashes.length == 8) {
            synchronized (ArrayMap.class) {
                if (largeCacheSize < 10) {
                    // Slot 0 becomes the link to the previous cache head and slot 1 carries the
                    // hashes array, so one cached object holds both arrays.
                    keysValues[0] = largeCache;
                    keysValues[1] = hashes;
                    // Clears the old key and value slots from 2 to 2N-1 so cached arrays keep no
                    // entries reachable; slots 0 and 1 were just overwritten.
                    for (int i = (N << 1) - 1; i >= 2; i--) {
                        keysValues[i] = null;
                    }
                    largeCache = keysValues;
                    largeCacheSize++;
                }
            }
        } else if (hashes.length == 4) {
            synchronized (ArrayMap.class) {
                if (smallCacheSize < 10) {
                    keysValues[0] = smallCache;
                    keysValues[1] = hashes;
                    for (int i = (N << 1) - 1; i >= 2; i--) {
                        keysValues[i] = null;
                    }
                    smallCache = keysValues;
                    smallCacheSize++;
                }
            }
        }
    }

    /**
     * Pops a cached pair when size is 4 or 8 and that cache is non-empty; an empty cache or any
     * other size falls through to fresh allocation.
     */
    private void allocArrays(int size) {
        if (size == 8) {
            synchronized (ArrayMap.class) {
                if (largeCache != null) {
                    Object[] arr = largeCache;
                    this.keyValues = arr;
                    largeCache = (Object[]) arr[0];
                    this.hashes = (int[]) arr[1];
                    // Clears the link and hashes slots so the reused keyValues starts with nulls
                    // where the cache bookkeeping was.
                    arr[1] = null;
                    arr[0] = null;
                    largeCacheSize--;
                    return;
                }
            }
        } else if (size == 4) {
            synchronized (ArrayMap.class) {
                if (smallCache != null) {
                    Object[] arr = smallCache;
                    this.keyValues = arr;
                    smallCache = (Object[]) arr[0];
                    this.hashes = (int[]) arr[1];
                    arr[1] = null;
                    arr[0] = null;
                    smallCacheSize--;
                    return;
                }
            }
        }

        this.hashes = new int[size];
        // Twice the capacity, because each entry takes a key slot and a value slot.
        this.keyValues = new Object[size << 1];
    }

    /**
     * Null keys share hash 0 with any key whose hashCode is 0, so after finding hash 0 it scans
     * that run for a slot whose key is actually null.
     */
    int indexOfNull() {
        final int N = this.count;
        // An empty map returns -1, whose complement 0 is the insertion point put uses.
        if (N == 0) {
            return -1;
        }
        int index = binarySearchHashes(this.hashes, N, 0);

        if (index < 0) {
            return index;
        }
        if (this.keyValues[index << 1] == null) {
            return index;
        }

        int end = index + 1;
        while (end < N && this.hashes[end] == 0) {
            if (this.keyValues[end << 1] == null) {
                return end;
            }
            end++;
        }

        index--;
        while (index >= 0 && this.hashes[index] == 0) {
            if (this.keyValues[index << 1] == null) {
                return index;
            }
            index--;
        }

        // Returns the complement of the slot just past the equal-hash run, so put appends a new
        // key at the end of its hash group.
        return ~end;
    }

    /**
     * A result of 0 or more is the entry index; a negative result is the complement of where put
     * would insert the key.
     */
    public int indexOf(Object key) {
        return key == null ? indexOfNull() : indexOfHashed(key, key.hashCode());
    }

    int indexOfHashed(Object key, int hash) {
        final int N = this.count;
        if (N == 0) {
            return -1;
        }
        int index = binarySearchHashes(this.hashes, N, hash);

        if (index < 0) {
            return index;
        }
        if (key.equals(this.keyValues[index << 1])) {
            return index;
        }

        // Example: hashes [3,7,7,9] with the search landing on 1 and no equal key there; end walks
        // to 3 (hashes[3] is 9), the backward scan checks 0 and stops, and ~3 = -4 is returned.
        int end = index + 1;
        while (end < N && this.hashes[end] == hash) {
            if (key.equals(this.keyValues[end << 1])) {
                return end;
            }
            end++;
        }

        index--;
        while (index >= 0 && this.hashes[index] == hash) {
            if (key.equals(this.keyValues[index << 1])) {
                return index;
            }
            index--;
        }

        return ~end;
    }

    /**
     * Turns an entry index into its value slot, e.g. entry 3 becomes slot 7, and returns the value
     * it replaces.
     */
    public V setValueAt(int index, V value) {
        index = (index << 1) + 1;
        Object prev = this.keyValues[index];
        this.keyValues[index] = value;
        return (V) prev;
    }

    /**
     * Only grows: a capacity already at least minimumCapacity keeps the current arrays, and on
     * growth the first count entries are copied and the old pair offered to the cache.
     */
    public void ensureCapacity(int minimumCapacity) {
        final int osize = this.count;
        if (this.hashes.length < minimumCapacity) {
            final int[] ohashes = this.hashes;
            final Object[] okeyValues = this.keyValues;
            allocArrays(minimumCapacity);
            if (this.count > 0) {
                System.arraycopy(ohashes, 0, this.hashes, 0, osize);
                System.arraycopy(okeyValues, 0, this.keyValues, 0, osize << 1);
            }
            freeArrays(ohashes, okeyValues, osize);
        }
        if (this.count != osize) {
            throw new ConcurrentModificationException();
        }
    }

    /**
     * An empty target copies the source arrays directly, since they are already in hash order;
     * otherwise every entry goes through put, which finds its slot and replaces duplicates.
     */
    public void putAll(ArrayMap<? extends K, ? extends V> map) {
        final int N = map.count;
        ensureCapacity(this.count + N);
        if (this.count == 0) {
            if (N > 0) {
                System.arraycopy(map.hashes, 0, this.hashes, 0, N);
                System.arraycopy(map.keyValues, 0, this.keyValues, 0, N << 1);
                this.count = N;
            }
        } else {
            for (int i = 0; i < N; i++) {
                put(map.keyAt(i), map.valueAt(i));
            }
        }
    }

    /**
     * Linear scan of the value slots only (odd indexes); i >> 1 maps a slot back to its entry,
     * e.g. slot 5 to entry 2, and the first match wins.
     */
    int indexOfValue(Object value) {
        final int N = this.count * 2;
        final Object[] array = this.keyValues;
        if (value == null) {
            for (int i = 1; i < N; i += 2) {
                if (array[i] == null) {
                    return i >> 1;
                }
            }
        } else {
            for (int i = 1; i < N; i += 2) {
                if (value.equals(array[i])) {
                    return i >> 1;
                }
            }
        }
        return -1;
    }

    public K keyAt(int index) {
        return (K) this.keyValues[index << 1];
    }

    /**
     * The index must be within 0..count-1. Removing the last entry frees the arrays; when capacity
     * exceeds 8 and fewer than a third of slots are used, it shrinks; otherwise it shifts in
     * place.
     */
    public V removeAt(int index) {
        Object old = this.keyValues[(index << 1) + 1];
        final int osize = this.count;
        final int nsize;
        if (osize <= 1) {
            freeArrays(this.hashes, this.keyValues, osize);
            this.hashes = ArrayHelpers.EMPTY_INTS;
            this.keyValues = ArrayHelpers.EMPTY_OBJECTS;
            nsize = 0;
        } else {
            nsize = osize - 1;
            if (this.hashes.length > 8 && osize < this.hashes.length / 3) {
                // Example: capacity 30 holding 9 entries gives 9 < 10, so the new capacity is 9 +
                // 4 = 13; at 8 or fewer entries it shrinks to 8.
                final int n = osize > 8 ? osize + (osize >> 1) : 8;
                final int[] ohashes = this.hashes;
                final Object[] okeyValues = this.keyValues;
                allocArrays(n);

                if (osize != this.count) {
                    throw new ConcurrentModificationException();
                }

                if (index > 0) {
                    System.arraycopy(ohashes, 0, this.hashes, 0, index);
                    System.arraycopy(okeyValues, 0, this.keyValues, 0, index << 1);
                }
                if (index < nsize) {
                    System.arraycopy(ohashes, index + 1, this.hashes, index, nsize - index);
                    System.arraycopy(okeyValues, (index + 1) << 1, this.keyValues, index << 1,
                            (nsize - index) << 1);
                }
            } else {
                if (index < nsize) {
                    System.arraycopy(this.hashes, index + 1, this.hashes, index, nsize - index);
                    System.arraycopy(this.keyValues, (index + 1) << 1, this.keyValues, index << 1,
                            (nsize - index) << 1);
                }
                // Nulls the now-unused last pair so the removed key and value are not kept
                // reachable.
                this.keyValues[nsize << 1] = null;
                this.keyValues[(nsize << 1) + 1] = null;
            }
        }
        if (osize != this.count) {
            throw new ConcurrentModificationException();
        }
        this.count = nsize;
        return (V) old;
    }

    /**
     * The arrays are detached before freeArrays, so this map never points at arrays another map
     * may take from the cache.
     */
    public void clear() {
        if (this.count > 0) {
            final int[] ohashes = this.hashes;
            final Object[] okeyValues = this.keyValues;
            final int osize = this.count;
            this.hashes = ArrayHelpers.EMPTY_INTS;
            this.keyValues = ArrayHelpers.EMPTY_OBJECTS;
            this.count = 0;
            freeArrays(ohashes, okeyValues, osize);
        }
        if (this.count > 0) {
            throw new ConcurrentModificationException();
        }
    }

    public boolean containsKey(Object key) {
        return indexOf(key) >= 0;
    }

    public boolean containsValue(Object value) {
        return indexOfValue(value) >= 0;
    }

    public V valueAt(int index) {
        return (V) keyValues[(index << 1) + 1];
    }

    /**
     * Equal to another ArrayMap or any Map of the same size whose lookup returns an equal value
     * for every key here. A null value also requires the key to be present, and a
     * NullPointerException or ClassCastException from the other map means not equal.
     */
    @Override
    public boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (object instanceof ArrayMap) {
            final ArrayMap<?, ?> map = (ArrayMap<?, ?>) object;
            if (size() != map.size()) {
                return false;
            }

            try {
                for (int i = 0; i < this.count; i++) {
                    K key = keyAt(i);
                    V mine = valueAt(i);
                    Object theirs = map.get(key);
                    if (mine == null) {
                        if (theirs != null || !map.containsKey(key)) {
                            return false;
                        }
                    } else if (!mine.equals(theirs)) {
                        return false;
                    }
                }
            } catch (NullPointerException ignored) {
                return false;
            } catch (ClassCastException ignored) {
                return false;
            }
        } else if (object instanceof Map) {
            final Map<?, ?> map = (Map<?, ?>) object;
            if (size() != map.size()) {
                return false;
            }

            try {
                for (int i = 0; i < this.count; i++) {
                    K key = keyAt(i);
                    V mine = valueAt(i);
                    Object theirs = map.get(key);
                    if (mine == null) {
                        if (theirs != null || !map.containsKey(key)) {
                            return false;
                        }
                    } else if (!mine.equals(theirs)) {
                        return false;
                    }
                }
            } catch (NullPointerException ignored) {
                return false;
            } catch (ClassCastException ignored) {
                return false;
            }
        } else {
            return false;
        }
        return true;
    }

    public V get(Object key) {
        return getOrDefault(key, null);
    }

    /**
     * The default is returned only for an absent key; a key mapped to null yields null.
     */
    public V getOrDefault(Object key, V defaultValue) {
        int index = indexOf(key);
        return index >= 0 ? (V) this.keyValues[(index << 1) + 1] : defaultValue;
    }

    /**
     * Sums keyHash ^ valueHash per entry, using the stored hash (0 for a null key), which is the
     * Map.hashCode formula, so equal java.util maps hash alike.
     */
    @Override
    public int hashCode() {
        final int[] hashes = this.hashes;
        final Object[] array = this.keyValues;
        int result = 0;
        for (int i = 0, v = 1, s = this.count; i < s; i++, v += 2) {
            Object value = array[v];
            result += hashes[i] ^ (value == null ? 0 : value.hashCode());
        }
        return result;
    }

    public boolean isEmpty() {
        return this.count <= 0;
    }

    /**
     * An existing key has its value replaced and the old value returned; otherwise the entry is
     * inserted at the complement of the search result and null is returned.
     */
    public V put(K key, V value) {
        final int osize = this.count;
        final int hash;
        int index;
        if (key == null) {
            hash = 0;
            index = indexOfNull();
        } else {
            hash = key.hashCode();
            index = indexOfHashed(key, hash);
        }
        if (index >= 0) {
            index = (index << 1) + 1;
            final Object old = this.keyValues[index];
            this.keyValues[index] = value;
            return (V) old;
        }

        index = ~index;
        if (osize >= this.hashes.length) {
            // Growth steps: full at 0 or fewer than 4 entries goes to 4, at 4 to 8, and at 8 or
            // more to 1.5 times, e.g. 8 to 12, then 12 to 18.
            final int n = osize >= 8 ? (osize + (osize >> 1))
                    : (osize >= 4 ? 8 : 4);

            final int[] ohashes = this.hashes;
            final Object[] okeyValues = this.keyValues;
            allocArrays(n);

            if (osize != this.count) {
                throw new ConcurrentModificationException();
            }

            if (this.hashes.length > 0) {
                // Copies the whole old arrays; the new ones are larger, so everything fits at the
                // same positions.
                System.arraycopy(ohashes, 0, this.hashes, 0, ohashes.length);
                System.arraycopy(okeyValues, 0, this.keyValues, 0, okeyValues.length);
            }

            freeArrays(ohashes, okeyValues, osize);
        }

        // Shifts entries at and after index one slot right in both arrays to open the gap for the
        // new entry.
        if (index < osize) {
            System.arraycopy(this.hashes, index, this.hashes, index + 1, osize - index);
            System.arraycopy(this.keyValues, index << 1, this.keyValues, (index + 1) << 1,
                    (this.count - index) << 1);
        }

        if (osize != this.count || index >= this.hashes.length) {
            throw new ConcurrentModificationException();
        }

        this.hashes[index] = hash;
        this.keyValues[index << 1] = key;
        this.keyValues[(index << 1) + 1] = value;
        this.count++;
        return null;
    }

    /**
     * A key mapped to null counts as absent, so its value is overwritten.
     */
    public V putIfAbsent(K key, V value) {
        final V mine = get(key);
        return mine == null ? put(key, value) : mine;
    }

    /**
     * Returns null both for an absent key and for a key whose value was null.
     */
    public V remove(Object key) {
        final int index = indexOf(key);
        if (index >= 0) {
            return removeAt(index);
        }
        return null;
    }

    public boolean remove(Object key, Object value) {
        final int index = indexOf(key);
        if (index >= 0) {
            V mine = valueAt(index);
            // Matches by identity or equals, so a null value removes only an entry whose value is
            // null.
            if (value == mine || (value != null && value.equals(mine))) {
                removeAt(index);
                return true;
            }
        }
        return false;
    }

    /**
     * Only existing keys are changed; an absent key returns null and adds nothing.
     */
    public V replace(K key, V value) {
        final int index = indexOf(key);
        if (index >= 0) {
            return setValueAt(index, value);
        }
        return null;
    }

    public boolean replace(K key, V oldValue, V newValue) {
        final int index = indexOf(key);
        if (index >= 0) {
            V mine = valueAt(index);
            if (mine == oldValue || (oldValue != null && oldValue.equals(mine))) {
                setValueAt(index, newValue);
                return true;
            }
        }
        return false;
    }

    public int size() {
        return this.count;
    }

    /**
     * Sizes the builder at 28 characters per entry and prints the map itself as "(this Map)"
     * instead of recursing into its own toString.
     */
    @Override
    public String toString() {
        if (isEmpty()) {
            return "{}";
        }

        StringBuilder buffer = new StringBuilder(this.count * 28);
        buffer.append('{');
        for (int i = 0; i < this.count; i++) {
            if (i > 0) {
                buffer.append(", ");
            }
            Object key = keyAt(i);
            if (key != this) {
                buffer.append(key);
            } else {
                buffer.append("(this Map)");
            }
            buffer.append('=');
            Object value = valueAt(i);
            if (value != this) {
                buffer.append(value);
            } else {
                buffer.append("(this Map)");
            }
        }
        buffer.append('}');
        return buffer.toString();
    }
}

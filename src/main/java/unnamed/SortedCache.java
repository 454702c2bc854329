/*
 * Keeps timed items either in a TreeSet ordered by a comparator picked by type (0, 1 or 2) or in a
 * LinkedList (type 4), with a separate atomic count kept in step by add, remove, visit removals,
 * setItems and clear. Time ranges are taken by setting the start time of two sentinel keys and
 * cutting a subSet between them: subRange copies that range into a new cache, while tailSubRange
 * keeps refilling one cached sub-cache. Sub-caches share this cache's lock object, and add,
 * remove, clear and visitSync hold it, while visit iterates without it.
 */
package unnamed;

import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.SortedSet;
import java.util.TreeSet;
import java.util.concurrent.atomic.AtomicInteger;

public class SortedCache implements BaseDanmaku {
    public Collection<TimedItem> items;
    // 0, 1 and 2 keep the items in a sorted set, 4 keeps them in insertion order
    private int type = 0;

    private SortedCache subView;
    /**
     * size() returns this counter rather than items.size(), so changes made straight through the
     * public items field are not counted.
     */
    private volatile AtomicInteger count = new AtomicInteger(0);
    /**
     * One pair of sentinel keys is kept for tailSubRange and another for subSetKeys, so one query
     * never moves the other's bounds.
     */
    private TimedItem viewStartKey;
    private TimedItem viewEndKey;

    private TimedItem rangeStartKey;
    private TimedItem rangeEndKey;
    /**
     * Holds the auto-sort flag; it is passed to the comparator and to every sub-cache built here.
     */
    private boolean sorted = false;
    private Object lock = new Object();

    public SortedCache() {
        this(0, false);
    }

    public SortedCache(int type) {
        this(type, false);
    }

    public SortedCache(int type, boolean enableAutoSort) {
        this(type, enableAutoSort, null);
    }

    /**
     * Type 0 keeps a supplied factory or falls back to DefaultComparator, types 1 and 2 ignore the
     * supplied factory, and type 4 uses a LinkedList with no comparator.
     */
    public SortedCache(int type, boolean enableAutoSort, ComparatorFactory factory) {
        int safeType = type;
        ComparatorFactory factoryVar = factory;
        if (safeType == 0) {
            if (factoryVar == null) {
                factoryVar = new DefaultComparator(enableAutoSort);
            }
        } else if (safeType == 1) {
            factoryVar = new SecondaryComparator(enableAutoSort);
        } else if (safeType == 2) {
            factoryVar = new PriorityComparator(enableAutoSort);
        } else {
            factoryVar = null;
        }
        Collection<TimedItem> result;
        if (safeType == 4) {
            result = new LinkedList<TimedItem>();
        } else {
            sorted = enableAutoSort;
            factoryVar.setAutoSort(sorted);
            result = new TreeSet<>(factoryVar);
        }
        this.items = result;
        this.type = safeType;
        this.count.set(0);
    }

    /**
     * The lock and type come from field initializers, so sorted is false and setItems adopts the
     * collection itself, switching to type 4 when it is a List.
     */
    public SortedCache(Collection<TimedItem> collection) {
        setItems(collection);
    }

    public SortedCache(boolean enableAutoSort) {
        this(0, enableAutoSort);
    }

    private TimedItem newKey(String text) {
        return new TextOverlay(text);
    }

    /**
     * Returns a live subSet view backed by items, not a copy; for type 4 or an empty cache the
     * result is null.
     */
    private Collection<TimedItem> subSetKeys(long startTime, long endTime) {
        if (type != 4 && items != null && items.size() != 0) {
            if (subView == null) {
                subView = new SortedCache(sorted);
                subView.lock = lock;
            }
            if (rangeStartKey == null) {
                rangeStartKey = newKey("start");
            }
            if (rangeEndKey == null) {
                rangeEndKey = newKey("end");
            }
            rangeStartKey.setStartTime(startTime);
            rangeEndKey.setStartTime(endTime);
            return ((SortedSet<TimedItem>)items).subSet(rangeStartKey, rangeEndKey);
        }
        return null;
    }



    @Override
    public TimedItem first2() {
        if (items != null && !items.isEmpty()) {
            return type == 4 ? ((LinkedList<TimedItem>)items).peek()
                    : ((SortedSet<TimedItem>)items).first();
        }
        return null;
    }

    /**
     * Copying into a LinkedList makes the result independent of later changes here, and setItems
     * turns the new cache into type 4.
     */
    @Override
    public BaseDanmaku subRange(long startTime, long endTime) {
        Collection<TimedItem> result = subSetKeys(startTime, endTime);
        if (result != null && !result.isEmpty()) {
            Collection<TimedItem> list = new LinkedList<TimedItem>(result);
            return new SortedCache(list);
        }
        return null;
    }

    /**
     * When sorted and not type 4, the items are copied into the existing set under the lock,
     * keeping its comparator; otherwise the caller's collection is adopted by reference. The
     * counter records the size at this moment.
     */
    public void setItems(Collection<TimedItem> collection) {
        Collection<TimedItem> itemsTmp;
        if (sorted && type != 4) {
            synchronized (lock) {
                items.clear();
                items.addAll(collection);
                itemsTmp = items;
            }

        } else {
            itemsTmp = collection;
        }
        items = itemsTmp;
        if (items instanceof List) {
            type = 4;
        }
        count.set(items == null ? 0 : items.size());
    }

    @Override
    public void visit(final EntryVisitor<? super TimedItem, ?> visitor) {
        visitor.before();
        final Iterator<TimedItem> iterator = items.iterator();
        while (iterator.hasNext()) {
            final TimedItem item = iterator.next();
            if (item == null) {
                continue;
            }
            // 1: stop, 2: remove and go on, 3: remove and stop
            final int result = visitor.accept(item);
            if (result == 1) {
                break;
            }
            else if (result == 2) {
                iterator.remove();
                count.decrementAndGet();

            }
            else if (result == 3) {
                iterator.remove();
                count.decrementAndGet();
                break;
            }
        }
        visitor.after();
    }

    @Override
    public boolean remove(TimedItem item) {
        if (item == null) {
            return false;
        }
        // An item before the window is marked inactive even if it turns out not to be in this
        // cache.
        if (item.isBeforeWindow()) {
            item.setActive(false);
        }
        synchronized (lock) {
            if (items.remove(item)) {
                count.decrementAndGet();
                return true;
            }
        }
        return false;
    }

    @Override
    public TimedItem last2() {
        if (items != null && !items.isEmpty()) {
            return type == 4 ? ((LinkedList<TimedItem>)items).peekLast()
                    : ((SortedSet<TimedItem>)items).last();
        }
        return null;
    }

    @Override
    public BaseDanmaku tailSubRange(long startTime, long endTime) {
        if (items == null || items.size() == 0) {
            return null;
        }
        if(subView == null) {
            if(type == 4) {
                subView = new SortedCache(4);
                subView.lock = lock;
                synchronized (lock) {
                    subView.setItems(items);
                }
            }else {
                subView = new SortedCache(sorted);
                subView.lock = lock;
            }
        }
        if(type == 4) {
            return subView;
        }
        if(viewStartKey == null) {
            viewStartKey = newKey("start");
        }
        if(viewEndKey == null) {
            viewEndKey = newKey("end");
        }
        if(subView != null && (startTime - viewStartKey.getTime() >= 0 && endTime <= viewEndKey.getTime())) {
            return subView;
        }
        viewStartKey.setStartTime(startTime);
        viewEndKey.setStartTime(endTime);
        synchronized (lock) {
            subView.setItems(((SortedSet<TimedItem>)items).subSet(viewStartKey, viewEndKey));
        }
        return subView;
    }

    @Override
    public void visitSync(EntryVisitor<? super TimedItem, ?> visitor) {
        synchronized (lock) {
            visit(visitor);
        }
    }

    /**
     * A duplicate by the comparator leaves the counter unchanged and returns false; an exception
     * from the collection is printed and also gives false.
     */
    @Override
    public boolean add(TimedItem item) {
        synchronized (lock) {
            if (items != null) {
                try {
                    boolean added = items.add(item);
                    if (added) {
                        count.incrementAndGet();
                        return true;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            return false;
        }
    }

    @Override
    public boolean contains(TimedItem item) {
        return items != null && items.contains(item);
    }

    @Override
    public void clear() {
        // Dropping the sub-cache and renewing its keys makes the next tailSubRange rebuild it from
        // scratch.
        synchronized (lock) {
            if (items != null) {
                items.clear();
                count.set(0);
            }
        }
        if (subView != null) {
            subView = null;
            viewStartKey = newKey("start");
            viewEndKey = newKey("end");
        }
    }

    @Override
    public boolean isEmpty() {
        return items == null || items.isEmpty();
    }

    @Override
    public int size() {
        return count.get();
    }

}

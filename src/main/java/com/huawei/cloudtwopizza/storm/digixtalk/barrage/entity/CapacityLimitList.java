/*
 * Keeps at most a set number of distinct elements and drops the oldest when a new one would go
 * past the limit. A LinkedList records order, with the oldest element at the head, while a HashSet
 * answers membership and size. Every mutating method updates both collections so they hold the
 * same elements.
 */
package com.huawei.cloudtwopizza.storm.digixtalk.barrage.entity;

import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

/**
 * description:容量受限的集合
 */
public class CapacityLimitList<T> {
    private static final int DEFAULT_CAPACITY = 100;
    private int mCapacity = DEFAULT_CAPACITY;
    private LinkedList<T> mLinkedList;
    private HashSet<T> mHashSet;

    public CapacityLimitList() {
        mLinkedList = new LinkedList<>();
        mHashSet = new HashSet<>();
    }

    public CapacityLimitList(int capacity) {
        mCapacity = capacity;
        mLinkedList = new LinkedList<>();
        mHashSet = new HashSet<>();
    }

    /**
     * Re-adding an existing element moves it to the tail instead of duplicating it. Example with
     * capacity 2: adding a and then b gives [a, b]; adding a again gives [b, a]; adding c evicts b
     * and gives [a, c].
     */
    public void add(T t) {
        if (mHashSet.contains(t)) {
            if (t != mLinkedList.getLast()) {
                mLinkedList.remove(t);
                mLinkedList.add(t);
            }
        } else if (mLinkedList.size() >= mCapacity) {
            T head = mLinkedList.removeFirst();
            mLinkedList.add(t);
            mHashSet.remove(head);
        } else {
            mLinkedList.add(t);
        }
        mHashSet.add(t);
    }

    public boolean contains(T t) {
        return mHashSet.contains(t);
    }

    public boolean isEmpty() {
        return mHashSet.isEmpty();
    }

    /**
     * This is package-private and iterates in hash-set order, not in the insertion order kept by
     * the list.
     */
    Iterator<T> iterator() {
        return mHashSet.iterator();
    }

    public void remove(T t) {
        mLinkedList.remove(t);
        mHashSet.remove(t);
    }

    public void removeAll() {
        mLinkedList.clear();
        mHashSet.clear();
    }

    /**
     * Replaces all contents with the elements of the given list, in list order.
     */
    public void resetCapacity(List<T> list) {
        mHashSet.clear();
        mLinkedList.clear();
        mHashSet.addAll(list);
        mLinkedList.addAll(list);
    }

    public int size() {
        return mHashSet.size();
    }
}

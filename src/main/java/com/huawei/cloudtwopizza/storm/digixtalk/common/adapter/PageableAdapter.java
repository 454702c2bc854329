package com.huawei.cloudtwopizza.storm.digixtalk.common.adapter;

import java.util.List;

/**
 * An adapter that takes its data page by page.
 *
 * @param <A> the adapter itself
 * @param <T> item type
 */
public interface PageableAdapter<A, T> {
    /**
     * Adds a page of items; with reset the old items are dropped first. Returns whether the items
     * changed.
     */
    boolean updateData(List<T> data, boolean reset);
}

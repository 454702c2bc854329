/*
 * Holds the FlowLayout that setAdapter registers this observer for with its adapter.
 */
package com.huawei.cloudtwopizza.storm.digixtalk.explore.widget;

public final class FlowLayoutObserver implements DataObserver
{
    private final FlowLayout flowLayout;

    public FlowLayoutObserver(FlowLayout flowLayout)
    {
        this.flowLayout = flowLayout;
    }
}

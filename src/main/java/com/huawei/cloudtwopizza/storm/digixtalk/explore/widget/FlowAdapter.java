/*
 * Supplies a FlowLayout with its item count, one child view per index, and a DataObserver
 * registration hook.
 */
package com.huawei.cloudtwopizza.storm.digixtalk.explore.widget;

import android.view.View;

public abstract class FlowAdapter<T>
{
    public abstract int getItemCount();

    abstract View createView(FlowLayout parent, int index);

    public abstract void registerObserver(DataObserver observer);
}

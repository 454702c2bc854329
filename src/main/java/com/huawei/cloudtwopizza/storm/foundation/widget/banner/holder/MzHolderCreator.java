package com.huawei.cloudtwopizza.storm.foundation.widget.banner.holder;

/**
 * Makes a new holder for each banner page.
 *
 * @param <VH> holder type
 */
public interface MzHolderCreator<VH extends MzViewHolder> {
    VH createViewHolder();
}

package com.huawei.cloudtwopizza.storm.digixtalk.explore.widget;

/**
 * Data observer which wait for dataset change
 */
public interface DataObserver
{
}

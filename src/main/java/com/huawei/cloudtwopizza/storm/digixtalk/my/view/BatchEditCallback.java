/*
 * Declares the batch-edit actions a list screen exposes: entering and leaving edit mode, selecting
 * or clearing all, and deleting.
 */
package com.huawei.cloudtwopizza.storm.digixtalk.my.view;

public interface BatchEditCallback {
    void enterEditMode();

    void cancelSelectAll();

    void exitEditMode();

    void selectAll();

    void deleteSelected();
}

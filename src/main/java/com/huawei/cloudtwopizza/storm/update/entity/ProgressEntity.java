/*
 * An immutable value of a current count, a total and a status code; the class itself does not tie
 * current to total or give status values a meaning.
 */
package com.huawei.cloudtwopizza.storm.update.entity;

/**
 * Download progress of an update, posted on the event bus.
 */
public class ProgressEntity {
    private int current;
    private int total;
    private int status;

    public ProgressEntity(int current, int total, int status) {
        this.current = current;
        this.total = total;
        this.status = status;
    }

    public int getCurrent() {
        return current;
    }

    public int getTotal() {
        return total;
    }

    public int getStatus() {
        return status;
    }
}

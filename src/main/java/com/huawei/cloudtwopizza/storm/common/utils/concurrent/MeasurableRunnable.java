package com.huawei.cloudtwopizza.storm.common.utils.concurrent;

/**
 * The runnable which records the queue submit, executing time.
 */
interface MeasurableRunnable extends Runnable {

    /**
     * Set the corresponding queue of submitted.
     *
     * @param currQueue the corresponding queue
     */
    void setQueue(int currQueue);

    /**
     * Get the runnable id/no.
     *
     * @return the runnable id
     */
    long getId();

    /**
     * Records the time the runnable is submitted to the queue.
     */
    void markSubmitted();
}

/*
 * Gives out named worker handles. Each acquire takes a worker from the idle queue or starts a new
 * one, renames its thread, and records it as the active worker for that name. A worker displaced
 * by a second acquire of the same name returns to the idle queue, where it can be renamed for
 * another caller, and older handles then fail their name check. Empty names return null.
 */
package com.huawei.cloudtwopizza.storm.common.utils.concurrent;

import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentLinkedQueue;

import unnamed.LogManager;
import unnamed.StringUtils;

/**
 * Allocates named worker threads, reusing an idle worker when one is available.
 */
public final class WorkerThreadFactory {

    private static final ConcurrentLinkedQueue<WorkerThreadImpl> idleWorkers = new ConcurrentLinkedQueue<>();

    private static final ConcurrentHashMap<String, WorkerThreadImpl> activeWorkers = new ConcurrentHashMap<>();

    public static WorkerThread acquire(String grouped) {
        if (StringUtils.isEmpty(grouped)) {
            LogManager.debug("WorkerThreadFactory", "can not alloc by empty name");
            return null;
        }

        WorkerThreadImpl worker = idleWorkers.poll();
        if (worker == null) {
            LogManager.info("WorkerThreadFactory", "no idle worker, alloc new one:" + grouped);
            worker = new WorkerThreadImpl();
        } else {
            LogManager.info("WorkerThreadFactory", "alloc worker from cache:" + grouped);
        }
        worker.setName(grouped);
        WorkerThreadImpl previous = activeWorkers.put(grouped, worker);
        // The identity check keeps the worker that was just made active from also being queued as
        // idle.
        if (previous != null && previous != worker) {
            idleWorkers.offer(previous);
        }
        return new WorkerThread(worker, grouped);
    }
}

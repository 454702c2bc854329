/*
 * One detection step: run a check, possibly using the given executor, and return its result.
 */
package com.huawei.hms.framework.netdiag.netdiagtools;

import com.huawei.hms.framework.netdiag.info.DetectImpl;

import java.util.concurrent.ExecutorService;

public interface IQuery {
    DetectImpl query(ExecutorService executorService);
}

package com.huawei.wisesecurity.ucs_kms;

import com.huawei.wisesecurity.ucs.common.exception.UcsException;
import com.huawei.wisesecurity.ucs.kms.request.GenerateKeyRequest;
import com.huawei.wisesecurity.ucs.kms.request.GetKeyInfoRequest;
import com.huawei.wisesecurity.ucs.kms.request.KeyInfo;

/**
 * key strategy.
 */
public abstract class KeyStrategy {
    /**
     * Strategies form a chain through setFallback. A failure moves on to the next strategy, and
     * the chain ends at the first strategy without a fallback.
     */
    private KeyStrategy fallback;

    /**
     * getKeyInfo
     *
     * @param request  request
     * @param appIdValue   appId
     * @return key info
     * @throws UcsException exception
     */
    abstract public KeyInfo getKeyInfo(GetKeyInfoRequest request, String appIdValue) throws UcsException;

    /**
     * getKeyInfoFallback
     *
     * @param request  request
     * @param appIdValue   appId
     * @param e exception
     * @return key info
     * @throws UcsException exception
     */
    KeyInfo getKeyInfoFallback(GetKeyInfoRequest request, String appIdValue, Exception e) throws UcsException {
        // With no fallback, only the last failure's message survives, under code 300024.
        if (fallback == null) {
            throw new UcsException(300024L, e.getMessage());
        } else {
            // The next strategy gets the same request, and the exception passed in is dropped. A
            // cycle of fallbacks would recurse without end while every strategy fails.
            return fallback.getKeyInfo(request, appIdValue);
        }
    }

    /**
     * generateKey
     *
     * @param request  request
     * @param appIdValue   appId
     * @throws UcsException exception
     */
    abstract public void generateKey(GenerateKeyRequest request, String appIdValue) throws UcsException;

    /**
     * generateKeyFallback
     *
     * @param request  request
     * @param appIdValue   appId
     * @param e exception
     * @throws UcsException exception
     */
    void generateKeyFallback(GenerateKeyRequest request, String appIdValue, Exception e) throws UcsException {
        if (fallback == null) {
            // A generation failure with no fallback becomes 3002, unlike the 300024 used for key
            // lookup.
            throw new UcsException(3002L, e.getMessage());
        } else {
            fallback.generateKey(request, appIdValue);
        }
    }

    /**
     * fallback
     *
     * @param fallback fallback
     */
    public void setFallback(KeyStrategy fallback) {
        // A null fallback ends the chain. Each strategy holds at most one fallback.
        this.fallback = fallback;
    }
}

package com.huawei.wisesecurity.ucs_kms;

import com.huawei.wisesecurity.ucs.common.exception.UcsException;

/**
 * 生成密钥的策略接口
 *
 */
public interface KeyGeneratorStrategy {
    /**
     * generateKey
     *
     * @param alias alias
     * @param keySize keySize
     */
    void generateKey(String alias, int keySize) throws UcsException;
}

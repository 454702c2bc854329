/*
 * Maps short cipher names to a JCA transformation string and a kfs CipherAlg constant. Both static
 * lookups scan the constants in order, match the name case-sensitively, and throw UcsException
 * code 3001 on an empty name or an unknown one.
 */
package com.huawei.wisesecurity.ucs.kms.request;

import android.text.TextUtils;

import com.huawei.wisesecurity.kfs.crypto.cipher.CipherAlg;
import com.huawei.wisesecurity.ucs.common.exception.UcsException;

/**
 * 密钥算法
 */
public enum CipherAlgorithm {
    /**
     * This is the only constant, so "AES" is the only name either lookup accepts; its algValue
     * selects GCM mode with no padding.
     */
    AES_GCM("AES", "AES/GCM/NoPadding", CipherAlg.AES_GCM);

    private final String algName;
    private final String algValue;
    private final CipherAlg cipherAlg;

    CipherAlgorithm(String algName, String algValue, CipherAlg cipherAlg) {
        this.algName = algName;
        this.algValue = algValue;
        this.cipherAlg = cipherAlg;
    }

    /**
     * Because the match uses equals, getAlgValue("AES") returns "AES/GCM/NoPadding" while "aes"
     * throws "algorithm not support.".
     */
    public static String getAlgValue(String algName) throws UcsException {
        if (TextUtils.isEmpty(algName)) {
            throw new UcsException(3001L, "algorithm is empty.");
        }
        for (CipherAlgorithm alg : CipherAlgorithm.values()) {
            if (alg.algName.equals(algName)) {
                return alg.algValue;
            }
        }
        throw new UcsException(3001L, "algorithm not support.");
    }

    /**
     * Same scan as getAlgValue, but it returns the CipherAlg, and its empty-name message reads
     * "algorithm not support" rather than "algorithm is empty.".
     */
    public static CipherAlg getCipherAlgValue(String algName) throws UcsException {
        if (TextUtils.isEmpty(algName)) {
            throw new UcsException(3001L, "algorithm not support");
        }
        for (CipherAlgorithm alg : CipherAlgorithm.values()) {
            if (alg.algName.equals(algName)) {
                return alg.cipherAlg;
            }
        }
        throw new UcsException(3001L, "algorithm not support");
    }

    public String getAlgName() {
        return algName;
    }

    public String getAlgValue() {
        return algValue;
    }
}

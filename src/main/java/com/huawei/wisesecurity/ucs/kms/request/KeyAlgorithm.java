/*
 * Lists the supported key algorithms, each with a numeric index, a JCA-style name and a digest
 * name. Two static lookups resolve a constant from its index or its name and throw UcsException
 * code 3001 when nothing matches.
 */
package com.huawei.wisesecurity.ucs.kms.request;

import android.text.TextUtils;

import com.huawei.wisesecurity.ucs.common.exception.UcsException;

/**
 * 密钥算法
 */
public enum KeyAlgorithm {
    // 指定每种密钥的索引
    EC_NIST_P(2, "EC", ""),
    AES(5, "AES", ""),
    /**
     * Only this constant names a digest.
     */
    HMAC_SHA256(6, "HmacSHA256", "SHA-256");

    KeyAlgorithm(int index , String algName, String digests) {
        this.index = index;
        this.algName = algName;
        this.digests = digests;
    }

    /**
     * The fields are package-private and not final, so code in this package can change them on the
     * shared enum constants.
     */
    int index;
    String algName;
    String digests;

    public int getIndex() {
        return index;
    }

    public String getAlgName() {
        return algName;
    }

    public String getDigests() {
        return digests;
    }

    /**
     * Exact match on index, so getKeyAlgorithm(5) returns AES while getKeyAlgorithm(1) throws.
     */
    public static KeyAlgorithm getKeyAlgorithm(int index) throws UcsException {
        for (KeyAlgorithm alg : values()) {
            if (alg.index == index) {
                return alg;
            }
        }
        throw new UcsException(3001L, "algorithm not support");
    }

    /**
     * Unlike the other algorithm enums, this match ignores case, so "hmacsha256" resolves to
     * HMAC_SHA256.
     */
    public static KeyAlgorithm getKeyAlgorithm(String algName) throws UcsException{
        if (TextUtils.isEmpty(algName)) {
            throw new UcsException(3001L, "algorithm is empty.");
        }
        for (KeyAlgorithm alg : values()) {
            if (alg.algName.equalsIgnoreCase(algName)) {
                return alg;
            }
        }
        throw new UcsException(3001L, "algorithm not support");
    }
}

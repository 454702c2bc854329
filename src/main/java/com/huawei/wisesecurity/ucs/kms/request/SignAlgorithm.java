/*
 * Maps the supported signature algorithms to an index, a short name, a JCA signature name and a
 * kfs SignAlg constant. getSignAlgValue resolves the SignAlg from the short name and throws
 * UcsException code 3001 on an empty or unknown name.
 */
package com.huawei.wisesecurity.ucs.kms.request;

import android.text.TextUtils;

import com.huawei.wisesecurity.kfs.crypto.signer.SignAlg;
import com.huawei.wisesecurity.ucs.common.exception.UcsException;

/**
 * 签名算法类型枚举
 */
public enum SignAlgorithm {
    /**
     * The short name, such as "ES256", is the lookup key; the JCA name "SHA256withECDSA" is only
     * returned by getAlgValue.
     */
    SHA256_WITH_ECDSA(1, "ES256", "SHA256withECDSA", SignAlg.ECDSA),
    HMAC_SHA256(4, "HS256", "HmacSHA256", SignAlg.HMAC_SHA256);

    private final int algIndex;
    private final String algName;
    private final String algValue;
    private final SignAlg signAlg;

    SignAlgorithm(int algIndex, String algName, String algValue, SignAlg signAlg) {
        this.algIndex = algIndex;
        this.algName = algName;
        this.algValue = algValue;
        this.signAlg = signAlg;
    }

    public int getAlgIndex() {
        return algIndex;
    }

    public String getAlgName() {
        return algName;
    }

    public String getAlgValue() {
        return algValue;
    }

    /**
     * Matches algName case-sensitively, so "HS256" gives SignAlg.HMAC_SHA256, while "HmacSHA256"
     * throws because algValue is never compared.
     */
    public static SignAlg getSignAlgValue(String algName) throws UcsException {
        if (TextUtils.isEmpty(algName)) {
            throw new UcsException(3001L, "algorithm is empty.");
        }
        for (SignAlgorithm alg : SignAlgorithm.values()) {
            if (alg.algName.equals(algName)) {
                return alg.signAlg;
            }
        }
        throw new UcsException(3001L, "algorithm not support");
    }

}

/*
 * Holds the inputs for PBKDF key derivation: a digest type, the input data, a salt, an iteration
 * count and the output key length. The annotations enforce non-null values, and checkParam applies
 * the numeric limits in order, throwing UcsException code 3014 and reporting only the first limit
 * that fails.
 */
package com.huawei.wisesecurity.ucs.kms.request;

import com.huawei.wisesecurity.kfs.validation.constrains.NotNull;
import com.huawei.wisesecurity.ucs.common.exception.UcsException;

/**
 * pbkdf 密钥派生参数
 */
public class PbkdfRequest extends BaseRequest {

    /**
     * Minimum salt size in bytes; a salt of exactly 16 bytes passes.
     */
    private final static int SALT_LENGTH = 16;

    @NotNull
    PbkdfMdType pbkdfMdType;

    @NotNull
    byte[] data;

    @NotNull
    byte[] salt;

    /**
     * Must be at least 1; zero or a negative value is rejected.
     */
    int iterationCount;

    /**
     * Not checked by checkParam, so any value, including 0, passes validation.
     */
    int keyLength;

    @Override
    public void checkParam() throws UcsException {
        // Checks run in a fixed order: data, then salt, then iterations. With an 8-byte salt and
        // iterationCount 0, only the salt error is reported.
        if (data.length <= 0) {
            throw new UcsException(3014L, "data are empty.");
        } else if (salt.length < SALT_LENGTH) {
            throw new UcsException(3014L, "salt length less than 16.");
        }else if (iterationCount < 1) {
            throw new UcsException(3014L, "iterationCount less than 1.");
        }
    }

    public byte[] getData() {
        return data;
    }

    public int getIterationCount() {
        return iterationCount;
    }

    public int getKeyLength() {
        return keyLength;
    }

    public PbkdfMdType getPbkdfMdType() {
        return pbkdfMdType;
    }

    public byte[] getSalt() {
        return salt;
    }

    public void setData(byte[] data) {
        this.data = data;
    }

    public void setIterationCount(int iterationCount) {
        this.iterationCount = iterationCount;
    }

    public void setKeyLength(int keyLength) {
        this.keyLength = keyLength;
    }

    public void setPbkdfMdType(PbkdfMdType pbkdfMdType) {
        this.pbkdfMdType = pbkdfMdType;
    }

    public void setSalt(byte[] salt) {
        this.salt = salt;
    }

}

/*
 * Holds the parameters for generating a key: an alias of at most 32 characters, a key algorithm, a
 * key length and a store type. The annotations enforce presence and size, and checkParam also
 * limits alias to letters, digits and hyphens, throwing UcsException code 3014 otherwise.
 */
package com.huawei.wisesecurity.ucs.kms.request;

import com.huawei.wisesecurity.kfs.validation.constrains.NotBlank;
import com.huawei.wisesecurity.kfs.validation.constrains.NotNull;
import com.huawei.wisesecurity.kfs.validation.constrains.Size;
import com.huawei.wisesecurity.ucs.common.exception.UcsException;
import com.huawei.wisesecurity.ucs.common.utils.StringUtil;

/**
 * 生成密钥参数
 */
public class GenerateKeyRequest extends BaseRequest {

    @NotNull
    @NotBlank
    @Size(max = 32)
    String alias;

    @NotNull
    KeyAlgorithm keyAlgorithm;

    /**
     * Has no annotation, and checkParam does not check it, so a caller that never sets it sends 0.
     */
    int keyLen;

    @NotNull
    StoreType storeType;

    @Override
    public void checkParam() throws UcsException {
        if (!StringUtil.isLetterDigitHyphens(alias)) {
            throw new UcsException(3014L, "The alias contains special characters other than digits or letters or '-'.");
        }
    }

    public String getAlias() {
        return alias;
    }

    public KeyAlgorithm getKeyAlgorithm() {
        return keyAlgorithm;
    }

    public int getKeyLen() {
        return keyLen;
    }

    public StoreType getStoreType() {
        return storeType;
    }

    public void setAlias(String alias) {
        this.alias = alias;
    }

    public void setKeyAlgorithm(KeyAlgorithm keyAlgorithm) {
        this.keyAlgorithm = keyAlgorithm;
    }

    public void setKeyLen(int keyLen) {
        this.keyLen = keyLen;
    }

    public void setStoreType(StoreType storeType) {
        this.storeType = storeType;
    }
}

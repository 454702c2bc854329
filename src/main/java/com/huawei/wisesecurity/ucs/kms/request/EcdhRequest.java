/*
 * Carries the inputs for an ECDH key exchange: the alias of an existing key, a peer public key,
 * and an optional new alias with its key algorithm. Null and blank checks come from the field
 * annotations, and checkParam adds the content rules, throwing UcsException code 3014 on the first
 * rule that fails.
 */
package com.huawei.wisesecurity.ucs.kms.request;

import android.text.TextUtils;

import com.huawei.wisesecurity.kfs.validation.constrains.NotBlank;
import com.huawei.wisesecurity.kfs.validation.constrains.NotNull;
import com.huawei.wisesecurity.ucs.common.exception.UcsException;
import com.huawei.wisesecurity.ucs.common.utils.StringUtil;

/**
 * ecdh 密钥交换参数
 */
public class EcdhRequest extends BaseRequest{

    @NotNull
    @NotBlank
    String alias;

    @NotNull
    byte[] publicKey;

    /**
     * Optional; when it is null or empty, checkParam skips every newAlias rule and keyAlgorithm
     * may stay null.
     */
    String newAlias;

    KeyAlgorithm keyAlgorithm;

    @Override
    public void checkParam() throws UcsException {
        // Only an empty array is rejected here; null is covered by the @NotNull annotation, not by
        // this check.
        if (publicKey.length <=0 ) {
            throw new UcsException(3014L, "publicKey are empty.");
        }
        // Unlike newAlias, alias has no 32-character limit in this class.
        if (!StringUtil.isLetterDigitHyphens(alias)) {
            throw new UcsException(3014L, "The alias contains special characters other than digits or letters.");
        }
        // A non-empty newAlias must pass three checks in order: allowed characters, length at most
        // 32, then a non-null keyAlgorithm. For example, a valid 10-character newAlias with a null
        // keyAlgorithm fails at the third check.
        if (!TextUtils.isEmpty(newAlias)) {
            if (!StringUtil.isLetterDigitHyphens(newAlias)) {
                throw new UcsException(3014L, "The newAlias contains special characters other than digits or letters or '-'.");
            } else if (newAlias.length() > 32) {
                throw new UcsException(3014L, "The newAlias's length more than 32");
            } else if (keyAlgorithm == null) {
                throw new UcsException(3014L, "Both newAlias and keyAlgorithm must have values.");
            }
        }
    }

    public String getAlias() {
        return alias;
    }

    public KeyAlgorithm getKeyAlgorithm() {
        return keyAlgorithm;
    }

    public String getNewAlias() {
        return newAlias;
    }

    public byte[] getPublicKey() {
        return publicKey;
    }

    public void setAlias(String alias) {
        this.alias = alias;
    }

    public void setKeyAlgorithm(KeyAlgorithm keyAlgorithm) {
        this.keyAlgorithm = keyAlgorithm;
    }

    public void setNewAlias(String newAlias) {
        this.newAlias = newAlias;
    }

    public void setPublicKey(byte[] publicKey) {
        this.publicKey = publicKey;
    }
}

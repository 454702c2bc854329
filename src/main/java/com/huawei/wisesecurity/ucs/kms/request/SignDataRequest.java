/*
 * Carries a signing request: the alias of the signing key, the signature algorithm and the data to
 * sign. The annotations enforce presence, and checkParam adds content rules, throwing UcsException
 * code 3014 on the first one that fails.
 */
package com.huawei.wisesecurity.ucs.kms.request;

import com.huawei.wisesecurity.kfs.validation.constrains.NotBlank;
import com.huawei.wisesecurity.kfs.validation.constrains.NotNull;
import com.huawei.wisesecurity.ucs.common.exception.UcsException;
import com.huawei.wisesecurity.ucs.common.utils.StringUtil;

/**
 * 签名参数
 */
public class SignDataRequest extends BaseRequest {

    @NotNull
    @NotBlank
    String alias;

    @NotNull
    SignAlgorithm signAlgorithm;

    @NotNull
    byte[] data;

    /**
     * Empty data is checked before the alias, and nothing here checks that signAlgorithm suits the
     * key behind the alias.
     */
    @Override
    public void checkParam() throws UcsException {
        if (data.length <= 0) {
            throw new UcsException(3014L, "data are empty.");
        } else if (!StringUtil.isLetterDigitHyphens(alias)) {
            throw new UcsException(3014L, "The alias contains special characters other than digits or letters or '-'.");
        }
    }

    public String getAlias() {
        return alias;
    }

    public byte[] getData() {
        return data;
    }

    public SignAlgorithm getSignAlgorithm() {
        return signAlgorithm;
    }

    public void setAlias(String alias) {
        this.alias = alias;
    }

    public void setData(byte[] data) {
        this.data = data;
    }

    public void setSignAlgorithm(SignAlgorithm signAlgorithm) {
        this.signAlgorithm = signAlgorithm;
    }
}

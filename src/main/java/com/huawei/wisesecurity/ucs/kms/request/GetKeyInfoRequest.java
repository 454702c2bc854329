/*
 * Names the alias whose key information is requested, constrained only by the annotations on the
 * field.
 */
package com.huawei.wisesecurity.ucs.kms.request;

import com.huawei.wisesecurity.kfs.validation.constrains.NotBlank;
import com.huawei.wisesecurity.kfs.validation.constrains.NotNull;
import com.huawei.wisesecurity.kfs.validation.constrains.Size;
import com.huawei.wisesecurity.ucs.common.exception.UcsException;

/**
 * 获取密钥信息参数
 */
public class GetKeyInfoRequest extends BaseRequest {

    @NotNull
    @NotBlank
    @Size(max = 32)
    String alias;

    /**
     * Adds no checks, so unlike the other requests the alias is not limited to letters, digits and
     * hyphens.
     */
    @Override
    public void checkParam() throws UcsException {

    }

    public String getAlias() {
        return alias;
    }

    public void setAlias(String alias) {
        this.alias = alias;
    }
}

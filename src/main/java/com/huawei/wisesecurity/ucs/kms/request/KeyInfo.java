/*
 * Plain mutable holder for a key's alias, algorithm and store type; it does no validation, and
 * each field stays null until it is set.
 */
package com.huawei.wisesecurity.ucs.kms.request;

/**
 * 密钥信息实体
 */
public class KeyInfo {
    String alias;

    KeyAlgorithm keyAlgorithm;

    StoreType storeType;

    public String getAlias() {
        return alias;
    }

    public KeyAlgorithm getKeyAlgorithm() {
        return keyAlgorithm;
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

    public void setStoreType(StoreType storeType) {
        this.storeType = storeType;
    }
}

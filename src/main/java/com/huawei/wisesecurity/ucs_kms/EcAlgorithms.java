/*
 * Exposes a one-element, unmodifiable list holding the index of KeyAlgorithm.EC_NIST_P.
 */
package com.huawei.wisesecurity.ucs_kms;

import com.huawei.wisesecurity.ucs.kms.request.KeyAlgorithm;

import java.util.Collections;
import java.util.List;

public class EcAlgorithms {
    public static final List<Integer> ecAlgorithms =
        Collections.singletonList(KeyAlgorithm.EC_NIST_P.getIndex());
}

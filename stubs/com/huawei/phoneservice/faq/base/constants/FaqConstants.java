// Stand-in for the phone service FAQ SDK's FaqConstants: the FAQ error codes.
package com.huawei.phoneservice.faq.base.constants;

public class FaqConstants {
    public enum FaqErrorCode {
        DEFAULT, CONNECT_SERVER_ERROR, EMPTY_DATA_ERROR, INTERNET_ERROR
    }
}

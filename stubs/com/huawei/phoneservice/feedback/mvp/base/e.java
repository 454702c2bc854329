// Stand-in for the phone service feedback SDK's obfuscated MVP view base (feedback.mvp.base.e).
package com.huawei.phoneservice.feedback.mvp.base;

public interface e {
}

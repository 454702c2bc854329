// Stand-in for the phone service feedback SDK's obfuscated image entity (feedback.entity.b): one
// picked image, by path.
package com.huawei.phoneservice.feedback.entity;

public class b {
    private final String path;

    public b(String path) {
        this.path = path;
    }

    public String getPath() {
        return path;
    }
}

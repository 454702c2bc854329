// Stand-in for the HUAWEI ID lite sign-in SDK's obfuscated exception (hwidauth.b.g_2): a sign-in
// that could not start.
package com.huawei.hwidauth.b;

public class g_2 extends Exception {
    public g_2(String message) {
        super(message);
    }
}

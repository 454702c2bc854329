// Stand-in for the HUAWEI ID lite sign-in SDK's obfuscated account center (hwidauth.b.e_2): there
// is no account page here, so a(...) tells the callback at once that the page closed (result 0).
package com.huawei.hwidauth.b;

import android.content.Context;

public class e_2 {
    public interface Callback {
        void onResult(int resultCode);
    }

    public static void a(Context context, Callback callback) {
        if (callback != null) {
            callback.onResult(0);
        }
    }
}

// Stand-in for HMS Account Kit's sign-in page: signs the local test account in at once and
// answers RESULT_OK with the flags HuaweiIdAuthManager.parseAuthResultFromIntent reads. Declared
// in the app's manifest.
package com.huawei.hms.support.hwid;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class HuaweiIdSignInActivity extends Activity {
    public static final String EXTRA_SIGNED_IN = "hwid_signed_in";
    public static final String EXTRA_WITH_CODE = "hwid_with_code";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent result = new Intent();
        result.putExtra(EXTRA_SIGNED_IN, true);
        result.putExtra(EXTRA_WITH_CODE, getIntent().getBooleanExtra(EXTRA_WITH_CODE, false));
        setResult(RESULT_OK, result);
        finish();
    }
}

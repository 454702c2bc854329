// Stand-in for the Weibo SDK's share BaseActivity: a plain Activity.
package com.sina.weibo.sdk.share;

import android.app.Activity;

public class BaseActivity extends Activity {
}

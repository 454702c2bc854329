/*
 * Screen that checks the original password before the child-mode password can be changed. It gives
 * BaseCheckActivity its title and prompt strings and turns off the func tip. Its
 * updateFuncTipStyle override opens ChildModelPasswordChangeActivity.
 */
package com.huawei.cloudtwopizza.storm.digixtalk.childmodel;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.huawei.cloudtwopizza.storm.digixtalk.R;
import com.huawei.cloudtwopizza.storm.digixtalk.childmodel.base.BaseCheckActivity;

/**
 * 摘要 : 修改儿童模式密码前校验原密码
 */
public class ChildModelCheckActivity extends BaseCheckActivity {
    @Override
    protected String checkFuncTip() {
        return getString(R.string.change_password);
    }

    @Override
    protected String inflateContentLayout() {
        return getString(R.string.input_original_password);
    }

    @Override
    protected boolean showFuncTip() {
        // Returns false, while ChildModelCloseActivity returns true for the same hook.
        return false;
    }

    @Override
    protected void updateFuncTipStyle() {
        ChildModelPasswordChangeActivity.start(this);
    }

    public static void start(Context context) {
        final Intent intent = new Intent(context, ChildModelCheckActivity.class);
        // Uses only SINGLE_TOP, unlike ChildModelActivity.start, which also clears the activities
        // above it.
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        com.huawei.secure.android.common.intent.IntentUtils.safeStartActivity(context, intent);
    }
}

/*
 * Screen whose title is set from the about-us text; its back row finishes it and its stop-private
 * row opens StopPrivateActivity. onCreate binds the views through ButterKnife, which fills mTvLeft
 * and wires the row click listeners, and only then sets the title text.
 */
package com.huawei.cloudtwopizza.storm.digixtalk.my;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.huawei.cloudtwopizza.storm.digixtalk.R;
import com.huawei.cloudtwopizza.storm.digixtalk.common.view.WhiteStatusBarActivity;
import com.huawei.cloudtwopizza.storm.digixtalk.my.setting.about.StopPrivateActivity;
import com.huawei.secure.android.common.intent.SafeIntent;

public class OtherActivity extends WhiteStatusBarActivity{

    /**
     * Filled by ButterKnife.bind and null before it, so it may only be used after binding in
     * onCreate.
     */
    TextView mTvLeft;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binding must come before the setText below, which would otherwise hit a null field.
        ButterKnife.bind(this);
        mTvLeft.setText(getString(R.string.about_us_other));
    }

    @Override
    protected void handleIntent(com.huawei.secure.android.common.intent.SafeBundle bundle, SafeIntent intent) {
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_other;
    }

    @Override
    public void initView() {
    }

    /**
     * Only the back row and the stop-private row are handled; any other id falls through.
     */
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_left:
                finish();
                break;
            case R.id.stopPrivate_layout:
                startActivity(new Intent(OtherActivity.this, StopPrivateActivity.class));
                break;
        }
    }


    public void onSuccess(String requestUrl, Object t) {

    }
}

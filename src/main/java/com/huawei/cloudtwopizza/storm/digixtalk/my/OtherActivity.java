package com.huawei.cloudtwopizza.storm.digixtalk.my;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.huawei.cloudtwopizza.storm.digixtalk.R;
import com.huawei.cloudtwopizza.storm.digixtalk.common.view.WhiteStatusBarActivity;

/**
 * Screen whose only action besides closing is opening StopPrivateActivity.
 */
public class OtherActivity extends WhiteStatusBarActivity{

    TextView mTvLeft;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(2131492930);
        // mTvLeft is null until ButterKnife.bind fills it, so this call must come before the
        // setText.
        ButterKnife.bind(this);
        mTvLeft.setText(getString(2131755039));
    }

    /**
     * Receives clicks from both views wired in OtherActivity_ViewBinding; any other id does
     * nothing.
     */
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case 2131296886:
                finish();
                break;
            case R.id.stopPrivate_layout:
                startActivity(new Intent(OtherActivity.this, StopPrivateActivity.class));
                break;
        }
    }


    @Override
    public void onSuccess(String requestUrl, Object t) {

    }
}

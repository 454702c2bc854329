/*
 * Confirmation screen: it sets a white light status bar, binds its views, sets its title, and
 * closes on either the back button or the done button. The binder obtained in onCreate is released
 * in onDestroy.
 */
package com.huawei.cloudtwopizza.storm.digixtalk.feedback.view;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.huawei.cloudtwopizza.storm.digixtalk.R;
import com.huawei.cloudtwopizza.storm.digixtalk.common.view.BaseActivity;

public class FeedBackSuccessActivity extends BaseActivity {

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setFullScreenImmersive();
    setContentView(R.layout.activity_feed_back_success);
    // The unbinder is kept so onDestroy can release the bindings; tvLeft can be used only after
    // this call.
    unbinder = ButterKnife.bind(this);

    tvLeft.setText(getString(R.string.feedback_title));
  }

  @Override
  public void setFullScreenImmersive() {
    getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
    getWindow().setStatusBarColor(Color.parseColor("#FFFFFF"));
  }

  @Override
  public void onSuccess(String s, Object o) {

  }

  TextView tvLeft;
  private Unbinder unbinder;

  @Override
  protected void onDestroy() {
    super.onDestroy();
    unbinder.unbind();
  }

  public void onViewClicked(View view) {
    switch (view.getId()) {
      case R.id.ib_back:
        finish();
        break;
      case R.id.btn_done:
        finish();
        break;
      default:
    }
  }
}

/*
 * Fills sixteen view fields of a MyFragment from a given root view and clears them in unbind().
 * Only fields are bound and no listeners are set, so unbind() has nothing to detach. Each id must
 * resolve to a view of the declared type, and unbind() may be called only once.
 */
package com.huawei.cloudtwopizza.storm.digixtalk.my;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.huawei.cloudtwopizza.storm.digixtalk.R;

public class MyFragment_ViewBinding implements Unbinder {
  private MyFragment target;

  @UiThread
  public MyFragment_ViewBinding(MyFragment target, View source) {
    this.target = target;

    // Fields are assigned in order. If a lookup fails, for example when tv_user is missing from
    // the layout, the exception names field 'tvUser'; the six fields before it stay set and the
    // nine after it are never assigned.
    target.mLlNoLogin = Utils.findRequiredViewAsType(source, R.id.ll_nologin, "field 'mLlNoLogin'", LinearLayout.class);
    // ll_login must be a RelativeLayout, unlike ll_nologin, which must be a LinearLayout; a
    // mismatch fails the type check.
    target.mLlLogin = Utils.findRequiredViewAsType(source, R.id.ll_login, "field 'mLlLogin'", RelativeLayout.class);
    target.tvCollect = Utils.findRequiredViewAsType(source, R.id.tv_collect, "field 'tvCollect'", TextView.class);
    target.tvDownload = Utils.findRequiredViewAsType(source, R.id.tv_download, "field 'tvDownload'", TextView.class);
    target.ivAvator = Utils.findRequiredViewAsType(source, R.id.iv_avator, "field 'ivAvator'", ImageView.class);
    target.rvHistory = Utils.findRequiredViewAsType(source, R.id.rv_history, "field 'rvHistory'", RecyclerView.class);
    target.tvUser = Utils.findRequiredViewAsType(source, R.id.tv_user, "field 'tvUser'", TextView.class);
    target.tvUserId = Utils.findRequiredViewAsType(source, R.id.tv_user_id, "field 'tvUserId'", TextView.class);
    target.tvNewMsgMark = Utils.findRequiredViewAsType(source, R.id.tv_new_msg_mark, "field 'tvNewMsgMark'", TextView.class);
    target.mIvLogo = Utils.findRequiredViewAsType(source, R.id.iv_logo, "field 'mIvLogo'", ImageView.class);
    target.mLlCollect = Utils.findRequiredViewAsType(source, R.id.ll_collect, "field 'mLlCollect'", LinearLayout.class);
    target.mLlDownload = Utils.findRequiredViewAsType(source, R.id.ll_download, "field 'mLlDownload'", LinearLayout.class);
    target.mLlPlayHistory = Utils.findRequiredViewAsType(source, R.id.ll_play_history, "field 'mLlPlayHistory'", LinearLayout.class);
    target.mLlMyExercise = Utils.findRequiredViewAsType(source, R.id.ll_my_exercise, "field 'mLlMyExercise'", LinearLayout.class);
    target.mLlMyMsg = Utils.findRequiredViewAsType(source, R.id.ll_my_msg, "field 'mLlMyMsg'", LinearLayout.class);
    target.mLlSetting = Utils.findRequiredViewAsType(source, R.id.ll_setting, "field 'mLlSetting'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the stored target first makes a repeated unbind() throw IllegalStateException
    // rather than pass silently.
    this.target = null;

    // Nulling each field drops the fragment's references to these views.
    target.mLlNoLogin = null;
    target.mLlLogin = null;
    target.tvCollect = null;
    target.tvDownload = null;
    target.ivAvator = null;
    target.rvHistory = null;
    target.tvUser = null;
    target.tvUserId = null;
    target.tvNewMsgMark = null;
    target.mIvLogo = null;
    target.mLlCollect = null;
    target.mLlDownload = null;
    target.mLlPlayHistory = null;
    target.mLlMyExercise = null;
    target.mLlMyMsg = null;
    target.mLlSetting = null;
  }
}

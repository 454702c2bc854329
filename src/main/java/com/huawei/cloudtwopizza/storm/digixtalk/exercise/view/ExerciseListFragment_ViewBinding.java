/*
 * Fills five view fields of an ExerciseListFragment from a given root view, and unbind() later
 * sets them back to null. Each lookup is by resource id and checks the view's type. The
 * constructor must run before unbind(), which may be called only once: it clears the stored target
 * first, so a second call finds null and throws.
 */
package com.huawei.cloudtwopizza.storm.digixtalk.exercise.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.huawei.cloudtwopizza.storm.digixtalk.R;

public class ExerciseListFragment_ViewBinding implements Unbinder {
  private ExerciseListFragment target;

  @UiThread
  public ExerciseListFragment_ViewBinding(ExerciseListFragment target, View source) {
    this.target = target;

    // Lookups run in this order and stop at the first id that is missing or of the wrong type,
    // throwing an exception that names the quoted field; fields set before that stay set.
    target.mRvExerciseList = Utils.findRequiredViewAsType(source, R.id.rv_exercise_list, "field 'mRvExerciseList'", RecyclerView.class);
    target.mLlHint = Utils.findRequiredViewAsType(source, R.id.ll_hint, "field 'mLlHint'", LinearLayout.class);
    target.mSfRefresh = Utils.findRequiredViewAsType(source, R.id.sf_refresh, "field 'mSfRefresh'", SwipeRefreshLayout.class);
    target.mllfloat = Utils.findRequiredViewAsType(source, R.id.ll_float, "field 'mllfloat'", LinearLayout.class);
    target.mIvLogo = Utils.findRequiredViewAsType(source, R.id.logo, "field 'mIvLogo'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ExerciseListFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRvExerciseList = null;
    target.mLlHint = null;
    target.mSfRefresh = null;
    target.mllfloat = null;
    target.mIvLogo = null;
  }
}

/*
 * Binds ExerciseListActivity's views from a source view and connects the back layout's click to
 * the activity, and unbind later undoes all of that.
 */
package com.huawei.cloudtwopizza.storm.digixtalk.exercise.view;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.huawei.cloudtwopizza.storm.digixtalk.R;

public class ExerciseListActivity_ViewBinding implements Unbinder {
  private ExerciseListActivity target;

  private View backView;

  public ExerciseListActivity_ViewBinding(final ExerciseListActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails with the quoted description if a view id is missing or the view
    // has a different type.
    target.mTvLeft = Utils.findRequiredViewAsType(source, R.id.tv_left, "field 'mTvLeft'", TextView.class);
    target.mRcAlbum = Utils.findRequiredViewAsType(source, R.id.rc_album, "field 'mRcAlbum'", RecyclerView.class);
    target.mLlHint = Utils.findRequiredViewAsType(source, R.id.ll_hint, "field 'mLlHint'", LinearLayout.class);
    target.mSfRefresh = Utils.findRequiredViewAsType(source, R.id.sf_refresh, "field 'mSfRefresh'", SwipeRefreshLayout.class);
    view = Utils.findRequiredView(source, R.id.ll_back_layout, "method 'onViewClicked'");
    backView = view;
    // The view is kept in backView so that unbind can detach its listener.
    view.setOnClickListener(new BackViewClickListener(this, target));
  }

  @Override
  public void unbind() {
    ExerciseListActivity target = this.target;
    // unbind works only once; a second call finds target null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the activity's fields and the click listener drops the references to the bound
    // views.
    target.mTvLeft = null;
    target.mRcAlbum = null;
    target.mLlHint = null;
    target.mSfRefresh = null;

    backView.setOnClickListener(null);
    backView = null;
  }
}

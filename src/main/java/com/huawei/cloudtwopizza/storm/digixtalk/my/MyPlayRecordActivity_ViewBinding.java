/*
 * Connects MyPlayRecordActivity to its layout with ButterKnife helpers: each required view is
 * found in the source view, cast to its field type and stored on the activity. The video tab,
 * audio tab, delete button, select-all, unselect-all, delete-all and back views each get their own
 * click listener. Views carrying listeners are also kept in fields so unbind can detach them.
 * unbind clears the target, nulls every bound field and removes each listener; a second call
 * throws IllegalStateException.
 */
package com.huawei.cloudtwopizza.storm.digixtalk.my;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.huawei.cloudtwopizza.storm.digixtalk.R;
import com.huawei.cloudtwopizza.storm.digixtalk.common.widget.CustomScrollViewPager;

public class MyPlayRecordActivity_ViewBinding implements Unbinder {
  private MyPlayRecordActivity target;

  /**
   * These views are retained only so unbind can remove their listeners.
   */
  private View videoView;

  private View audioView;

  private View deleteView;

  private View selectAllView;

  private View unSelectAllView;

  private View deleteAllView;

  private View backView;

  public MyPlayRecordActivity_ViewBinding(MyPlayRecordActivity target, View source) {
    this.target = target;

    View view;
    // tv_left is stored as mTvTitle; the quoted description is what appears in the error if the
    // view is missing.
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_left, "field 'mTvTitle'", TextView.class);
    target.mIvLeft = Utils.findRequiredViewAsType(source, R.id.iv_left, "field 'mIvLeft'", ImageView.class);
    // One lookup serves both the field and the listener: findRequiredView finds the view, castView
    // checks it is a LinearLayout before it is stored.
    view = Utils.findRequiredView(source, R.id.ll_video, "field 'llVideo' and method 'onViewClicked'");
    target.llVideo = Utils.castView(view, R.id.ll_video, "field 'llVideo'", LinearLayout.class);
    videoView = view;
    view.setOnClickListener(new PlayRecordVideoClickListener(this, target));
    target.tvVideo = Utils.findRequiredViewAsType(source, R.id.tv_video, "field 'tvVideo'", TextView.class);
    target.ivVideo = Utils.findRequiredViewAsType(source, R.id.iv_video, "field 'ivVideo'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.ll_audio, "field 'llAudio' and method 'onViewClicked'");
    target.llAudio = Utils.castView(view, R.id.ll_audio, "field 'llAudio'", LinearLayout.class);
    audioView = view;
    view.setOnClickListener(new PlayRecordAudioClickListener(this, target));
    target.tvAudio = Utils.findRequiredViewAsType(source, R.id.tv_audio, "field 'tvAudio'", TextView.class);
    target.ivAudio = Utils.findRequiredViewAsType(source, R.id.iv_audio, "field 'ivAudio'", ImageView.class);
    // The delete control must be an ImageButton for the cast to succeed.
    view = Utils.findRequiredView(source, R.id.ib_delete, "field 'mIbDelete' and method 'onViewClicked'");
    target.mIbDelete = Utils.castView(view, R.id.ib_delete, "field 'mIbDelete'", ImageButton.class);
    deleteView = view;
    view.setOnClickListener(new PlayRecordDeleteClickListener(this, target));
    target.mRlDeleteBottom = Utils.findRequiredViewAsType(source, R.id.rl_delete_bottom, "field 'mRlDeleteBottom'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_recordSelectAll, "field 'tvRecordSelectAll' and method 'onViewClicked'");
    target.tvRecordSelectAll = Utils.castView(view, R.id.tv_recordSelectAll, "field 'tvRecordSelectAll'", TextView.class);
    selectAllView = view;
    view.setOnClickListener(new PlayRecordSelectAllClickListener(this, target));
    view = Utils.findRequiredView(source, R.id.tv_unSelectAll, "field 'tvUnSelectAll' and method 'onViewClicked'");
    target.tvUnSelectAll = Utils.castView(view, R.id.tv_unSelectAll, "field 'tvUnSelectAll'", TextView.class);
    unSelectAllView = view;
    view.setOnClickListener(new PlayRecordUnSelectAllClickListener(this, target));
    view = Utils.findRequiredView(source, R.id.tv_deleteAll, "field 'tvDeleteAll' and method 'onViewClicked'");
    target.tvDeleteAll = Utils.castView(view, R.id.tv_deleteAll, "field 'tvDeleteAll'", TextView.class);
    deleteAllView = view;
    view.setOnClickListener(new PlayRecordDeleteAllClickListener(this, target));
    // vp_content must be a CustomScrollViewPager in the layout, or the typed lookup fails.
    target.mVpContent = Utils.findRequiredViewAsType(source, R.id.vp_content, "field 'mVpContent'", CustomScrollViewPager.class);
    // This view gets no field on the activity; only its click listener is bound.
    view = Utils.findRequiredView(source, 2131296886, "method 'onViewClicked'");
    backView = view;
    view.setOnClickListener(new PlayRecordBackClickListener(this, target));
  }

  @Override
  public void unbind() {
    MyPlayRecordActivity target = this.target;
    // A second unbind throws here because the target was already nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvTitle = null;
    target.mIvLeft = null;
    target.llVideo = null;
    target.tvVideo = null;
    target.ivVideo = null;
    target.llAudio = null;
    target.tvAudio = null;
    target.ivAudio = null;
    target.mIbDelete = null;
    target.mRlDeleteBottom = null;
    target.tvRecordSelectAll = null;
    target.tvUnSelectAll = null;
    target.tvDeleteAll = null;
    target.mVpContent = null;

    // Listeners are removed before the references are dropped, so the views no longer hold
    // listeners built with the activity.
    videoView.setOnClickListener(null);
    videoView = null;
    audioView.setOnClickListener(null);
    audioView = null;
    deleteView.setOnClickListener(null);
    deleteView = null;
    selectAllView.setOnClickListener(null);
    selectAllView = null;
    unSelectAllView.setOnClickListener(null);
    unSelectAllView = null;
    deleteAllView.setOnClickListener(null);
    deleteAllView = null;
    backView.setOnClickListener(null);
    backView = null;
  }
}

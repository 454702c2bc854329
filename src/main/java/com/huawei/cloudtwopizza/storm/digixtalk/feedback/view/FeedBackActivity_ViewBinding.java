/*
 * Connects FeedBackActivity to its layout. The constructor looks up each view the activity uses
 * and stores it in the activity's fields. It also sends clicks on five views to
 * target.onViewClicked, which switches on the view id. unbind reverses this, nulling the fields
 * and detaching the listeners, and may run only once.
 */
package com.huawei.cloudtwopizza.storm.digixtalk.feedback.view;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.huawei.cloudtwopizza.storm.digixtalk.R;

public class FeedBackActivity_ViewBinding implements Unbinder {
  private FeedBackActivity target;

  /**
   * Clicked views are kept only so unbind can detach the listeners set on them.
   */
  private View view2131297153;

  private View view2131296886;

  private View view2131296390;

  private View view2131296552;

  private View view2131296856;

  public FeedBackActivity_ViewBinding(final FeedBackActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws an exception naming the field when the id is missing or the
    // view has another type. A layout that drops one of these ids therefore fails at bind time.
    target.tvCount = Utils.findRequiredViewAsType(source, R.id.tvCount, "field 'tvCount'", TextView.class);
    target.etFeedContent = Utils.findRequiredViewAsType(source, R.id.etFeedContent, "field 'etFeedContent'", EditText.class);
    target.etUserInfo = Utils.findRequiredViewAsType(source, R.id.etUserInfo, "field 'etUserInfo'", EditText.class);
    target.tvLeft = Utils.findRequiredViewAsType(source, R.id.tv_left, "field 'tvLeft'", TextView.class);
    target.tvMax = Utils.findRequiredViewAsType(source, R.id.tvMax, "field 'tvMax'", TextView.class);
    target.pushChx = Utils.findRequiredViewAsType(source, R.id.push_chx, "field 'pushChx'", CheckBox.class);
    target.screenshotRe = Utils.findRequiredViewAsType(source, R.id.feed_screenshot_re, "field 'screenshotRe'", RecyclerView.class);
    // feed_screenshot is both a field and a click source, so it is found once and then cast. Its
    // click makes the activity request storage permission.
    view = Utils.findRequiredView(source, R.id.feed_screenshot, "field 'screenshotIm' and method 'onViewClicked'");
    target.screenshotIm = Utils.castView(view, R.id.feed_screenshot, "field 'screenshotIm'", ImageView.class);
    view2131297153 = view;
    // DebouncingOnClickListener drops a click that follows another too closely, which guards
    // submit against a double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_close, "method 'onViewClicked'");
    view2131296886 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.submit_bt, "method 'onViewClicked'");
    view2131296390 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_feedback_history, "method 'onViewClicked'");
    view2131296552 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.push_chx_layout, "method 'onViewClicked'");
    view2131296856 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    FeedBackActivity target = this.target;
    // target is nulled on the first call, so a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The activity's fields read null after unbinding, so code running after onDestroy sees the
    // views as gone.
    target.tvCount = null;
    target.etFeedContent = null;
    target.etUserInfo = null;
    target.tvLeft = null;
    target.tvMax = null;
    target.pushChx = null;
    target.screenshotRe = null;
    target.screenshotIm = null;

    // Removing the listeners stops the views from keeping the activity reachable through them.
    view2131297153.setOnClickListener(null);
    view2131297153 = null;
    view2131296886.setOnClickListener(null);
    view2131296886 = null;
    view2131296390.setOnClickListener(null);
    view2131296390 = null;
    view2131296552.setOnClickListener(null);
    view2131296552 = null;
    view2131296856.setOnClickListener(null);
    view2131296856 = null;
  }
}

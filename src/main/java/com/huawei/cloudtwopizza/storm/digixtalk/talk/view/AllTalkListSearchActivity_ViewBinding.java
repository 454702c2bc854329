/*
 * Binds the title text and the back container into AllTalkListSearchActivity as mTvLeft and
 * mLlLeft, after the base search-activity bindings. unbind nulls both fields and then calls the
 * base unbind. Calling unbind twice throws, because the stored target is cleared on the first
 * call.
 */
package com.huawei.cloudtwopizza.storm.digixtalk.talk.view;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.huawei.cloudtwopizza.storm.digixtalk.R;
import com.huawei.cloudtwopizza.storm.digixtalk.common.view.BaseSearchActivity_ViewBinding;

public class AllTalkListSearchActivity_ViewBinding extends BaseSearchActivity_ViewBinding {
  private AllTalkListSearchActivity target6;

  public AllTalkListSearchActivity_ViewBinding(AllTalkListSearchActivity target6, View view) {
    super(target6, view);
    this.target6 = target6;

    target6.mTvLeft = Utils.findRequiredViewAsType(view, R.id.title_txt, "field 'mTvLeft'", TextView.class);
    target6.mLlLeft = Utils.findRequiredViewAsType(view, R.id.ll_back, "field 'mLlLeft'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    AllTalkListSearchActivity target6 = this.target6;
    if (target6 == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // Clearing the target first makes a repeated unbind fail fast instead of nulling fields again.
    this.target6 = null;

    target6.mTvLeft = null;
    target6.mLlLeft = null;

        super.unbind();
  }
}

/*
 * Binds the title bar's right menu view into AllTalkListActivity.mSearch as a TextView, after the
 * base list-activity bindings run. unbind clears that field, then delegates to the base unbind.
 * ButterKnife's findRequiredViewAsType throws if the view is absent from the layout.
 */
package com.huawei.cloudtwopizza.storm.digixtalk.talk.view;

import android.view.View;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.huawei.cloudtwopizza.storm.digixtalk.R;
import com.huawei.cloudtwopizza.storm.digixtalk.common.view.BaseTalkListActivity_ViewBinding;

public class AllTalkListActivity_ViewBinding extends BaseTalkListActivity_ViewBinding {
  private AllTalkListActivity target5;

  public AllTalkListActivity_ViewBinding(AllTalkListActivity target5, View view) {
    super(target5, view);
    this.target5 = target5;

    target5.mSearch = Utils.findRequiredViewAsType(view, R.id.title_menu_right, "field 'mSearch'", TextView.class);
  }

  @Override
  public void unbind() {
    AllTalkListActivity target5 = this.target5;
    if (target5 == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // Clearing the target before the views makes any second unbind call hit the
    // IllegalStateException above.
    this.target5 = null;

    target5.mSearch = null;

        super.unbind();
  }
}

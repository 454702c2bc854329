/*
 * Binds the extra right-hand LinearLayout of ExerciseWebViewActivity on top of the bindings the
 * parent WebViewActivity_ViewBinding constructor makes. unbind clears its own field before
 * delegating to super.unbind, and throws IllegalStateException if it is called a second time.
 */
package com.huawei.cloudtwopizza.storm.digixtalk.common.webview.view;

import android.view.View;
import android.widget.LinearLayout;

import com.huawei.cloudtwopizza.storm.digixtalk.R;

import butterknife.internal.Utils;

public class ExerciseWebViewActivity_ViewBinding extends WebViewActivity_ViewBinding {

    /**
     * Kept apart from the parent's target so each level can check and clear its own reference.
     */
    private ExerciseWebViewActivity target2;

    public ExerciseWebViewActivity_ViewBinding(ExerciseWebViewActivity target2, View view) {
        super(target2, view);
        this.target2 = target2;

        target2.mLlRight = Utils.findRequiredViewAsType(view, R.id.ll_wv_right, "field 'mLlRight'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        ExerciseWebViewActivity target2 = this.target2;
        if (target2 == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target2 = null;

        target2.mLlRight = null;
        super.unbind();
    }
}

/*
 * Click listener that also supplies a layout resource id and initializes its views.
 */
package unnamed;

import android.view.View;

public interface ClickableLayout extends View.OnClickListener {
    abstract int getLayoutId();

    abstract void initView();
}

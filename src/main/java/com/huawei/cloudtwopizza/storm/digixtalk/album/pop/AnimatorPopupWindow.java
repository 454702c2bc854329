/*
 * Popup window base that applies the album popup animation style when constructed and gives
 * subclasses two hooks. The first is onShown, which runs after either overridden show method
 * places the window. The second is onDismissing, which runs when dismiss is called and is followed
 * by the dismiss listener, if one is set.
 */
package com.huawei.cloudtwopizza.storm.digixtalk.album.pop;

import android.content.Context;
import android.view.View;
import android.widget.PopupWindow;

import com.huawei.cloudtwopizza.storm.digixtalk.R;

public abstract class AnimatorPopupWindow extends PopupWindow {
    private DismissListener dismissListener;

    public AnimatorPopupWindow() {
        initAnimationStyle();
    }

    private void postAnimationCallback(View view) {
        // A zero-delay post runs onShown on a later pass of the view's message queue, after the
        // show call has returned.
        view.postDelayed(this::onShown, 0L);
    }

    protected void initAnimationStyle() {
        setAnimationStyle(R.style.albumPopupAnim);
    }

    @Override
    public void dismiss() {
        onDismissing();
        if (dismissListener != null) {
            dismissListener.onDismissed();
        }
    }

    protected abstract void onShown();

    protected abstract void onDismissing();

    @Override
    public void showAsDropDown(View anchor, int xoff, int yoff, int gravity) {
        super.showAsDropDown(anchor, xoff, yoff, gravity);
        postAnimationCallback(anchor);
    }

    @Override
    public void showAtLocation(View parent, int gravity, int x, int y) {
        super.showAtLocation(parent, gravity, x, y);
        postAnimationCallback(parent);
    }

    public AnimatorPopupWindow(Context context) {
        super(context);
        initAnimationStyle();
    }

    public interface DismissListener {
        void onDismissed();
    }
}

/*
 * Shows a hint screen placed relative to the floating audio window, with an accessibility
 * announcement, and closes it on any touch or at once when that window is not active. The static
 * pendingAction holds this instance's finish runnable from handleIntent until onDestroy, so static
 * code can close the screen through updateFuncTipStyle without a reference to the activity.
 * onDestroy clears that slot only while it still holds this instance's runnable, so an older
 * instance being destroyed does not wipe a newer instance's action.
 */
package com.huawei.cloudtwopizza.storm.digixtalk.my;

import android.content.Intent;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import com.huawei.cloudtwopizza.storm.digixtalk.R;
import com.huawei.cloudtwopizza.storm.digixtalk.base.activity.BaseActivity;
import com.huawei.cloudtwopizza.storm.digixtalk.play.audio.FloatWindowManager;
import com.huawei.secure.android.common.intent.SafeIntent;

import unnamed.AccessibilityUtils;
import unnamed.DensityUtils;

public class BarrierBedActivity extends BaseActivity {

    /**
     * Static slot shared by all instances; set in handleIntent, cleared in onDestroy, run by
     * updateFuncTipStyle.
     */
    private static Runnable pendingAction;

    /**
     * Created once per instance so that the identity check in onDestroy can tell this instance's
     * runnable apart from another's.
     */
    private final Runnable finishAction = this::finish;

    // Runs the stored close action shortly afterwards, if one is set.
    public static void updateFuncTipStyle() {
        if (pendingAction == null) {
            return;
        }
        // The no-argument Handler binds to the calling thread's looper, so this must be called
        // from a thread that has one, such as the main thread; the action runs 10 ms later.
        new Handler().postDelayed(pendingAction, 10);
    }

    private void showFuncTip() {
        View reFloatHint = findViewById(R.id.re_float_hint);

        if (reFloatHint != null) {
            // Gives the hint view one description joined from the click and pause strings, then
            // announces it so a screen reader speaks it.
            AccessibilityUtils.setPlainDescription(reFloatHint,
                    AccessibilityUtils.joinNonEmpty(getString(R.string.float_hint_click),
                    getString(R.string.float_hint_pause)));
            AccessibilityUtils.announceAccessibilityEvent(reFloatHint);
        }

        // With no active floating window there is nothing for the hint to point at, so the screen
        // closes right away.
        if (!FloatWindowManager.getInstance().isActive()) {
            finish();
        }
    }

    private static void setPendingAction(Runnable action) {
        pendingAction = action;
    }

    @Override
    protected boolean requiresLogin() {
        return false;
    }

    @Override
    protected void handleIntent(com.huawei.secure.android.common.intent.SafeBundle savedInstanceState, SafeIntent intent) {
        setPendingAction(finishAction);
        int top = FloatWindowManager.getInstance().getWindowY();
        LinearLayout llEmptyAll = findViewById(R.id.ll_empty_all);
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) llEmptyAll.getLayoutParams();
        // Places the block 90 dp above the floating window's y position; for example y = 900 px at
        // density 3.0 gives 900 − 270 = 630 px, and a y below 90 dp gives a negative margin.
        layoutParams.topMargin = top - DensityUtils.dipToPx(this, 90.0F);
        llEmptyAll.setLayoutParams(layoutParams);

        showFuncTip();
    }

    @Override
    public int getLayoutId() {
        getWindow().setStatusBarColor(getColor(R.color.gray_CC_222222));
        return R.layout.activity_barrier_bed;
    }

    @Override
    public void initView() {
    }


    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        showFuncTip();
    }

    @Override
    protected void onDestroy() {
        // Identity comparison: only this instance's own runnable is cleared.
        if (pendingAction == finishAction) {
            setPendingAction(null);
        }
        super.onDestroy();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Any touch that reaches the activity, meaning no child view consumed it, closes the
        // screen.
        finish();
        return super.onTouchEvent(event);
    }
}

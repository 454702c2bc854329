/*
 * Hosts a single talk-list fragment inside a network-monitoring activity and passes the data URI
 * of incoming intents to the route manager. The launch intent is routed once from handleIntent on
 * a fresh start, and later intents delivered to the running instance are routed from onNewIntent.
 * The back key uses lastBackPressTime as shared state: the first press only shows a hint, and a
 * second press within two seconds closes the screen.
 */
package com.huawei.cloudtwopizza.storm.digixtalk.main.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;

import androidx.fragment.app.FragmentTransaction;

import com.huawei.cloudtwopizza.storm.digixtalk.R;
import com.huawei.cloudtwopizza.storm.digixtalk.base.activity.NetMonitorActivity;
import com.huawei.cloudtwopizza.storm.digixtalk.main.presenter.MainProxyPresenter;
import com.huawei.cloudtwopizza.storm.digixtalk.talk.view.TalkSimpleFragment;
import com.huawei.secure.android.common.intent.SafeIntent;
import com.huawei.secure.android.common.intent.IntentUtils;

import unnamed.ResourceUtils;
import unnamed.RouteManager;
import unnamed.ToastUtils;

public class SimpleMainActivity extends NetMonitorActivity<MainProxyPresenter> {
    /**
     * elapsedRealtime value of the last back press that showed the exit hint; it starts at zero,
     * and time since boot is normally far past two seconds, so the first press only shows the
     * hint.
     */
    private long lastBackPressTime;

    public static void start(Context context) {
        Intent intent = new Intent(context, SimpleMainActivity.class);

        // A context that is not an activity, such as the application or a service, has no task to
        // join, so starting an activity from it needs a new-task flag.
        if (!(context instanceof Activity)) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        IntentUtils.safeStartActivity(context, intent);
    }

    private void routeIntent(SafeIntent intent) {
        if (intent == null) {
            return;
        }

        // Hands only the intent's data URI to the router, with no completion listener.
        RouteManager.routeUriWithListener(this, intent.getData(), null);
    }

    @Override
    protected MainProxyPresenter createPresenter() {
        return new MainProxyPresenter();
    }

    @Override
    protected void handleIntent(com.huawei.secure.android.common.intent.SafeBundle savedInstanceState, SafeIntent intent) {
        // Skips routing when the activity is recreated from saved state, so a link that was
        // already opened is not opened a second time after recreation.
        if (savedInstanceState != null) {
            return;
        }
        routeIntent(intent);
    }

    @Override
    public int getLayoutId() {
        // The navigation bar colour is set as a side effect of supplying the layout id.
        getWindow().setNavigationBarColor(ResourceUtils.getColor(R.color.black_0D));
        return R.layout.activity_simple_main;
    }

    @Override
    public void initView() {
        setStatusBarStyle(1024, 0, false);

        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        TalkSimpleFragment talkSimpleFragment = new TalkSimpleFragment();
        // replace removes any fragment already in fl_content, so the container holds one talk
        // fragment at a time.
        transaction.replace(R.id.fl_content, talkSimpleFragment);
        // commitAllowingStateLoss lets the commit run even after state has been saved, at the cost
        // of this transaction not being kept in saved state.
        transaction.commitAllowingStateLoss();
    }

    // Exits only when back is pressed twice within two seconds.
    @Override
    public void onBackPressed() {
        long curTimeMillis = SystemClock.elapsedRealtime();

        // Example: a press at 10,000 ms stores 10,000 and shows the hint; a press at 11,500 ms
        // (difference 1,500) falls through and exits, while one at 12,500 ms (difference 2,500)
        // restarts the window and shows the hint again.
        if (curTimeMillis - lastBackPressTime > 2000) {
            lastBackPressTime = curTimeMillis;
            ToastUtils.showLongToast(R.string.pressed_back_btn_tip);
            return;
        }

        // Cancels the hint toast so it does not stay on screen after the activity closes.
        ToastUtils.cancelToast();
        super.onBackPressed();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Wraps the raw intent so later launches go through the same routing path as the first
        // one.
        routeIntent(new SafeIntent(intent));
    }
}

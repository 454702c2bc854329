/*
 * Hosts the explore screen. onCreate sets the layout, binds the title view, adds an
 * ExploreFragment into the content container, and registers with EventBus so a matching event can
 * close the page. The back row reaches onViewClicked through the view binding, which also finishes
 * the activity.
 */
package com.huawei.cloudtwopizza.storm.digixtalk.explore.view;

import android.os.Bundle;
import android.widget.TextView;

import androidx.fragment.app.FragmentTransaction;

import butterknife.ButterKnife;

import com.huawei.cloudtwopizza.storm.digixtalk.R;
import com.huawei.cloudtwopizza.storm.digixtalk.common.entity.EventBusEntity;
import com.huawei.cloudtwopizza.storm.digixtalk.common.view.WhiteStatusBarActivity;
import com.huawei.secure.android.common.intent.SafeIntent;
import com.huawei.secure.android.common.intent.SafeBundle;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ExploreActivity extends WhiteStatusBarActivity {
    TextView mTvLeft;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_explore);
        ButterKnife.bind(this);

        mTvLeft.setText(getString(R.string.classify_and_explore));
        // On recreation the fragment manager restores the fragment it already holds, so adding
        // only on a fresh start avoids a second copy.
        if (savedInstanceState == null) {
            ExploreFragment speechFragment = new ExploreFragment();
            FragmentTransaction trans = getSupportFragmentManager().beginTransaction();
            trans.add(R.id.content_main, speechFragment);
            trans.show(speechFragment);
            trans.commit();
        }
        // This registration is paired with the unregister in onDestroy, so events stop arriving
        // once the activity is gone.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void handleIntent(SafeBundle bundle, SafeIntent intent) {
    }

    /**
     * 0: the base layout only; onCreate sets this page's own content view.
     */
    @Override
    public int getLayoutId() {
        return 0;
    }

    @Override
    public void initView() {
    }

    public void onSuccess(String type, Object response) {
    }

    /**
     * MAIN thread mode delivers the event on the UI thread, where finish may be called.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceive(EventBusEntity event) {
        // event 7 closes this page
        if (event.getWhat() == 7) {
            finish();
        }
    }

    public void onViewClicked() {
        finish();
    }
}

/*
 * Visitor entry page with a full-screen background video and two choices: log in or continue as a
 * visitor. Opening it stops any playing audio service, marks visitor status in AppPrefs and asks
 * VisitorProxyPresenter to play the video in the container. Either button reports the choice to
 * EventTracker and closes the page, except that the login button keeps the page open when
 * AccountLoginGuard's check fails. A change to logged-in status also leaves the page through
 * onBackPressed.
 */
package com.huawei.cloudtwopizza.storm.digixtalk.visitor;

import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.huawei.cloudtwopizza.storm.digixtalk.R;
import com.huawei.cloudtwopizza.storm.digixtalk.account.AccountLoginGuard;
import com.huawei.cloudtwopizza.storm.digixtalk.base.activity.BasePresenterActivity;
import com.huawei.cloudtwopizza.storm.digixtalk.play.audio.AudioPlayService;
import com.huawei.cloudtwopizza.storm.digixtalk.visitor.presenter.VisitorProxyPresenter;
import com.huawei.secure.android.common.intent.SafeIntent;

import unnamed.AppContext;
import unnamed.AppPrefs;
import unnamed.EventTracker;

/**
 * 游客登录页
 */
public class VisitorActivity extends BasePresenterActivity<VisitorProxyPresenter> {

    @Override
    protected VisitorProxyPresenter createPresenter() {
        return new VisitorProxyPresenter();
    }

    @Override
    protected void handleIntent(com.huawei.secure.android.common.intent.SafeBundle bundle, SafeIntent intent) {
        inflateContentLayout();
    }

    @Override
    protected void onLoginStatusChanged(boolean loggedIn) {
        super.onLoginStatusChanged(loggedIn);
        if (loggedIn) {
            onBackPressed();
        }
    }

    @Override
    public int getLayoutId() {
        // The window flags for edge-to-edge drawing and for short-edge cutout mode are set here,
        // together with returning the layout id.
        setStatusBarStyle(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
            | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN, 0, false);
        setDisplayCutoutMode(WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES);
        return R.layout.activity_visitor_login;
    }

    @Override
    public void initView() {
        // Visitor status is set to true whenever the view is built, no matter which button is
        // tapped later.
        AppPrefs.setVisitorStatus(true);
        // 播放背景视频
        FrameLayout flContainer = findViewById(R.id.fl_container);
        if (presenter instanceof VisitorProxyPresenter) {
            presenter.playLoginVideo(flContainer);
        }
        // 第一子标题
        TextView titleFirst = findViewById(R.id.tv_title_first);
        titleFirst.setText(getString(R.string.visitor_title_first, getString(R.string.visitor_title_one), getString(R.string.visitor_title_two), getString(R.string.visitor_title_three)));
        // 登录/游客入口
        TextView login = findViewById(R.id.tv_login);
        login.setOnClickListener(createClickListener());
        TextView tourist = findViewById(R.id.tv_unlogin);
        tourist.setOnClickListener(createClickListener());
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {
            case R.id.tv_login:
                EventTracker.reportLoginType("立即登录");
                    // A false result keeps the page open; only a true result falls through to
                    // finish().
                    if (!AccountLoginGuard.checkLoginOrNetwork()) {
                        return;
                    }
                    break;
            case R.id.tv_unlogin: {
                EventTracker.reportLoginType("游客登录");
                break;
            }
            // Clicks from any other view are ignored and do not close the page.
            default:
                return;
        }
        finish();
    }

    private void inflateContentLayout() {
        // Called from handleIntent, so audio that is already playing is stopped when the page
        // opens.
        if (AudioPlayService.isPlaying()) {
            // 停止已开启播放服务
            AppContext.stopService(AudioPlayService.createStopServiceIntent(this));
        }
    }

}

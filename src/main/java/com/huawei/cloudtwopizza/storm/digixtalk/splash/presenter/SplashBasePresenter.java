/*
 * Shared base for the splash presenters. It binds the splash views, runs a repeating timer and
 * reports the end or a click through onSuccess paths. bindSplash must be called first: it stores
 * the entity, lets the subclass render into fl_content, wires the route and skip views, and starts
 * the timer. On every 200 ms tick the subclass's getRemainingSeconds is turned into UI by
 * updateCountdownText: a negative value hides the skip control, 0 ends the splash with
 * "path_show_over", and a positive value updates the label. Every onSuccess stops the timer before
 * forwarding the result.
 */
package com.huawei.cloudtwopizza.storm.digixtalk.splash.presenter;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.huawei.cloudtwopizza.storm.digixtalk.R;
import com.huawei.cloudtwopizza.storm.digixtalk.base.mvp.presenter.HttpResponsePresenter;
import com.huawei.cloudtwopizza.storm.digixtalk.config.entity.SplashEntity;

import unnamed.CountDownTimer2;
import unnamed.RequestCallback;
import unnamed.ResourceUtils;
import unnamed.SafeClickListener;
import unnamed.ViewStateListener;
import unnamed.ViewUtils;

/**
 * Media content Splash page related class
 */
public abstract class SplashBasePresenter extends HttpResponsePresenter implements
        CountDownTimer2.TimerListener, ViewStateListener {
    /**
     * Set by bindSplash before showContent runs, so subclasses can read it while rendering. It may
     * be null.
     */
    protected SplashEntity entity;

    private final CountDownTimer2 countdownTimer = new CountDownTimer2();

    private TextView countdownText;

    private View skipView;

    private TextView routeText;

    public SplashBasePresenter(RequestCallback<Object> creditCallback) {
        super(creditCallback);
        // Because the duration is Long.MAX_VALUE, the timer does not finish by itself and onFinish
        // is empty. The splash ends only when a tick yields 0 or through a click.
        countdownTimer.setCountDownInterval(200L);
        countdownTimer.setMillisInFuture(Long.MAX_VALUE);
        countdownTimer.setListener(this);
    }

    private void updateCountdownText(int seconds) {
        // Ticks that arrive before bindSplash has found the label are ignored.
        if (countdownText == null) {
            return;
        }

        // A negative value hides skip and drops queued ticks, leaving the label text as it was.
        if (seconds < 0) {
            ViewUtils.setVisibility(skipView, View.GONE);
            countdownTimer.cancelPendingTicks();
            return;
        } else {
            if (ViewUtils.getVisibility(skipView) != View.VISIBLE) {
                ViewUtils.setVisibility(skipView, View.VISIBLE);
            }

            // Zero ends the splash without updating the label.
            if (seconds == 0) {
                onSuccess("path_show_over", null);
                return;
            }
        }

        // For seconds = 3 the label reads the jump text, three spaces, then "3".
        String suffix = ResourceUtils.getStringById(R.string.countdown_jump_text) + "   "
                + seconds
                + "";
        countdownText.setText(suffix);
    }

    @Override
    public void detachView() {
        super.detachView();
        // Stopping the timer here keeps onInterval from calling into the subclass after detach.
        countdownTimer.cancelPendingTicks();
        countdownTimer.cancel();
    }

    /**
     * 显示开屏内容
     *
     * @param parentView 显示内容的父View
     */
    abstract void showContent(ViewGroup parentView);

    /**
     * 首先需要调用此方法来塞入数据。
     *
     * @param parentView 包含开屏各控件的父View
     * @param entity     开屏entity
     */
    final void bindSplash(ViewGroup parentView, SplashEntity entity) {
        // With a null parent nothing is stored, wired or started.
        if (parentView == null) {
            return;
        }
        this.entity = entity;

        ViewGroup contentView = parentView.findViewById(R.id.fl_content);
        // Content is rendered before the countdown views are looked up, so subclasses cannot rely
        // on them inside showContent.
        showContent(contentView);
        countdownText = parentView.findViewById(R.id.tv_count_down);
        routeText = parentView.findViewById(R.id.tv_route);
        // A route click reports the current entity as data, while skip reports null.
        routeText.setOnClickListener(new SafeClickListener() {
            @Override
            public void onSafeClick(View v) {
                // 发出事件指示 内容View被点击
                onSuccess("path_click_content_view", SplashBasePresenter.this.entity);
            }
        });
        skipView = parentView.findViewById(R.id.fl_count_down);
        skipView.setOnClickListener(v -> {
            // 发出事件指示 预览结束
            onSuccess("path_show_over", null);
        });
        // The timer starts only after all views are wired, so the first tick finds the label and
        // skip view.
        countdownTimer.start();

        // The route link is hidden when the entity is null or its action URL is empty or
        // "display".
        ViewUtils.setVisibility(routeText,
                (this.entity == null || "display".equals(this.entity.getActionUrl())
                        || TextUtils.isEmpty(this.entity.getActionUrl())) ? View.GONE : View.VISIBLE);
    }

    @Override
    public void onFinish() { }

    /**
     * Contract used by updateCountdownText: negative hides skip, 0 ends the splash, positive shows
     * that many seconds.
     */
    abstract int getRemainingSeconds();

    /**
     * Called on each timer tick to refresh the countdown text
     */
    @Override
    public void onInterval(int tick) {
        updateCountdownText(getRemainingSeconds());
    }

    void pauseCountdown() {
        countdownTimer.pause();
    }

    void resumeCountdown() {
        countdownTimer.resume();
    }

    @Override
    public void onSuccess(String requestPath, Object data) {
        // Actively stop the countdown
        if (countdownTimer != null) {
            // Skip, route click and countdown end all pass through here, so whichever comes first
            // halts further ticks.
            countdownTimer.cancelPendingTicks();
            countdownTimer.cancel();
        }
        super.onSuccess(requestPath, data);
    }
}

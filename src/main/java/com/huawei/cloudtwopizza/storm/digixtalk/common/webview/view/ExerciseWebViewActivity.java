/*
 * Hosts an exercise's web page and prepares what is needed to share it. The activity id is parsed
 * from the route extra before the base onCreate runs. The presenter then fetches the exercise
 * details and an invite code, and both replies arrive in onSuccess. Details for a shareable
 * exercise show the share button and extend the share URL. Both replies then go to requestCompose,
 * which asks for a share bitmap once both are present. Failed invite-code requests are retried on
 * a Handler, EventBus messages trigger reloads or share-draw requests, and both are torn down in
 * onDestroy.
 */
package com.huawei.cloudtwopizza.storm.digixtalk.common.webview.view;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.webkit.CookieManager;
import android.widget.ImageView;

import com.huawei.cloudtwopizza.storm.digixtalk.R;
import com.huawei.cloudtwopizza.storm.digixtalk.account.AccountLoginGuard;
import com.huawei.cloudtwopizza.storm.digixtalk.common.entity.EventBusEntity;
import com.huawei.cloudtwopizza.storm.digixtalk.exercise.entity.ExerciseEntity;
import com.huawei.cloudtwopizza.storm.digixtalk.exercise.entity.ExerciseShareEntity;
import com.huawei.cloudtwopizza.storm.digixtalk.exercise.presenter.ExerciseProxyPresenter;
import com.huawei.cloudtwopizza.storm.digixtalk.my.MsgCentreActivity;
import com.huawei.cloudtwopizza.storm.digixtalk.talk.view.CommonTopTitle;
import com.huawei.cloudtwopizza.storm.digixtalk.web.jsbridge.JsBridge;
import com.huawei.cloudtwopizza.storm.foundation.view.ActivityStack;
import com.huawei.secure.android.common.intent.SafeIntent;
import com.huawei.secure.android.common.util.SafeString;

import java.util.Set;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import unnamed.AccessibilityUtils;
import unnamed.CastUtils;
import unnamed.EventTracker;
import unnamed.EventType;
import unnamed.LogManager;
import unnamed.ShareDialogFragment;
import unnamed.SafeClickListener;
import unnamed.StringUtils;
import unnamed.AppConfig;
import unnamed.ViewUtils;
import unnamed.TaskPoster;

/**
 * Web page of an exercise, with sharing and invite code support.
 */
public class ExerciseWebViewActivity extends WebViewActivity<ExerciseProxyPresenter> {
    private int activityId;
    private ExerciseEntity exercise;
    private CommonTopTitle titleBar;
    private ImageView shareButton;
    private ShareDialogFragment shareHelper = new ShareDialogFragment();
    private Bitmap shareBitmap;
    private String inviteCode;
    private Handler handler;
    /**
     * Counts retries made by retryRunnable. onFailure schedules another retry only while the count
     * is below 3, so counts 0, 1 and 2 each allow one and 3 stops the retries.
     */
    private int retryCount = 0;
    /**
     * Re-requests the invite code. The count is raised here, when the retry runs, not when the
     * failure is reported.
     */
    private Runnable retryRunnable = new Runnable() {
        @Override
        public void run() {
            if (presenter instanceof ExerciseProxyPresenter) {
                retryCount++;
                presenter
                        .getInviteCode(activityId);
            }
        }
    };

    /**
     * 启动Activity
     *
     * @param act act
     * @param url url
     */
    public static void start(Activity act, String url) {
        Intent intent = buildIntent(act, url);
        act.startActivity(intent);
    }

    /**
     * start ExerciseWebViewActivity for result
     *
     * @param act    act
     * @param url    url
     * @param resCod requestCode
     */
    public static void startForResult(Activity act, String url, int resCod) {
        Intent intent = buildIntent(act, url);
        // CLEAR_TOP with SINGLE_TOP reuses an existing instance of this activity in the task
        // instead of stacking a second one for the result.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        act.startActivityForResult(intent, resCod);
    }

    /**
     * The "key_url_rote" extra is read back by parseActivityId, and "key_has_progress" by
     * setupViews.
     */
    private static Intent buildIntent(Activity act, String url) {
        Intent intent = new Intent(act, ExerciseWebViewActivity.class);

        intent.putExtra("key_url_rote", url);
        intent.putExtra("key_is_theme_light", true);
        intent.putExtra("key_has_progress", true);

        return intent;
    }

    @Override
    protected ExerciseProxyPresenter createPresenter() {
        return new ExerciseProxyPresenter();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_exercise_webview;
    }

    @Override
    protected void setupViews(boolean isLandscape, SafeIntent intent) {
        titleBar = findViewById(R.id.ctt_title);
        titleBar.clearBackground();
        shareButton = findViewById(R.id.ivRight);

        createWebView(true, intent.getBooleanExtra("key_has_progress", false));

        // Uses activityId, which parseActivityId fills in before the base onCreate.
        requestDetail();

        AccessibilityUtils.announceAccessibilityEvent(titleBar);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Must come before super.onCreate so that activityId and the share cookie are already in
        // place for the base class's creation steps.
        parseActivityId();
        super.onCreate(savedInstanceState);

        new JsBridge(webView);
        handler = new Handler();
        retryCount = 0;
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onLoginStatusChanged(boolean isLogin) {
        super.onLoginStatusChanged(isLogin);

        // After a login the invite code is fetched again. This path does not change retryCount.
        if (isLogin && presenter != null && presenter instanceof ExerciseProxyPresenter) {
            presenter.getInviteCode(activityId);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refreshes the isShare cookie for the current url each time the page returns to the
        // front.
        filterUrlParams(url);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (handler != null) {
            // Drops any pending retry so that retryRunnable cannot call the presenter after the
            // activity is destroyed.
            handler.removeCallbacks(retryRunnable);
        }
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceive(EventBusEntity msg) {
        // Message 8 carrying this page's activity id refreshes the cookie and then reloads the
        // page. The check against 0 stops an unparsed id from matching messages whose arg1 is 0.
        if (msg.getWhat() == 8) {
            if (msg.getArg1() == activityId && 0 != activityId) {
                filterUrlParams(url);
                webView.reload();
            }
        } else {
            // Message 10 asks for a share drawing only for invite-type exercises whose invite code
            // is already known. A reply with isAddCount set reloads the page.
            if (msg.getWhat() == 10) {
                if (presenter instanceof ExerciseProxyPresenter) {
                    if (exercise != null
                            && exercise.getIsInvite() == 1
                            && !TextUtils.isEmpty(inviteCode)) {
                        presenter.getShareDraw(exercise);
                    }
                }
            }
        }
    }

    @Override
    public void onFailure(String action, int code, Object obj, String msg) {
        if ("action_get_invite_code".equals(action)) {
            if (handler != null && retryCount < 3) {
                // Removing the callback first keeps at most one retry pending, so each retry fires
                // 10 seconds after the latest failure.
                handler.removeCallbacks(retryRunnable);
                handler.postDelayed(retryRunnable, 10000L);
            }
        }
    }

    @Override
    public void onSuccess(String action, Object body) {
        // The details reply and the invite-code reply both fall through to requestCompose at the
        // end, so whichever arrives second triggers the bitmap request.
        if ("action_get_exercise_detail".equals(action)) {
            ExerciseEntity entity = CastUtils.cast(body, ExerciseEntity.class);
            if (entity != null) {
                exercise = entity;
                int type = ActivityStack.getCount();
                // Reports a click when the activity-stack entry at index count-2 is the message
                // centre.
                if (type >= 2 && ActivityStack.getActivity(type - 2) instanceof MsgCentreActivity) {
                    EventTracker.reportNewUserGiftClick();
                }
                TaskPoster.getInstance()
                        .log(EventType.CLICK_ACTIVITY_DETAIL.getValue(), String.valueOf(activityId));
                if (entity.getIsShare() == 1) {
                    setupShareButton();
                    appendShareParams(exercise);
                }
            }
        } else if ("action_get_invite_code".equals(action)) {
            // If the cast yields null, inviteCode stays empty and requestCompose returns without
            // doing anything.
            inviteCode = CastUtils.cast(body, String.class);
        } else {
            if ("action_get_share_draw".equals(action)) {
                ExerciseShareEntity entity = CastUtils.cast(body, ExerciseShareEntity.class);
                if (entity != null && entity.isAddCount()) {
                    webView.reload();
                }

            } else if ("action_create_bitmap".equals(action)) {
                Bitmap bitmap = CastUtils.cast(body, Bitmap.class);
                // Keeps only the first bitmap. Later bitmaps are not stored but are still passed
                // to the base onSuccess.
                if (bitmap != null && shareBitmap == null) {
                    shareBitmap = bitmap;
                }

                super.onSuccess(action, body);
            }
            // All other actions end here and skip requestCompose.
            return;
        }
        requestCompose();
    }

    /**
     * Runs when the share button is tapped. Without an invite code it only requests one, so the
     * dialog opens on a later tap after the code arrives; isAdded stops the dialog from opening
     * twice.
     */
    public void updateTitle() {
        if (shareButton == null || shareHelper.isAdded() || exercise == null) {
            return;
        }
        shareHelper.setRequestCode(EventType.SHARE_ACTIVITY.getValue());

        if (StringUtils.isEmpty(inviteCode)) {
            if (presenter != null && presenter instanceof ExerciseProxyPresenter) {
                presenter
                        .getInviteCode(activityId);
            }
        } else {
            // shareBitmap may still be null here if the bitmap request has not completed yet.
            ShareDialogFragment.showExercise(getHostFragmentManager(), shareHelper, exercise, inviteCode, shareBitmap);
        }
    }

    private void requestDetail() {
        if (presenter == null || !(presenter instanceof ExerciseProxyPresenter)) {
            return;
        }

        presenter.getExerciseDetail(activityId);
        presenter.getInviteCode(activityId);
    }

    /**
     * Leaves activityId at 0 when the route is empty or has no activityId. A non-numeric value
     * also leaves it at 0; the exception is caught and logged.
     */
    private void parseActivityId() {
        try {
            SafeIntent safeIntent = new SafeIntent(getIntent());
            String rote = safeIntent.getStringExtra("key_url_rote");

            if (!TextUtils.isEmpty(rote)) {

                String replace = SafeString.replace(rote, "#", "/");
                Uri uri = Uri.parse(replace);
                String activityIdStr = com.huawei.secure.android.common.intent.SafeUri.getQueryParameter(uri, "activityId");
                if (activityIdStr == null || "".equals(activityIdStr)) {
                    return;
                }
                activityId = Integer.parseInt(activityIdStr);
                filterUrlParams(rote);
            }
        } catch (NumberFormatException e) {
            LogManager.error("ExerciseWebViewActivity", "initId", e);
        }
    }

    /**
     * Requests the share bitmap only when the exercise has a compose URL, the invite code is known
     * and no bitmap is held yet. This lets it be called safely after either reply.
     */
    private void requestCompose() {
        if (exercise == null
                || TextUtils.isEmpty(exercise.getComposeUrl())) {
            return;
        }

        if (!(presenter instanceof ExerciseProxyPresenter)
                || TextUtils.isEmpty(inviteCode)) {
            return;
        }
        if (shareBitmap == null) {
            presenter.createBitmap(this, exercise.getVersion(), exercise.getComposeUrl(), inviteCode);
        }
    }

    /**
     * A tap by a logged-in user opens sharing through updateTitle and is tracked. Otherwise a
     * login prompt is tracked, and the activity finishes if checkLoginOrNetwork returns true.
     */
    private void setupShareButton() {
        ViewUtils.setVisibility(shareButton, View.VISIBLE);
        ViewUtils.setOnClickListener(shareButton, new SafeClickListener() {
            @Override
            public void onSafeClick(View view) {
                if (AccountLoginGuard.isLoggedIn()) {
                    updateTitle();
                    EventTracker.reportExerciseShareClick(exercise);
                    return;
                }
                EventTracker.reportLoginType("立即登录");
                if (AccountLoginGuard.checkLoginOrNetwork()) {
                    finish();
                }
            }
        });
    }

    /**
     * Sets an isShare cookie for the given url, whose value is AppConfig's flag for activityId.
     * The parameter shadows the field of the same name.
     */
    private void filterUrlParams(String url) {
        if (TextUtils.isEmpty(url)) {
            return;
        }

        CookieManager cm = CookieManager.getInstance();
        String cookie = "isShare=" + AppConfig.getInstance().isFlagSet(activityId);

        cm.setCookie(url, cookie);
    }

    /**
     * Appends the page's own query parameters, held in queryString and queryParamList, to the
     * exercise's share URL. Nothing changes if either is missing or empty, or if the share URL is
     * blank.
     */
    private void appendShareParams(ExerciseEntity exercise) {
        if (queryString == null || queryParamList.isEmpty()) {
            return;
        }
        String url = exercise.getShareUrl();
        if (url == null || url.trim()
                .length() == 0) {
            return;
        }

        StringBuilder urlBuilder;

        if (!url.contains("?")) {
            urlBuilder = new StringBuilder();
            urlBuilder.append(url);
            urlBuilder.append("?");
            urlBuilder.append(queryString);
        } else {
            Uri uri = Uri.parse(url);
            Set<String> collection = com.huawei.secure.android.common.intent.SafeUri.getQueryParameterNames(uri);
            urlBuilder = new StringBuilder(url);
            for (String item : queryParamList) {
                // each item is a "key=value" pair
                String[] pair = item.split("=");
                if (pair.length != 2) {
                    return;
                }
                if (collection.contains(pair[0])) {
                    return;
                }
                urlBuilder.append("&");
                urlBuilder.append(item);
            }
        }

        exercise.setShareUrl(urlBuilder.toString());
    }
}

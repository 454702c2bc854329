/*
 * Shows a full-screen promotional popup that goes through a queue of remind entries one at a time.
 * start drops entries that are already cached or have no image, then launches the activity with
 * the rest. handleIntent or onNewIntent loads that queue into remindInfos. updateFuncTipStyle pops
 * entries until one is usable, shows its image and marks its id as cached. Tapping the image opens
 * its web page, and returning from the page or tapping close moves to the next entry. The activity
 * finishes once the queue runs out or the account is restricted.
 */
package com.huawei.cloudtwopizza.storm.digixtalk.exercise.view;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Parcelable;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import com.huawei.cloudtwopizza.storm.digixtalk.R;
import com.huawei.cloudtwopizza.storm.digixtalk.account.AccountLoginGuard;
import com.huawei.cloudtwopizza.storm.digixtalk.base.activity.BaseActivity;
import com.huawei.cloudtwopizza.storm.digixtalk.common.utils.ExerciseUtil;
import com.huawei.cloudtwopizza.storm.digixtalk.common.utils.ImageLoader;
import com.huawei.cloudtwopizza.storm.digixtalk.common.webview.view.ExerciseWebViewActivity;
import com.huawei.cloudtwopizza.storm.digixtalk.exercise.entity.ExerciseDialogConfigEntity;
import com.huawei.cloudtwopizza.storm.digixtalk.exercise.entity.ExerciseDialogConfigEntity.RemindInfo;
import com.huawei.cloudtwopizza.storm.digixtalk.exercise.presenter.ExerciseCachePresenter;
import com.huawei.secure.android.common.intent.SafeIntent;
import com.huawei.secure.android.common.intent.IntentUtils;

import java.util.ArrayList;
import java.util.List;

import unnamed.AccessibilityUtils;
import unnamed.ResourceUtils;
import unnamed.StringUtils;
import unnamed.WebUrlUtils;

public class ExerciseDialogActivity extends BaseActivity {

    // 查看系列活动按钮
    private ImageView contentImage;

    // 关闭按钮
    private ImageView closeImage;

    // 活动推荐数据
    private List<ExerciseDialogConfigEntity.RemindInfo> remindInfos = null;

    // 当前显示数据
    private ExerciseDialogConfigEntity.RemindInfo currentRemind = null;

    // 读取推广数据，无数据时关闭界面
    @Override
    protected void handleIntent(com.huawei.secure.android.common.intent.SafeBundle savedInstanceState, SafeIntent intent) {
        readConfig(intent);
        // Finishing here covers a missing or empty queue; otherwise the first entry appears from
        // onResume, because currentRemind is still null at that point.
        if (remindInfos == null || remindInfos.isEmpty()) {
            finish();
        }
    }

    @Override
    public int getLayoutId() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            setDisplayCutoutMode(WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES);
        }
        getWindow().setStatusBarColor(ResourceUtils.getColor(R.color.black_66));
        return R.layout.activity_home_exercise_dialog;
    }

    @Override
    public void initView() {
        contentImage = findViewById(R.id.imgActivityContent);
        closeImage = findViewById(R.id.imgClose);
        contentImage.setOnClickListener(createClickListener());
        closeImage.setOnClickListener(createClickListener());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result from the web page, whatever its code, hides the popup and moves to the next
        // entry.
        showFuncTip();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.imgActivityContent:
                // An entry without a URL cannot be opened, so a tap skips straight to the next
                // entry without hiding the views first.
                if (currentRemind == null || StringUtils.isEmpty(currentRemind.getActivityUrl())) {
                    updateFuncTipStyle();
                    return;
                }
                // The page is opened for a result, so returning from it reaches onActivityResult
                // and advances the queue.
                ExerciseWebViewActivity.startForResult(this, WebUrlUtils.appendEntry(
                        ExerciseUtil.formatTimeText(currentRemind.getActivityId(),
                                currentRemind.getActivityUrl()), 2),
                        257);
                break;
            case R.id.imgClose:
                showFuncTip();
                break;
            default:
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // 不处理返回键
    }

    // 显示下一条可显示的推广数据，没有则关闭界面
    private void updateFuncTipStyle() {
        if (AccountLoginGuard.isRestricted() || remindInfos == null || remindInfos.isEmpty()) {
            finish();
            return;
        }
        // remove(0) consumes the entry, so each entry is tried at most once. An entry that is
        // null, has an id below 1 or is already cached triggers a recursive call, so three cached
        // entries followed by a fresh one cause three skips before anything is shown.
        currentRemind = remindInfos.remove(0);
        if (currentRemind == null || currentRemind.getActivityId() < 1
                || ExerciseCachePresenter.isCached(currentRemind.getActivityId())) {
            updateFuncTipStyle();
            return;
        }
        ImageLoader.loadImagePlaceholder(this, currentRemind.getActivityImage(),
                R.drawable.default_img, contentImage);
        closeImage.setVisibility(View.VISIBLE);
        contentImage.setVisibility(View.VISIBLE);
        AccessibilityUtils.setPlainDescription(contentImage, currentRemind.getActivityTitle());
        // Marking the id keeps later start calls and later pops from offering this entry again.
        ExerciseCachePresenter.markCached(currentRemind.getActivityId());
    }

    // 尝试寻找下一条数据
    private void showFuncTip() {
        // The views are hidden first so the previous image does not stay on screen while the next
        // entry is chosen.
        closeImage.setVisibility(View.INVISIBLE);
        contentImage.setVisibility(View.INVISIBLE);
        updateFuncTipStyle();
    }

    /**
     * 入口，寻找可显示的推广数据，并跳转页面
     */
    public static void start(Context context, ExerciseDialogConfigEntity config) {
        final List<RemindInfo> remindInfos = config.getRemindInfos();
        if (remindInfos == null || remindInfos.isEmpty()) {
            return;
        }
        // A new list is built so the caller's list is not filtered in place, but config itself is
        // changed to carry only the filtered entries.
        ArrayList<RemindInfo> data = new ArrayList<>(0);
        for (RemindInfo info : remindInfos) {
            if (ExerciseCachePresenter.isCached(info.getActivityId())
                    || !StringUtils.isNotEmpty(info.getActivityImage())) {
                continue;
            }
            data.add(info);
        }
        if (data.isEmpty()) {
            return;
        }
        config.setRemindInfos(data);
        Intent intent = new Intent(context, ExerciseDialogActivity.class);
        intent.putExtra("KEY_EXERCISE_CONFIG", config);
        // With single-top, a start while this activity is already on top goes to onNewIntent,
        // which loads the new queue and shows its first usable entry.
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        IntentUtils.safeStartActivity(context, intent);
    }

    // 读取推广配置数据
    private void readConfig(Intent intent) {
        remindInfos = null;
        final Parcelable parcel = intent.getParcelableExtra("KEY_EXERCISE_CONFIG");
        // Any other parcel type leaves remindInfos null, which handleIntent treats as nothing to
        // show.
        if (parcel != null && parcel instanceof ExerciseDialogConfigEntity) {
            remindInfos = ((ExerciseDialogConfigEntity) parcel).getRemindInfos();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        readConfig(intent);
        updateFuncTipStyle();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // An entry is popped only when none is current, so coming back to the screen does not skip
        // the entry already displayed.
        if (currentRemind == null) {
            updateFuncTipStyle();
        }
    }

}

/*
 * Collects a feedback text, the etUserInfo text and screenshots, asking the picker for at most
 * MAX_PIC_COUNT. Submit backs up picPaths and asks the presenter to compress the pictures into the
 * storage directory. The "action_feed_compress" result swaps picPaths for the returned list, then
 * prepareZip sends the feedback, adding the directory itself when the log box is ticked. On
 * success the temporary files are deleted and the success screen opens. On failure the original
 * paths return and the box is cleared.
 */
package com.huawei.cloudtwopizza.storm.digixtalk.feedback.view;

import android.Manifest;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.huawei.cloudtwopizza.storm.digixtalk.R;
import com.huawei.cloudtwopizza.storm.digixtalk.album.PicSelectActivity;
import com.huawei.cloudtwopizza.storm.digixtalk.analysis.AnalyticsReporter;
import com.huawei.cloudtwopizza.storm.digixtalk.common.adapter.EmptyItemClickListener;
import com.huawei.cloudtwopizza.storm.digixtalk.common.view.BaseActivity;
import com.huawei.cloudtwopizza.storm.digixtalk.feedback.adapter.ScreenshotAdapter;
import com.huawei.cloudtwopizza.storm.digixtalk.feedback.entity.PicListEntity;
import com.huawei.cloudtwopizza.storm.digixtalk.libaccount.AccountManager;
import com.huawei.cloudtwopizza.storm.digixtalk.module.presenter.FeedbackPresenter;
import com.huawei.cloudtwopizza.storm.digixtalk.share.dialog.StoragePermissionSettingDialog;
import com.huawei.cloudtwopizza.storm.foundation.utils.storage.StoragePathManager;
import com.huawei.cloudtwopizza.storm.foundation.http.HttpBaseResult;
import com.huawei.cloudtwopizza.storm.foundation.widget.AlertTemple;
import com.huawei.secure.android.common.intent.SafeIntent;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import unnamed.FileUtils2;

public class FeedBackActivity extends BaseActivity {

    /**
     * Set by FeedBackActivity_ViewBinding during ButterKnife.bind in onCreate and nulled again by
     * unbind.
     */
    TextView tvCount;
    EditText etFeedContent;
    EditText etUserInfo;
    TextView tvLeft;
    TextView tvMax;
    CheckBox pushChx;
    RecyclerView screenshotRe;
    ImageView screenshotIm;

    private FeedbackPresenter presenter;
    private ScreenshotAdapter screenshotAdapter;
    private Unbinder unbinder;
    /**
     * Copy of picPaths taken just before compression, so a failed submission can put the user's
     * picks back.
     */
    private ArrayList<String> backupPicPaths;
    /**
     * Built once, when the activity is constructed, from the user id (empty when absent) and the
     * time to the second. For user "u1" the name ends in "_u1_", a 14-digit time and ".zip", and
     * every submission from this instance reuses it.
     */
    private String zipFileName =
        "/124e1471_" + getAccountUserId() + "_" + new SimpleDateFormat("yyyyMMddHHmmss",
            Locale.getDefault()).format(new Date()) + ".zip";
    /**
     * Set to the storage directory plus zipFileName when compression starts; removePendingPic
     * deletes the file at this path.
     */
    private String zipFilePath = "";
    /**
     * Storage directory path while a submission is in progress, empty otherwise; removePendingPic
     * treats empty as nothing to undo.
     */
    private String pendingPicPath = "";
    private final int MAX_PIC_COUNT = 4;
    ArrayList<String> picPaths = new ArrayList<>(16);

    /**
     * 检测权限
     */
    private void checkPrivacyPrompt() {
        getPermissionHelper().requestPermissions(this, 2001,
            Manifest.permission.READ_EXTERNAL_STORAGE);
    }

    private void deleteScreenshots() {
        // Deletes only files whose path lies under the storage directory, skipping the directory
        // path itself. Any other path is just dropped, since the whole list is cleared afterwards.
        if (picPaths != null && picPaths.size() > 0) {
            for (String p : picPaths) {
                if (!TextUtils.isEmpty(p) && p.startsWith(StoragePathManager.getStoragePath())
                    && !p.equals(StoragePathManager.getStoragePath())) {
                    FileUtils2.deleteFile(new File(p));
                }
            }
            picPaths.clear();
        }
    }

    private void removePendingPic() {
        if (!TextUtils.isEmpty(pendingPicPath)) {
            // Undoes prepareZip: drops the directory entry from picPaths and deletes the archive.
            // Clearing pendingPicPath makes a second call do nothing.
            picPaths.remove(pendingPicPath);
            // 删除压缩包
            FileUtils2.deleteFile(new File(zipFilePath));
            pendingPicPath = "";
        }
    }

    private void prepareZip() {
        // The storage directory entry is in picPaths only when pushChx is ticked, and never twice;
        // unticked, it is removed.
        pendingPicPath = StoragePathManager.getStoragePath();
        if (pushChx.isChecked()) {
            if (!picPaths.contains(pendingPicPath)) {
                picPaths.add(pendingPicPath);
            }
        } else {
            // 私密日志
            picPaths.remove(pendingPicPath);
        }

        String deviceId = etUserInfo.getText().toString();

        String content = etFeedContent.getText().toString();

        // Sends the compressed list, maybe with the directory entry, plus the archive path fixed
        // in restoreBackupPics and both texts. The reply arrives as "action_feedback".
        presenter.submitFeedback(picPaths, zipFilePath, content, deviceId);
    }

    /**
     * Begins a submission: snapshots picPaths, fixes zipFilePath and asks the presenter to
     * compress. onSuccess continues under "action_feed_compress".
     */
    private void restoreBackupPics() {
        if (backupPicPaths == null) {
            backupPicPaths = new ArrayList<>(16);
        }
        pendingPicPath = StoragePathManager.getStoragePath();
        backupPicPaths.clear();
        backupPicPaths.addAll(picPaths);
        zipFilePath = pendingPicPath + zipFileName;
        presenter.compressPictures(picPaths, pendingPicPath);
    }

    private String getAccountUserId() {
        String userId = AccountManager.getInstance().getStateSnapshot().getUserId();
        return userId != null ? userId : "";
    }

    private void resetPushCheck() {
        // Unticking and dropping the directory entry leaves picPaths ready for another attempt.
        pushChx.setChecked(false);
        removePendingPic();
    }

    private void restoreBackupPicsIfNeeded() {
        // 还原压缩前的图片路径
        if (picPaths != null && backupPicPaths != null) {
            deleteScreenshots();
            picPaths.addAll(backupPicPaths);
            refreshScreenshots();
            backupPicPaths.clear();
        }
    }

    private void openPicSelect() {
        // The current selection and MAX_PIC_COUNT go to the picker; its reply comes to
        // onActivityResult under request code 102.
        Intent intent = new Intent(this, PicSelectActivity.class);
        intent.putExtra("data_selected_pic", picPaths);
        intent.putExtra("data_select_pic_count", MAX_PIC_COUNT);
        startActivityForResult(intent, 102);
    }

    final void refreshScreenshots() {
        if (screenshotIm != null) {
            // With MAX_PIC_COUNT at 4, four paths hide the add button and three show it.
            if (picPaths.size() >= MAX_PIC_COUNT) {
                screenshotIm.setVisibility(View.GONE);
            } else {
                screenshotIm.setVisibility(View.VISIBLE);
            }
        }
        screenshotAdapter.updateItems(picPaths, true);
        screenshotAdapter.notifyDataSetChanged();
    }

    @Override
    public void setFullScreenImmersive() {
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        getWindow().setStatusBarColor(Color.parseColor("#FFFFFF"));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the picker's reply with result code 1201 and data present is handled; anything else
        // leaves picPaths untouched.
        if (requestCode == 102
            && resultCode == 1201
            && data != null) {
            SafeIntent safeIntent = new SafeIntent(data);
            List<String> selected = safeIntent.getStringArrayListExtra("data_selected_pic");
            // A non-empty list replaces the selection and an empty list clears it. A missing extra
            // (null) keeps the current one, and the strip refreshes in every case.
            if (selected != null && selected.size() > 0) {
                picPaths.clear();
                picPaths.addAll(selected);
            }
            if (selected != null && selected.size() == 0) {
                // 清空图片
                picPaths.clear();
            }
            refreshScreenshots();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setFullScreenImmersive();
        setContentView(R.layout.activity_feedback);
        unbinder = ButterKnife.bind(this);
        tvLeft.setText(getString(R.string.feed_back));
        tvMax.setText(getString(R.string.feed_back_max, MAX_PIC_COUNT));
        presenter = new FeedbackPresenter(this);

        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        screenshotRe.setLayoutManager(layoutManager);
        screenshotAdapter = new ScreenshotAdapter(this);
        screenshotRe.setAdapter(screenshotAdapter);

        etFeedContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Shows the character count, e.g. typing "abc" shows "3".
                tvCount.setText(s.toString().length() + "");
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        // 删除已选图片
        screenshotAdapter.setOnItemClickListener(new EmptyItemClickListener() {
            @Override
            public void onItemChildClick(View view, RecyclerView.ViewHolder holder, int position, int type, Object data) {
                // Removes by path, looked up through the position captured at bind time.
                // refreshScreenshots then rebuilds the adapter from picPaths, so picPaths is the
                // list that counts.
                String path = screenshotAdapter.getItem(position);
                if (!TextUtils.isEmpty(path)) {
                    screenshotAdapter.getItems().remove(path);
                    screenshotAdapter.notifyDataSetChanged();
                    picPaths.remove(path);
                    refreshScreenshots();
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Teardown undoes any submission in progress: the backup is dropped, the archive deleted
        // and files under the storage directory removed before the views are unbound.
        if (presenter != null) {
            presenter.detachView();
        }
        if (backupPicPaths != null) {
            backupPicPaths.clear();
        }
        removePendingPic();
        deleteScreenshots();
        if (unbinder != null) {
            unbinder.unbind();
        }
    }


    public void onViewClicked(View v) {
        switch (v.getId()) {
            case R.id.iv_close:
                finish();
                break;
            case R.id.submit_bt:
                // Submission runs only when isMinorMode() is true. An empty description unticks
                // the log box and shows a prompt instead.
                if (isMinorMode()) {
                    if (TextUtils.isEmpty(etFeedContent.getText().toString())) {
                        pushChx.setChecked(false);
                        showShortToast(getString(R.string.feedback_description));
                        return;
                    }
                    // Each path ends in restoreBackupPics. The dialog's positive button ticks the
                    // box first, so prepareZip later adds the log entry.
                    if (pushChx.isChecked()) {
                        restoreBackupPics();
                    } else {
                        AlertTemple alertTemple = new AlertTemple(getString(R.string.feedback_vip_prompt),
                            getString(R.string.feedback_vip_prompt_2));
                        alertTemple.setPositiveText(getString(R.string.feedback_open));
                        alertTemple.setPositiveClick(view -> {
                            // 设置日志
                            pushChx.setChecked(true);
                            restoreBackupPics();
                        });
                        alertTemple.setNegativeText(getString(R.string.feedback_not_open));
                        alertTemple.setNegativeClick(view -> restoreBackupPics());
                        showAlert(alertTemple, true);
                    }
                }
                break;
            case R.id.push_chx_layout:
                boolean checked = pushChx.isChecked();
                pushChx.setChecked(!checked);
                break;
            case R.id.feed_screenshot:
                checkPrivacyPrompt();
                break;
            case R.id.tv_feedback_history:
                if (isMinorMode()) {
                    Intent intent = new Intent(this, FeedBackHistoryActivity.class);
                    startActivity(intent);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onPermissionGranted(int requestCode, List<String> perms) {
        openPicSelect();
    }

    @Override
    public void onPermissionDeniedPermanently(int requestCode, List<String> deniedPermissions, boolean hasAlwaysDeniedDialog) {
        for (String deniedPermission : deniedPermissions) {
            // Only a permanent denial of READ_EXTERNAL_STORAGE, with no "always denied" dialog
            // shown yet, opens the settings dialog, and at most once per callback.
            if (Manifest.permission.READ_EXTERNAL_STORAGE.equals(deniedPermission)
                && !hasAlwaysDeniedDialog) {
                new StoragePermissionSettingDialog().show(getSupportFragmentManager());
                return;
            }
        }
    }

    @Override
    public void onPermissionDenied(int requestCode, List<String> deniedPermissions) {
        // 用户拒绝授予权限则不再提示
    }

    /**
     * 接口调用成功回调
     */
    @Override
    public void onSuccess(String action, Object data) {
        // Results are ignored once isAlive() is false.
        if (!isAlive()) return;

        if ("action_feedback".equals(action)) {
            HttpBaseResult result = presenter.getParser().parse(data, HttpBaseResult.class);
            // Only a parsed result with code 200 counts as success; a null parse or any other code
            // takes the failure branch.
            if (result != null && result.getResultCode() == 200) {
                String desc = "";
                if (etFeedContent != null) {
                    desc = etFeedContent.getText().toString();
                }
                if (!TextUtils.isEmpty(desc)) {
                    AnalyticsReporter.reportFeedback(desc);
                }
                // Cleanup runs before finish, so the archive and the files under the storage
                // directory are gone when the success screen opens.
                removePendingPic();
                deleteScreenshots();
                Intent intent = new Intent(this, FeedBackSuccessActivity.class);
                startActivity(intent);

                finish();
            } else {
                // 提交失败：还原图片，删除压缩包，重置推送选中状态
                showShortToast(result == null ? getString(R.string.snms_9002) : result.getResultDesc());
                restoreBackupPicsIfNeeded();
                resetPushCheck();
            }
        } else if ("action_feed_compress".equals(action)) {// 图片压缩完成
            // The picked paths are dropped here, while backupPicPaths still holds them for a
            // failure. If parsing fails or the list is empty, the submission goes on without
            // screenshots.
            picPaths.clear();
            PicListEntity picListEntity = presenter.getParser().parse(data, PicListEntity.class);
            if (picListEntity != null) {
                List<String> imagelist = picListEntity.getImagelist();
                if (imagelist != null && imagelist.size() > 0) {
                    picPaths.addAll(imagelist);
                }
            }
            prepareZip(); // 发送反馈日志及其它数据
        }
    }

    /**
     * 接口中未捕获的业务异常
     */
    @Override
    public void onServerErrorToast(String action, String desc, boolean justShowLog, boolean fromHttp) {
        if ("action_feedback".equals(action)) {
            // Only HTTP errors show a toast, with a default text when desc is empty. Every
            // feedback error restores the pictures and unticks the box.
            if (fromHttp) {
                showShortToast(TextUtils.isEmpty(desc) ? getString(R.string.feed_submit_fail) : desc);
            }
            restoreBackupPicsIfNeeded();
            resetPushCheck();
        } else {
            // Other actions, such as compression errors, get the base class handling.
            super.onServerErrorToast(action, desc, justShowLog, fromHttp);
        }
    }
}

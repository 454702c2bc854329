/*
 * Shows an update dialog for a ResponseUpdateEntity passed in the "update_info" extra, and follows
 * the download that it starts. The update button sends DownLoadService a start intent with action
 * 1 and disables both buttons. ProgressEntity events from the service arrive on the main thread
 * through EventBus. Status 1 moves the progress bar and counter. Status 3 re-enables the buttons
 * as a redownload option. A missing or mistyped extra finishes the activity before any view is
 * bound or any listener is registered.
 */
package com.huawei.cloudtwopizza.storm.update.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.huawei.cloudtwopizza.storm.digixtalk.R;
import com.huawei.cloudtwopizza.storm.update.entity.ProgressEntity;
import com.huawei.cloudtwopizza.storm.update.entity.ResponseUpdateEntity;
import com.huawei.cloudtwopizza.storm.update.view.DownLoadService;
import com.huawei.secure.android.common.intent.SafeIntent;

import java.io.Serializable;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import unnamed.ActivityStack;
import unnamed.ResourceUtils;
import unnamed.StatusBarUtils;

public class UpdateActivity extends Activity implements View.OnClickListener {
    private TextView appNameView;

    private TextView versionView;

    private TextView sizeView;

    private ProgressBar progressBar;

    private TextView progressText;

    private Button updateButton;

    private Button cancelButton;

    private View layout;

    /**
     * Set in onCreate only when the extra holds a ResponseUpdateEntity. onClick checks it for null
     * before it starts a download.
     */
    private ResponseUpdateEntity updateInfo;

    /**
     * Runs on status 3, the failure event sent by DownLoadService.showRetryNotification. It
     * restores the full-strength colors and relabels the update button so the user can start the
     * download again.
     */
    public void resetButtons() {
        if (updateButton != null && cancelButton != null) {
            cancelButton.setClickable(true);
            updateButton.setClickable(true);
            cancelButton.setTextColor(ResourceUtils.getColor(R.color.blue_007DFF));
            updateButton.setTextColor(ResourceUtils.getColor(R.color.red_F4111B));
            updateButton.setText(R.string.redownload_text);
        }
    }

    public void updateProgress(int current, int total) {
        if (progressBar != null) {
            // setMax runs only when the total changes. DownLoadService always sends total 100, so
            // only the first event resets the max; a later event of 37 then shows "37/100".
            if (progressBar.getMax() != total) {
                progressBar.setMax(total);
            }

            progressBar.setProgress(current);
        }

        if (progressText != null) {
            String progress = current + "/" + total;
            progressText.setText(progress);
        }
    }

    /**
     * Both buttons must be bound before they are disabled and dimmed. Both progress views must be
     * bound before they are made visible.
     */
    public void disableButtons() {
        if (updateButton != null && cancelButton != null) {
            cancelButton.setClickable(false);
            updateButton.setClickable(false);
            cancelButton.setTextColor(ResourceUtils.getColor(R.color.blue_66_007DFF));
            updateButton.setTextColor(ResourceUtils.getColor(R.color.red_65_F4111B));
        }

        if (progressBar != null && progressText != null) {
            progressBar.setVisibility(View.VISIBLE);
            progressText.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onClick(View v) {
        if (v == updateButton && updateInfo != null) {
            Intent intent = new Intent(this, DownLoadService.class);
            intent.putExtra("type_action", 1);
            // These extra keys, and action value 1, must match what DownLoadService.onStartCommand
            // reads.
            intent.putExtra("key_download_url", updateInfo.getUpdateUrl());
            intent.putExtra("key_download_hash", updateInfo.getSignature());
            int versionCode = Build.VERSION.SDK_INT;
            // This uses the same condition as DownLoadService.startForegroundNotification. The
            // service therefore calls startForeground exactly when it was started with
            // startForegroundService, which the platform requires.
            if (ActivityStack.getInstance().isForeground()
                    && versionCode >= 26) {
                startForegroundService(intent);
            } else {
                startService(intent);
            }
            disableButtons();
        } else if (v == cancelButton) {
            if (layout != null) {
                // The overlay layout is hidden before onBackPressed closes the activity.
                layout.setVisibility(View.GONE);
            }
            onBackPressed();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The no-title feature must be requested before setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        StatusBarUtils.setFullScreen(this);
        setContentView(R.layout.update_dialog_layout);
        SafeIntent safeIntent = new SafeIntent(getIntent());
        Serializable responseUpdateEntity = safeIntent.getSerializableExtra("update_info");
        // instanceof also rejects a null extra. The early return skips EventBus registration and
        // all view binding.
        if (!(responseUpdateEntity instanceof ResponseUpdateEntity)) {
            finish();
            return;
        }
        //注册EventBus
        EventBus.getDefault().register(this);
        // 更新按钮
        updateButton = findViewById(R.id.bt_update);
        //dialog 弹窗外的一层蒙层布局
        layout = findViewById(R.id.rl_layout);
        //暂不更新
        cancelButton = findViewById(R.id.btn_cancle);
        //下载进度
        progressBar = findViewById(R.id.pb_update);
        //下载进度文字
        progressText = findViewById(R.id.tv_update);
        //应用名称
        appNameView = findViewById(R.id.tv_app_name);
        updateInfo = (ResponseUpdateEntity) responseUpdateEntity;
        appNameView.setText(updateInfo.getAppName());
        //大小
        sizeView = findViewById(R.id.tv_app_size);
        // The size is shown with an "M" suffix and no conversion.
        sizeView.setText(updateInfo.getApkSize() + "M");
        //版本号
        versionView = findViewById(R.id.tv_app_version);
        versionView.setText("V" + updateInfo.getVersionName());
        // A null or empty description is replaced by the no_update_record string.
        String changeLog = TextUtils.isEmpty(updateInfo.getDesc()) ? getString(R.string.no_update_record) : updateInfo.getDesc();
        String updateTitle = TextUtils.isEmpty("") ? getString(R.string.update_title) : "";
        TextView title = findViewById(R.id.tv_title);
        title.setText(updateTitle);
        TextView content = findViewById(R.id.tv_content);
        // The split is on single spaces, so "Fix crash  Faster" yields "Fix", "crash", "",
        // "Faster". That is one line each, including a blank line where there were two spaces.
        String[] desc = changeLog.split(" ");
        // 每个以空格分隔的片段单独成行
        StringBuilder logBuilder = new StringBuilder();
        for (int i = 0; i < desc.length; i++) {
            logBuilder.append(desc[i]);
            // A separator goes only between pieces, so the text does not end with a blank line.
            if (i < desc.length - 1) {
                logBuilder.append(System.lineSeparator());
            }
        }
        content.setText(logBuilder.toString());

        cancelButton.setOnClickListener(this);
        //更新
        updateButton.setOnClickListener(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // This pairs with the register call in onCreate.
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceive(ProgressEntity entity) {
        int progressType = entity.getStatus();
        switch (progressType) {
            case 1:
                updateProgress(entity.getCurrent(), entity.getTotal());
                break;
            case 3:
                resetButtons();
                break;
            // Status 2, which DownLoadService posts after it launches the installer, falls here
            // and changes nothing.
            default:
                break;
        }
    }
}

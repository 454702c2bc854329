/*
 * Shows ShortVideoAlbumListFragment under a title bar with a back button. initView sets up the
 * status bar, places the fragment, binds the views and reports that the album list was shown.
 * handleIntent only sets the title. setTitleText uses titleView, which bindViews assigns, so
 * handleIntent must run after initView. start opens the screen from any Context.
 */
package com.huawei.cloudtwopizza.storm.digixtalk.clip.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentTransaction;

import com.huawei.cloudtwopizza.storm.digixtalk.R;
import com.huawei.cloudtwopizza.storm.digixtalk.analysis.AnalyticsReporter;
import com.huawei.cloudtwopizza.storm.digixtalk.base.activity.BaseActivity;
import com.huawei.secure.android.common.intent.SafeIntent;
import com.huawei.secure.android.common.intent.SafeBundle;

public class ShortVideoAlbumListActivity extends BaseActivity {
    private ImageView backButton;
    private TextView titleView;
    private ShortVideoAlbumListFragment albumListFragment;

    public ShortVideoAlbumListActivity() {
    }

    @Override
    protected void handleIntent(SafeBundle savedInstanceState, SafeIntent intent) {
        setTitleText();
    }

    @Override
    public void initView() {
        initStatusBar();
        addFragment();
        bindViews();
        AnalyticsReporter.reportAlbumListShown();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_short_video_album_list;
    }

    private void bindViews() {
        backButton = findViewById(R.id.iv_back);
        titleView = findViewById(R.id.tv_title);
        // The back button just finishes the activity.
        backButton.setOnClickListener(view -> finish());
    }

    private void addFragment() {
        albumListFragment = new ShortVideoAlbumListFragment();
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        // replace removes any fragment already in root_container, and the tag lets the fragment be
        // found again by name.
        fragmentTransaction.replace(R.id.root_container, albumListFragment,
            "ShortVideoAlbumListFragment");
        fragmentTransaction.commit();
    }

    private void setTitleText() {
        titleView.setText(getString(R.string.widget_remote_video_text));
    }

    private void initStatusBar() {
        setStatusBarLight(-1, true);
    }

    public static void start(Context context) {
        Intent intent = new Intent(context, ShortVideoAlbumListActivity.class);
        // Starting an activity from a non-activity context requires FLAG_ACTIVITY_NEW_TASK, so it
        // is added only in that case.
        if (!(context instanceof Activity)) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}

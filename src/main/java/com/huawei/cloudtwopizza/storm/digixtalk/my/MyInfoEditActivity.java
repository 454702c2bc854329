/*
 * Shows the logged-in account's avatar and nickname from the AccountManager state snapshot,
 * refreshing them when the screen starts and whenever the login state changes. When no user is
 * logged in, the screen returns result code 202 to its caller and closes.
 */
package com.huawei.cloudtwopizza.storm.digixtalk.my;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.huawei.cloudtwopizza.storm.digixtalk.R;
import com.huawei.cloudtwopizza.storm.digixtalk.account.AccountLoginGuard;
import com.huawei.cloudtwopizza.storm.digixtalk.common.utils.ImageLoader;
import com.huawei.cloudtwopizza.storm.digixtalk.common.view.WhiteStatusBarActivity;
import com.huawei.cloudtwopizza.storm.digixtalk.libaccount.AccountManager;
import com.huawei.cloudtwopizza.storm.digixtalk.talk.view.CommonTopTitle;
import com.huawei.secure.android.common.intent.SafeIntent;
import com.huawei.secure.android.common.intent.SafeBundle;

/**
 * 个人信息编辑页面
 *
 */

public class MyInfoEditActivity extends WhiteStatusBarActivity {

    private CommonTopTitle topTitle;

    private ImageView avatarView;

    private TextView nicknameView;

    private void refreshAccountInfo(boolean isLogin) {
        if (!isLogin) {
            // A logged-out state returns 202 with an empty Intent and finishes, without touching
            // any views.
            setResult(202, new Intent());
            finish();
            return;
        }
        // The views are set in initView, so this check skips the update while they are still null;
        // nicknameView is assumed to be assigned whenever avatarView is.
        if (avatarView != null) {
            ImageLoader.loadCircleImage(this, AccountManager.getInstance().getStateSnapshot().getAvatar(),
                    R.drawable.default_head, avatarView);
            nicknameView.setText(AccountManager.getInstance().getStateSnapshot().getNickName());
        }
    }

    @Override
    protected void handleIntent(final SafeBundle safeBundle, final SafeIntent safeIntent) {
        refreshAccountInfo(AccountLoginGuard.isLoggedIn());
    }

    @Override
    protected void onLoginStatusChanged(boolean isLogin) {
        super.onLoginStatusChanged(isLogin);
        refreshAccountInfo(isLogin);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_my_info_edit;
    }

    @Override
    public void initView() {
        topTitle = findViewById(R.id.ctt_title);
        // The listener is attached to the ll_left child of the title, so onViewClicked receives
        // that view and finishes.
        topTitle.findViewById(R.id.ll_left)
            .setOnClickListener(this::onViewClicked);
        avatarView = findViewById(R.id.iv_avator);
        nicknameView = findViewById(R.id.tv_nickname);
        topTitle.setLeftTitle(getString(R.string.my_edit_title));
    }

    /**
     * 点击事件
     *
     * @param view 页面view
     */
    public void onViewClicked(View view) {
        if (view.getId() == R.id.ll_left) {
            finish();
        }
    }
}

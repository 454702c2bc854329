/*
 * Two-tab message screen with replies on page 0 and approvals on page 1. handleIntent sets the
 * title, builds the pager and asks the presenter for the unread approval count; onSuccess shows a
 * red dot when that count is above zero. Opening the approvals tab by click or by swipe hides the
 * dot again. Tab underlines and selected states stay in step through updateTabIndicators, which
 * both tab clicks and the page listener call.
 */
package com.huawei.cloudtwopizza.storm.digixtalk.my;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.huawei.cloudtwopizza.storm.digixtalk.R;
import com.huawei.cloudtwopizza.storm.digixtalk.base.activity.BasePresenterActivity;
import com.huawei.cloudtwopizza.storm.digixtalk.common.adapter.FragmentListPagerAdapter;
import com.huawei.cloudtwopizza.storm.digixtalk.my.presenter.InteractiveProxyPresenter;
import com.huawei.cloudtwopizza.storm.digixtalk.my.view.ApproveListFragment;
import com.huawei.cloudtwopizza.storm.digixtalk.my.view.CommentReplyFragment;
import com.huawei.cloudtwopizza.storm.digixtalk.talk.view.CommonTopTitle;
import com.huawei.secure.android.common.intent.SafeIntent;

import java.util.ArrayList;
import java.util.List;

import unnamed.CastUtils;
import unnamed.StatusBarUtils;
import unnamed.ViewUtils;

public class InteractiveMessageActivity extends BasePresenterActivity<InteractiveProxyPresenter> {
    private CommonTopTitle titleBar;
    private ViewPager messagePager;
    private FragmentListPagerAdapter messageAdapter;
    /**
     * Both fragments are created with the activity and reused whenever setupViewPager rebuilds the
     * list.
     */
    private CommentReplyFragment replyFragment = new CommentReplyFragment();
    private ApproveListFragment approveFragment = new ApproveListFragment();
    private List<Fragment> fragments = new ArrayList<>();
    private View redPoint;

    private void inflateContentLayout() {
        // instanceof is also false for null, so no request is made without a presenter; the action
        // string is the key that onSuccess matches.
        if (presenter != null && presenter instanceof InteractiveProxyPresenter) {
            presenter.loadVideoStatus(1, "action_get_approve_unread_message");
        }
    }

    private void checkFuncTip() {
        titleBar.setLeftTitle(getString(R.string.interactive_messages));
    }

    private void setupViewPager() {
        // Clearing first keeps a repeated call from adding the pages twice.
        fragments.clear();
        fragments.add(replyFragment);
        fragments.add(approveFragment);
        messageAdapter = new FragmentListPagerAdapter(getSupportFragmentManager(), fragments);
        messagePager.setAdapter(messageAdapter);
        // setOnPageChangeListener replaces any listener set before.
        messagePager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);

                if (position >= fragments.size()) {
                    return;
                }

                updateTabIndicators(position);

                // Landing on the approvals page hides the unread dot.
                if (position == 1) {
                    setFuncTipVisible(false);
                }
            }
        });

        // Indicators are set directly because selecting item 0 on a new pager does not fire a page
        // change.
        selectTab(0);
    }

    private void setFuncTipVisible(boolean visiable) {
        ViewUtils.setVisibility(redPoint, visiable ? View.VISIBLE : View.GONE);
    }

    private void updateTabIndicators(int index) {
        ViewUtils.setVisibility(findViewById(R.id.reply_underline), index == 0 ? View.VISIBLE : View.INVISIBLE);
        ViewUtils.setSelected(findViewById(R.id.tv_reply), index == 0);
        ViewUtils.setVisibility(findViewById(R.id.approve_underline), index == 1 ? View.VISIBLE : View.INVISIBLE);
        ViewUtils.setSelected(findViewById(R.id.tv_approve), index == 1);
    }

    private void selectTab(int index) {
        // Only indices 0 and 1 exist; higher ones are ignored.
        if (index > 1) {
            return;
        }

        updateTabIndicators(index);
        messagePager.setCurrentItem(index);
    }

    @Override
    protected InteractiveProxyPresenter createPresenter() {
        return new InteractiveProxyPresenter();
    }

    @Override
    protected void handleIntent(com.huawei.secure.android.common.intent.SafeBundle savedInstanceState, SafeIntent intent) {
        checkFuncTip();
        setupViewPager();
        inflateContentLayout();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_interactive_message;
    }

    @Override
    public void initView() {
        titleBar = findViewById(R.id.ctt_title);
        messagePager = findViewById(R.id.vp_message);
        redPoint = findViewById(R.id.red_point);
        ViewUtils.setOnClickListener(titleBar, createClickListener());
        ViewUtils.setOnClickListener(findViewById(R.id.ll_reply), createClickListener());
        ViewUtils.setOnClickListener(findViewById(R.id.ll_approve), createClickListener());
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        int id = view.getId();

        if (id == R.id.ll_left) {
            super.onBackPressed();

        } else if (id == R.id.ll_reply) {
            selectTab(0);

        } else if (id == R.id.ll_approve) {
            // The dot is hidden before switching, matching the swipe path.
            setFuncTipVisible(false);
            selectTab(1);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs after super.onCreate so the window exists.
        StatusBarUtils.setLightBarStyle(this);
    }

    @Override
    public void onSuccess(String action, Object result) {
        super.onSuccess(action, result);

        if (TextUtils.equals(action, "action_get_approve_unread_message")) {
            Integer count = CastUtils.cast(result, Integer.class);

            // A null or zero count leaves the dot as it is; this callback only ever shows it.
            if (count != null && count > 0) {
                setFuncTipVisible(true);
            }
        }
    }
}

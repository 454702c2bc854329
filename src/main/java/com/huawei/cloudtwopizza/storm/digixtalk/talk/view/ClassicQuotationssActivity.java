/*
 * Shows a recommended-quotations fragment under a title bar and a search box, and swaps to a
 * search-results fragment while the user types. Text changes and the keyboard search key become
 * messages on messageHandler. Typing schedules a search one second later and cancels any pending
 * one, while clearing the box posts a reset. handleMessage dispatches on the action in arg1: a
 * search shows the search fragment and passes it the keyword, and a reset returns to the recommend
 * fragment.
 */
package com.huawei.cloudtwopizza.storm.digixtalk.talk.view;

import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.huawei.cloudtwopizza.storm.digixtalk.R;
import com.huawei.cloudtwopizza.storm.digixtalk.base.activity.BaseActivity;
import com.huawei.cloudtwopizza.storm.foundation.utils.KeyboardUtils;
import com.huawei.secure.android.common.intent.SafeIntent;
import com.huawei.secure.android.common.intent.SafeBundle;

import unnamed.DarkModeUtils;
import unnamed.MessageHandler;
import unnamed.ResourceUtils;
import unnamed.SplashHandler;

/**
 * 每日说典推荐页面
 */
public class ClassicQuotationssActivity extends BaseActivity implements MessageHandler {

    /**
     * Every message uses this what, so one removeMessages call cancels any pending search or
     * reset; the action itself travels in arg1.
     */
    private static final int CLASSIC_QUOTATION_MESSAGE_WHAT = 1;

    private static final int RESET_TEXT_ACTION = 2;

    private static final int SEARCH_TEXT_ACTION = 3;

    //自定义标题
    private CommonTopTitle titleBar;

    //关闭图标
    private TextView closeButton;

    //输入框
    private EditText searchInput;

    //消息处理器
    private SplashHandler messageHandler;

    //搜索keyword
    private String searchKeyword;

    //每日经典语录片段
    private EveryDayClassicsFragment recommendFragment;

    //搜索结果片段
    private ClassicSearchFragment searchFragment;

    //当前显示的Fragment
    private Fragment currentFragment;

    /**
     * The recommend fragment and handler are made at construction, so both exist before initView;
     * the search fragment is created only on the first search.
     */
    public ClassicQuotationssActivity() {
        recommendFragment = new EveryDayClassicsFragment();
        messageHandler = new SplashHandler(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_classic_quotations_layout;
    }

    @Override
    public void initView() {
        setStatusBarStyle(0, ResourceUtils.getColor(R.color.white),
                !DarkModeUtils.isDarkMode());
        // Showing the recommend fragment first makes it currentFragment, which the reset action
        // later compares against.
        showRecommendFragment();
        titleBar = findViewById(R.id.ctt_title);
        closeButton = findViewById(R.id.tv_close);
        closeButton.setVisibility(View.GONE);
        searchInput = findViewById(R.id.et_search);
        titleBar.setLeftTitle(getString(R.string.tv_every_day_recommend));
        // The title bar forwards clicks on its left area (ll_left) and delete button to this
        // listener, so onClick receives those child ids.
        titleBar.setOnClickListener(createClickListener());
        closeButton.setOnClickListener(createClickListener());
        showFuncTip();
        inflateContentLayout();
    }

    private void updateFuncTipStyle() {
        // With text present, close clears it, which fires afterTextChanged with empty text and
        // queues a reset; with the box already empty, close acts as back.
        int length = searchInput.getText().toString().length();
        if (length > 0) {
            searchInput.setText("");
            KeyboardUtils.hideSoftInput((View) searchInput);
        } else {
            onBackPressed();
        }
    }

    private void showFuncTip() {
        if (searchInput == null) {
            return;
        }
        searchInput.setHint(getString(R.string.search_sentences_hint));
    }

    private void inflateContentLayout() {
        searchInput.setOnFocusChangeListener((view, b) -> {
            // The close button appears once the box gains focus, and nothing here hides it again.
            if (b) {
                showCloseButton();
            }
        });
        searchInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Empty text cancels a pending delayed search and posts a reset at once, so a
                // search scheduled just before clearing cannot bring the results back.
                if (TextUtils.isEmpty(s)) {
                    showFuncTip();
                    messageHandler.removeMessages(CLASSIC_QUOTATION_MESSAGE_WHAT);
                    messageHandler.sendMessage(createMessage(RESET_TEXT_ACTION));
                    return;
                }
                // Whitespace-only text is cleared, and setText("") re-enters this method with
                // empty text, which takes the reset path. For example, typing a single space ends
                // in a reset, not a search for " ".
                if (TextUtils.isEmpty(s.toString().trim())) {
                    showFuncTip();
                    searchInput.setText("");
                    return;
                }
                searchInput.setHint("");
                // The keyword is stored untrimmed here; only the keyboard search key trims it.
                // Each change removes the previous pending message, so the search runs one second
                // after the last keystroke.
                searchKeyword = s.toString();
                messageHandler.removeMessages(CLASSIC_QUOTATION_MESSAGE_WHAT);
                messageHandler.sendMessageDelayed(createMessage(SEARCH_TEXT_ACTION), 1000L);
            }
        });
        searchInput.setOnEditorActionListener((v, actionId, event) -> {
            // The search key skips the one-second wait and uses trimmed text; checkFuncTip then
            // ignores a keyword that is empty after trimming.
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                searchKeyword = searchInput.getText().toString().trim();
                messageHandler.removeMessages(CLASSIC_QUOTATION_MESSAGE_WHAT);
                messageHandler.sendMessage(createMessage(SEARCH_TEXT_ACTION));
                KeyboardUtils.hideSoftInput((View) searchInput);
                return true;
            }
            return false;
        });
    }

    @Override
    protected void handleIntent(SafeBundle savedInstanceState, SafeIntent safeIntent) {
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dropping every queued message stops a delayed search from running after the activity is
        // destroyed.
        messageHandler.removeCallbacksAndMessages(null);
    }

    private Message createMessage(int action) {
        Message message = messageHandler.obtainMessage();
        message.what = CLASSIC_QUOTATION_MESSAGE_WHAT;
        message.arg1 = action;
        return message;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_left:
                onBackPressed();
                break;
            case R.id.tv_close:
                updateFuncTipStyle();
                break;
            default:
        }
    }

    @Override
    public void handleMessage(Message message) {
        if (message.what == CLASSIC_QUOTATION_MESSAGE_WHAT) {
            handleMessageAction(message.arg1);
        }
    }

    private void handleMessageAction(int what) {
        switch (what) {
            case SEARCH_TEXT_ACTION:
                checkFuncTip();
                break;
            case RESET_TEXT_ACTION:
                // This only switches back when search results are showing. Before the first
                // search, searchFragment is null and currentFragment is the recommend fragment, so
                // nothing happens.
                if (currentFragment == searchFragment) {
                    showRecommendFragment();
                }
                break;
            default:
        }
    }

    private void checkFuncTip() {
        if (TextUtils.isEmpty(searchKeyword)) {
            return;
        }
        if (searchFragment == null) {
            searchFragment = new ClassicSearchFragment();
        }
        if (currentFragment != searchFragment) {
            showSearchFragment();
        }
        // replaceAll strips every line separator, so a multi-line keyword is searched as one line.
        searchKeyword = searchKeyword.replaceAll(System.lineSeparator(), "");
        searchFragment.searchKeyword(searchKeyword);
    }

    private void showCloseButton() {
        if (closeButton != null && closeButton.getVisibility() != View.VISIBLE) {
            closeButton.setVisibility(View.VISIBLE);
        }
    }

    private void showRecommendFragment() {
        currentFragment = recommendFragment;
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.content_layout, recommendFragment);
        transaction.commit();
    }

    private void showSearchFragment() {
        currentFragment = searchFragment;
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.content_layout, searchFragment);
        // At once: the fragment makes its presenter on create, and checkFuncTip searches right after.
        transaction.commitNowAllowingStateLoss();
    }
}

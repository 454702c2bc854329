/*
 * Lets the user type a bullet comment and send it against the media item passed in as the "data"
 * extra. handleIntent runs initData and then initListeners. Text edits update the length counter,
 * the send button and a static draft. A send click builds a request for the presenter, and
 * SendResultHandler returns the created Danmu to the caller and finishes. A colour mode swaps the
 * soft keyboard for a colour list. A global layout listener sizes the bottom panel and root
 * padding from the keyboard's position and re-posts itself through delayedTasks until onDestroy
 * releases them.
 */
package com.huawei.cloudtwopizza.storm.digixtalk.common.view;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Rect;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.huawei.cloudtwopizza.storm.digixtalk.R;
import com.huawei.cloudtwopizza.storm.digixtalk.barrage.entity.Danmu;
import com.huawei.cloudtwopizza.storm.digixtalk.barrage.entity.SendBarrageReqEntity;
import com.huawei.cloudtwopizza.storm.digixtalk.barrage.presenter.BarrageProxyPresenter;
import com.huawei.cloudtwopizza.storm.digixtalk.barrage.presenter.SendBarrageCallback;
import com.huawei.cloudtwopizza.storm.digixtalk.base.activity.BasePresenterActivity;
import com.huawei.cloudtwopizza.storm.digixtalk.common.adapter.BarrageSupportColorAdapter;
import com.huawei.cloudtwopizza.storm.digixtalk.common.adapter.EmptyItemClickListener;
import com.huawei.cloudtwopizza.storm.digixtalk.play.entity.MediaPlayInfo;
import com.huawei.secure.android.common.intent.SafeIntent;

import java.util.ArrayList;
import java.util.List;

import unnamed.ClickFilter;
import unnamed.DelayedTaskRunner;
import unnamed.KeyboardObserver;
import unnamed.LogManager;
import unnamed.PercentFormatter;
import unnamed.ResourceUtils;
import unnamed.ScreenUtils;
import unnamed.StringUtils;
import unnamed.ToastUtils;
import unnamed.ViewUtils;

public class BarrageSendActivity extends BasePresenterActivity<BarrageProxyPresenter> {
    private View spaceView;

    private View contentLayout;

    private ImageView colorChangeBtn;

    private EditText editText;

    private TextView limitText;

    private ImageView sendBtn;

    private View changeColorLayout;

    private RecyclerView colorRecyclerView;

    private MediaPlayInfo mediaInfo;

    private BarrageSupportColorAdapter colorAdapter;

    /**
     * True while the colour list is shown instead of the keyboard; it also forces
     * isKeyboardVisible to report false.
     */
    private boolean inChangeColorMode;

    private View decorView;

    /**
     * Last bounds reported by KeyboardObserver; it starts empty, and only its left and right edges
     * become horizontal content padding.
     */
    private Rect contentRect = new Rect();

    private List<Integer> colorList = new ArrayList<>(16);

    private InputMethodManager inputMethodManager;

    /**
     * Task id 1 posted here runs the callback set in initData, which reruns the global layout
     * computation.
     */
    private DelayedTaskRunner delayedTasks = new DelayedTaskRunner();

    private View bottomLayout;

    /**
     * Used both as the edit text colour and as the colour sent with the barrage; it starts as the
     * first entry of colorList.
     */
    private int currentTextColor = ResourceUtils.getColor(R.color.white_no_change);

    /**
     * Blocks further send clicks until SendResultHandler reports success or failure.
     */
    private boolean sending = false;

    /**
     * Screen size baseline that onConfigurationChanged compares new sizes against.
     */
    private int screenWidth;

    private int screenHeight;

    /**
     * Static so a typed draft survives into the next instance of this activity; initEditText
     * restores it, and it is cleared after a successful send or by checkFuncTip.
     */
    private static String pendingText = "";


    /**
     * Tolerates differences under 200: 2340 against 2200 (140) counts as the same, while 2340
     * against 1080 does not.
     */
    private boolean isSimilarSize(int oldSize, int newSize) {
        return Math.abs(oldSize - newSize) < 200;
    }

    private boolean isSameScreenSize(int newWidth, int newHeight) {
        return isSimilarSize(screenHeight, newHeight) && isSimilarSize(screenWidth, newWidth);
    }

    private TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence text, int start, int count,
                                      int after) {
            LogManager.info("BarrageSendFragment", "beforeTextChanged");
        }

        @Override
        public void onTextChanged(CharSequence text, int start, int before, int count) {
            LogManager.info("BarrageSendFragment", "onTextChanged");
        }

        @Override
        public void afterTextChanged(Editable editable) {
            LogManager.info("BarrageSendFragment", "afterTextChanged");
            int length = editable.length();
            pendingText = editable.toString();

            // The counter always shows the fixed limit of 60, so 12 characters display as "12/60".
            String txt = length + "/" + 60;
            limitText.setText(txt);
            // Whitespace-only text such as "   " trims to empty, which disables the send button.
            boolean notEmpty = editable.toString().trim().length() > 0;
            setFuncTipVisible(notEmpty);
        }
    };

    /**
     * Only clears the saved draft, so the next instance opens with an empty field.
     */
    public static void checkFuncTip() {
        pendingText = "";
    }

    class SendResultHandler extends SendBarrageCallback {
        @Override
        public void onSendSucceeded(SendBarrageReqEntity reqEntity, Danmu danmu) {
            // The Danmu goes back under the "data" extra with RESULT_OK so the caller can show it
            // immediately.
            Intent data = new Intent();
            data.putExtra("data", danmu);
            setResult(Activity.RESULT_OK, data);
            hideKeyboard();
            finish();
            pendingText = "";
            sending = false;
        }

        @Override
        public void onSendFailed(SendBarrageReqEntity reqEntity, int failCode, String failMsg) {
            // The toast appears only when ClickFilter.isFastClick(3500L) returns false; sending is
            // reset either way so the user can retry.
            if (!ClickFilter.isFastClick(3500L)) {
                ToastUtils.showLongToast(failMsg);
            }
            sending = false;
        }
    }

    private void enterChangeColorMode() {
        LogManager.info("BarrageSendFragment", "enterChangeBarrageColor");
        // The keyboard must be hidden before the flag is set, because isKeyboardVisible reports
        // false once inChangeColorMode is true and hideKeyboard would then skip the hide.
        hideKeyboard();
        ViewUtils.setVisibility(changeColorLayout, View.VISIBLE);
        colorChangeBtn.setImageResource(R.drawable.ic_barrage_change_use_btn);
        inChangeColorMode = true;
        // Removing task 1 before posting it again leaves only one pending layout pass.
        delayedTasks.removeTask(1);
        delayedTasks.postTask(1, 500, 500);
    }

    private void hideKeyboard() {
        if (isKeyboardVisible()) {
            inputMethodManager.hideSoftInputFromWindow(editText.getApplicationWindowToken(),
                    0);
        }
    }

    private void initColorPicker() {
        colorAdapter = new BarrageSupportColorAdapter(this);
        // The picker starts with the current colour selected; a tap updates that field, the
        // selection and the edit text colour together.
        colorAdapter.updateItems(colorList, true);
        colorAdapter.setSelectedColor(currentTextColor);
        colorAdapter.setOnItemClickListener(new EmptyItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder viewHolder, int position) {
                int color = colorAdapter.getItem(position);
                currentTextColor = color;
                colorAdapter.setSelectedColor(color);
                editText.setTextColor(color);
            }
        });
        colorRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        colorRecyclerView.setAdapter(colorAdapter);
    }

    private void setFuncTipVisible(boolean visible) {
        ViewUtils.setEnabled(sendBtn, visible);
        // A disabled button is dimmed to 0.3 alpha, and an enabled one is fully opaque.
        ViewUtils.setAlpha(sendBtn, visible ? 1 : 0.3f);
    }

    private void initEditText() {
        editText.addTextChangedListener(textWatcher);
        editText.setFocusable(true);
        editText.setFocusableInTouchMode(true);
        editText.setTextColor(currentTextColor);
        // Tapping the field while the colour list is open brings the keyboard back.
        editText.setOnClickListener(view -> exitChangeColorMode());
        editText.requestFocus();
        // Focus is requested again whenever it is lost, so typing always targets this field.
        editText.setOnFocusChangeListener((view, focus) -> {
            if (!focus) {
                editText.requestFocus();
            }
        });
        editText.setText(!TextUtils.isEmpty(pendingText) ? pendingText : "");
        // Moves the cursor to the end of any restored draft.
        editText.setSelection(editText.getText().length());
    }

    private void initListeners() {
        decorView = getWindow().getDecorView();
        // The global layout listener is removed again in onDestroy.
        decorView.getViewTreeObserver().addOnGlobalLayoutListener(globalLayoutListener);

        //监听内容区域边界变化
        KeyboardObserver.observe(decorView, layoutChangeListener);
        // Applies the current contentRect once before any bounds callback arrives.
        updateContentPadding();

        //空白消除Activity
        spaceView.setOnClickListener(v -> {
            LogManager.info("BarrageSendFragment", "barrageSendTopSpaceView onClick!");
            // Hides the keyboard before finishing when the empty area above the panel is tapped.
            inflateContentLayout();
            finish();
        });

        //发送按钮
        sendBtn.setOnClickListener(v -> {
            // Ignores clicks while a request is in flight, so one tap produces at most one
            // request.
            if (sending) {
                return;
            }
            LogManager.info("BarrageSendFragment", "sendBarrageBtn onClick!");
            String content = editText.getText().toString();
            if (StringUtils.isEmpty(content)) {
                LogManager.info("BarrageSendFragment", "sendBarrageBtn onClick content is empty!");
            } else {
                // Illegal text stops the send with a toast and leaves sending false.
                if (PercentFormatter.containsIllegalText(content)) {
                    ToastUtils.showShortToast(R.string.cant_input_illegal_text);
                    return;
                }
                // Nothing is sent and sending stays false when there is no media info or
                // presenter.
                if (mediaInfo != null && presenter != null && presenter instanceof BarrageProxyPresenter) {
                    SendBarrageReqEntity reqEntity = new SendBarrageReqEntity();
                    reqEntity.setDanmuType("1");
                    reqEntity.setDanmu(content);
                    reqEntity.setOffset(mediaInfo.getStartPositionMs());
                    reqEntity.setType(mediaInfo.getMediaType());
                    reqEntity.setContentId(mediaInfo.getId());
                    // Masking with 0xFFFFFF drops the alpha byte, so a colour int 0xFF123456 is
                    // sent as "#123456".
                    reqEntity.setBarrageColor(String.format(java.util.Locale.ROOT, "#%06X", 0xFFFFFF & currentTextColor));
                    sending = true;
                    presenter.sendBarrage(reqEntity, new SendResultHandler());
                }
            }
        });

        //改变颜色按钮
        colorChangeBtn.setOnClickListener(v -> {
            if (true == inChangeColorMode) {
                exitChangeColorMode();
            } else {
                enterChangeColorMode();
            }
        });
        // Initial counter text; setting the text in initEditText then fires the watcher, which
        // replaces it with the draft's real length.
        String str = 0 + "/" + 60;
        limitText.setText(str);
        boolean notEmpty = editText.getText().toString().trim().length() > 0;
        setFuncTipVisible(notEmpty);
        initColorPicker();
        initEditText();
    }

    private void initData() {
        LogManager.info("BarrageSendFragment", "initData");
        SafeIntent intent = new SafeIntent(getIntent());
        mediaInfo = (MediaPlayInfo) intent.getParcelableExtra("data");
        if (mediaInfo == null) {
            finish();
        }
        inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        // Each delayed task simply reruns the layout pass, so the bottom panel and padding are
        // recomputed after the keyboard settles.
        delayedTasks.setCallback(what -> globalLayoutListener.onGlobalLayout());
        colorList.clear();
        // Order matters: the first entry is the default text colour, and the adapter shows the
        // colours in this order.
        colorList.add(ResourceUtils.getColor(R.color.white_no_change));
        colorList.add(ResourceUtils.getColor(R.color.yellow_F5E56E));
        colorList.add(ResourceUtils.getColor(R.color.green_05B985));
        colorList.add(ResourceUtils.getColor(R.color.blue_2CB9FF));
        colorList.add(ResourceUtils.getColor(R.color.red_E3064A_common));
        colorList.add(ResourceUtils.getColor(R.color.purple_A172FE));
        inChangeColorMode = false;
        // Baseline sizes must be set before any configuration change is compared against them.
        screenWidth = ScreenUtils.getScreenWidth(true);
        screenHeight = ScreenUtils.getScreenHeight(true);
        // Starting in text mode shows the keyboard, hides the colour layout and sets the inactive
        // colour icon.
        exitChangeColorMode();
    }

    private boolean isKeyboardVisible() {
        // Reports false in colour mode even when the input method is still active for the field.
        return null != inputMethodManager && null != editText && inputMethodManager.isActive(
                editText) && !inChangeColorMode;
    }

    private void exitChangeColorMode() {
        LogManager.info("BarrageSendFragment", "outerChangeBarrageColor");
        // showKeyboard runs while inChangeColorMode may still be true, so isKeyboardVisible
        // returns false and the keyboard is requested; the flag is cleared only afterwards.
        showKeyboard();
        editText.requestFocus();
        ViewUtils.setVisibility(changeColorLayout, View.GONE);
        colorChangeBtn.setImageResource(R.drawable.ic_barrage_change_useless_btn);
        inChangeColorMode = false;
    }

    private void showKeyboard() {
        if (!isKeyboardVisible()) {
            inputMethodManager.showSoftInput(editText, InputMethodManager.SHOW_FORCED);
            inputMethodManager.toggleSoftInput(InputMethodManager.SHOW_FORCED,
                    InputMethodManager.HIDE_IMPLICIT_ONLY);
        }
    }

    private void updateContentPadding() {
        // setPaddingRelative takes start and end, so in RTL the physical right inset goes to start
        // and the left inset to end, keeping each inset on its own screen edge.
        if (ScreenUtils.isRtl()) {
            contentLayout.setPaddingRelative(contentRect.right, contentLayout.getPaddingTop(),
                    contentRect.left, contentLayout.getPaddingBottom());
        } else {
            contentLayout.setPaddingRelative(contentRect.left, contentLayout.getPaddingTop(),
                    contentRect.right, contentLayout.getPaddingBottom());
        }
    }

    private KeyboardObserver.OnBoundsChangedListener layoutChangeListener = new KeyboardObserver.OnBoundsChangedListener() {
        @Override
        public void onKeyboardBoundsChanged(int top, int left, int bottom, int right, List<Rect> list) {
            // Padding is reapplied only when one of the four edges actually changes.
            if (top != contentRect.top || bottom != contentRect.bottom || left != contentRect.left
                    || right != contentRect.right) {
                contentRect.top = top;
                contentRect.bottom = bottom;
                contentRect.left = left;
                contentRect.right = right;
                updateContentPadding();
            }
        }

    };


    private ViewTreeObserver.OnGlobalLayoutListener globalLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
        // Screen y of the visible frame's bottom (the keyboard's top edge), recorded in text mode
        // and reused in colour mode to size the bottom panel.
        private int keyboardBottom;

        // Keyboard height from the previous pass; a height counts as stable only when two
        // consecutive passes agree.
        private int lastDiff;

        @Override
        public void onGlobalLayout() {
            // Layout passes can run before the views exist or after they are detached.
            if (bottomLayout == null || bottomLayout.getRootView() == null) {
                return;
            }

            int realBottomLayoutHeight = 0;
            Rect visibleRect = new Rect();
            View rootView = bottomLayout.getRootView();
            //获取rootView的视图内容区域的大小
            rootView.getWindowVisibleDisplayFrame(visibleRect);

            //获取rootView的实际大小
            int rootViewHeight = rootView.getMeasuredHeight();
            int[] rootViewLocation = new int[2];
            rootView.getLocationOnScreen(rootViewLocation);

            //获取rootView底部在屏幕上的位置
            int rootViewHeightOnScreen = rootViewLocation[1] + rootViewHeight;

            int viewPaddingBottom = 0;
            // Example: with the root at y 0, a height of 2400 and keyboardBottom 1500, the panel
            // becomes 900 tall and padding stays 0, so the colour list fills the keyboard's old
            // space. While keyboardBottom is still 0, the height equals the root's bottom on
            // screen, and the early return below skips resizing.
            if (inChangeColorMode) {
                //在修改颜色模式下，底部布局占据原键盘的高度，rootView底部padding为0
                realBottomLayoutHeight = rootViewHeightOnScreen - keyboardBottom;
            } else {
                // Screen height below the visible frame; for a screen height of 2400 and a visible
                // bottom of 1500 this is 900.
                int drawableHeight = screenHeight - visibleRect.bottom;
                boolean diffFlag = drawableHeight != lastDiff;
                lastDiff = drawableHeight;
                // Gaps of 200 or less are not treated as a keyboard, so padding stays 0 and the
                // panel height stays 0.
                if (drawableHeight > 200) {
                    if (!diffFlag) {
                        // The keyboard edge is stored only when the height matches the previous
                        // pass, so values seen during an open or close animation are ignored.
                        keyboardBottom = visibleRect.bottom;
                    }
                    // Pads the root so its content sits just above the keyboard; in the example
                    // above the padding is 2400 - 1500 = 900.
                    viewPaddingBottom = rootViewHeightOnScreen - visibleRect.bottom;
                }
            }
            // A panel at least as tall as the root would hide the whole window, so the pass stops
            // without changing anything.
            if (realBottomLayoutHeight >= rootViewHeight) {
                return;
            }
            ViewGroup.LayoutParams layoutParams = bottomLayout.getLayoutParams();
            // Layout params are set only when the height changes, because every set triggers
            // another layout pass and another call to this listener.
            if (layoutParams.height != realBottomLayoutHeight) {
                layoutParams.height = realBottomLayoutHeight;
                bottomLayout.setLayoutParams(layoutParams);
            }

            //调整rootView的padding
            if (rootView.getPaddingBottom() != viewPaddingBottom) {
                rootView.setPadding(0, 0, 0, viewPaddingBottom);
            }

            //延迟后再次计算布局
            delayedTasks.removeTask(1);
            // Schedules another pass after this one, so late keyboard moves are picked up even
            // without a new layout event.
            delayedTasks.postTask(1, 500, 1);
        }
    };

    @Override
    protected boolean requiresLogin() {
        return false;
    }


    @Override
    protected BarrageProxyPresenter createPresenter() {
        return new BarrageProxyPresenter();
    }


    @Override
    protected void handleIntent(com.huawei.secure.android.common.intent.SafeBundle bundle, SafeIntent intent) {
        // initData must run first: initListeners relies on the input method manager, colour list
        // and screen sizes that it sets.
        initData();
        initListeners();
    }


    void inflateContentLayout() {
        hideKeyboard();
    }

    @Override
    public void finish() {
        super.finish();
        // The content is hidden right after finishing so it does not stay visible during the exit.
        if (contentLayout != null) {
            contentLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public int getLayoutId() {
        // Clears translucent navigation as a side effect, before the layout is inflated.
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        return R.layout.barrage_send_layout;
    }

    @Override
    public void initView() {
        spaceView = ViewUtils.findView(this, R.id.barrage_send_space_view);
        contentLayout = ViewUtils.findView(this, R.id.barrage_send_content_layout);

        //弹幕颜色修改按钮
        colorChangeBtn = (ImageView) ViewUtils.findView(this, R.id.barrage_color_change_btn);

        //发送弹幕的输入框
        editText = (EditText) ViewUtils.findView(this, R.id.barrage_send_edit_text);

        //限制输入的字数显示
        limitText = (TextView) ViewUtils.findView(this, R.id.barrage_send_limit_text);

        //发送按钮
        sendBtn = (ImageView) ViewUtils.findView(this, R.id.barrage_content_send_btn);

        //修改颜色的布局
        changeColorLayout = ViewUtils.findView(this, R.id.barrage_change_color_layout);

        //颜色的列表
        colorRecyclerView = (RecyclerView) ViewUtils.findView(this, R.id.barrage_content_send_color_recycler_view);

        //底部的布局
        bottomLayout = ViewUtils.findView(this, R.id.barrage_content_send_bottom_layout);
    }


    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        int newWidth = ScreenUtils.getScreenWidth(true);
        int newHeight = ScreenUtils.getScreenHeight(true);
        LogManager.verbose("BarrageSendFragment", "onConfigurationChanged oldScreenWidth:" + screenWidth + " .oldScreenHeight:" + screenHeight + " ,newScreenWidth:" + newWidth + " .newScreenHeight:" + newHeight);
        // A change of 200 or more in either dimension closes the screen, because the keyboard
        // measurements no longer apply.
        if (!isSameScreenSize(newWidth, newHeight)) {
            inflateContentLayout();
            finish();
        }
        // The baseline is updated even when finishing, so the next comparison uses the latest
        // size.
        screenWidth = newWidth;
        screenHeight = newHeight;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (decorView != null) {
            decorView.getViewTreeObserver().removeOnGlobalLayoutListener(globalLayoutListener);
        }
        // Releasing the runner stops the re-posted layout passes after the window is gone.
        delayedTasks.release();
        inflateContentLayout();
        finish();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        SafeIntent safeIntent = new SafeIntent(intent);
        // A replacement intent without media info closes the screen; one with media info only
        // swaps the target of later sends.
        mediaInfo = (MediaPlayInfo) safeIntent.getParcelableExtra("data");
        if (mediaInfo == null) {
            finish();
        }
    }
}

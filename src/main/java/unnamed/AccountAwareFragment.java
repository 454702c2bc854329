/*
 * A base fragment that inflates the layout from getLayoutId into rootView and dims it with a
 * saturation filter when the filter is enabled. Once the view exists it runs initView, then
 * handleIntent with the saved state. Unless FunctionLockUtil reports a lock, it also observes the
 * account login LiveData for the life of the view and passes only real login/logout transitions to
 * onLoginStateChanged. Visibility changes go to the onVisible/onHidden hooks, and day/night
 * changes go through onDayMode/onNightMode to refreshTheme. Subclasses can message an attached
 * FragmentResultListener activity through sendToHost.
 */
package unnamed;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.Observer;

import com.huawei.cloudtwopizza.storm.digixtalk.account.AccountLoginGuard;
import com.huawei.cloudtwopizza.storm.digixtalk.common.utils.ImageFilterUtil;
import com.huawei.cloudtwopizza.storm.digixtalk.libaccount.AccountManager;
import com.huawei.cloudtwopizza.storm.foundation.view.BaseFragment;

/**
 * Fragment基类，监听帐号登录状态变化，状态变化时回调onLoginStateChanged()
 */
public abstract class AccountAwareFragment extends BaseFragment implements ClickableLayout, ViewStateListener {
    //rootView
    private View rootView;
    //帐号状态
    private boolean lastLoggedIn = AccountManager.getInstance().isLoggedIn();

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Once the view is gone, findView returns null and hasRootView returns false.
        rootView = null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (host != null){
            host.register(this);
        }
        // With host cleared, any later sendToHost returns false.
        host = null;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(getLayoutId(), container, false);
        // When the global image filter is on, the new root starts at saturation 0, provided the
        // subclass keeps shouldAdjustPadding true.
        if (ImageFilterUtil.isFilterEnabled()){
            if (shouldAdjustPadding()){
                ImageFilterUtil.applyViewSaturation(rootView, 0);
            }
        }
        return rootView;
    }

    private FragmentResultListener host;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // host is set only when the attaching context implements FragmentResultListener; otherwise
        // it stays null and sendToHost reports false.
        if (context instanceof FragmentResultListener){
            host = (FragmentResultListener) context;
            host.unregister(this);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView();
        // savedInstanceState is null on a first creation, so handleIntent receives a SafeBundle
        // built from null in that case.
        handleIntent(new com.huawei.secure.android.common.intent.SafeBundle(savedInstanceState));
        // While the function lock is on, no observer is added, so onLoginStateChanged never fires
        // for this view.
        if (!FunctionLockUtil.isLocked()) {
            // Binding to the view lifecycle removes the observer when the view is destroyed, and a
            // recreated view registers it again here.
            AccountManager.getInstance().getLoginLiveData().observe(getViewLifecycleOwner(), loginStatusObserver);
        }
    }

    protected abstract void handleIntent(com.huawei.secure.android.common.intent.SafeBundle savedInstanceState);

    /**
     * Returns false when no host is attached; otherwise returns whatever the host's handleResult
     * returns.
     */
    protected final boolean sendToHost(int message, Object body){
        if (host == null){
            return false;
        }
        return host.handleResult(this, message, body);
    }

    protected void logDebug(String msg){
        ToastUtils.showLongToast(msg);
    }

    protected void logError(String msg){
        ToastUtils.showShortToast(msg);
    }

    @Override
    public View createContentView() {
        return rootView;
    }

    @Override
    protected void initViews() {
        super.initViews();
        EventTracker.excludeClass(getClass());
    }

    @Override
    protected void initData() {
        super.initData();
        EventTracker.includeClass(getClass());
    }

    @Override
    public void onStateChanged(int state) {
        // The state value from the listener is used directly as the saturation level of the root
        // view.
        if (shouldAdjustPadding()){
            ImageFilterUtil.applyViewSaturation(rootView, state);
        }
    }

    protected final <T extends View> T findView(int id) {
        // Returns null before onCreateView and after onDestroyView.
        return rootView == null ? null : rootView.findViewById(id);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // Both this path and onHiddenChanged call the same hooks, so a subclass can receive
        // onVisible or onHidden more than once for one visible period.
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            onVisible();
        } else {
            onHidden();
        }
    }

    public View.OnClickListener createClickListener(){
        return new SafeClickWrapper(this);
    }

    public boolean isLoggedIn(){
        return AccountLoginGuard.checkLoginOrNetwork();
    }

    public boolean isSignedIn(){
        return AccountLoginGuard.isLoggedIn();
    }

    protected final boolean hasRootView() {
        return this.rootView != null;
    }

    //配置属性，默认使用
    public boolean shouldAdjustPadding(){
        return true;
    }

    @Override
    public void onClick(View v) {
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Masking keeps only the night-mode bits of uiMode; UI_MODE_NIGHT_UNDEFINED reaches the
        // default branch and calls no hook.
        switch (newConfig.uiMode & Configuration.UI_MODE_NIGHT_MASK) {
            case Configuration.UI_MODE_NIGHT_NO:
                onDayMode();
                break;
            case Configuration.UI_MODE_NIGHT_YES:
                onNightMode();
                break;
            default:
                break;
        }
    }

    public boolean needsLogin(){
        return false;
    }

    protected void onVisible() {
    }

    protected void onHidden() {
    }

    protected void onNightMode(){
        refreshTheme();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (hidden) {
            onHidden();
        } else {
            onVisible();
        }
    }

    protected void onDayMode(){
        refreshTheme();
    }

    /**
     * Called on every day/night switch; subclasses re-apply their themed colors here.
     */
    protected void refreshTheme() {
    }

    protected void onLoginStateChanged(boolean online) {
        LogManager.verbose(getClass().getSimpleName(), "login status changed:"+online);
    }

    /**
     * Reports only edges against lastLoggedIn. For example, with lastLoggedIn false and
     * AccountManager now logged in, it calls onLoginStateChanged(true) and stores true, and a
     * repeated emission then hits the final else and returns. A later NOT_LOGIN emission calls
     * onLoginStateChanged(false).
     */
    private final Observer<LoginState> loginStatusObserver = state ->{
        if (state == null) {
            return;
        }
        if (isDetached()){
            return;
        }
        // The intermediate checking state is ignored, so an in-progress check can't flip the
        // stored state.
        if (state.getLoginState() == LoginLevel.APP_LEVEL_CHECKING) {
            return;
        }
        boolean loggedIn;
        if (state.getLoginState() == LoginLevel.NOT_LOGIN && lastLoggedIn){
            loggedIn = false;
        } else if (AccountManager.getInstance().isLoggedIn() && !lastLoggedIn) {
            loggedIn = true;
        } else {
            return;
        }
        onLoginStateChanged(loggedIn);
        // The stored state is updated after the callback, so the callback still sees the previous
        // lastLoggedIn.
        lastLoggedIn = loggedIn;
    };
}

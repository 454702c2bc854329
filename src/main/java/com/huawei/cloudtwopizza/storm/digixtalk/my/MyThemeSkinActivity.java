/*
 * Lets the user pick one of three skins and keeps the skin buttons, title and subtitle in step
 * with the skin that is applied. initView binds the views and attaches click listeners.
 * handleIntent then sets the title bar, observes theme drawables from SkinRegistry and loads the
 * saved skin through inflateContentLayout. Because handleIntent uses the bound view fields,
 * initView must have run first. A skin button click goes from onClick to applyTheme, which saves
 * the new id, loads the skin and redraws the buttons. currentSkin holds the applied skin id and is
 * re-read from AppPrefs on load and on every theme data change.
 */
package com.huawei.cloudtwopizza.storm.digixtalk.my;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.huawei.cloudtwopizza.storm.digixtalk.R;
import com.huawei.cloudtwopizza.storm.digixtalk.account.AccountLoginGuard;
import com.huawei.cloudtwopizza.storm.digixtalk.base.activity.BasePresenterActivity;
import com.huawei.cloudtwopizza.storm.digixtalk.my.presenter.MyProxyPresenter;
import com.huawei.cloudtwopizza.storm.digixtalk.talk.view.CommonTopTitle;
import com.huawei.secure.android.common.intent.SafeIntent;

import unnamed.AppPrefs;
import unnamed.EventTracker;
import unnamed.ResourceUtils;
import unnamed.SkinManager;
import unnamed.SkinRegistry;
import unnamed.SkinTheme;
import unnamed.ViewUtils;

public class MyThemeSkinActivity extends BasePresenterActivity<MyProxyPresenter> {

    private CommonTopTitle topTitle;
    private ImageView bgImage;
    private ImageView displayImage;
    private TextView themeTitle;
    private TextView themeSubTitle;
    private TextView redSkinView;
    private TextView blueSkinView;
    private TextView yellowSkinView;

    /**
     * Id of the applied skin, as returned by SkinTheme.getId(). applyTheme compares it against the
     * clicked theme so that reapplying the same skin does nothing.
     */
    private int currentSkin;

    /**
     * Does nothing if the presenter is not a MyProxyPresenter (this includes null), if the skin is
     * already applied, or if AccountLoginGuard.checkLoginOrNetwork() fails. In those cases
     * currentSkin keeps its old value.
     */
    private void applyTheme(SkinTheme theme) {
        if (!(presenter instanceof MyProxyPresenter)) {
            return;
        }
        if (currentSkin == theme.getId()) {
            return;
        }
        // The id is stored in the presenter and in AppPrefs before the skin loads. The observer in
        // handleIntent re-reads AppPrefs, so writing the prefs here keeps that path showing the
        // same skin.
        if (AccountLoginGuard.checkLoginOrNetwork()) {
            currentSkin = theme.getId();
            presenter.setThemeType(currentSkin);
            AppPrefs.setSkinThemeType(currentSkin);
            SkinManager.getInstance().loadSkin(theme.getSkinName());
            updateSkinViews(theme);
            EventTracker.reportSetTheme(theme.getDisplayName());
        }
    }

    /**
     * Restores the saved skin without going through applyTheme, so there is no login or network
     * check, no presenter call and no event report. An id read from AppPrefs is mapped by
     * SkinTheme.fromId.
     */
    private void inflateContentLayout() {
        currentSkin = AppPrefs.getSkinThemeType();
        SkinTheme theme = SkinTheme.fromId(currentSkin);
        SkinManager.getInstance().loadSkin(theme.getSkinName());
        updateSkinViews(theme);
    }

    private void updateSkinViews(SkinTheme theme) {
        // The four arrays are parallel by index: 0 holds DEFAULT with the red view and strings, 1
        // holds BLUE and 2 holds YELLOW, so reordering one of them alone mislabels the buttons.
        // For example, with theme BLUE only i=1 matches: themeTitle gets the blue name and
        // blueSkinView shows the apply text and is not clickable, while red and yellow show the
        // not-apply text and stay clickable.
        SkinTheme[] themeArray = new SkinTheme[]{SkinTheme.DEFAULT, SkinTheme.BLUE, SkinTheme.YELLOW};
        TextView[] skinViews = new TextView[]{redSkinView, blueSkinView, yellowSkinView};
        int[] skinNames = new int[]{R.string.my_theme_skin_name_red, R.string.my_theme_skin_name_blue, R.string
                .my_theme_skin_name_yellow};
        int[] skinDescription = new int[]{R.string.my_theme_skin_description_red, R.string
                .my_theme_skin_description_blue, R.string.my_theme_skin_description_yellow};
        // The applied skin is shown as selected and cannot be clicked again
        for (int i = 0; i < themeArray.length; i++) {
            if (themeArray[i].getId() == theme.getId()) {
                themeTitle.setText(skinNames[i]);
                skinViews[i].setText(R.string.my_theme_skin_apply);
                // getText() is read after setText, so it returns the new label. The selected
                // button reads "description;label", while the others use "label;description".
                skinViews[i].setContentDescription(
                        ResourceUtils.getStringById(skinDescription[i]) + ";" + skinViews[i].getText());
                ViewUtils.setSelected(skinViews[i], true);
                skinViews[i].setClickable(false);
            } else {
                skinViews[i].setText(R.string.my_theme_skin_not_apply);
                skinViews[i].setContentDescription(
                        skinViews[i].getText() + ";" + ResourceUtils.getStringById(skinDescription[i]));
                skinViews[i].setClickable(true);
                ViewUtils.setSelected(skinViews[i], false);
            }
        }
        // Tip2 is shown only for YELLOW; every other theme gets tip1.
        themeSubTitle.setText(ResourceUtils.getStringById(theme == SkinTheme.YELLOW ? R.string.my_theme_skin_title_tip2 : R.string
                .my_theme_skin_title_tip1));
    }

    @Override
    protected MyProxyPresenter createPresenter() {
        return new MyProxyPresenter();
    }

    @Override
    protected void handleIntent(com.huawei.secure.android.common.intent.SafeBundle savedInstanceState, SafeIntent intent) {
        setStatusBarStyle(1024, 0, false);
        topTitle.showLeftTitle();
        topTitle.setLeftTitle(ResourceUtils.getStringById(R.string.my_theme_skin));
        // Registered with this activity as owner. Each update sets the title background, the
        // background image and the display image, then takes the skin id from AppPrefs rather than
        // from currentSkin before refreshing the buttons.
        SkinRegistry.getInstance().getThemeData().observe(this, drawables -> {
            topTitle.setBackground(drawables.getStartDrawable());
            bgImage.setImageDrawable(drawables.getEndDrawable());
            displayImage.setImageDrawable(drawables.getTopDrawable());
            currentSkin = AppPrefs.getSkinThemeType();
            updateSkinViews(SkinTheme.fromId(currentSkin));
        });
        // Runs after the observer is registered, so the saved skin is applied even if no theme
        // data arrives.
        inflateContentLayout();
    }

    /**
     * Network failures and errors only log the reminder text; views and currentSkin stay
     * unchanged.
     */
    @Override
    public void onFailure(String tag, int code, Object result, String message) {
        logInfo(ResourceUtils.getStringById(R.string.net_error_reminder));
    }

    @Override
    public void onStart(String tag, String message) {
        super.onStart(tag, message);
    }

    @Override
    public void onError(String tag, Throwable cause) {
        logInfo(ResourceUtils.getStringById(R.string.net_error_reminder));
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_my_theme_skin;
    }

    @Override
    public void initView() {
        topTitle = findViewById(R.id.ctt_title);
        bgImage = findViewById(R.id.iv_bg);
        displayImage = findViewById(R.id.iv_display);
        themeTitle = findViewById(R.id.tv_theme_title);
        themeSubTitle = findViewById(R.id.tv_theme_sub_title);
        redSkinView = findViewById(R.id.tv_skin_red);
        blueSkinView = findViewById(R.id.tv_skin_blue);
        yellowSkinView = findViewById(R.id.tv_skin_yellow);
        // All three buttons start selected until updateSkinViews sets the real state for the
        // loaded skin.
        ViewUtils.setSelected(redSkinView, true);
        ViewUtils.setSelected(blueSkinView, true);
        ViewUtils.setSelected(yellowSkinView, true);
        // Every view gets its own listener from createClickListener, and clicks reach onClick,
        // which dispatches on the view id.
        topTitle.setOnClickListener(createClickListener());
        redSkinView.setOnClickListener(createClickListener());
        blueSkinView.setOnClickListener(createClickListener());
        yellowSkinView.setOnClickListener(createClickListener());
    }

    @Override
    public void onClick(View view) {
        // The red button maps to SkinTheme.DEFAULT, not to a separate red theme. ll_left goes
        // back, and any other id is ignored.
        switch (view.getId()) {
            case R.id.tv_skin_red:
                applyTheme(SkinTheme.DEFAULT);
                break;
            case R.id.tv_skin_blue:
                applyTheme(SkinTheme.BLUE);
                break;
            case R.id.tv_skin_yellow:
                applyTheme(SkinTheme.YELLOW);
                break;
            case R.id.ll_left:
                super.onBackPressed();
                break;
            default:
                break;
        }
    }

    @Override
    public void onSuccess(String tag, Object object) {
        super.onSuccess(tag, object);
    }
}

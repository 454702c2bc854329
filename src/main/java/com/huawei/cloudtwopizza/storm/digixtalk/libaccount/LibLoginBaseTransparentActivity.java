/*
 * Base for the login pages, which show over other screens with a transparent window. onCreate
 * registers the activity in ActivityStack, makes the system bars translucent and extends into the
 * display cutout on API 28 and later. It then builds the content through the setupContent hook and
 * follows dark mode. onDestroy removes the activity from the stack.
 */
package com.huawei.cloudtwopizza.storm.digixtalk.libaccount;

import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.huawei.cloudtwopizza.storm.foundation.view.ActivityStack;
import com.huawei.cloudtwopizza.storm.foundation.view.SafeAppCompatActivity;

import unnamed.DarkModeManager;
import unnamed.DarkModeUtils;
import unnamed.ResourceUtils;

public abstract class LibLoginBaseTransparentActivity extends SafeAppCompatActivity {
    /**
     * Default content is an empty full-screen frame whose tap backs out when isBackOnTapOutside
     * allows; subclasses may replace it entirely.
     */
    protected void setupContent() {
        FrameLayout contentLayout = new FrameLayout(this);
        contentLayout.setOnClickListener((view) -> {
            if (isBackOnTapOutside()) {
                onBackPressed();
            }
        });
        setContentView(contentLayout);
    }

    protected boolean isBackOnTapOutside() {
        return true;
    }

    @Override
    public Resources getResources() {
        // Applies the font-scale limit to the returned Resources on every call.
        Resources res = super.getResources();
        ResourceUtils.limitFontScale(res);
        return res;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ActivityStack.add(this);

        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);

        // layoutInDisplayCutoutMode exists only from API 28.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            WindowManager.LayoutParams lp = getWindow().getAttributes();
            lp.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
            getWindow().setAttributes(lp);
        }

        // Content is built after the window flags are set; a subclass override of setupContent
        // runs here, inside onCreate.
        setupContent();

        // Bound to this activity's lifecycle, so the decor view follows dark mode changes while
        // the page is active.
        DarkModeManager.getInstance().getDarkModeData().observe(this,
                (isDarkTheme) -> DarkModeUtils.applyDarkMode(getWindow().getDecorView(), isDarkTheme));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        ActivityStack.remove(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

}

/*
 * Base class for pager screens that have a batch-delete mode: subclasses supply the adapter,
 * titles, tab styling and delete texts, and this class runs the title bar, the bottom select-all,
 * unselect-all and delete bar, and the selection state. initView must run before handleIntent,
 * because handleIntent uses the title bar and pager that initView finds, then sets the adapter,
 * the page listener, the click listeners and the EventBus registration. startEditMode locks paging
 * and the subclass controls, and updateFuncTipStyle undoes both. The current page's fragment takes
 * part only if it implements BatchEditCallback, and it reports selection counts through EventBus
 * messages.
 */
package com.huawei.cloudtwopizza.storm.digixtalk.my;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.huawei.cloudtwopizza.storm.digixtalk.R;
import com.huawei.cloudtwopizza.storm.digixtalk.base.activity.BaseActivity;
import com.huawei.cloudtwopizza.storm.digixtalk.common.entity.EventBusEntity;
import com.huawei.cloudtwopizza.storm.digixtalk.my.view.BatchEditCallback;
import com.huawei.cloudtwopizza.storm.digixtalk.talk.view.CommonTopTitle;
import com.huawei.cloudtwopizza.storm.foundation.widget.AlertTemple;
import com.huawei.cloudtwopizza.storm.foundation.widget.CustomScrollViewPager;
import com.huawei.secure.android.common.intent.SafeIntent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import unnamed.DarkModeUtils;
import unnamed.ClickFilter;
import unnamed.ResourceUtils;

public abstract class BaseBottomDeleteActivity extends BaseActivity {
    protected CustomScrollViewPager contentPager;
    /**
     * Count shown in the title while selecting; written by updateTitleForSelection, reset to zero
     * outside selection mode, and read by the delete dialog.
     */
    protected int selectedCount;
    protected FragmentPagerAdapter pagerAdapter;
    protected CommonTopTitle titleBar;
    /**
     * Page index last reported by the pager listener; used for every fragment lookup.
     */
    protected int currentPage = 0;
    /**
     * True from startEditMode until updateFuncTipStyle.
     */
    protected boolean selectionMode = false;
    private TextView selectAllButton;
    private TextView unselectAllButton;
    private RelativeLayout deleteBottomLayout;
    private TextView deleteAllButton;

    /**
     * Builds the pager adapter; called once, from handleIntent.
     */
    protected abstract FragmentPagerAdapter showFuncTip();

    protected abstract void disableBottomActions();

    protected abstract void enableBottomActions();

    protected abstract void updateDeleteButtonForPage(int pageIndex);

    /**
     * Called with getSelectedCount() as totalCount and the stored selectedCount field as
     * selectedCount.
     */
    protected abstract String getDeleteReminderText(int totalCount, int selectedCount);

    protected abstract int getSelectedCount();

    protected abstract void updateTabStyles(int currentIndex);

    /**
     * Returns the title used outside selection mode.
     */
    protected abstract String inflateContentLayout();

    private void handleViewClick(View view) {
        if (view == null) {
            return;
        }

        int id = view.getId();

        // The left area of the title bar acts as back, so in selection mode it leaves that mode
        // instead of closing.
        if (id == R.id.ll_left) {
            onBackPressed();

        } else if (id == R.id.ib_delete) {
            // Drops repeated taps so edit mode is not entered twice.
            if (ClickFilter.isFastClick()) {
                return;
            }

            // Edit mode starts only when the current page's fragment implements the callback.
            BatchEditCallback ctrl = checkFuncTip();
            if (ctrl != null) {
                startEditMode(ctrl);
            }
        }
    }

    protected void startEditMode(BatchEditCallback batchEditCallback) {
        selectionMode = true;
        titleBar.setTitleWithIcon(getString(R.string.digix_talk_favorite_unselect), R.drawable.black_close);
        deleteBottomLayout.setVisibility(View.VISIBLE);

        if (batchEditCallback != null) {
            batchEditCallback.enterEditMode();
        }

        // Locks paging so the selection stays on one page, and disables the subclass's own
        // controls.
        contentPager.setCanScroll(false);
        disableBottomActions();
        // Nothing is selected yet, so select-all shows and delete stays disabled.
        updateSelectButtons(true, false);
    }

    /**
     * Leaves selection mode; it is also reached after a confirmed delete, on back, and on any
     * login change.
     */
    protected void updateFuncTipStyle() {
        selectionMode = false;
        titleBar.setNormalModeWithDelBtn(inflateContentLayout());
        BatchEditCallback ctrl = checkFuncTip();

        if (ctrl != null) {
            ctrl.exitEditMode();
        }

        deleteBottomLayout.setVisibility(View.GONE);
        contentPager.setCanScroll(true);
        enableBottomActions();
    }

    private void showDeleteDialog(BatchEditCallback ctrl) {
        // Uses the count last stored by an EventBus message or a button press.
        int count = selectedCount;
        String contentText = getDeleteReminderText(getSelectedCount(), count);
        AlertTemple alertTemple = new AlertTemple("", contentText);

        // After confirmation the page deletes its selection and the screen leaves selection mode;
        // a null callback still leaves the mode.
        alertTemple.setPositiveClick(view -> {
            if (ctrl != null) {
                ctrl.deleteSelected();
            }
            updateFuncTipStyle();
        });

        showAlert(alertTemple, true);
    }

    private void onPageSelected(int index) {
        updateTabStyles(index);
        updateDeleteButtonForPage(index);
    }

    @Override
    protected void handleIntent(com.huawei.secure.android.common.intent.SafeBundle savedInstanceState, SafeIntent intent) {
        titleBar.setLeftTitle(inflateContentLayout());
        pagerAdapter = showFuncTip();
        contentPager.setAdapter(pagerAdapter);
        // Stores currentPage before the subclass hooks run, so their getFragment lookups see the
        // new page.
        contentPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }

            @Override
            public void onPageSelected(int index) {
                currentPage = index;
                BaseBottomDeleteActivity.this.onPageSelected(index);
            }
        });

        titleBar.setOnClickListener(createClickListener());
        selectAllButton.setOnClickListener(createClickListener());
        unselectAllButton.setOnClickListener(createClickListener());
        deleteAllButton.setOnClickListener(createClickListener());
        // Registered here and unregistered in onDestroy.
        EventBus.getDefault().register(this);
    }

    protected void updateSelectButtons(boolean showSelectAll, boolean deleteEnabled) {
        // Select-all and unselect-all are shown one at a time; deleteEnabled sets the delete
        // button on its own.
        if (showSelectAll) {
            selectAllButton.setVisibility(View.VISIBLE);
            unselectAllButton.setVisibility(View.GONE);
        } else {
            selectAllButton.setVisibility(View.GONE);
            unselectAllButton.setVisibility(View.VISIBLE);
        }
        deleteAllButton.setEnabled(deleteEnabled);
    }

    /**
     * Returns null when the page has no fragment yet or its fragment does not implement the
     * callback.
     */
    protected BatchEditCallback checkFuncTip() {
        Fragment fragment = getFragment(currentPage);

        if (fragment instanceof BatchEditCallback) {
            return (BatchEditCallback) fragment;
        }

        return null;
    }

    @Override
    protected void onLoginStatusChanged(boolean isLoggedIn) {
        super.onLoginStatusChanged(isLoggedIn);
        updateFuncTipStyle();
    }

    public void setFuncTipVisible(boolean visible) {
        // The title's delete button shows only when the caller allows it and the screen is not
        // selecting.
        titleBar.setDeleteBtnVisibility(visible && !selectionMode ? View.VISIBLE : View.GONE);
    }

    // arg1 carries the selected count, arg2 the total count.
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void hasEventBusMsg(EventBusEntity eventBusEntity) {
        // Only code 5 is handled. Example: 3 of 5 selected shows select-all with delete enabled, 5
        // of 5 shows unselect-all, 0 of 5 shows select-all with delete disabled; a total of 0
        // resets the bar and title.
        if (eventBusEntity.getWhat() == 5) {
            int selected = eventBusEntity.getArg1();
            int total = eventBusEntity.getArg2();

            if (total == 0) {
                updateSelectButtons(true, false);
                updateTitleForSelection(0);
            } else {
                updateSelectButtons(selected != total, selected != 0);
                updateTitleForSelection(selected);
            }
        }
    }

    @Override
    public void initView() {
        setStatusBarStyle(0, ResourceUtils.getColor(R.color.white), !DarkModeUtils.isDarkMode());
        titleBar = findViewById(R.id.ctt_title);
        titleBar.showLeftTitle();
        deleteAllButton = findViewById(R.id.tv_delete_all);
        deleteBottomLayout = findViewById(R.id.rl_delete_bottom);
        unselectAllButton = findViewById(R.id.tv_un_select_all);
        selectAllButton = findViewById(R.id.tv_select_all);
        contentPager = findViewById(R.id.vp_content);
    }

    @Override
    public void onBackPressed() {
        // In selection mode back leaves that mode instead of closing, then shows the delete button
        // only if the subclass's count is above zero.
        if (selectionMode) {
            updateFuncTipStyle();
            int selectedCount = getSelectedCount();
            setFuncTipVisible(selectedCount > 0);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onClick(View view) {
        // Runs back and edit-mode handling first; the select buttons then update the bar and title
        // even when the callback is null.
        handleViewClick(view);
        BatchEditCallback ctrl = checkFuncTip();

        int id = view.getId();

        if (id == R.id.tv_un_select_all) {
            if (ctrl != null) {
                ctrl.cancelSelectAll();
            }
            updateSelectButtons(true, false);
            updateTitleForSelection(0);

        } else if (id == R.id.tv_select_all) {
            if (ctrl != null) {
                ctrl.selectAll();
            }
            updateSelectButtons(false, true);
            // The title count is read from the subclass after selectAll.
            updateTitleForSelection(getSelectedCount());

        } else if (id == R.id.tv_delete_all) {
            showDeleteDialog(ctrl);
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    protected Fragment getFragment(int currentPage) {
        // Returns null before initView has found the pager.
        if (contentPager == null) {
            return null;
        }
        return contentPager.getFragment(getSupportFragmentManager(), R.id.vp_content, pagerAdapter, currentPage);
    }

    protected void updateTitleForSelection(int count) {
        // Outside selection mode the count is ignored, the stored count resets and the normal
        // title returns.
        if (!selectionMode) {
            selectedCount = 0;
            titleBar.setLeftTitle(inflateContentLayout());
            return;
        }

        selectedCount = count;

        if (count == 0) {
            titleBar.setLeftTitle(getString(R.string.digix_talk_favorite_unselect));
        } else {
            // Plural text for count; for example 1 and 3 can pick different forms of the same
            // string.
            titleBar.setLeftTitle(getResources().getQuantityString(R.plurals.digix_talk_favorite_select,
                    count, count));
        }
    }
}

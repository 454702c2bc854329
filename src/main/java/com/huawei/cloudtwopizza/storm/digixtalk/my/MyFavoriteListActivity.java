/*
 * Shows the user's favorites as four FavoriteListFragment pages in a pager, with four tab views
 * that switch between them. The page order is long video (0), idea (1), short video (2), album
 * (3). That order is repeated in showFuncTip, onClick and updateTabStyles, so all three must
 * change together. Fragments report events through handleResult, which shows or hides the bottom
 * function tip. An event-bus message with what 1 refreshes every page. PlaySession is attached in
 * handleIntent and detached in onDestroy, so the two calls stay paired.
 */
package com.huawei.cloudtwopizza.storm.digixtalk.my;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;

import com.huawei.cloudtwopizza.storm.digixtalk.R;
import com.huawei.cloudtwopizza.storm.digixtalk.common.adapter.FragmentListPagerAdapter;
import com.huawei.cloudtwopizza.storm.digixtalk.common.entity.EventBusEntity;
import com.huawei.cloudtwopizza.storm.digixtalk.my.view.FavoriteListFragment;
import com.huawei.cloudtwopizza.storm.digixtalk.play.PlaySession;
import com.huawei.secure.android.common.intent.SafeIntent;
import com.huawei.secure.android.common.intent.SafeBundle;

import java.util.ArrayList;
import java.util.List;

import unnamed.AccessibilityUtils;

/**
 * 收藏列表页.
 *
 */

public class MyFavoriteListActivity extends BaseBottomDeleteActivity {
    private TextView longVideoText;

    private TextView shortVideoText;

    private TextView albumVideoText;

    private TextView ideaVideoText;

    private ImageView longVideoIcon;

    private ImageView shortVideoIcon;

    private ImageView albumVideoIcon;

    private ImageView ideaVideoIcon;

    private View longVideoView;

    private View shortVideoView;

    private View albumVideoView;

    private View ideaVideoView;

    @Override
    public int getLayoutId() {
        return R.layout.activity_my_favorite_list;
    }

    @Override
    protected String inflateContentLayout() {
        return getString(R.string.mine_collect);
    }

    @Override
    protected FragmentPagerAdapter showFuncTip() {
        // The list order, not the type number, sets the page index: type 4 sits at index 1 and
        // types 2 and 3 at indexes 2 and 3.
        FavoriteListFragment longVideoFragment = FavoriteListFragment.newInstanceOfType1();
        FavoriteListFragment ideaFragment = FavoriteListFragment.newInstanceOfType4();
        FavoriteListFragment shortVideoFragment = FavoriteListFragment.newInstanceOfType2();
        FavoriteListFragment albumVideoFragment = FavoriteListFragment.newInstanceOfType3();
        List<Fragment> fragmentList = new ArrayList<>();
        fragmentList.add(longVideoFragment);
        fragmentList.add(ideaFragment);
        fragmentList.add(shortVideoFragment);
        fragmentList.add(albumVideoFragment);
        pagerAdapter = new FragmentListPagerAdapter(getSupportFragmentManager(), fragmentList);
        // With four pages, a limit of 3 keeps the other three fragments alive from any page, so
        // loops over all pages can still reach each fragment once it has been created.
        contentPager.setOffscreenPageLimit(3);
        return pagerAdapter;
    }

    @Override
    public boolean handleResult(Fragment fragment, int what, Object obj) {
        // Codes 255, 253 and 254 are consumed by returning true, while every other code or
        // fragment type returns false. Code 253 changes nothing unless selectionMode is on.
        if (fragment instanceof FavoriteListFragment) {
            switch (what) {
                case 255:
                    setFuncTipVisible(true);
                    return true;
                case 253:
                    if (selectionMode) {
                        updateFuncTipStyle();
                        setFuncTipVisible(false);
                    }
                    return true;
                case 254:
                    setFuncTipVisible(false);
                    return true;
                default:
                    break;
            }
        }
        return false;
    }

    @Override
    protected void handleIntent(SafeBundle safeBundle, SafeIntent safeIntent) {
        super.handleIntent(safeBundle, safeIntent);
        // Relies on initView having found the tab views, and styles whichever page currentPage
        // already holds.
        updateTabStyles(currentPage);
        PlaySession.attach();
        // Each tab gets its own listener from createClickListener.
        longVideoView.setOnClickListener(createClickListener());
        shortVideoView.setOnClickListener(createClickListener());
        albumVideoView.setOnClickListener(createClickListener());
        ideaVideoView.setOnClickListener(createClickListener());
    }

    @Override
    protected int getSelectedCount() {
        Fragment fragment = getFragment(currentPage);
        if (fragment instanceof FavoriteListFragment) {
            // Returns the item count of the current page's adapter, or 0 if that page is not a
            // FavoriteListFragment.
            return ((FavoriteListFragment) fragment).getAdapter2().getItemCount();
        }
        return 0;
    }

    @Override
    protected String getDeleteReminderText(int page, int count) {
        // When count equals page, the fixed "delete all" text is used. Otherwise count serves as
        // both the plural quantity and the format argument, so count 3 with page 5 gives the
        // plural form for 3.
        return count == page ? getString(R.string.video_delete_all_reminder)
                : getResources().getQuantityString(R.plurals.video_delete_reminder, count, count);
    }

    @Override
    public void hasEventBusMsg(EventBusEntity busEntity) {
        super.hasEventBusMsg(busEntity);
        // The method returns early until pagerAdapter exists. After that, each page's fragment is
        // told to refresh when it becomes visible.
        if (busEntity.getWhat() == 1) {
            if (pagerAdapter == null) {
                return;
            }
            for (int i = 0; i < pagerAdapter.getCount(); i++) {
                Fragment fragment = getFragment(i);
                if (fragment instanceof FavoriteListFragment) {
                    ((FavoriteListFragment) fragment).refreshWhenVisible();
                }
            }
        }
    }

    @Override
    public void initView() {
        super.initView();

        longVideoView = findViewById(R.id.ll_long_video);
        longVideoText = findViewById(R.id.tv_long_video);
        longVideoIcon = findViewById(R.id.iv_long_video);
        // Only the long video tab gets the delayed accessibility event, with a delay of 1000.
        AccessibilityUtils.sendEventDelayed(longVideoView, 1000);

        shortVideoView = findViewById(R.id.ll_short_video);
        shortVideoText = findViewById(R.id.tv_short_video);
        shortVideoIcon = findViewById(R.id.iv_short_video);

        albumVideoView = findViewById(R.id.ll_album_video);
        albumVideoText = findViewById(R.id.tv_album_video);
        albumVideoIcon = findViewById(R.id.iv_album_video);

        ideaVideoView = findViewById(R.id.ll_idea_video);
        ideaVideoText = findViewById(R.id.tv_idea_video);
        ideaVideoIcon = findViewById(R.id.iv_idea_video);
    }

    @Override
    protected void updateDeleteButtonForPage(int page) {
        Fragment fragment = getFragment(page);
        if (fragment instanceof FavoriteListFragment) {
            // The tip is shown only when the given page's adapter holds at least one item.
            setFuncTipVisible(((FavoriteListFragment) fragment).getAdapter2().getItemCount() != 0);
        }
    }

    @Override
    protected void disableBottomActions() {
        // All four tabs are disabled here and re-enabled in enableBottomActions, so they always
        // switch together.
        longVideoView.setEnabled(false);
        shortVideoView.setEnabled(false);
        albumVideoView.setEnabled(false);
        ideaVideoView.setEnabled(false);
    }

    @Override
    protected void enableBottomActions() {
        longVideoView.setEnabled(true);
        shortVideoView.setEnabled(true);
        albumVideoView.setEnabled(true);
        ideaVideoView.setEnabled(true);
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.ll_long_video:
                contentPager.setCurrentItem(0);
                break;
            case R.id.ll_idea_video:
                contentPager.setCurrentItem(1);
                break;

            case R.id.ll_short_video:
                contentPager.setCurrentItem(2);
                break;
            case R.id.ll_album_video:
                contentPager.setCurrentItem(3);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        PlaySession.detach();
    }

    @Override
    protected void updateTabStyles(int position) {
        TextView[] textViews = {longVideoText, ideaVideoText, shortVideoText, albumVideoText};
        View[] views = {longVideoView, ideaVideoView, shortVideoView, albumVideoView};
        // A position outside 0 to 3 returns before any array is indexed and leaves the tab styles
        // unchanged.
        if (position < 0 || position >= textViews.length) {
            return;
        }
        ImageView[] imageViews = {longVideoIcon, ideaVideoIcon, shortVideoIcon, albumVideoIcon};
        for (int i = 0; i < textViews.length; i++) {
            // The selected tab gets the red text color and a selected icon, and every other tab
            // gets black_99. The content description gets the 1-based tab index out of 4.
            textViews[i].setTextColor(getColor(i == position ? R.color.red_D20A2C : R.color.black_99));
            imageViews[i].setSelected(i == position);
            AccessibilityUtils.setTabContentDescWithState(views[i], i == position,
                    // 为标签页增加contentDesc
                    textViews[i].getText().toString(), i + 1, 4);
        }
    }
}

/*
 * Two-page cache screen built on the batch-delete base: page 0 holds a DownloadListFragment and
 * page 1 a DownloadedSpeechFragment. Callers choose the first page through the "key_page" extra,
 * where "extra_audio" selects page 1 and any other value or none selects page 0. The extra is read
 * in handleIntent on first launch and again in onNewIntent, because the single-top and clear-top
 * flags deliver repeat launches to the existing instance. Tab clicks switch pages, a click on the
 * tab already showing scrolls its list to the top, and the tab styles, delete texts and counts all
 * depend on currentPage.
 */
package com.huawei.cloudtwopizza.storm.digixtalk.my;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;

import com.huawei.cloudtwopizza.storm.digixtalk.R;
import com.huawei.cloudtwopizza.storm.digixtalk.common.adapter.FragmentListPagerAdapter;
import com.huawei.cloudtwopizza.storm.digixtalk.my.view.DownloadListFragment;
import com.huawei.cloudtwopizza.storm.digixtalk.my.view.DownloadedSpeechFragment;
import com.huawei.cloudtwopizza.storm.digixtalk.my.view.MediaCacheBaseFragment;
import com.huawei.secure.android.common.intent.SafeIntent;

import java.util.ArrayList;
import java.util.List;

import unnamed.AccessibilityUtils;

public class FileCacheActivity extends BaseBottomDeleteActivity {
    /**
     * The tab views come in pairs, where the first of each pair belongs to page 0 and the second
     * to page 1.
     */
    private TextView audioTabText;
    private TextView videoTabText;
    private View videoTab;
    private View audioTab;
    private ImageView audioIndicator;
    private ImageView videoIndicator;

    public static Intent createIntent(Context context, String page) {
        Intent intent = new Intent(context, FileCacheActivity.class);
        intent.putExtra("key_page", page);
        // setFlags replaces all flags, so it must come before the addFlags calls; with clear-top
        // an existing instance has the activities above it cleared and receives the intent in
        // onNewIntent.
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }

        return intent;
    }

    private void selectVideoTab() {
        // Clicking the page-0 tab while already on it scrolls the list to the top instead of
        // switching.
        if (currentPage == 0) {
            Fragment fragment = getFragment(0);

            if (!(fragment instanceof DownloadListFragment)) {
                return;
            }

            DownloadListFragment downloadListFragment = (DownloadListFragment) fragment;
            downloadListFragment.scrollToTop();
        } else {
            contentPager.setCurrentItem(0);
        }
    }

    @Override
    protected FragmentPagerAdapter showFuncTip() {
        DownloadListFragment downloadListFragment = new DownloadListFragment();
        DownloadedSpeechFragment downloadedSpeechFragment = new DownloadedSpeechFragment();
        // The order of this list sets the page indices that the rest of the class uses directly.
        List<Fragment> fragmentList = new ArrayList<>();
        fragmentList.add(downloadListFragment);
        fragmentList.add(downloadedSpeechFragment);
        return new FragmentListPagerAdapter(getSupportFragmentManager(), fragmentList);
    }

    @Override
    protected String getDeleteReminderText(int totalCount, int selectedCount) {
        if (currentPage == 0) {
            // Selecting every item uses the "delete all" text; otherwise the plural form takes the
            // count, for example 2 of 5 gives the form for 2.
            if (selectedCount == totalCount) {
                return getString(R.string.video_delete_all_reminder);
            }

            return getResources().getQuantityString(R.plurals.video_delete_reminder, selectedCount, selectedCount);
        } else {
            if (selectedCount == totalCount) {
                return getString(R.string.audio_delete_all_reminder);
            }

            return getResources().getQuantityString(R.plurals.audio_delete_reminder, selectedCount, selectedCount);
        }
    }

    @Override
    protected void handleIntent(com.huawei.secure.android.common.intent.SafeBundle savedInstanceState, SafeIntent intent) {
        // The base must set up the pager and adapter before setCurrentItem can be used.
        super.handleIntent(savedInstanceState, intent);

        View needHighlightView = videoTab;
        String page = intent.getStringExtra("key_page");

        // Putting the constant first makes a missing extra fall to page 0.
        if ("extra_audio".equals(page)) {
            contentPager.setCurrentItem(1);
            needHighlightView = audioTab;
        } else {
            // For page 1 the page listener styles the tabs after the switch; on page 0 no change
            // fires, so the styles are set here.
            updateTabStyles(0);
        }

        // Sends an accessibility event to the chosen tab after 1000 ms.
        AccessibilityUtils.sendEventDelayed(needHighlightView, 1000);
        audioTab.setOnClickListener(createClickListener());
        videoTab.setOnClickListener(createClickListener());
    }

    @Override
    public String inflateContentLayout() {
        return getString(R.string.mine_video_details_cache);
    }

    @Override
    protected int getSelectedCount() {
        // Returns the number of items in the current page's adapter, or 0 when the fragment is not
        // found; any page other than 1 is treated as page 0.
        int count = 0;

        if (currentPage != 1) {
            Fragment fragment = getFragment(0);

            if (fragment instanceof DownloadListFragment) {
                DownloadListFragment downloadListFragment = (DownloadListFragment) fragment;
                count = downloadListFragment.getMediaAdapter().getItems().size();
            }
        } else {
            Fragment fragment = getFragment(1);

            if (fragment instanceof DownloadedSpeechFragment) {
                DownloadedSpeechFragment downloadedSpeechFragment = (DownloadedSpeechFragment) fragment;
                count = downloadedSpeechFragment.getMediaAdapter().getItems().size();
            }
        }

        return count;
    }

    @Override
    public void disableBottomActions() {
        // Disabled tabs also tell onNewIntent that batch delete is active.
        videoTab.setEnabled(false);
        audioTab.setEnabled(false);
    }

    @Override
    public void enableBottomActions() {
        videoTab.setEnabled(true);
        audioTab.setEnabled(true);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_video_cache;
    }

    @Override
    public void initView() {
        super.initView();
        videoTabText = findViewById(R.id.tv_video_cache);
        videoIndicator = findViewById(R.id.iv_video_cache_indicator);
        audioTabText = findViewById(R.id.tv_audio_cache);
        audioIndicator = findViewById(R.id.iv_audio_cache_indicator);
        videoTab = findViewById(R.id.ll_video_cache);
        audioTab = findViewById(R.id.ll_audio_cache);
    }

    @Override
    protected void updateDeleteButtonForPage(int index) {
        Fragment fragment = getFragment(index);

        // Both page fragments are checked through their shared base; the title's delete button
        // shows only when the page's list has items, and a null adapter leaves the button as it
        // is.
        if (fragment instanceof MediaCacheBaseFragment) {
            MediaCacheBaseFragment mediaCacheBaseFragent = (MediaCacheBaseFragment) fragment;

            if (mediaCacheBaseFragent.getMediaAdapter() == null) {
                return;
            }

            setFuncTipVisible(!mediaCacheBaseFragent.getMediaAdapter().getItems().isEmpty());
        }
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        int id = view.getId();

        if (id == R.id.ll_video_cache) {
            selectVideoTab();

        } else if (id == R.id.ll_audio_cache) {
            // Mirrors selectVideoTab for page 1: a click switches pages, or scrolls to the top
            // when page 1 already shows.
            if (currentPage != 1) {
                contentPager.setCurrentItem(1);
            } else {
                Fragment fragment = getFragment(1);

                if (!(fragment instanceof DownloadedSpeechFragment)) {
                    return;
                }

                DownloadedSpeechFragment downloadedSpeechFragment = (DownloadedSpeechFragment) fragment;
                downloadedSpeechFragment.scrollToTop();
            }
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        // The tabs are disabled while batch delete is active, so the page stays as it is.
        if (!videoTab.isEnabled()) {
            return;
        }

        View needHighlightView = videoTab;
        String page = intent.getStringExtra("key_page");

        if ("extra_audio".equals(page)) {
            contentPager.setCurrentItem(1);
            needHighlightView = audioTab;
        } else {
            // Unlike on first launch, page 0 is set here because the instance may be showing page
            // 1.
            contentPager.setCurrentItem(0);
        }

        AccessibilityUtils.sendEventDelayed(needHighlightView, 1000);
    }

    @Override
    protected void updateTabStyles(int currentIndex) {
        // Parallel arrays indexed by page number, matched against currentIndex.
        TextView[] textArray = {videoTabText, audioTabText};
        ImageView[] imageArray = {videoIndicator, audioIndicator};
        View[] viewArray = {videoTab, audioTab};

        for (int i = 0; i < textArray.length; ++i) {
            textArray[i].setTextColor(getColor(i == currentIndex ? R.color.red_D20A2C : R.color.black_99));
            imageArray[i].setVisibility(i == currentIndex ? View.VISIBLE : View.INVISIBLE);
            // The position passed is one-based, and the total is two, taken from the array length.
            AccessibilityUtils.setTabContentDescWithState(viewArray[i], i == currentIndex, textArray[i].getText().toString(), i+1, imageArray.length);
        }
    }
}

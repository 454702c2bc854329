/*
 * Shows play history as two PlayRecordFragment pages, video at index 0 and audio at index 1, with
 * two tab views that switch between them. An event-bus message with what 4 carries a play
 * duration, a play type and a video id. It is routed to the matching page's fragment through
 * updateProgress. The delete reminder text depends on both the current page and the count.
 * PlaySession is attached in handleIntent and detached in onDestroy.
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
import com.huawei.cloudtwopizza.storm.digixtalk.my.view.PlayRecordFragment;
import com.huawei.cloudtwopizza.storm.digixtalk.play.PlaySession;
import com.huawei.secure.android.common.intent.SafeIntent;
import com.huawei.secure.android.common.intent.SafeBundle;

import java.util.ArrayList;
import java.util.List;

import unnamed.AccessibilityUtils;

/**
 * 播放记录页.
 *
 */

public class MyPlayRecordActivity extends BaseBottomDeleteActivity implements View.OnClickListener {
    private TextView videoTabText;

    private TextView audioTabText;

    private ImageView videoTabIcon;

    private ImageView audioTabIcon;

    private View videoTabView;

    private View audioTabView;


    @Override
    public int getLayoutId() {
        return R.layout.activity_my_play_record;
    }

    @Override
    public String inflateContentLayout() {
        return getString(R.string.mine_play_record);
    }

    @Override
    protected FragmentPagerAdapter showFuncTip() {
        PlayRecordFragment videoFragment = PlayRecordFragment.newVideoInstance();
        PlayRecordFragment audioFragment = PlayRecordFragment.newAudioInstance();
        List<Fragment> fragmentList = new ArrayList<>();
        fragmentList.add(videoFragment);
        fragmentList.add(audioFragment);
        // The list order fixes video at page 0 and audio at page 1, which must match onClick,
        // updateTabStyles and the play-type routing in hasEventBusMsg.
        return new FragmentListPagerAdapter(getSupportFragmentManager(), fragmentList);
    }

    @Override
    public boolean handleResult(Fragment fragment, int what, Object obj) {
        if (fragment instanceof PlayRecordFragment) {
            switch (what) {
                // Code 3 leaves selection mode through onBackPressed only when selectionMode is
                // on. Every result, including code 3, is then passed to super.handleResult, whose
                // value is returned.
                case 3:
                    if (selectionMode) {
                        onBackPressed();
                    }
                    break;
                default:
                    break;
            }
        }
        return super.handleResult(fragment, what, obj);
    }

    @Override
    protected void handleIntent(SafeBundle safeBundle, SafeIntent safeIntent) {
        super.handleIntent(safeBundle, safeIntent);
        updateTabStyles(currentPage);
        videoTabView.setOnClickListener(createClickListener());
        audioTabView.setOnClickListener(createClickListener());
        // A delayed accessibility event of 1000 is sent for the video tab only.
        AccessibilityUtils.sendEventDelayed(videoTabView, 1000);
        PlaySession.attach();
    }

    @Override
    protected int getSelectedCount() {
        Fragment fragment = getFragment(currentPage);
        if (fragment instanceof PlayRecordFragment) {
            // Returns the item count of the current page's adapter, or 0 if that page is not a
            // PlayRecordFragment.
            return ((PlayRecordFragment) fragment).getAdapter2().getItemCount();
        }
        return 0;
    }

    @Override
    protected String getDeleteReminderText(int page, int count) {
        // The page index chooses the video or audio resources, and count == page chooses the fixed
        // text over the plural. For example, currentPage 1 with count 2 and page 5 gives the audio
        // plural for quantity 2.
        int id = (currentPage == 0) ? (count == page ? R.string.video_delete_all_reminder : R.plurals.video_delete_reminder)
            : (count == page ? R.string.audio_delete_all_reminder : R.plurals.audio_delete_reminder);
        return (count == page) ? getString(id) : getResources().getQuantityString(id, count, count);
    }

    @Override
    public void hasEventBusMsg(EventBusEntity busEntity) {
        super.hasEventBusMsg(busEntity);
        if (busEntity.getWhat() == 4) {
            if (pagerAdapter == null) {
                return;
            }
            // arg1 is the play duration and arg2 the play type. The video id stays 0 unless obj is
            // a Long.
            int playDuration = busEntity.getArg1();
            int playType = busEntity.getArg2();
            long videoId = 0L;
            if (busEntity.getObj() instanceof Long) {
                videoId = (long) busEntity.getObj();
            }
            Fragment fragment = null;
            // Play type 2 goes to the audio page (1) and type 1 to the video page (0); any other
            // type leaves fragment null, so nothing is updated.
            if (playType == 2) {
                fragment = getFragment(1);
            } else if (playType == 1) {
                fragment = getFragment(0);
            }
            if (fragment instanceof PlayRecordFragment) {
                ((PlayRecordFragment) fragment).updateProgress(playDuration, videoId);
            }
        }
    }

    @Override
    protected void updateDeleteButtonForPage(int page) {
        Fragment fragment = getFragment(page);
        if (fragment instanceof PlayRecordFragment) {
            // The tip is shown only when the given page's adapter holds at least one item.
            setFuncTipVisible(((PlayRecordFragment) fragment).getAdapter2().getItemCount() != 0);
        }
    }

    @Override
    public void initView() {
        super.initView();

        videoTabView = findViewById(R.id.ll_video);
        videoTabText = findViewById(R.id.tv_video);
        videoTabIcon = findViewById(R.id.iv_video);

        audioTabView = findViewById(R.id.ll_audio);
        audioTabText = findViewById(R.id.tv_audio);
        audioTabIcon = findViewById(R.id.iv_audio);
        audioTabIcon = findViewById(R.id.iv_audio);
    }

    @Override
    public void disableBottomActions() {
        // Both tabs are disabled here and re-enabled in enableBottomActions, so they always switch
        // together.
        videoTabView.setEnabled(false);
        audioTabView.setEnabled(false);
    }

    @Override
    public void enableBottomActions() {
        videoTabView.setEnabled(true);
        audioTabView.setEnabled(true);
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.ll_video:
                contentPager.setCurrentItem(0);
                break;
            case R.id.ll_audio:
                contentPager.setCurrentItem(1);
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
        TextView[] textViews = {videoTabText, audioTabText};
        ImageView[] imageViews = {videoTabIcon, audioTabIcon};
        View[] views = {videoTabView, audioTabView};
        // Unlike the favorites screen, position is never used as an index, so an out-of-range
        // value simply leaves no tab selected. The selected tab gets red text and a selected icon,
        // and its content description carries a 1-based index out of 2.
        for (int i = 0; i < textViews.length; i++) {
            textViews[i].setTextColor(getColor(i == position ? R.color.red_D20A2C : R.color.black_99));
            imageViews[i].setSelected(i == position);
            AccessibilityUtils.setTabContentDescWithState(views[i], i == position,
                    // 为标签页增加contentDesc
                    textViews[i].getText().toString(), i + 1, 2);
        }
    }
}

/*
 * Shows a paged list of the user's play records, for the video or the audio record type chosen by
 * the factory methods, and lets the user play or delete entries. Requests go out through the
 * presenter and come back through onSuccess, onFailure and onError, keyed by method name. Each
 * reply is appended to one of two caches, chosen by videoMode, which the filter switch toggles on
 * the video type. Page counters, saved scroll positions and the selected row are shared fields
 * that the callbacks, the scroll listener and load-more all read and reset. handleIntent relies on
 * the views found in initView and registers on EventBus until onDestroy.
 */
package com.huawei.cloudtwopizza.storm.digixtalk.my.view;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.huawei.cloudtwopizza.storm.digixtalk.R;
import com.huawei.cloudtwopizza.storm.digixtalk.clip.view.ShortPlayDetailActivity;
import com.huawei.cloudtwopizza.storm.digixtalk.common.adapter.CommonAdapter;
import com.huawei.cloudtwopizza.storm.digixtalk.common.adapter.EmptyItemClickListener;
import com.huawei.cloudtwopizza.storm.digixtalk.common.entity.EventBusEntity;
import com.huawei.cloudtwopizza.storm.digixtalk.my.MyPlayRecordActivity;
import com.huawei.cloudtwopizza.storm.digixtalk.my.adapter.AudioPlayRecordAdapter;
import com.huawei.cloudtwopizza.storm.digixtalk.my.adapter.VideoPlayRecordAdapter;
import com.huawei.cloudtwopizza.storm.digixtalk.my.entity.FavoriteEntity;
import com.huawei.cloudtwopizza.storm.digixtalk.my.entity.FavoritePageListEntity;
import com.huawei.cloudtwopizza.storm.digixtalk.play.view.AudioPlayActivity;
import com.huawei.cloudtwopizza.storm.digixtalk.play.view.VideoPlayActivity;
import com.huawei.cloudtwopizza.storm.digixtalk.talk.entity.SpeechStatusResponse;
import com.huawei.secure.android.common.intent.SafeBundle;
import com.huawei.uikit.hwswitch.widget.HwSwitch;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import unnamed.AccessibilityUtils;
import unnamed.AppPrefs;
import unnamed.BaseFragment;
import unnamed.ClipType;
import unnamed.ArrayUtils;
import unnamed.CastUtils;
import unnamed.EventTracker;
import unnamed.NetworkUtil;
import unnamed.ResourceUtils;
import unnamed.ToastUtils;
import unnamed.VideoStateCache;
import unnamed.ViewUtils;

/**
 * 播放记录界面
 */
public class PlayRecordFragment extends BaseFragment<PlayRecordProxyPresenter> implements BatchEditCallback {

    private RecyclerView recyclerView;
    /**
     * Defaults to the video type; handleIntent replaces it when the fragment has arguments.
     */
    private int playRecordType = 1;
    /**
     * Created lazily by getAdapter2 as a video or audio adapter, according to playRecordType;
     * enterEditMode and exitEditMode cast it back to that class.
     */
    private CommonAdapter<FavoriteEntity> adapter;
    private LinearLayout hintLayout;
    /**
     * Cleared by both onResume and onRefresh, so the first load runs only once.
     */
    private boolean firstLoad = true;
    /**
     * Selects the media type sent with each request (1 when true, 2 when false) and which cache,
     * page counter and scroll pair are used; only setupFilter and its switch on the video type set
     * it, so the audio type always works on audioList.
     */
    private boolean videoMode = false; // 初始化为假
    /**
     * Set when a delete succeeds, so the next flip of the switch refetches the newly chosen list
     * from page 0 when online, instead of showing its cache.
     */
    private boolean needReload = false;
    /**
     * Last tapped row; openSelectedItem, playMedia and the speech-status reply all act on it.
     */
    private FavoriteEntity selectedEntity;
    private SwipeRefreshLayout refreshLayout;
    private TextView emptyTextView;
    private RelativeLayout filterLayout;
    private HwSwitch filterSwitch;
    /**
     * Page index of the list on screen; 0 marks a first page, which onError handles differently
     * from later pages.
     */
    private int pageNumber;
    private int videoPageNumber;
    /**
     * Last hasNextPage for the video cache, restored into load-more when that cache is shown
     * again.
     */
    private boolean videoHasNextPage = false;
    /**
     * Rows loaded so far while videoMode is true, kept so that flipping the switch back can show
     * them without a request.
     */
    private List<FavoriteEntity> videoList = new ArrayList<>();
    /**
     * Rows loaded so far while videoMode is false; the audio record type only ever fills this
     * list.
     */
    private List<FavoriteEntity> audioList = new ArrayList<>();
    private int audioPageNumber;
    private boolean audioHasNextPage = false;
    /**
     * Adapter position and pixel offset of the first visible row, one pair per mode, saved on each
     * scroll-state change.
     */
    private int videoScrollPosition;
    private int videoScrollOffset;
    private int audioScrollOffset;
    private int audioScrollPosition;


    // 页面标记类型
    private static final int TYPE_VIDEO = 1;
    private static final int TYPE_AUDIO = 2;
    /**
     * Request code for every player or detail screen started here; onActivityResult reloads only
     * for this code.
     */
    private static final int TYPE_RESULT_CODE = 110;

    /**
     * Audio-record instance; the type travels in the arguments, which Android restores when the
     * fragment is re-created.
     */
    public static PlayRecordFragment newAudioInstance() {
        Bundle args;
        PlayRecordFragment fragment = new PlayRecordFragment();
        args = new Bundle();
        args.putInt("play_record_type", TYPE_AUDIO);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Video-record instance, built the same way as the audio one.
     */
    public static PlayRecordFragment newVideoInstance() {
        Bundle args;
        PlayRecordFragment fragment = new PlayRecordFragment();
        args = new Bundle();
        args.putInt("play_record_type", TYPE_VIDEO);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_play_record;
    }

    @Override
    protected PlayRecordProxyPresenter createPresenter() {
        return new PlayRecordProxyPresenter();
    }

    /**
     * Reads the type from the fragment's own arguments rather than from the passed bundle; without
     * arguments the field default, video, stays. Sets the empty text and its spoken label and sets
     * up the filter, using the views already found by initView, then registers for EventBus
     * events.
     */
    @Override
    protected void handleIntent(SafeBundle bundle) {
        if (getArguments() != null) {
            SafeBundle arguments = new SafeBundle(getArguments());
            this.playRecordType = arguments.getInt("play_record_type");
        }

        if (playRecordType == TYPE_VIDEO) {
            emptyTextView.setText(getString(R.string.video_data_empty));
        } else {
            emptyTextView.setText(getString(R.string.audio_data_empty));
        }

        setupFilter(playRecordType, false);
        AccessibilityUtils.setPlainDescription(hintLayout, emptyTextView.getText().toString());
        EventBus.getDefault().register(this);
    }

    @Override
    public void initView() {
        refreshLayout = (SwipeRefreshLayout) findView(R.id.swipe_refresh_layout);
        filterLayout = (RelativeLayout) findView(R.id.ll_filter_video); // 初始化筛选布局
        filterSwitch = (HwSwitch) findView(R.id.sw_filter_video); // 初始化开关
        recyclerView = (RecyclerView) findView(R.id.rv_data_list);
        hintLayout = (LinearLayout) findView(R.id.ll_hint);
        emptyTextView = (TextView) findView(R.id.tv_empty);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // Saves the position on each scroll-state change, so a later restore returns to where the
        // user stopped.
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (recyclerView.getLayoutManager() != null) {
                    saveScrollPosition(); // 保存当前列表滚动位置
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });
    }


    @Override
    public void onResume() { // 懒加载
        super.onResume();
        // Lazy load: only the first resume starts a request, unless the base's first refresh has
        // run already. Later reappearance goes through onHiddenChanged.
        if (firstLoad) {
            firstLoad = false;
            if (refreshLayout != null) {
                refreshLayout.setRefreshing(true);
            }
            onRefresh();
        }
    }

    /**
     * Sends failed record fetches into onError with no throwable, so both paths share one
     * recovery.
     */
    @Override
    public void onFailure(String method, int code, Object data, String message) {
        super.onFailure(method, code, data, message);
        if ("action_get_play_record_Filter".equals(method) ||
                "action_get_play_record_No_Filter".equals(method)) {
            onError(method, (Throwable) null);
        }
    }

    /**
     * For a record fetch on the first page, a non-empty cache for the current mode stays on screen
     * at its saved scroll; with no cache, the list is emptied and load-more is turned off. On a
     * later page the rows already loaded stay and only the spinner stops. The empty hint is
     * refreshed in every case.
     */
    @Override
    public void onError(String method, Throwable throwable) {
        super.onError(method, throwable);
        if ("action_get_play_record_Filter".equals(method) ||
                "action_get_play_record_No_Filter".equals(method)) {
            logError(ResourceUtils.getStringById(R.string.stop_private_net_error));
            if (pageNumber == 0) {
                List<FavoriteEntity> emptyList;
                if (videoMode) {
                    if (!videoList.isEmpty()) {
                        restoreScrollPosition();
                        setRefreshing(false);
                        updateEmptyState();
                        return;
                    }
                    emptyList = new ArrayList<>(0);
                } else {
                    if (!audioList.isEmpty()) {
                        restoreScrollPosition();
                        setRefreshing(false);
                        updateEmptyState();
                        return;
                    }
                    emptyList = new ArrayList<>(0);
                }
                adapter.updateItems(emptyList, true);
                setLoadMoreEnabled(false);
                adapter.notifyDataSetChanged();
                getAdapter2().notifyDataSetChanged();
            } else {
                restoreScrollPosition(); // 页码非0时恢复滚动位置
                setRefreshing(false);
            }
        }
        updateEmptyState();
    }

    /**
     * Maps the method name to an action index, then dispatches: the no-filter list goes to the
     * audio cache handler, the filter list to the video one, a delete removes the selected rows
     * locally, and a speech status may open the player. Speech status and unknown methods return
     * before the empty hint is updated.
     */
    @Override
    public void onSuccess(String method, Object data) {
        super.onSuccess(method, data);
        if (TextUtils.isEmpty(method)) {
            return;
        }

        int actionIndex = -1;
        switch (method) {
            case "action_get_speech_status": // 获取语音状态
                actionIndex = 3;
                break;
            case "action_get_play_record_No_Filter": // 获取无筛选播放记录
                actionIndex = 0;
                break;
            case "action_delete_play_record": // 删除播放记录
                actionIndex = 2;
                break;
            case "action_get_play_record_Filter": // 获取筛选后的播放记录
                actionIndex = 1;
                break;
            default:
                break;
        }

        switch (actionIndex) {
            case 0:
                handleAudioResponse(data);
                break;
            case 1:
                handleVideoResponse(data);
                break;
            case 2:
                // Makes the next flip of the filter switch refetch from page 0 when online.
                needReload = true;
                removeSelectedItems();
                break;
            case 3:
                handleSpeechStatus(data);
                return;
            default:
                return;
        }
        updateEmptyState();
    }


    /**
     * Drops only the current mode's cache and page counters and asks for the first page; the other
     * mode's cache is kept for a later switch.
     */
    private void clearAndReload() {
        pageNumber = 0;
        if (videoMode) {
            videoList.clear();
            videoPageNumber = 0;
        } else {
            audioList.clear();
            audioPageNumber = 0;
        }
        requestPage(0);
    }

    /**
     * getChildAt(0) is the topmost attached row, and its adapter position and top edge are stored
     * for the current mode. Example: row 7 partly scrolled off with top -40 stores 7 and -40, and
     * a restore then scrolls row 7 into place shifted up 40 px. With no children, nothing changes.
     */
    private void saveScrollPosition() {
        LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
        View firstChild = layoutManager.getChildAt(0);
        if (firstChild != null) {
            if (videoMode) {
                videoScrollOffset = firstChild.getTop();
                videoScrollPosition = layoutManager.getPosition(firstChild);
            } else {
                audioScrollOffset = firstChild.getTop();
                audioScrollPosition = layoutManager.getPosition(firstChild);
            }
        }
    }

    /**
     * The two checks are exclusive, so only the pair saved for the active mode is applied.
     */
    private void restoreScrollPosition() {
        if (recyclerView.getLayoutManager() != null && videoMode) {
            ((LinearLayoutManager) recyclerView.getLayoutManager()).scrollToPositionWithOffset(videoScrollPosition, videoScrollOffset);
        }
        if (recyclerView.getLayoutManager() != null && !videoMode) {
            ((LinearLayoutManager) recyclerView.getLayoutManager()).scrollToPositionWithOffset(audioScrollPosition, audioScrollOffset);
        }
    }

    /**
     * Used when the switch flips without a reload, or offline: a non-empty cache for the new mode
     * is shown with its own hasNextPage and scroll, otherwise the first page is requested.
     */
    private void showCachedOrRefresh() {
        if (videoMode && !videoList.isEmpty()) {
            adapter.updateItems(videoList, true);
            adapter.notifyDataSetChanged();
            setLoadMoreEnabled(videoHasNextPage);
            restoreScrollPosition();
            updateEmptyState();
        } else if (!videoMode && !audioList.isEmpty()) {
            adapter.updateItems(audioList, true);
            adapter.notifyDataSetChanged();
            setLoadMoreEnabled(audioHasNextPage);
            restoreScrollPosition();
            updateEmptyState();
        } else {
            pageNumber = 0;
            requestPage(0);
            updateEmptyState();
        }
    }

    /**
     * Clears both caches, all page counters and both scroll pairs, so each mode refetches its
     * first page the next time it is shown.
     */
    private void resetState() {
        pageNumber = 0;
        videoPageNumber = 0;
        audioPageNumber = 0;
        videoScrollPosition = 0;
        videoScrollOffset = 0;
        audioScrollPosition = 0;
        audioScrollOffset = 0;
        audioList.clear();
        videoList.clear();
    }

    /**
     * The hint follows the adapter's items, not the caches. The host must be a
     * MyPlayRecordActivity, and its tip changes only while this fragment is visible.
     */
    private void updateEmptyState() {
        hintLayout.setVisibility(adapter.getItems().isEmpty() ? View.VISIBLE : View.GONE);
        if (getActivity() != null && isVisible()) {
            ((MyPlayRecordActivity) getActivity()).setFuncTipVisible(!adapter.getItems().isEmpty());
        }
    }

    /**
     * After a delete, a flip refetches when online and falls back to the cache when offline; the
     * flag is cleared either way, so only the first flip after a delete refetches.
     */
    private void reloadAfterFilterChange() {
        if (needReload) {
            if(NetworkUtil.isNetworkAvailable()) {
                clearAndReload();
            }else {
                showCachedOrRefresh();
            }
            needReload = false; // 重置标志
        } else {
            showCachedOrRefresh();
        }
    }

    /**
     * Only the video type shows the switch, and it is disabled while editing so the list under
     * selection cannot be swapped. videoMode is re-read from preferences on each call, and the
     * checked state is set before the listener is attached, so syncing it on the first call
     * triggers no reload.
     */
    private void setupFilter(int type, boolean isEditing) {
        if (type == TYPE_VIDEO) {
            ViewUtils.setVisibility(filterLayout, View.VISIBLE);
            if (isEditing) {
                filterSwitch.setEnabled(false);
            } else {
                filterSwitch.setEnabled(true);
            }
            videoMode = AppPrefs.isPlayRecordFilterVideo();
            filterSwitch.setChecked(videoMode);
            AccessibilityUtils.setPlainDescription(filterLayout, getFilterText(filterSwitch.isChecked()));
            // Each flip stores the choice, updates the spoken label, swaps to the other list and
            // reports the click.
            filterSwitch.setOnCheckedChangeListener((buttonView, isChecked) -> {
                videoMode = isChecked;
                AppPrefs.setPlayRecordFilterVideo(isChecked);
                AccessibilityUtils.setPlainDescription(filterLayout, getFilterText(isChecked));
                reloadAfterFilterChange();
                EventTracker.reportPlayRecordFilterClick();
            });
        } else {
            ViewUtils.setVisibility(filterLayout, View.GONE);
        }
    }

    /**
     * Runs once the server confirms a delete. Every selected row leaves the adapter list and,
     * matched by record id, both caches. The current mode restarts at page 0, and while the
     * fragment is visible the new row count is posted as a what-5 event with arg1 0.
     */
    private void removeSelectedItems() {
        pageNumber = 0;
        if (videoMode) {
            videoPageNumber = 0;
        } else {
            audioPageNumber = 0;
        }
        Iterator<FavoriteEntity> iterator = adapter.getItems().iterator();
        while (iterator.hasNext()) {
            FavoriteEntity entity = iterator.next();
            if (entity.isSelected()) {
                removeEntity(entity);
                // Removing through the iterator avoids a ConcurrentModificationException while
                // walking the adapter's list.
                iterator.remove();
            }
        }
        if (audioPageNumber == 0) {
            recyclerView.scrollToPosition(0);
        }
        adapter.notifyDataSetChanged();
        if (videoPageNumber == 0 && isVisible()) {
            EventBusEntity msg = new EventBusEntity(5);
            msg.setArg1(0);
            msg.setArg2(adapter.getItems().size());
            EventBus.getDefault().post(msg);
        }
    }

    /**
     * Removes every cached row with the same record id from both lists, so switching modes does
     * not bring a deleted record back.
     */
    private void removeEntity(FavoriteEntity entity) {
        Iterator<FavoriteEntity> iterator = audioList.iterator();
        while (iterator.hasNext()) {
            FavoriteEntity e = iterator.next();
            if (entity.isSelected() && e.getId() == entity.getId()) {
                iterator.remove();
            }
        }
        iterator = videoList.iterator();
        while (iterator.hasNext()) {
            FavoriteEntity e = iterator.next();
            if (entity.isSelected() && e.getId() == entity.getId()) {
                iterator.remove();
            }
        }
    }


    /**
     * Appends each page to videoList and shows it. Clearing happens earlier, in clearAndReload, so
     * page 0 replaces the list and later pages extend it. Example: page 0 brings 20 rows with
     * hasNextPage true; scrolling to the end raises videoPageNumber to 1 and requests with the
     * 20th row's id as the cursor, and the reply grows the list to 40. An empty or missing reply
     * empties the list only on page 0 and always turns load-more off.
     */
    private void handleVideoResponse(Object data) {
        FavoritePageListEntity response = CastUtils.cast(data, FavoritePageListEntity.class);
        if (response == null || ArrayUtils.isEmpty(response.getMediaList())) {
            if (videoPageNumber == 0) {
                videoList.clear();
                adapter.updateItems(videoList, true);
            }
            videoHasNextPage = false;
            setLoadMoreEnabled(false);
        } else {
            videoList.addAll(response.getMediaList());
            adapter.updateItems(videoList, true);
            videoHasNextPage = response.isHasNextPage();
            setLoadMoreEnabled(response.isHasNextPage());
        }
        if (videoPageNumber == 0) {
            recyclerView.scrollToPosition(0);
        }
        adapter.notifyDataSetChanged();
        // Only a first-page load reports the count, with the same event that removeSelectedItems
        // posts.
        if (videoPageNumber == 0 && isVisible()) {
            EventBusEntity msg = new EventBusEntity(5);
            msg.setArg1(0);
            msg.setArg2(adapter.getItems().size());
            EventBus.getDefault().post(msg);
        }
    }




    /**
     * Mirrors handleVideoResponse on audioList, audioPageNumber and audioHasNextPage.
     */
    private void handleAudioResponse(Object data) {
        FavoritePageListEntity response = CastUtils.cast(data, FavoritePageListEntity.class);
        if (response == null || ArrayUtils.isEmpty(response.getMediaList())) {
            if (audioPageNumber == 0) {
                audioList.clear();
                adapter.updateItems(audioList, true);
            }
            audioHasNextPage = false;
            setLoadMoreEnabled(false);
        } else {
            audioList.addAll(response.getMediaList());
            adapter.updateItems(audioList, true);
            audioHasNextPage = response.isHasNextPage();
            setLoadMoreEnabled(response.isHasNextPage());
        }
        if (audioPageNumber == 0) {
            recyclerView.scrollToPosition(0);
        }
        adapter.notifyDataSetChanged();
        if (audioPageNumber == 0 && isVisible()) {
            EventBusEntity msg = new EventBusEntity(5);
            msg.setArg1(0);
            msg.setArg2(adapter.getItems().size());
            EventBus.getDefault().post(msg);
        }
    }


    /**
     * Redraws every row when an event with what 3 arrives; delivery on the main thread is what the
     * adapter calls require.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void notifyRecyclerView(EventBusEntity event) {
        if (event.getWhat() == 3) {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Reply to the check that openSelectedItem starts for audio records. A non-200 result shows
     * the server's message, or a generic one if it is empty. Status 1 with an audio entry opens
     * the player at the saved progress; anything else shows the offline toast. With no reply or no
     * selected row, nothing happens.
     */
    private void handleSpeechStatus(Object data) {
        SpeechStatusResponse response = CastUtils.cast(data, SpeechStatusResponse.class);
        if (response == null) {
            return;
        }
        if (selectedEntity == null) {
            return;
        }
        if (response.getResultCode() != 200) {
            ToastUtils.showShortToast(TextUtils.isEmpty(response.getResultDesc()) ?
                    getString(R.string.server_mistake_toast) : response.getResultDesc());
            return;
        }
        if (response.getStatus() == 1 && selectedEntity.getSpeech() != null &&
                selectedEntity.getSpeech().getAudio() != null) {
            startActivityForResult(AudioPlayActivity.createIntent(getContext(), selectedEntity.getSpeech(),
                    selectedEntity.getSpeech().getAudio().getUrl(), selectedEntity.getProgress()), TYPE_RESULT_CODE);
        } else {
            ToastUtils.showShortToast(getString(R.string.speech_off_line));
        }
    }

    // 播放视频或音频
    private void playMedia(int mediaType) {
        Intent intent;
        switch (mediaType) {
            case 1:
                EventTracker.reportLongVideoClick(selectedEntity.getId(), selectedEntity.getTitle(), 5);
                VideoPlayActivity.setRouteFlag(5);
                intent = VideoPlayActivity.buildPlayIntent(getContext(), selectedEntity.getObjId(), selectedEntity.getProgress());
                break;
            case 2:
                intent = VideoPlayActivity.buildPlayIntent(getContext(), selectedEntity.getObjId(), 0);
                break;
            case 4:
                EventTracker.reportIdeaVideoClick(selectedEntity.getObjId(), selectedEntity.getTitle(), 5);

                openShortPlay(35, selectedEntity.getObjId());
                return;
            case 12:
                openShortPlay(12, selectedEntity.getObjId());
                return;
            case 22:
                if (selectedEntity.getAlbumType() == ClipType.DIGIX_SCENE.getValue()) {
                    // Here the object id goes in the second argument and 0 in the first, the
                    // reverse of the other video cases.
                    intent = VideoPlayActivity.buildPlayIntent(getContext(), 0, selectedEntity.getObjId());
                    break;
                } else {
                    openShortPlay(22, selectedEntity.getObjId());
                    return;
                }
            default:
                return;
        }
        startActivityForResult(intent, TYPE_RESULT_CODE);
    }

    /**
     * The builder may return null, and then nothing starts.
     */
    private void openShortPlay(int playType, int playId) {
        Intent intent = ShortPlayDetailActivity.buildIntent(getActivity(), playType, playId);
        if (intent != null) {
            startActivityForResult(intent, TYPE_RESULT_CODE);
        }
    }

    // 打开选中项的详情
    private void openSelectedItem() {
        // Video records start playback directly; audio records first ask for speech status, and
        // the reply continues in handleSpeechStatus.
        if (playRecordType == TYPE_VIDEO) {
            playMedia(selectedEntity.getMediaType());
        } else if (playRecordType == TYPE_AUDIO) {
            if (presenter instanceof PlayRecordProxyPresenter) {
                presenter.getSpeechStatus(selectedEntity.getObjId());
            }
        }
    }

    // 请求数据
    private void requestPage(int cursor) {
        // cursor is 0 for a first page and the last row's id on load-more; the last argument is 1
        // in video mode and 2 otherwise.
        if (presenter instanceof PlayRecordProxyPresenter) {
            presenter.
                    getPlayRecord(playRecordType, cursor, videoMode ? 1 : 2);
        }
    }

    // 获取筛选文本
    private String getFilterText(boolean isChecked) {
        // Builds the spoken label as "label,state"; Locale.ROOT keeps the format independent of
        // the device locale.
        return String.format(Locale.ROOT, "%s,%s",
                getString(R.string.my_play_record_filter_video),
                getString(isChecked ? R.string.my_play_record_filter_video_on : R.string.setting_child_model_is_off));
    }

    @Override
    public RecyclerView.Adapter getAdapter2() {
        // Builds the adapter only once, by record type. Taps count only on the item_view child at
        // an in-range position, and they set selectedEntity before opening it.
        if (adapter != null) {
            return adapter;
        }
        adapter = playRecordType == TYPE_VIDEO ? new VideoPlayRecordAdapter(getContext()) : new AudioPlayRecordAdapter(getContext());
        adapter.setOnItemClickListener(new EmptyItemClickListener() {
            @Override
            public void onItemChildClick(View view, RecyclerView.ViewHolder viewHolder, int position, int type, Object data) {
                if (position >= 0 && position < adapter.getItemCount() && view.getId() == R.id.item_view) {
                    selectedEntity = adapter.getItem(position);
                    openSelectedItem();
                }
            }
        });
        return adapter;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Being shown again runs a full refresh of the current mode.
        if (!hidden) {
            onRefresh();
        }
    }

    /**
     * A scroll-triggered load advances the counters, but only for the active mode that has a next
     * page; a retry click leaves them, so it asks again from the same point. The cursor is the
     * last row's id, or 0 when the list is empty, which repeats the first-page request.
     */
    @Override
    public void onLoadMore(boolean isClickLoadMore) {
        if (!isClickLoadMore) {
            if (audioHasNextPage && !videoMode) {
                ++audioPageNumber;
            }
            if (videoHasNextPage && videoMode) {
                ++videoPageNumber;
            }
            ++pageNumber;
        }
        int lastId = 0;
        if (adapter != null && adapter.getItemCount() > 0) {
            lastId = adapter.getItems().get(adapter.getItems().size() - 1).getId();
        }
        requestPage(lastId);
    }

    /**
     * Updates every row whose object id matches, so a record listed twice changes in both places;
     * nothing happens before the adapter exists.
     */
    public void updateProgress(int objId, long progress) {
        if (adapter == null) {
            return;
        }
        for (int i = 0; i < adapter.getItems().size(); i++) {
            if (objId == adapter.getItems().get(i).getObjId()) {
                adapter.getItems().get(i).setProgress((int) progress);
                adapter.notifyItemChanged(i);
                getAdapter2().notifyItemChanged(i);
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == TYPE_RESULT_CODE) {
            if (NetworkUtil.isNetworkAvailable()) {
                resetState();
                if (presenter instanceof PlayRecordProxyPresenter) {
                    presenter.
                            getPlayRecord(playRecordType, 0, videoMode ? 1 : 2);
                }
            }
        }
    }

    @Override
    protected SwipeRefreshLayout getSwipeRefreshLayout() {
        return refreshLayout;
    }

    @Override
    protected RecyclerView getRecyclerView() {
        return recyclerView;
    }

    @Override
    public void onRefresh() {
        // The base runs the first refresh once the view is set up, so onResume need not.
        firstLoad = false;
        // Offline, the spinner stops, an error shows and the footer offers a retry; the caches
        // stay untouched.
        if (hasRootView()) {
            if(NetworkUtil.isNetworkAvailable()) {
                clearAndReload();
            } else  {
                setRefreshing(false);
                logError(ResourceUtils.getStringById(R.string.stop_private_net_error));
                updateEmptyState();
                onDataChanged();
            }

        }
    }

    /**
     * The cast matches the adapter class that getAdapter2 built for this type; only the video type
     * also locks the filter switch.
     */
    @Override
    public void enterEditMode() {
        if (playRecordType == TYPE_VIDEO) {
            ((VideoPlayRecordAdapter) adapter).setEditMode(true);
            setupFilter(playRecordType, true);
        } else if (playRecordType == TYPE_AUDIO) {
            ((AudioPlayRecordAdapter) adapter).setSelectMode(true);
        }
    }

    /**
     * Unlocks the switch and re-reads videoMode from preferences.
     */
    @Override
    public void exitEditMode() {
        if (playRecordType == TYPE_VIDEO) {
            ((VideoPlayRecordAdapter) adapter).setEditMode(false);
            setupFilter(playRecordType, false);
        } else if (playRecordType == TYPE_AUDIO) {
            ((AudioPlayRecordAdapter) adapter).setSelectMode(false);
        }
    }

    /**
     * Sends the record ids of the selected rows with operation "part". Rows leave the screen only
     * when the success reply reaches onSuccess, but for video records each object id's cached
     * percent is reset here.
     */
    @Override
    public void deleteSelected() {
        List<FavoriteEntity> entities = adapter.getItems();
        ArrayList<Integer> ids = new ArrayList<>(16);
        ArrayList<Integer> videoIds = new ArrayList<>(16);
        for (FavoriteEntity entity : entities) {
            if (!entity.isSelected()) {
                continue;
            }
            ids.add(entity.getId());
            videoIds.add(entity.getObjId());
        }
        if (presenter instanceof PlayRecordProxyPresenter) {
            presenter.deletePlayRecord("part", playRecordType, ids);
            if (playRecordType == TYPE_VIDEO) {
                for (Integer videoId : videoIds) {
                    VideoStateCache.getInstance().resetPercent(videoId);
                }
            }
        }
    }

    /**
     * Marks only the rows already loaded into the adapter, then redraws them all.
     */
    @Override
    public void selectAll() {
        for (FavoriteEntity entity : adapter.getItems()) {
            entity.setSelected(true);
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public void cancelSelectAll() {
        for (FavoriteEntity entity : adapter.getItems()) {
            entity.setSelected(false);
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * Unregisters the subscription that handleIntent made.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}

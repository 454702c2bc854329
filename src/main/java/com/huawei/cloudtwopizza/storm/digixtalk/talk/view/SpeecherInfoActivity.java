/*
 * Shows a speaker's profile page for the id passed as the "key_speaker_id" extra. handleIntent and
 * onNewIntent read the id and ask SpeecherInfoProxyPresenter for the data. The reply arrives in
 * onSuccess under "query_speecher_info", and checkFuncTip turns it into typed rows for
 * speecherInfoAdapter and clips for shortVideoAdapter. Row types are 1 speaker, 2 intro detail, 3
 * section title, 4 talk and 6 idea. Taps on type 4 open the video player, type 6 opens the idea's
 * category, and a short video opens search; failures reveal the back button and hint views.
 */
package com.huawei.cloudtwopizza.storm.digixtalk.talk.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.huawei.cloudtwopizza.storm.digixtalk.R;
import com.huawei.cloudtwopizza.storm.digixtalk.base.activity.BasePresenterActivity;
import com.huawei.cloudtwopizza.storm.digixtalk.common.adapter.CommonAdapter;
import com.huawei.cloudtwopizza.storm.digixtalk.common.adapter.EmptyItemClickListener;
import com.huawei.cloudtwopizza.storm.digixtalk.play.entity.MultItemObject;
import com.huawei.cloudtwopizza.storm.digixtalk.play.entity.ShortVideoEntity;
import com.huawei.cloudtwopizza.storm.digixtalk.play.view.VideoPlayActivity;
import com.huawei.cloudtwopizza.storm.digixtalk.talk.adapter.ShortVideoAdapter;
import com.huawei.cloudtwopizza.storm.digixtalk.talk.adapter.SpeecherInfoAdapter;
import com.huawei.cloudtwopizza.storm.digixtalk.talk.entity.IdeaListEntity;
import com.huawei.cloudtwopizza.storm.digixtalk.talk.entity.SpeecherInfoEntity;
import com.huawei.cloudtwopizza.storm.digixtalk.talk.entity.TalkEntity;
import com.huawei.cloudtwopizza.storm.digixtalk.talk.presenter.SpeecherInfoProxyPresenter;
import com.huawei.cloudtwopizza.storm.foundation.widget.DefaultItemDecoration;
import com.huawei.secure.android.common.intent.SafeIntent;
import com.huawei.secure.android.common.intent.IntentUtils;
import com.huawei.secure.android.common.intent.SafeBundle;

import java.util.ArrayList;
import java.util.List;

import unnamed.CastUtils;
import unnamed.RouteManager;

/**
 * Person information
 */
public class SpeecherInfoActivity extends BasePresenterActivity<SpeecherInfoProxyPresenter> {
    /**
     * Assigned in initView. The error path makes the back button and both hint views visible.
     */
    RecyclerView dataList;
    RecyclerView shortVideoList;
    ImageView blackBackButton;
    ImageView hintImage;
    TextView hintText;
    /**
     * Latest profile reply. While it is null, checkFuncTip builds nothing.
     */
    private SpeecherInfoEntity speecherInfo;
    private SpeecherInfoAdapter speecherInfoAdapter;
    private ShortVideoAdapter shortVideoAdapter;
    /**
     * Holds -1 when the intent carried no id.
     */
    private int speakerId;

    public static Intent createIntent(Context context) {
        Intent intent = new Intent(context, SpeecherInfoActivity.class);
        // SINGLE_TOP with CLEAR_TOP brings an existing instance in the task to the top, clears the
        // activities above it and delivers the intent to onNewIntent.
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        return intent;
    }

    public static void start(Context context, int speakerId) {
        Intent intent = createIntent(context);
        intent.putExtra("key_speaker_id", speakerId);
        if (!(context instanceof Activity)) {
            // Flag Activity Started Outside Activity
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        IntentUtils.safeStartActivity(context, intent);
    }

    private void inflateContentLayout() {
        dataList.setLayoutManager(new LinearLayoutManager(this));
        dataList.setAdapter(speecherInfoAdapter);
        int topPadding = getResources().getDimensionPixelSize(R.dimen.dp_12);
        DefaultItemDecoration defaultItemDecoration = new DefaultItemDecoration(0, topPadding, topPadding);
        dataList.addItemDecoration(defaultItemDecoration);

        // Short videos use a two-column grid. Nested scrolling is off so the grid does not scroll
        // separately inside the page.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 2);
        shortVideoList.setLayoutManager(gridLayoutManager);
        shortVideoList.setNestedScrollingEnabled(false);
        int topPadding1 = getResources().getDimensionPixelSize(R.dimen.dp_16);
        DefaultItemDecoration defaultItemDecorationVideo = new DefaultItemDecoration(0, 0, topPadding1);
        shortVideoList.addItemDecoration(defaultItemDecorationVideo);
        shortVideoList.setAdapter(shortVideoAdapter);
    }

    private void onBackClick(View view) {
        // Only the white back button inside a list row closes the page; other child clicks are
        // ignored.
        if (view.getId() == R.id.iv_white_back) {
            finish();
        }
    }

    private void checkFuncTip() {
        if (speecherInfo == null) {
            return;
        }
        // Rows are rebuilt from scratch on every reply and replace the previous list in the
        // adapter.
        List<MultItemObject> multItemObjectList = new ArrayList<>(10);
        if (speecherInfo.getSpeecher() != null) {
            multItemObjectList.add(new MultItemObject(1, speecherInfo.getSpeecher()));
            multItemObjectList.add(new MultItemObject(2,
                    speecherInfo.getSpeecher().getIntroDetail()));
        }
        if (speecherInfo.getSpeech() != null) {
            // A section title row (type 3) comes before the talk row, and the same type serves for
            // the idea and short video headings.
            multItemObjectList.add(new MultItemObject(3, getString(R.string.talk)));
            multItemObjectList.add(new MultItemObject(4, speecherInfo.getSpeech()));
        }

        List<IdeaListEntity> ideas = speecherInfo.getIdea();
        if (ideas != null && !ideas.isEmpty()) {
            multItemObjectList.add(new MultItemObject(3, getString(R.string.idea)));
            // Each idea becomes its own type 6 row.
            for (IdeaListEntity ideaListEntity : ideas) {
                multItemObjectList.add(new MultItemObject(6, ideaListEntity));
            }
        }

        // Clips go to the separate grid. The main list gets only their heading, and only when the
        // grid ends up with at least one item.
        if (speecherInfo.getVideoClips() != null) {
            shortVideoAdapter.updateItems(speecherInfo.getVideoClips(), true);
            if (shortVideoAdapter.getItemCount() != 0) {
                multItemObjectList.add(new MultItemObject(3,
                        getString(R.string.short_video)));
            }
        }

        // The grid is hidden whenever it holds no clips.
        shortVideoList.setVisibility((shortVideoAdapter.getItemCount() > 0) ? View.VISIBLE : View.GONE);

        shortVideoAdapter.notifyDataSetChanged();

        speecherInfoAdapter.updateItems(multItemObjectList, true);
        speecherInfoAdapter.notifyDataSetChanged();
    }

    private void initAdapters() {
        speecherInfoAdapter = new SpeecherInfoAdapter(this);
        speecherInfoAdapter.setOnItemClickListener(new CommonAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                onDataItemClick(position);
            }

            @Override
            public void onItemChildClick(View view, RecyclerView.ViewHolder holder, int viewId, int position,
                                         Object childData) {
                onBackClick(view);
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
        shortVideoAdapter = new ShortVideoAdapter(this);
        shortVideoAdapter.setOnItemClickListener(new EmptyItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                onShortVideoItemClick(position);
            }
        });
        // Lists are wired only after both adapters exist, since inflateContentLayout attaches
        // them.
        inflateContentLayout();
    }

    private void loadSpeecherInfo(int speakerId) {
        if (presenter != null && presenter instanceof SpeecherInfoProxyPresenter) {
            presenter.loadSpeecherInfo(speakerId);
        }
    }

    private void onDataItemClick(int position) {
        // Only talk rows (4) and idea rows (6) react to taps. The casts depend on checkFuncTip
        // having stored the matching entity for that row type.
        if (speecherInfoAdapter.getItemViewType(position) == 4) {
            MultItemObject multItemObject = speecherInfoAdapter.getItem(position);
            TalkEntity talkEntity = (TalkEntity) multItemObject.getData();
            VideoPlayActivity.startWithMedia(this, talkEntity.getId(), -1L);
        } else if (speecherInfoAdapter.getItemViewType(position) == 6) {
            MultItemObject multItemObject = speecherInfoAdapter.getItem(position);
            IdeaListEntity ideaListEntity = (IdeaListEntity) multItemObject.getData();
            RouteManager.routeToCategory(this, ideaListEntity.getId());
        }
    }

    private void onShortVideoItemClick(int position) {
        ShortVideoEntity videoEntity = shortVideoAdapter.getItem(position);
        RouteManager.routeToSearch(this, videoEntity.getId());
    }

    @Override
    protected SpeecherInfoProxyPresenter createPresenter() {
        return new SpeecherInfoProxyPresenter();
    }

    @Override
    protected void handleIntent(SafeBundle bundle, SafeIntent intent) {
        // The load is requested here, and checkFuncTip uses both adapters, so initAdapters must
        // have run by the time the reply arrives.
        speakerId = intent.getIntExtra("key_speaker_id", -1);
        loadSpeecherInfo(speakerId);
        initAdapters();
    }

    @Override
    public void onFailure(String tag, int status, Object object, String msg) {
        // Failures reuse the error path with no throwable.
        onError(tag, null);
    }

    @Override
    public void onError(String tag, Throwable e) {
        // Hint views are shown before the base error handling runs.
        blackBackButton.setVisibility(View.VISIBLE);
        hintImage.setVisibility(View.VISIBLE);
        hintText.setVisibility(View.VISIBLE);
        super.onError(tag, e);
    }

    @Override
    public int getLayoutId() {
        // Sets the status bar to black each time the layout id is requested.
        getWindow()
                .setStatusBarColor(Color.BLACK);
        return R.layout.activity_speecher_info_layout;
    }

    @Override
    public void initView() {
        dataList = findViewById(R.id.rv_data_list);
        shortVideoList = findViewById(R.id.rv_short_video);
        blackBackButton = findViewById(R.id.iv_black_back);
        hintImage = findViewById(R.id.iv_hint);
        hintText = findViewById(R.id.tv_hint);
        // Taps go through createClickListener; onClick below finishes the activity for this id.
        findViewById(R.id.iv_black_back).setOnClickListener(createClickListener());
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.iv_black_back) {
            finish();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        SafeIntent safeIntent = new SafeIntent(intent);
        // Reached when start targets an existing instance. The new id reloads the page without
        // rebuilding the adapters.
        speakerId = safeIntent.getIntExtra("key_speaker_id", -1);
        loadSpeecherInfo(speakerId);
    }

    @Override
    public void onSuccess(String tag, Object object) {
        // Replies under other tags are ignored.
        if ("query_speecher_info".equals(tag)) {
            speecherInfo = CastUtils.cast(object, SpeecherInfoEntity.class);
            checkFuncTip();
        }
    }
}

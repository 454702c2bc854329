/*
 * Drives the home talk page: refresh and load-more of the speech list, home-page categories, and
 * recommended and latest loads through a TalkDataPresenter, plus the floating-window banner posted
 * on the EventBus. Speech-list action keys carry the sequence-type code as a suffix. When a result
 * comes back, that suffix is parsed to tell which list arrived, the talks are kept in homeTalks,
 * and both success and failure are reported under the single key "action_home_speech_list". Two
 * flags allow only one speech-list request and one home-page request at a time, and each is
 * cleared by the matching success, failure or error.
 */
package com.huawei.cloudtwopizza.storm.digixtalk.talk.presenter;

import android.text.TextUtils;

import com.huawei.cloudtwopizza.storm.digixtalk.account.AccountLoginGuard;
import com.huawei.cloudtwopizza.storm.digixtalk.base.mvp.presenter.ProxyPresenter;
import com.huawei.cloudtwopizza.storm.digixtalk.common.entity.BannerEntity;
import com.huawei.cloudtwopizza.storm.digixtalk.common.entity.EventBusEntity;
import com.huawei.cloudtwopizza.storm.digixtalk.config.entity.FloatBoxEntity;
import com.huawei.cloudtwopizza.storm.digixtalk.talk.entity.HomeSpeechListReqEntity.SeqType;
import com.huawei.cloudtwopizza.storm.digixtalk.talk.entity.HomeSpeechListRspEntity;
import com.huawei.cloudtwopizza.storm.digixtalk.talk.entity.HomeTalkEntity;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import unnamed.CastUtils;
import unnamed.FunctionLockUtil;
import unnamed.StringUtils;

/**
 * 演讲页面代理presenter
 */
public class TalkProxyPresenter extends ProxyPresenter {
    /**
     * Sort type of the last list that loaded successfully. Load-more reuses it, not the type of a
     * refresh still in flight.
     */
    private SeqType seqType = SeqType.DAILY;

    /**
     * Every talk loaded since the last refresh, in arrival order; load-more sends their ids to the
     * server.
     */
    private final List<HomeTalkEntity> homeTalks = new ArrayList<>();

    /**
     * Shared by refresh and load-more, so either one blocks the other until a result or error
     * arrives.
     */
    private boolean requesting = false;

    private boolean homePageRequesting = false;

    private final TalkDataPresenter talkRequester = new TalkDataPresenter(this);

    public void refreshHomeSpeechList(SeqType sequenceType) {
        if (requesting) {
            return;
        }
        requesting = true;
        // If getSeqType() returns 3, the key is "action_refresh_home_speech_list_3", and onSuccess
        // later parses the "3" back.
        String action = "action_refresh_home_speech_list_" + sequenceType.getSeqType();
        talkRequester.loadSpeechList(action, sequenceType, null);
    }

    public void requestHomeAction(String requestAction) {
        talkRequester.loadLatest(requestAction);
    }

    @Override
    public void onFailure(String action, int errorCode, Object data, String errorMsg) {
        if (StringUtils.isNotEmpty(action) && (action.startsWith("action_load_more_home_speech_list_")
                || action.startsWith("action_refresh_home_speech_list_"))) {
            // Clearing the flag lets the next refresh or load-more start. The view sees the
            // failure under the shared list key, not the suffixed one.
            this.requesting = false;
            super.onFailure("action_home_speech_list", errorCode, data, errorMsg);
        } else {
            if (StringUtils.equalsIgnoreCaseSafe("action_get_home_page_data", action)) {
                homePageRequesting = false;
            }
            super.onFailure(action, errorCode, data, errorMsg);
        }
    }

    @Override
    public void onError(String action, Throwable throwable) {
        if (StringUtils.isNotEmpty(action) && (action.startsWith("action_load_more_home_speech_list_")
                || action.startsWith("action_refresh_home_speech_list_"))) {
            this.requesting = false;
            super.onError("action_home_speech_list", throwable);
        } else {
            if (StringUtils.equalsIgnoreCaseSafe("action_get_home_page_data", action)) {
                homePageRequesting = false;
            }
            super.onError(action, throwable);
        }
    }

    public void loadHomePage() {
        if (homePageRequesting) {
            return;
        }
        homePageRequesting = true;
        talkRequester.loadCategories("action_get_home_page_data");
    }

    public void requestUserAction(String requestAction) {
        // Skipped with no callback when the account is restricted or the function lock is on.
        if (!AccountLoginGuard.isRestricted() && !FunctionLockUtil.isLocked()) {
            talkRequester.loadRecommended(requestAction);
        }
    }

    public void loadMoreHomeSpeech() {
        if (requesting) {
            return;
        }
        requesting = true;
        String action = "action_load_more_home_speech_list_" + seqType.getSeqType();
        // With three loaded talks whose ids are 11, 12 and 13, the request carries [11, 12, 13].
        // With none loaded it sends an empty array, while a refresh sends null.
        int size = homeTalks.size();
        long[] seqIds = new long[size];
        for (int i = 0; i < size; i++) {
            seqIds[i] = homeTalks.get(i).getId();
        }
        talkRequester.loadSpeechList(action, this.seqType, seqIds);
    }

    @Override
    public void onSuccess(String action, Object data) {
        if (StringUtils.isEmpty(action)) {
            super.onSuccess(action, data);
            return;
        }
        if (StringUtils.equalsIgnoreCaseSafe("action_get_home_page_data", action)) {
            // Cleared before dispatch, so any home-page success releases the guard.
            homePageRequesting = false;
        }
        if (action.startsWith("action_refresh_home_speech_list_")) {
            handleHomeSpeechList(CastUtils.cast(data, HomeSpeechListRspEntity.class), false,
                    action.replace("action_refresh_home_speech_list_", ""));
        } else if (action.startsWith("action_load_more_home_speech_list_")) {
            handleHomeSpeechList(CastUtils.cast(data, HomeSpeechListRspEntity.class), true,
                    action.replace("action_load_more_home_speech_list_", ""));
        } else if ("action_query_floating_window".equals(action)) {
            handleFloatingWindow(data);
        } else {
            super.onSuccess(action, data);
        }
    }

    private void handleFloatingWindow(Object data) {
        List<BannerEntity> bannerList = CastUtils.castList(data, BannerEntity.class);
        handleBannerList(bannerList);
    }

    private void handleBannerList(List<BannerEntity> bannerList) {
        if (bannerList == null) {
            clearFloatBox();
            return;
        }
        // Only the first banner is used. A null or empty list, a null first entry or an empty
        // image URL each post a null object to clear the float box.
        if (bannerList.size() > 0) {
            BannerEntity banner = bannerList.get(0);
            if (banner == null) {
                clearFloatBox();
                return;
            }
            if (TextUtils.isEmpty(banner.getImageUrl())) {
                clearFloatBox();
                return;
            }

            convertAndShowBanner(banner);
        } else {
            clearFloatBox();
        }
    }

    private void convertAndShowBanner(BannerEntity banner) {
        FloatBoxEntity floatBoxEntity = new FloatBoxEntity();
        floatBoxEntity.setActionUrl(banner.getActionUrl());
        floatBoxEntity.setId(banner.getId());
        floatBoxEntity.setObjId(banner.getObjId());
        floatBoxEntity.setTitle(banner.getTitle());
        floatBoxEntity.setImageUrl(banner.getImageUrl());
        floatBoxEntity.setActionType(banner.getActionType());
        floatBoxEntity.setPosition(banner.getPosition());
        postFloatBox(floatBoxEntity);
    }

    private void postFloatBox(FloatBoxEntity floatBoxEntity) {
        EventBusEntity eb = new EventBusEntity();
        eb.setObj(floatBoxEntity);
        // Show and clear use the same event code; subscribers tell them apart by whether the
        // object is null.
        eb.setWhat(9);
        EventBus.getDefault().post(eb);
    }

    private void clearFloatBox() {
        postFloatBox(null);
    }

    private void handleHomeSpeechList(HomeSpeechListRspEntity talkPage, boolean loadMore, String sequenceType) {
        this.requesting = false;
        // The flag is already cleared above, so bad data still unblocks the next request. A null
        // page or empty suffix reports null data under the shared key.
        if (talkPage == null || StringUtils.isEmpty(sequenceType)) {
            super.onSuccess("action_home_speech_list", null);
            return;
        }
        SeqType seqType = null;
        try {
            // If parsing fails seqType stays null, and a null from byCode is handled the same way:
            // null data under the shared key.
            seqType = SeqType.byCode(Integer.parseInt(sequenceType));
        } catch (NumberFormatException e) {
            //Ignore;
        }
        if (seqType == null) {
            super.onSuccess("action_home_speech_list", null);
            return;
        }
        // A refresh replaces the kept talks while load-more appends, so later load-mores send the
        // longer id list.
        if (!loadMore) {
            this.homeTalks.clear();
        }
        this.homeTalks.addAll(talkPage.getSpeechBriefs());
        this.seqType = seqType;
        talkPage.setLoadMore(loadMore);
        talkPage.setRequestSeqType(seqType);
        super.onSuccess("action_home_speech_list", talkPage);
    }
}

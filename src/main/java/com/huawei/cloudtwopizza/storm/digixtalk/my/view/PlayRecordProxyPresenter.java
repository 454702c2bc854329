package com.huawei.cloudtwopizza.storm.digixtalk.my.view;

import android.text.TextUtils;

import com.huawei.cloudtwopizza.storm.digixtalk.base.mvp.presenter.ProxyPresenter;
import com.huawei.cloudtwopizza.storm.digixtalk.my.entity.FavoriteEntity;
import com.huawei.cloudtwopizza.storm.digixtalk.my.entity.FavoritePageListEntity;

import java.util.Iterator;
import java.util.List;

import unnamed.ArrayUtils;
import unnamed.CastUtils;

/**
 * Play record proxy presenter.
 */
public class PlayRecordProxyPresenter extends ProxyPresenter {
    private PlayRecordProxyPresenter2 recordPresenter = new PlayRecordProxyPresenter2(this);

    /**
     * remove FavoriteEntity with a negative progress
     *
     * @param favList favoriteEntity list
     * @return the same list without entries of negative progress
     */
    private List<FavoriteEntity> removeInvalidRecords(List<FavoriteEntity> favList) {
        Iterator<FavoriteEntity> iterator = favList.iterator();
        while (iterator.hasNext()) {
            FavoriteEntity entity = iterator.next();
            if (entity.getProgress() < 0) {
                iterator.remove();
            }
        }
        return favList;
    }

    /**
     * request the status of a speech
     * @param id voice id
     */
    public void getSpeechStatus(int id) {
        // The result is delivered under "action_get_speech_status".
        recordPresenter.getSpeechStatus(id, "action_get_speech_status");
    }

    /**
     * request a page of play records
     * @param playType play record type, 1 video and 2 audio
     * @param lastId id of the last record shown, 0 for the first page
     * @param recordType filter, 1 for the filtered list
     */
    public void getPlayRecord(int playType, int lastId, int recordType) {
        // Only recordType 1 selects the filtered action; every other value uses the unfiltered
        // one, and onSuccess matches on these strings.
        String action = "action_get_play_record_No_Filter";
        if (recordType == 1) {
            action = "action_get_play_record_Filter";
        }
        recordPresenter.getPlayRecord(playType, lastId, action, recordType);
    }

    public void deletePlayRecord(String operationType, int recordType, List<Integer> ids) {
        recordPresenter.deletePlayRecord(operationType, recordType, ids, "action_delete_play_record");
    }

    @Override
    public void onSuccess(String action, Object object) {
        // Only play-record responses are filtered; every other action is forwarded unchanged.
        if (TextUtils.equals("action_get_play_record_Filter", action)
                || TextUtils.equals("action_get_play_record_No_Filter", action)) {
            FavoritePageListEntity entity = CastUtils.cast(object, FavoritePageListEntity.class);
            // A null entity or an empty media list is forwarded as the original object, without
            // filtering.
            if (entity == null || ArrayUtils.isEmpty(entity.getMediaList())) {
                super.onSuccess(action, object);
                return;
            }
            List<FavoriteEntity> displayList = entity.getMediaList();
            // The list is changed in place, so setMediaList stores the same list, now without
            // negative-progress entries.
            removeInvalidRecords(displayList);
            entity.setMediaList(displayList);
            super.onSuccess(action, entity);
        } else {
            super.onSuccess(action, object);
        }
    }
}

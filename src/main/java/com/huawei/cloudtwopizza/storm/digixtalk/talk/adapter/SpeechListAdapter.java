/*
 * Binds talk quotations into QuotationView rows and routes their clicks. Each bind passes the talk
 * and the current search keys to the view, then installs a click handler. Taps on the image,
 * speaker name, speaker detail or title record a recommend click and open the video player; the
 * recommend button goes to the listener set through setClickListener. Search keys are read at bind
 * time, so setSearchKeys affects only rows bound afterwards; the listener field is read at click
 * time.
 */
package com.huawei.cloudtwopizza.storm.digixtalk.talk.adapter;

import android.content.Context;
import android.view.View;

import com.huawei.cloudtwopizza.storm.digixtalk.R;
import com.huawei.cloudtwopizza.storm.digixtalk.common.adapter.CommonAdapter;
import com.huawei.cloudtwopizza.storm.digixtalk.common.adapter.CommonViewHolder;
import com.huawei.cloudtwopizza.storm.digixtalk.play.view.VideoPlayActivity;
import com.huawei.cloudtwopizza.storm.digixtalk.talk.entity.SearchKeyEntity;
import com.huawei.cloudtwopizza.storm.digixtalk.talk.entity.TalkEntity;
import com.huawei.cloudtwopizza.storm.digixtalk.talk.view.QuotationView;

import java.util.List;

import unnamed.EventTracker;

/**
 * SpeechListAdapter
 *
 */
public class SpeechListAdapter extends CommonAdapter<TalkEntity> {
    private SpeechListAdapter.OnQuotationClickListener clickListener;
    private List<SearchKeyEntity> searchKeys;

    public SpeechListAdapter(Context context) {
        super(context);
    }

    @Override
    protected int getLayoutId(int viewType) {
        return R.layout.adapter_speech_list_item;
    }

    @Override
    public void convert(CommonViewHolder holder, final TalkEntity talkEntity, int pos) {

        QuotationView quotationView = (QuotationView) holder.getView(R.id.view_quotation);
        quotationView.setData(talkEntity, searchKeys);
        // A new handler replaces the old one on every bind. The entity is the one the view
        // reports, and a null entity is ignored.
        quotationView.setClickListener((view, entity) -> {
            if (null == entity) {
                return;
            }
            int id = view.getId();
            switch (id) {
                case R.id.iv_bg:
                case R.id.tv_recommend_speecher_name:
                case R.id.tv_recommend_speecher_detail:
                case R.id.tv_recommend_title:
                    // The click is reported before the player starts with the entity id and -1L.
                    EventTracker.reportRecommendClick(entity);
                    VideoPlayActivity.startWithMedia(getContext(), entity.getId(), -1L);
                    break;
                case R.id.btn_recommend:
                    // With no listener set, the recommend button does nothing.
                    if (clickListener != null) {
                        clickListener.onClick(view, entity);
                    }
                    break;
                default:
                    break;
            }
        });
    }

    public void setClickListener(SpeechListAdapter.OnQuotationClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public void setSearchKeys(List<SearchKeyEntity> searchKeys) {
        // The list is kept by reference and given to each QuotationView on its next bind.
        this.searchKeys = searchKeys;
    }

    public interface OnQuotationClickListener {
        /**
         * quotation clicklistener
         *
         * @param view quotationview
         * @param talkEntity data
         */
        void onClick(View view, TalkEntity talkEntity);
    }
}

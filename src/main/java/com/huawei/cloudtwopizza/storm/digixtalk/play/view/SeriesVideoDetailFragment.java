/*
 * Fragment that shows a video series' title, a line with the brand and a play count, and its
 * description. The entity can arrive before or after the views exist: setSeriesVideo refreshes
 * only when viewCreated is set, and onViewCreated refreshes with whatever was stored. Both the
 * close button and needsLogin send message 254 to the host. Day and night modes recolour each view
 * that is bound.
 */
package com.huawei.cloudtwopizza.storm.digixtalk.play.view;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.huawei.cloudtwopizza.storm.digixtalk.R;
import com.huawei.cloudtwopizza.storm.digixtalk.play.entity.SeriesVideoEntity;
import com.huawei.secure.android.common.intent.SafeBundle;

import unnamed.AccountAwareFragment;
import unnamed.LogManager;
import unnamed.ResourceUtils;
import unnamed.SafeClickListener;

public class SeriesVideoDetailFragment extends AccountAwareFragment {
    private TextView subjectText;
    private TextView detailText;
    private TextView synopsisText;
    private ImageView closeButton;
    private SeriesVideoEntity seriesVideo;
    private TextView extraText;
    private View rootContent;
    /**
     * Set in onViewCreated and cleared in onDestroyView. It stops setSeriesVideo from writing to views that
     * are not bound.
     */
    private boolean viewCreated;

    /**
     * Does nothing until an entity is set and the three text views are bound.
     */
    private void refreshContent() {
        if (seriesVideo == null) {
            return;
        }
        if (subjectText == null || detailText == null || synopsisText == null) {
            return;
        }
        subjectText.setText(seriesVideo.getTitle());
        StringBuilder detail = new StringBuilder();
        // A brand is written as "#brand/" in front of the count; with no brand the line holds only
        // the count.
        if (!TextUtils.isEmpty(seriesVideo.getBrand())) {
            detail.append("#").append(seriesVideo.getBrand()).append("/");
        }
        int nContent = 0;
        // A play count that is null or not a number throws NumberFormatException and falls back to
        // 0. For example, brand "X" with count "12" gives "#X/" followed by the plural text for
        // 12.
        try {
            nContent = Integer.parseInt(seriesVideo.getPlayCount());
        } catch (NumberFormatException nfe) {
            LogManager.verbose(SeriesVideoDetailFragment.class.getSimpleName(), "nfe");
        }
        detail.append(detailText.getResources().getQuantityString(R.plurals.explore_type_play_count, nContent,
                nContent));
        detailText.setText(detail.toString());
        synopsisText.setText(seriesVideo.getDescription());
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        viewCreated = false;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        viewCreated = true;
        // Draws any entity that setSeriesVideo stored before the view existed.
        refreshContent();
    }

    public void setSeriesVideo(SeriesVideoEntity seriesVideo) {
        this.seriesVideo = seriesVideo;
        // Before onViewCreated or after onDestroyView the entity is only stored and drawn on the
        // next onViewCreated.
        if (viewCreated) {
            refreshContent();
        }
    }

    @Override
    protected void handleIntent(SafeBundle savedInstanceState) {
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_series_video_detail;
    }

    @Override
    public void initView() {
        subjectText = (TextView) findView(R.id.tv_subject);
        detailText = (TextView) findView(R.id.tv_detail);
        synopsisText = (TextView) findView(R.id.tv_synopsis);
        closeButton = (ImageView) findView(R.id.iv_close);
        extraText = (TextView) findView(R.id.textView2);
        rootContent = findView(R.id.root_content);
        closeButton.setOnClickListener(new SafeClickListener() {
            @Override
            public void onSafeClick(View view) {
                // The fragment does not close itself; it asks the host with code 254 and no
                // payload.
                sendToHost(254, null);
            }
        });
    }

    @Override
    public boolean needsLogin() {
        // Sends the same host message as the close button before returning true.
        sendToHost(254, null);
        return true;
    }

    @Override
    public void onNightMode() {
        super.onNightMode();
        // Each view is null-checked, so a theme change before initView binds them skips the
        // missing ones.
        if (rootContent != null) {
            rootContent.setBackgroundColor(ResourceUtils.getColor(R.color.black));
        }
        if (subjectText != null) {
            subjectText.setTextColor(ResourceUtils.getColor(R.color.content_title_dark));
        }
        if (detailText != null) {
            detailText.setTextColor(ResourceUtils.getColor(R.color.black_E6_dark));
        }
        if (closeButton != null) {
            closeButton.setImageResource(R.drawable.series_video_detail_dark_close);
        }
        if (extraText != null) {
            extraText.setTextColor(ResourceUtils.getColor(R.color.content_title_dark));
        }
        if (synopsisText != null) {
            synopsisText.setTextColor(ResourceUtils.getColor(R.color.black_E6_dark));
        }
    }

    @Override
    public void onDayMode() {
        super.onDayMode();
        // The same null checks as onNightMode; here the description and the detail line share one
        // colour.
        if (rootContent != null) {
            rootContent.setBackgroundColor(ResourceUtils.getColor(R.color.white_no_change));
        }
        if (subjectText != null) {
            subjectText.setTextColor(ResourceUtils.getColor(R.color.content_title_light));
        }
        if (detailText != null) {
            detailText.setTextColor(ResourceUtils.getColor(R.color.faq_background_black_99));
        }
        if (closeButton != null) {
            closeButton.setImageResource(R.drawable.series_video_detail_close);
        }
        if (extraText != null) {
            extraText.setTextColor(ResourceUtils.getColor(R.color.list_headline));
        }
        if (synopsisText != null) {
            synopsisText.setTextColor(ResourceUtils.getColor(R.color.faq_background_black_99));
        }
    }
}

/*
 * Feeds one list that mixes talk-info, series, title, recommendation and load-more rows:
 * getItemViewType returns each item's own type, getLayoutId maps that type to a layout, and
 * convert switches on it to pick a bind method. Talk and series rows hold nested horizontal lists:
 * a banner, labels and, for series, an episode strip backed by one lazily created EpisodeAdapter.
 * Binding a series row stores its episode and label RecyclerViews and its episode list in fields,
 * which setSelectedEpisode and the episode click handler reuse later. nightMode is only read while
 * binding, so setNightMode takes effect when rows are next bound.
 */
package com.huawei.cloudtwopizza.storm.digixtalk.play.adapter;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.RelativeSizeSpan;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.huawei.cloudtwopizza.storm.digixtalk.R;
import com.huawei.cloudtwopizza.storm.digixtalk.account.AccountLoginGuard;
import com.huawei.cloudtwopizza.storm.digixtalk.common.adapter.CommonAdapter;
import com.huawei.cloudtwopizza.storm.digixtalk.common.adapter.CommonViewHolder;
import com.huawei.cloudtwopizza.storm.digixtalk.common.adapter.EmptyItemClickListener;
import com.huawei.cloudtwopizza.storm.digixtalk.common.entity.BannerEntity;
import com.huawei.cloudtwopizza.storm.digixtalk.common.entity.EpisodeEntity;
import com.huawei.cloudtwopizza.storm.digixtalk.common.utils.AppDateUtil;
import com.huawei.cloudtwopizza.storm.digixtalk.common.utils.DeviceUtil;
import com.huawei.cloudtwopizza.storm.digixtalk.common.utils.ImageLoader;
import com.huawei.cloudtwopizza.storm.digixtalk.common.utils.PlayRecordUtils;
import com.huawei.cloudtwopizza.storm.digixtalk.common.utils.TalkInfoTextUtils;
import com.huawei.cloudtwopizza.storm.digixtalk.common.widget.layoutmanager.BannerLayoutManager;
import com.huawei.cloudtwopizza.storm.digixtalk.explore.view.ExploreSearchActivity;
import com.huawei.cloudtwopizza.storm.digixtalk.play.entity.MultItemObject;
import com.huawei.cloudtwopizza.storm.digixtalk.play.entity.RecommendEntity;
import com.huawei.cloudtwopizza.storm.digixtalk.play.entity.SeriesVideoEntity;
import com.huawei.cloudtwopizza.storm.digixtalk.play.entity.VideoInfoEntity;
import com.huawei.cloudtwopizza.storm.digixtalk.talk.entity.TalkEntity;
import com.huawei.cloudtwopizza.storm.foundation.widget.DefaultItemDecoration;

import java.util.List;
import java.util.Locale;

import unnamed.AccessibilityUtils;
import unnamed.ArrayUtils;
import unnamed.DarkModeUtils;
import unnamed.DateFormatUtils;
import unnamed.DensityUtils;
import unnamed.FunctionLockUtil;
import unnamed.LogManager;
import unnamed.ResourceUtils;
import unnamed.ViewUtils;

/**
 * Items wrap a payload in getData; each binder checks that payload with instanceof before casting
 * it to VideoInfoEntity, SeriesVideoEntity or RecommendEntity, and title rows use its toString.
 */
public class VideoInfoAdapter extends CommonAdapter<MultItemObject> {

    /**
     * 标签列表
     */
    private List<String> labels;

    /**
     * 剧集列表
     */
    private List<EpisodeEntity> episodes;

    /**
     * Banner列表
     */
    private RecyclerView bannerView;

    /**
     * 剧集列表
     */
    private RecyclerView seriesRecycler;

    /**
     * 标签列表
     */
    private RecyclerView labelRecycler;

    /**
     * 剧集列表适配器
     */
    private EpisodeAdapter episodeAdapter;

    /**
     * 当前选中剧集ID
     */
    private int selectedEpisodeId;

    /**
     * 是否夜间模式
     */
    private boolean nightMode = DarkModeUtils.isDarkMode();

    /**
     * 构造器
     *
     * @param context 程序上下文
     */
    public VideoInfoAdapter(Context context) {
        // The nightMode field initializer runs after this call and reads DarkModeUtils once; after
        // that the value changes only through setNightMode.
        super(context);
    }

    /**
     * A label RecyclerView is set up only when it has no adapter yet: horizontal layout,
     * click-to-search and one 8dp decoration. Later calls reuse the attached adapter, so recycled
     * views do not pile up decorations. The method returns null when some other adapter type is
     * attached.
     */
    private LabelAdapter initLabelAdapter(RecyclerView labelList) {
        LabelAdapter labelAdapter = null;
        if (labelList.getAdapter() == null) {
            labelList.setLayoutManager(new LinearLayoutManager(getContext(),
                LinearLayoutManager.HORIZONTAL, false));
            labelAdapter = new LabelAdapter(getContext(), getContext().getColor(R.color.content_tag));
            labelAdapter.setOnItemClickListener(new EmptyItemClickListener() {
                @Override
                public void onItemClick(View view, RecyclerView.ViewHolder viewHolder, int position) {
                    // The handler reads the labels field at click time, so it searches the list
                    // last passed to bindLabels. The size check skips stale positions, and the
                    // function lock blocks navigation. Example: with labels [AI, Cloud], tapping
                    // position 1 starts a search for "#Cloud".
                    if (labels.size() > position && !FunctionLockUtil.isLocked()) {
                        String label = "#" + labels.get(position);
                        ExploreSearchActivity.start(getContext(), label);
                    }
                }
            });

            labelList.addItemDecoration(new DefaultItemDecoration(0, 0, getContext().getResources().getDimensionPixelSize(R.dimen.dp_8)));
            labelList.setAdapter(labelAdapter);
        } else {
            Object tempAdapter = labelList.getAdapter();
            if (tempAdapter instanceof LabelAdapter) {
                labelAdapter = (LabelAdapter) tempAdapter;
            }
        }
        return labelAdapter;
    }

    /**
     * The list is stored in the labels field before any check, so the click handler sees even a
     * null or empty list. Null or empty hides the RecyclerView; otherwise the view is shown, given
     * an accessibility text, and the list goes to the label adapter.
     */
    private void bindLabels(RecyclerView labelList, List<String> labels) {
        this.labels = labels;
        if (labelList == null || getContext() == null) {
            return;
        }

        if (this.labels == null || this.labels.isEmpty()) {
            labelList.setVisibility(View.GONE);
            return;
        }

        // The view is shown again because an earlier bind of this recycled view may have hidden
        // it.
        if (labelList.getVisibility() == View.GONE) {
            labelList.setVisibility(View.VISIBLE);
        }

        // Labels are joined with no separator; [AI, Cloud] gives "AICloud".
        StringBuilder talkLabels = new StringBuilder();

        for (String label : labels) {
            talkLabels.append(label);
        }

        AccessibilityUtils.setAccessibilityText(labelList, talkLabels.toString());

        LabelAdapter labelAdapter = initLabelAdapter(labelList);
        if (labelAdapter != null) {
            // The colour is set again on each bind, so a reused adapter takes the content_tag
            // value as it resolves now.
            labelAdapter.setLabelColor(getContext().getColor(R.color.content_tag));
            labelAdapter.updateItems(this.labels, true);
            labelAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Share, synopsis and community taps go to the adapter's item listener with the series entity
     * as the payload; each view passes its own id as the action id.
     */
    private void bindSeriesActions(CommonViewHolder holder, int viewType, SeriesVideoEntity data) {
        holder.setOnItemChildClickListener(R.id.iv_share, viewType, R.id.iv_share, data, getItemListener());
        holder.setOnItemChildClickListener(R.id.tv_synopsis, viewType, R.id.tv_synopsis, data, getItemListener());
        holder.setOnItemChildClickListener(R.id.iv_community, viewType, R.id.iv_community, data, getItemListener());
    }

    private void bindTalkActions(CommonViewHolder holder, int viewType, TalkEntity data) {
        OnItemClickListener listener = null;
        // On unsupported devices the community icon is hidden, and its click registration gets a
        // null listener instead of the item listener.
        if (!DeviceUtil.isSupportedDevice()) {
            holder.setVisibility2(R.id.iv_community, View.GONE);
        } else {
            holder.setVisibility2(R.id.iv_community, View.VISIBLE);
            listener = getItemListener();
        }

        holder.setOnItemChildClickListener(R.id.iv_community, viewType, R.id.iv_community, data, listener);
    }

    /**
     * Recommendation types other than 2 and 22 use this method. It shows the icon, speaker and
     * detail views, and builds a longer description string for the card.
     */
    private void bindRecommendDetail(CommonViewHolder holder, RecommendEntity data) {
        holder.setVisibility2(R.id.iv_link_icon, View.VISIBLE);
        holder.setVisibility2(R.id.tv_orator, View.VISIBLE);
        holder.setVisibility2(R.id.tv_detail, View.VISIBLE);

        // The string starts from the title, and each optional part is added only when present,
        // after its resource prefix: speaker prefix plus name, then duration, then label prefix
        // plus type, location prefix plus place, then date.
        StringBuilder accessibilityText = new StringBuilder(data.getTitle());

        ImageLoader.loadImagePlaceholder(getContext(), data.getIcon(), R.drawable.default_img,
                holder.getView(R.id.iv_link_icon));

        if (data.getSpeecher() != null) {
            holder.setText(R.id.tv_orator, data.getSpeecher().getName());

            accessibilityText.append(getContext().getString(R.string.video_speecher));
            accessibilityText.append(data.getSpeecher().getName());
        }

        accessibilityText.append(DateFormatUtils.formatDuration((int) data.getDuration()));

        if (!TextUtils.isEmpty(data.getSpeechType())) {
            accessibilityText.append(getContext().getString(R.string.video_label));
            accessibilityText.append(data.getSpeechType());
        }

        if (!TextUtils.isEmpty(data.getLocation())) {
            accessibilityText.append(getContext().getString(R.string.video_location));
            accessibilityText.append(data.getLocation());
        }

        // A publish time of zero or less counts as unknown and is left out.
        if (data.getPublishTime() > 0) {
            accessibilityText.append(DateFormatUtils.formatTime(data.getPublishTime(), "yyyy.MM.dd"));
        }

        // The visible detail line is built separately by TalkInfoTextUtils from the same three
        // fields; the string built above goes only to setTextValue.
        holder.setText(R.id.tv_detail, TalkInfoTextUtils.buildTalkInfoText(data.getSpeechType(),
            data.getLocation(), data.getPublishTime()));
        holder.setTextValue(R.id.cl_recommend_item, accessibilityText.toString());
    }

    /**
     * Stores this row's episode and label RecyclerViews and its episode list in fields, which
     * setSelectedEpisode and the episode click handler use later. It then fills the episode strip
     * and shows the labels of the selected episode.
     */
    private void bindSeriesDetail(CommonViewHolder holder, SeriesVideoEntity data) {
        seriesRecycler = holder.getView(R.id.rv_series);
        labelRecycler = holder.getView(R.id.rv_label);

        this.episodes = data.getEpisode();

        // This must run before bindSeriesRecycler, which attaches episodeAdapter and reads its
        // selected position.
        ensureEpisodeAdapter();

        bindSeriesRecycler(holder);
        episodeAdapter.setSelectedId(selectedEpisodeId);
        episodeAdapter.setDarkMode(nightMode);
        episodeAdapter.updateItems(this.episodes, true);
        episodeAdapter.notifyDataSetChanged();

        // The selected position comes from EpisodeAdapter after setSelectedId. When it is past the
        // end, labels is null and bindLabels hides the list; with 3 episodes and position 5, no
        // labels are shown.
        final int selectedPosition = episodeAdapter.getSelectedPosition();
        List<String> labels = this.episodes.size() > selectedPosition ?
            this.episodes.get(selectedPosition).getLabelList() : null;

        bindLabels(labelRecycler, labels);
    }

    /**
     * 绑定Banner信息
     *
     * @param holder     holder
     * @param bannerList banner列表
     */
    private void bindBanner(CommonViewHolder holder, final List<BannerEntity> bannerList) {
        // The banner view is kept in a field so disableBanner and enableBanner can act on it
        // later; a row without one has nothing to bind.
        bannerView = holder.getView(R.id.rvBanner);
        if (bannerView == null) {
            return;
        }

        // The lock and restriction checks come before the list check, so they hide the banner even
        // when banners exist.
        if (FunctionLockUtil.isLocked() || AccountLoginGuard.isRestricted()) {
            ViewUtils.setVisibility(bannerView, View.GONE);
            return;
        }

        if (ArrayUtils.isEmpty(bannerList)) {
            ViewUtils.setVisibility(bannerView, View.GONE);
            return;
        }

        ViewUtils.setVisibility(bannerView, View.VISIBLE);

        // The banner scrolls by itself every 3000 ms with a 1000 ms animation, and it shows
        // indicator dots in two colours.
        BannerLayoutManager.BannerConfig config =
                new BannerLayoutManager.BannerConfig()
                        .setAutoScroll(true)
                        .setItemGap(ResourceUtils.getDimensionPixelSize2(R.dimen.home_margin_start))
                        .setAutoScrollInterval(3000)
                        .setContainerDimenRatio(0.2032f)
                        .setContainerDimenRatioIncludePadding(false)
                        .setAutoScrollAnimationDuration(1000)
                        .setIndicatorDotRadius(ResourceUtils.getDimensionPixelSize2(R.dimen.dp_2))
                        .setIndicatorDotColor(ResourceUtils.getColor(R.color.white_99),
                                ResourceUtils.getColor(R.color.white_no_change))
                        .setShowIndicator(true);
        // A new layout manager and adapter are created on every bind, replacing those from this
        // view's previous bind.
        BannerLayoutManager bannerLayoutManager = new BannerLayoutManager(config);

        bannerView.setLayoutManager(bannerLayoutManager);

        CommonAdapter<BannerEntity> bannerAdapter = new VideoBannerAdapter(getContext());
        bannerAdapter.setOnItemClickListener(new EmptyItemClickListener() {
            @Override
            public void onItemChildClick(View view, RecyclerView.ViewHolder viewHolder, int position,
                int viewId, Object data) {
                super.onItemChildClick(view, viewHolder, position, viewId, data);
                // A child click inside the banner is passed on to this adapter's listener as an
                // rvBanner action on the outer holder, carrying the banner entity; positions
                // outside the captured list are ignored.
                if (bannerList != null && position >= 0 && position < bannerList.size()) {
                    getItemListener().onItemChildClick(bannerView, holder, position, R.id.rvBanner, bannerList.get(position));
                }
            }
        });
        bannerAdapter.updateItems(bannerList, true);
        bannerView.setAdapter(bannerAdapter);
    }

    /**
     * 绑定演讲者信息
     *
     * @param data   数据源
     * @param holder holder
     */
    private void bindSpeecher(TalkEntity data, CommonViewHolder holder) {
        // Without a speaker, the avatar, name, introduction and join line are left as they were.
        if (data == null || data.getSpeecher() == null) {
            return;
        }

        ImageLoader.loadCircleImage(getContext(), data.getSpeecher().getAvatar(),
                R.drawable.default_head, holder.getView(R.id.iv_avatar));
        holder.setText(R.id.tv_name, data.getSpeecher().getName());
        holder.setText(R.id.tv_introduce, data.getSpeecher().getIntroduce());

        holder.setTextValue(R.id.rv_speecher, data.getSpeecher().getName()
            + data.getSpeecher().getIntroduce());

        // Media type 4 hides the join-sequence line; every other type shows it.
        if (data.getMediaType() == 4) {
            holder.setVisibility2(R.id.tv_join_seq, View.GONE);
        } else {
            holder.setVisibility2(R.id.tv_join_seq, View.VISIBLE);
            // The join number is zero-padded by PlayRecordUtils and then put into the join_seq
            // format string.
            String joinSeq = PlayRecordUtils.padZero(data.getSpeecher().getJoinSeq());
            String text = String.format(Locale.ROOT, getContext().getString(R.string.join_seq), joinSeq);
            SpannableString spannableString = new SpannableString(text);
            // For languages ending in "zh", the span enlarges every character except the first and
            // the last by 1.7 times; in a 6-character text it covers indices 1 to 4.
            if (getContext().getResources().getConfiguration().locale.getLanguage().endsWith("zh")) {
                spannableString.setSpan(new RelativeSizeSpan(1.7f), 1, spannableString.length() - 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            holder.setText(R.id.tv_join_seq, spannableString);
        }
    }

    /**
     * The episode strip is set up once per RecyclerView, when it has no adapter yet: horizontal
     * layout, a 24/24/4 dp decoration and episodeAdapter. Later calls only fetch its
     * LinearLayoutManager, then scroll to the selected episode if that episode is not fully
     * visible.
     */
    private void bindSeriesRecycler(CommonViewHolder holder) {
        if (holder == null) {
            return;
        }

        seriesRecycler = holder.getView(R.id.rv_series);
        if (seriesRecycler == null) {
            return;
        }

        // Nested scrolling is turned off, so the horizontal strip takes no part in the outer
        // list's nested scrolling.
        seriesRecycler.setNestedScrollingEnabled(false);

        LinearLayoutManager layoutManager = null;
        if (seriesRecycler.getAdapter() == null) {
            layoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);
            seriesRecycler.setLayoutManager(layoutManager);

            seriesRecycler.addItemDecoration(new DefaultItemDecoration(getContext().getResources().getDimensionPixelSize(R.dimen.dp_24),
                    getContext().getResources().getDimensionPixelSize(R.dimen.dp_24),
                    getContext().getResources().getDimensionPixelSize(R.dimen.dp_4)));
            // episodeAdapter must already exist here, so bindSeriesDetail calls
            // ensureEpisodeAdapter first.
            seriesRecycler.setAdapter(episodeAdapter);
        } else if (seriesRecycler.getLayoutManager() instanceof LinearLayoutManager) {
            layoutManager = (LinearLayoutManager) seriesRecycler.getLayoutManager();
        }

        if (layoutManager == null) {
            return;
        }

        // 选中剧集未完整显示时滚动到该位置
        final int selectedPosition = episodeAdapter.getSelectedPosition();
        // With positions 0 to 3 fully visible, selection 5 scrolls and selection 2 does not. When
        // no item is fully visible, both finders return -1, so any selection of 0 or more scrolls.
        if (selectedPosition < layoutManager.findFirstCompletelyVisibleItemPosition()
            || selectedPosition > layoutManager.findLastCompletelyVisibleItemPosition()) {
            seriesRecycler.smoothScrollToPosition(selectedPosition);
        }
    }

    private void bindVideoInfoItem(CommonViewHolder holder, int viewType) {
        // A payload that is not a VideoInfoEntity collapses the row; its divider is hidden when
        // the list has at most one item.
        if (!(getItem(viewType).getData() instanceof VideoInfoEntity)) {
            holder.getItemView().setVisibility(View.GONE);
            holder.setVisibility2(R.id.line, getItemCount() <= 1 ? View.GONE : View.VISIBLE);
            return;
        }
        applyTalkTheme(holder);

        VideoInfoEntity videoInfoEntity = (VideoInfoEntity) getItem(viewType).getData();
        TalkEntity data = videoInfoEntity.getSpeech();
        // With no speech, the row keeps the new theme colours, but the banner, texts, actions and
        // divider stay as they were last bound.
        if (data == null) {
            return;
        }
        bindBanner(holder, videoInfoEntity.getBannerList());
        // The draft button shows only when there is a text URL and functions are not locked.
        if (TextUtils.isEmpty(data.getTxtUrl()) || FunctionLockUtil.isLocked()) {
            holder.setVisibility2(R.id.tv_speech_draft, View.GONE);
        } else {
            holder.setVisibility2(R.id.tv_speech_draft, View.VISIBLE);
        }
        holder.setText(R.id.tv_subject, data.getTitle());
        bindLabels((RecyclerView) holder.getView(R.id.rv_label), data.getLabelList());

        StringBuilder detailInfoAppend = new StringBuilder();

        // getQuantityString picks the plural form from the play count and also formats it. A
        // positive publish time appends " / " and the date in yyyy.MM.dd form.
        detailInfoAppend.append(getContext().getResources().getQuantityString(R.plurals.video_details_play_times,
                data.getPlayCount(), data.getPlayCount()));
        if (data.getPublishTime() > 0) {
            detailInfoAppend.append(" ");
            detailInfoAppend.append('/');
            detailInfoAppend.append(" ");
            detailInfoAppend.append(DateFormatUtils.formatTime(data.getPublishTime(), "yyyy.MM.dd"));
        }

        holder.setText(R.id.tv_detail, detailInfoAppend.toString());
        holder.setText(R.id.tv_important_sentence, data.getDescription());

        bindTalkActions(holder, viewType, data);
        bindSpeecher(data, holder);
        bindTalkButtons(holder, viewType, data);
        holder.setVisibility2(R.id.line, getItemCount() <= 1 ? View.GONE : View.VISIBLE);
    }

    private void bindTalkButtons(CommonViewHolder holder, int viewType, TalkEntity data) {
        holder.setOnItemChildClickListener(R.id.ibtn_audio, viewType, R.id.ibtn_audio, data, getItemListener());
        // The draft view passes R.id.ibtn_audio as the third argument instead of its own id, the
        // same value the audio button passes.
        holder.setOnItemChildClickListener(R.id.tv_speech_draft, viewType, R.id.ibtn_audio, data, getItemListener());
        holder.setOnItemChildClickListener(R.id.iv_share, viewType, R.id.iv_share, data, getItemListener());
        holder.setOnItemChildClickListener(R.id.rv_speecher, viewType, R.id.rv_speecher, data, getItemListener());
    }

    private void bindSeriesPlayCount(CommonViewHolder holder, SeriesVideoEntity data) {
        int count = 0;
        try {
            // A null or non-numeric play-count string throws NumberFormatException; a warning is
            // logged and the count stays 0.
            count = Integer.parseInt(data.getPlayCount());
        } catch (NumberFormatException e) {
            LogManager.warn("VideoInfoAdapter", "nfe");
        }

        StringBuilder countString = new StringBuilder();
        countString.append(getContext().getResources().getQuantityString(R.plurals.video_details_play_times,
                count, count));
        // The date comes from gmtCreate and is shown only when it is positive, after " / ".
        if (data.getGmtCreate() > 0) {
            countString.append(" ");
            countString.append('/');
            countString.append(" ");
            countString.append(DateFormatUtils.formatTime(data.getGmtCreate(), "yyyy.MM.dd"));
        }

        holder.setText(R.id.tv_detail, countString.toString());
    }

    /**
     * 绑定加载更多数据
     *
     * @param holder holder
     */
    private void bindLoadMore(CommonViewHolder holder) {
        // Puts the footer in its end-of-list state: spinner hidden, side lines and the empty-list
        // text shown.
        holder.getView(R.id.load_more_progress).setVisibility(View.GONE);
        holder.getView(R.id.load_more_left_line).setVisibility(View.VISIBLE);
        holder.getView(R.id.load_more_right_line).setVisibility(View.VISIBLE);
        holder.setTextColor(R.id.load_more_text, ResourceUtils.getColor(R.color.load_more_text));
        holder.setText(R.id.load_more_text, ResourceUtils.getStringById(R.string.loadmore_empty_text));
        holder.setTextValue(R.id.llt_root, ResourceUtils.getStringById(R.string.loadmore_empty_text));
    }

    /**
     * 绑定推荐条目
     *
     * @param holder holder
     */
    private void bindRecommend(CommonViewHolder holder, int viewType) {
        // Only RecommendEntity payloads are bound; any other payload leaves the recycled view as
        // it was.
        if (!(getItem(viewType).getData() instanceof RecommendEntity)) {
            return;
        }

        applyVideoInfoTheme(holder);

        RecommendEntity data = (RecommendEntity) getItem(viewType).getData();

        // The cover is drawn with an 8dp corner radius, and the duration is shown through
        // AppDateUtil.formatSecondsAsMinutes.
        ImageLoader.loadImageWithRadius(getContext(), data.getCover(), R.drawable.default_img_cover,
                holder.getView(R.id.iv_icon), DensityUtils.dpToPx(getContext(), 8));
        holder.setText(R.id.tv_subject, data.getTitle());
        holder.setText(R.id.tv_time, AppDateUtil.formatSecondsAsMinutes(data.getDuration()));

        // Media types 2 and 22 get a compact card: icon, speaker and detail are hidden, and the
        // description string is only the title plus the formatted duration.
        if (data.getMediaType() != 22 && data.getMediaType() != 2) {
            bindRecommendDetail(holder, data);
        } else {
            holder.setVisibility2(R.id.iv_link_icon, View.GONE);
            holder.setVisibility2(R.id.tv_orator, View.GONE);
            holder.setVisibility2(R.id.tv_detail, View.GONE);

            holder.setTextValue(R.id.cl_recommend_item, data.getTitle() +
                    DateFormatUtils.formatDuration((int) data.getDuration()));
        }
    }

    /**
     * Sets the recommendation row's title, speaker and detail text colours for the current
     * nightMode; it does nothing when getContext returns null.
     */
    private void applyVideoInfoTheme(CommonViewHolder holder) {
        if (getContext() == null) {
            return;
        }

        holder.setTextColor(R.id.tv_subject, getContext().getColor(nightMode ? R.color.white_99 : R.color.black_E6));
        holder.setTextColor(R.id.tv_orator, getContext().getColor(nightMode ? R.color.white_99 : R.color.black_99));
        holder.setTextColor(R.id.tv_detail, getContext().getColor(nightMode ? R.color.white_61 : R.color.text_level_title_right));
    }

    /**
     * The cast requires the title layout's root view to be a TextView; the payload's toString
     * becomes the text.
     */
    private void bindTitleItem(CommonViewHolder holder, int viewType) {
        ((TextView) holder.getItemView()).setText(getItem(viewType).getData().toString());

        ((TextView) holder.getItemView())
                .setTextColor(nightMode
                        ? getContext().getColor(R.color.white_DB)
                        : getContext().getColor(R.color.content_title));
    }

    /**
     * Besides the night-aware text colours, this sets the synopsis arrow drawable and its 4dp
     * padding again on each bind.
     */
    private void applySeriesTheme(CommonViewHolder holder) {
        if (getContext() == null) {
            return;
        }
        holder.setTextColor(R.id.tv_subject, getContext().getColor(nightMode ? R.color.white_DB : R.color.content_title));
        holder.setTextColor(R.id.tv_detail, getContext().getColor(nightMode ? R.color.white_61 : R.color.content_tag));

        TextView tvSynopsis = holder.getView(R.id.tv_synopsis);

        tvSynopsis.setTextColor(getContext().getColor(nightMode ? R.color.white_61 : R.color.text_level_title_right));

        tvSynopsis.setCompoundDrawablesWithIntrinsicBounds(
                null, null, getContext().getDrawable(R.drawable.iv_right), null);
        tvSynopsis.setCompoundDrawablePadding(DensityUtils.dpToPx(getContext(), 4));

        holder.setTextColor(R.id.textView4, getContext().getColor(nightMode ? R.color.white_99 : R.color.black_E6));
    }

    private void bindSeriesItem(CommonViewHolder holder, int viewType) {
        // A payload that is not a series entity collapses the row. Otherwise binding goes theme,
        // banner, title, play-count line, episodes and labels, divider, then click actions.
        if (!(getItem(viewType).getData() instanceof SeriesVideoEntity)) {
            holder.getItemView().setVisibility(View.GONE);
            return;
        }

        applySeriesTheme(holder);

        SeriesVideoEntity data = (SeriesVideoEntity) getItem(viewType).getData();

        bindBanner(holder, data.getBannerList());

        holder.setText(R.id.tv_subject, data.getTitle());
        bindSeriesPlayCount(holder, data);
        bindSeriesDetail(holder, data);
        holder.setVisibility2(R.id.line, getItemCount() <= 1 ? View.GONE : View.VISIBLE);
        bindSeriesActions(holder, viewType, data);
    }

    /**
     * Switches the speaker-card and draft-button backgrounds and the text colours between day and
     * night resources.
     */
    private void applyTalkTheme(CommonViewHolder holder) {
        if (getContext() == null) {
            return;
        }

        holder.setBackgroundResource(R.id.rv_speecher, nightMode
                ? R.drawable.bg_rv_speecher_night
                : R.drawable.bg_rv_speecher);

        holder.setTextColor(R.id.tv_name, getContext().getColor(nightMode ? R.color.white_DB : R.color.list_headline));
        holder.setTextColor(R.id.tv_introduce, getContext().getColor(nightMode ? R.color.white_61 : R.color.content_tag));
        holder.setTextColor(R.id.tv_join_seq, getContext().getColor(nightMode ? R.color.dark_toast_text_color : R.color.black_99));

        holder.setTextColor(R.id.tv_subject, getContext().getColor(nightMode ? R.color.white_DB : R.color.content_title));
        holder.setTextColor(R.id.tv_detail, getContext().getColor(nightMode ? R.color.white_61 : R.color.content_tag));
        holder.setTextColor(R.id.tv_important_sentence, getContext().getColor(nightMode ? R.color.dark_toast_text_color : R.color.black_99));

        holder.setTextColor(R.id.tv_speech_draft, ResourceUtils.getColor(nightMode ? R.color.white_99 : R.color.white_no_change));
        holder.setBackgroundResource(R.id.tv_speech_draft, nightMode
                ? R.drawable.shape_speech_draft_bg_dark
                : R.drawable.shape_speech_draft_bg);
    }

    /**
     * Creates the single EpisodeAdapter shared by every bind of a series row. Its click handler
     * reads seriesRecycler, labelRecycler and episodes at click time, so it works on the series
     * row bound most recently.
     */
    private void ensureEpisodeAdapter() {
        if (episodeAdapter != null) {
            return;
        }

        episodeAdapter = new EpisodeAdapter(getContext());
        episodeAdapter.setOnItemClickListener(new EmptyItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder viewHolder, int position) {
                // A tap on the episode already selected is ignored; selectedEpisodeId changes only
                // through setSelectedEpisode, so a tap here does not update it.
                if (episodeAdapter.getItem(position).getId() == selectedEpisodeId) {
                    return;
                }

                // The switch is reported as action id 1, with seriesRecycler as the view and the
                // tapped episode as the payload.
                getItemListener().onItemChildClick(seriesRecycler, viewHolder, position, 1,
                        episodeAdapter.getItem(position));

                // The labels change at once to the tapped episode's list, guarded against a stale
                // position.
                if (episodes.size() > position) {
                    bindLabels(labelRecycler, episodes.get(position).getLabelList());
                }
            }
        });
    }

    @Override
    protected int getLayoutId(int viewType) {
        int layoutId;
        switch (viewType) {
            case 1:
            case 6:
                layoutId = R.layout.adapter_video_info_item;
                break;
            case 2:
                layoutId = R.layout.adapter_video_series_info_item;
                break;
            case 3:
                layoutId = R.layout.adapter_video_info_title_item;
                break;
            case 4:
                layoutId = R.layout.adapter_video_info_recommend_item;
                break;
            case 5:
                layoutId = R.layout.common_loadmore_default_layout;
                break;
            default:
                throw new IllegalArgumentException("no layoutId");
        }
        return layoutId;
    }

    @Override
    public void convert(CommonViewHolder holder, MultItemObject item, int viewType) {
        switch (item.getItemType()) {
            case 1:
            case 6:
                bindVideoInfoItem(holder, viewType);
                break;
            case 2:
                bindSeriesItem(holder, viewType);
                break;
            case 3:
                bindTitleItem(holder, viewType);
                break;
            case 4:
                bindRecommend(holder, viewType);
                break;
            case 5:
                bindLoadMore(holder);
                break;
            default:
                break;
        }
    }

    /**
     * Only stores the flag and starts no refresh, so rows change colours when they are next bound.
     */
    public void setNightMode(boolean nightMode) {
        this.nightMode = nightMode;
    }

    /**
     * The id is always recorded. Before any series row is bound it stops there, and the next
     * bindSeriesDetail applies it. Otherwise it updates the episode adapter's selection, rebinds
     * the new position's labels and scrolls the strip if that episode is not fully visible.
     */
    public void setSelectedEpisode(int selectedEpisodeId) {
        this.selectedEpisodeId = selectedEpisodeId;
        if (episodeAdapter == null || seriesRecycler == null) {
            return;
        }

        episodeAdapter.setSelectedId(selectedEpisodeId);
        episodeAdapter.notifyDataSetChanged();

        int selectedPosition = episodeAdapter.getSelectedPosition();

        List<String> labels = null;

        // episodes stays null until a series row is bound, so the labels are left alone before
        // that.
        if (episodes != null) {
            labels = this.episodes.size() > selectedPosition ?
                this.episodes.get(selectedPosition).getLabelList() : null;

            bindLabels(labelRecycler, labels);
        }

        RecyclerView.LayoutManager layoutManager = seriesRecycler.getLayoutManager();
        if (!(layoutManager instanceof LinearLayoutManager)) {
            return;
        }

        LinearLayoutManager linearLayoutManager = (LinearLayoutManager) layoutManager;

        // 选中剧集未完整显示时滚动到该位置
        if (selectedPosition < linearLayoutManager.findFirstCompletelyVisibleItemPosition()
            || selectedPosition > linearLayoutManager.findLastCompletelyVisibleItemPosition()) {
            seriesRecycler.smoothScrollToPosition(selectedPosition);
        }
    }

    public void disableBanner() {
        // The banner is changed only when ViewUtils.isVisible reports it visible; a hidden or
        // never-bound banner is left as it is.
        if (ViewUtils.isVisible(bannerView)) {
            bannerView.setEnabled(false);
        }
    }

    public void enableBanner() {
        // Mirrors disableBanner and uses the same visibility check on the last bound banner.
        if (ViewUtils.isVisible(bannerView)) {
            bannerView.setEnabled(true);
        }
    }

    @Override
    public int getItemViewType(int position) {
        return getItem(position).getItemType();
    }
}

/*
 * Binds short-video entities into RecyclerView rows, choosing one of three layouts per item: a
 * normal video row, a row for items hidden in restricted mode, and a row for off-shelf items.
 * convert picks the path through getItemViewType. Video rows get speaker text, counters, labels,
 * cover and button visibility, while the other two kinds only toggle the collection group. Every
 * row then gets grayscale filtering and click wiring. Praise and collect clicks and seek bar
 * events go to the PlayerCallback given to setCallback, other child clicks go to the inherited
 * item listener, and the sourceType fixed at construction decides which cover and collection rules
 * apply.
 */
package com.huawei.cloudtwopizza.storm.digixtalk.clip.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.huawei.cloudtwopizza.storm.digixtalk.R;
import com.huawei.cloudtwopizza.storm.digixtalk.account.AccountLoginGuard;
import com.huawei.cloudtwopizza.storm.digixtalk.common.adapter.CommonAdapter;
import com.huawei.cloudtwopizza.storm.digixtalk.common.adapter.CommonViewHolder;
import com.huawei.cloudtwopizza.storm.digixtalk.common.adapter.EmptyItemClickListener;
import com.huawei.cloudtwopizza.storm.digixtalk.common.entity.PerformerEntity;
import com.huawei.cloudtwopizza.storm.digixtalk.common.utils.ImageFilterUtil;
import com.huawei.cloudtwopizza.storm.digixtalk.common.utils.ImageLoader;
import com.huawei.cloudtwopizza.storm.digixtalk.explore.view.ExploreSearchActivity;
import com.huawei.cloudtwopizza.storm.digixtalk.play.adapter.LabelAdapter;
import com.huawei.cloudtwopizza.storm.digixtalk.play.entity.ShortVideoEntity;
import com.huawei.cloudtwopizza.storm.foundation.widget.DefaultItemDecoration;

import java.util.List;

import unnamed.AccessibilityUtils;
import unnamed.NumberFormatUtils;
import unnamed.ResourceUtils;
import unnamed.ViewUtils;

/**
 * Adapter for short video recyclerView items
 */
public class ShortVideoAdapter2 extends CommonAdapter<ShortVideoEntity> {
    /**
     * View type values returned by getItemViewType and mapped to layouts in getLayoutId; they must
     * stay distinct, or getLayoutId and convert would mix up layouts.
     */
    private static final int videoType = 0;
    private static final int offlineChild = 1;
    private static final int offof = 2;
    /**
     * May be null; every forwarding site checks it, so praise, collect and seek events that arrive
     * before setCallback are dropped.
     */
    private PlayerCallback callback;
    /**
     * Compared against "album_short_video" and "short_video"; any other value skips cover loading
     * and collection visibility in bindVideoItem and bindCollectionsVisibility.
     */
    private String sourceType;
    private Context context2;
    /**
     * Replaced on every bindLabels call, so it holds only the adapter of the most recently bound
     * row.
     */
    private LabelAdapter labelAdapter;

    /**
     * Constructor
     *
     * @param mContext    context
     * @param sourceType1 tag for source type
     */
    public ShortVideoAdapter2(Context mContext, String sourceType1) {
        super(mContext);
        this.context2 = mContext;
        this.sourceType = sourceType1;
    }

    /**
     * bindSeekBar
     *
     * @param seekBar seekBar
     */
    private void bindSeekBar(SeekBar seekBar) {

        if (seekBar == null) {
            return;
        }
        // Set on each bind, replacing the listener left by an earlier bind of a recycled holder;
        // callback is read when the event fires, so a later setCallback takes effect without
        // rebinding.
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (callback != null) {
                    callback.onProgressChanged(seekBar, progress, fromUser);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                if (callback != null) {
                    callback.onStartTrackingTouch(seekBar);
                }
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                if (callback != null) {
                    callback.onStopTrackingTouch(seekBar);
                }
            }
        });
    }

    /**
     * bind labels data to RecyclerView
     *
     * @param rvLabel    rvLabel
     * @param shortLabel shortLabel
     */
    private void bindLabels(RecyclerView rvLabel, List<String> shortLabel) {
        // A null or empty label list hides the label row and returns before any adapter work.
        if (shortLabel == null || shortLabel.isEmpty()) {
            rvLabel.setVisibility(View.GONE);
            return;
        }
        if (rvLabel != null && context2 != null) {
            if (rvLabel.getVisibility() == View.GONE) {
                rvLabel.setVisibility(View.VISIBLE);
            }
            // Each bind builds a fresh horizontal layout manager and LabelAdapter, so no label
            // state carries over between recycled rows.
            rvLabel.setLayoutManager(new LinearLayoutManager(context2, LinearLayoutManager.HORIZONTAL, false));
            labelAdapter = new LabelAdapter(context2, context2.getColor(R.color.white_no_change));
            labelAdapter.setOnItemClickListener(new EmptyItemClickListener() {
                @Override
                public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                    // The handler captures the list passed to this bind and indexes it by the
                    // tapped position; for labels ["music","tech"], tapping position 1 opens
                    // search with "#tech".
                    String entity = "#" + shortLabel.get(position);
                    ExploreSearchActivity.start(context2, entity);
                }
            });
            // Added only when none exists, because a recycled RecyclerView keeps its decorations
            // and adding again would stack the spacing.
            if (rvLabel.getItemDecorationCount() == 0) {
                rvLabel.addItemDecoration(new DefaultItemDecoration(0, 0,
                        context2.getResources().getDimensionPixelSize(R.dimen.dp_8)));
            }
            rvLabel.setAdapter(labelAdapter);
            labelAdapter.updateItems(shortLabel, true);
            labelAdapter.notifyDataSetChanged();
        }

    }

    /**
     * set short video speaker info
     *
     * @param holder holder
     * @param entity entity
     */
    private void bindSpeakerInfo(CommonViewHolder holder, ShortVideoEntity entity) {
        // Called from bindSpeakerContent only for type 22 items; here the name field shows the
        // album title and the viewpoint field shows the item title, unlike the author-based
        // branch.
        PerformerEntity cerateBy = entity.getAuthor();
        holder.setText(R.id.tv_short_speaker_name, entity.getAlbumTitle());
        holder.setText(R.id.tv_short_viewpoint, entity.getTitle());
        String speakerInfoTalkBack = "";
        String viewPointTalkBack = "";
        // Without an author, the row falls back to the logo drawable and the series string, which
        // also feed both spoken descriptions.
        if (cerateBy == null) {
            //short video not bind speaker
            holder.setImageResource(R.id.iv_short_video_avatar, R.drawable.huawei_logo);
            holder.setText(R.id.tv_short_speaker_info, ResourceUtils.getStringById(R.string.huawei_series));
            // Talkback strings are joined from title, album title and the series or author name,
            // with empty parts skipped by joinNonEmpty.
            speakerInfoTalkBack = AccessibilityUtils.joinNonEmpty(entity.getTitle(), entity.getAlbumTitle(),
                    ResourceUtils.getStringById(R.string.huawei_series));
            viewPointTalkBack = AccessibilityUtils.joinNonEmpty(entity.getTitle(),
                    ResourceUtils.getStringById(R.string.huawei_series));
        } else {
            ImageLoader.loadImagePlaceholder(context2,
                    cerateBy.getAvatar(),
                    R.drawable.default_head,
                    (ImageView) holder.getView(R.id.iv_short_video_avatar));
            holder.setText(R.id.tv_short_speaker_info, cerateBy.getName());
            speakerInfoTalkBack = AccessibilityUtils.joinNonEmpty(entity.getTitle(), entity.getAlbumTitle(),
                    cerateBy.getName());
            viewPointTalkBack = AccessibilityUtils.joinNonEmpty(entity.getTitle(), cerateBy.getName());
        }
        //set speaker counter
        bindCounters(holder, entity);
        // The bindCounters call above must stay before bindContentDescriptions, because the
        // descriptions read the selected state that bindCounters sets on the praise and collect
        // icons.
        AccessibilityUtils.setPlainDescription(holder.getView(R.id.short_speaker_info_bg), speakerInfoTalkBack);
        AccessibilityUtils.setPlainDescription(holder.getView(R.id.fl_short_container), viewPointTalkBack);
        // content description for accessibility
        bindContentDescriptions(holder, entity);
    }

    /**
     * bind click listener to to view
     *
     * @param view view
     */
    private void bindClickListener(View view) {
        // Praise and collect clicks reach callback.onItemClick with only the clicked view, not the
        // item or position, so the receiver must work those out from the view.
        ViewUtils.setOnClickListener(view, v -> {
            if (callback != null) {
                callback.onItemClick(v);
            }
        });
    }

    private void bindIconVisibility(CommonViewHolder holder) {
        // In gray mode, saturation 0 is applied to the avatar, progress bar, logo, collect and
        // praise views; outside gray mode this method changes nothing.
        if (ImageFilterUtil.isGrayMode()) {
            ImageFilterUtil.applyViewSaturation(holder.getView(R.id.iv_short_video_avatar), 0);
            ImageFilterUtil.applyViewSaturation(holder.getView(R.id.pb_short_progress), 0);
            ImageFilterUtil.applyViewSaturation(holder.getView(R.id.iv_logo), 0);
            ImageFilterUtil.applyViewSaturation(holder.getView(R.id.iv_short_collect), 0);
            ImageFilterUtil.applyViewSaturation(holder.getView(R.id.iv_short_zan), 0);
        }
    }

    /**
     * bind video view
     *
     * @param holder   holder
     * @param position position
     */
    private void bindVideoItem(CommonViewHolder holder, int position) {
        // divide different layouts
        ShortVideoEntity videoEntity = getItems().get(position);
        // Speaker text, counters and accessibility descriptions are filled first; the later steps
        // only set visibility, cover and album title.
        bindSpeakerContent(holder, videoEntity);
        bindLabels((RecyclerView) holder.getView(R.id.rv_label), videoEntity.getLabelList());
        // For album lists the quote and viewpoint are always hidden, the collection group is
        // always shown and the album cover replaces the video cover.
        if (TextUtils.equals(sourceType, "album_short_video")) {
            holder.setVisibility2(R.id.iv_quotes, View.GONE);
            holder.setVisibility2(R.id.tv_short_viewpoint, View.GONE);
            holder.setVisibility2(R.id.group_collections, View.VISIBLE);
            ImageLoader.loadImagePlaceholder(context2,
                    videoEntity.getAlbumCover(),
                    R.drawable.talk_item,
                    (ImageView) holder.getView(R.id.iv_short_cover));

        } else if (TextUtils.equals(sourceType, "short_video")) {
            // For plain short-video lists, the quote icon and viewpoint text appear only when a
            // speech quote exists.
            if (TextUtils.isEmpty(videoEntity.getSpeechQuote())) {
                holder.setVisibility2(R.id.iv_quotes, View.GONE);
                holder.setVisibility2(R.id.tv_short_viewpoint, View.GONE);
            } else {
                holder.setVisibility2(R.id.iv_quotes, View.VISIBLE);
                holder.setVisibility2(R.id.tv_short_viewpoint, View.VISIBLE);
            }
            // The collection group shows only for album ids above 1; an id of 0 or 1 hides it.
            if (getItems().get(position).getAlbumId() > 1) {
                holder.setVisibility2(R.id.group_collections, View.VISIBLE);
            } else {
                holder.setVisibility2(R.id.group_collections, View.GONE);
            }
            ImageLoader.loadImagePlaceholder(context2,
                    videoEntity.getCover(),
                    R.drawable.talk_item,
                    (ImageView) holder.getView(R.id.iv_short_cover));
        }

        // setAlbumTitle returns early on an empty album title, so the title view then keeps
        // whatever text it already had.
        setAlbumTitle((TextView) holder.getView(R.id.tv_title), holder.getView(R.id.collections_bg), videoEntity);
        // In restricted mode the discuss, praise, collect and share icons and their counters are
        // all hidden; otherwise all eight are shown.
        holder.setVisibility2(R.id.iv_short_discuss, AccountLoginGuard.isRestricted() ? View.GONE : View.VISIBLE);
        holder.setVisibility2(R.id.tv_short_discuss, AccountLoginGuard.isRestricted() ? View.GONE : View.VISIBLE);
        holder.setVisibility2(R.id.iv_short_zan, AccountLoginGuard.isRestricted() ? View.GONE : View.VISIBLE);
        holder.setVisibility2(R.id.tv_short_zan, AccountLoginGuard.isRestricted() ? View.GONE : View.VISIBLE);
        holder.setVisibility2(R.id.iv_short_collect, AccountLoginGuard.isRestricted() ? View.GONE : View.VISIBLE);
        holder.setVisibility2(R.id.tv_short_collect, AccountLoginGuard.isRestricted() ? View.GONE : View.VISIBLE);
        holder.setVisibility2(R.id.iv_short_share, AccountLoginGuard.isRestricted() ? View.GONE : View.VISIBLE);
        holder.setVisibility2(R.id.tv_short_share, AccountLoginGuard.isRestricted() ? View.GONE : View.VISIBLE);
        // The whole-speech link needs a positive speech id and a type other than 22; INVISIBLE
        // keeps its layout space, unlike GONE.
        if (videoEntity.getSpeechId() > 0 && videoEntity.getType() != 22) {
            holder.setVisibility2(R.id.tv_short_whole_speech, View.VISIBLE);
        } else {
            holder.setVisibility2(R.id.tv_short_whole_speech, View.INVISIBLE);
        }
    }

    /**
     * set short video speaker info
     *
     * @param holder holder
     * @param entity entity
     */
    private void bindSpeakerContent(CommonViewHolder holder, ShortVideoEntity entity) {
        // Null holder or entity returns without binding anything, including counters and
        // descriptions.
        if (holder == null || entity == null) {
            return;
        }
        // Type 22 items take the bindSpeakerInfo path and return here, so counters and
        // descriptions are not bound twice.
        if (entity.getType() == 22) {
            bindSpeakerInfo(holder, entity);
            return;
        }
        PerformerEntity author = entity.getAuthor();
        String speakerInfoTalkBack = "";
        String viewPointTalkBack = "";
        // With no author, the avatar and speaker texts are left as they were and both talkback
        // strings stay empty.
        if (author != null) {
            ImageLoader.loadImagePlaceholder(context2,
                    author.getAvatar(),
                    R.drawable.default_head,
                    (ImageView) holder.getView(R.id.iv_short_video_avatar));
            holder.setText(R.id.tv_short_speaker_name, author.getName());
            holder.setText(R.id.tv_short_speaker_info, author.getIntroduce());
            holder.setText(R.id.tv_short_viewpoint, entity.getSpeechQuote());
            speakerInfoTalkBack = AccessibilityUtils.joinNonEmpty(entity.getSpeechQuote(), author.getName(),
                    author.getIntroduce());
            viewPointTalkBack = AccessibilityUtils.joinNonEmpty(entity.getTitle(), author.getName());
        }
        //set speaker counter
        bindCounters(holder, entity);
        // As in bindSpeakerInfo, the bindCounters call above must run before
        // bindContentDescriptions reads the icons' selected state.
        AccessibilityUtils.setPlainDescription(holder.getView(R.id.short_speaker_info_bg), speakerInfoTalkBack);
        AccessibilityUtils.setPlainDescription(holder.getView(R.id.fl_short_container), viewPointTalkBack);
        // content description for accessibility
        bindContentDescriptions(holder, entity);
    }

    /**
     * bind collection view visible
     *
     * @param holder   holder
     * @param position position
     */
    private void bindCollectionsVisibility(CommonViewHolder holder, int position) {
        // Used for off-shelf and hidden-for-kids rows, which bind only the collection group and
        // title; these follow the same album and album-id rules as bindVideoItem.
        ShortVideoEntity entity = getItems().get(position);
        if (TextUtils.equals(sourceType, "album_short_video")) {
            holder.getView(R.id.group_collections).setVisibility(View.VISIBLE);
            setAlbumTitle((TextView) holder.getView(R.id.tv_title), holder.getView(R.id.collections_bg), entity);
        } else if (TextUtils.equals(sourceType, "short_video")) {
            // The title is set only when the group is shown; with album id 1 or less the group is
            // hidden and its text left untouched.
            if (getItems().get(position).getAlbumId() > 1) {
                holder.getView(R.id.group_collections).setVisibility(View.VISIBLE);
                setAlbumTitle((TextView) holder.getView(R.id.tv_title), holder.getView(R.id.collections_bg), entity);
            } else {
                holder.getView(R.id.group_collections).setVisibility(View.GONE);
            }
        }
    }

    /**
     * Speaker count display
     *
     * @param holder holder
     * @param entity entity
     */
    private void bindCounters(CommonViewHolder holder, ShortVideoEntity entity) {
        // Counts are formatted through NumberFormatUtils before display; the comment count is set
        // after the selected states, which does not affect them.
        holder.setText(R.id.tv_short_collect, NumberFormatUtils.format(entity.getFavoriteCount()));
        holder.setText(R.id.tv_short_zan, NumberFormatUtils.format(entity.getUpvoteCount()));
        holder.setText(R.id.tv_short_share, NumberFormatUtils.format(entity.getShareCount()));
        // Selected state marks whether the user has already praised or collected, and
        // bindContentDescriptions picks its wording from it.
        holder.getView(R.id.iv_short_zan).setSelected(entity.isUpvote());
        holder.getView(R.id.iv_short_collect).setSelected(entity.isFavorite());
        holder.setText(R.id.tv_short_discuss, NumberFormatUtils.format(entity.getCommentCount()));
    }

    /**
     * bind play button click listener
     *
     * @param holder   holder
     * @param position position
     */
    private void bindPlayButtons(CommonViewHolder holder, int position) {
        // Play and stop register with item 0 and a null entity, unlike the other children, so the
        // listener gets only the view and position for them.
        holder.setOnItemChildClickListener(R.id.play_btn, position, 0, null, getItemListener());
        holder.setOnItemChildClickListener(R.id.stop_btn, position, 0, null, getItemListener());
    }

    /**
     * Content descriptions for click controls
     *
     * @param holder holder
     * @param entity entity
     */
    private void bindContentDescriptions(CommonViewHolder holder, ShortVideoEntity entity) {
        // The praise description is the yes or no string followed by the plural count phrase; with
        // 5 upvotes the zan_total plural is chosen for 5.
        AccessibilityUtils.setAccessibilityText(
                holder.getView(R.id.iv_short_zan),
                ResourceUtils.getStringById(
                        holder.getView(R.id.iv_short_zan).isSelected() ? R.string.zan_yes : R.string.zan_no)
                        + ResourceUtils.getQuantityString3(R.plurals.zan_total, entity.getUpvoteCount()));
        // The collect description reflects only the selected state, with no count.
        AccessibilityUtils.setAccessibilityText(holder.getView(R.id.iv_short_collect),
                ResourceUtils.getStringById(
                        holder.getView(R.id.iv_short_collect).isSelected() ?
                                R.string.collect_yes : R.string.collect_no));
        // The discuss description carries only the plural comment count.
        AccessibilityUtils.setAccessibilityText(holder.getView(R.id.iv_short_discuss),
                ResourceUtils.getQuantityString3(R.plurals.comment_text_total, entity.getCommentCount()));

    }

    /**
     * bind click listeners
     *
     * @param holder   holder
     * @param position position
     */
    private void bindClickables(CommonViewHolder holder, int position) {
        // click container
        holder.setOnItemChildClickListener(R.id.fl_short_container,
                position,
                0,
                getItems().get(position),
                getItemListener());

        // praise operation
        bindClickListener(holder.getView(R.id.iv_short_zan));

        // collect operation
        bindClickListener(holder.getView(R.id.iv_short_collect));

        // share operation
        holder.setOnItemChildClickListener(R.id.iv_short_share,
                position,
                0,
                getItems().get(position),
                getItemListener());
        // discuss opr
        holder.setOnItemChildClickListener(R.id.iv_short_discuss,
                position,
                0,
                getItems().get(position),
                getItemListener());

        // whole speech opr
        holder.setOnItemChildClickListener(R.id.tv_short_whole_speech,
                position,
                0,
                getItems().get(position),
                getItemListener());

        // The speaker area, viewpoint, avatar, name, info, collection background, container and
        // full-screen views all report this row's entity and position to the same item listener.
        holder.setOnItemChildClickListener(R.id.short_speaker_info_bg,
                position,
                0,
                getItems().get(position),
                getItemListener());

        holder.setOnItemChildClickListener(R.id.tv_short_viewpoint,
                position,
                0,
                getItems().get(position),
                getItemListener());

        holder.setOnItemChildClickListener(R.id.iv_short_video_avatar,
                position,
                0,
                getItems().get(position),
                getItemListener());

        holder.setOnItemChildClickListener(R.id.tv_short_speaker_name,
                position,
                0,
                getItems().get(position),
                getItemListener());

        holder.setOnItemChildClickListener(R.id.tv_short_speaker_info,
                position,
                0,
                getItems().get(position),
                getItemListener());

        holder.setOnItemChildClickListener(R.id.collections_bg,
                position,
                0,
                getItems().get(position),
                getItemListener());
        // container operation
        holder.setOnItemChildClickListener(R.id.cl_container,
                position,
                0,
                getItems().get(position),
                getItemListener());

        // full screen operation
        holder.setOnItemChildClickListener(R.id.tv_full_screen,
                position,
                0,
                getItems().get(position),
                getItemListener());

        // Seek bar and play buttons are wired last; the seek bar routes to callback, not the item
        // listener.
        bindSeekBar((SeekBar) holder.getView(R.id.pb_short_progress));

        bindPlayButtons(holder, position);

    }

    @Override
    protected int getLayoutId(int viewType) {
        // Any view type other than the two special values falls through to the normal video
        // layout.
        if (viewType == offlineChild) {
            return R.layout.adapter_short_play_child_item;
        } else if (viewType == offof) {
            return R.layout.adapter_short_play_offline_item;
        }
        return R.layout.adapter_short_play_item;
    }

    /*
     * set collections title
     */
    public void setAlbumTitle(TextView title, View collectionsBg, ShortVideoEntity videoEntity) {
        // An empty or null album title leaves the title view and its description unchanged.
        String albumTitle = videoEntity.getAlbumTitle();
        if (TextUtils.isEmpty(albumTitle)) {
            return;
        }
        // Titles over 16 characters are cut to 16 and given "..."; a 20-character title keeps its
        // first 16 characters plus "...", while a 10-character one is kept whole.
        String suffix = albumTitle.length() > 16 ? "..." : "";
        int length = albumTitle.length() > 16 ? 16 : albumTitle.length();
        albumTitle = albumTitle.substring(0, length) + suffix;
        // With episodeTotal 12, the result is the trimmed title, " · ", then the album_total_num
        // plural for 12, which is used both as the quantity and as the format argument.
        int episodeNumber = videoEntity.getEpisodeTotal();
        albumTitle = albumTitle + " \u00b7 "
                + context2.getResources()
                .getQuantityString(R.plurals.album_total_num, episodeNumber, episodeNumber);
        title.setText(albumTitle);

        // AccessibilityUtils:Support for talkback.
        AccessibilityUtils.setPlainDescription(collectionsBg, albumTitle);

    }

    /**
     * Can be set or replaced at any time, since every listener reads the field when its event
     * fires.
     */
    public void setCallback(PlayerCallback callback) {
        this.callback = callback;
    }

    @Override
    public void convert(CommonViewHolder holder, ShortVideoEntity videoEntity,
        int position) {
        // getItemViewType is evaluated again here, so restriction or off-shelf changes since the
        // view was created decide the binding path.
        if (getItemViewType(position) == videoType) {
            bindVideoItem(holder, position);

        } else if (getItemViewType(position) == offof || getItemViewType(position) == offlineChild) {
            bindCollectionsVisibility(holder, position);
        }
        // Grayscale and click wiring run for all three row kinds, after the kind-specific binding.
        bindIconVisibility(holder);
        bindClickables(holder, position);

    }

    public String getSourceType() {
        return this.sourceType;
    }

    @Override
    public int getItemViewType(int position) {
        // An empty list returns the normal type instead of indexing into the list.
        if (getItems().size() == 0) {
            return videoType;
        }

        ShortVideoEntity shortVideoEntity = getItems().get(position);
        // Off-shelf is checked first, so an item that is both off-shelf and hidden for kids gets
        // the off-shelf layout.
        if (shortVideoEntity.isOffShelves()) {
            return offof;
        }
        // The hidden-for-kids layout applies only while AccountLoginGuard reports restricted mode;
        // otherwise such items use the normal video layout.
        if (AccountLoginGuard.isRestricted() && shortVideoEntity.isHiddenForKids()) {
            return offlineChild;
        }
        return videoType;

    }

    /**
     * Interface for video callback
     */
    public interface PlayerCallback {

        /**
         * onItemClick
         *
         * @param v v
         */
        void onItemClick(View v);

        /**
         * onProgressChanged
         *
         * @param seekBar  seekBar
         * @param progress progress
         * @param formUser formUser
         */
        void onProgressChanged(SeekBar seekBar, int progress, boolean formUser);

        /**
         * onStartTrackingTouch
         *
         * @param seekBar seekBar
         */
        void onStartTrackingTouch(SeekBar seekBar);

        /**
         * onStopTrackingTouch
         *
         * @param seekBar seekBar
         */
        void onStopTrackingTouch(SeekBar seekBar);

    }

}

/*
 * Binds a list of short videos to three item layouts: a full item with author, counts, labels and
 * playback controls, a kids-mode blocked item, and an off-shelves item, chosen by getItemViewType.
 * onCreateViewHolder builds a ShortPlayHolder only for the full type, and onBindViewHolder fills
 * either that holder or just the album header and click area of the other two. The sourceType
 * string given to the constructor decides whether covers and titles are shown in album or
 * single-video form. Item taps, seek bar release and next or previous taps are forwarded to the
 * one ShortPlayListener from setListener, while label taps open a search directly.
 */
package com.huawei.cloudtwopizza.storm.digixtalk.clip.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.huawei.cloudtwopizza.storm.digixtalk.R;
import com.huawei.cloudtwopizza.storm.digixtalk.core.account.AccountUtils;
import com.huawei.cloudtwopizza.storm.digixtalk.common.adapter.CommonViewHolder;
import com.huawei.cloudtwopizza.storm.digixtalk.common.adapter.EmptyItemClickListener;
import com.huawei.cloudtwopizza.storm.digixtalk.explore.view.ExploreSearchActivity;
import com.huawei.cloudtwopizza.storm.digixtalk.common.entity.PerformerEntity;
import com.huawei.cloudtwopizza.storm.digixtalk.common.utils.ImageLoader;
import com.huawei.cloudtwopizza.storm.digixtalk.play.adapter.LabelInfoAdapter;
import com.huawei.cloudtwopizza.storm.digixtalk.play.entity.ShortVideoEntity;
import com.huawei.cloudtwopizza.storm.foundation.widget.DefaultItemDecoration;

import java.util.ArrayList;
import java.util.List;

import unnamed.NumberFormatUtils;
import unnamed.SafeClickListener;

public class ShortPlayAdapter extends RecyclerView.Adapter<CommonViewHolder>
{
    /**
     * Owned copy of the data; setEntities replaces its contents, not the reference, so later
     * changes to the caller's list are not shown.
     */
    private List<ShortVideoEntity> entities = new ArrayList<>();

    /**
     * Used for inflating layouts, loading images, reading resources and starting the label search.
     */
    Context context;

    /**
     * Compared with "album_short_video" and "short_video"; any other value skips all the
     * album-specific branches.
     */
    private String sourceType;

    /**
     * Single receiver of item events; may be null, and each forwarding call checks for that.
     */
    ShortPlayListener listener;

    /**
     * Replaced by a new adapter on every label binding, so it only refers to the most recently
     * bound item's labels.
     */
    private LabelInfoAdapter labelAdapter;

    public ShortPlayAdapter(Context context, String sourceType)
    {
        this.context = context;
        this.sourceType = sourceType;
    }

    @Override
    public int getItemCount()
    {
        return entities.size();
    }

    @Override
    public int getItemViewType(int position)
    {
        // Type 2 for off-shelves is checked first and wins; type 1 when kids mode is on and the
        // video is hidden for kids; type 0 otherwise. Example: an off-shelves video hidden for
        // kids, viewed in kids mode, is type 2.
        ShortVideoEntity video = entities.get(position);
        if (video.isOffShelves())
        {
            return 2;
        }
        if (AccountUtils.isKidsMode() && video.isHiddenForKids())
        {
            return 1;
        }
        return 0;
    }

    /**
     * Binds the reduced layouts of types 1 and 2: only the album header and the click area, no
     * author or counts.
     */
    private void bindBasicItem(CommonViewHolder holder, int position)
    {
        ShortVideoEntity entity = entities.get(position);
        // Album sources always show the album group; single short videos show it only when the
        // album id is above 1, with the rotating cover turned 90 degrees.
        if (TextUtils.equals(sourceType, "album_short_video"))
        {
            holder.getView(R.id.album_group).setVisibility(View.VISIBLE);
            setAlbumTitle((TextView) holder.getView(R.id.clip_name), entity);
        }
        else if (TextUtils.equals(sourceType, "short_video"))
        {
            if (entities.get(position).getAlbumId() > 1)
            {
                holder.getView(R.id.album_group).setVisibility(View.VISIBLE);
                holder.getView(R.id.short_video_cover_rotating).setRotation(90);
                setAlbumTitle((TextView) holder.getView(R.id.clip_name), entity);
            }
            else
            {
                holder.getView(R.id.album_group).setVisibility(View.GONE);
            }
        }
        // Registered through setOnSafeClickListener, so a blocked or off-shelves item still
        // reports taps on its click area to onItemViewClick.
        holder.setOnSafeClickListener(R.id.click_area, new SafeClickListener() {
            @Override
            public void onSafeClick(View v) {
                if (listener != null) {
                    listener.onItemViewClick(v);
                }
            }
        });
    }

    public void setListener(ShortPlayListener listener)
    {
        this.listener = listener;
    }

    @Override
    public CommonViewHolder onCreateViewHolder(ViewGroup viewGroup, int type)
    {
        View view;
        // Types 1 and 2 each get their own layout; only type 0 gets a ShortPlayHolder, which
        // onBindViewHolder relies on when it casts.
        if (type == 1)
        { // kids mode special item that cannot appear normally
            view = LayoutInflater.from(context).inflate(R.layout.short_video_item_kids_forbidden, viewGroup, false);
        }
        else if (type == 2)
        { // item for show off shelves
            view = LayoutInflater.from(context).inflate(R.layout.short_video_item_off_shelves, viewGroup, false);
        }
        else
        {
            view = LayoutInflater.from(context).inflate(R.layout.short_video_item_layout, viewGroup, false);
        }
        return type == 0 ? new ShortPlayHolder(view) : new CommonViewHolder(view);
    }

    /**
     * Copies the items into the internal list and redraws everything; a null argument throws in
     * addAll after the old items have already been cleared.
     */
    public void setEntities(List<ShortVideoEntity> entities)
    {
        this.entities.clear();
        this.entities.addAll(entities);
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(CommonViewHolder viewHolder, int position)
    {
        // Uses the same type rule as holder creation; types 1 and 2 share the basic binding.
        if (getItemViewType(position) == 0)
        {
            bindShortPlayHolder((ShortPlayHolder) viewHolder, position);
        }
        else if (getItemViewType(position) == 2 || getItemViewType(position) == 1)
        {
            bindBasicItem(viewHolder, position);
        }
    }


    /**
     * Bind the Short play holder
     *
     * @param shortPlayHolder Short play holder
     * @param position        the position
     */
    private void bindShortPlayHolder(ShortPlayHolder shortPlayHolder, int position)
    {
        // The author is read without a null check, so every type 0 item needs one.
        ShortVideoEntity shortVideoEntity = entities.get(position);
        PerformerEntity performerEntity = shortVideoEntity.getAuthor();
        shortPlayHolder.getSpeechQuote().setText(shortVideoEntity.getSpeechQuote());
        shortPlayHolder.getAuthorName().setText(performerEntity.getName());
        shortPlayHolder.getAuthorIntro().setText(performerEntity.getIntroduce());
        // Counts pass through NumberFormatUtils.format before display, and the selected state of
        // the upvote and favourite icons follows isUpvote and isFavorite.
        shortPlayHolder.getFavoriteCount().setText(NumberFormatUtils.format(shortVideoEntity.getFavoriteCount()));
        shortPlayHolder.getUpvoteCount().setText(NumberFormatUtils.format(shortVideoEntity.getUpvoteCount()));
        shortPlayHolder.getShareCount().setText(NumberFormatUtils.format(shortVideoEntity.getShareCount()));
        shortPlayHolder.getUpvoteIcon().setSelected(shortVideoEntity.isUpvote());
        shortPlayHolder.getFavoriteIcon().setSelected(shortVideoEntity.isFavorite());
        bindLabels(shortPlayHolder.getLabelList(), shortVideoEntity.getLabelList());
        ImageLoader.load(context, performerEntity.getAvatar(), R.drawable.icon_headphoto, shortPlayHolder.getAvatar());
        // Stores the video id, not the adapter position, in the holder's position field.
        shortPlayHolder.setPosition(shortVideoEntity.getId());
        // Album sources show the album cover; single short videos show their own cover and the
        // album group only when the album id exceeds 1.
        if (TextUtils.equals(sourceType, "album_short_video"))
        {
            shortPlayHolder.getAlbumGroup().setVisibility(View.VISIBLE);
            ImageLoader.load(context, shortVideoEntity.getAlbumCover(), R.drawable.bg_short_video_placeholder,
                    shortPlayHolder.getCoverImage());
            setAlbumTitle(shortPlayHolder.getAlbumTitleText(), shortVideoEntity);
        }
        else if (TextUtils.equals(sourceType, "short_video"))
        {
            if (entities.get(position).getAlbumId() > 1)
            {
                shortPlayHolder.getAlbumGroup().setVisibility(View.VISIBLE);
                shortPlayHolder.getRotatingCover().setRotation(90);
            }
            else
            {
                shortPlayHolder.getAlbumGroup().setVisibility(View.GONE);
            }
            ImageLoader.load(context, shortVideoEntity.getCover(), R.drawable.bg_short_video_placeholder,
                    shortPlayHolder.getCoverImage());
            setAlbumTitle(shortPlayHolder.getAlbumTitleText(), shortVideoEntity);
        }
        // Both branches set visibility explicitly because a recycled holder may have been bound
        // under the other kids-mode state.
        if (AccountUtils.isKidsMode())
        {
            shortPlayHolder.getUpvoteIcon().setVisibility(View.GONE);
            shortPlayHolder.getUpvoteCount().setVisibility(View.GONE);
            shortPlayHolder.getFavoriteIcon().setVisibility(View.GONE);
            shortPlayHolder.getFavoriteCount().setVisibility(View.GONE);
            shortPlayHolder.getShareIcon().setVisibility(View.GONE);
            shortPlayHolder.getShareCount().setVisibility(View.GONE);
        }
        else
        {
            shortPlayHolder.getUpvoteIcon().setVisibility(View.VISIBLE);
            shortPlayHolder.getUpvoteCount().setVisibility(View.VISIBLE);
            shortPlayHolder.getFavoriteIcon().setVisibility(View.VISIBLE);
            shortPlayHolder.getFavoriteCount().setVisibility(View.VISIBLE);
            shortPlayHolder.getShareIcon().setVisibility(View.VISIBLE);
            shortPlayHolder.getShareCount().setVisibility(View.VISIBLE);
        }
        // The speech label appears only for a positive speech id.
        if (shortVideoEntity.getSpeechId() > 0)
        {
            shortPlayHolder.getSpeechLabel().setVisibility(View.VISIBLE);
        }
        else
        {
            shortPlayHolder.getSpeechLabel().setVisibility(View.GONE);
        }
    }

    /**
     * Display the album title, shortened to 16 characters, with its episode count
     *
     * @param albumTitleText text to need to set
     * @param shortVideoEntity entity for short video or album
     */
    private void setAlbumTitle(TextView albumTitleText, ShortVideoEntity shortVideoEntity)
    {
        // A null or empty album title returns early and leaves the view's current text as it was.
        String title = shortVideoEntity.getAlbumTitle();
        if (TextUtils.isEmpty(title))
        {
            return;
        }
        // Titles longer than 16 characters are cut to 16 and get "..." appended; a 20-character
        // title shows its first 16 characters plus "...", while a 16-character title is shown
        // whole.
        String suffix = title.length() > 16 ? "..." : "";
        int maxLen = title.length() <= 16 ? title.length() : 16;
        String sub = title.substring(0, maxLen) + suffix;
        int num = shortVideoEntity.getAlbumNum();
        int total = shortVideoEntity.getEpisodeTotal();
        // Produces "title · count": "short_video" sources use the multiple_volumes plural with the
        // album number, other sources the episodes_of plural with the episode total, the same
        // number both choosing the plural form and filling the placeholder.
        albumTitleText.setText(sub + " \u00b7 " + context.getResources().getQuantityString(
                TextUtils.equals(sourceType, "short_video") ? R.plurals.multiple_volumes : R.plurals.episodes_of,
                TextUtils.equals(sourceType, "short_video") ? num : total, TextUtils.equals(sourceType, "short_video") ? num : total));
    }

    private void bindLabels(RecyclerView labelList, List<String> labels)
    {
        // Missing labels hide the list so a recycled holder does not keep the previous item's
        // labels.
        if (labels == null || labels.isEmpty())
        {
            labelList.setVisibility(View.GONE);
            return;
        }
        if (labelList == null || context == null)
        {
            return;
        }
        if (labelList.getVisibility() == View.GONE)
        {
            labelList.setVisibility(View.VISIBLE);
        }
        // A new horizontal layout manager and label adapter are set on every bind.
        labelList.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        labelAdapter = new LabelInfoAdapter(context, context.getColor(R.color.text_primary));
        // Tapping a label opens the explore search with "#" put before the label text, taken from
        // the list captured for this bind.
        labelAdapter.setOnItemClickListener(new EmptyItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                ExploreSearchActivity.start(context, "#" + labels.get(position));
            }
        });
        // The spacing decoration is added only once per list, since holders are rebound and
        // decorations would otherwise stack.
        if (labelList.getItemDecorationCount() == 0)
        {
            labelList.addItemDecoration(new DefaultItemDecoration(0, 0,
                    context.getResources().getDimensionPixelSize(R.dimen.margin_small)));
        }
        labelList.setAdapter(labelAdapter);
        labelAdapter.updateItems(labels, true);
        labelAdapter.notifyDataSetChanged();
    }

    /**
     * Short play listener
     */
    public interface ShortPlayListener
    {
        /**
         * Item view click callback
         *
         * @param view view clicked
         */
        void onItemViewClick(View view);

        /**
         * Next button click callback
         */
        void onNextClick();

        /**
         * Previous button click callback
         */
        void onPrevClick();

        /**
         * Progress bar touch released callback
         *
         * @param seekBar the progress bar
         */
        void onStopTrackingTouch(SeekBar seekBar);
    }

    /**
     * The Short play holder
     */
    public class ShortPlayHolder extends CommonViewHolder implements View.OnClickListener
    {
        /**
         * Views looked up once in bindViews; the accessors below return these cached references.
         */
        private ImageView coverImage;

        private ImageView rotatingCover;

        private FrameLayout albumContainer;

        private TextView albumTitleText;

        private TextView authorName;

        private TextView authorIntro;

        private TextView speechQuote;

        private TextView speechLabel;

        private ImageView favoriteIcon;

        private TextView favoriteCount;

        private ImageView upvoteIcon;

        private TextView upvoteCount;

        private ImageView shareIcon;

        private ImageView moreIcon;

        private TextView shareCount;

        private TextView subtitle;

        private ImageView playIcon;

        private ViewStub extraStub;

        private View extraView;

        private RecyclerView labelList;

        private View clickArea;

        private SeekBar progressBar;

        /**
         * Holds the value last passed to setPosition; the adapter passes the video id.
         */
        private int position;

        private ImageView avatar;

        private ConstraintLayout rootLayout;

        private ImageView commentIcon;

        private ImageView thumbIcon;

        private Group albumGroup;

        /**
         * Constructor method
         *
         * @param itemView Item View object
         */
        public ShortPlayHolder(View itemView)
        {
            // bindViews must run first, because the listener setup reads the fields it fills and
            // setupExtraListeners needs the view inflated from the stub.
            super(itemView);
            bindViews(itemView);
            setupClickListeners();
            setupSeekBar();
            setupExtraListeners();
        }

        private void setupSeekBar()
        {
            // Only the release of a drag is forwarded; progress changes and touch start are
            // ignored.
            progressBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {
                }

                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {
                    if (listener != null) {
                        listener.onStopTrackingTouch(seekBar);
                    }
                }
            });
        }

        private void setupClickListeners()
        {
            // These views all share this holder as click handler, so the listener receives the
            // tapped view and must tell them apart by id; moreIcon, subtitle and the seek bar are
            // not registered.
            albumContainer.setOnClickListener(this);
            upvoteIcon.setOnClickListener(this);
            favoriteIcon.setOnClickListener(this);
            shareIcon.setOnClickListener(this);
            playIcon.setOnClickListener(this);
            speechLabel.setOnClickListener(this);
            avatar.setOnClickListener(this);
            authorName.setOnClickListener(this);
            authorIntro.setOnClickListener(this);
            commentIcon.setOnClickListener(this);
            thumbIcon.setOnClickListener(this);
            clickArea.setOnClickListener(this);
            rootLayout.setOnClickListener(this);
        }

        private void bindViews(View itemView)
        {
            coverImage = itemView.findViewById(R.id.short_video_cover_image);
            albumContainer = itemView.findViewById(R.id.short_video_album_image_container);
            speechQuote = itemView.findViewById(R.id.speech_quote);
            avatar = itemView.findViewById(R.id.author_avatar);
            authorName = itemView.findViewById(R.id.author_name);
            authorIntro = itemView.findViewById(R.id.author_intro);
            favoriteIcon = itemView.findViewById(R.id.favorite_icon);
            favoriteCount = itemView.findViewById(R.id.favorite_count);
            upvoteIcon = itemView.findViewById(R.id.upvote_icon);
            upvoteCount = itemView.findViewById(R.id.upvote_count);
            shareIcon = itemView.findViewById(R.id.share_icon);
            shareCount = itemView.findViewById(R.id.share_count);
            speechLabel = itemView.findViewById(R.id.speech_label);
            subtitle = itemView.findViewById(R.id.subtitle);
            progressBar = itemView.findViewById(R.id.short_video_progress);
            playIcon = itemView.findViewById(R.id.play_icon);
            extraStub = itemView.findViewById(R.id.view_stub);
            // A ViewStub can be inflated only once, so doing it here gives each holder its own
            // extra view, which starts invisible.
            extraView = (extraStub).inflate();
            extraView.setVisibility(View.INVISIBLE);
            moreIcon = itemView.findViewById(R.id.more_options);
            labelList = itemView.findViewById(R.id.label_list);
            commentIcon = itemView.findViewById(R.id.comment);
            thumbIcon = itemView.findViewById(R.id.thumb);
            albumGroup = itemView.findViewById(R.id.album_group);
            clickArea = itemView.findViewById(R.id.click_area);
            rotatingCover = itemView.findViewById(R.id.short_video_cover_rotating);
            albumTitleText = itemView.findViewById(R.id.clip_name);
            rootLayout = itemView.findViewById(R.id.root_short_video_play_layout);
        }

        /**
         * Taps on the next and previous areas of the extra view map to onNextClick and
         * onPrevClick.
         */
        private void setupExtraListeners()
        {
            // Extra Layout Item click listeners
            extraView.findViewById(R.id.video_next_layout).setOnClickListener(view -> {
                if (listener != null)
                {
                    listener.onNextClick();
                }
            });
            extraView.findViewById(R.id.video_prev_layout).setOnClickListener(view -> {
                if (listener != null)
                {
                    listener.onPrevClick();
                }
            });
        }

        /**
         * Set the position
         *
         * @param position the position that view bind
         */
        public void setPosition(int position)
        {
            this.position = position;
        }

        /**
         * Get the TextView contain collection count
         *
         * @return the text of the collection count
         */
        public TextView getFavoriteCount()
        {
            return favoriteCount;
        }

        /**
         * Get the ImageView contain collection icon
         *
         * @return the ImageView of the collection icon
         */
        public ImageView getFavoriteIcon()
        {
            return favoriteIcon;
        }

        /**
         * Get the ImageView contain author avatar
         *
         * @return the ImageView
         */
        public ImageView getAvatar()
        {
            return avatar;
        }

        /**
         * Get the ImageView contain rotating cover
         *
         * @return the ImageView
         */
        public ImageView getRotatingCover()
        {
            return rotatingCover;
        }

        /**
         * Get the ImageView contain play icon
         *
         * @return the ImageView
         */
        public ImageView getPlayIcon()
        {
            return playIcon;
        }

        /**
         * Get the ImageView contain more option icon
         *
         * @return the ImageView
         */
        public ImageView getMoreIcon()
        {
            return moreIcon;
        }

        /**
         * Get the additional View
         *
         * @return the extra View
         */
        public View getExtraView()
        {
            return extraView;
        }

        /**
         * Get the TextView contain subtitle text
         *
         * @return the text
         */
        public TextView getSubtitle()
        {
            return subtitle;
        }

        /**
         * Get the RecyclerView contain labels
         *
         * @return the RecyclerView
         */
        public RecyclerView getLabelList()
        {
            return labelList;
        }

        /**
         * Get the SeekBar contain progress
         *
         * @return the SeekBar
         */
        public SeekBar getProgressBar()
        {
            return progressBar;
        }

        /**
         * Get the TextView contain share count
         *
         * @return the TextView
         */
        public TextView getShareCount()
        {
            return shareCount;
        }

        /**
         * Forwards the tapped view unchanged; the holder handles no click itself.
         */
        @Override
        public void onClick(View view)
        {
            if (listener != null)
            {
                listener.onItemViewClick(view);
            }
        }

        /**
         * Get the ImageView contain share icon
         *
         * @return the ImageView
         */
        public ImageView getShareIcon()
        {
            return shareIcon;
        }

        /**
         * Get the FrameLayout contain album image and text
         *
         * @return the FrameLayout
         */
        public FrameLayout getAlbumContainer()
        {
            return albumContainer;
        }

        /**
         * Get the ImageView contain cover image
         *
         * @return the ImageView
         */
        public ImageView getCoverImage()
        {
            return coverImage;
        }

        /**
         * Get the TextView contain album title text
         *
         * @return the TextView
         */
        public TextView getAlbumTitleText()
        {
            return albumTitleText;
        }

        /**
         * Get the TextView contain author introduction
         *
         * @return the TextView
         */
        public TextView getAuthorIntro()
        {
            return authorIntro;
        }

        /**
         * Get the TextView contain author name
         *
         * @return the TextView
         */
        public TextView getAuthorName()
        {
            return authorName;
        }

        /**
         * Get the TextView contain speech quote
         *
         * @return the TextView
         */
        public TextView getSpeechQuote()
        {
            return speechQuote;
        }

        /**
         * Get the TextView contain speech label
         *
         * @return the TextView
         */
        public TextView getSpeechLabel()
        {
            return speechLabel;
        }

        /**
         * Get the TextView contain upvote count
         *
         * @return the TextView
         */
        public TextView getUpvoteCount()
        {
            return upvoteCount;
        }

        /**
         * Get the ImageView contain upvote icon
         *
         * @return the ImageView
         */
        public ImageView getUpvoteIcon()
        {
            return upvoteIcon;
        }

        /**
         * Get the ImageView contain thumb icon
         *
         * @return the ImageView
         */
        public ImageView getThumbIcon()
        {
            return thumbIcon;
        }

        /**
         * Get the ImageView contain comment icon
         *
         * @return the ImageView
         */
        public ImageView getCommentIcon()
        {
            return commentIcon;
        }

        /**
         * Group holding the album header views; the adapter toggles it by source type and album
         * id.
         */
        public Group getAlbumGroup()
        {
            return albumGroup;
        }
    }
}

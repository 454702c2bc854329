/*
 * List adapter for cached talk files. mediaType picks the row layout and the binding path, and
 * editMode decides whether row taps select entries or act on them. The selection is kept in
 * selectedItems. Each toggle posts an EventBus message carrying the selected count and the total
 * count. bindProgress turns each file's status code into which status views are visible, their
 * text and their colours.
 */
package com.huawei.cloudtwopizza.storm.digixtalk.my.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ProgressBar;

import com.huawei.cloudtwopizza.storm.digixtalk.R;
import com.huawei.cloudtwopizza.storm.digixtalk.common.adapter.CommonAdapter;
import com.huawei.cloudtwopizza.storm.digixtalk.common.adapter.CommonViewHolder;
import com.huawei.cloudtwopizza.storm.digixtalk.common.entity.EventBusEntity;
import unnamed.DateFormatUtils;
import com.huawei.cloudtwopizza.storm.digixtalk.common.utils.SizeFormatter;
import com.huawei.cloudtwopizza.storm.digixtalk.core.callback.ItemClickListener;
import com.huawei.cloudtwopizza.storm.digixtalk.db.entity.SpeechFileCacheEntnty;
import com.huawei.cloudtwopizza.storm.digixtalk.talk.entity.TalkEntity;
import unnamed.AppContext;
import unnamed.DensityUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class MediaCacheAdapter extends CommonAdapter<SpeechFileCacheEntnty> {

    /**
     * Only values 1 and 2 are tested: 1 selects video binding and 2 selects the speech layout.
     */
    int mediaType;

    /**
     * Changed only through setEditMode, which also rebinds every row.
     */
    private boolean editMode;

    /**
     * Holds the entries the user has selected; contains and remove depend on SpeechFileCacheEntnty
     * equality.
     */
    private List<SpeechFileCacheEntnty> selectedItems;

    public MediaCacheAdapter(Context context, int type) {
        super(context);
        this.mediaType = type;
        selectedItems = new ArrayList<>(16);
    }

    @Override
    public void convert(CommonViewHolder holder, SpeechFileCacheEntnty speechFileCacheEntnty, int position) {
        // 类型1按视频条目绑定，其余按演讲条目绑定
        if (mediaType == 1) {
            // Type 1 binds as video and every other type binds as speech, while getLayoutId gives
            // only type 2 the speech layout.
            bindVideoItem(holder, speechFileCacheEntnty, position);
        } else {
            bindSpeechItem(holder, speechFileCacheEntnty, position);
        }
    }

    @Override
    protected int getLayoutId(int position) {
        if (mediaType == 2) {
            return R.layout.item_cache_speech_list;
        } else {
            return R.layout.item_cache_video_list;
        }
    }

    private void bindVideoItem(CommonViewHolder holder, SpeechFileCacheEntnty file, int position) {
        // An entry with no TalkEntity is skipped and none of its views are set.
        if (file.getEntity() != null) {
            TalkEntity entity = file.getEntity();

            // 设置封面图
            if (!TextUtils.isEmpty(entity.getCover())) {
                // The cover URL is preferred; failing that, the "detailCover" entry of the image
                // map is used. If both are absent no image is loaded. Corners are rounded by 8dp
                // converted to pixels.
                holder.loadRoundedImage(getContext(), R.id.iv_cover, entity.getCover(), R.drawable.placeholder_search,
                        DensityUtils.dpToPx(getContext(), 8.0f));
            } else if (entity.getImage() != null) {
                holder.loadRoundedImage(getContext(), R.id.iv_cover, (String) entity.getImage().get("detailCover"), R.drawable.placeholder_search,
                        DensityUtils.dpToPx(getContext(), 8.0f));
            }

            // 设置视频时长
            holder.setText(R.id.tv_duration, DateFormatUtils.formatDuration(entity.getDuration()));
            bindTalkInfo(holder, file, position, entity);
        }
    }

    private void bindSpeechItem(CommonViewHolder holder, SpeechFileCacheEntnty file, int position) {
        if (file.getEntity() != null) {
            TalkEntity entity = file.getEntity();
            bindTalkInfo(holder, file, position, entity);
            // Speech rows show the speaker's avatar in the cover slot, loaded after the shared
            // title and author fields.
            holder.loadImage(getContext(), R.id.iv_cover, entity.getSpeecher().getAvatar(), R.drawable.placeholder_talk);
        }
    }

    private void bindTalkInfo(CommonViewHolder holder, SpeechFileCacheEntnty file, int position, TalkEntity entity) {
        holder.setText(R.id.tv_record_title, entity.getTitle());
        holder.setText(R.id.tv_record_author, entity.getSpeecher().getName());

        // The checkbox is shown only in edit mode and removed from layout otherwise.
        holder.setViewVisibility(R.id.cb_select, editMode ? View.VISIBLE : View.GONE);
        bindActions(holder, file, position);
    }

    private void bindActions(CommonViewHolder holder, SpeechFileCacheEntnty file, int position) {
        View coverMask = holder.getView(R.id.cover_mask);
        // The mask state is recomputed on every bind because rows are recycled; the size check
        // skips contains when nothing is selected.
        coverMask.setSelected(selectedItems.size() > 0 && selectedItems.contains(file));
        // In edit mode all three views get listeners built from the file and its cover mask, the
        // same pair that onSelectClicked takes. Outside edit mode the cover and img_down get
        // listeners built from holder and position, and the checkbox listener is cleared.
        if (editMode) {
            holder.setItemClickListener(R.id.iv_cover, new CoverSelectListener(this, file, coverMask));
            holder.setItemClickListener(R.id.cb_select, new CheckboxSelectListener(this, file, coverMask));
            holder.setItemClickListener(R.id.img_down, new ActionSelectListener(this, file, coverMask));
        } else {
            // 设置按钮点击事件
            holder.setItemClickListener(R.id.iv_cover, new CoverPlayListener(this, holder, position, file));
            holder.setItemClickListener(R.id.img_down, new ActionDownloadListener(this, holder, position, file));
            holder.setItemClickListener(R.id.cb_select, (ItemClickListener) null);
        }
        // Progress is bound in both modes, after the listeners.
        bindProgress(file, holder, file.getStatus());
    }

    public void setEditMode(boolean editMode) {
        this.editMode = editMode;
        // Leaving edit mode drops the whole selection, so reentering starts empty.
        if (!editMode) {
            selectedItems.clear();
        }
        // A full rebind is needed so checkbox visibility and click listeners switch for rows
        // already on screen.
        notifyDataSetChanged();
    }

    private int getSelectedCount() {
        return selectedItems.size();
    }

    /**
     * Returns the adapter's own list rather than a copy, so caller changes alter the selection.
     */
    public List<SpeechFileCacheEntnty> getSelectedList() {
        return selectedItems;
    }

    // 供选择监听器切换条目选中状态
    static void onSelectClicked(MediaCacheAdapter adapter, SpeechFileCacheEntnty file, View coverMask) {
        adapter.toggleSelect(file, coverMask);
    }

    private void toggleSelect(SpeechFileCacheEntnty file, View coverMask) {
        // The new state is the opposite of the current membership; the list, the mask and the
        // event are all updated from that one value.
        boolean selected = selectedItems.size() > 0 && selectedItems.contains(file);
        setItemSelected(!selected, file);
        coverMask.setSelected(!selected);
        // Event code 5 carries arg1 as the selected count and arg2 as the total; 3 selected out of
        // 10 entries posts arg1=3, arg2=10.
        EventBusEntity busEntity = new EventBusEntity(5);
        //刷新当前已选中条目个数
        busEntity.setArg2(getDataList().size());
        busEntity.setArg1(getSelectedCount());
        EventBus.getDefault().post(busEntity);
    }

    private void setItemSelected(boolean select, SpeechFileCacheEntnty file) {
        if (select) {
            // The contains check keeps the same entry from being added twice.
            if (!selectedItems.contains(file)) {
                selectedItems.add(file);
            }
        } else {
            selectedItems.remove(file);
        }
    }

    /**
     * Neither branch refreshes the views or posts the count event, so masks change only on the
     * next bind.
     */
    public void selectAll(boolean selectAll) {
        if (selectAll) {
            selectedItems.clear();
            selectedItems.addAll(getDataList());
        } else {
            selectedItems.clear();
        }
    }

    private void bindProgress(SpeechFileCacheEntnty file, CommonViewHolder holder, int status) {
        ProgressBar progressBar = (ProgressBar) holder.getView(R.id.progress);
        // Percent of bytes cached: 30 of 120 gives 25. A total of zero gives 0.
        int progress = file.getTotalSize() == 0 ? 0 : (int) (file.getCacheSize() * 100f / file.getTotalSize());

        // Statuses 0 and 2 show size, bar and state text but no percent, and differ in wording and
        // colours. Status 1 shows the percent instead of the state text. Status 3 shows only the
        // total size and the wait text. Status 4 shows only the fault text. Any other value hides
        // all four views.
        if (status == 0) {
            setItemVisibility(holder, true, true, false, true);
            progressBar.setProgress(progress);
            holder.setText(R.id.txt_status, SizeFormatter.toMegabytes(file.getCacheSize()) + "M/" + SizeFormatter.toMegabytes(file.getTotalSize()) + "M");
            holder.setText(R.id.tv_cache_state, AppContext.getContext().getString(R.string.my_cache_keep));
            holder.setTextColor(R.id.tv_cache_state, AppContext.getContext().getColor(R.color.lexue_purple));
            holder.setTextColor(R.id.tx_percent, AppContext.getContext().getColor(R.color.lexue_purple));
        } else if (status == 1) {
            setItemVisibility(holder, true, true, true, false);
            progressBar.setProgress(progress);
            // With 30 of 120 cached this shows "25%".
            holder.setText(R.id.tx_percent, progress + "%");
            holder.setText(R.id.txt_status, SizeFormatter.toMegabytes(file.getCacheSize()) + "M/" + SizeFormatter.toMegabytes(file.getTotalSize()) + "M");
            holder.setTextColor(R.id.tv_cache_state, AppContext.getContext().getColor(R.color.lexue_purple));
            holder.setTextColor(R.id.tx_percent, AppContext.getContext().getColor(R.color.toast_background));
        } else if (status == 2) {
            setItemVisibility(holder, true, true, false, true);
            holder.setText(R.id.txt_status, SizeFormatter.toMegabytes(file.getCacheSize()) + "M/" + SizeFormatter.toMegabytes(file.getTotalSize()) + "M");
            progressBar.setProgress(progress);
            holder.setText(R.id.tv_cache_state, AppContext.getContext().getString(R.string.my_cache_continue));
            holder.setTextColor(R.id.tv_cache_state, AppContext.getContext().getColor(R.color.toast_background));
            holder.setTextColor(R.id.tx_percent, AppContext.getContext().getColor(R.color.lexue_purple));
        } else if (status == 3) {
            setItemVisibility(holder, true, false, false, true);
            holder.setText(R.id.tv_cache_state, AppContext.getContext().getString(R.string.my_cache_wait));
            // Only the total size is shown, so the cached amount does not appear in this state.
            holder.setText(R.id.txt_status, SizeFormatter.toMegabytes(file.getTotalSize()) + "M");
            holder.setTextColor(R.id.tv_cache_state, AppContext.getContext().getColor(R.color.lexue_purple));
            holder.setTextColor(R.id.tx_percent, AppContext.getContext().getColor(R.color.lexue_purple));
        } else if (status == 4) {
            setItemVisibility(holder, true, false, false, false);
            holder.setText(R.id.txt_status, AppContext.getContext().getString(R.string.my_cache_fault));
            holder.setTextColor(R.id.tv_cache_state, AppContext.getContext().getColor(R.color.lexue_purple));
            holder.setTextColor(R.id.tx_percent, AppContext.getContext().getColor(R.color.lexue_purple));
        } else {
            // Any status code outside 0 to 4 hides all four status views.
            setItemVisibility(holder, false, false, false, false);
        }
    }

    /**
     * Hidden views are set INVISIBLE rather than GONE, so they keep their space and the row layout
     * does not shift between states.
     */
    private void setItemVisibility(CommonViewHolder holder, boolean statusShow, boolean progressShow, boolean percentShow, boolean actionShow) {
        ProgressBar progressBar = (ProgressBar) holder.getView(R.id.progress);
        holder.setViewVisibility(R.id.txt_status, statusShow ? View.VISIBLE : View.INVISIBLE);
        progressBar.setVisibility(progressShow ? View.VISIBLE : View.INVISIBLE);
        holder.setViewVisibility(R.id.tx_percent, percentShow ? View.VISIBLE : View.INVISIBLE);
        holder.setViewVisibility(R.id.tv_cache_state, actionShow ? View.VISIBLE : View.INVISIBLE);
    }
}

/*
 * Shows cached talk downloads as video or audio rows and keeps them in step with fresh
 * download-state lists. updateData merges a new list into items by id: it drops missing entries
 * from both items and the selection, appends unknown ones, and redraws only changed rows when
 * membership is unchanged. Those partial redraws carry a payload that makes onBindViewHolder
 * rebind only selection, status and description. In edit mode, a row tap toggles membership in
 * selectedEntities and posts an EventBus count event. Otherwise, taps reach the item listener with
 * an action code. Each row's accessibility text is a semicolon-joined summary from buildInfoText.
 */
package com.huawei.cloudtwopizza.storm.digixtalk.my.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.accessibility.AccessibilityEvent;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.huawei.cloudtwopizza.storm.digixtalk.R;
import com.huawei.cloudtwopizza.storm.digixtalk.common.adapter.CommonAdapter;
import com.huawei.cloudtwopizza.storm.digixtalk.common.adapter.CommonViewHolder;
import com.huawei.cloudtwopizza.storm.digixtalk.common.entity.EventBusEntity;
import com.huawei.cloudtwopizza.storm.digixtalk.common.utils.AppDateUtil;
import com.huawei.cloudtwopizza.storm.digixtalk.db.entity.SpeechFileCacheEntnty;
import com.huawei.cloudtwopizza.storm.digixtalk.talk.entity.TalkEntity;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import unnamed.AccessibilityUtils;
import unnamed.DensityUtils;
import unnamed.FileSizeFormatter;
import unnamed.ResourceUtils;
import unnamed.SafeClickListener;

public class SpeechCacheAdapter extends CommonAdapter<SpeechFileCacheEntnty>{
    private int cacheType; //1 video 2 audio
    /**
     * Controls delete-frame visibility, which click handlers are installed and whether the
     * selection state is added to the description; setEditMode changes it and rebinds every row.
     */
    private boolean editMode;
    /**
     * Membership is tested with List.contains and remove, so matching follows the entity's equals;
     * updateData drops removed items from this list as well.
     */
    private List<SpeechFileCacheEntnty> selectedEntities;

    public SpeechCacheAdapter(Context context,int cacheType) {
        super(context);
        this.cacheType=cacheType;
        selectedEntities=new ArrayList<>(16);
    }

    @Override
    protected int getLayoutId(int itemType) {
        if(cacheType==2){
            return R.layout.adapter_audio_cache_list;
        }else{
            return R.layout.adapter_video_cache_list;
        }
    }

    @Override
    public void onBindViewHolder(CommonViewHolder  hold, int position, List<Object> PayLoad) {
        // An empty payload list means a full bind through the base class, which ends in convert.
        // Any payload, such as "downloadProgress" from notifyProgressChanged, only reruns
        // bindSelection, which also refreshes the status views.
        if (PayLoad.isEmpty()) {
            super.onBindViewHolder(hold, position, PayLoad);
        } else
        {
            bindSelection(hold,getItem(position),position);
        }
    }

    @Override
    public void convert(CommonViewHolder holder, SpeechFileCacheEntnty item, final int position) {
        if(cacheType==1){
            bindVideoItem(holder,item,position);
        }else{
            bindAudioItem(holder,item,position);
        }
    }

    private void bindVideoItem(CommonViewHolder holder, SpeechFileCacheEntnty item, final int position) {
        if(item.getEntity()!=null) {
            TalkEntity entity = item.getEntity();
            // A non-empty cover URL wins; otherwise the "detailCover" entry of the image map is
            // used. The corner radius is 8 dp converted to pixels.
            if(!TextUtils.isEmpty(entity.getCover())){
                holder.loadImageWithRadius(getContext(),R.id.iv_bg,entity.getCover(),R.drawable.talk_item, DensityUtils.toPixels(getContext(),8));
            } else if(entity.getImage()!=null){
                holder.loadImageWithRadius(getContext(),R.id.iv_bg,entity.getImage().get("detailCover"),R.drawable.talk_item, DensityUtils.toPixels(getContext(),8));
            }
            holder.setText(R.id.tv_time, AppDateUtil.formatSecondsAsMinutes(entity.getDuration()));
            bindTalkInfo(holder, item, position, entity);
        }
    }

    private void bindAudioItem(CommonViewHolder holder, SpeechFileCacheEntnty item, final int position) {
        if(item.getEntity()!=null) {
            TalkEntity entity = item.getEntity();
            bindTalkInfo(holder, item, position, entity);
            // Audio rows show the speaker's avatar as the background image, with default_head as
            // the placeholder.
            holder.loadImage(getContext(),R.id.iv_bg,entity.getSpeecher().getAvatar(),R.drawable.default_head);
        }
    }

    private void bindTalkInfo(CommonViewHolder holder, SpeechFileCacheEntnty item, int position, TalkEntity entity) {
        holder.setText(R.id.tv_title, entity.getTitle());
        holder.setText(R.id.tv_speecher, entity.getSpeecher().getName());
        // The delete frame is shown only in edit mode and uses GONE, so it takes no space
        // otherwise.
        holder.setVisibility2(R.id.fl_delete, editMode? View.VISIBLE: View.GONE);
        bindSelection(holder,item,position);
    }

    /**
     * A null or empty list clears the items and the selection and fully refreshes. Otherwise the
     * new list is merged by id, and matched entries are removed from the caller's newList.
     */
    public void updateData(List<SpeechFileCacheEntnty> newList){
        if(newList==null ||newList.isEmpty()){
            items.clear();
            selectedEntities.clear();
            notifyDataSetChanged();
            return;
        }
        // Example: items have ids [1,2,3] and newList has ids [2,3,4], with id 3's status changed.
        // Id 1 is not found and is removed. Ids 2 and 3 are matched and taken out of newList, and
        // index 2 is noted. Id 4 is left over and appended. Because membership changed, the result
        // is one full refresh.
        if(!items.isEmpty()){
            int i=0;
            boolean needNotify=false;
            ArrayList<Integer> diffIndex=new ArrayList<>();
            while (i<items.size()){
                long id=items.get(i).getId();
                boolean found=false;
                int j=0;
                while(j<newList.size()){
                    if(id==newList.get(j).getId()){
                        found=true;
                        // The existing instance is kept and only its status and cache size are
                        // updated, so references held in selectedEntities stay valid.
                        if(copyStatusIfChanged(items.get(i),newList.get(j))){
                            diffIndex.add(i);
                        }
                        // Matched entries are taken out so that, once the loop ends, newList holds
                        // only ids that were not in items.
                        newList.remove(j);
                        break;
                    }else{
                        j=j+1;
                    }
                }
                if(!found){
                    // i is not advanced because the removal shifts the next item into index i.
                    selectedEntities.remove(items.remove(i));
                    needNotify=true;
                }else{
                    i=i+1;
                }
            }
            if(!newList.isEmpty()){
                needNotify=true;
                items.addAll(newList);
            }
            // Indices in diffIndex are valid only when nothing was removed or added, so any
            // membership change falls back to a full refresh.
            if(needNotify){
                notifyDataSetChanged();
            }else{
               notifyProgressChanged(diffIndex);
            }
        }else{
            items.addAll(newList);
            notifyDataSetChanged();
        }
    }

    private void notifyProgressChanged(ArrayList<Integer> index) {
        Iterator<Integer> iterator=index.iterator();
        while(iterator.hasNext()){
           // The "downloadProgress" payload sends these rows through the partial-bind branch of
           // onBindViewHolder.
           notifyItemChanged(iterator.next(),"downloadProgress");
        }
    }

    private boolean copyStatusIfChanged(SpeechFileCacheEntnty source, SpeechFileCacheEntnty target) {
        // Either field differing counts as a change, and both are copied together.
        if(source.getStatus()!= target.getStatus() ||source.getCacheSize()!=target.getCacheSize()){
            source.setStatus(target.getStatus());
            source.setCacheSize(target.getCacheSize());
            return true;
        }else{
            return false;
        }
    }

    private void bindSelection(CommonViewHolder holder, SpeechFileCacheEntnty bean, int position) {
        final View checkBox = holder.getView(R.id.ib_select);
        // The selection state is read from selectedEntities on every bind, so a recycled checkbox
        // view never carries over a previous row's state.
        boolean checked = selectedEntities.size() > 0 && selectedEntities.contains(bean);
        checkBox.setSelected(checked);
        bindStatus(bean,holder);
        String itemInfo=buildInfoText(bean);
        bindItemDescription(holder, itemInfo,editMode,checked);
        if (editMode) {
            holder.getView(R.id.iv_bg).setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO);
            // In edit mode the image's listener is cleared and it is hidden from accessibility, so
            // a tap anywhere on the row toggles selection.
            holder.setOnSafeClickListener(R.id.iv_bg, null);
            holder.setOnSafeClickListener(R.id.rl_item, new SafeClickListener() {
                @Override
                public void onSafeClick(View v) {
                    onSelectToggled(bean, checkBox);
                    // The description is rebuilt with the toggled state, then a selection event is
                    // sent so accessibility services announce the change.
                    bindItemDescription(holder, itemInfo,true,checkBox.isSelected());
                    holder.getItemView().sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_SELECTED);
                }
            });
        } else {
            holder.getView(R.id.iv_bg).setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_AUTO);
            holder.setOnSafeClickListener(R.id.iv_bg, new SafeClickListener() {
                @Override
                public void onSafeClick(View v) {
                    // Action codes: tapping the image sends 1 for video (cacheType 1) and 2
                    // otherwise; tapping the row sends 0. position is the value captured at bind
                    // time.
                    if (cacheType == 1) {
                        getItemListener().onItemChildClick(v, holder, position, 1, bean);
                    } else {
                        getItemListener().onItemChildClick(v, holder, position, 2, bean);
                    }
                }
            });

            holder.setOnSafeClickListener(R.id.rl_item, new SafeClickListener() {
                @Override
                public void onSafeClick(View v) {
                    getItemListener().onItemChildClick(v, holder, position, 0, bean);
                }
            });
        }
    }

    /**
     * Builds title;speaker;[duration;]size M;then either progress %;label or just a label.
     * Duration is included only when the item type is 1.
     */
    private String buildInfoText(SpeechFileCacheEntnty bean){
        StringBuilder itemInfo = new StringBuilder();
        itemInfo.append(bean.getEntity().getTitle());
        itemInfo.append(";");
        itemInfo.append(bean.getEntity().getSpeecherName());
        itemInfo.append(";");
        if(bean.getType()==1){
            itemInfo.append(AppDateUtil.formatDurationWithUnits(bean.getEntity().getDuration()));
            itemInfo.append(";");
        }
        itemInfo.append(FileSizeFormatter.formatSize(bean.getTotalSize())).append("M").append(";");
        // Example: cacheSize 30 with totalSize 120 gives 25. A totalSize of 0 gives 0.
        int progress = bean.getTotalSize() == 0 ? 0 : (int) (bean.getCacheSize() * 100f / bean.getTotalSize());
        // Statuses 0–2 add the percentage before their label, statuses 3 and 4 add only a label,
        // and any other value adds a single space.
        switch (bean.getStatus()){
            case 0:
                itemInfo.append(progress).append("%").append(";").append(ResourceUtils.getStringById(R.string.video_cache_wait));
                break;
            case 1:
                itemInfo.append(progress).append("%").append(";").append(ResourceUtils.getStringById(R.string.video_cache_downloading));
                break;
            case 2:
                itemInfo.append(progress).append("%").append(";").append(ResourceUtils.getStringById(R.string.video_cache_pause));
                break;
            case 3:
                itemInfo.append(ResourceUtils.getStringById(R.string.video_cache_downloaded));
                break;
            case 4:
                itemInfo.append(ResourceUtils.getStringById(R.string.video_cache_download_fail));
                break;
            default:
                itemInfo.append(" ");
                break;
        }
        return itemInfo.toString();
    }

    private void bindStatus(SpeechFileCacheEntnty bean, CommonViewHolder holder) {
        int status = bean.getStatus();
        String text;
        ProgressBar progressBar= (ProgressBar) holder.getView(R.id.pb_download);
        // The percentage is truncated to an int: cacheSize 1 with totalSize 3 gives 33.
        int progress = bean.getTotalSize() == 0 ? 0 : (int) (bean.getCacheSize() * 100f / bean.getTotalSize());
        // bindProgressViews takes its flags in the order cached, bar, status, result. Status 0
        // shows the wait label, 1 shows the live percentage, 2 shows the pause label, 3 shows the
        // total size only, and 4 shows the failure text in tv_cached.
        switch (status) {
            case 0:
                bindProgressViews(holder,true,true,false,true);
                progressBar.setProgress(progress);
                holder.setText(R.id.tv_cached,FileSizeFormatter.formatSize(bean.getCacheSize()) + "M/" + FileSizeFormatter.formatSize(bean.getTotalSize()) + "M");
                holder.setText(R.id.tv_result, ResourceUtils.getStringById(R.string.video_cache_wait));
                holder.setTextColor(R.id.tv_result, ResourceUtils.getColor(R.color.text_level_title_right));
                holder.setTextColor(R.id.tv_status, ResourceUtils.getColor(R.color.text_level_title_right));
                break;
            case 1:
                bindProgressViews(holder,true,true,true,false);
                progressBar.setProgress(progress);
                holder.setText(R.id.tv_status, progress + "%");
                holder.setText(R.id.tv_cached,FileSizeFormatter.formatSize(bean.getCacheSize()) + "M/" + FileSizeFormatter.formatSize(bean.getTotalSize()) + "M");
                holder.setTextColor(R.id.tv_result, ResourceUtils.getColor(R.color.text_level_title_right));
                holder.setTextColor(R.id.tv_status, ResourceUtils.getColor(R.color.red_D20A2C));
                // Only the downloading state announces its changing percentage.
                announceText((TextView) holder.getView(R.id.tv_status));
                break;
            case 2:
                bindProgressViews(holder,true,true,false,true);
                holder.setText(R.id.tv_cached,FileSizeFormatter.formatSize(bean.getCacheSize()) + "M/" + FileSizeFormatter.formatSize(bean.getTotalSize()) + "M");
                progressBar.setProgress(progress);
                holder.setText(R.id.tv_result, ResourceUtils.getStringById(R.string.video_cache_pause));
                holder.setTextColor(R.id.tv_result, ResourceUtils.getColor(R.color.red_D20A2C));
                holder.setTextColor(R.id.tv_status, ResourceUtils.getColor(R.color.text_level_title_right));
                break;
            case 3:
                bindProgressViews(holder,true,false,false,true);
                holder.setText(R.id.tv_result, ResourceUtils.getStringById(R.string.video_cache_downloaded));
                text=FileSizeFormatter.formatSize(bean.getTotalSize()) + "M";
                holder.setText(R.id.tv_cached, text);
                holder.setTextColor(R.id.tv_result, ResourceUtils.getColor(R.color.text_level_title_right));
                holder.setTextColor(R.id.tv_status, ResourceUtils.getColor(R.color.text_level_title_right));
                break;
            case 4:
                // On failure the progress bar is hidden, and the failure text replaces the size in
                // tv_cached.
                bindProgressViews(holder,true,false,false,false);
                text = ResourceUtils.getStringById(R.string.video_cache_download_fail);
                holder.setText(R.id.tv_cached, text);
                holder.setTextColor(R.id.tv_result, ResourceUtils.getColor(R.color.text_level_title_right));
                holder.setTextColor(R.id.tv_status, ResourceUtils.getColor(R.color.text_level_title_right));
                break;
            default:
                // An unrecognised status hides all four views.
                bindProgressViews(holder,false,false,false,false);
                break;
        }
    }

    private void bindProgressViews(CommonViewHolder holder, boolean showCached, boolean showProgressBar
            , boolean showStatus, boolean showResult){
        ProgressBar progressBar= (ProgressBar) holder.getView(R.id.pb_download);
        // INVISIBLE rather than GONE keeps each view's layout space, so the row's shape stays the
        // same across status changes.
        holder.setVisibility2(R.id.tv_cached,showCached ? View.VISIBLE : View.INVISIBLE);
        progressBar.setVisibility(showProgressBar? View.VISIBLE: View.INVISIBLE);
        holder.setVisibility2(R.id.tv_status, showStatus ? View.VISIBLE : View.INVISIBLE);
        holder.setVisibility2(R.id.tv_result, showResult ? View.VISIBLE : View.INVISIBLE);
    }

    private void bindItemDescription(CommonViewHolder holder, String itemInfo, boolean editMode, boolean selected) {
        // The editMode parameter shadows the field; the click handler passes true to describe the
        // just-toggled state.
        String detail = editMode? itemInfo + ";" + AccessibilityUtils.selectionStatusText(selected): itemInfo;
        holder.setTextValue(R.id.rl_item, detail);
    }

    private void announceText(final TextView view){
        // The polite live region lets updates be spoken without interrupting. When the view has
        // accessibility focus, the description is set and the focus event is refired after the
        // current update. Otherwise the description is cleared so the view falls back to its text.
        view.setAccessibilityLiveRegion(View.ACCESSIBILITY_LIVE_REGION_POLITE);
        if(view.isAccessibilityFocused()){
            view.post(()->{
                view.setContentDescription(view.getText());
                view.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_FOCUSED);
            });
        }else{
            view.setContentDescription(null);
        }
    }

    private void onSelectToggled(SpeechFileCacheEntnty bean, View v) {
        // The toggle is computed from selectedEntities, not from the checkbox. The posted event
        // has type 5, with arg1 as the selected count and arg2 as the total item count.
        boolean checked = selectedEntities.size() > 0 && selectedEntities.contains(bean);
        updateSelection(!checked,bean);
        v.setSelected(!checked);
        EventBusEntity entity = new EventBusEntity(5);
        entity.setArg2(getItems().size());
        entity.setArg1(getSelectedCount());
        org.greenrobot.eventbus.EventBus.getDefault().post(entity);
    }

    /**
     * Only the selection list changes; no notify is issued, so the visible checkboxes update only
     * when rows are rebound.
     */
    public void selectAll(boolean isSelect) {
        if (isSelect) {
            selectedEntities.clear();
            selectedEntities.addAll(getItems());
        } else {
            selectedEntities.clear();
        }
    }

    /**
     * Leaving edit mode always clears the selection, and every row is rebound so handlers and
     * delete frames switch over.
     */
    public void setEditMode(boolean edit) {
        editMode = edit;
        if (!edit) {
            selectedEntities.clear();
        }
        notifyDataSetChanged();
    }

    /**
     * Returns the adapter's own list, so changes made by the caller alter the selection state
     * directly.
     */
    public List<SpeechFileCacheEntnty> getSelectedEntities() {
        return selectedEntities;
    }

    private int getSelectedCount() {
        return selectedEntities.size();
    }

    /**
     * Adding is guarded against duplicates, so a double toggle cannot insert the same entry twice.
     */
    private void updateSelection(boolean selected, SpeechFileCacheEntnty bean) {
        if (selected) {
            if (!selectedEntities.contains(bean)) {
                selectedEntities.add(bean);
            }
        } else {
            selectedEntities.remove(bean);
        }
    }
}

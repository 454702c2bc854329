/*
 * Binds favorites as either a speech row or an album row, using one layout whose two containers
 * are toggled per item, and supports a multi-select mode. convert fills the visible text and an
 * accessible description. It then hands off to bindSelectListener, which picks the click behavior
 * from selectMode. Selection is stored on each FavoriteEntity, and every toggle both calls the
 * item listener and posts an EventBus event with the selected and total counts. setSelectMode
 * resets the flags on entry and posts a mode-change event.
 */
package com.huawei.cloudtwopizza.storm.digixtalk.my.adapter;

import android.content.Context;
import android.view.View;
import android.view.accessibility.AccessibilityEvent;

import com.huawei.cloudtwopizza.storm.digixtalk.R;
import com.huawei.cloudtwopizza.storm.digixtalk.common.adapter.CommonAdapter;
import com.huawei.cloudtwopizza.storm.digixtalk.common.adapter.CommonViewHolder;
import com.huawei.cloudtwopizza.storm.digixtalk.common.entity.EventBusEntity;
import com.huawei.cloudtwopizza.storm.digixtalk.common.utils.AppDateUtil;
import com.huawei.cloudtwopizza.storm.digixtalk.common.utils.TalkInfoTextUtils;
import com.huawei.cloudtwopizza.storm.digixtalk.my.entity.FavoriteEntity;

import org.greenrobot.eventbus.EventBus;

import java.util.Iterator;
import java.util.Locale;

import unnamed.AccessibilityUtils;
import unnamed.DensityUtils;
import unnamed.SafeClickListener;

public class MyFavoriteListAdapter extends CommonAdapter<FavoriteEntity> {

    /**
     * Controls whether rows show the delete frame and whether clicks toggle selection.
     */
    private boolean selectMode;

    public MyFavoriteListAdapter(Context context) {
        super(context);
    }

    @Override
    protected int getLayoutId(int viewType) {
        return R.layout.adapter_my_favorite_list;
    }

    @Override
    public void convert(CommonViewHolder vh, final FavoriteEntity it, final int position) {

        final String itemDescription;
        // Media types 1, 12 and 4 use the speech layout; every other type falls to the album
        // layout.
        if (it.getMediaType() == 1 || it.getMediaType() == 12 || it.getMediaType() == 4) { //演讲视频
            vh.setText(R.id.tv_speecher, it.getAuthor());
            String tag = TalkInfoTextUtils.buildTalkInfoText(it.getSpeechType(),
                it.getLocation(), it.getPublishTime());
            vh.setText(R.id.tv_tag,  tag);
            // The duration is passed through AppDateUtil's seconds-to-minutes formatter.
            String time = AppDateUtil.formatSecondsAsMinutes(it.getDuration());
            vh.setText(R.id.tv_time, time);
            // A positive album count prefixes the title. For example, an album count of 3 gives
            // the plural album_num text for 3, then " | ", then the title. A count of 0 or less
            // leaves the bare title.
            String title = it.getAlbumNum() > 0 ?
                getContext().getResources().getQuantityString(R.plurals.album_num, it.getAlbumNum(), it.getAlbumNum()) + " | " + it.getTitle() :
                it.getTitle();
            vh.setText(R.id.tv_title, title);
            // Both containers are set on every bind so a recycled row never shows the other kind's
            // container.
            vh.setVisibility2(R.id.cl_episode, View.GONE);
            vh.setVisibility2(R.id.cl_speech, View.VISIBLE);
            itemDescription = String.format(Locale.ROOT, "%s,%s,%s″,%s", title, it.getAuthor(), time , tag);
        } else { //专辑
            vh.setVisibility2(R.id.cl_episode, View.VISIBLE);
            vh.setVisibility2(R.id.cl_speech, View.GONE);
            vh.setText(R.id.tv_title1, it.getTitle());
            // The plural form is picked by the episode total, and the same number fills the text.
            String episodeCount = getContext().getResources().getQuantityString(R.plurals.episode_count, it.getEpisodeTotal(), it.getEpisodeTotal());
            vh.setText(R.id.tv_episode_count, episodeCount);
            itemDescription = String.format(Locale.ROOT, "%s,%s", it.getTitle(), episodeCount);
        }
        // Accessible text is set from the current flag before the listener is bound, so a rebind
        // after a toggle stays in sync.
        setItemText(vh, itemDescription, selectMode, it.isSelected());
        vh.loadImageWithRadius(getContext(), R.id.iv_bg, it.getCover(), R.drawable.talk_item, DensityUtils.dp2px(getContext(), 8.0F));
        vh.setVisibility2(R.id.fl_delete, selectMode ? View.VISIBLE : View.GONE);
        final View selectView = vh.getView(R.id.ib_select);
        selectView.setSelected(it.isSelected());
        // Listeners are replaced on each bind because the position and entity captured in them
        // change with recycling.
        bindSelectListener(vh,it,position,selectView,itemDescription);
    }

    private void bindSelectListener(final CommonViewHolder vh, final FavoriteEntity it,
        final int position, final View selectView, final String itemDescription) {
        if (selectMode) {
            vh.setOnSafeClickListener(R.id.rl_item, new SafeClickListener() {
                @Override
                public void onSafeClick(View view) {
                    // Toggles the entity, mirrors it onto the check view and the spoken text,
                    // announces it, then notifies the listener with 1 as the fourth argument
                    // before the count event.
                    it.setSelected(!it.isSelected());
                    boolean selected = it.isSelected();
                    selectView.setSelected(selected);
                    setItemText(vh, itemDescription, true, it.isSelected());
                    vh.getItemView().sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_SELECTED);
                    getItemListener().onItemChildClick(view, vh, position, 1, "");
                    postSelectionEvent();
                }
            });
        } else {
            vh.setOnSafeClickListener(R.id.rl_item, new SafeClickListener() {
                @Override
                public void onSafeClick(View v) {
                    // Outside select mode the same row reports a click with 0 as the fourth
                    // argument.
                    getItemListener().onItemChildClick(v, vh, position, 0, "");
                }
            });
        }
    }

    private void setItemText(CommonViewHolder vh, String itemDescription, boolean selectMode, boolean isSelected) {
        // Unlike the audio record adapter, the selection status is joined with a semicolon.
        String result = selectMode ? itemDescription + ";" + AccessibilityUtils.selectionStatusText(
            isSelected) : itemDescription;
        vh.setTextValue(R.id.rl_item, result);
    }

    /**
     * Entering select mode clears every flag; leaving keeps them. Event 3 is posted without
     * arguments in both cases.
     */
    public void setSelectMode(boolean selectMode) {
        this.selectMode = selectMode;
        if (selectMode) {
            Iterator<FavoriteEntity> iterator = getItems().iterator();
            while (iterator.hasNext()) {
                FavoriteEntity exerciseEntity = iterator.next();
                exerciseEntity.setSelected(false);
            }
        }
        // event 3: edit mode changed
        EventBus.getDefault().post(new EventBusEntity(3));
    }

    /**
     * Recounts all items on every call, so arg1 equals the number of flagged entities and arg2 the
     * list size.
     */
    private void postSelectionEvent(){
        // event 5: selected count / total count
        EventBusEntity entity = new EventBusEntity(5);
        entity.setArg1(countSelected());
        entity.setArg2(getItems().size());
        EventBus.getDefault().post(entity);
    }

    /**
     * Public so a caller can read the current selection size, for example when deciding what to
     * delete. Runs in linear time over the items.
     */
    public int countSelected() {
        int num = 0;
        for (FavoriteEntity favoriteEntity : getItems()) {
            if (favoriteEntity.isSelected())
                num++;
        }
        return num;
    }
}

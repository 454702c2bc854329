/*
 * Renders the list of played audio records as rows showing title, author, percentage played and
 * the speaker's avatar, and supports a multi-select delete mode. The selectMode field, switched by
 * setSelectMode, decides in convert whether a row click toggles the entity's selected flag or goes
 * to the shared item listener. The selection flag lives on each FavoriteEntity, so it survives row
 * recycling and is read back on every bind. Each toggle posts an EventBus event with the selected
 * and total counts, and each mode change posts another event.
 */
package com.huawei.cloudtwopizza.storm.digixtalk.my.adapter;

import android.content.Context;
import android.view.View;
import android.view.accessibility.AccessibilityEvent;

import com.huawei.cloudtwopizza.storm.digixtalk.R;
import com.huawei.cloudtwopizza.storm.digixtalk.common.adapter.CommonAdapter;
import com.huawei.cloudtwopizza.storm.digixtalk.common.adapter.CommonViewHolder;
import com.huawei.cloudtwopizza.storm.digixtalk.common.entity.EventBusEntity;
import com.huawei.cloudtwopizza.storm.digixtalk.my.entity.FavoriteEntity;

import org.greenrobot.eventbus.EventBus;

import java.util.Iterator;
import java.util.Locale;

import unnamed.AccessibilityUtils;
import unnamed.PercentFormatter;
import unnamed.SafeClickListener;

public class AudioPlayRecordAdapter extends CommonAdapter<FavoriteEntity> {

    /**
     * When true, rows show the delete frame and clicks toggle selection instead of opening the
     * item.
     */
    private boolean selectMode;

    /**
     * Localized text taken once from the context and appended to every progress label.
     */
    private String tag;


    public AudioPlayRecordAdapter(Context context) {
        super(context);
        tag= context.getString(R.string.talk_text_tag3);
    }

    @Override
    protected int getLayoutId(int i) {
        return R.layout.adapter_audio_play_record_item;
    }

    @Override
    public void convert(CommonViewHolder vh, final FavoriteEntity favoriteEntity, final int position) {
        vh.setText(R.id.tv_title, favoriteEntity.getTitle());
        vh.setText(R.id.tv_name, favoriteEntity.getAuthor());
        // Progress is divided by duration times 1000, so progress is read in milliseconds and
        // duration in seconds. For example, 30000 progress with 60 duration gives 3000000/60/1000
        // = 50.
        float percent = (favoriteEntity.getProgress() * 100f) / favoriteEntity.getDuration() / 1000f;
        // Clamps overshoot to 100. A positive progress over a zero duration gives float infinity,
        // which also ends here as 100.
        percent = percent > 100 ? 100 : percent;
        String progress = getContext().getResources().getString(R.string.played_audio_progress, PercentFormatter.format(percent));
        progress+=tag;
        vh.setText(R.id.tv_progress, progress);
        vh.setVisibility2(R.id.fl_delete, selectMode ? View.VISIBLE : View.GONE);
        if (favoriteEntity.getSpeech() != null && favoriteEntity.getSpeech().getSpeecher() != null) {
            vh.loadImage(getContext(), R.id.iv_icon, favoriteEntity.getSpeech().getSpeecher().getAvatar(), R.drawable.default_head);
        }
        // The row's spoken description is title, author and progress joined by commas. The click
        // handler below reuses it so the text only changes its selection suffix.
        final String itemDescription = String.format(
            Locale.ROOT,
            "%s,%s,%s",
            favoriteEntity.getTitle(),
            favoriteEntity.getAuthor(),
            progress
        );
        setItemText(vh, itemDescription, selectMode, favoriteEntity.isSelected());
        final View selectView = vh.getView(R.id.ib_select);
        // Restores the check state from the entity on every bind, because the view may be recycled
        // from another row.
        selectView.setSelected(favoriteEntity.isSelected());
        if (selectMode) {
            vh.setOnSafeClickListener(R.id.item_view, new SafeClickListener() {
                @Override
                public void onSafeClick(View view) {
                    // Flips the flag on the entity itself rather than the view, so the choice
                    // persists when the row is rebound.
                    favoriteEntity.setSelected(!favoriteEntity.isSelected());
                    boolean selected = favoriteEntity.isSelected();
                    selectView.setSelected(selected);
                    setItemText(vh, itemDescription, true, favoriteEntity.isSelected());
                    // Announces the new selection state to accessibility services after the text
                    // has been updated.
                    vh.getItemView().sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_SELECTED);
                    // event 5: selected count / total count
                    EventBusEntity entity = new EventBusEntity(5);
                    // Counts over all items on every click, so arg1 is always consistent with the
                    // entities' flags.
                    entity.setArg1(countSelected());
                    entity.setArg2(getItems().size());
                    EventBus.getDefault().post(entity);
                }
            });
        } else {
            vh.setOnItemChildClickListener(R.id.item_view, position, R.id.item_view, favoriteEntity, getItemListener());
        }

        // Only the last row hides its divider line.
        if (position != getItems().size() - 1) {
            vh.setVisibility2(R.id.line, View.VISIBLE);
        } else {
            vh.setVisibility2(R.id.line, View.GONE);
        }
    }

    /**
     * Sets the row's accessible text. In select mode it appends a comma and the selection status
     * text, otherwise it uses the description alone.
     */
    private void setItemText(CommonViewHolder vh, String itemDescription, boolean selectMode, boolean isSelected) {
        String results = selectMode ? itemDescription + "," + AccessibilityUtils.selectionStatusText(isSelected) : itemDescription;
        vh.setTextValue(R.id.item_view, results);
    }

    /**
     * Entering select mode clears every item's flag, so selection always starts empty. Leaving it
     * keeps the flags. This method does not rebind rows itself; convert picks up the new mode the
     * next time it runs.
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
        EventBusEntity entity = new EventBusEntity(3);
        // Event 3 carries 2 as arg1 here.
        entity.setArg1(2);
        EventBus.getDefault().post(entity);
    }

    private int countSelected() {
        int num = 0;
        for (FavoriteEntity favoriteEntity : getItems()) {
            if (favoriteEntity.isSelected())
                num++;
        }
        return num;
    }
}

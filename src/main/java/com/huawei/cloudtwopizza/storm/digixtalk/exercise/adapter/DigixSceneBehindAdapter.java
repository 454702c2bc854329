/*
 * Binds a row that holds up to two behind-the-scenes stories side by side. Each row's entity
 * carries a list: entry 0 fills the left half and entry 1 the right half. Each shown half gets its
 * title, a rounded cover, a spoken description and a child click listener. Entries from index 2 on
 * are skipped. Both halves are hidden first, so a recycled row never keeps content from the item
 * it showed before.
 */
package com.huawei.cloudtwopizza.storm.digixtalk.exercise.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.huawei.cloudtwopizza.storm.digixtalk.R;
import com.huawei.cloudtwopizza.storm.digixtalk.common.adapter.CommonAdapter;
import com.huawei.cloudtwopizza.storm.digixtalk.common.adapter.CommonViewHolder;
import com.huawei.cloudtwopizza.storm.digixtalk.common.utils.ImageLoader;
import com.huawei.cloudtwopizza.storm.digixtalk.exercise.entity.DigixShowEntity;
import com.huawei.cloudtwopizza.storm.digixtalk.exercise.entity.MultDigixShowEntity;
import com.huawei.cloudtwopizza.storm.digixtalk.explore.entity.HuaweiStory;

import java.util.List;

import unnamed.AccessibilityUtils;
import unnamed.DensityUtils;

/**
 * 幕后的adapter
 *
 */
public class DigixSceneBehindAdapter extends CommonAdapter<MultDigixShowEntity> {

    public DigixSceneBehindAdapter(Context context) {
        super(context);
    }

    @Override
    protected int getLayoutId(int viewType) {
        return R.layout.adapter_digix_scene_layout;
    }

    @Override
    public void convert(CommonViewHolder holder, MultDigixShowEntity entity, int position) {
        // Hiding both halves before binding means a row with one story shows only the left half.
        // INVISIBLE rather than GONE keeps the space the right half would take.
        holder.setVisibility2(R.id.left_layout, View.INVISIBLE);
        holder.setVisibility2(R.id.right_layout, View.INVISIBLE);
        // MultDigixShowEntity's no-argument constructor sets this to an empty list, which leaves
        // both halves hidden; its setter can replace the list.
        List<DigixShowEntity> digitalStories = entity.getDigixShowEntities();
        int size = digitalStories.size();

        for (int index = 0; index < size; index++) {
            // Entries are stored as DigixShowEntity, which extends HuaweiStory; only HuaweiStory
            // members are read here.
            HuaweiStory digixShowEntity = digitalStories.get(index);
            // A null entry ends binding for the whole row through return, so no later entry is
            // bound and no listener is set for it. For example, a null at index 0 leaves both
            // halves invisible.
            if (digitalStories.get(index) == null) {
                return;
            }
            int viewId;
            // posIndex tells the click listener which half was tapped: 0 for left, 1 for right.
            int posIndex;
            switch (index) {
                case 0:
                    viewId = R.id.left_layout;
                    posIndex = 0;

                    holder.setText(R.id.tv_left_title, digixShowEntity.getTitle());
                    ImageLoader.loadRoundedImage(getContext(),
                            digixShowEntity.getCover(), R.drawable.talk_item,
                            (ImageView) holder.getView(R.id.iv_left_bg),
                            DensityUtils.dpToPx(getContext(), 8.0F));
                    AccessibilityUtils.setPlainDescription(holder.getView(viewId),
                            digixShowEntity.getTitle());
                    holder.setVisibility2(R.id.left_layout, View.VISIBLE);
                    break;
                case 1:
                    viewId = R.id.right_layout;
                    posIndex = 1;
                    holder.setText(R.id.tv_right_title, digixShowEntity.getTitle());
                    ImageLoader.loadRoundedImage(getContext(),
                            digixShowEntity.getCover(), R.drawable.talk_item,
                            (ImageView) holder.getView(R.id.iv_right_bg),
                            DensityUtils.dpToPx(getContext(), 8.0F));
                    AccessibilityUtils.setPlainDescription(holder.getView(viewId),
                            digixShowEntity.getTitle());
                    holder.setVisibility2(viewId, View.VISIBLE);
                    break;
                // continue skips the listener registration below, so entries past the second get
                // no views and no click handling.
                default:
                    // 只展示前两项
                    continue;
            }
            // Registers the click on the half's layout with the adapter position, the half index
            // and the story itself.
            holder.setOnItemChildClickListener(viewId, position, posIndex, digixShowEntity, getItemListener());
        }
    }
}

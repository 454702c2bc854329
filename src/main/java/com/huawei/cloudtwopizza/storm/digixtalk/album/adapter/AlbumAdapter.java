/*
 * Binds album images to grid cells that each have a checkbox, and keeps the selection as a list of
 * file paths shared with the caller. convert loads the thumbnail, ticks the box when its path is
 * already in the list, and attaches a CheckBoxClickListener for that position to the cell's select
 * area. toggleSelection then adds or removes the path within maxCount and notifies the
 * SelectionCallback.
 */
package com.huawei.cloudtwopizza.storm.digixtalk.album.adapter;

import android.content.Context;
import android.widget.CheckBox;
import android.widget.ImageView;

import com.huawei.cloudtwopizza.storm.digixtalk.R;
import com.huawei.cloudtwopizza.storm.digixtalk.album.callback.SelectionCallback;
import com.huawei.cloudtwopizza.storm.digixtalk.album.entity.ImageInfo;
import com.huawei.cloudtwopizza.storm.digixtalk.common.adapter.CommonAdapter;
import com.huawei.cloudtwopizza.storm.digixtalk.common.adapter.CommonViewHolder;
import com.huawei.cloudtwopizza.storm.digixtalk.common.utils.ImageLoader;

import java.util.ArrayList;

/**
 * Description AlbumAdapter
 *
 */
public class AlbumAdapter extends CommonAdapter<ImageInfo> {
    private ArrayList<String> selectedPaths;
    private SelectionCallback selectionCallback;
    private int maxCount;

    /**
     * construction method
     * @param context Context
     * @param selectedPaths selectedPaths
     * @param selectionCallback selectionCallback
     * @param maxCount maxCount
     */
    public AlbumAdapter(Context context, ArrayList<String> selectedPaths, SelectionCallback selectionCallback, int maxCount) {
        super(context);
        // The list is stored by reference, so the activity that created the adapter reads the same
        // object through getSelectedPaths.
        this.selectedPaths = selectedPaths;
        this.selectionCallback = selectionCallback;
        this.maxCount = maxCount;
    }

    public ArrayList<String> getSelectedPaths() {
        return selectedPaths;
    }

    @Override
    public void convert(CommonViewHolder holder, ImageInfo imageInfo, int position) {
        ImageLoader.loadImage(
                getContext(),
                imageInfo.getImagePath(),
                (ImageView) holder.getView(R.id.album_i_img_view));
        CheckBox checkBox = (CheckBox) holder.getView(R.id.album_i_select_cb);
        // The box is set on every bind because a recycled holder still shows the previous item's
        // state.
        if (isSelected(imageInfo)) {
            checkBox.setChecked(true);
        } else {
            checkBox.setChecked(false);
        }
        holder.getView(R.id.album_i_select_layout).setOnClickListener(new CheckBoxClickListener(this, position, checkBox));
    }

    void toggleSelection(CheckBox checkBox, String imagePath) {
        // The box's state before the tap decides the action: a checked box removes the path, and
        // an unchecked box adds it only while fewer than maxCount are selected. For example, with
        // maxCount 1 and one path already held, tapping another image leaves it unchecked and
        // fires onSelectLimitReached.
        if (checkBox.isChecked()) {
            selectedPaths.remove(imagePath);
            checkBox.setChecked(false);
        } else {
            if (selectedPaths.size() < maxCount) {
                // The contains check keeps the same path from being added twice.
                if (!selectedPaths.contains(imagePath)) {
                    selectedPaths.add(imagePath);
                }
                checkBox.setChecked(true);
            } else {
                if (null != selectionCallback) {
                    selectionCallback.onSelectLimitReached();
                }
            }
        }
        // onSelectionChanged fires after every toggle, including one that was refused at the
        // limit.
        if (null != selectionCallback) {
            selectionCallback.onSelectionChanged();
        }
    }

    private boolean isSelected(ImageInfo imageInfo) {
        // A linear scan using string equality, so each bind costs one pass over the selection.
        for (String path : selectedPaths) {
            if (path.equals(imageInfo.getImagePath())) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected int getLayoutId(int viewType) {
        return R.layout.album_item_image;
    }
}

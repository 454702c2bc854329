/*
 * Click handler bound to one grid position and its check box. On click it fetches the item at that
 * position from the adapter and asks the adapter to toggle that image's path.
 */
package com.huawei.cloudtwopizza.storm.digixtalk.album.adapter;

import android.view.View;
import android.widget.CheckBox;

import com.huawei.cloudtwopizza.storm.digixtalk.album.entity.ImageInfo;

/**
 * Toggles the selection of the picture at a position of the album grid.
 */
class CheckBoxClickListener implements View.OnClickListener {
    private final AlbumAdapter adapter;

    /**
     * Captured when the listener is made, so each click looks up the item at this index at click
     * time.
     */
    private final int position;

    private final CheckBox checkBox;

    CheckBoxClickListener(AlbumAdapter adapter, int position, CheckBox checkBox) {
        this.adapter = adapter;
        this.position = position;
        this.checkBox = checkBox;
    }

    @Override
    public void onClick(View view) {
        ImageInfo info = adapter.getItem(position);
        // A null item is skipped, so such a click toggles nothing and changes no selection.
        if (info != null) {
            adapter.toggleSelection(checkBox, info.getImagePath());
        }
    }
}

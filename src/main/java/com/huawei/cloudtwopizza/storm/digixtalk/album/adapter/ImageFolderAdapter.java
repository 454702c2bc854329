/*
 * Binds each album folder to a row showing its name, a pluralised image count and a cover
 * thumbnail. The count comes from the size of the folder's image list, so that list must be
 * non-null when the row is bound. The cover for the folder named by the latest-photos string is
 * allImagesCover when that field is set; every other folder uses its own front cover.
 */
package com.huawei.cloudtwopizza.storm.digixtalk.album.adapter;

import android.widget.ImageView;

import com.huawei.cloudtwopizza.storm.digixtalk.R;
import com.huawei.cloudtwopizza.storm.digixtalk.album.entity.AlbumFolderInfo;
import com.huawei.cloudtwopizza.storm.digixtalk.album.entity.ImageInfo;
import com.huawei.cloudtwopizza.storm.digixtalk.common.adapter.CommonAdapter;
import com.huawei.cloudtwopizza.storm.digixtalk.common.adapter.CommonViewHolder;
import com.huawei.cloudtwopizza.storm.digixtalk.common.utils.ImageLoader;

/**
 * Description: ImageFolderAdapter data binding class
 *
 */
public class ImageFolderAdapter extends CommonAdapter<AlbumFolderInfo> {
    private ImageInfo allImagesCover;

    protected ImageFolderAdapter() {
        super(null);
    }

    @Override
    public void convert(CommonViewHolder holder, AlbumFolderInfo imageFolder, int position) {
        holder.setText(R.id.album_i_image_folder_name, imageFolder.getFolderName());
        // For example, 12 images produce the plural form for 12 with 12 substituted into it.
        int imageCount = imageFolder.getImageInfoList().size();
        String text = getContext().getResources().getQuantityString(R.plurals.album_image_num, imageCount, imageCount);
        holder.setText(R.id.album_i_pic_number, text);
        ImageView imgView = (ImageView) holder.getView(R.id.album_i_img_cover);
        // The name comparison uses the localized latest-photos string, so the special cover is
        // matched by display name rather than by position.
        if (allImagesCover != null
                && getContext().getString(R.string.album_latest_photos).equals(imageFolder.getFolderName())) {
            ImageLoader.loadImage(getContext(), allImagesCover.getImagePath(), imgView);
        } else if (imageFolder.getFrontCover() != null) {
            ImageLoader.loadImage(getContext(), imageFolder.getFrontCover().getImagePath(), imgView);
        } else {
            // A folder without a front cover still passes an empty path to ImageLoader, so the
            // view is reloaded rather than left showing a recycled row's image.
            ImageLoader.loadImage(getContext(), "", imgView);
        }
    }

    @Override
    protected int getLayoutId(int viewType) {
        return R.layout.album_item_folder;
    }
}

/*
 * Queries images from the shared media store through a loader and groups them by the folder that
 * holds each file. startScan stores the callback and starts the loader. onLoadFinished turns each
 * cursor row into an ImageInfo, adds it to one all-images list and to its folder's list, and sorts
 * every list newest first. buildAlbumData then makes folder entries with the all-images "latest
 * photos" folder first. The result reaches the callback through ScanHandler; an empty cursor
 * reports null directly.
 */
package com.huawei.cloudtwopizza.storm.digixtalk.album.presenter;

import android.database.Cursor;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;

import androidx.loader.app.LoaderManager;
import androidx.loader.content.CursorLoader;
import androidx.loader.content.Loader;

import com.huawei.cloudtwopizza.storm.digixtalk.R;
import com.huawei.cloudtwopizza.storm.digixtalk.album.callback.ScanResultCallback;
import com.huawei.cloudtwopizza.storm.digixtalk.album.entity.AlbumFolderInfo;
import com.huawei.cloudtwopizza.storm.digixtalk.album.entity.AlbumViewData;
import com.huawei.cloudtwopizza.storm.digixtalk.album.entity.ImageInfo;
import unnamed.AppContext;
import com.huawei.secure.android.common.util.LogsUtil;

import java.io.File;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * 图片扫描器，根据图片文件所在的目录分类
 *
 */
public class ImageScannerModel implements LoaderManager.LoaderCallbacks<Cursor> {
    private static final String logTag = ImageScannerModel.class.getSimpleName();

    /**
     * onLoadFinished reads these columns back by array index (0 path, 1 display name, 2 date
     * added, 4 size), so reordering this array changes which column each setter receives.
     */
    private static final String[] PROJECTION =
            {
                    MediaStore.Images.Media.DATA,
                    MediaStore.Images.Media.DISPLAY_NAME,
                    MediaStore.Images.Media.DATE_ADDED,
                    MediaStore.Images.Media._ID,
                    MediaStore.Images.Media.SIZE
            };

    private ScanResultCallback callback;

    private ScanHandler handler = new ScanHandler(this);

    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        // Rows come sorted by bucket display name; the later sort by time is stable, so this order
        // only decides how images with equal timestamps are arranged.
        return new CursorLoader(AppContext.getContext(), MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                PROJECTION, null, null, MediaStore.Images.Media.BUCKET_DISPLAY_NAME);
    }

    public void startScan(LoaderManager loaderManager, ScanResultCallback callback) {
        this.callback = callback;
        loaderManager.initLoader(1000, null, this);
    }

    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor cursor) {
        if (cursor.getCount() == 0) {
            if (callback != null) {
                callback.onScanResult(null);
            }
            return;
        }
        int dataColumnIndex = cursor.getColumnIndex(PROJECTION[0]);
        int nameColumnIndex = cursor.getColumnIndex(PROJECTION[1]);
        int timeColumnIndex = cursor.getColumnIndex(PROJECTION[2]);
        int sizeColumnIndex = cursor.getColumnIndex(PROJECTION[4]);

        // allImageInfo backs the "latest photos" folder, while the map groups the same ImageInfo
        // objects by canonical folder path, so one object sits in two lists.
        List<ImageInfo> allImageInfo = new ArrayList<>();
        Map<String, ArrayList<ImageInfo>> allFolderInfoMap = new HashMap<>();

        cursor.moveToFirst();
        while (!cursor.isAfterLast()) {
            try {
                ImageInfo imageInfo = new ImageInfo();
                imageInfo.setImagePath(cursor.getString(dataColumnIndex));
                imageInfo.setImageName(cursor.getString(nameColumnIndex));
                imageInfo.setCreateTime(cursor.getLong(timeColumnIndex));
                imageInfo.setImageSize(cursor.getLong(sizeColumnIndex));

                // 将所有图片放入"最近照片"文件夹
                if (!allImageInfo.contains(imageInfo)) {
                    allImageInfo.add(imageInfo);
                }

                // 继续将图片放到它们所在的子文件夹
                File imageFile = new File(cursor.getString(dataColumnIndex));
                File imageFolderFile = imageFile.getParentFile();
                // getCanonicalPath normalizes the folder path so one folder maps to one key; it
                // can throw IOException. The image has already been added to allImageInfo by then,
                // so such an image shows under latest photos but in no folder.
                String folderPath = imageFolderFile.getCanonicalPath();

                ArrayList<ImageInfo> imageInfoListInFolder = allFolderInfoMap.get(folderPath);
                if (imageInfoListInFolder == null) {
                    imageInfoListInFolder = new ArrayList<>();
                    allFolderInfoMap.put(folderPath, imageInfoListInFolder);
                }
                if (!imageInfoListInFolder.contains(imageInfo)) {
                    imageInfoListInFolder.add(imageInfo);
                }
                cursor.moveToNext();
            } catch (IOException e) {
                LogsUtil.e(logTag, "image scan fail , dataColumnIndex = " + dataColumnIndex);
                // The cursor is advanced here too; otherwise a row whose folder path fails would
                // be retried forever.
                cursor.moveToNext();
            }
        }
        // Sorts newest first: for example, creation times 100, 300 and 200 become 300, 200 and
        // 100. Each folder list is sorted the same way, so index 0 of every list is its newest
        // image.
        sortByCreateTime(allImageInfo);

        Iterator<Map.Entry<String, ArrayList<ImageInfo>>> iterator = allFolderInfoMap.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry<String, ArrayList<ImageInfo>> entry = iterator.next();
            sortByCreateTime(entry.getValue());
        }

        AlbumViewData albumViewData = buildAlbumData(allImageInfo, allFolderInfoMap);
        // The result is posted through ScanHandler instead of being handed to the callback here,
        // so the callback runs on the handler's looper after this method returns.
        Message msg = handler.obtainMessage();
        msg.obj = albumViewData;
        handler.sendMessage(msg);
    }

    @Override
    public void onLoaderReset(Loader<Cursor> loader) {
    }

    private AlbumViewData buildAlbumData(List<ImageInfo> allImageInfo, Map<String, ArrayList<ImageInfo>> allFolderInfoMap) {
        // Returns null for an empty image list, because the latest-photos folder needs an image at
        // index 0 for its cover.
        if (allImageInfo == null || allFolderInfoMap == null || allImageInfo.size() <= 0) {
            return null;
        }

        // 存放"最近照片"
        AlbumFolderInfo latestAlbumFolderInfo = new AlbumFolderInfo();
        latestAlbumFolderInfo.setFolderName(AppContext.getContext().getString(R.string.album_latest_photos));
        latestAlbumFolderInfo.setFrontCover(allImageInfo.get(0));
        latestAlbumFolderInfo.setImageInfoList(allImageInfo);

        // 将"最近照片"放置到数据源的第一位
        List<AlbumFolderInfo> albumFolderInfoList = new ArrayList<>();
        albumFolderInfoList.add(latestAlbumFolderInfo);
        // Folders follow HashMap iteration order, which is unspecified, so only the first position
        // (latest photos) is fixed.
        Iterator<Map.Entry<String, ArrayList<ImageInfo>>> iterator = allFolderInfoMap.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry<String, ArrayList<ImageInfo>> entry = iterator.next();
            String folderPath = entry.getKey();
            File folderFile = new File(folderPath);

            AlbumFolderInfo albumFolderInfo = new AlbumFolderInfo();
            albumFolderInfo.setFolderName(folderFile.getName());

            List<ImageInfo> imageInfoList = entry.getValue();
            albumFolderInfo.setImageInfoList(imageInfoList);
            // Each map list receives its first image right after being created, so a cover is set
            // for every folder here.
            if (imageInfoList != null && imageInfoList.size() > 0) {
                albumFolderInfo.setFrontCover(imageInfoList.get(0));
            }
            albumFolderInfoList.add(albumFolderInfo);
        }

        AlbumViewData albumViewData = new AlbumViewData();
        albumViewData.setAlbumFolderInfoList(albumFolderInfoList);
        return albumViewData;
    }

    private void sortByCreateTime(List<ImageInfo> list) {
        Collections.sort(list, (imageInfo1, imageInfo2) ->
                Long.compare(imageInfo2.getCreateTime(), imageInfo1.getCreateTime()));
    }

    /**
     * Holds the model only weakly; if the model has been collected or has no callback, the message
     * does nothing.
     */
    private static class ScanHandler extends Handler {

        WeakReference<ImageScannerModel> modelRef;

        ScanHandler(ImageScannerModel model) {
            modelRef = new WeakReference<>(model);
        }

        @Override
        public void handleMessage(Message msg) {
            Object obj = msg.obj;
            if (!(obj instanceof AlbumViewData)) {
                return;
            }
            AlbumViewData albumViewData = (AlbumViewData) obj;
            ImageScannerModel model = modelRef.get();
            if (model != null && model.callback != null) {
                model.callback.onScanResult(albumViewData);
            }
        }
    }
}

/*
 * Saves a bitmap as a PNG in a picture folder under the external storage DCIM directory. It
 * reports the saved file's canonical path through the shared presenter callbacks. saveBitmap
 * builds an Observable that writes the image to a temporary file, renames it to a timestamp-named
 * file and asks the media scanner to index it. It then hands the stream to the inherited subscribe
 * under the caller's tag. A successful stream emits a String path, which handleResponse routes to
 * onSuccess, while failures arrive as errors on the same tag.
 */
package com.huawei.cloudtwopizza.storm.digixtalk.share.presenter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.text.TextUtils;

import com.huawei.cloudtwopizza.storm.digixtalk.base.mvp.presenter.HttpResponsePresenter;
import com.huawei.secure.android.common.util.SafeString;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

import unnamed.AppContext;
import unnamed.CloseUtils;
import unnamed.ErrorType;
import unnamed.LogManager;
import unnamed.MemoryUtils;
import unnamed.RequestCallback;
import unnamed.TimeSyncUtils;
import unnamed.ErrorException;

/**
 * Bitmap Presenter.
 */
public class BitmapPresenter extends HttpResponsePresenter {
    public BitmapPresenter(RequestCallback requestCallback) {
        super(requestCallback);
    }

    /**
     * A null or empty name is replaced by the synced time as a string, so the caller gets a usable
     * base name even without input.
     */
    private String baseFileName(String fileName) {
        if (TextUtils.isEmpty(fileName)) {
            return String.valueOf(TimeSyncUtils.getInstance().getSyncedTime());
        }
        int lastDotIndex = fileName.lastIndexOf("\\.");
        if (lastDotIndex > 0) {
            fileName = SafeString.substring(fileName, 0, lastDotIndex);
        }
        return fileName;
    }

    /**
     * Without a context nothing is broadcast, but the file already written stays on disk; the
     * broadcast only lets the media scanner pick up the new file.
     */
    private static void scanMediaFile(Context context, File file) {
        if (context == null) {
            return;
        }
        // 通知系统图库扫描该文件
        Uri uri = Uri.fromFile(file);
        Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri);
        context.sendBroadcast(intent);
    }

    /**
     * A null bitmap is reported on the tag at once, without creating a stream. Otherwise the work
     * below runs only when the inherited subscribe subscribes to the Observable.
     */
    public void saveBitmap(String tag, Bitmap bitmap) {
        if (bitmap == null) {
            onError(tag, new IllegalArgumentException("Bitmap is null"));
            return;
        }

        Observable<Object> downloadObservable = Observable.create(new ObservableOnSubscribe<Object>() {
            @Override
            public void subscribe(ObservableEmitter<Object> emitter) throws Exception {
                // Checked before touching storage, so a low-memory device ends the stream with a
                // typed ErrorException instead of attempting the compress.
                if (MemoryUtils.isLowMemory()) {
                    emitter.onError(new ErrorException(ErrorType.LOW_MEMORY_EXCEPTION));
                    return;
                }
                String fileName = String.valueOf(TimeSyncUtils.getInstance().getSyncedTime());
                File pictureDir = new File(Environment.getExternalStorageDirectory(),
                        Environment.DIRECTORY_DCIM + File.separator + "picture");

                // mkdirs is only tried when the directory is missing, and a failed creation ends
                // the stream with an error.
                if (!pictureDir.exists() && !pictureDir.mkdirs()) {
                    emitter.onError(new IllegalStateException("File mkdirs failed"));
                    return;
                }
                fileName = fileName + ".png";
                String tempFileName = baseFileName(fileName) + "temp";
                boolean renamed = false;
                File userFile = new File(pictureDir, fileName);
                // A file with the same timestamp name counts as already saved: its path is emitted
                // and nothing is written.
                if (userFile.exists()) {
                    emitter.onNext(userFile.getCanonicalPath());
                    emitter.onComplete();
                    return;
                }

                FileOutputStream fileOutputStream = null;
                try {
                    // Writing to a temporary file first means the final name only appears after
                    // compress has returned. A FileNotFoundException from opening the stream is an
                    // IOException, so it is only logged and leaves renamed false.
                    File tempFile = new File(pictureDir, tempFileName);
                    fileOutputStream = new FileOutputStream(tempFile);
                    bitmap.compress(Bitmap.CompressFormat.PNG, 100, fileOutputStream);
                    renamed = tempFile.renameTo(userFile);
                } catch (IOException e) {
                    LogManager.debug("BitmapPresenter", e.getMessage());
                } finally {
                    CloseUtils.closeQuietly(fileOutputStream);
                }

                // Any failure above, whether thrown or a false result from renameTo, reaches the
                // subscriber as this single error.
                if (!renamed) {
                    emitter.onError(new IllegalStateException("File rename failed"));
                    return;
                }
                scanMediaFile(AppContext.getContext(), userFile);
                emitter.onNext(userFile.getCanonicalPath());
                emitter.onComplete();
            }
        });

        subscribe(tag, downloadObservable, true);
    }

    /**
     * The saveBitmap stream emits the canonical path as a String, so a String response is treated
     * as success here; anything else falls back to the parent's handling.
     */
    @Override
    protected boolean handleResponse(String tag, Object response) {
        if (response instanceof String) {
            onSuccess(tag, response);
            return true;
        } else {
            return super.handleResponse(tag, response);
        }
    }
}

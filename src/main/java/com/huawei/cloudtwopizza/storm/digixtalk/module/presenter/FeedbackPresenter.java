/*
 * Each public method builds a deferred RxJava flowable and passes it to subscribe with an action
 * key, so file and network work starts only when the flowable is subscribed. Caller lists are
 * copied before they are deferred. compress scales a picture down by power-of-two sampling until
 * it fits MAX_SIDE, then writes a JPEG. zip and addToZip walk a directory recursively into one
 * archive, which submitFeedback then uploads as one multipart part.
 */
package com.huawei.cloudtwopizza.storm.digixtalk.module.presenter;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.huawei.cloudtwopizza.storm.digixtalk.feedback.entity.FeedbackHistoryEntity;
import com.huawei.cloudtwopizza.storm.foundation.json.JsonParser;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import io.reactivex.Flowable;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import retrofit2.Response;
import unnamed.FeedbackApi;
import unnamed.HttpPresenter;
import unnamed.RequestCallback;

/**
 * 意见反馈presenter: compresses the chosen screenshots, submits the feedback (a directory in the
 * upload list goes as one zip, e.g. the log directory), and loads or deletes the history. The
 * answers reach the view whole, resultCode included.
 */
public class FeedbackPresenter extends HttpPresenter<RequestCallback<Object>> {
    /**
     * Longest side in pixels of a compressed screenshot.
     */
    private static final int MAX_SIDE = 1280;

    public FeedbackPresenter(RequestCallback<Object> view) {
        super(view);
    }

    public JsonParser getParser() {
        return JsonParser.getInstance();
    }

    /**
     * Writes a JPEG copy of each picture into dir; the copies' paths arrive as "imagelist" under
     * action_feed_compress. A picture that cannot be decoded is left out.
     */
    public void compressPictures(List<String> picPaths, String dir) {
        // Copies the list now, so later changes to the caller's list do not reach the background
        // work; a null list throws here, on the calling thread.
        List<String> paths = new ArrayList<>(picPaths);
        // fromCallable runs the loop only when subscribed; an IOException from compress ends the
        // whole batch with an error rather than skipping that one picture.
        subscribe("action_feed_compress", Flowable.fromCallable(() -> {
            List<String> compressed = new ArrayList<>();
            for (String path : paths) {
                String copy = compress(path, new File(dir));
                // null means the picture did not decode or the directory could not be made; that
                // picture is dropped and the rest go on.
                if (copy != null) {
                    compressed.add(copy);
                }
            }
            // The map key matches the imagelist field of PicListEntity; for example, three inputs
            // of which one cannot be decoded give a list of two paths.
            return Response.success(Collections.singletonMap("imagelist", compressed));
        }), true);
    }

    /**
     * action_feedback. A directory among picPaths is zipped into zipFilePath, leaving out the
     * files that are uploaded on their own.
     */
    public void submitFeedback(List<String> picPaths, String zipFilePath, String content, String contact) {
        // Copied now for the same reason as in compressPictures; the same copy also serves as the
        // skip list when a directory is zipped.
        List<String> paths = new ArrayList<>(picPaths);
        subscribe("action_feedback", Flowable.just("").flatMap(value -> {
            List<MultipartBody.Part> files = new ArrayList<>();
            for (String path : paths) {
                File file = new File(path);
                // A directory is replaced by the zip at zipFilePath; the zip leaves out every path
                // in this same list, so a file listed on its own is not uploaded twice.
                if (file.isDirectory()) {
                    file = zip(file, new File(zipFilePath), paths);
                }
                // A path that neither is a file nor became one, such as a missing screenshot, is
                // skipped without error.
                if (file.isFile()) {
                    files.add(MultipartBody.Part.createFormData("file", file.getName(),
                            RequestBody.create(MediaType.parse("application/octet-stream"), file)));
                }
            }
            // Null content or contact go as empty text parts, and every file is sent under the
            // same form field name, file.
            return HttpPresenter.createService(FeedbackApi.class).submit(text(content), text(contact), files);
        }), true);
    }

    /**
     * action_feed_history
     */
    public void loadFeedbackHistory() {
        subscribe("action_feed_history", Flowable.just("").flatMap(value ->
                HttpPresenter.createService(FeedbackApi.class).fetchHistory()), true);
    }

    /**
     * action_feed_history_detele
     */
    public void deleteFeedbacks(List<FeedbackHistoryEntity.DataBean> beans) {
        // The ids are read on the calling thread, so changing the beans afterwards does not change
        // the request.
        List<Integer> ids = new ArrayList<>();
        for (FeedbackHistoryEntity.DataBean bean : beans) {
            ids.add(bean.getId());
        }
        subscribe("action_feed_history_detele", Flowable.just("").flatMap(value ->
                HttpPresenter.createService(FeedbackApi.class).delete(ids)), true);
    }

    private static RequestBody text(String value) {
        return RequestBody.create(MediaType.parse("text/plain"), value == null ? "" : value);
    }

    private static String compress(String path, File dir) throws IOException {
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        // The first pass only fills in the picture's size in bounds; no pixels are decoded.
        BitmapFactory.decodeFile(path, bounds);
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = 1;
        // Doubles the sample size until the longest side fits: for 4000x3000 the side is 4000,
        // then 2000 (both over 1280), then 1000, so inSampleSize ends at 4. If the size cannot be
        // read, the loop stops at 1.
        while (Math.max(bounds.outWidth, bounds.outHeight) / options.inSampleSize > MAX_SIDE) {
            options.inSampleSize *= 2;
        }
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        // The target directory is created on demand; if it cannot be made, the result is null,
        // just as for a picture that cannot be decoded.
        if (bitmap == null || (!dir.isDirectory() && !dir.mkdirs())) {
            return null;
        }
        // System.nanoTime in the name gives each copy its own file name.
        File copy = new File(dir, "feedback_" + System.nanoTime() + ".jpg");
        try (OutputStream out = new FileOutputStream(copy)) {
            // JPEG quality is 80 of 100; the finally block recycles the bitmap even if writing
            // throws.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);
        } finally {
            bitmap.recycle();
        }
        return copy.getPath();
    }

    private static File zip(File dir, File zipFile, List<String> skipped) throws IOException {
        // Closing the stream at the end of the try writes the end of the archive, so the file is
        // complete before it is returned.
        try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zipFile))) {
            addToZip(out, dir, "", zipFile, skipped);
        }
        return zipFile;
    }

    private static void addToZip(ZipOutputStream out, File dir, String prefix, File zipFile, List<String> skipped)
            throws IOException {
        // listFiles gives null for a directory it cannot read, which then adds nothing.
        File[] children = dir.listFiles();
        if (children == null) {
            return;
        }
        byte[] buffer = new byte[8192];
        for (File child : children) {
            if (child.isDirectory()) {
                // Each level adds to the prefix so entries keep their relative path, e.g.
                // dir/sub/a.log is stored as sub/a.log; an empty subdirectory gets no entry.
                addToZip(out, child, prefix + child.getName() + "/", zipFile, skipped);
            } else if (!child.equals(zipFile) && !skipped.contains(child.getPath())) {
                // Only files that are neither the zip being written (it may lie inside the
                // directory) nor a path in skipped reach here; skipped is matched as exact path
                // strings.
                out.putNextEntry(new ZipEntry(prefix + child.getName()));
                try (InputStream in = new FileInputStream(child)) {
                    // Copies in 8 KB chunks until read reports no more bytes.
                    for (int n; (n = in.read(buffer)) > 0; ) {
                        out.write(buffer, 0, n);
                    }
                }
                out.closeEntry();
            }
        }
    }
}

// Stand-in for HMS Network Kit's DownloadManager: named managers that download GetRequests over
// HTTP (HttpURLConnection) into their files on a thread pool, retrying as the request's config
// says, continuing a paused file with a Range request, and reporting to a FileRequestCallback.
// A finished download is no longer one of the manager's requests.
package com.huawei.hms.network.file.download.api;

import android.content.Context;

import com.huawei.hms.network.file.api.GlobalRequestConfig;
import com.huawei.hms.network.file.api.Progress;
import com.huawei.hms.network.file.api.Request;
import com.huawei.hms.network.file.api.Response;
import com.huawei.hms.network.file.api.Result;
import com.huawei.hms.network.file.api.exception.NetworkException;
import com.huawei.hms.network.file.core.Constants;

import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class DownloadManager {
    private static final Map<String, DownloadManager> MANAGERS = new ConcurrentHashMap<>();

    private final String fileRootDir;
    private final int threadPoolSize;
    private final Map<Long, Task> tasks = new ConcurrentHashMap<>();
    private ExecutorService executor;

    private DownloadManager(Builder builder) {
        this.fileRootDir = builder.fileRootDir;
        this.threadPoolSize = builder.config == null ? 1 : builder.config.getThreadPoolSize();
    }

    public static DownloadManager getInstance(Context context, String name) {
        return name == null ? null : MANAGERS.get(name);
    }

    public static GetRequest.Builder newGetRequestBuilder() {
        return new GetRequest.Builder();
    }

    /** Downloads the request from the start. */
    public Result start(GetRequest request, FileRequestCallback callback) {
        return submit(request, callback, false);
    }

    /** Continues a paused request from the end of its file. */
    public Result resumeRequest(GetRequest request, FileRequestCallback callback) {
        return submit(request, callback, true);
    }

    public Result pauseRequest(long id) {
        return stop(id, Constants.ErrorCode.TASK_PAUSE_EXCEPTION);
    }

    public Result cancelRequest(long id) {
        return stop(id, Constants.ErrorCode.TASK_CANCEL_EXCEPTION);
    }

    public GetRequest getRequest(long id) {
        Task task = tasks.get(id);
        return task == null ? null : task.request;
    }

    public List<GetRequest> getAllRequests() {
        List<GetRequest> requests = new ArrayList<>();
        for (Task task : tasks.values()) {
            requests.add(task.request);
        }
        return requests;
    }

    public synchronized Result closeThreadPools() {
        if (executor != null) {
            executor.shutdown();
            executor = null;
        }
        return new Result(Result.SUCCESS);
    }

    public Result destoryRequests() {
        for (Long id : new ArrayList<>(tasks.keySet())) {
            cancelRequest(id);
        }
        return new Result(Result.SUCCESS);
    }

    private synchronized Result submit(GetRequest request, FileRequestCallback callback, boolean resume) {
        if (request == null || callback == null || request.getUrl() == null || request.getFilePath() == null) {
            return new Result(Result.FAILED);
        }
        Task old = tasks.get(request.getId());
        if (old != null && old.running) {
            return new Result(Result.FAILED);
        }
        Task task = new Task(request, callback, resume);
        tasks.put(request.getId(), task);
        if (executor == null) {
            executor = Executors.newFixedThreadPool(threadPoolSize);
        }
        executor.execute(task);
        return new Result(Result.SUCCESS);
    }

    private Result stop(long id, Constants.ErrorCode reason) {
        Task task = tasks.get(id);
        if (task == null) {
            return new Result(Result.FAILED);
        }
        if (reason == Constants.ErrorCode.TASK_CANCEL_EXCEPTION) {
            tasks.remove(id);
        }
        task.stop(reason);
        return new Result(Result.SUCCESS);
    }

    private File fileOf(GetRequest request) {
        File file = new File(request.getFilePath());
        return file.isAbsolute() || fileRootDir == null ? file : new File(fileRootDir, request.getFilePath());
    }

    private final class Task implements Runnable {
        private volatile GetRequest request;
        private final FileRequestCallback callback;
        private final boolean resume;
        private volatile boolean running;
        private volatile Constants.ErrorCode stopReason;

        Task(GetRequest request, FileRequestCallback callback, boolean resume) {
            this.request = request;
            this.callback = callback;
            this.resume = resume;
        }

        /** A running task reports the stop from its loop; an idle one reports it here. */
        synchronized void stop(Constants.ErrorCode reason) {
            stopReason = reason;
            if (!running) {
                reportStop();
            }
        }

        private void reportStop() {
            if (stopReason == Constants.ErrorCode.TASK_CANCEL_EXCEPTION) {
                fileOf(request).delete();
            }
            callback.onException(request, new NetworkException(stopReason.name()),
                    new Response<GetRequest, File, Closeable>(request, null, stopReason.getErrorCode(), stopReason.name()));
        }

        @Override
        public void run() {
            synchronized (this) {
                if (stopReason != null) {
                    return;
                }
                running = true;
            }
            Request started = callback.onStart((Request) request);
            if (started instanceof GetRequest) {
                request = (GetRequest) started;
            }
            int attempts = request.getConfig().getRetryTimes() + 1;
            boolean append = resume;
            for (int attempt = 1; ; attempt++) {
                int[] httpCode = {0};
                try {
                    File file = download(append, httpCode);
                    if (finishIfStopped()) {
                        return;
                    }
                    running = false;
                    tasks.remove(request.getId(), this);
                    callback.onSuccess(new Response<GetRequest, File, Closeable>(request, file, httpCode[0], "OK"));
                    return;
                } catch (IOException e) {
                    if (finishIfStopped()) {
                        return;
                    }
                    if (attempt >= attempts) {
                        running = false;
                        callback.onException(request, new NetworkException(String.valueOf(e.getMessage()), e),
                                httpCode[0] == 0 ? null
                                        : new Response<GetRequest, File, Closeable>(request, null, httpCode[0], e.getMessage()));
                        return;
                    }
                    append = true;
                }
            }
        }

        private synchronized boolean finishIfStopped() {
            if (stopReason == null) {
                return false;
            }
            running = false;
            reportStop();
            return true;
        }

        /**
         * Each file comes over one connection as one stream, and the GetRequest's offset and
         * enableSlice are never read, whereas the real Network Kit can split a download into
         * slices when enableSlice is set.
         */
        private File download(boolean append, int[] httpCode) throws IOException {
            File file = fileOf(request);
            File parent = file.getParentFile();
            if (parent != null && !parent.exists() && !parent.mkdirs()) {
                throw new IOException("cannot create " + parent);
            }
            long done = append && file.exists() ? file.length() : 0;
            HttpURLConnection connection = (HttpURLConnection) new URL(request.getUrl()).openConnection();
            try {
                connection.setConnectTimeout(20000);
                connection.setReadTimeout(20000);
                if (done > 0) {
                    connection.setRequestProperty("Range", "bytes=" + done + "-");
                }
                httpCode[0] = connection.getResponseCode();
                if (httpCode[0] == 416 && done > 0) {
                    return file;
                }
                if (httpCode[0] != HttpURLConnection.HTTP_OK && httpCode[0] != HttpURLConnection.HTTP_PARTIAL) {
                    throw new IOException("HTTP " + httpCode[0]);
                }
                if (httpCode[0] == HttpURLConnection.HTTP_OK) {
                    done = 0;
                }
                long length = connection.getContentLengthLong();
                long total = length < 0 ? request.getFileSize() : done + length;
                try (InputStream in = connection.getInputStream();
                        OutputStream out = new FileOutputStream(file, done > 0)) {
                    byte[] buffer = new byte[8192];
                    int lastPercent = -1;
                    int n;
                    while ((n = in.read(buffer)) != -1) {
                        if (stopReason != null) {
                            return file;
                        }
                        out.write(buffer, 0, n);
                        done += n;
                        Progress progress = new Progress(done, total);
                        if (progress.getProgress() != lastPercent) {
                            lastPercent = progress.getProgress();
                            callback.onProgress(request, progress);
                        }
                    }
                }
                return file;
            } finally {
                connection.disconnect();
            }
        }
    }

    public static class Builder {
        private final String name;
        private String fileRootDir;
        private GlobalRequestConfig config;

        public Builder(String name) {
            this.name = name;
        }

        public Builder fileRootDir(String fileRootDir) {
            this.fileRootDir = fileRootDir;
            return this;
        }

        public Builder commonConfig(GlobalRequestConfig config) {
            this.config = config;
            return this;
        }

        /** Builds the manager and registers it under the builder's name. */
        public DownloadManager build(Context context) {
            DownloadManager manager = new DownloadManager(this);
            if (name != null) {
                MANAGERS.put(name, manager);
            }
            return manager;
        }
    }
}

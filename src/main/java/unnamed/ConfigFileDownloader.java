/*
 * Downloads files into the splash directory through a download manager registered as
 * "ConfigDownload", the same name given to the base class. initManager builds that manager with a
 * single-thread request config and must run before any request is made. createRequest then turns a
 * URL into a GetRequest whose target path comes from SplashUtil. getCallback returns the callback
 * last passed to setCallback, which is null until one is set.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import com.huawei.cloudtwopizza.storm.digixtalk.common.utils.SplashUtil;
import com.huawei.hms.network.file.api.GlobalRequestConfig;
import com.huawei.hms.network.file.api.RequestManager;
import com.huawei.hms.network.file.download.api.DownloadManager;
import com.huawei.hms.network.file.download.api.FileRequestCallback;
import com.huawei.hms.network.file.download.api.GetRequest;

import java.io.File;
import java.io.IOException;

 public final class ConfigFileDownloader extends FileDownloadManager {
    private FileRequestCallback callback;

    public ConfigFileDownloader() {
        super("ConfigDownload");
    }

    /**
     * The folder comes from SplashUtil.getSplashDir and the file name from buildSplashFileName
     * applied to the URL.
     */
    private File getDownloadFile(String url) {
        String rootDir = SplashUtil.getSplashDir();
        String filename = SplashUtil.buildSplashFileName(url);
        return new File(rootDir, filename);
    }

    @Override
    public void initManager(Context context) {
        // A thread pool of size 1 means the requests this manager runs are handled one at a time.
        GlobalRequestConfig config = RequestManager.newGlobalRequestConfigBuilder().threadPoolSize(1).build();
        new DownloadManager.Builder("ConfigDownload").fileRootDir(AppContext.getFilesDirPath()).commonConfig(config).build(context);
    }

    public void setCallback(FileRequestCallback callback) {
        this.callback = callback;
    }

    @Override
    public FileRequestCallback getCallback() {
        return callback;
    }

    @Override
    public GetRequest createRequest(String url) {
        // A null or empty URL yields null instead of a request, so callers must check the result.
        if (TextUtils.isEmpty(url)) {
            return null;
        }

        GetRequest request = null;
        try {
            File downloadFile = getDownloadFile(url);
            request = DownloadManager.newGetRequestBuilder().
                    filePath(downloadFile.getCanonicalPath()).
                                             name("config_request").
                                             config(newRequestConfig()).
                                             url(url).build();
        } catch (IOException e) {
            LogManager.verbose("FileDownloadManager", "new Request io exception");
        }
        return request;
    }
}

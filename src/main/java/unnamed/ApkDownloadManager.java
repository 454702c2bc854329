/*
 * Supplies the APK-specific parts that FileDownloadManager needs: a download manager registered
 * under "ApkDownload", a settable callback, and GET requests that save to a file in the update
 * download folder. The base class calls initManager and then looks up the manager by the same
 * instance name, so the builder name and the super argument must match.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import com.huawei.hms.network.file.api.GlobalRequestConfig;
import com.huawei.hms.network.file.api.RequestManager;
import com.huawei.hms.network.file.download.api.DownloadManager;
import com.huawei.hms.network.file.download.api.FileRequestCallback;
import com.huawei.hms.network.file.download.api.GetRequest;

import java.io.File;
import java.io.IOException;

public final class ApkDownloadManager extends FileDownloadManager {

  private FileRequestCallback callback;

  public ApkDownloadManager() {
    super("ApkDownload");
  }

  /**
   * The file name comes from the configured name base plus the url, inside the folder derived from
   * the update download dir.
   */
  private File getApkFile(String url) {
    String folder = PathUtils.getFolderPath(UpdateManager.getDownloadDir());
    String name = PathUtils.buildFileName(UpdateManager.getFileNameBase(), url);
    return new File(folder, name);
  }

  /**
   * threadPoolSize(1) runs one download at a time. The built manager is not kept here, because
   * ensureInitialized fetches it afterwards by name.
   */
  @Override
  public void initManager(Context context) {
    // 通过全局配置创建一个全局配置对象， 设置下载的线程数量。
    GlobalRequestConfig globalRequestConfig = RequestManager.newGlobalRequestConfigBuilder()
        // 设置下载同时下载条数
        .threadPoolSize(1)
        .build();

    // 创建下载管理对象
    new DownloadManager.Builder("ApkDownload")
        //sdk文件存放的根路径
        .fileRootDir(AppContext.getFilesDirPath())
        // 传入全局配置信息
        .commonConfig(globalRequestConfig)
        // 初始化
        .build(context);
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
    // A null or empty url yields null, which startRequest treats as a failed start without caching
    // anything.
    if (TextUtils.isEmpty(url)) {
      return null;
    }
    GetRequest getRequest = null;
    try {
      File apkFile = getApkFile(url);
      getRequest = DownloadManager.newGetRequestBuilder()
          .filePath(apkFile.getCanonicalPath())
          .name("apk_request") // 设置Request名称
          .config(newRequestConfig()) // 设置请求配置
          .url(url)
          .build();
    } catch (IOException e) {
      // An IOException from resolving the canonical path is only logged, so the caller gets null,
      // as in the empty-url case.
      LogManager.verbose(FileDownloadManager.class.getSimpleName(),
          "new Request io exception");
    }
    return getRequest;
  }
}

package unnamed;

import android.content.Context;

import com.huawei.hms.network.file.api.RequestConfig;
import com.huawei.hms.network.file.api.RequestManager;
import com.huawei.hms.network.file.api.Result;
import com.huawei.hms.network.file.download.api.DownloadManager;
import com.huawei.hms.network.file.download.api.FileRequestCallback;
import com.huawei.hms.network.file.download.api.GetRequest;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public abstract class FileDownloadManager {

  private DownloadManager downloadManager;
  /**
   * Static, so every instance and subclass shares one URL-keyed cache; caching a second request
   * for the same URL replaces the first.
   */
  private static final Map<String, GetRequest> requestCache = new ConcurrentHashMap<>();

  private final String instanceName;

  public FileDownloadManager(String instanceName) {
    this.instanceName = instanceName;
  }

  /**
   * Lazy, synchronized setup. A failure is not remembered, so the next call tries again.
   * initManager must register a manager under instanceName before the lookup below.
   */
  private synchronized boolean ensureInitialized() {
    if (downloadManager != null) {
      return true;
    }

    Context context = AppContext.getContext();
    if (context == null) {
      LogManager.verbose(FileDownloadManager.class.getSimpleName(),
          "context cannot be null !!!");
      return false;
    }

    // The request manager is initialised first, then the subclass builds its manager, and the
    // lookup by name comes last.
    RequestManager.init(context);
    initManager(context);
    downloadManager = DownloadManager.getInstance(context, instanceName);
    if (downloadManager == null) {
      return false;
    }

    return true;
  }

  /**
   * initial downloadmanager
   *
   * @param context android's context
   */
  public abstract void initManager(Context context);

  /**
   * 获取所有缓存的request
   */
  public static Map<String, GetRequest> getRequestCache() {
    return requestCache;
  }

  /**
   * get callback
   */
  public abstract FileRequestCallback getCallback();

  /**
   * new Request by url
   *
   * @param url Link to download file
   * @return GetRequest Object that can be downloaded
   */
  public abstract GetRequest createRequest(String url);

  /**
   * create a new RequestConfig for request
   */
  public RequestConfig newRequestConfig() {
    return RequestManager.newRequestConfigBuilder()
        // 文件片段下载的失败重试次数
        .retryTimes(2)
        .build();
  }

  /**
   * find a request
   *
   * @param id the request id
   * @return GetRequest Object
   */
  public GetRequest findRequest(long id) {
    if (!ensureInitialized()) {
      return null;
    }
    return downloadManager.getRequest(id);
  }

  /**
   * get request from requestCache
   *
   * @param url request url
   * @return GetRequest Object
   */
  public GetRequest getCachedRequest(String url) {
    return requestCache.get(url);
  }

  /**
   * cache a request to requestCache
   *
   * @param url request url
   * @param request request object
   */
  public void cacheRequest(String url, GetRequest request) {
    requestCache.put(url, request);
  }

  /**
   * cancel a request
   *
   * @param url request url
   */
  public boolean cancelRequest(String url) {
    if (!ensureInitialized()) {
      return false;
    }
    // Only URLs present in the cache can be cancelled; an unknown URL returns false without
    // calling the download manager.
    GetRequest request = requestCache.get(url);
    if (request == null) {
      return false;
    }
    // The cache entry is kept after cancelling; removeCachedRequest drops it.
    Result result = downloadManager.cancelRequest(request.getId());

    LogManager.verbose(FileDownloadManager.class.getSimpleName(),
        "Download task cancel " + (result.getCode() == Result.SUCCESS ? "success" : "failed"));
    return result.getCode() == Result.SUCCESS;
  }

  /**
   * pause a request
   *
   * @param url request url
   */
  public boolean pauseRequest(String url) {
    if (!ensureInitialized()) {
      return false;
    }
    // Same rule as cancel: an uncached URL returns false. The entry stays cached, so
    // getCachedRequest can still return it for resumeRequest.
    GetRequest request = requestCache.get(url);
    if (request == null) {
      return false;
    }
    Result result = downloadManager.pauseRequest(request.getId());

    LogManager.verbose(FileDownloadManager.class.getSimpleName(),
        "Download task pause " + (result.getCode() == Result.SUCCESS ? "success" : "failed"));
    return result.getCode() == Result.SUCCESS;
  }

  /**
   * resume request
   *
   * @param request request object
   * @return true : succeeded false: failed
   */
  public boolean resumeRequest(GetRequest request) {
    // A null request and a failed setup both return false with the same log message.
    if (ensureInitialized() && request != null) {
      Result result = downloadManager.resumeRequest(request, getCallback());
      LogManager.verbose(FileDownloadManager.class.getSimpleName(),
          "Download task resume " + (result.getCode() == Result.SUCCESS ? "success" : "failed"));
      return result.getCode() == Result.SUCCESS;
    }
    LogManager.verbose(FileDownloadManager.class.getSimpleName(),
        "resume request is null");
    return false;
  }

  /**
   * start a request
   *
   * @param url request url
   * @return true : start success false : start failure
   */
  public boolean startRequest(String url) {
    boolean isSuccess = false;
    // The request is built before setup, so createRequest must not depend on the download manager.
    // It is cached before start and stays cached even when start fails.
    GetRequest getRequest = createRequest(url);
    if (!ensureInitialized()) {
      return false;
    }
    if (getRequest != null) {
      requestCache.put(url, getRequest);
      Result result =
          downloadManager.start(getRequest, getCallback());
      isSuccess = (result.getCode() == Result.SUCCESS);
    }
    return isSuccess;
  }

  /**
   * close all requests's thread pool
   *
   * @return true : succeeded false: failed
   */
  public boolean closeThreadPools() {
    if (!ensureInitialized()) {
      return false;
    }
    return (downloadManager.closeThreadPools().getCode() == Result.SUCCESS);
  }

  /**
   * destroy all requests
   *
   * @return true : succeeded false: failed
   */
  public boolean destroyRequests() {
    if (!ensureInitialized()) {
      return false;
    }
    return (downloadManager.destoryRequests().getCode() == Result.SUCCESS);
  }

  /**
   * remove a request from requestCache
   *
   * @param url request url
   */
  public void removeCachedRequest(String url) {
    requestCache.remove(url);
  }

  /**
   * Zero when setup fails.
   */
  public int getRequestCount() {
    int allRequestCount = 0;
    if (ensureInitialized()) {
      allRequestCount = ArrayUtils.size(downloadManager.getAllRequests());
    }
    return allRequestCount;
  }
}

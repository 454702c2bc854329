/*
 * Routes error, info and warning messages either to the AppGallery LogAdaptor or to
 * android.util.Log. The choice is made once per process, when the single INSTANCE is built, and
 * every method checks the same flag, so all calls in a process go to one backend.
 */
package unnamed;

import android.util.Log;

import com.huawei.appgallery.log.LogAdaptor;

public class AppLogger {
 public static final AppLogger INSTANCE = new AppLogger();

  /**
   * Set only in the constructor: true when the LogAdaptor class can be loaded at run time.
   */
  private boolean useAppGallery;

  private AppLogger() {
    try {
      Class.forName("com.huawei.appgallery.log.LogAdaptor");
      useAppGallery = true;
    } catch (ClassNotFoundException e) {
      useAppGallery = false;
    }
  }

  public void logError(String tag, String msg) {
    if (useAppGallery) {
      ((LogAdaptor) LogAdaptorHolder.instance).e(tag, msg);
    } else {
      Log.e(tag, msg);
    }
  }

  public void logInfo(String str, String msg) {
    if (useAppGallery) {
      ((LogAdaptor) LogAdaptorHolder.instance).i(str, msg);
    } else {
      Log.i(str, msg);
    }
  }

  public void logWarn(String tag, String msg) {
    if (useAppGallery) {
      ((LogAdaptor) LogAdaptorHolder.instance).w(tag, msg);
    } else {
      Log.w(tag, msg);
    }
  }

  public void logErrorWithThrowable(String str, String msg, Throwable th) {
    if (useAppGallery) {
      ((LogAdaptor) LogAdaptorHolder.instance).e(str, msg, th);
    } else {
      Log.e(str, msg, th);
    }
  }
}

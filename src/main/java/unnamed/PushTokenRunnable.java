/*
 * Sends a deregister request for a push token and app id. On error it re-runs itself up to three
 * more times, then logs the failure.
 */
package unnamed;

import android.annotation.SuppressLint;

import com.huawei.cloudtwopizza.storm.digixtalk.main.presenter.DeregisterPresenter;

public class PushTokenRunnable implements Runnable {

  private final String token;

  private final String appId;

  private final DeregisterPresenter presenter;

  private int retryCount;

  public PushTokenRunnable(String token, String appId) {
    this.token = token;
    this.appId = appId;
    this.presenter = new DeregisterPresenter(null);
  }

  @SuppressLint("CheckResult")
  @Override
  public void run() {
    presenter
        .buildDeregisterRequest(token, appId)
        .subscribe(
            response -> {},
            throwable -> {
              // retryCount lives on the instance and is not reset, so repeated run calls on one
              // object share the same three-retry budget.
              if (retryCount < 3) {
                ++retryCount;
                run();
              } else {
                LogManager.error("PushTokenRunnable", "run", throwable);
              }
            });
  }
}

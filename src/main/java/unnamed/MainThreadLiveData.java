package unnamed;

import android.os.Looper;

import androidx.lifecycle.h;
import androidx.lifecycle.m;
import androidx.lifecycle.n;

import com.huawei.cloudtwopizza.storm.common.utils.concurrent.ThreadExecutor;

/**
 * Every override checks the calling thread and acts directly only on the main thread.
 */
public class MainThreadLiveData<T> extends m<T> {
  private boolean isMainThread() {
    return Thread.currentThread() == Looper.getMainLooper().getThread();
  }
  
  @Override
  public void a(h owner, n<? super T> observer) {
    if (isMainThread()) {
      super.a(owner, observer);
    } else {
      // Posted to the main thread, so registration from other threads happens after this call
      // returns.
      ThreadExecutor.runOnMainThread(new Runnable() {
            @Override
            public void run() {
              MainThreadLiveData.super.a(owner, observer);
            }
          });
    } 
  }
  
  @Override
  public void a(n<? super T> observer) {
    if (isMainThread()) {
      super.a(observer);
    } else {
      ThreadExecutor.runOnMainThread(new Runnable() {
            @Override
            public void run() {
              MainThreadLiveData.super.a(observer);
            }
          });
    } 
  }
  
  @Override
  public void a(T value) {
    // Both value methods pick super.b on the main thread and super.a elsewhere, so either is
    // usable from any thread.
    if (isMainThread()) {
      super.b(value);
    } else {
      super.a(value);
    } 
  }
  
  @Override
  public void b(T value) {
    if (isMainThread()) {
      super.b(value);
    } else {
      super.a(value);
    } 
  }
}

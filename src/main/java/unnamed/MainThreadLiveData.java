/*
 * A MutableLiveData usable from any thread: observer registration made off the main thread is
 * posted to it through ThreadPoolUtil.postToMain, and value writes are routed by the calling
 * thread.
 */
package unnamed;

import android.os.Looper;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

import com.huawei.cloudtwopizza.storm.common.utils.concurrent.ThreadPoolUtil;

public class MainThreadLiveData<T> extends MutableLiveData<T> {
  private boolean isMainThread() {
    // The main thread is the one that owns the main Looper.
    return Thread.currentThread() == Looper.getMainLooper().getThread();
  }
  
  @Override
  public void observe(LifecycleOwner owner, Observer<? super T> observer) {
    if (isMainThread()) {
      super.observe(owner, observer);
    } else {
      // Registration happens later on the main thread, so the observer is not yet attached when
      // observe returns. MainThreadLiveData.super reaches the LiveData method from inside the
      // Runnable.
      ThreadPoolUtil.postToMain(new Runnable() {
            @Override
            public void run() {
              MainThreadLiveData.super.observe(owner, observer);
            }
          });
    } 
  }
  
  @Override
  public void observeForever(Observer<? super T> observer) {
    if (isMainThread()) {
      super.observeForever(observer);
    } else {
      ThreadPoolUtil.postToMain(new Runnable() {
            @Override
            public void run() {
              MainThreadLiveData.super.observeForever(observer);
            }
          });
    } 
  }
  
  @Override
  public void postValue(T value) {
    // Both value methods pick super.setValue on the main thread and super.postValue elsewhere, so either is
    // usable from any thread.
    if (isMainThread()) {
      super.setValue(value);
    } else {
      // LiveData's postValue hands the value to the main thread; if several posts arrive before it
      // runs, only the last is delivered.
      super.postValue(value);
    } 
  }
  
  @Override
  public void setValue(T value) {
    if (isMainThread()) {
      super.setValue(value);
    } else {
      super.postValue(value);
    } 
  }
}

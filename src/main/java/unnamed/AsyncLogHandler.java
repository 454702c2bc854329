/*
 * Moves log writing off the caller's thread. writeLog wraps each message in a LogEntry and puts it
 * on a bounded queue, and a task started in the constructor takes the entries one by one and
 * passes them to the inherited JDK logger. The queue holds at most 20000 entries; when it is full,
 * new messages are dropped with a warning.
 */
package unnamed;

import android.util.Log;

import com.huawei.cloudtwopizza.storm.common.utils.concurrent.ThreadPoolUtil;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.logging.Level;

final class AsyncLogHandler extends JdkLogger {
  private final BlockingQueue<LogEntry> pendingLogs = new LinkedBlockingQueue<>(20000);

  AsyncLogHandler(JdkLogger.LogConfig config, LogListener loggerSupplier) {
    super(config, loggerSupplier);
    ThreadPoolUtil.submitNormal(new LogDrainTask());
  }

  @ Override
  protected void writeLog(int priority, String tag, String msg) {
    if (!isEnabled()) return;
    // Priorities that have no mapped JDK level are dropped.
    Level jdkLevel = levelMap.get(priority);
    if (jdkLevel == null) return;

    LogEntry entry = new LogEntry(jdkLevel, '[' + tag + "] " + msg);
    try {
      // Checking the size first keeps put from blocking the caller on a full queue.
      if (pendingLogs.size() == 20000) {
        Log.w("SDKLogger", "logp, The msgQueue is full, ignore log:" + entry.getMessage());
        return;
      }
      pendingLogs.put(entry);
    } catch (InterruptedException e) {
      Log.w("SDKLogger", "logp(), put msg to logMsgQueue has exception: " + System.lineSeparator() + Log.getStackTraceString(e));
    }
  }

  private final class LogDrainTask implements Runnable {
    private void drainQueue() throws InterruptedException {
      while (!Thread.currentThread().isInterrupted()) {
        // take blocks until an entry arrives; an interrupt while waiting throws, which ends the
        // task and is logged in run.
        LogEntry entry = pendingLogs.take();
        logger.log(entry.getLevel(), entry.getMessage());
      }
    }

    @ Override
    public void run() {
      try {
        drainQueue();
      } catch (InterruptedException e) {
        Log.e("SDKLogger", Thread.currentThread().toString() + " InterruptedException:" + System.lineSeparator() + Log.getStackTraceString(e));
      } catch (RuntimeException e2) {
        Log.e("SDKLogger", Thread.currentThread().toString() + " RuntimeException:" + System.lineSeparator() + Log.getStackTraceString(e2));
      } finally {
        Log.v("SDKLogger", "Log Task Thread is terminated.");
      }
    }
  }
}

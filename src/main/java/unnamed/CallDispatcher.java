/*
 * Schedules asynchronous calls under two limits, 64 running calls in total and 5 per host, and
 * tracks synchronous calls only for counting. enqueue places a call in the ready deque, and
 * promoteAndExecute moves as many ready calls to the running deque as the limits allow, starting
 * them on a shared thread pool outside the lock. Each call must be reported back through
 * finishAsyncCall or finishSyncCall, which removes it, promotes waiting calls and runs the idle
 * callback once nothing is running.
 */
package unnamed;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import javax.annotation.Nullable;

public final class CallDispatcher {
   @Nullable
   private ExecutorService executorService;
   @Nullable
   private Runnable idleCallback;
   /**
    * These limits are read only by promoteAndExecute; synchronous calls count in runningCallsCount
    * but are never held back by them.
    */
   private int maxRequests = 64;
   private int maxRequestsPerHost = 5;
   private final Deque<Call2.AsyncCall> readyAsyncCalls = new ArrayDeque<>();
   private final Deque<Call2.AsyncCall> runningAsyncCalls = new ArrayDeque<>();
   private final Deque<Call2> runningSyncCalls = new ArrayDeque<>();

   @Nullable
   private Call2.AsyncCall findRunningCallForHost(String host) {
      for (Call2.AsyncCall call : runningAsyncCalls) {
         if (call.host().equals(host)) {
            return call;
         }
      }
      for (Call2.AsyncCall call2 : readyAsyncCalls) {
         if (call2.host().equals(host)) {
            return call2;
         }
      }
      return null;
   }

   private <T> void finish(Deque<T> calls, T call) {
      Runnable idleCallback;
      synchronized (this) {
         if (!calls.remove(call)) throw new AssertionError("Call wasn't in-flight!");
         idleCallback = this.idleCallback;
      }
      boolean isRunning = promoteAndExecute();

      if (!isRunning && idleCallback != null) {
         idleCallback.run();
      }
   }

   /**
    * With 5 running calls to host A sharing one counter, a ready call to A is skipped by continue,
    * but a later call to host B is still promoted; once 64 calls are running, break ends the scan.
    * executeOn runs only after the lock is released.
    */
   private boolean promoteAndExecute() {
      List<Call2.AsyncCall> executableCalls = new ArrayList<>();
      boolean isRunning;
      synchronized (this) {
         for (Iterator<Call2.AsyncCall> i = readyAsyncCalls.iterator(); i.hasNext(); ) {
            Call2.AsyncCall asyncCall = i.next();

            if (runningAsyncCalls.size() >= maxRequests)
               break; // Max capacity.
            if (asyncCall.callsPerHost().get() >= maxRequestsPerHost)
               continue; // Host max capacity.

            i.remove();
            asyncCall.callsPerHost().incrementAndGet();
            executableCalls.add(asyncCall);
            runningAsyncCalls.add(asyncCall);
         }
         isRunning = runningCallsCount() > 0;
      }

      for (Call2.AsyncCall asyncCall : executableCalls) {
         asyncCall.executeOn(getExecutorService());
      }

      return isRunning;
   }

   public synchronized ExecutorService getExecutorService() {
      if (executorService == null) {
         // Core size 0 with a SynchronousQueue hands each task straight to a thread, creating one
         // when none is idle; idle threads end after 60 seconds.
         executorService =
                 new ThreadPoolExecutor(0, Integer.MAX_VALUE, 60, TimeUnit.SECONDS,
                         new SynchronousQueue<>(), InetAddressUtil.threadFactory("OkHttp Dispatcher", false));
      }
      return executorService;
   }

   void enqueue(Call2.AsyncCall call) {
      synchronized (this) {
         readyAsyncCalls.add(call);

         // Mutate the AsyncCall so that it shares the AtomicInteger of an existing running call to
         // the same host.
         if (!call.getCall().forWebSocket) {
            Call2.AsyncCall existingCall = findRunningCallForHost(call.host());
            if (existingCall != null) call.reuseCallsPerHostFrom(existingCall);
         }
      }
      promoteAndExecute();
   }

   synchronized void executed(Call2 call) {
      runningSyncCalls.add(call);
   }

   public synchronized int runningCallsCount() {
      return runningAsyncCalls.size() + runningSyncCalls.size();
   }

   void finishAsyncCall(Call2.AsyncCall call) {
      // The host counter drops before finish promotes, so that promotion already sees the freed
      // per-host slot.
      call.callsPerHost().decrementAndGet();
      finish(runningAsyncCalls, call);
   }

   void finishSyncCall(Call2 call) {
      finish(runningSyncCalls, call);
   }
}

package unnamed;

import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;

/**
 * Countdown driven by a handler on the looper of the thread that constructs it. Message 1 is a
 * tick and message 2 only sets the pause flag. Times come from SystemClock.elapsedRealtime, so
 * wall-clock changes do not shift the end.
 */
public class CountDownTimer2 {

    /**
     * 倒计时监听器
     */
    public interface TimerListener {
        /**
         * 间隔事件
         *
         * @param nSecond
         */
        void onInterval(int nSecond);

        /**
         * 结束事件
         */
        void onFinish();
    }

    /**
     * Duration of the countdown in millis.
     */
    private long mMillisInFuture = 0L;

    /**
     * The interval in millis that the user receives callbacks
     */
    private long mCountdownInterval = 0L;

    private boolean mPause = false;
    private long mPauseTime;
    private long mStopTimeInFuture;
    private long mMillisUntilFinished;

    private TimerListener listener;

    private Handler handler = new Handler(new Handler.Callback() {

        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {

                case 1:
                    if (!mPause)
                        onTick();
                    return true;
                case 2:
                    // The flag is set without removing queued ticks. The next tick is swallowed
                    // and not rescheduled, which stops the loop.
                    mPause = true;
                    return true;

                default:
                    break;
            }
            return false;
        }
    });

    private void onTick() {

        mMillisUntilFinished = mStopTimeInFuture - SystemClock.elapsedRealtime();

        // This is the end time or later, and nothing is rescheduled, so this is the last tick.
        // onFinish runs only when a listener is set.
        if (mMillisUntilFinished <= 0) {

            if (listener != null) {
                cancelPendingTicks();
                listener.onFinish();
            }

        } else if (mMillisUntilFinished < mCountdownInterval) {

            // no tick, just delay until done
            if (handler != null) {
                handler.sendEmptyMessageDelayed(1, mMillisUntilFinished);
            }

            if (listener != null) {
                // Rounds up, so the last reported value is never 0. With 400 ms left and a 1000 ms
                // interval, this reports 1.
                int second = (int) Math.ceil(mMillisUntilFinished / (double) mCountdownInterval);
                listener.onInterval(second);
            }

        } else {
            long lastTickStart = SystemClock.elapsedRealtime();

            if (listener != null) {
                // For example, 2500 ms left with a 1000 ms interval gives ceil(2.5) = 3.
                int second = (int) Math.ceil(mMillisUntilFinished / (double) mCountdownInterval);

                listener.onInterval(second);
            }

            // take into account user's onTick taking time to execute
            long delay = lastTickStart + mCountdownInterval - SystemClock.elapsedRealtime();

            // special case: user's onTick took more than interval to
            // complete, skip to next interval
            while (delay < 0) {
                // For example, with a 1000 ms interval and a listener that took 2300 ms, delay
                // goes -1300, then -300, then 700 ms.
                delay += mCountdownInterval;
            }

            if (handler != null) {
                handler.sendEmptyMessageDelayed(1, delay);
            }
        }
    }

    public void cancel() {
        if (handler != null) {
            handler.removeMessages(1);
            // Once the handler is dropped, start, pause and resume schedule nothing more, so the
            // timer cannot be restarted.
            handler = null;
        }
    }

    public void setCountDownInterval(long mCountdownInterval) {
        this.mCountdownInterval = mCountdownInterval;
    }

    public void setListener(TimerListener listener) {
        this.listener = listener;
    }

    public void pause() {

        if (handler != null) {
            handler.removeMessages(1);
            mPause = true;
            // This saves the remaining time measured at the pause call. If the pause comes 700 ms
            // after a tick that saw 3000 ms left, resume restarts from 2300.
            mPauseTime = mStopTimeInFuture - SystemClock.elapsedRealtime();
        }

    }

    public void setMillisInFuture(long mMillisInFuture) {
        this.mMillisInFuture = mMillisInFuture;
    }

    public void resume() {
        if (mPause) {
            mPause = false;
            mMillisInFuture = mPauseTime;
            start();
        }
    }

    public void start() {
        // Returns when the interval is non-positive. Otherwise the end time is fixed and the
        // first tick runs at once.
        if (mCountdownInterval <= 0) {

            return;
        }

        mPause = false;
        mStopTimeInFuture = SystemClock.elapsedRealtime() + mMillisInFuture;
        if (handler != null)
            handler.sendEmptyMessage(1);

    }

    /**
     * Removes all pending tick events.
     */
    public void cancelPendingTicks() {
        if (handler != null) {
            handler.removeMessages(1);
        }

    }
}

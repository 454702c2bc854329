/*
 * Thread whose stop is cooperative: requestStop only sets a flag and neither interrupts nor ends
 * the thread, so a subclass's run loop must poll isStopRequested and return on its own.
 */
package unnamed;

public class StoppableThread extends Thread {

    /**
     * volatile so that a stop requested from another thread is seen by the running thread's next
     * poll.
     */
    volatile boolean stopRequested;

    public boolean isStopRequested() {
        return stopRequested;
    }

    public StoppableThread(String threadName) {
        super(threadName);
    }

    public void requestStop() {
        stopRequested = true;
    }
}

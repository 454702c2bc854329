/*
 * Detects out-of-memory errors and builds a diagnostic detail string for them. Both isOomError and
 * getDetail walk the cause chain for an OutOfMemoryError. When its message mentions
 * pthread_create, the detail is the comma-separated names of all live threads. Otherwise,
 * including for errors with no OutOfMemoryError, the detail is ActivityMonitor's activity dump.
 */
package unnamed;

import java.util.Set;

public class OomMonitor implements ExceptionMonitor {
    private String getDetail() {
        return ActivityMonitor.dumpActivities();
    }

    private OutOfMemoryError findOutOfMemoryError(Throwable throwable) {
        // Caps the walk at ten throwables, which also ends a cyclic cause chain; an
        // OutOfMemoryError deeper than ten causes is not found.
        int max = 10;
        while (throwable != null && max > 0) {
            max--;
            if (throwable instanceof OutOfMemoryError) {
                return (OutOfMemoryError) throwable;
            }
            throwable = throwable.getCause();
        }
        return null;
    }

    private String getAllThreadNames() {
        Set<Thread> threads = Thread.getAllStackTraces().keySet();
        StringBuilder builder = new StringBuilder();
        boolean first = true;
        for (Thread t : threads) {
            if (t != null) {
                if (!first) {
                    builder.append(",");
                }
                builder.append(t.getName());
                first = false;
            }
        }
        return builder.toString();
    }

    @Override
    public String getName() {
        return "OOMExceptionMonitor";
    }

    @Override
    public String getDetail(Throwable error) {
        OutOfMemoryError oomError = findOutOfMemoryError(error);
        if (oomError != null) {
            String errorMessage = oomError.getMessage();
            if (errorMessage != null && errorMessage.contains("pthread_create")) {
                //线程创建失败导致的内存溢出时，返回所有线程名
                return getAllThreadNames();
            }
        }
        return getDetail();
    }

    @Override
    public boolean isOomError(Throwable error) {
        return findOutOfMemoryError(error) != null;
    }
}

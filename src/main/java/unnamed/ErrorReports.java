/*
 * Builds a JSON error report from a thrown error plus the activity monitor's dump. createReporter
 * registers the activity monitor with the context and returns a formatter whose formatError calls
 * buildReport. buildReport asks each registered monitor whether it recognizes the throwable and,
 * if none does, attaches the recently logged errors instead.
 */
package unnamed;

import android.content.Context;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Queue;

public class ErrorReports {
	/**
	 * Consulted in list order; the static block adds only the OOM monitor.
	 */
	private static final List<ExceptionMonitor> handlers;

	static {
        handlers = new ArrayList<ExceptionMonitor>();
        handlers.add(new OomMonitor());
	}
	
	public static ErrorFormatter createReporter(Context context) {
        ActivityMonitor.register(context);
        return new DefaultReporter();
    }

    private static String buildReport(Throwable throwable) {
        Map<String, Object> report = new HashMap<String, Object>();

        // Set when any monitor claims the throwable, which skips the recent-errors fallback.
        boolean processed = false;
        report.put("ActivityMessage", ActivityMonitor.dump());

        for (ExceptionMonitor handler : handlers) {
            if (handler != null && handler.isOomError(throwable)) {
                processed = true;
                report.put(handler.getName(), handler.getDetail(throwable));
            }
        }
        // Fall back to the recently logged errors when no collector handled this one
        if (!processed) {
            List<String> errors = new ArrayList<String>();
            Queue<Throwable> err = LogManager.getRecentErrors();
            // An empty queue adds no "Last Error" key, so the report then holds only the activity
            // dump.
            if (err.size() > 0) {
                for (Throwable t : err) {
                    if (t != null) {
                        errors.add(formatThrowable(t));
                    }
                }
                report.put("Last Error", errors);
            }
        }
        return JsonUtil.toJson(report);
    }

    /**
     * Joins the class name and message with a full-width colon; a null message appears as the text
     * null.
     */
    private static String formatThrowable(Throwable throwable) {
        return throwable.getClass().getName() + "：" + throwable.getMessage();
    }

    private static class DefaultReporter implements ErrorFormatter {
		@Override
        public String formatError(Throwable throwable) {
            return ErrorReports.buildReport(throwable);
        }
    }
}

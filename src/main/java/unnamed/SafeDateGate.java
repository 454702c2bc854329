/*
 * Limits password entry to five wrong attempts per calendar day, using the error count and
 * timestamp stored through AppPrefs. Each public method holds the same lock around its
 * read-modify-write of that stored pair.
 */
package unnamed;

import java.util.Calendar;
import java.util.Date;

public class SafeDateGate {
  private static volatile SafeDateGate instance;

  private final Object lock = new Object();

  /**
   * Compares the calendar year and day of year in the default time zone, so the day boundary is
   * local midnight.
   */
  private boolean isSameDay(Date one, Date other) {
    Calendar cal = Calendar.getInstance();
    Calendar nowCal = Calendar.getInstance();
    cal.setTime(one);
    int year = cal.get(Calendar.YEAR);
    int day = cal.get(Calendar.DAY_OF_YEAR);
    nowCal.setTime(other);
    int nowYear = nowCal.get(Calendar.YEAR);
    int nowDay = nowCal.get(Calendar.DAY_OF_YEAR);
    return year == nowYear && day == nowDay;
  }

  public static SafeDateGate getInstance() {
    if (instance == null) {
      synchronized (SafeDateGate.class) {
        if (instance == null) {
          instance = new SafeDateGate();
        }
      }
    }
    return instance;
  }

  public void recordPasswordError() {
    synchronized (lock) {
      int times = AppPrefs.getChildModelPasswordErrorTimes();
      long currentTime = System.currentTimeMillis();
      long recordTime = AppPrefs.getChildModelPasswordErrorTime();
      boolean sameDay = isSameDay(new Date(currentTime), new Date(recordTime));
      if (sameDay) {
        // case 0 falls through so the first error of the day stores the time and a count of 1
        switch (times) {
          case 0: {
            AppPrefs.setChildModelPasswordErrorTime(currentTime);
          }
          case 1:
          case 2:
          case 3:
          case 4: {
            AppPrefs.setChildModelPasswordErrorTimes(times + 1);
          }
          default:
            // Counts of 5 or more land here unchanged, so the stored count stops at 5.
            return;
        }
      }
      // Reached when the stored error time falls on another day, including 0 after
      // resetPasswordError; this starts a fresh count of 1.
      AppPrefs.setChildModelPasswordErrorTime(currentTime);
      AppPrefs.setChildModelPasswordErrorTimes(1);
    }
  }

  public synchronized void resetPasswordError() {
    synchronized (lock) {
      AppPrefs.setChildModelPasswordErrorTime(0L);
      AppPrefs.setChildModelPasswordErrorTimes(0);
    }
  }

  public boolean canInputPassword() {
    synchronized (lock) {
      int times = AppPrefs.getChildModelPasswordErrorTimes();
      long currentTime = System.currentTimeMillis();
      long recordTime = AppPrefs.getChildModelPasswordErrorTime();
      boolean sameDay = isSameDay(new Date(currentTime), new Date(recordTime));
      if (sameDay) {
        // Four errors today give 4 < 5, so input is allowed; the fifth error blocks input until
        // the date changes.
        return times < 5;
      }
      return true;
    }
  }
}

/*
 * Holds int style constants; the last one is set in a static block, so it is not a compile-time
 * constant and callers read it at run time.
 */
package unnamed;

public final class StyleIds {
  public static final int TextAppearance_Compat_Notification = 2131820927;

  public static final int TextAppearance_Compat_Notification_Info = 2131820928;

  public static final int TextAppearance_Compat_Notification_Line2 = 2131820930;

  public static final int TextAppearance_Compat_Notification_Time = 2131820933;

  public static final int TextAppearance_Compat_Notification_Title = 2131820935;

  public static final int Widget_Compat_NotificationActionContainer = 2131821174;

  public static final int Widget_Compat_NotificationActionText = 2131821175;

  public static final int Widget_Support_CoordinatorLayout;

  static {
    Widget_Support_CoordinatorLayout = 2131821357;
  }
}

/*
 * Helpers that shape what accessibility services see for a view, and that detect whether a
 * spoken-feedback screen reader is running. The delegate setters each install a new
 * AccessibilityDelegateCompat, so a second call on the same view replaces the first. The
 * description setters write contentDescription and long-click state directly on the view.
 * isScreenReaderEnabled combines the AccessibilityManager flag with hasFeedbackSpokenService,
 * which picks one of three detection strategies by SDK level; the newest one reads the secure
 * enabled-services setting through isServiceEnabled.
 */
package unnamed;

import android.accessibilityservice.AccessibilityService;
import android.app.ActivityManager;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityManager;

import androidx.core.view.ViewCompat;
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat;

import com.huawei.cloudtwopizza.storm.digixtalk.R;

import java.util.ArrayList;
import java.util.List;

public class AccessibilityUtils {

    /**
     * 通过无障碍代理移除节点的一个操作，并为节点设置标签
     * @param view 目标 View
     * @param label 节点标签
     */
    public static void setAccessibilityNodeLabel(View view, String label) {
        if (view == null) return;
        
        // Replaces any delegate already on the view, including one set by setAccessibilityText, so
        // the two cannot be combined on one view.
        ViewCompat.setAccessibilityDelegate(view, new androidx.core.view.AccessibilityDelegateCompat() {
            @Override
            public void onInitializeAccessibilityNodeInfo(View host, AccessibilityNodeInfoCompat info) {
                // The default node info is filled first, so the changes below override it instead
                // of being overwritten by it.
                super.onInitializeAccessibilityNodeInfo(host, info);
                // Marking the node non-clickable and dropping ACTION_CLICK stops services from
                // offering a click on it. The view's own click handling is left unchanged.
                info.setClickable(false);
                info.removeAction(AccessibilityNodeInfoCompat.AccessibilityActionCompat.ACTION_CLICK);
                // The label is stored as the class name, so it replaces the widget type reported
                // to services.
                info.setClassName(label);
            }
        });
    }

    /**
     * 通过无障碍代理为节点设置文本
     * @param view 目标 View
     * @param text 文本
     */
    public static void setAccessibilityText(View view, String text) {
        if (view == null) return;
        
        ViewCompat.setAccessibilityDelegate(view, new androidx.core.view.AccessibilityDelegateCompat() {
            @Override
            public void onInitializeAccessibilityNodeInfo(View host, AccessibilityNodeInfoCompat info) {
                super.onInitializeAccessibilityNodeInfo(host, info);
                // The text is captured when the delegate is created, so later changes to the
                // view's own text do not change what this node reports.
                info.setText(text);
            }
        });
    }

    /**
     * 发送无障碍事件提醒（延时触发）
     * @param view 触发事件的 View
     * @param delayMillis 额外延时时间（毫秒），在 100ms 基础上叠加
     */
    public static void sendEventDelayed(View view, int delayMillis) {
        if (view == null) return;
        
        // The event is posted to the view's thread after delayMillis plus 100 ms; for example, 400
        // gives 500 ms.
        view.postDelayed(() ->
                view.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_HOVER_ENTER),
                delayMillis + 100);
    }

    /**
     * 发送无障碍事件提醒（默认延时100ms）
     * @param view 触发事件的 View
     */
    public static void announceAccessibilityEvent(View view) {
        if (view == null) return;
        
        // Behaves like sendEventDelayed with zero extra delay.
        view.postDelayed(() ->
                view.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_HOVER_ENTER),
                100L);
    }

    /**
     * 判断无障碍是否开启且有语音反馈（屏幕阅读）服务在运行
     * @param context 上下文
     * @return 屏幕阅读是否开启
     */
    public static boolean isScreenReaderEnabled(Context context) {
        if (context == null) return false;
        AccessibilityManager accessibilityManager =
                (AccessibilityManager) context.getSystemService(Context.ACCESSIBILITY_SERVICE);
        // getSystemService can return null, in which case no screen reader is reported.
        if (accessibilityManager == null) return false;
        boolean enabled = accessibilityManager.isEnabled();
        // Both checks always run; the result is true only when accessibility is on and a
        // spoken-feedback service is detected.
        boolean spokenServiceFound = hasFeedbackSpokenService(context);
        return enabled && spokenServiceFound;
    }

    /**
     * 设置 View 的无障碍描述文本，并禁用长按
     * @param view 目标 View
     * @param text 文本内容
     */
    public static void setContentDescription(View view, String text) {
        if (view != null) {
            view.setContentDescription(text);
        }
    }

    public static void setPlainDescription(View view, String text) {
        if (view == null) return;
        // Long-click is turned off so services do not offer a long-press action for this view.
        view.setLongClickable(false);
        view.setContentDescription(text);
    }

    /**
     * 设置可点击 View 的描述文本（支持长按）
     * @param view 目标 View
     * @param text 文本内容
     * @param isLongClickable 是否支持长按
     */
    public static void setClickableDescription(View view, String text, boolean isLongClickable) {
        if (view == null) return;
        view.setLongClickable(isLongClickable);
        view.setContentDescription(text);
    }

    /**
     * 根据布尔值返回选中状态文本
     * @param state 是否选中
     * @return 选中状态文本
     */
    public static String selectionStatusText(boolean state) {
        // Resolves one of two string resources, so the returned text follows the current locale.
        return ResourceUtils.getStringById(state ? R.string.selector_status_selected : R.string.selector_status_unselected);
    }

    /**
     * 设置无障碍描述文本，内容为复数资源按数量格式化的结果
     * @param view 目标 View
     * @param text 未使用
     * @param flag 未使用
     * @param appendedText 复数资源的数量
     */
    public static void setTabContentDesc(View view, String text, int flag, int appendedText) {
        // The plural form is chosen from appendedText; for example, 1 selects the "one" form in
        // English. The text is then applied through setPlainDescription, which also disables
        // long-click.
        String description = ResourceUtils.getQuantityString2(R.plurals.tab_content_desc_formatt, appendedText,
                new Object[]{});
        setPlainDescription(view, description);
    }

    /**
     * 设置无障碍描述文本，内容为复数资源按数量格式化的结果
     * @param view 目标 View
     * @param state 未使用
     * @param text 未使用
     * @param flag 未使用
     * @param appendedText 复数资源的数量
     */
    public static void setTabContentDescWithState(View view, boolean state, String text, int flag, int appendedText) {
        // Uses the same resource and count rule as setTabContentDesc; only view and appendedText
        // affect the result.
        String description = ResourceUtils.getQuantityString2(R.plurals.tab_content_desc_formatt, appendedText,
                new Object[]{});
        setPlainDescription(view, description);
    }

    /**
     * 组合非空文本，每段后追加 ";"
     * @param parts 要组合的文本数组
     * @return 组合后的字符串
     */
    public static String joinNonEmpty(String... parts) {
        // A null array yields an empty string.
        if (parts == null) return "";
        StringBuilder sb = new StringBuilder();
        for (String part : parts) {
            // Null and empty parts are skipped, and each kept part gets a trailing separator, so
            // ("a", "", null, "b") gives "a;b;".
            if (!TextUtils.isEmpty(part)) {
                sb.append(part);
                sb.append(";");
            }
        }
        return sb.toString();
    }

    /**
     * 构造状态文本：原文本 + ";" + 状态文本
     * @param base 原文本
     * @param state 是否选中
     * @return 带状态的完整文本
     */
    private static String appendSelectionState(String base, boolean state) {
        // For example, base "Music" with state true gives "Music;" followed by the selected-status
        // string.
        return base + ";" + selectionStatusText(state);
    }

    /**
     * 检查是否有 FEEDBACK_SPOKEN 无障碍服务运行
     * @param context 上下文
     * @return 是否有服务运行
     */
    private static boolean hasFeedbackSpokenService(Context context) {
        Intent intent = new Intent(AccessibilityService.SERVICE_INTERFACE);
        // Only services that declare the spoken-feedback category are collected, so services with
        // other feedback types never count.
        intent.addCategory("android.accessibilityservice.category.FEEDBACK_SPOKEN");
        PackageManager pm = context.getPackageManager();
        List<ResolveInfo> installedServices = pm.queryIntentServices(intent, 0);
        boolean found = false;
        // With no matching installed service, the result stays false on every SDK level.
        if (installedServices != null && installedServices.size() > 0) {
            // 旧版本通过服务自身的状态 Provider 查询
            if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1) {
                ContentResolver cr = context.getContentResolver();
                for (ResolveInfo rs : installedServices) {
                    Cursor cursor = null;
                    try {
                        // Each service is queried through a content provider named after its
                        // package. A first column equal to 1 counts as active and ends the loop.
                        cursor = cr.query(Uri.parse("content://" + rs.serviceInfo.packageName + ".providers.StatusProvider"), null, null, null, null);
                        if (cursor != null && cursor.moveToFirst()) {
                            int statusCode = cursor.getInt(0);
                            CloseUtils.closeCursor(cursor);
                            if (statusCode == 1) {
                                found = true;
                                break;
                            }
                        }
                    } catch (Exception e) {
                        // A failing query is logged, and the loop moves on to the next service.
                        LogManager.warn("screenReader", e);
                    }
                }
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                for (ResolveInfo service : installedServices) {
                    // Names are built as package/class to compare with entries in the
                    // enabled-services setting. Since |= never clears found, one match is enough
                    // and the loop just runs to the end.
                    found |= isServiceEnabled(context, service.serviceInfo.packageName
                            + "/" + service.serviceInfo.name);
                }
            } else {
                List<String> runningServices = new ArrayList<>();
                ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);

                // Between those SDK levels, a service counts if any running service shares its
                // package name, whichever component of that package is running.
                for (ActivityManager.RunningServiceInfo service : am.getRunningServices(Integer.MAX_VALUE)) {
                    runningServices.add(service.service.getPackageName());
                }
                for (ResolveInfo rs : installedServices) {
                    if (runningServices.contains(rs.serviceInfo.packageName)) {
                        found |= true;
                    }
                }
            }
        }
        return found;
    }

    /**
     * 检查服务是否在系统已启用的无障碍服务列表中
     */
    private static boolean isServiceEnabled(Context context, String service) {
        // The setting holds all enabled components in one colon-separated string, such as
        // "a/b.C:d/e.F".
        TextUtils.SimpleStringSplitter splitter = new TextUtils.SimpleStringSplitter(':');
        String enabledServices = Settings.Secure.getString(context.getApplicationContext().getContentResolver(),
                Settings.Secure.ENABLED_ACCESSIBILITY_SERVICES);
        // A null setting means nothing is enabled, so false is returned.
        if (enabledServices != null) {
            splitter.setString(enabledServices);

            while (splitter.hasNext()) {
                String componentNameString = splitter.next();
                // The comparison ignores case but must match the whole entry.
                if (componentNameString.equalsIgnoreCase(service)) {
                    return true;
                }
            }
        }
        return false;
    }
}

/*
 * Treats the simplest-mode preference from AppPrefs as a function lock. Views can be greyed out
 * while the lock is on. A locked action shows a toast and calls onFullscreenChanged(true) on every
 * stacked activity that implements ViewStateListener and reports itself as fullscreen.
 */
package unnamed;

import android.app.Activity;
import android.view.View;

import com.huawei.cloudtwopizza.storm.digixtalk.R;
import com.huawei.cloudtwopizza.storm.foundation.view.ActivityStack;

public class FunctionLockUtil {

    /**
     * 功能锁开启时，传入的view变灰
     */
    public static void dimIfLocked(View view) {
        if (view == null) {
            return;
        }

        if (isLocked()) {
            // This only lowers the alpha and nothing here raises it again, so a view dimmed
            // earlier stays dimmed after the lock is turned off unless the caller resets it.
            view.setAlpha(0.38F);
        }
    }

    /**
     * 判断是否启用功能锁
     * @return true - 禁用了该功能
     *         false - 未禁用
     */
    public static boolean isLocked() {
        return AppPrefs.isSimplestMode();
    }

    /**
     * 若开启功能锁，点击弹Toast提示并强制所有视图恢复非全屏
     * @return true - 禁用了该功能
     *         false - 未禁用
     */
    public static boolean showUnlockTip() {
        if (isLocked()) {
            ToastUtils.showShortToast(ResourceUtils.getStringById(R.string.open_all_function_tip));
            // The stack is walked by index, so activities that are not ViewStateListener, or are
            // not fullscreen, are simply skipped.
            for (int i = 0; i < ActivityStack.getCount(); i++) {
                Activity activity = ActivityStack.getActivity(i);
                if (activity instanceof ViewStateListener) {
                    if (((ViewStateListener) activity).isFullscreen()) {
                        ((ViewStateListener) activity).onFullscreenChanged(true);
                    }
                }
            }
            return true;
        }

        return false;
    }

    /**
     * 若开启功能锁，点击弹Toast提示并强制所有视图恢复非全屏
     * @return true - 禁用了该功能
     *         false - 未禁用
     */
    public static boolean onLockedAction() {
        // Behaves exactly like showUnlockTip, including the toast and the fullscreen changes.
        return showUnlockTip();
    }
}

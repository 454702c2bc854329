package unnamed;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.Toast;

/**
 * Shows toasts on the application context. Only one toast is kept: a new one cancels the one still
 * on screen. Calls from other threads are posted to the main thread.
 */
public final class ToastUtils {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private static Toast toast;

    private ToastUtils() {
    }

    public static void show(int resId) {
        showShortToast(resId);
    }

    public static void show(CharSequence text) {
        showShortToast(text);
    }

    public static void showInfo(CharSequence text) {
        showShortToast(text);
    }

    public static void showShort(CharSequence text) {
        showShortToast(text);
    }

    public static void showToast(int resId) {
        showShortToast(resId);
    }

    public static void showToast(CharSequence text) {
        showShortToast(text);
    }

    public static void showShortToast(int resId) {
        Context context = AppContext.getContext();
        if (context != null) {
            showText(context.getString(resId), Toast.LENGTH_SHORT);
        }
    }

    public static void showShortToast(CharSequence text) {
        showText(text, Toast.LENGTH_SHORT);
    }

    public static void showLongToast(int resId) {
        Context context = AppContext.getContext();
        if (context != null) {
            showText(context.getString(resId), Toast.LENGTH_LONG);
        }
    }

    public static void showLongToast(CharSequence text) {
        showText(text, Toast.LENGTH_LONG);
    }

    public static void cancelToast() {
        runOnMain(() -> {
            if (toast != null) {
                toast.cancel();
                toast = null;
            }
        });
    }

    private static void showText(CharSequence text, int duration) {
        // Empty texts show nothing.
        if (TextUtils.isEmpty(text) || AppContext.getContext() == null) {
            return;
        }
        runOnMain(() -> {
            if (toast != null) {
                toast.cancel();
            }
            toast = Toast.makeText(AppContext.getContext(), text, duration);
            toast.show();
        });
    }

    private static void runOnMain(Runnable runnable) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            MAIN.post(runnable);
        }
    }
}

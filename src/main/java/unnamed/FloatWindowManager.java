package unnamed;

import android.content.Context;
import android.graphics.PixelFormat;
import android.provider.Settings;
import android.view.Gravity;
import android.view.WindowManager;
import android.widget.ImageView;

import com.huawei.cloudtwopizza.storm.digixtalk.R;

/**
 * The floating entry shown over other screens while a video is cast to a DLNA renderer: a tap
 * opens the cast video again. It needs the overlay permission; without it, or with nothing cast,
 * nothing is shown (the app's return to the foreground asks for it each time). The
 * from text only names the caller in the log.
 */
public final class FloatWindowManager {
    private static final String TAG = "DlnaFloatWindow";

    private static final FloatWindowManager INSTANCE = new FloatWindowManager();

    private ImageView floatView;

    private FloatWindowManager() {
    }

    public static FloatWindowManager getInstance() {
        return INSTANCE;
    }

    public void show(boolean animated) {
        show(animated, "");
    }

    public void show(boolean animated, String from) {
        LogManager.info(TAG, "show: " + from);
        Context context = AppContext.getContext();
        if (floatView != null || context == null || !Settings.canDrawOverlays(context)
                || DlnaClient.getInstance().getVideoEntity() == null) {
            return;
        }
        ImageView view = new ImageView(context);
        view.setImageResource(R.drawable.icon_tv_screen_light);
        view.setOnClickListener(v -> DlnaClient.getInstance().gotoAirVideoDetail());
        WindowManager.LayoutParams params = new WindowManager.LayoutParams(
                WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT,
                WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, PixelFormat.TRANSLUCENT);
        params.gravity = Gravity.END | Gravity.CENTER_VERTICAL;
        ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).addView(view, params);
        if (animated) {
            view.setAlpha(0f);
            view.animate().alpha(1f);
        }
        floatView = view;
    }

    public void hide(boolean animated, String from) {
        LogManager.info(TAG, "hide: " + from);
        ImageView view = floatView;
        if (view == null) {
            return;
        }
        floatView = null;
        WindowManager windowManager = (WindowManager) view.getContext().getSystemService(Context.WINDOW_SERVICE);
        if (animated) {
            view.animate().alpha(0f).withEndAction(() -> windowManager.removeView(view));
        } else {
            windowManager.removeView(view);
        }
    }
}

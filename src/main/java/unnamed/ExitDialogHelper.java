package unnamed;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.huawei.cloudtwopizza.storm.digixtalk.R;
import com.huawei.cloudtwopizza.storm.digixtalk.play.view.OverlayPermissionDialog;

/**
 * Leaving a player screen while audio may go on in the background. When the user allowed
 * background play but the app may not draw the floating player over other apps, the overlay
 * permission dialog asks first: "go to settings" opens the permission page (request code 3, on
 * whose result the screen dismisses the dialog), the other two choices close it, "don't remind"
 * also for good. The leave action then runs from the dialog's dismissal. Without a dialog to show
 * null is returned and the caller leaves at once.
 */
public final class ExitDialogHelper {
    private static final int REQUEST_OVERLAY_PERMISSION = 3;

    private ExitDialogHelper() {
    }

    public static boolean shouldPlayInBackground(Context context) {
        return AppPrefs.isAllowPlayAudioInBg();
    }

    public static OverlayPermissionDialog showExitDialog(FragmentActivity activity,
            OverlayPermissionDialog.DismissCallback onLeave) {
        return show(activity, activity.getSupportFragmentManager(),
                intent -> activity.startActivityForResult(intent, REQUEST_OVERLAY_PERMISSION), onLeave);
    }

    public static OverlayPermissionDialog showExitDialog(Fragment fragment,
            OverlayPermissionDialog.DismissCallback onLeave) {
        return show(fragment.getContext(), fragment.getChildFragmentManager(),
                intent -> fragment.startActivityForResult(intent, REQUEST_OVERLAY_PERMISSION), onLeave);
    }

    private static OverlayPermissionDialog show(Context context, FragmentManager fragmentManager,
            IntentConsumer openSettings, OverlayPermissionDialog.DismissCallback onLeave) {
        if (context == null || !shouldPlayInBackground(context) || Settings.canDrawOverlays(context)
                || AppPrefs.isOverlayPermissionNoAsk()) {
            return null;
        }
        OverlayPermissionDialog dialog = new OverlayPermissionDialog();
        dialog.setClickCallback(view -> {
            if (view.getId() == R.id.tv_goto_setting) {
                openSettings.handleIntent(new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                        Uri.parse("package:" + context.getPackageName())));
                return;
            }
            if (view.getId() == R.id.tv_forbiden_not_remind) {
                AppPrefs.setOverlayPermissionNoAsk(true);
            }
            dialog.dismiss();
        });
        dialog.setDismissCallback(onLeave);
        dialog.show(fragmentManager, "OverlayPermissionDialog");
        return dialog;
    }
}

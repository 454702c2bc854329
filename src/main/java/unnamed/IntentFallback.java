package unnamed;

import android.app.Activity;
import android.content.Intent;

import com.huawei.cloudtwopizza.storm.digixtalk.R;
import com.huawei.secure.android.common.intent.IntentUtils;

/**
 * Mail to the support address when no app answers the mailto intent: a plain send through the
 * system chooser.
 */
public final class IntentFallback {
    private IntentFallback() {
    }

    public static void openFallback(Activity activity) {
        Intent send = new Intent(Intent.ACTION_SEND).setType("message/rfc822")
                .putExtra(Intent.EXTRA_EMAIL, new String[] {activity.getString(R.string.about_us_custom_email)});
        IntentUtils.safeStartActivity(activity, Intent.createChooser(send, null));
    }
}

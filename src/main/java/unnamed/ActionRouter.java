package unnamed;

import android.app.Activity;
import android.widget.Toast;

import com.huawei.cloudtwopizza.storm.digixtalk.R;
import com.huawei.cloudtwopizza.storm.digixtalk.common.utils.DeviceUtils2;
import com.huawei.phoneservice.feedback.utils.SdkProblemManager;

/**
 * Actions that web pages ask for through the app's main link.
 */
public final class ActionRouter {
    private ActionRouter() {
    }

    /**
     * Action 3_2: the feedback page of the service centre, or a notice where it is not supported.
     */
    public static void handleAction(Activity activity) {
        if (DeviceUtils2.isFeedbackSupported()) {
            SdkProblemManager.getManager().gotoFeedback(activity, null, -1);
        } else {
            Toast.makeText(activity, ResourceUtils.getString(R.string.feedback_deny), Toast.LENGTH_LONG).show();
        }
    }
}

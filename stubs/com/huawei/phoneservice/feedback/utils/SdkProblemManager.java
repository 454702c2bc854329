// Stand-in for the phone service feedback SDK's SdkProblemManager: there is no service center
// here, so the feedback page is the system's share sheet for a plain-text feedback message.
package com.huawei.phoneservice.feedback.utils;

import android.app.Activity;
import android.content.Intent;

import com.huawei.secure.android.common.intent.IntentUtils;

public class SdkProblemManager {
    private static final SdkProblemManager MANAGER = new SdkProblemManager();

    public static SdkProblemManager getManager() {
        return MANAGER;
    }

    /** Opens the feedback page; with requestCode >= 0 its result comes back to the activity. */
    public void gotoFeedback(Activity activity, String problemId, int requestCode) {
        if (activity == null) {
            return;
        }
        Intent send = new Intent(Intent.ACTION_SEND).setType("text/plain")
                .putExtra(Intent.EXTRA_SUBJECT, problemId == null ? "Feedback" : "Feedback " + problemId);
        Intent chooser = Intent.createChooser(send, null);
        if (requestCode >= 0) {
            IntentUtils.safeStartActivityForResult(activity, chooser, requestCode);
        } else {
            IntentUtils.safeStartActivity(activity, chooser);
        }
    }
}

/*
 * Builds share text as the title and the description joined by a semicolon, using resource strings
 * for whichever part is empty; null content gives null rather than text.
 */
package unnamed;

import android.text.TextUtils;

import com.huawei.cloudtwopizza.storm.digixtalk.R;

public class ShareTextFormatter {
    public static String buildShareText(ShareContent content) {
        if (null != content) {
            return buildShareContent(content);
        } else {
            return null;
        }
    }

    private static String buildShareContent(ShareContent content) {
        StringBuilder stringBuilder = new StringBuilder();
        if (!TextUtils.isEmpty(content.getTitle())) {
            stringBuilder.append(content.getTitle());
        } else {
            String logo = ResourceUtils.getString(R.string.share_logo);
            stringBuilder.append(logo);
        }
        // The separator is always appended, so title "A" with description "B" gives "A;B", and
        // empty ones give the two resource strings around it.
        stringBuilder.append(";");
        if (!TextUtils.isEmpty(content.getDescription())) {
            stringBuilder.append(content.getDescription());
        } else {
            stringBuilder.append(ResourceUtils.getStringById(R.string.share_web_msg_description));
        }

        return stringBuilder.toString();
    }
}

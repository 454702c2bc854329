/*
 * Holds the uid, display name and avatar URI copied from a sign-in account result; a null result
 * leaves all three fields null.
 */
package unnamed;

import com.huawei.hms.support.hwid.result.AuthHuaweiId;

public class HuaweiUser {

    private String uid;

    private String displayName;

    private String avatarUri;

    public HuaweiUser(AuthHuaweiId huaweiId) {
        if (null == huaweiId) {
            return;
        }
        uid = huaweiId.getUid();
        displayName = huaweiId.getDisplayName();
        avatarUri = huaweiId.getAvatarUriString();
    }

    public String getAvatarUri() {
        return avatarUri;
    }

    public String getDisplayName() {
        return displayName;
    }

    public String getUid() {
        return uid;
    }
}

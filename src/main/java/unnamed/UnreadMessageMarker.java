package unnamed;

import com.huawei.cloudtwopizza.storm.common.utils.concurrent.ThreadPoolUtil;
import com.huawei.cloudtwopizza.storm.digixtalk.db.entity.UnreadMessageEntity;
import com.huawei.cloudtwopizza.storm.digixtalk.libaccount.AccountManager;

import java.util.List;

/**
 * Marks the unread activity messages (type 2) of the user as read once the activities are shown.
 */
public final class UnreadMessageMarker {
    private UnreadMessageMarker() {
    }

    /**
     * Runs on the pool. The user is "default" when logged out, as the message centre keys it.
     */
    public static void markAllAsRead() {
        ThreadPoolUtil.submitNormal(() -> {
            String userId = AccountManager.getInstance().getStateSnapshot().getUserId();
            if (StringUtils.isEmpty(userId)) {
                userId = "default";
            }
            UnreadMessageDao dao = DatabaseHelper.getInstance().getUnreadMessageDao();
            List<UnreadMessageEntity> list = dao.queryMessages(userId, 2);
            if (list == null) {
                return;
            }
            for (UnreadMessageEntity entity : list) {
                entity.setReaded(true);
            }
            dao.updateMessages(list);
        });
    }
}

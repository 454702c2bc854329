package unnamed;

import android.annotation.SuppressLint;

import com.huawei.cloudtwopizza.storm.digixtalk.db.entity.UnreadMessageEntity;
import com.huawei.cloudtwopizza.storm.digixtalk.libaccount.AccountManager;
import com.huawei.cloudtwopizza.storm.digixtalk.my.entity.UnreadMessage;

import java.util.ArrayList;
import java.util.List;

/**
 * Runs after a login: stores the server's unread message ids (type 1) and unread activity ids
 * (type 2) as unread rows of the logged-in user.
 */
public class UnreadMessageSyncTask implements Runnable {
    private static void addRows(List<UnreadMessageEntity> rows, String userId, int type, List<Integer> ids) {
        if (ids == null) {
            return;
        }
        for (Integer id : ids) {
            if (id != null) {
                rows.add(new UnreadMessageEntity(id, type, userId));
            }
        }
    }

    @SuppressLint("CheckResult")
    @Override
    public void run() {
        String userId = AccountManager.getInstance().getStateSnapshot().getUserId();
        if (StringUtils.isEmpty(userId)) {
            return;
        }
        HttpPresenter.createService(MyApi.class).fetchUnreadMessages().subscribe(response -> {
            UnreadMessage unread = response.getData();
            if (unread == null) {
                return;
            }
            List<UnreadMessageEntity> rows = new ArrayList<>();
            addRows(rows, userId, 1, unread.getMessage());
            addRows(rows, userId, 2, unread.getExercise());
            if (!rows.isEmpty()) {
                DatabaseHelper.getInstance().getUnreadMessageDao().insertUnreadMessages(rows);
            }
        }, error -> LogManager.warn("UnreadMessageSyncTask", "sync failed " + error));
    }
}

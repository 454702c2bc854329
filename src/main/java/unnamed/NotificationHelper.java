/*
 * Posts progress and plain notifications through one shared Notification.Builder and
 * NotificationManager, usually reached through the lazily built singleton. Because the builder is
 * reused, every show method first resets the fields a previous call may have set (ongoing,
 * progress, content intent, auto-cancel) and then builds and posts under the caller's notifyId.
 * updateContent only changes the builder and posts nothing. The show methods then reset its title
 * to empty, so only the icon and text it set can survive.
 */
package unnamed;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.os.Build;

import com.huawei.cloudtwopizza.storm.digixtalk.R;

public class NotificationHelper {

    private Notification.Builder builder;
    private NotificationManager notificationManager;

    /**
     * volatile lets the double-checked locking in getInstance publish a fully constructed instance
     * to other threads.
     */
    private volatile static NotificationHelper instance;

    public static NotificationHelper getInstance() {
        if (instance == null) {
            synchronized (NotificationHelper.class) {
                if (instance == null) {
                    instance = new NotificationHelper();
                }
            }
        }
        return instance;
    }

    public NotificationHelper() {
        notificationManager = SystemUtils2.getAppSystemService(Context.NOTIFICATION_SERVICE, NotificationManager.class);

        //判断是否为8.0以上,设置NotificationChannel
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            //创建channel
            String id = "1";
            String name = "";
            int importance = NotificationManager.IMPORTANCE_HIGH;
            // From Android 8.0, a builder must be tied to a channel, so channel "1" is created
            // with high importance and the builder is bound to that id.
            NotificationChannel mChannel = new NotificationChannel(id, name, importance);
            mChannel.enableLights(true);
            //设置提示灯颜色
            mChannel.setLightColor(ResourceUtils.getColor(R.color.green));
            //设置桌面图标显示
            mChannel.setShowBadge(true);
            //关闭震动
            mChannel.enableVibration(false);

            // This later call overrides the enableLights(true) above, so the channel ends with
            // lights off.
            mChannel.enableLights(false);
            //关闭提示音
            mChannel.setSound(null, null);
            notificationManager.createNotificationChannel(mChannel);
            builder = new Notification.Builder(AppContext.getContext(), id);
        } else {
            builder = new Notification.Builder(AppContext.getContext());
        }

    }

    /**
     * 显示有进度的通知
     *
     * @param max 最大进度
     * @param progress 当前进度
     * @param notifyId 通知 id
     */
    public void showProgressNotification(int max, int progress, int notifyId) {
        // Ongoing, with auto-cancel off, keeps the progress notification from being swiped away or
        // dismissed on tap.
        builder.setOngoing(true);
        builder.setProgress(max, progress, false);
        builder.setContentTitle("");
        // The raw progress value is shown with a percent sign, so it reads as a true percentage
        // only when max is 100.
        builder.setContentText(progress + "%");
        builder.setContentIntent(null);
        builder.setAutoCancel(false);
        notificationManager.notify(notifyId, builder.build());
    }

    /**
     * 取消通知
     */
    public void cancelNotification(int notifyId) {
        // Ongoing and progress are cleared so the next notification built from the shared builder
        // does not inherit them.
        builder.setOngoing(false);
        builder.setProgress(0, 0, false);
        builder.setContentIntent(null);
        notificationManager.cancel(notifyId);
    }

    /**
     * 更新内容
     */
    public void updateContent(int smallIcon, String title, String content) {
        // Nothing is posted here; the values appear on the next show call, except the title, which
        // that call resets to empty.
        builder.setSmallIcon(smallIcon)
                .setContentTitle(title)
                .setContentText(content);
    }

    /**
     * 显示一条简单的通知
     *
     * @param content 通知内容
     */
    public void showNotification(String content, int notifyId) {
        showNotificationWithIntent(content, null, notifyId);
    }

    public void showNotificationWithIntent(String content, PendingIntent pendingIntent, int notifyId) {
        builder.setOngoing(false);
        builder.setProgress(0,0, false);
        builder.setContentTitle("");
        builder.setContentText(content);
        builder.setContentIntent(pendingIntent);
        // Auto-cancel removes the notification once the user taps it.
        builder.setAutoCancel(true);
        notificationManager.notify(notifyId, builder.build());
    }
    /**
     * 显示进度为 0% 的通知
     */
    public void showCompleteNotification(int notifyId) {
        builder.setTicker("");
        builder.setOngoing(false);
        // A determinate bar at 0 of 100, matching the "0%" text.
        builder.setProgress(100, 0, false);
        builder.setContentTitle("");
        builder.setContentText("0%");
        builder.setContentIntent(null);
        builder.setAutoCancel(false);
        notificationManager.notify(notifyId, builder.build());
    }
}

/*
 * Wraps the system NotificationManager and a single shared Notification.Builder used for download
 * notifications. initialize creates the one instance with double-checked locking on a volatile
 * field. On API O and later the constructor first registers a channel group and a low-importance,
 * silent, non-vibrating channel, then binds the builder to that channel. Each show method sets
 * fields on the same builder, builds it and posts the result under the given id, so a field set by
 * one call, such as the ticker or the subtext, stays in later notifications until another call
 * overwrites it.
 */
package com.huawei.cloudtwopizza.storm.digixtalk.download;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationChannelGroup;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.huawei.cloudtwopizza.storm.digixtalk.R;

import unnamed.AppContext;
import unnamed.ResourceUtils;
import unnamed.SystemUtils2;

public class NotificationHelper {
    public static final String NOTIFICATION_VIDEO_PLAY_VIEW_ACTION =
            "com.huawei.cloudtwopizza.storm.digixtalk.notification.download.video";
    public static final String NOTIFICATION_AUDIO_PLAY_VIEW_ACTION =
            "com.huawei.cloudtwopizza.storm.digixtalk.notification.download.audio";
    public static final String NOTIFICATION_FILE_CACHE_TYPE_FLAG =
            "type_flag";
    public static final String NOTIFICATION_IS_VIDEO_TASK =
            "is_video_task";
    public static final String NOTIFICATION_IS_AUDIO_TASK =
            "is_audio_task";

    public static final int VIDEO_NOTIFICATION_ID = 1100;
    public static final int AUDIO_NOTIFICATION_ID = 1101;

    private Notification.Builder builder;
    private NotificationManager notificationManager;
    /**
     * This stays null until initialize runs, because getInstance never creates it.
     */
    private static volatile NotificationHelper instance;

    private NotificationHelper() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            String packageId = "group";
            String groupName = "group_name";
            NotificationChannelGroup notificationChannelGroup
                    = new NotificationChannelGroup(packageId, groupName);
            getNotificationManager().createNotificationChannelGroup(notificationChannelGroup);
            String channelId1 = "default_1";
            String channelName1 = "default_name_1";
            int importance1 = NotificationManager.IMPORTANCE_LOW;
            NotificationChannel notificationChannel1
                    = new NotificationChannel(channelId1, channelName1, importance1);
            notificationChannel1.setGroup(packageId);
            notificationChannel1.enableLights(true);
            notificationChannel1.setLightColor(ResourceUtils.getColor(R.color.green));
            notificationChannel1.setShowBadge(true);
            notificationChannel1.enableVibration(false);
            // The last enableLights call takes effect, leaving the channel's lights off.
            notificationChannel1.enableLights(false);
            // A null sound makes notifications on this channel silent.
            notificationChannel1.setSound(null, null);
            getNotificationManager().createNotificationChannel(notificationChannel1);
            builder = new Notification.Builder(AppContext.getContext(), channelId1);
        } else {
            builder = new Notification.Builder(AppContext.getContext());
        }
        // Auto-cancel starts out true, but the progress and titled methods turn it off, and only
        // showStatusNotification turns it back on.
        builder.setSmallIcon(getSmallIconRes()).setAutoCancel(true);
    }

    public static NotificationHelper getInstance() {
        return instance;
    }

    private NotificationManager getNotificationManager() {
        // The manager is fetched once and cached, and later calls reuse it.
        if (notificationManager == null) {
            notificationManager = SystemUtils2.getAppSystemService(
                    Context.NOTIFICATION_SERVICE, NotificationManager.class);
        }

        return notificationManager;
    }

    private int getSmallIconRes() {
        return R.mipmap.ic_launcher;
    }

    public static void initialize() {
        // The first check skips the lock once the instance exists; the second check, inside the
        // lock, stops two threads that both saw null from building two instances.
        if (instance == null) {
            synchronized (NotificationHelper.class) {
                if (instance == null) {
                    instance = new NotificationHelper();
                }
            }
        }
    }

    public Notification.Builder getBuilder() {
        return builder;
    }

    public PendingIntent createVideoPendingIntent(String type, Boolean isVideoTask) {
        Intent intent = new Intent(NOTIFICATION_VIDEO_PLAY_VIEW_ACTION);
        intent.putExtra(NOTIFICATION_FILE_CACHE_TYPE_FLAG, type);
        intent.putExtra(NOTIFICATION_IS_VIDEO_TASK, isVideoTask);
        // Request code 0 with FLAG_UPDATE_CURRENT makes every call return the same PendingIntent
        // for the video action with its extras replaced, so each notification that uses it
        // delivers the latest type and task flag.
        return PendingIntent.getBroadcast(AppContext.getContext(), 0,
                intent, PendingIntent.FLAG_UPDATE_CURRENT);
    }

    public void cancelNotification(int notificationId) {
        getNotificationManager().cancel(notificationId);
    }

    public void showNotification(int notificationId, Notification notification) {
        getNotificationManager().notify(notificationId, notification);
    }

    public void showProgressNotification(int notificationId, String intro, String title, PendingIntent intent) {
        // A maximum of 100 with progress 0 shows an empty determinate bar.
        builder.setTicker(intro)
                .setProgress(100, 0, false)
                .setContentTitle(title)
                .setContentIntent(intent)
                .setAutoCancel(false);
        showNotification(notificationId, builder.build());
    }

    public void showProgressWithSubtext(int progress, String title, String subIntro,
                                        PendingIntent intent, int notificationId) {
        // progress uses a 0 to 100 scale, so 45 fills 45% of the bar; the content text is cleared
        // to an empty string.
        builder.setProgress(100, progress, false)
                .setContentTitle(title)
                .setContentText("")
                .setContentIntent(intent)
                .setAutoCancel(false)
                .setSubText(subIntro);
        showNotification(notificationId, builder.build());
    }

    public void showTitledNotification(String title, int notificationId, PendingIntent intent) {
        // A maximum of 0 removes any progress bar that an earlier call left on the shared builder.
        builder.setContentTitle(title)
                .setProgress(0, 0, false)
                .setContentIntent(intent)
                .setAutoCancel(false);
        showNotification(notificationId, builder.build());
    }

    public void showStatusNotification(String intro, String title, PendingIntent intent, int notificationId) {
        // This also removes the bar, but auto-cancel is on, so tapping the notification clears it.
        builder.setProgress(0, 0, false)
                .setContentTitle(title)
                .setContentText(intro)
                .setContentIntent(intent)
                .setAutoCancel(true);
        showNotification(notificationId, builder.build());
    }

    /**
     * Has the same effect as cancelNotification; CacheService calls this name.
     */
    public void dismissNotification(int notificationId) {
        cancelNotification(notificationId);
    }

}

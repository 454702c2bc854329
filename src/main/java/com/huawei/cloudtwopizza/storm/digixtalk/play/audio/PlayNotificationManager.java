/*
 * Keeps a foreground notification for the audio service in step with playback. PlayStateListener
 * callbacks from AudioPlayService update the current and next talk, then post one coalesced
 * message to a main-thread handler, which rebuilds the custom RemoteViews and calls
 * startForeground. ActionReceiver, registered with a permission, handles the close and play-next
 * buttons. All state sits in one instance created by init and torn down by destroy; the builder is
 * reused until an avatar refresh or clearBuilder forces a new one. Avatar images load
 * asynchronously and are dropped if the talk has changed in the meantime.
 */
package com.huawei.cloudtwopizza.storm.digixtalk.play.audio;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;
import android.text.TextUtils;
import android.widget.RemoteViews;

import androidx.core.app.NotificationCompat;

import com.huawei.cloudtwopizza.storm.digixtalk.R;
import com.huawei.cloudtwopizza.storm.digixtalk.common.utils.ImageFilterUtil;
import com.huawei.cloudtwopizza.storm.digixtalk.play.IndexedBitmapTarget;
import com.huawei.cloudtwopizza.storm.digixtalk.play.view.AudioPlayActivity;
import com.huawei.cloudtwopizza.storm.digixtalk.play.view.VideoPlayActivity;
import com.huawei.cloudtwopizza.storm.digixtalk.talk.entity.TalkEntity;
import com.huawei.cloudtwopizza.storm.foundation.view.ActivityStack;
import com.huawei.secure.android.common.intent.SafeBroadcastReceiver;

import unnamed.AppUtils;
import unnamed.LogManager;
import unnamed.PlaybackListener;
import unnamed.ResourceUtils;

public class PlayNotificationManager {
    private static final String TAG = "m";
    private static volatile PlayNotificationManager instance;
    /**
     * Used for both startForeground and cancel, so each update replaces the same single
     * notification.
     */
    private static final int NOTIFICATION_ID = 273;
    private NotificationManager notificationManager;
    private AudioPlayService service;
    private NotificationCompat.Builder builder;
    private RemoteViews remoteViews;
    private Context context;
    private Bitmap avatarBitmap;
    private boolean hasNext;
    private TalkEntity talk, nextTalk;
    private long lastUpdateTime;
    private Bitmap logoBitmap;
    private PlayStateListener listener;
    private BroadcastReceiver receiver;

    private static final int MSG_UPDATE = 1;
    /**
     * Minimum gap, in milliseconds, between two plain state refreshes.
     */
    private static final long UPDATE_DELAY = 200;

    /**
     * Bound to the main looper, so updates are applied on the main thread whichever thread sent
     * them.
     */
    private Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == MSG_UPDATE) {
                // arg1 carries updateAll and arg2 updateAvatar; the delayed empty messages from
                // updateNotification leave both at 0.
                boolean updateAll = msg.arg1 == 1;
                boolean updateArt = msg.arg2 == 1;
                updateNotification(updateArt, updateAll);
            }
        }
    };

    private PlayNotificationManager(AudioPlayService service) {
        this.service = service;
        context = service.getApplication();
        listener = new PlayStateListener();
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.huawei.cloudtwopizza.storm.digixtalk.play.next");
        filter.addAction("com.huawei.cloudtwopizza.storm.digixtalk.notification.stop");
        receiver = new ActionReceiver();
        // Only senders holding this permission can deliver the two actions; the receiver stays
        // registered until destroy.
        context.registerReceiver(receiver, filter, "com.huawei.cloudtwopizza.storm.digixtalk.permission.CONTROL_AUDIO_PLAY", null);
        notificationManager = (NotificationManager) service.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    private Notification buildNotification(Context context, boolean updateAvatar, boolean updateAll) {
        // A new builder, channel and RemoteViews are made on first use or when the avatar must be
        // refreshed; otherwise the existing views are updated in place.
        if (builder == null || updateAvatar) {

            // Notification channels exist from API 26; creating one with an existing id only
            // updates its name.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                String name = ResourceUtils.getStringById(R.string.label_paly_audio);
                NotificationChannel channel = new NotificationChannel("channel_id_audio",
                        name, NotificationManager.IMPORTANCE_LOW);
                channel.enableLights(false);
                channel.enableVibration(false);
                notificationManager.createNotificationChannel(channel);
            }

            if (talk != null) {
                Intent intent;
                // Tapping opens the video screen when AudioPlayService.isEnabled() is true, and
                // otherwise the audio screen for the talk's audio URL.
                if (AudioPlayService.isEnabled()) {
                    intent = VideoPlayActivity.buildIntentAtPosition(context, talk.getId(), -1L);
                } else {
                    intent = AudioPlayActivity.createIntent(context, talk, talk.getAudio().getUrl(), -1L);
                }

                // With request code 0 and FLAG_UPDATE_CURRENT, each rebuild replaces the extras of
                // the same PendingIntent.
                PendingIntent playIntent = PendingIntent.getActivity(context, 0, intent,
                        PendingIntent.FLAG_UPDATE_CURRENT);
                builder = new NotificationCompat.Builder(context, "channel_id_audio")
                        .setContentIntent(playIntent)
                        .setSmallIcon(R.mipmap.ic_launcher);

            } else {
                builder = new NotificationCompat.Builder(context, "channel_id_audio")
                        .setSmallIcon(R.mipmap.ic_launcher);
            }

            remoteViews = new RemoteViews(this.context.getPackageName(), R.layout.notification_audio_layout);
            builder.setCustomContentView(remoteViews);
        }

        // updateAll is passed on here and becomes the flag that decides whether the avatar image
        // is reloaded.
        buildRemoteViews(updateAll);
        return builder.build();
    }

    public static void init(AudioPlayService service) {
        if (null == service) return;
        if (null == instance) {
            synchronized (PlayNotificationManager.class) {
                if (instance == null) {
                    instance = new PlayNotificationManager(service);
                    // The listener is added once, together with the instance, and removed in
                    // destroy.
                    AudioPlayService.addListener(instance.listener);
                }
            }
        }
    }

    private void updateAvatar(boolean reload) {
        // The default head is shown until a loaded bitmap is available.
        if (avatarBitmap == null) {
            remoteViews.setImageViewResource(R.id.iv_head, R.drawable.default_head);
        } else {
            remoteViews.setImageViewBitmap(R.id.iv_head, avatarBitmap);
        }

        // Called only after buildRemoteViews has checked that talk is non-null, so the speaker's
        // avatar URL can be read.
        if (reload || avatarBitmap == null) {
            com.bumptech.glide.Glide.with(context).asBitmap().load(talk.getSpeecher().getAvatar())
                    .into(new IndexedBitmapTarget(talk.getId(), (bitmap, id) -> {
                        // The target hands back the talk id it was created with, so a late result
                        // for an earlier talk is discarded.
                        if (talk == null || talk.getId() != id) return;
                        avatarBitmap = bitmap;
                        if (ImageFilterUtil.isFilterEnabled()) {
                            avatarBitmap = ImageFilterUtil.applySaturation(avatarBitmap, 0);
                        }
                        // This reaches buildNotification with updateAvatar true but updateAll
                        // false, so the new views reuse this bitmap rather than starting another
                        // load.
                        sendUpdate(true, false);
                    }));
        }
    }

    private void sendUpdate(boolean updateAvatar, boolean updateAll) {
        // Only the latest request survives: sendUpdate(true, true) followed by sendUpdate(false,
        // false) before the handler runs leaves just the second.
        handler.removeMessages(MSG_UPDATE);
        Message msg = handler.obtainMessage();
        msg.what = MSG_UPDATE;
        msg.arg1 = updateAll ? 1 : 0;
        msg.arg2 = updateAvatar ? 1 : 0;
        handler.sendMessage(msg);
    }

    private RemoteViews buildRemoteViews(boolean updateAvatar) {
        if (remoteViews == null) {
            remoteViews = new RemoteViews(context.getPackageName(), R.layout.notification_audio_layout);
        }
        // Without a talk only the bare layout is returned; text, icons and click targets stay
        // unset.
        if (talk == null) return remoteViews;

        String text = talk.getSpeecher().getName() + ":" + talk.getTitle();
        remoteViews.setTextViewText(R.id.tv_title, text);

        if (AudioPlayService.isPlaying()) {
            remoteViews.setImageViewResource(R.id.iv_player_status, R.drawable.notification_play);
        } else {
            remoteViews.setImageViewResource(R.id.iv_player_status, R.drawable.notification_pause);
        }

        if (hasNext) {
            remoteViews.setImageViewResource(R.id.iv_play_next, R.drawable.notification_next_true);
        } else {
            remoteViews.setImageViewResource(R.id.iv_play_next, R.drawable.notification_next_false);
        }

        updateAvatar(updateAvatar);
        updateLogo();
        setClickIntents();
        return remoteViews;
    }

    private void setClickIntents() {
        try {
            Intent intent;
            // The button's target follows the state: pause while playing, resume otherwise. It is
            // refreshed on every rebuild.
            if (AudioPlayService.isPlaying()) {
                intent = AudioPlayService.createPauseIntent(context);
            } else {
                intent = AudioPlayService.createResumeIntent(context);
            }
            // Restricting the package means only this app receives the intent.
            intent.setPackage(AppUtils.getPackageName());
            PendingIntent pIntent = PendingIntent.getService(context, 1, intent,
                    PendingIntent.FLAG_UPDATE_CURRENT);
            remoteViews.setOnClickPendingIntent(R.id.iv_player_status, pIntent);
        } catch (IllegalArgumentException ex) {
            LogManager.warn(TAG, "playIntent: IllegalArgumentException");
        }

        try {
            Intent intent = new Intent("com.huawei.cloudtwopizza.storm.digixtalk.notification.stop");
            intent.setPackage(AppUtils.getPackageName());
            // Close and next share request code 4 but carry different actions, so they remain
            // distinct PendingIntents.
            PendingIntent pIntent = PendingIntent.getBroadcast(context, 4, intent,
                    PendingIntent.FLAG_UPDATE_CURRENT);
            remoteViews.setOnClickPendingIntent(R.id.iv_close, pIntent);
        } catch (IllegalArgumentException ex) {
            LogManager.warn(TAG, "closeIntent: IllegalArgumentException");
        }

        if (hasNext) {
            try {
                Intent intent = new Intent("com.huawei.cloudtwopizza.storm.digixtalk.play.next");
                intent.setPackage(AppUtils.getPackageName());
                PendingIntent pIntent = PendingIntent.getBroadcast(context, 4, intent,
                        PendingIntent.FLAG_UPDATE_CURRENT);
                remoteViews.setOnClickPendingIntent(R.id.iv_play_next, pIntent);
            } catch (IllegalArgumentException ex) {
                LogManager.warn(TAG, "nextIntent: IllegalArgumentException");
            }
        } else {
            // Clearing the target makes the next button do nothing when no next talk exists.
            remoteViews.setOnClickPendingIntent(R.id.iv_play_next, null);
        }
    }

    private void updateNotification(boolean updateAvatar, boolean updateAll) {
        long now = SystemClock.elapsedRealtime();
        long elapsed = now - lastUpdateTime;
        // A plain refresh within 200 ms of the previous one is postponed: last at 1000, call at
        // 1050, so it is re-sent 150 ms later and runs at 1200.
        if (elapsed < UPDATE_DELAY && !updateAll && !updateAvatar) {
            handler.removeMessages(MSG_UPDATE);
            handler.sendEmptyMessageDelayed(MSG_UPDATE, UPDATE_DELAY - elapsed);
            return;
        }
        // The timestamp moves even when no talk is set, so the throttle still counts from this
        // attempt.
        lastUpdateTime = now;
        if (talk == null) return;
        Notification notification = instance.buildNotification(instance.context, updateAvatar, updateAll);
        // Calling startForeground again with the same id replaces the shown notification and keeps
        // the service in the foreground.
        instance.service.startForeground(NOTIFICATION_ID, notification);
    }

    /**
     * Forces the next build to create a new channel, builder and content intent.
     */
    public static void clearBuilder() {
        if (instance != null) {
            instance.builder = null;
        }
    }

    private void updateLogo() {
        if (logoBitmap == null) {
            logoBitmap = BitmapFactory.decodeResource(context.getResources(), R.mipmap.ic_launcher);
        }

        if (ImageFilterUtil.isFilterEnabled()) {
            logoBitmap = ImageFilterUtil.applySaturation(logoBitmap, 0);
        }

        remoteViews.setImageViewBitmap(R.id.iv_logo, logoBitmap);
    }

    public static void destroy() {
        if (instance != null) {
            // Pending messages are removed first, and talk is cleared, so no queued update can
            // bring the notification back after it is cancelled.
            instance.handler.removeMessages(MSG_UPDATE);
            instance.talk = null;
            instance.service.stopForeground(true);
            instance.notificationManager.cancel(NOTIFICATION_ID);
            AudioPlayService.removeListener(instance.listener);
            // Pairs with registerReceiver in the constructor.
            instance.context.unregisterReceiver(instance.receiver);
            instance.hasNext = true;
            instance.nextTalk = null;
            instance = null;
        }
    }

    static class PlayStateListener implements PlaybackListener {

        @Override
        public void onTalkChanged(TalkEntity talk) {
            if (instance == null) return;
            instance.talk = talk;
            // The playlist is read as a two-entry array with the next talk at index 1; any other
            // length means there is no next talk.
            if (AudioPlayService.getPlaylist().length != 2) {
                instance.nextTalk = null;
            } else {
                instance.nextTalk = AudioPlayService.getPlaylist()[1];
            }
            instance.hasNext = instance.nextTalk != null;
            // Clearing the bitmap makes updateAvatar show the default head and load the new
            // speaker's avatar.
            instance.avatarBitmap = null;
            instance.sendUpdate(true, true);
        }

        @Override
        public void onAdjacentTalksChanged(TalkEntity talk, TalkEntity nextTalk) {
            // A null next talk is ignored, so hasNext keeps its earlier value.
            if (nextTalk == null || instance == null) return;
            instance.nextTalk = nextTalk;
            instance.hasNext = instance.nextTalk != null;
            instance.sendUpdate(false, false);
        }

        @Override
        public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
            if (instance == null) return;
            instance.sendUpdate(false, false);
        }
    }

    static class ActionReceiver extends SafeBroadcastReceiver {
        long lastSkipTime;

        @Override
        public void onReceiveMsg(Context context, Intent intent) {
            if (intent == null) {
                return;
            }

            if (instance == null) {
                return;
            }
            String action = intent.getAction();
            if ("com.huawei.cloudtwopizza.storm.digixtalk.notification.stop".equals(action)) {
                // Close stops the audio service and finishes every activity on the stack.
                context.stopService(AudioPlayService.createStopServiceIntent(context));
                ActivityStack.finishAll();

            } else if ("com.huawei.cloudtwopizza.storm.digixtalk.play.next".equals(action)) {
                long now = SystemClock.elapsedRealtime();
                // Taps within 800 ms are ignored: taps at 5000 and 5600 skip only once.
                if (now - lastSkipTime < 800L) {
                    return;
                }
                lastSkipTime = now;

                if (instance == null || instance.nextTalk == null) {
                    return;
                }
                if (instance.nextTalk.getAudio() == null) {
                    return;
                }
                if (!TextUtils.isEmpty(instance.nextTalk.getAudio().getUrl())) {
                    // Plays the next talk's audio URL at the current play speed.
                    context.startService(AudioPlayService.createPlayWithSpeedIntent(context, instance.nextTalk,
                            instance.nextTalk.getAudio().getUrl(), -1L,
                            AudioPlayService.getPlaySpeed()));
                }
            }
        }
    }
}

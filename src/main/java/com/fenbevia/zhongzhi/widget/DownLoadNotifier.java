/*
 * Shows and updates a single download-progress notification built from a custom RemoteViews
 * layout, and creates a low-importance channel on API 26 and later if none exists. Every method
 * posts or cancels the same notification id, so each call replaces the last one.
 * makeProgressNotify is called again and again with rising progress; at 100 it offers an install
 * intent. cancel first posts a non-ongoing version through makeExitProgressNotify and then removes
 * it.
 */
package com.fenbevia.zhongzhi.widget;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.support.v4.app.NotificationCompat;
import android.widget.RemoteViews;

import com.fenbevia.zhongzhi.R;
import com.fenbevia.zhongzhi.util.AppUtil;

import java.util.Locale;

public class DownLoadNotifier {

    /**
     * One fixed id, so every progress update replaces the same notification instead of adding a
     * new one.
     */
    private final static int NOTIFY_CODE = 105111;
    public final static String CHANNEL_ID = "update";

    /**
     * progress is expected on a 0–100 scale, to match the progress bar's maximum of 100 set below.
     */
    public static void makeProgressNotify(Context context, int progress, String apkPath) {
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, CHANNEL_ID);
        RemoteViews remoteViews = new RemoteViews(context.getPackageName(), R.layout.downlaod_layout);
        builder.setContent(remoteViews);
        builder.setTicker("正在下载");
        builder.setAutoCancel(true);
        // Ongoing until 100, so the user cannot swipe the notification away while the download is
        // running.
        builder.setOngoing(progress < 100);
        builder.setSmallIcon(R.mipmap.ic_launcher);
        builder.build().flags = Notification.FLAG_NO_CLEAR;

        NotificationManager mNotificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

        if (mNotificationManager == null) {
            return;
        }

        // Channels only exist from API 26; the channel is made once and then found by its id on
        // later calls, with vibration and lights turned off for frequent updates.
        if (Build.VERSION.SDK_INT >= 26) {
            NotificationChannel notificationChannel = mNotificationManager.getNotificationChannel(CHANNEL_ID);
            if (notificationChannel == null) {
                notificationChannel = new NotificationChannel(CHANNEL_ID, "update", NotificationManager.IMPORTANCE_LOW);
                notificationChannel.enableVibration(false);
                notificationChannel.enableLights(false);
                mNotificationManager.createNotificationChannel(notificationChannel);
            }
        }

        // Any value above 99 is treated as done: the status text changes and tapping the
        // notification opens the install intent for apkPath.
        if (progress > 99) {
            builder.build().flags = Notification.FLAG_AUTO_CANCEL;
            remoteViews.setTextViewText(R.id.download_state_text_id, "下载叮叮医生完毕，请点击安装");
            Intent intent = AppUtil.getInstallIntent(apkPath);
            // With no install intent the method returns before notify, so no notification is
            // posted for this call.
            if (null == intent) {
                return;
            }
            PendingIntent pIntent = PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
            builder.setContentIntent(pIntent);
        }

        // Shows the percentage as text, e.g. 42 becomes "42%".
        remoteViews.setTextViewText(R.id.download_state_digit, String.format(Locale.CHINA, "%d%%", progress));
        remoteViews.setProgressBar(R.id.download_state_progress, 100, progress, false);
        mNotificationManager.notify(NOTIFY_CODE, builder.build());
    }

    /**
     * Posts the same notification id as a non-ongoing notification whose status text is the given
     * content; the progress views are left untouched.
     */
    public static void makeExitProgressNotify(Context context, String content) {
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, CHANNEL_ID);

        Intent intent = new Intent();
        // Tapping sends a broadcast with an empty Intent as the content intent.
        PendingIntent contentIntent = PendingIntent.getBroadcast(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        builder.setContentIntent(contentIntent);
        RemoteViews remoteViews = new RemoteViews(context.getPackageName(), R.layout.downlaod_layout);
        builder.setContent(remoteViews);
        builder.setTicker("正在下载");
        builder.setAutoCancel(true);
        builder.setOngoing(false);
        builder.setSmallIcon(R.mipmap.ic_launcher);
        builder.build().flags |= Notification.FLAG_AUTO_CANCEL;

        NotificationManager mNotificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (mNotificationManager == null) {
            return;
        }

        if (Build.VERSION.SDK_INT >= 26) {
            NotificationChannel notificationChannel = mNotificationManager.getNotificationChannel(CHANNEL_ID);
            if (notificationChannel == null) {
                notificationChannel = new NotificationChannel(CHANNEL_ID, "update", NotificationManager.IMPORTANCE_LOW);
                notificationChannel.enableVibration(false);
                notificationChannel.enableLights(false);
                mNotificationManager.createNotificationChannel(notificationChannel);
            }
        }
        
        remoteViews.setTextViewText(R.id.download_state_text_id, content);

        mNotificationManager.notify(NOTIFY_CODE, builder.build());

    }

    /**
     * The notification is first replaced by a non-ongoing version, which drops the ongoing state,
     * and then removed by its id.
     */
    public static void cancel(Context context) {
        makeExitProgressNotify(context, "");
        NotificationManager mNotificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (mNotificationManager == null) {
            return;
        }
        mNotificationManager.cancel(NOTIFY_CODE);
    }

}

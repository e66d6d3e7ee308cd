/*
 * scheduleReminder is static and runs in the caller. It enqueues a one-time request for this
 * class, and WorkManager later constructs the worker and calls doWork on a background thread.
 * doWork unpacks the Data and calls sendNotification. It returns success unconditionally, so a
 * completed run is not retried. The notification opens Notification_view_Gallary_activity with the
 * title as an extra and disappears when tapped, because auto cancel is set.
 */
package com.example.gujapp.Class;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import androidx.annotation.NonNull;
import androidx.core.app.NotificationCompat;
import androidx.work.Data;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import com.example.gujapp.Notification_view_Gallary_activity;
import com.example.gujapp.R;

import java.util.concurrent.TimeUnit;

/**
 * Schedules a reminder through WorkManager and, as the Worker it enqueues, posts the notification
 * from the input Data ("title", "text", "id").
 */
public class NotificationHandler extends Worker {
    private static final String CHANNEL_ID = "gujapp_update";

    public NotificationHandler(@NonNull Context context, @NonNull WorkerParameters workerParams) {
        super(context, workerParams);
    }

    /**
     * The delay is taken in milliseconds. The tag lets the enqueued work be looked up or cancelled
     * by tag through WorkManager.
     */
    public static void scheduleReminder(long duration, Data data, String tag) {
        OneTimeWorkRequest notificationWork = new OneTimeWorkRequest.Builder(NotificationHandler.class)
                .setInitialDelay(duration, TimeUnit.MILLISECONDS)
                .setInputData(data)
                .addTag(tag)
                .build();
        WorkManager.getInstance().enqueue(notificationWork);
    }

    @NonNull
    @Override
    public Result doWork() {
        String title = getInputData().getString("title");
        String text = getInputData().getString("text");
        // A missing "id" falls back to 0, so reminders scheduled without an id share one
        // notification slot and replace each other.
        int id = getInputData().getInt("id", 0);
        sendNotification(title, text, id);
        return Result.success();
    }

    private void sendNotification(String title, String text, int id) {
        Context context = getApplicationContext();
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Channels exist only from API 26. Creating the channel again on every run is harmless,
        // because re-creating an existing channel id keeps its current settings.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel(CHANNEL_ID, context.getString(R.string.app_name), NotificationManager.IMPORTANCE_DEFAULT);
            notificationManager.createNotificationChannel(channel);
        }

        Intent intent = new Intent(context, Notification_view_Gallary_activity.class);
        intent.putExtra("title", title);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // Using id as the request code keeps the pending intents of different reminders apart.
        // With the same id, FLAG_UPDATE_CURRENT rewrites the earlier intent's title extra.
        PendingIntent pendingIntent = PendingIntent.getActivity(context, id, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, CHANNEL_ID)
                .setContentTitle(title)
                .setContentText(text)
                .setSmallIcon(R.mipmap.ic_launcher)
                .setContentIntent(pendingIntent)
                .setAutoCancel(true);
        // Posting under an id that is already showing replaces that notification.
        notificationManager.notify(id, builder.build());
    }
}

/*
 * Runs as a foreground service. On each start command it posts its own notification, fetches a
 * trigger list from the server, and queues a reminder through NotificationHandler for each entry
 * after the last id it stored. The "notification" preferences keep that last id between starts:
 * onStartCommand reads it before the request, and the response callback updates it while
 * scheduling, so a later start skips entries already handled. START_NOT_STICKY means the system
 * does not restart the service on its own after killing it.
 */
package com.example.gujapp;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.IBinder;
import android.util.Log;
import android.widget.Toast;

import androidx.core.app.NotificationCompat;
import androidx.work.Data;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.example.gujapp.Class.CustomVolleyRequest;
import com.example.gujapp.Class.NotificationHandler;

import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Foreground service that fetches the trigger list once per start. It schedules a reminder for
 * each entry after the id stored in the "notification" preferences.
 */
public class ForegroundService extends Service {
    public static final String CHANNEL_ID = "ForegroundServiceChannel";
    static final String notification_url = "http://backend.example/sendvalue.php";
    Notification notification;
    SharedPreferences pref;
    SharedPreferences.Editor editor;
    /**
     * Last handled id as read at the start of onStartCommand; null when nothing has been stored
     * yet.
     */
    String oldid = "";


    @Override
    public IBinder onBind(Intent intent) {
        // Start-only service; binding returns no interface.
        return null;
    }


    @Override
    public void onCreate() {
        super.onCreate();
    }


    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Body text for the foreground notification, supplied by whoever started the service.
        String input = intent.getStringExtra("inputExtra");
        // On Android O and later the channel must exist before the notification built below is
        // posted.
        createNotificationChannel();
        final Intent notificationIntent = new Intent(this, MainActivity.class);

        final PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, notificationIntent, PendingIntent.FLAG_IMMUTABLE);
        pref = getSharedPreferences("notification", Context.MODE_PRIVATE);
        // Read once here, before the request; the callback compares against this copy even while
        // it writes newer ids back to the preferences.
        oldid = pref.getString("id", null);


        notification = new NotificationCompat.Builder(this, CHANNEL_ID)
                .setContentTitle("ગોવાળિયો")
                .setContentText(input)
                .setSmallIcon(R.mipmap.ic_launcher)
                .setContentIntent(pendingIntent)
                .setAutoCancel(true)
                .build();


        // Promotes the service to the foreground with notification id 1; if the caller used
        // startForegroundService, the system waits for this call.
        startForeground(1, notification);


        StringRequest req1 = new StringRequest(Request.Method.GET, notification_url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.d("mytrigers", response);

                try {
                    JSONObject jsonObject = new JSONObject(response);

                    String status = jsonObject.getString("sucesss");

                    Log.d("data", status);

                    if (status.equals("1")) {


                        JSONArray array_notifiction = jsonObject.getJSONArray("trigger_ab");

                        Log.d("mynotifi", array_notifiction.toString());

                        // The stored id is the last one handled, so only the ids after it in the
                        // list are new; without it in the list, every id is.
                        int first = 0;
                        // Scans the whole list and keeps the last match. With ids [a, b, c] and
                        // "b" stored, first becomes 2 and only c is scheduled. With no stored id,
                        // equals(null) is false for every entry, so first stays 0.
                        for (int i = 0; i < array_notifiction.length(); i++) {
                            if (array_notifiction.getJSONObject(i).getString("id").equals(oldid)) {
                                first = i + 1;
                            }
                        }

                        for (int i = first; i < array_notifiction.length(); i++) {
                            JSONObject object = array_notifiction.getJSONObject(i);

                            String newId = object.getString("id");
                            Log.d("mytagno", "old_id :" + oldid + "newId:" + newId);

                            // Only schedule a notification for an id not seen before
                            if (newId.equals(oldid)) {

                            } else {

                                // Each new id overwrites the stored one, so after the loop the
                                // preferences hold the last id in the list.
                                editor = pref.edit();
                                editor.putString("id", newId);
                                editor.apply();
                                Log.d("mytagno", "d" + pref.getString("id", null));

                                final String workTitle = "ગોવાળિયો";
                                final String workMessage = "નવું અપડેટ";
                                // Math.random() lies in [0, 1), so the expression covers [1, 51)
                                // and the cast gives 1 to 50; two reminders can get the same id.
                                final int randomGeneratedId = (int) (Math.random() * 50 + 1);
                                // A fresh UUID for each reminder keeps the work tags distinct even
                                // when the numeric ids repeat.
                                final String workTag = generateKey();

                                // Every new id sends the same title and message; only the numeric
                                // id and the tag differ.
                                NotificationHandler.scheduleReminder(0L, createWorkInputData(
                                        workTitle,
                                        workMessage,
                                        randomGeneratedId
                                ), workTag);


                            }
                        }
                    } else if (status.equals("0")) {

                        // Status "0" shows a toast from the service; any value other than "1" or
                        // "0" does nothing.
                        Toast.makeText(getApplicationContext(), R.string.cooming, Toast.LENGTH_LONG).show();

                    }


                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // String.valueOf turns a null error message into the text "null" for the log.
                Log.d("mytag1", String.valueOf(error.getMessage()));
                Toast.makeText(getApplicationContext(), R.string.time, Toast.LENGTH_SHORT).show();

            }
        });
        RequestQueue requestQueue = CustomVolleyRequest.getInstance(getApplicationContext()).getRequestQueue();
        requestQueue.add(req1);


        // The request is still pending when this returns; its response is handled later on the
        // main thread.
        return START_NOT_STICKY;
    }


    /**
     * Packs the title, text and id under the keys "title", "text" and "id" as WorkManager input
     * data.
     */
    private Data createWorkInputData(String workTitle, String workMessage, int randomGeneratedId) {
        return new Data.Builder()
                .putString("title", workTitle)
                .putString("text", workMessage)
                .putInt("id", randomGeneratedId)
                .build();

    }

    private String generateKey() {

        return UUID.randomUUID().toString();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

    }

    private void createNotificationChannel() {
        // Channels exist only from Android O; on older versions NotificationCompat ignores the
        // channel id, and creating an existing channel again keeps the one already there.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel serviceChannel = new NotificationChannel(
                    CHANNEL_ID,
                    "Foreground Service Channel",
                    NotificationManager.IMPORTANCE_DEFAULT
            );
            NotificationManager manager = getSystemService(NotificationManager.class);
            manager.createNotificationChannel(serviceChannel);
        }
    }
}

/*
 * Polls the backend once each time the service is created and schedules one reminder work item for
 * each trigger entry newer than the last id it stored. startNotificationListener reads the stored
 * id from the "notification" preferences into oldid, then enqueues a GET request. Its response
 * listener finds that id in the "trigger_ab" array and walks only the entries after it, writing
 * each id back to the preferences so the next start skips them. onStartCommand itself does no
 * work, so repeated start calls on a running service do not fetch again.
 */
package com.example.gujapp;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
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

public class NotificationService extends Service {
    /**
     * Both are assigned only inside startNotificationListener and its callback, so they are null
     * until onCreate has run it.
     */
    SharedPreferences.Editor editor;
    SharedPreferences pref;

    static final String notification_url = "http://backend.example/sendvalue.php";
    /**
     * Holds the id of the last handled entry, read once per listener start; the initial empty
     * string is replaced there by null when no id has been stored yet.
     */
    String oldid = "";

    @Override
    public IBinder onBind(Intent intent) {
        // Returning null means the service cannot be bound and only runs when started.
        return null;
    }


    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {

        // START_STICKY asks the system to recreate the service after it is killed, and recreation
        // runs onCreate, which triggers a new fetch.
        return START_STICKY;
    }


    public void startNotificationListener() {
        pref = getSharedPreferences("notification", MODE_PRIVATE);
        // With no stored id this is null, no array id equals it, first stays 0 and every entry
        // gets scheduled.
        oldid = pref.getString("id", null);

        // The thread only builds the request and adds it to the shared queue; the network call and
        // the callbacks run under the queue's own handling.
        new Thread(new Runnable() {
            @Override
            public void run() {

                StringRequest request = new StringRequest(Request.Method.GET, notification_url,
                        new Response.Listener<String>() {
                            @Override
                            public void onResponse(String response) {
                                Log.d("mytrigers", response);
                                try {
                                    JSONObject jsonObject = new JSONObject(response);
                                    // The key "sucesss" must match the server's spelling; a
                                    // missing key throws JSONException, which is caught below and
                                    // ends processing silently.
                                    String status = jsonObject.getString("sucesss");
                                    Log.d("data", status);
                                    if (status.equals("1")) {
                                        JSONArray jsonArray = jsonObject.getJSONArray("trigger_ab");
                                        Log.d("mynotifi", jsonArray.toString());
                                        // only the ids after the stored one, the last handled
                                        int first = 0;
                                        // Worked example: ids ["5","6","7"] with oldid "6" give
                                        // first = 2, so only "7" is scheduled; if the stored id
                                        // appears twice, the later match wins, and if it is absent
                                        // every entry is scheduled.
                                        for (int i = 0; i < jsonArray.length(); i++) {
                                            if (jsonArray.getJSONObject(i).getString("id").equals(oldid)) {
                                                first = i + 1;
                                            }
                                        }
                                        for (int i = first; i < jsonArray.length(); i++) {
                                            JSONObject Jobj = jsonArray.getJSONObject(i);
                                            final String newId = Jobj.getString("id");
                                            Log.d("mytagno", "old_id :" + oldid + "newId:" + newId);

                                            // oldid is not updated inside the loop; only the
                                            // preference changes, so after the loop the stored id
                                            // is that of the last array entry.
                                            if (!newId.equals(oldid)) {
                                                editor = pref.edit();
                                                editor.putString("id", newId);
                                                // apply writes in the background; each pass
                                                // overwrites the previous id, so a crash mid-loop
                                                // leaves the last scheduled entry as the stored one.
                                                editor.apply();
                                                Log.d("mytagno", "d"+pref.getString("id",null));
                                                // A fresh random UUID per entry gives every
                                                // scheduled work item its own tag.
                                                String tag = generateKey();
                                                // Math.random() is in [0, 1), so the cast yields 1
                                                // to 50; for example 0.3 gives 16. Two reminders can
                                                // draw the same id.
                                                int notificationId = (int) (Math.random() * 50 + 1);
                                                NotificationHandler.scheduleReminder(0,
                                                        createWorkInputData("ગોવાળિયો", "નવું અપડેટ",
                                                                notificationId), tag);

                                            }


                                        }
                                    } else if (status.equals("0")) {
                                        // Status "0" shows a long toast; any other status value
                                        // does nothing.
                                        Toast.makeText(getApplicationContext(), R.string.cooming, Toast.LENGTH_LONG).show();

                                    }


                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                        },
                        new Response.ErrorListener() {
                            @Override
                            public void onErrorResponse(VolleyError error) {
                                Log.d("mytag1", String.valueOf(error.getMessage()));
                                // A failed request only logs and shows a short toast; nothing is
                                // retried until the service is created again.
                                Toast.makeText(getApplicationContext(), R.string.time, Toast.LENGTH_SHORT).show();
                            }
                        });
                RequestQueue requestQueue = CustomVolleyRequest.getInstance(getApplicationContext()).getRequestQueue();
                requestQueue.add(request);


            }
        }).start();

    }

    private String generateKey() {
        return UUID.randomUUID().toString();


    }

    /**
     * The consumer of this Data must read it with the same keys: "title", "text" and "id".
     */
    private Data createWorkInputData(String title, String msg, int id) {
        return new Data.Builder()
                .putString("title", title)
                .putString("text", msg)
                .putInt("id", id)
                .build();
    }

    @Override
    public void onCreate() {
        // The listener starts on every service creation, which is where all polling begins.
        startNotificationListener();
        super.onCreate();
        Log.d("service", "sev");
    }

    @Override
    public void onDestroy() {
        Log.d("service", "des");
    }

    public void ShowNotification() {
        // A fixed id of 0 makes each call replace the notification this method posted before.
        int notificationID = 0;

        NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

        // On Android 8 and later the notification appears only if a channel with id
        // "notification_id" exists.
        Notification n = new NotificationCompat.Builder(getBaseContext(), "notification_id")
                .setSmallIcon(R.mipmap.ic_launcher)
                .setContentTitle("title")
                .setContentText("content")
                .setDefaults(Notification.DEFAULT_SOUND).build();



        notificationManager.notify(notificationID, n);
    }
}

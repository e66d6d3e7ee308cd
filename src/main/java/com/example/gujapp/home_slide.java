/*
 * Home screen of the app. onCreate ties the toolbar switch to the "status" preference, wires the
 * share icon, and sets click listeners that each start another activity. When a connection is
 * reported, it also calls sendRequest, which fetches slider entries, fills the ViewPager and
 * starts a Timer that advances the pager every three seconds. onStart starts a version check
 * through ForceUpdateAsync each time the screen becomes visible, and onDestroy stops the Timer.
 * Pressing back asks for confirmation before the activity finishes.
 */
package com.example.gujapp;

import android.Manifest;
import android.app.Activity;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.app.ShareCompat;
import androidx.viewpager.widget.ViewPager;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.example.gujapp.Class.CustomVolleyRequest;
import com.example.gujapp.Class.ForceUpdateAsync;
import com.example.gujapp.Class.NotificationReceiver;
import com.example.gujapp.Class.ViewPagerAdapter;
import com.example.gujapp.Class.network;
import com.example.gujapp.Models.SliderUtils;
import com.gmail.samehadar.iosdialog.IOSDialog;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.InstanceIdResult;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class home_slide extends Activity {
    ViewPager viewPager;
    LinearLayout layout_ads, layout_birth,layout_death,layout_study,layout_dharmik,layout_social,layout_live
                 ,layout_album,layout_org,layout_about,layout_shrad,layout_contct;
    Dialog dialog;
    Button btn_ads;
    /**
     * Static, so the page position outlives this activity instance and is shared with any later
     * one. The Update runnable wraps it back to 0.
     */
    private static int currentPage = 0;
    /**
     * Set to the slide count once entries are loaded; Update compares currentPage against it.
     */
    private static int NUM_PAGES = 0;
    ViewPagerAdapter viewPagerAdapter;
    List<SliderUtils> sliderImg;
    // the slider's auto-advance, cancelled when the screen is destroyed
    Timer swipeTimer;
    RequestQueue rq;
    IOSDialog loadingDialog;
    network networkHelper;
    SharedPreferences pref;
    SharedPreferences.Editor editor;

    String request_url =
            "http://backend.example/API/test_slide.php";

    String currentVersion, latestVersion;
    @Override
    protected void onStart() {
        // onStart runs again on every return to the foreground, so the version check repeats each
        // time.
        super.onStart();
        forceUpdate();
        update_app();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (swipeTimer != null) {
            swipeTimer.cancel();
        }
    }

    /**
     * Reads this package's versionName and hands it, together with the activity, to
     * ForceUpdateAsync, which is started with execute().
     */
    private void forceUpdate()  {
        PackageManager packageManager =this.getPackageManager();
        PackageInfo packageInfo = null;
        try {
            packageInfo = packageManager.getPackageInfo(this.getPackageName(),0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        String   currentVersion = packageInfo.versionName;
        Log.d("version_ceode",currentVersion);
        new ForceUpdateAsync(currentVersion,home_slide.this).execute();
    }
    private void update_app() {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home_slide);

        Toolbar toolbar = (Toolbar) findViewById(R.id.app_bar);

        Switch noti_sw =(Switch)toolbar.findViewById(R.id.noti_switch);

        ImageView share =(ImageView)toolbar.findViewById(R.id.img_share);
        // The "status" key in "Noti_data" holds the user's notification choice.
        pref = getApplicationContext().getSharedPreferences("Noti_data", MODE_PRIVATE);

        editor = pref.edit();
        // The default "" applies when nothing has been saved yet, so the switch starts unchecked.
        // Only the exact value "ENABLE_NOTIFICATION" checks it.
        String status= pref.getString("status","");
        if (status.equals("ENABLE_NOTIFICATION")){
            noti_sw.setChecked(true);
        }else {
            noti_sw.setChecked(false);
        }


        viewPager = (ViewPager) findViewById(R.id.imageSlider);
        layout_ads = (LinearLayout) findViewById(R.id.jaherat_lay);
        layout_birth=(LinearLayout)findViewById(R.id.birth_layout);
        layout_death=(LinearLayout)findViewById(R.id.besnu_layout);
        layout_study=(LinearLayout)findViewById(R.id.study_layout);
        layout_dharmik=(LinearLayout)findViewById(R.id.dharmik_layout);
        layout_social=(LinearLayout)findViewById(R.id.social);
        layout_live=(LinearLayout)findViewById(R.id.live);
        layout_album=(LinearLayout)findViewById(R.id.new_album);
        layout_org=(LinearLayout)findViewById(R.id.org);
        layout_about=(LinearLayout)findViewById(R.id.about);
        layout_shrad=(LinearLayout)findViewById(R.id.shrad);
        layout_contct=(LinearLayout)findViewById(R.id.contact);
        btn_ads=(Button)findViewById(R.id.ads);
        // This overload ties the success listener to this activity, so the callback is dropped
        // once the activity stops.
        FirebaseInstanceId.getInstance().getInstanceId().addOnSuccessListener(home_slide.this, new OnSuccessListener<InstanceIdResult>() {
            @Override
            public void onSuccess(InstanceIdResult instanceIdResult) {
                // the token itself is a credential and is not written to the log
                Log.e("newToken","token received");


            }
        });

        // The listener is attached after setChecked above, so restoring the saved state neither
        // rewrites the preference nor shows a toast.
        noti_sw.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    // apply() updates the in-memory preferences at once and writes them to disk in
                    // the background.
                    editor.putString("status", "ENABLE_NOTIFICATION");
                    editor.apply();
                    Toast.makeText(getApplicationContext(), R.string.noti_on, Toast.LENGTH_LONG).show();

                } else {
                    editor.putString("status", "DISABLE_NOTIFICATION");
                    editor.apply();
                    Toast.makeText(getApplicationContext(),R.string.noti_off,Toast.LENGTH_LONG).show();
                }
            }
        });

        share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Shares a store-listing link built from this app's package name, through the
                // system chooser.
                ShareCompat.IntentBuilder.from(home_slide.this)
                        .setType("text/plain")
                        .setChooserTitle(R.string.share_app)
                        .setText("http://play.google.com/store/apps/details?id=" + getPackageName())
                        .startChooser();
            }
        });

        // FLAG_SECURE blocks screenshots and hides this window's content in the recent-apps
        // preview.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);

        rq = CustomVolleyRequest.getInstance(this).getRequestQueue();
        sliderImg = new ArrayList<>();
        loadingDialog =new   IOSDialog.Builder(this).setCancelable(false).setTitle(R.string.wait)
                .setSpinnerColorRes(R.color.blue)
                .setTitleColorRes(R.color.blue)
                .build();
        networkHelper = new network();

        // With no connection, the slider stays empty and no Timer is started, so onDestroy's null
        // check is what keeps cancel from being called on nothing.
        if(!network.isInternetAvailable(getApplicationContext())){
            Toast.makeText(getApplicationContext(), R.string.network, Toast.LENGTH_SHORT).show();
        }else {
            sendRequest();
        }

        btn_ads.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent =new Intent(home_slide.this,ads_activity.class);
                startActivity(intent);
            }
        });
        layout_ads.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Before opening the ads list, this sets a one-shot alarm that fires a
                // notification 5000 ms later.
                scheduleNotification(getNotification("5 second delay"), 5000);
                Intent intent =new Intent(home_slide.this,jaherat_activity.class);
                startActivity(intent);
            }
        });
        layout_birth.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent =new Intent(home_slide.this,Birthday_activity.class);
                startActivity(intent);            }
        });
        layout_death.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent =new Intent(home_slide.this,Death_activity.class);
                startActivity(intent);            }
        });
        layout_shrad.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent =new Intent(home_slide.this,shardha_activity.class);
                startActivity(intent);            }
        });
        layout_study.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent =new Intent(home_slide.this,tech_activity.class);
                startActivity(intent);            }
        });
        layout_dharmik.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent =new Intent(home_slide.this,Dharmik_activity.class);
                startActivity(intent);            }
        });
        layout_social.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent =new Intent(home_slide.this,social_activity.class);
                startActivity(intent);            }
        });
        layout_live.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent =new Intent(home_slide.this,video_activity.class);
                startActivity(intent);            }
        });
        layout_album.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent =new Intent(home_slide.this,new_album.class);
                startActivity(intent);            }
        });
        layout_org.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent =new Intent(home_slide.this,org_activity.class);
                startActivity(intent);            }
        });
        layout_about.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent =new Intent(home_slide.this,about_activity.class);
                startActivity(intent);            }
        });
        layout_contct.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent =new Intent(home_slide.this,contact_activity.class);
                startActivity(intent);            }
        });
    }

    private void sendRequest()
    {
        loadingDialog.show();
        StringRequest str_req = new StringRequest(Request.Method.GET,
                request_url,
                new com.android.volley.Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {

                        try {
                            // Cancelled before parsing, so the dialog closes even when the
                            // response is not valid JSON.
                            loadingDialog.cancel();
                            JSONObject object = new JSONObject(response);
                            String res= object.getString("sucesss");
                            if (res.equals("1")){
                                JSONArray array = object.getJSONArray("Social");
                                Log.d("myreasponse",array.toString());


                                // The inner catch only logs, so a malformed entry is still added.
                                // For example, if "title" is missing, the entry keeps the image
                                // and id set before the throw, and its title and description stay
                                // unset.
                                for(int i = 0; i < array.length(); i++) {

                                    SliderUtils sliderUtils = new SliderUtils();
                                    try {
                                        JSONObject json = array.getJSONObject(i);
                                        sliderUtils.setSliderImageUrl(json.getString("image"));
                                        sliderUtils.setId(json.getString("Item_id"));
                                        sliderUtils.setTitle(json.getString("title"));
                                        sliderUtils.setDes(json.getString("description"));
                                        String[] PERMISSIONS = {
                                                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                                Manifest.permission.READ_EXTERNAL_STORAGE,
                                                Manifest.permission.CALL_PHONE
                                        };

                                        // All three permissions are checked together. The request
                                        // sits inside the loop, so it can be issued once per entry
                                        // while any permission is still not granted, always with
                                        // request code 1.
                                        if(!hasPermissions(this, PERMISSIONS)){
                                            ActivityCompat.requestPermissions(home_slide.this, PERMISSIONS, 1 );
                                        }
                                    } catch (JSONException e) {
                                        e.printStackTrace();

                                    }
                                    sliderImg.add(sliderUtils);
                                }

                                // sliderImg is appended to and never cleared here. sendRequest
                                // runs once per onCreate, so the adapter sees one batch per
                                // activity instance.
                                viewPagerAdapter = new ViewPagerAdapter(sliderImg, home_slide.this);
                                viewPager.setAdapter(viewPagerAdapter);

                                NUM_PAGES =sliderImg.size();

                                //Auto start of viewpager
                                final Handler handler = new Handler();
                                final Runnable Update = new Runnable() {
                                    public void run() {
                                        // The increment is applied after the current value is
                                        // used. With 3 pages, ticks show pages 0, 1 and 2, leaving
                                        // currentPage at 3. The next tick resets it to 0 and shows
                                        // page 0 again.
                                        if (currentPage == NUM_PAGES) {
                                            currentPage = 0;
                                        }
                                        viewPager.setCurrentItem(currentPage++, true);
                                    }
                                };
                                // TimerTask runs on a background thread, so it only posts Update
                                // to the handler. That handler was created in Volley's response
                                // callback, which runs on the main thread, so the pager is touched
                                // only from there. The first move happens after 3000 ms, then
                                // every 3000 ms.
                                swipeTimer = new Timer();
                                swipeTimer.schedule(new TimerTask() {
                                    @Override
                                    public void run() {
                                        handler.post(Update);
                                    }
                                }, 3000, 3000);
                            }else if(res.equals("0")){
                                loadingDialog.cancel();
                                Toast.makeText(getApplicationContext(), R.string.cooming,Toast.LENGTH_LONG).show();
                            }

                        } catch (JSONException e) {
                            // A bad outer response only logs: the dialog is already cancelled and
                            // no toast appears.
                            e.printStackTrace();
                        }
                    }
                },
                new com.android.volley.Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // Network and server errors show the same "cooming" toast as a "0" status.
                        loadingDialog.cancel();
                        Toast.makeText(getApplicationContext(), R.string.cooming,Toast.LENGTH_LONG).show();
                    }
                }
        );

        //////////////////////Adding request to request queue//////////

        CustomVolleyRequest.getInstance(this).addToRequestQueue(str_req);

    }


    /**
     * Returns false at the first permission not granted. A null array counts as all granted.
     */
    private boolean hasPermissions(com.android.volley.Response.Listener<String> listener, String[] permissions) {

        if (permissions != null) {
            for (String permission : permissions) {

                if (ActivityCompat.checkSelfPermission(this,permission) != PackageManager.PERMISSION_GRANTED) {
                    return false;
                }


            }
        }
        return true;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_share, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.share_app) {

            ShareCompat.IntentBuilder.from(this)
                    .setType("text/plain")
                    .setChooserTitle(R.string.share_app)
                    .setText("http://play.google.com/store/apps/details?id=" + getPackageName())
                    .startChooser();

            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * The intent always carries notification id 1 and uses request code 0 with
     * FLAG_UPDATE_CURRENT. A second call therefore updates the same pending broadcast rather than
     * creating another. ELAPSED_REALTIME_WAKEUP counts time since boot, including sleep, and wakes
     * the device when the alarm is due.
     */
    private void scheduleNotification(Notification notification, int delay) {
        Intent notificationIntent = new Intent(this, NotificationReceiver.class);
        notificationIntent.putExtra(NotificationReceiver.NOTIFICATION_ID, 1);
        notificationIntent.putExtra(NotificationReceiver.NOTIFICATION, notification);
        PendingIntent pendingIntent = PendingIntent.getBroadcast(this, 0, notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        long futureInMillis = SystemClock.elapsedRealtime() + delay;
        AlarmManager alarmManager = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
        alarmManager.set(AlarmManager.ELAPSED_REALTIME_WAKEUP, futureInMillis, pendingIntent);
    }

    /**
     * Builds a notification with a fixed title, the given text and the app icon.
     * scheduleNotification passes it to NotificationReceiver inside the intent.
     */
    private Notification getNotification(String content) {
        Notification.Builder builder = new Notification.Builder(this);
        builder.setContentTitle("Scheduled Notification");
        builder.setContentText(content);
        builder.setSmallIcon(R.drawable.app_icon);
        return builder.build();
    }
    @Override
    public void onBackPressed() {
        // Not cancellable, so back or an outside tap cannot close the dialog. The positive button
        // finishes the activity; the negative one only closes the dialog.
        new AlertDialog.Builder(this)
                .setTitle("\u0aac\u0ab9\u0abe\u0ab0 \u0aa8\u0ac0\u0a95\u0ab3\u0acb")
                .setMessage("\u0ab6\u0ac1\u0a82 \u0aa4\u0aae\u0aa8\u0ac7 \u0a96\u0abe\u0aa4\u0ab0\u0ac0 \u0a9b\u0ac7 \u0a95\u0ac7, \u0aa4\u0aae\u0ac7 \u0aac\u0ab9\u0abe\u0ab0 \u0aa8\u0ac0\u0a95\u0ab3\u0ab5\u0abe \u0aae\u0abe\u0a82\u0a97\u0acb \u0a9b\u0acb?")
                .setCancelable(false)
                .setPositiveButton("\u0ab9\u0abe", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        finish();
                    }
                })
                .setNegativeButton("\u0aa8\u0abe", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
dialog.dismiss();
                    }
                })

                .show();
    }
}

/*
 * Shows one item passed in through the launching Intent and picks an image, video or audio view
 * from the ending of its media URL, with no network request of its own. One MediaPlayer field is
 * shared by the audio buttons, the toolbar back button, back press and the ad button, and is
 * released in onDestroy. Two private helpers can build a plain notification and set an alarm that
 * later broadcasts it to NotificationReceiver.
 */
package com.example.gujapp;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.SystemClock;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.example.gujapp.Class.NotificationReceiver;
import com.jsibbold.zoomage.ZoomageView;
import com.squareup.picasso.Picasso;

import tcking.github.com.giraffeplayer2.VideoView;

public class Description_activity extends Activity {

    TextView tv_des, tv_title, tv_time;
    ZoomageView img_des;
    VideoView vid_des;
    String title, time, img, get_data_ac, descrion;
    Button btn_ads, btn_start, btn_pause,btn_stop;
    LinearLayout lin_audo;
    MediaPlayer mp;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_description);

        tv_title = findViewById(R.id.tv_tile_des);
        tv_des = findViewById(R.id.tv_des_des);
        tv_time = findViewById(R.id.tv_time_des);
        img_des = findViewById(R.id.myZoomageView);
        btn_ads = findViewById(R.id.ads_all);
        vid_des = findViewById(R.id.vide_des);
        lin_audo = findViewById(R.id.lin_audo);
        btn_start = findViewById(R.id.start);
        btn_pause = findViewById(R.id.pause);
        btn_stop=findViewById(R.id.stop);
        // Created unconditionally, but only the .mp3 branch gives it a data source.
        mp=new MediaPlayer();


        // FLAG_SECURE blocks screenshots and recordings of this window.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE,
                WindowManager.LayoutParams.FLAG_SECURE);
        Intent intent = getIntent();

        Toolbar myToolbar = findViewById(R.id.app_bar);
        final TextView myText = myToolbar.findViewById(R.id.toolbar_title);

        ImageView img_back = myToolbar.findViewById(R.id.img_back);


        img_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
                mp.stop();
            }
        });


        // img must be non-null, because the extension checks below call endsWith on it directly;
        // the other extras are only displayed.
        title = intent.getStringExtra("title");
        descrion = intent.getStringExtra("des");
        time = intent.getStringExtra("time");
        img = intent.getStringExtra("img");
        myText.setText(title);

        Log.d("data_a", "time" + time + "  desss" + descrion + "    tile " + title + "  imfrgf" + img);


        tv_title.setText(title);
        tv_des.setText(descrion);
        tv_time.setText(time);

        // Case-sensitive suffix test: "clip.mp4" shows the video view, but "clip.MP4", or a URL
        // with text after the extension, reaches no branch, and every view keeps its layout
        // visibility.
        if (img.endsWith(".jpg")) {
            img_des.setVisibility(View.VISIBLE);
            vid_des.setVisibility(View.GONE);
            lin_audo.setVisibility(View.GONE);
            // Picasso shows the loading drawable while fetching, and the logo if the load fails.
            Picasso.with(getApplicationContext()).load(img).error(R.drawable.sp_logo)
                    .placeholder(R.drawable.loading).into(img_des);


        } else if (img.endsWith(".png")) {
            img_des.setVisibility(View.VISIBLE);
            vid_des.setVisibility(View.GONE);
            lin_audo.setVisibility(View.GONE);
            Picasso.with(getApplicationContext()).load(img).error(R.drawable.sp_logo)
                    .placeholder(R.drawable.loading).into(img_des);

        } else if (img.endsWith(".mp4")) {
            lin_audo.setVisibility(View.GONE);
            vid_des.setVisibility(View.VISIBLE);
            img_des.setVisibility(View.GONE);
            vid_des.setVideoPath(img).getPlayer().stop();

        } else if (img.endsWith(".mp3")) {
            // For audio the zoomable image stays visible with a fixed artwork drawable above the
            // controls.
            lin_audo.setVisibility(View.VISIBLE);
            img_des.setVisibility(View.VISIBLE);
            img_des.setImageResource(R.drawable.mp);

            try {
                mp.setDataSource(img);
                // prepareAsync() opens a remote source off the main thread. A failure here is
                // only printed; the buttons below are attached either way.
                mp.prepareAsync();

            } catch (Exception e) {
                e.printStackTrace();
            }

            btn_start.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // Playback needs the asynchronous prepare to have finished; pause keeps the
                    // position, so a later start resumes there.
                    mp.start();

                }
            });
            btn_pause.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    mp.pause();

                }
            });
            btn_stop.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    mp.stop();
                    // A stopped player must be prepared again before start can play it.
                    try {
                        mp.prepareAsync();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            });

        }


        btn_ads.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(Description_activity.this, ads_activity.class);
                // The ad screen opens on top of this one, so the audio is stopped here rather than
                // left playing behind it.
                startActivity(intent);
                mp.stop();
            }
        });


    }

    /**
     * Wraps the notification in a broadcast Intent to NotificationReceiver with id 1, then sets a
     * wake-up alarm delay milliseconds ahead on the elapsed-since-boot clock. For example, delay
     * 60000 fires about a minute later, whatever changes happen to the wall clock. Request code 0
     * with FLAG_UPDATE_CURRENT makes a second call reuse the same PendingIntent with its extras
     * replaced, so the new alarm replaces the earlier one instead of adding another.
     */
    private void scheduleNotification(Notification notification, int delay) {

        Intent notificationIntent = new Intent(this, NotificationReceiver.class);
        notificationIntent.putExtra(NotificationReceiver.NOTIFICATION_ID, 1);
        notificationIntent.putExtra(NotificationReceiver.NOTIFICATION, notification);

        PendingIntent broadcast = PendingIntent.getBroadcast(this, 0, notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        long futureInMillis = SystemClock.elapsedRealtime() + delay;
        AlarmManager alarmManager = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
        alarmManager.set(AlarmManager.ELAPSED_REALTIME_WAKEUP, futureInMillis, broadcast);
    }

    /**
     * Builds the notification that scheduleNotification delivers, with a fixed title, the given
     * text as its body and the launcher icon as its small icon.
     */
    private Notification getNotification(String content) {
        Notification.Builder builder = new Notification.Builder(this);
        builder.setContentTitle("Scheduled Notification");
        builder.setContentText(content);
        builder.setSmallIcon(R.mipmap.ic_launcher);
        return builder.build();
    }


    @Override
    public void onBackPressed() {

        super.onBackPressed();
        // Stops audio once the back press has been handled; release still waits for onDestroy.
        mp.stop();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Frees the player; nothing may call mp after this point.
        mp.release();
    }
}

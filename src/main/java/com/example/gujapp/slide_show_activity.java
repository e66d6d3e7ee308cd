/*
 * Shows one item passed in by Intent (a title, a description and an image URL) with a zoomable
 * image and a toolbar whose back arrow closes the screen. A button opens ads_activity. At the end
 * of onCreate an exact alarm is set that broadcasts a notification action. This runs on every
 * creation of the activity, including recreation after a configuration change.
 */
package com.example.gujapp;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.gmail.samehadar.iosdialog.IOSDialog;
import com.jsibbold.zoomage.ZoomageView;
import com.squareup.picasso.Picasso;

import java.util.Calendar;

public class slide_show_activity extends Activity {
    ZoomageView img_slide_show;
    TextView tv_title,tv_des,tvToolbarTitle;
    String title,des,img_url,id,Title;
    IOSDialog progressDialog;
    Intent get_data;
    Button btn_ads;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_slide_show_activity);
        img_slide_show = findViewById(R.id.img_des);
        tv_title = findViewById(R.id.tv_tile_des);
        tv_des = findViewById(R.id.tv_des_des);
        btn_ads = findViewById(R.id.ads_all);
        Toolbar toolbar = findViewById(R.id.app_bar);
        tvToolbarTitle = toolbar.findViewById(R.id.toolbar_title);
        ImageView imgBack = toolbar.findViewById(R.id.img_back);
        imgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_SECURE,
                WindowManager.LayoutParams.FLAG_SECURE);
        get_data = getIntent();
        // The three extras "title", "des" and "img" are the only input; a missing one is null.
        title = get_data.getStringExtra("title");
        des = get_data.getStringExtra("des");
        img_url = get_data.getStringExtra("img");


        // The values are joined without separators, and a null extra prints as "null".
        Log.d("my_slide",title+ des+img_url);
        tv_title.setText(title);
        tv_des.setText(des);
        tvToolbarTitle.setText(title);
        // Picasso loads asynchronously, showing the loading drawable until the image arrives and
        // app_icon if the load fails.
        Picasso.with(getApplicationContext()).load(img_url).error(R.drawable.app_icon).placeholder(R.drawable.loading).into(img_slide_show);

        btn_ads.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(slide_show_activity.this,ads_activity.class);
                startActivity(intent);

            }
        });
        // Schedule the notification broadcast to fire right away
        AlarmManager alarmManager = (AlarmManager) this.getSystemService(Context.ALARM_SERVICE);
        // Implicit broadcast with the default category, so it reaches whatever receiver the app
        // registers for this action.
        Intent notificationIntent = new Intent("android.media.action.DISPLAY_NOTIFICATION");
        notificationIntent.addCategory(Intent.CATEGORY_DEFAULT);

        // Request code 100 with FLAG_UPDATE_CURRENT reuses one PendingIntent, so setExact replaces
        // any earlier pending alarm instead of adding another. A mutability flag must be given on
        // Android 12 and later.
        PendingIntent broadcast = PendingIntent.getBroadcast(this, 100, notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        Calendar cal = Calendar.getInstance();
        // Adding zero seconds leaves the trigger at the current time.
        cal.add(Calendar.SECOND, 0);
        // RTC_WAKEUP uses wall-clock time and can wake the device; a trigger time that is not in
        // the future is delivered as soon as possible.
        alarmManager.setExact(AlarmManager.RTC_WAKEUP, cal.getTimeInMillis(), broadcast);
    }
}

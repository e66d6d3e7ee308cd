/*
 * Shows a name and a time, passed in as the Intent extras "title" and "time", under a fixed action
 * bar title, with an Up arrow that closes the screen.
 */
package com.example.gujapp;

import android.content.Intent;
import android.os.Bundle;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

public class show_org_activity extends AppCompatActivity {
    TextView tv_ab_name,tv_time_ab;
    String name,time;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_show_org);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("અમારા વીષે");
        tv_ab_name = findViewById(R.id.tv_ab_des);
        tv_time_ab = findViewById(R.id.tv_ab_time);
        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_SECURE,
                WindowManager.LayoutParams.FLAG_SECURE);
        Intent intent = getIntent();
        // A missing extra gives null, and setText(null) shows an empty field.
        name = intent.getStringExtra("title");
        time = intent.getStringExtra("time");
        tv_ab_name.setText(name);
        tv_time_ab.setText(time);

    }
    @Override
    public boolean onSupportNavigateUp() {
        finish();
        return true;

    }

}

/*
 * Acts as a pass-through entry point: it shows no screen of its own and closes once it has
 * launched the next activity.
 */
package com.example.gujapp;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;

import androidx.core.content.ContextCompat;

/**
 * Launcher without a layout. It starts ForegroundService, then opens signupactivity when no
 * "name" is stored in "User_data", else home_slide.
 */
public class MainActivity extends Activity {
    SharedPreferences pref;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Intent serviceIntent = new Intent(this, ForegroundService.class);
        serviceIntent.putExtra("inputExtra", "નવા અપડેટ તપાસી રહ્યા છીએ");
        // ContextCompat calls startForegroundService on API 26 and later and plain startService
        // before that, so the same call works on every version.
        ContextCompat.startForegroundService(this, serviceIntent);

        pref = getApplicationContext().getSharedPreferences("User_data", MODE_PRIVATE);
        String name = pref.getString("name", null);
        if (name == null) {
            Intent i = new Intent(MainActivity.this, signupactivity.class);
            startActivity(i);
        } else {
            Intent i = new Intent(MainActivity.this, home_slide.class);
            startActivity(i);
        }
        // Finishing removes this blank entry from the back stack, so Back from the next screen
        // does not return here.
        finish();
    }
}

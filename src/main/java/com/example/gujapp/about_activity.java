/*
 * Sets up a secured window, a toolbar whose back icon closes the screen and a non-cancellable wait
 * dialog. It fetches the about data only when a network is connected. getinfo sends a GET through
 * the shared Volley queue, and both callbacks cancel the dialog first. Only a "Success" status
 * forwards the data and closes this activity; other statuses and failures leave it open with a
 * toast.
 */
package com.example.gujapp;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.example.gujapp.Class.CustomVolleyRequest;
import com.example.gujapp.Class.network;
import com.gmail.samehadar.iosdialog.IOSDialog;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Loads the about text and hands it to show_org_activity under "title" and "time".
 */
public class about_activity extends Activity {
    static final String about_url = "http://backend.example/API/about.php";
    IOSDialog dialog;
    network networkHelper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about_activity);
        // FLAG_SECURE blocks screenshots and keeps the window content off non-secure displays.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
        Toolbar toolbar = (Toolbar) findViewById(R.id.app_bar);
        TextView tv_title = toolbar.findViewById(R.id.toolbar_title);
        tv_title.setText("અમારા વીષે");
        ImageView imageView_back = toolbar.findViewById(R.id.img_back);
        imageView_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Not cancellable, so the user cannot dismiss it while the request runs; each response
        // path cancels it instead.
        dialog = new IOSDialog.Builder(this)
                .setTitle(R.string.wait)
                .setCancelable(false)
                .setSpinnerColorRes(R.color.blue)
                .setTitleColorRes(R.color.blue)
                .build();

        networkHelper = new network();
        // Without a connection the screen stays open with only a toast, and no request is made.
        if (!networkHelper.isInternetAvailable(getApplicationContext())) {
            Toast.makeText(getApplicationContext(), R.string.network, Toast.LENGTH_SHORT).show();
        } else {
            getinfo();
        }
    }

    private void getinfo() {
        dialog.show();
        StringRequest request = new StringRequest(Request.Method.GET, about_url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.d("my", response);
                dialog.cancel();
                try {
                    JSONObject obj = new JSONObject(response);
                    // A body that is not JSON, or that has no "status", throws JSONException. That
                    // exception is only logged, which leaves the screen with no message.
                    if (obj.getString("status").equals("Success")) {
                        Intent intent = new Intent(about_activity.this, show_org_activity.class);
                        intent.putExtra("title", obj.getString("title"));
                        // The response's "date" value travels under the "time" extra.
                        intent.putExtra("time", obj.getString("date"));
                        startActivity(intent);
                        // Finishing here means Back from show_org_activity skips this otherwise
                        // empty screen.
                        finish();
                    } else {
                        Toast.makeText(getApplicationContext(),R.string.cooming,Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                dialog.cancel();
                Toast.makeText(getApplicationContext(), R.string.time, Toast.LENGTH_SHORT).show();
            }
        });
        // The application-context singleton puts the request on the process-wide queue. Volley
        // delivers its callbacks on the main thread, which is why they can touch the dialog
        // directly.
        RequestQueue requestQueue = CustomVolleyRequest.getInstance(getApplicationContext()).getRequestQueue();
        requestQueue.add(request);
    }
}

/*
 * Fetches and plays one live video. onCreate reads the "title" extra, sets up the toolbar and a
 * wait dialog the user cannot cancel, and calls load_video only when the network check passes.
 * load_video sends a form-encoded POST and closes the dialog in both callbacks. On status "1" it
 * hands the reply's video URL to the VideoView and starts playback. Status "0" shows a toast, and
 * any other outcome shows nothing.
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

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import tcking.github.com.giraffeplayer2.VideoView;

/**
 * Plays the live stream of one entry. The "title" extra carries the entry's date and is posted as
 * "date"; the reply's "video" URL is played.
 */
public class live_strimg extends Activity {

    /**
     * The reply to this POST holds a status and, on success, the stream URL under "video".
     */
    static final String live_url = "http://backend.example/API/live_video.php";
    /**
     * Set in onCreate before load_video runs. getParams reads it only later, when Volley builds
     * the request body.
     */
    String title;
    VideoView vid_live;
    IOSDialog dialog;
    network networkChecker;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_live_strimg);

        vid_live = findViewById(R.id.vid_live);

        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE,
                WindowManager.LayoutParams.FLAG_SECURE);

        Intent intent = getIntent();
        title = intent.getStringExtra("title");

        Toolbar toolbar = findViewById(R.id.app_bar);
        TextView txt_toolbar_title = toolbar.findViewById(R.id.toolbar_title);
        txt_toolbar_title.setText(R.string.live);
        ImageView img_back = toolbar.findViewById(R.id.img_back);
        img_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        dialog = new IOSDialog.Builder(this)
                .setTitle(R.string.wait)
                .setCancelable(false)
                .setSpinnerColorRes(R.color.blue)
                .setTitleColorRes(R.color.blue)
                .build();

        networkChecker = new network();
        // Without a connection no request is made and the player never gets a source.
        if (!networkChecker.isInternetAvailable(getApplicationContext())) {
            Toast.makeText(getApplicationContext(), R.string.network, Toast.LENGTH_SHORT).show();
        } else {
            load_video();
        }
    }

    private void load_video() {
        dialog.show();
        StringRequest request = new StringRequest(Request.Method.POST, live_url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.d("my", response);
                // Dismissed before parsing, so a JSON error cannot leave the blocking dialog on
                // screen.
                dialog.dismiss();
                try {
                    JSONObject object = new JSONObject(response);
                    String status = object.getString("sucesss");
                    if (status.equals("1")) {
                        String video = object.getString("video");
                        // setVideoPath returns an object whose getPlayer() can be started in the
                        // same chain, so playback begins as soon as the reply is parsed.
                        vid_live.setVideoPath(video).getPlayer().start();
                    } else if (status.equals("0")) {
                        Toast.makeText(getApplicationContext(), R.string.cooming, Toast.LENGTH_LONG).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Timeouts and network errors also have to close the dialog, because the user
                // cannot dismiss it.
                dialog.dismiss();
                Toast.makeText(getApplicationContext(), R.string.time, Toast.LENGTH_SHORT).show();
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                params.put("date", title);
                return params;
            }
        };

        RequestQueue requestQueue = CustomVolleyRequest.getInstance(getApplicationContext()).getRequestQueue();
        requestQueue.add(request);
    }
}

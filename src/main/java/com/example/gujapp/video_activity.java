/*
 * Lists live stream entries. onCreate sets the toolbar title, builds a spinner the user cannot
 * cancel and, if the network check passes, calls load_data. load_data sends a GET with no
 * parameters and keeps the spinner up until the response or error listener runs. It maps the
 * reply's "Live" array into videolist_model items that videolist_adapter displays. The dialog has
 * to exist before load_data shows it, and the list field is set only inside the response listener.
 */
package com.example.gujapp;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.example.gujapp.Class.CustomVolleyRequest;
import com.example.gujapp.Adapter.videolist_adapter;
import com.example.gujapp.Class.network;
import com.example.gujapp.Models.videolist_model;
import com.gmail.samehadar.iosdialog.IOSDialog;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class video_activity extends Activity {
    static final String video_url = "http://backend.example/API/livestriming.php";
    RecyclerView recyclerView_video;
    /**
     * Null until a reply with status "1" arrives; each such reply replaces it.
     */
    ArrayList<videolist_model> model_video;
    IOSDialog dialog;
    network networkChecker;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_activity);

        recyclerView_video = findViewById(R.id.recy_video_list);

        // FLAG_SECURE keeps this window out of screenshots and screen recordings.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE,
                WindowManager.LayoutParams.FLAG_SECURE);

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

        // The user cannot cancel it; only the two request listeners close it.
        dialog = new IOSDialog.Builder(this)
                .setTitle(R.string.wait)
                .setCancelable(false)
                .setSpinnerColorRes(R.color.blue)
                .setTitleColorRes(R.color.blue)
                .build();

        networkChecker = new network();
        // Without a connection only a toast shows and load_data is not called.
        if (!networkChecker.isInternetAvailable(getApplicationContext())) {
            Toast.makeText(getApplicationContext(), R.string.network, Toast.LENGTH_SHORT).show();
        } else {
            load_data();
        }

    }

    private void load_data() {
        dialog.show();
        StringRequest stringRequest = new StringRequest(Request.Method.GET, video_url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                // The whole body is logged before parsing.
                Log.d("my", response);
                // Closed before parsing, so a JSON error does not leave the spinner open.
                dialog.cancel();
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    // The status key is spelled "sucesss"; if it is missing, getString throws into
                    // the catch, which toasts R.string.time.
                    String status = jsonObject.getString("sucesss");
                    // Only "1" fills the list and "0" shows a toast; any other value, such as "2",
                    // shows nothing.
                    if (status.equals("1")) {
                        JSONArray jsonArray = jsonObject.getJSONArray("Live");
                        model_video = new ArrayList<>();
                        // Keys are case-sensitive: each element needs "Title" with a capital T and
                        // a lowercase "date". One missing key throws, and then no item is shown.
                        for (int i = 0; i < jsonArray.length(); i++) {
                            videolist_model model = new videolist_model();
                            JSONObject js = jsonArray.getJSONObject(i);
                            model.setTitle(js.getString("Title"));
                            model.setDate(js.getString("date"));
                            model_video.add(model);
                        }
                        // The adapter is built once per reply, after every item has parsed.
                        videolist_adapter adapter = new videolist_adapter(getApplicationContext(), model_video);
                        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getApplicationContext());
                        recyclerView_video.setLayoutManager(layoutManager);
                        recyclerView_video.setAdapter(adapter);
                    } else if (status.equals("0")) {
                        Toast.makeText(getApplicationContext(), R.string.cooming, Toast.LENGTH_LONG).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    Toast.makeText(getApplicationContext(), R.string.time, Toast.LENGTH_SHORT).show();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                dialog.cancel();
                Toast.makeText(getApplicationContext(), R.string.time, Toast.LENGTH_SHORT).show();
            }
        });

        // The request goes on the queue returned by CustomVolleyRequest, the same call the other
        // list screens use.
        RequestQueue queue = CustomVolleyRequest.getInstance(getApplicationContext()).getRequestQueue();
        queue.add(stringRequest);
    }
}

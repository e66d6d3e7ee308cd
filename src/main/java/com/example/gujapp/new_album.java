/*
 * Lists albums. onCreate sets up the toolbar, the back arrow and a wait dialog the user cannot
 * cancel, then calls load_data only if the network check passes; otherwise only a toast appears.
 * load_data shows the dialog, queues one GET and closes the dialog in both callbacks. A status of
 * "1" turns the reply's "album" array into album_model rows shown through adapter_album. A "0"
 * status shows a toast, and any other status or a JSON error changes nothing on screen.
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
import com.example.gujapp.Adapter.adapter_album;
import com.example.gujapp.Class.network;
import com.example.gujapp.Models.album_model;
import com.gmail.samehadar.iosdialog.IOSDialog;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Lists the albums from a GET request; a tap opens album_youtube for that album.
 */
public class new_album extends Activity {
    /**
     * Requested with no parameters. The reply carries a status and, on success, the album array.
     */
    static final String album_url = "http://backend.example/API/album.php";
    RecyclerView recyclerView_album;
    /**
     * Null until the first successful reply, then replaced wholesale on each success.
     */
    ArrayList<album_model> model_album;
    IOSDialog dialog;
    network networkChecker;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_album);

        // Looked up before any request can finish, because the response callback attaches the
        // adapter to this view.
        recyclerView_album = findViewById(R.id.recy_album);

        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE,
                WindowManager.LayoutParams.FLAG_SECURE);

        Toolbar toolbar = findViewById(R.id.app_bar);
        TextView txt_toolbar_title = toolbar.findViewById(R.id.toolbar_title);
        txt_toolbar_title.setText("આલ્બમ");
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
        // When offline, the request is skipped entirely, so the dialog is never shown and the list
        // stays empty.
        if (!networkChecker.isInternetAvailable(getApplicationContext())) {
            Toast.makeText(getApplicationContext(), R.string.network, Toast.LENGTH_SHORT).show();
        } else {
            load_data();
        }
    }

    private void load_data() {
        dialog.show();
        StringRequest stringRequest = new StringRequest(Request.Method.GET, album_url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.d("my", response);
                // Cancelled before parsing, so a reply that fails to parse still removes the
                // spinner.
                dialog.cancel();
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    String status = jsonObject.getString("sucesss");
                    if (status.equals("1")) {
                        // An absent "album" key throws here and the catch block only prints the
                        // trace, so no rows and no toast appear.
                        JSONArray jsonArray = jsonObject.getJSONArray("album");
                        model_album = new ArrayList<>();
                        for (int i = 0; i < jsonArray.length(); i++) {
                            album_model model = new album_model();
                            JSONObject js = jsonArray.getJSONObject(i);
                            // Every element needs image, name and date. A missing key throws and
                            // drops the whole list, including rows already built.
                            model.setAlbum_img_id(js.getString("image"));
                            model.setName(js.getString("name"));
                            model.setTime(js.getString("date"));
                            model_album.add(model);
                        }
                        // A fresh adapter and layout manager replace whatever the view held,
                        // rather than updating the earlier list.
                        adapter_album adapter = new adapter_album(getApplicationContext(), model_album);
                        LinearLayoutManager layoutManager = new LinearLayoutManager(getApplicationContext());
                        recyclerView_album.setLayoutManager(layoutManager);
                        recyclerView_album.setAdapter(adapter);
                    } else if (status.equals("0")) {
                        // A status of "0" means nothing is shown but this toast, and the list
                        // keeps its previous content.
                        Toast.makeText(getApplicationContext(), R.string.cooming, Toast.LENGTH_LONG).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Failed or timed-out requests land here. Without this cancel, the non-cancelable
                // dialog would stay up.
                dialog.cancel();
                Toast.makeText(getApplicationContext(), R.string.time, Toast.LENGTH_SHORT).show();
            }
        });

        // Added to the queue CustomVolleyRequest.getInstance returns for the application context,
        // rather than a queue made for this screen.
        RequestQueue queue = CustomVolleyRequest.getInstance(getApplicationContext()).getRequestQueue();
        queue.add(stringRequest);
    }
}

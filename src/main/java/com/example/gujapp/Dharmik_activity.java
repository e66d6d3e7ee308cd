/*
 * Lists category names fetched from the server in a vertical list. onCreate sets up the toolbar
 * and a wait dialog, then calls load_data only when a connection check passes; otherwise it shows
 * a toast and the list stays empty. load_data issues one Volley GET whose callbacks run on the
 * main thread, close the dialog, and then either fill the RecyclerView or show a toast.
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
import com.example.gujapp.Adapter.dharmik_cat_adapter;
import com.example.gujapp.Class.network;
import com.example.gujapp.Models.catgory_model;
import com.gmail.samehadar.iosdialog.IOSDialog;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Dharmik_activity extends Activity {

    RecyclerView recyclerView_dharmik;
    ArrayList<catgory_model> model_dharmik;
    /**
     * GET endpoint with no parameters; the reply carries a "sucesss" status and a
     * "dharmic_category" array.
     */
    static final String dharmik_url = "http://backend.example/API/cat_dharmik.php";
    network network1;
    IOSDialog dialog0;
    /**
     * Set from the "data4" extra only after a successful load, so it stays null until then and
     * after any failure.
     */
    String data;
    int count = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dharmik_activity);
        recyclerView_dharmik = findViewById(R.id.recy_dharmik);

        Toolbar myToolbar = findViewById(R.id.app_bar);
        final TextView myText = myToolbar.findViewById(R.id.toolbar_title);
        myText.setText(R.string.dharmik);
        ImageView img_back = myToolbar.findViewById(R.id.img_back);
        // Keeps this window out of screenshots and screen recordings.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE,
                WindowManager.LayoutParams.FLAG_SECURE);

        img_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        // Non-cancelable, so only the callbacks of load_data close it.
        dialog0 = new IOSDialog.Builder(this)
                .setTitle(R.string.wait)
                .setCancelable(false)
                .setSpinnerColorRes(R.color.blue)
                .setTitleColorRes(R.color.blue)
                .build();

        network1 = new network();
        // isInternetAvailable is called statically, so this check does not depend on network1.
        if (!network.isInternetAvailable(getApplicationContext())) {

            Toast.makeText(getApplicationContext(), R.string.network, Toast.LENGTH_SHORT).show();
        } else {
            load_data();
        }




    }

    private void load_data() {
        dialog0.show();

        StringRequest request = new StringRequest(Request.Method.GET, dharmik_url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.d("my", response);
                // Closed before parsing, so a malformed body still closes the dialog.
                dialog0.cancel();

                try {
                    JSONObject object = new JSONObject(response);

                    String status = object.getString("sucesss");

                    if (status.equals("1")) {
                        JSONArray array = object.getJSONArray("dharmic_category");
                        model_dharmik = new ArrayList<>();

                        // Each entry's "category" string becomes one model, in server order. An
                        // entry without that key throws JSONException, which is only printed; no
                        // adapter is set then, so the list stays blank.
                        for (int i = 0; i < array.length(); i++) {
                            catgory_model model = new catgory_model();
                            JSONObject js_object = array.getJSONObject(i);
                            model.setCat(js_object.getString("category"));
                            model_dharmik.add(model);

                        }

                        dharmik_cat_adapter dharmik_cat_adapter = new dharmik_cat_adapter(model_dharmik);

                        // Vertical list with one category per row.
                        LinearLayoutManager layoutManager = new LinearLayoutManager(getApplicationContext());
                        recyclerView_dharmik.setLayoutManager(layoutManager);

                        recyclerView_dharmik.setAdapter(dharmik_cat_adapter);
                        data = getIntent().getStringExtra("data4");


                    } else if (status.equals("0")) {

                        // Status "0" shows the cooming message; any status other than "1" or "0"
                        // does nothing.
                        Toast.makeText(getApplicationContext(), R.string.cooming, Toast.LENGTH_LONG).show();

                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }


            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                dialog0.cancel();

                // Timeouts, HTTP errors and unreachable hosts all end here with the same message.
                Toast.makeText(getApplicationContext(), R.string.time, Toast.LENGTH_SHORT).show();

            }
        });

        // One request queue, shared by every screen.
        RequestQueue request0 = CustomVolleyRequest.getInstance(getApplicationContext()).getRequestQueue();
        request0.add(request);

    }
}

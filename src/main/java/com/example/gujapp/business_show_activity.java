/*
 * Shows the business entries for one business, district and taluko, taken from the launching
 * intent. onCreate wires the toolbar, the ads button and the loading dialog, then calls fetch_cat
 * only when the network check passes. fetch_cat posts the three intent values to the backend,
 * turns each returned record into a business_data_model, and attaches a jillo_detail_adapter to
 * the recycler once the loop ends. A MediaPlayer field is created in onCreate, stopped on back
 * press and released in onDestroy.
 */
package com.example.gujapp;

import android.app.Activity;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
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
import com.example.gujapp.Adapter.jillo_detail_adapter;
import com.example.gujapp.Class.network;
import com.example.gujapp.Models.business_data_model;
import com.gmail.samehadar.iosdialog.IOSDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class business_show_activity extends Activity {
    /**
     * Starts empty in onCreate and is only appended to in fetch_cat, which runs at most once per
     * screen, so it holds exactly one response's records.
     */
    ArrayList<business_data_model> business_data_models;
    RecyclerView jillo_recycler;
    /**
     * Lifecycle: created in onCreate, stopped in onBackPressed, released in onDestroy; after
     * release it cannot be used again.
     */
    MediaPlayer mediaPlayer;
    /**
     * Filled from the intent extras and sent as the request's form fields; taluko also becomes the
     * toolbar title.
     */
    String bussiness, jillo, taluko;
    /**
     * The POST target of fetch_cat.
     */
    static final String jillo_url = "http://backend.example/API/get_business_data.php";
    IOSDialog dialog;
    network networkHelper;
    Button button_ads;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_business_show_activity);
        // FLAG_SECURE stops screenshots and screen recording of this window.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
        Toolbar toolbar = (Toolbar) findViewById(R.id.app_bar);
        jillo_recycler = (RecyclerView) findViewById(R.id.recycle_jillo_detail);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE,
                WindowManager.LayoutParams.FLAG_SECURE);
        button_ads = findViewById(R.id.ads_all);
        mediaPlayer = new MediaPlayer();
        TextView title = (TextView) toolbar.findViewById(R.id.toolbar_title);
        ImageView imageView_back = (ImageView) toolbar.findViewById(R.id.img_back);
        // The extra key is read exactly as "bussness", so the launching screen must put it under
        // that spelling.
        bussiness = getIntent().getStringExtra("bussness");
        jillo = getIntent().getStringExtra("jillo");
        taluko = getIntent().getStringExtra("taluko");
        title.setText(taluko);
        imageView_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        button_ads.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intentall = new Intent(business_show_activity.this,ads_activity.class);
                startActivity(intentall);
            }
        });
        business_data_models = new ArrayList<>();
        // Not cancelable, so the user cannot close it by hand; only the response and error
        // listeners in fetch_cat dismiss it.
        dialog = new IOSDialog.Builder(this)
                .setTitle(R.string.wait)
                .setCancelable(false)
                .setSpinnerColorRes(R.color.blue)
                .setTitleColorRes(R.color.blue)
                .build();

        networkHelper = new network();
        // With no connection only a toast appears; no request is sent and no adapter is attached,
        // so the list stays blank.
        if (!networkHelper.isInternetAvailable(getApplicationContext())) {
            Toast.makeText(getApplicationContext(), R.string.network, Toast.LENGTH_SHORT).show();
        } else {
            fetch_cat();
        }
    }

    private void fetch_cat() {
        dialog.show();

        // A form POST; Volley takes the body fields from the getParams override below.
        StringRequest request = new StringRequest(Request.Method.POST, jillo_url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.d("mybusiness_data", response);
                // Dismissed before parsing, so a parse failure below still leaves the spinner
                // closed.
                dialog.dismiss();
                try {
                    JSONObject obj = new JSONObject(response);
                    // The key is spelled "sucesss"; if it is absent, getString throws and the
                    // catch shows the time toast.
                    String values = obj.getString("sucesss");
                    Log.d("cart", values);

                    // "1" builds the list and "0" shows the coming-soon toast; any other value
                    // changes nothing on screen.
                    if (values.equals("1")) {

                        // Every element needs all eight keys; a missing one throws mid-loop, the
                        // models added so far stay in the list, and no adapter is set.
                        JSONArray result = obj.getJSONArray("jilla_data");
                        for (int i = 0; i < result.length(); i++) {
                            business_data_model model = new business_data_model();
                            JSONObject catdata = result.getJSONObject(i);
                            model.setId(catdata.getString("id"));
                            model.setBussines(catdata.getString("bussines"));
                            model.setCategory(catdata.getString("category"));
                            model.setSub_category(catdata.getString("sub_category"));
                            model.setImage(catdata.getString("image"));
                            model.setTitle(catdata.getString("title"));
                            model.setDescription(catdata.getString("description"));
                            model.setDate(catdata.getString("date"));
                            Log.d("cart", catdata.getString("description"));
                            Log.d("jillo_detail", catdata.getString("title"));
                            business_data_models.add(model);
                        }

                        // Built only after the whole array is read, so the recycler gets a
                        // complete list in one step.
                        jillo_detail_adapter jillo_detail_adapter = new jillo_detail_adapter(getApplicationContext(), business_data_models);
                        LinearLayoutManager layoutManager = new LinearLayoutManager(jillo_recycler.getContext());
                        jillo_recycler.setLayoutManager(layoutManager);
                        jillo_recycler.setAdapter(jillo_detail_adapter);

                    }else if (values.equals("0")){
                        Toast.makeText(getApplicationContext(),R.string.cooming,Toast.LENGTH_LONG).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    // Reached on malformed JSON or a missing key; it uses the same time toast as a
                    // network error.
                    Toast.makeText(getApplicationContext(), R.string.time, Toast.LENGTH_SHORT).show();
                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                dialog.dismiss();
                Toast.makeText(getApplicationContext(), R.string.time, Toast.LENGTH_SHORT).show();
            }
        }) {

            @Override
            protected Map<String, String> getParams() {

                Map<String, String> param = new HashMap<>();
                // The three keys bussines, dist and taluko are what the backend receives; they
                // must match its field names.
                param.put("bussines", bussiness);
                param.put("dist", jillo);
                param.put("taluko", taluko);
                return param;
            }
        };
        // One request queue, shared by every screen.
        RequestQueue requestQueue = CustomVolleyRequest.getInstance(getApplicationContext()).getRequestQueue();
        requestQueue.add(request);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // super.onBackPressed runs first, finishing the activity, and the player is stopped after
        // that.
        mediaPlayer.stop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Frees the player's native resources; this must stay after any use of mediaPlayer.
        mediaPlayer.release();
        // recycles every row, which resets the rows' players
        jillo_recycler.setAdapter(null);
    }
}

/*
 * Shows the taluko entries for one business within one district, using the "business" and "dist"
 * intent extras. onCreate sets a fixed toolbar title, logs the two extras and calls fetch_cat only
 * when the network check passes. fetch_cat posts both values and reads the "taluko" array into
 * business_data_model objects. In those objects the jillo and taluko fields are stored in the
 * category and sub-category slots. After the loop a business_data_adapter is attached to the
 * recycler; the loading dialog closes in both listeners.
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
import com.example.gujapp.Adapter.business_data_adapter;
import com.example.gujapp.Class.network;
import com.example.gujapp.Models.business_data_model;
import com.gmail.samehadar.iosdialog.IOSDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class bussiness_sub_cat_activity extends Activity {
    /**
     * Only appended to; fetch_cat runs once per screen, so the list holds a single response's
     * records.
     */
    ArrayList<business_data_model> business_data_models;
    RecyclerView recyclerView_bus_sub_cat_data;
    /**
     * cat_value comes from the "business" extra and dist from the "dist" extra.
     */
    String cat_value, dist;
    IOSDialog dialog;
    network networkHelper;
    /**
     * The POST target of fetch_cat.
     */
    static final String url = "http://backend.example/API/bus_taluko.php";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bussiness_sub_cat_activity);
        Toolbar toolbar = (Toolbar) findViewById(R.id.app_bar);
        TextView tv_title = toolbar.findViewById(R.id.toolbar_title);
        recyclerView_bus_sub_cat_data = findViewById(R.id.recy_bus_sub_cat_data);
        // FLAG_SECURE keeps the window out of screenshots and screen recordings.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE,
                WindowManager.LayoutParams.FLAG_SECURE);
        cat_value = getIntent().getStringExtra("business");
        dist = getIntent().getStringExtra("dist");
        tv_title.setText(R.string.bustal);
        ImageView imageView_back = toolbar.findViewById(R.id.img_back);
        imageView_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // String concatenation prints "null" for any extra that was not supplied.
        Log.d("passvalue", cat_value + dist);
        business_data_models = new ArrayList<>();
        // Not cancelable; only the listeners in fetch_cat dismiss it.
        dialog = new IOSDialog.Builder(this)
                .setTitle(R.string.wait)
                .setCancelable(false)
                .setSpinnerColorRes(R.color.blue)
                .setTitleColorRes(R.color.blue)
                .build();

        networkHelper = new network();
        // Offline, only a toast shows; no request is sent and the recycler stays without an
        // adapter.
        if (!networkHelper.isInternetAvailable(getApplicationContext())) {
            Toast.makeText(getApplicationContext(), R.string.network, Toast.LENGTH_SHORT).show();
        } else {
            fetch_cat();
        }
    }

    private void fetch_cat() {
        dialog.show();

        StringRequest request = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.d("mybusiness_data", response);
                dialog.dismiss();
                try {
                    JSONObject obj = new JSONObject(response);
                    // Reads the same "sucesss" flag as the other business screens; a missing key
                    // goes to the catch below.
                    String values = obj.getString("sucesss");
                    Log.d("cart", values);

                    // "1" fills the list and "0" shows the coming-soon toast; other values leave
                    // the screen as it was.
                    if (values.equals("1")) {

                        // The records sit under "taluko" here, not "jilla_data" as on the other
                        // business screens.
                        JSONArray result = obj.getJSONArray("taluko");
                        for (int i = 0; i < result.length(); i++) {
                            business_data_model model = new business_data_model();
                            JSONObject catdata = result.getJSONObject(i);
                            model.setId(catdata.getString("id"));
                            model.setBussines(catdata.getString("bussines"));
                            // The district name goes into the category field and the taluko name
                            // into sub_category, so the adapter must read them from those slots.
                            model.setCategory(catdata.getString("jillo"));
                            model.setSub_category(catdata.getString("taluko"));

                            business_data_models.add(model);
                        }

                        // Created only after the loop finishes, so a key missing mid-array leaves
                        // the recycler without an adapter.
                        business_data_adapter business_data_adapter = new business_data_adapter(getApplicationContext(), business_data_models);
                        LinearLayoutManager layoutManager = new LinearLayoutManager(recyclerView_bus_sub_cat_data.getContext());
                        recyclerView_bus_sub_cat_data.setLayoutManager(layoutManager);
                        recyclerView_bus_sub_cat_data.setAdapter(business_data_adapter);

                    }else if (values.equals("0")){
                        Toast.makeText(getApplicationContext(),R.string.cooming,Toast.LENGTH_LONG).show();
                    }
                } catch (JSONException e) {
                    // A malformed response leaves the screen empty and says so with the time
                    // toast. The dialog was dismissed before parsing.
                    e.printStackTrace();
                    Toast.makeText(getApplicationContext(), R.string.time, Toast.LENGTH_SHORT).show();
                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // A request failure closes the spinner and shows no message, leaving the list
                // blank.
                dialog.dismiss();
            }
        }) {

            @Override
            protected Map<String, String> getParams() {

                Map<String, String> param = new HashMap<>();
                // The value from the "business" extra is sent under the dist key and the "dist"
                // extra under bussines; the backend reads them by these keys.
                param.put("dist", cat_value);
                param.put("bussines", dist);
                return param;
            }
        };
        RequestQueue requestQueue = CustomVolleyRequest.getInstance(getApplicationContext()).getRequestQueue();
        requestQueue.add(request);
    }
}

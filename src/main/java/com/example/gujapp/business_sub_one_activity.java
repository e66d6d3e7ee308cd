/*
 * Lists the sub-categories of one business category, named by the "cat" intent extra. onCreate
 * sets a fixed toolbar title, builds the loading dialog and calls fetch_cat only when the network
 * check passes. fetch_cat posts the category as cat_business and turns each record's jillo and
 * bussines values into a catgory_model. Once the loop ends it attaches a
 * business_sub_cat_one_adapter to the recycler. The dialog is shown before the request and
 * dismissed in both the response and the error listener.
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
import com.example.gujapp.Adapter.business_sub_cat_one_adapter;
import com.example.gujapp.Class.network;
import com.example.gujapp.Models.catgory_model;
import com.gmail.samehadar.iosdialog.IOSDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class business_sub_one_activity extends Activity {
    /**
     * Taken from the "cat" extra and sent unchanged as the cat_business form field.
     */
    String business_value;
    /**
     * Replaced with a new list on each successful response, so the adapter never sees entries from
     * an earlier response.
     */
    ArrayList<catgory_model> catgory_models;
    RecyclerView recyclerView_business_sub_cat_one;
    /**
     * The POST target of fetch_cat.
     */
    static final String url = "http://backend.example/API/get_subcat_business.php";
    IOSDialog dialog;
    network networkHelper;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_business_sub_one_activity);
        recyclerView_business_sub_cat_one = findViewById(R.id.recy_bus_sub_cat_one);
        // The key read here is "cat"; the launching screen must use the same one.
        business_value = getIntent().getStringExtra("cat");
        Toolbar toolbar = (Toolbar) findViewById(R.id.app_bar);
        TextView tv_title = toolbar.findViewById(R.id.toolbar_title);
        // FLAG_SECURE keeps the window out of screenshots and screen recordings.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE,
                WindowManager.LayoutParams.FLAG_SECURE);
        tv_title.setText(R.string.busjil);
        ImageView imageView_back = toolbar.findViewById(R.id.img_back);
        imageView_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        catgory_models = new ArrayList<>();
        // Not cancelable, so only the listeners in fetch_cat can close it.
        dialog = new IOSDialog.Builder(this)
                .setTitle(R.string.wait)
                .setCancelable(false)
                .setSpinnerColorRes(R.color.blue)
                .setTitleColorRes(R.color.blue)
                .build();

        networkHelper = new network();
        // When offline only a toast shows; no request is made and the recycler gets no adapter.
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
                Log.d("mybusiness", response);
                // Dismissed before parsing, so it closes whether or not the JSON is valid.
                dialog.dismiss();
                try {
                    JSONObject obj = new JSONObject(response);
                    // Uses the same "sucesss" key as the other business screens; a missing key
                    // throws into the catch below.
                    String values = obj.getString("sucesss");
                    Log.d("cart", values);

                    // "1" fills the list and "0" shows the coming-soon toast; any other value
                    // leaves the screen unchanged.
                    if (values.equals("1")) {

                        JSONArray result = obj.getJSONArray("jilla_data");
                        catgory_models = new ArrayList<>();
                        for (int i = 0; i < result.length(); i++) {
                            catgory_model model = new catgory_model();
                            JSONObject catdata = result.getJSONObject(i);
                            // Each element must carry both jillo and bussines; a missing key
                            // throws and the adapter is never attached.
                            model.setCat(catdata.getString("jillo"));
                            model.setCat_a(catdata.getString("bussines"));
                            catgory_models.add(model);
                        }
                        // Created only after every element is read, with the application context.
                        business_sub_cat_one_adapter business_sub_cat_one_adapter = new business_sub_cat_one_adapter(getApplicationContext(), catgory_models);
                        LinearLayoutManager layoutManager = new LinearLayoutManager(recyclerView_business_sub_cat_one.getContext());
                        recyclerView_business_sub_cat_one.setLayoutManager(layoutManager);
                        recyclerView_business_sub_cat_one.setAdapter(business_sub_cat_one_adapter);

                    }else if (values.equals("0")){
                        Toast.makeText(getApplicationContext(),R.string.cooming,Toast.LENGTH_LONG).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    Toast.makeText(getApplicationContext(), R.string.time, Toast.LENGTH_SHORT).show();
                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // On a network or server error the spinner closes and the list stays empty; no
                // toast appears on this path.
                dialog.dismiss();
            }
        }) {

            @Override
            protected Map<String, String> getParams() {

                Map<String, String> param = new HashMap<>();
                // The only form field sent; the backend filters by this category value.
                param.put("cat_business", business_value);
                return param;
            }
        };
        RequestQueue requestQueue = CustomVolleyRequest.getInstance(getApplicationContext()).getRequestQueue();
        requestQueue.add(request);
    }
}

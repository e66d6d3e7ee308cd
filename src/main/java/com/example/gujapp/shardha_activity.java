/*
 * Fetches a list of entries from a remote endpoint and shows them in a RecyclerView. onCreate sets
 * up the toolbar, blocks screenshots and builds a spinner dialog. It starts load_data only when
 * network.isInternetAvailable reports a connection; otherwise it shows a toast and the list stays
 * empty. load_data sends a GET through the shared Volley queue, and the response listener turns
 * the JSON array into model_activity objects for adapter_refresh_activity. The dialog is shown
 * before the request and cancelled in both the success and error listeners.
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
import com.example.gujapp.Adapter.adapter_refresh_activity;
import com.example.gujapp.Class.network;
import com.example.gujapp.Models.model_activity;
import com.gmail.samehadar.iosdialog.IOSDialog;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class shardha_activity extends Activity {
    RecyclerView recyclerView_shardha;
    /**
     * GET endpoint whose JSON reply carries a "sucesss" flag and, on success, a "sradhanjali"
     * array of entries.
     */
    static  final String shardha_url = "http://backend.example/API/shradha.php";
    /**
     * Replaced by a fresh list on each successful response and stays null until the first one.
     */
    ArrayList<model_activity> model_shardha;
    /**
     * Built in onCreate before load_data can run, because load_data shows it straight away.
     */
    IOSDialog progressDialog;
    network networkChecker;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shardha_activity);
        recyclerView_shardha = findViewById(R.id.recy_shradha);
        // FLAG_SECURE keeps the window out of screenshots and out of non-secure displays.
        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_SECURE,
                WindowManager.LayoutParams.FLAG_SECURE);
        Toolbar toolbar = findViewById(R.id.app_bar);
        TextView tvToolbarTitle = toolbar.findViewById(R.id.toolbar_title);
        tvToolbarTitle.setText(R.string.shrdha);
        ImageView imgBack = toolbar.findViewById(R.id.img_back);
        imgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        // With setCancelable(false) the user cannot dismiss the dialog with Back, so only the
        // listeners in load_data close it.
        progressDialog = new IOSDialog.Builder(this)
                .setTitle(R.string.wait)
                .setCancelable(false)
                .setSpinnerColorRes(R.color.blue)
                .setTitleColorRes(R.color.blue)
                .build();
        networkChecker = new network();
        if (!network.isInternetAvailable(getApplicationContext())) {
            Toast.makeText(getApplicationContext(), R.string.network, Toast.LENGTH_SHORT).show();
        }
        else
        {
            load_data();
        }
    }
    private  void load_data ()
    {
        // Shown before the request is queued so the spinner covers the whole time the request is
        // pending.
        progressDialog.show();
        StringRequest request = new StringRequest(Request.Method.GET, shardha_url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.d("my",response);
                // Cancelled before parsing, so a JSONException below still leaves the screen
                // usable.
                progressDialog.cancel();


                try {
                    JSONObject jsonObject = new JSONObject(response);
                    // A missing key throws and ends in the catch block's toast. A value other than
                    // "1" or "0" matches neither branch and leaves the screen unchanged without
                    // any message.
                    String value = jsonObject.getString("sucesss");
                    if(value.equals("1"))
                    {
                        // Every element must have Images, Title, Description and date. One missing
                        // key throws and aborts the loop. For example, with three entries where
                        // the second lacks "date", one model is built and the list is never shown.
                        JSONArray jsonArray = jsonObject.getJSONArray("sradhanjali");
                        model_shardha = new ArrayList<>();
                        for (int i = 0;i<jsonArray.length();i++)
                        {
                            model_activity model = new model_activity();
                            JSONObject object = jsonArray.getJSONObject(i);

                            model.setImg_id(object.getString("Images"));
                            model.setTitle(object.getString("Title"));
                            model.setDescrption(object.getString("Description"));
                            model.setTime(object.getString("date"));

                            model_shardha.add(model);
                        }
                        // The adapter and layout manager are attached only after the whole array
                        // has parsed, so a partly built list never reaches the screen.
                        adapter_refresh_activity adapter_refresh_activity = new adapter_refresh_activity(getApplicationContext(),model_shardha);
                        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getApplicationContext());
                        recyclerView_shardha.setLayoutManager(linearLayoutManager);
                        recyclerView_shardha.setAdapter(adapter_refresh_activity);
                    }
                    else if(value.equals("0"))
                    {
                        // "0" means the server has no entries yet, so a longer toast is shown
                        // instead of a list.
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
                progressDialog.cancel();
                Toast.makeText(getApplicationContext(),R.string.time,Toast.LENGTH_SHORT).show();
            }
        });

        // The request is sent asynchronously on the app-wide queue, and Volley delivers one of the
        // two listeners on the main thread afterwards.
        RequestQueue requestQueue = CustomVolleyRequest.getInstance(getApplicationContext()).getRequestQueue();
        requestQueue.add(request);
    }
}

/*
 * Lists the study categories. onCreate titles the toolbar, builds a spinner the user cannot cancel
 * and, when the network check passes, calls load_data. load_data sends a GET with no parameters
 * and keeps the spinner up until the reply or error listener runs. The reply's "tich_category"
 * array becomes catgory_model items shown through tech_cat_adapter. The dialog must be built
 * before load_data, which shows it, and the list field is filled only inside the response
 * listener.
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
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.example.gujapp.Class.CustomVolleyRequest;
import com.example.gujapp.Adapter.tech_cat_adapter;
import com.example.gujapp.Class.network;
import com.example.gujapp.Models.catgory_model;
import com.gmail.samehadar.iosdialog.IOSDialog;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class tech_activity extends Activity {
    static final String tech_url="http://backend.example/API/cat_tich.php";
    RecyclerView recyclerView_tech;
    ArrayList<catgory_model> model_tech;
    IOSDialog dialog;
    network networkChecker;
    int count=0;
    /**
     * Filled from the "data3" extra, and only after a reply with status "1".
     */
    String data;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tech_activity);

        recyclerView_tech=findViewById(R.id.recy_tech);

        Toolbar toolbar=findViewById(R.id.app_bar);
        TextView txt_toolbar_title=toolbar.findViewById(R.id.toolbar_title);
        txt_toolbar_title.setText(R.string.study);
       ImageView img_back=toolbar.findViewById(R.id.img_back);
        // FLAG_SECURE keeps this window out of screenshots and screen recordings.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE,
                WindowManager.LayoutParams.FLAG_SECURE);
        img_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        // Cancelable false: the back key cannot close it, so the request listeners are the only
        // place it goes away.
        dialog=new IOSDialog.Builder(this)
                .setTitle(R.string.wait)
                .setCancelable(false)
                .setSpinnerColorRes(R.color.blue)
                .setTitleColorRes(R.color.blue)
                .build();

        networkChecker=new network();
        // Offline, only the network toast shows; the spinner never opens and no request is queued.
        if (!networkChecker.isInternetAvailable(getApplicationContext())){
            Toast.makeText(getApplicationContext(),R.string.network,Toast.LENGTH_SHORT).show();
        }
        else
        {
            load_data();
        }
    }

    /**
     * Queues one GET; the list appears only after onCreate returns and the reply arrives.
     */
    private void load_data() {
        dialog.show();
        StringRequest stringRequest=new StringRequest(Request.Method.GET, tech_url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                // Logs the full reply body before parsing, including replies that later fail to
                // parse.
                Log.d("my",response);
                // Closed before parsing, so a JSON error still leaves the spinner closed.
                dialog.cancel();
                try {
                    JSONObject jsonObject=new JSONObject(response);
                    // Same "sucesss" status key as the other screens; if it is missing, getString
                    // throws into the catch, the list stays empty and the time toast shows.
                    String status=jsonObject.getString("sucesss");
                    // Any status other than "1" or "0" leaves the list empty and shows no toast.
                    if (status.equals("1")){
                        JSONArray jsonArray=jsonObject.getJSONArray("tich_category");
                        model_tech=new ArrayList<>();
                        // Each element needs a "category" string. A missing one throws, the
                        // adapter is never set and the time toast shows.
                        for (int i=0;i<jsonArray.length();i++){
                            catgory_model model=new catgory_model();
                            JSONObject js=jsonArray.getJSONObject(i);
                            model.setCat(js.getString("category"));
                            model_tech.add(model);
                        }
                        tech_cat_adapter adapter=new tech_cat_adapter(getApplicationContext(),model_tech);
                        RecyclerView.LayoutManager layoutManager=new LinearLayoutManager(getApplicationContext());
                        recyclerView_tech.setLayoutManager(layoutManager);
                        recyclerView_tech.setAdapter(adapter);
                        // Read only here, so a status "0" reply or a failed request leaves data
                        // null.
                        Intent intent=getIntent();
                        data=intent.getStringExtra("data3");
                    }
                    else if (status.equals("0")){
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
                // On the error path the spinner closes, the list stays empty and only the toast
                // appears.
                dialog.cancel();
                Toast.makeText(getApplicationContext(),R.string.time,Toast.LENGTH_SHORT).show();
            }
        });

        RequestQueue queue= CustomVolleyRequest.getInstance(getApplicationContext()).getRequestQueue();
        queue.add(stringRequest);
    }
}

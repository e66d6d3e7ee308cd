/*
 * Shows the entries of one category picked on an earlier screen. onCreate puts the "cat" extra in
 * the toolbar title, builds a spinner and, when the network check passes, calls load_data.
 * load_data posts cat as the "sub_cat_tich" form field through the Volley queue, then turns the
 * reply's "tich_data" array into sub_cat_model items shown by tech_subcat_adapter. cat, the
 * spinner and the list are shared between onCreate and the request callbacks, so cat must be set
 * and the dialog built before load_data runs.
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
import com.example.gujapp.Adapter.tech_subcat_adapter;
import com.example.gujapp.Class.network;
import com.example.gujapp.Models.sub_cat_model;
import com.gmail.samehadar.iosdialog.IOSDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class subcat_tech_activity extends Activity {
    RecyclerView recyclerView_sub_tech;
    /**
     * Category name from the launching intent; it is shown as the title and sent as the request's
     * only parameter.
     */
    String cat;
    String url="http://backend.example/API/get_tich_data.php";
/**
 * Null until a reply with status "1" arrives; each such reply builds a new list.
 */
ArrayList<sub_cat_model> sub_cat_models;
    IOSDialog dialog;
    network networkChecker;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_subcat_tech_activity);
        recyclerView_sub_tech = findViewById(R.id.recy_cat_sub_tech);

        // FLAG_SECURE keeps this window out of screenshots and screen recordings.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE,
                WindowManager.LayoutParams.FLAG_SECURE);

        Intent intent=getIntent();
        Toolbar toolbar=findViewById(R.id.app_bar);
        TextView txt_toolbar_title=toolbar.findViewById(R.id.toolbar_title);
       ImageView img_back=toolbar.findViewById(R.id.img_back);
       img_back.setOnClickListener(new View.OnClickListener() {
           @Override
           public void onClick(View view) {
               finish();
           }
       });
         // With no "cat" extra this is null, and that null becomes both the title and the value
         // put in the request parameters.
         cat=intent.getStringExtra("cat");
       txt_toolbar_title.setText(cat);


        // Not cancelable, so the back key cannot close it; only the response or error listener
        // dismisses it.
        dialog=new IOSDialog.Builder(this)
                .setTitle(R.string.wait)
                .setCancelable(false)
                .setSpinnerColorRes(R.color.blue)
                .setTitleColorRes(R.color.blue)
                .build();

        networkChecker = new network();
        // Offline, only the toast shows: the spinner never opens and no request is queued.
        if (!networkChecker.isInternetAvailable(getApplicationContext())){
            Toast.makeText(getApplicationContext(),R.string.network,Toast.LENGTH_SHORT).show();
        }
        else
        {
            load_data();
        }
    }





    /**
     * Shows the spinner, then queues a POST; the listeners below run later, so the list fills only
     * after onCreate has returned.
     */
    private void load_data() {

        dialog.show();

        StringRequest stringRequest=new StringRequest(Request.Method.POST,url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                dialog.dismiss();
                try {
                    JSONObject jsonObject=new JSONObject(response);
                    // The status key is spelled "sucesss" and must match the server reply exactly;
                    // getString throws if it is absent, which ends in the catch below with the
                    // time toast.
                    String sucess=jsonObject.getString("sucesss");
                    Log.d("cart",sucess);
                    // A status other than "1" or "0", for example "2", matches neither branch: the
                    // spinner is already gone, the list stays empty and no toast appears.
                    if (sucess.equals("1")){
                        JSONArray array=jsonObject.getJSONArray("tich_data");
                        sub_cat_models=new ArrayList<>();
                        // Every element must carry all five keys. One missing key throws before
                        // the adapter is set, so a bad third element also hides the first two.
                        for (int i=0;i<array.length();i++){
                            sub_cat_model model=new sub_cat_model();
                            JSONObject js=array.getJSONObject(i);
                            model.setSub_cat(js.getString("sub_category"));
                            model.setImage(js.getString("image"));
                            model.setTitle(js.getString("title"));
                            Log.d("mytag",js.getString("description"));
                            model.setDes(js.getString("description"));
                            model.setDate(js.getString("date"));
                            sub_cat_models.add(model);
                        }
                        // The adapter gets the application context, not this activity.
                        tech_subcat_adapter adapter=new tech_subcat_adapter(getApplicationContext(),sub_cat_models);
                        RecyclerView.LayoutManager layoutManager=new LinearLayoutManager(recyclerView_sub_tech.getContext());
                        recyclerView_sub_tech.setLayoutManager(layoutManager);
                        recyclerView_sub_tech.setAdapter(adapter);
                    }
                    else if (sucess.equals("0")){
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
                // On a network or server error the spinner is closed, the list stays empty and
                // the time toast shows.
                dialog.dismiss();
                Toast.makeText(getApplicationContext(), R.string.time, Toast.LENGTH_SHORT).show();
            }
        }){
            @Override
            protected Map<String, String> getParams() {
                Map<String,String> param=new HashMap<>();
                param.put("sub_cat_tich",cat);
                return param;
            }
        };
        // Taken from CustomVolleyRequest.getInstance, the same call the other list screens use to
        // queue their requests.
        RequestQueue queue= CustomVolleyRequest.getInstance(getApplicationContext()).getRequestQueue();
        queue.add(stringRequest);
    }
}

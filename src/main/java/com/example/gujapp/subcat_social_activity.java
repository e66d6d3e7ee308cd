/*
 * Lists the entries of one category named by the "cat" Intent extra: the extra becomes the toolbar
 * title and, after a connectivity check, the POST field sub_cat_social sent by load_data. A "1"
 * reply's "social_data" array is turned into sub_cat_model entries, each with sub_category, image,
 * title, description and date, and shown in a vertical list through sub_cat_adapter. A "0" reply
 * toasts R.string.cooming, and parse or network failures toast R.string.time. The non-cancelable
 * wait dialog is closed by whichever listener runs.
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
import com.example.gujapp.Adapter.sub_cat_adapter;
import com.example.gujapp.Class.network;
import com.example.gujapp.Models.sub_cat_model;
import com.gmail.samehadar.iosdialog.IOSDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class subcat_social_activity extends Activity {
    IOSDialog dialog0;
    /**
     * Takes the category in the POST field sub_cat_social.
     */
    String url="http://gujapp.example/API/get_social_data.php";
    RecyclerView recyclerView_sub;
    /**
     * Replaced on every successful reply; null before the first.
     */
    ArrayList<sub_cat_model> sub_cat_models;
    network network1;
    /**
     * Read from the "cat" extra and used as both the toolbar title and the request parameter, so
     * the list shown matches the title.
     */
    String cat;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_subcat_social_activity);

        recyclerView_sub=(RecyclerView)findViewById(R.id.recy_cat_sub);

        Intent intent=getIntent();



        Toolbar app_bar= findViewById(R.id.app_bar);
        TextView title=app_bar.findViewById(R.id.toolbar_title);

        // FLAG_SECURE blanks screenshots and the recent-apps preview.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE,WindowManager.LayoutParams.FLAG_SECURE);
       ImageView img_back=app_bar.findViewById(R.id.img_back);

       img_back.setOnClickListener(new View.OnClickListener() {
           @Override
           public void onClick(View v) {
               finish();
           }
       });

        // Must be set before load_data, because getParams reads this field when Volley builds the
        // request body.
        cat=intent.getStringExtra("cat");
        title.setText(cat);

        // setCancelable(false): only the listeners in load_data close it.
        dialog0 = new IOSDialog.Builder(subcat_social_activity.this).setTitle(R.string.wait)
                .setCancelable(false).setSpinnerColorRes(R.color.blue)
                .setTitleColorRes(R.color.blue).build();
        network1 = new network();

        // Offline, the request is never sent; the screen keeps only its title and an empty list.
        if (network.isInternetAvailable(getApplicationContext()) == false) {

            Toast.makeText(getApplicationContext(), R.string.network, Toast.LENGTH_SHORT).show();
        } else {
            load_data();
        }

    }

    private void load_data() {
        // Covers the request from queueing until a listener dismisses it.
        dialog0.show();
        StringRequest stringRequest=new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {

                // Dismissed before parsing so the spinner closes even if the reply is malformed.
                dialog0.dismiss();

                try {
                    JSONObject obj=new JSONObject(response);
                    // The key spelling must match the server. A missing key throws JSONException,
                    // which is caught below and toasts R.string.time.
                    String sucess=obj.getString("sucesss");
                    Log.d("cart",sucess);
                    // Any status besides "1" and "0" leaves the list empty without a message.
                    if (sucess.equals("1")){
                        JSONArray jsonArray=obj.getJSONArray("social_data");
                        sub_cat_models=new ArrayList<>();
                        for (int i=0;i<jsonArray.length();i++){
                            sub_cat_model model=new sub_cat_model();
                            JSONObject jsonObject=jsonArray.getJSONObject(i);
                            // All five keys are required per element; one absent key throws before
                            // the adapter is set, so nothing from the reply is shown.
                            model.setSub_cat(jsonObject.getString("sub_category"));
                            model.setImage(jsonObject.getString("image"));
                            model.setTitle(jsonObject.getString("title"));
                             Log.d("mytag",jsonObject.getString("description"));
                            model.setDes(jsonObject.getString("description"));
                            model.setDate(jsonObject.getString("date"));
                            sub_cat_models.add(model);
                        }

                        sub_cat_adapter adapter=new sub_cat_adapter(getApplicationContext(),sub_cat_models);
                        // Built from the RecyclerView's own context; a new manager and adapter are
                        // set on each reply, replacing any earlier list.
                        LinearLayoutManager llManager = new LinearLayoutManager(recyclerView_sub.getContext());
                        recyclerView_sub.setLayoutManager(llManager);
                        recyclerView_sub.setAdapter(adapter);

                    } else if(sucess.equals("0")){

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
                // An error closes the dialog; the list stays empty and the time toast shows.
                dialog0.dismiss();
                Toast.makeText(getApplicationContext(), R.string.time, Toast.LENGTH_SHORT).show();

            }
        }){
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> map = new HashMap<>();
                // The category string from the Intent is sent unchanged as the only form field.
                map.put("sub_cat_social", cat);
                return map;
            }
        };

        RequestQueue queue= CustomVolleyRequest.getInstance(getApplicationContext()).getRequestQueue();
        // Volley runs the request off the main thread and calls the listeners back on the main
        // thread.
        queue.add(stringRequest);
    }


}

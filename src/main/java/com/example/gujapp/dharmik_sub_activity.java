/*
 * Shows the list of entries for one category, whose text arrives in the launching intent's "cat"
 * extra. onCreate sets up the toolbar title and back button and builds a wait dialog that cannot
 * be cancelled. It then calls load_data, but only when a connection is reported. load_data POSTs
 * the category through the shared Volley queue. Its callback dismisses the dialog, parses the
 * "relign_data" array into sub_cat_model objects and binds them to the RecyclerView through
 * dharmik_subcat_adapter. The dialog has to be built before load_data runs, because load_data
 * shows it first.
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
import com.example.gujapp.Adapter.dharmik_subcat_adapter;
import com.example.gujapp.Class.network;
import com.example.gujapp.Models.sub_cat_model;
import com.gmail.samehadar.iosdialog.IOSDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class dharmik_sub_activity extends Activity {
    RecyclerView recyclerView_sub_dharmik;
    ArrayList<sub_cat_model> sub_cat_models;
    IOSDialog dialog;
    network networkHelper;
    /**
     * Endpoint that load_data posts the category to.
     */
    String url ="http://backend.example/API/get_dharmik_data.php";
    /**
     * Category text from the intent, used both as the toolbar title and as the request's form
     * value.
     */
    String cat;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dharmik_sub_activity);
        recyclerView_sub_dharmik = (RecyclerView) findViewById(R.id.recy_cat_sub_dharmik);
        // FLAG_SECURE blocks screenshots and hides this window's content in the recent-apps
        // preview.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
        Intent intent =getIntent();

        Toolbar toolbar = (Toolbar) findViewById(R.id.app_bar);

        TextView tx_tittle =(TextView) toolbar.findViewById(R.id.toolbar_title);

        ImageView imageView =(ImageView)toolbar.findViewById(R.id.img_back);

        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        cat =intent.getStringExtra("cat");
        tx_tittle.setText(cat);
        dialog =new   IOSDialog.Builder(this).setTitle(R.string.wait).setCancelable(false)
                .setSpinnerColorRes(R.color.blue)
                .setTitleColorRes(R.color.blue)
                .build();
        networkHelper = new network();

        // With no connection, only a toast appears: the list stays empty and this screen makes no
        // retry.
        if(!network.isInternetAvailable(getApplicationContext())){
            Toast.makeText(getApplicationContext(), R.string.network, Toast.LENGTH_SHORT).show();
        }else {
            load_data();
        }
    }


    private void load_data(){
        dialog.show();
        StringRequest request = new StringRequest(Request.Method.POST, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        // Dismissed before parsing, so the dialog also closes when the JSON below
                        // throws.
                        dialog.dismiss();
                        try {

                            JSONObject jsonObject = new JSONObject(response);
                            // The status comes back as a string under "sucesss": "1" means list
                            // data follows and "0" means no content. Any other value leaves the
                            // screen empty and shows no message.
                            String res=jsonObject.getString("sucesss");
                            Log.d("cart",res);
                            if (res.equals("1")){
                                JSONArray jsonArray = jsonObject.getJSONArray("relign_data");
                                sub_cat_models = new ArrayList<>();

                                // Each element must carry all five keys. A missing key makes
                                // getString throw, which ends the whole loop in the catch below,
                                // so no partial list is ever shown.
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    sub_cat_model  getdata = new sub_cat_model();
                                    JSONObject  obj = jsonArray.getJSONObject(i);

                                    getdata.setSub_cat(obj.getString("sub_category"));
                                    getdata.setImage(obj.getString("image"));
                                    getdata.setTitle(obj.getString("title"));
                                    Log.d("mytag",obj.getString("description"));
                                    getdata.setDes(obj.getString("description"));
                                    getdata.setDate(obj.getString("date"));
                                    sub_cat_models.add(getdata);

                                }
                                // The list and adapter are rebuilt from scratch on each successful
                                // response.
                                dharmik_subcat_adapter adapter = new dharmik_subcat_adapter(getApplicationContext(),sub_cat_models);
                                LinearLayoutManager linearLayoutManager = new LinearLayoutManager(recyclerView_sub_dharmik.getContext());
                                recyclerView_sub_dharmik.setLayoutManager(linearLayoutManager);
                                recyclerView_sub_dharmik.setAdapter(adapter);
                            }else if(res.equals("0")){
                                Toast.makeText(getApplicationContext(), R.string.cooming,Toast.LENGTH_LONG).show();
                            }
                        } catch (JSONException e) {
                            // A missing "sucesss" key, a missing "relign_data" array or a body
                            // that is not JSON all end here with the same toast used for network
                            // errors.
                            e.printStackTrace();
                            Toast.makeText(getApplicationContext(), R.string.time, Toast.LENGTH_SHORT).show();

                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Network and server errors close the dialog and show the time toast.
                dialog.dismiss();
                Toast.makeText(getApplicationContext(), R.string.time, Toast.LENGTH_SHORT).show();
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();
                // Volley calls getParams when it builds the POST body, so the category goes out as
                // a form field.
                params.put("sub_cat_social",cat);
                return params;
            }
        };

        // One request queue, shared by every screen.
        RequestQueue queue = CustomVolleyRequest.getInstance(getApplicationContext()).getRequestQueue();
        queue.add(request);
    }
}

/*
 * Lists items from a fixed endpoint. onCreate sets up the toolbar, secure window and wait dialog,
 * then checks connectivity and either toasts R.string.network or calls load_data. load_data sends
 * a GET with no parameters through the shared Volley queue. On a "1" reply it turns each element
 * of the "Social" array into a list_model and shows them in a vertical list; on "0" it toasts, and
 * on a parse or network failure it toasts R.string.time.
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
import com.example.gujapp.Adapter.list_adapter;
import com.example.gujapp.Class.network;
import com.example.gujapp.Models.list_model;
import com.gmail.samehadar.iosdialog.IOSDialog;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class subcat_activity extends Activity {

    IOSDialog dialog0;
    RecyclerView recyclerView;
    /**
     * Rebuilt on each successful reply; null until the first one.
     */
    ArrayList<list_model> model_social;
    /**
     * Fetched with GET, so the request carries no parameters.
     */
    static final String social_url="http://gujapp.example/API/social.php";
    network network1;
    LinearLayoutManager linearLayoutManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_subcat_activity);

        recyclerView=(RecyclerView)findViewById(R.id.recy_cat);
        Toolbar app_bar= findViewById(R.id.app_bar);
        TextView title=app_bar.findViewById(R.id.toolbar_title);
        ImageView img_back=app_bar.findViewById(R.id.img_back);

        title.setText(R.string.shrdha);

        // Built once here but attached to the RecyclerView only after data arrives.
        linearLayoutManager=new LinearLayoutManager(getApplicationContext());
        img_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });


        // FLAG_SECURE keeps screenshots and the recent-apps preview blank.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE,WindowManager.LayoutParams.FLAG_SECURE);
        // Non-cancelable, so the spinner stays until one of the load_data listeners cancels it.
        dialog0 = new IOSDialog.Builder(subcat_activity.this).setTitle(R.string.wait)
                .setCancelable(false).setSpinnerColorRes(R.color.blue)
                .setTitleColorRes(R.color.blue).build();
        network1 = new network();

        // When offline, no request is sent and the list stays empty; nothing here retries later.
        if (network.isInternetAvailable(getApplicationContext()) == false) {

            Toast.makeText(getApplicationContext(), R.string.network, Toast.LENGTH_SHORT).show();
        } else {
            load_data();
        }



    }

    private void load_data() {

        // Shown before the request is queued and cancelled in both listeners.
        dialog0.show();

        StringRequest stringRequest=new StringRequest(Request.Method.GET, social_url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {

                Log.d("my",response);
                // Cancelled before parsing so a malformed reply does not leave the spinner up.
                dialog0.cancel();
                try {
                    JSONObject obj=new JSONObject(response);
                     // The key spelling must match the server. A missing key throws JSONException,
                     // which is caught below and toasts R.string.time.
                     String sucess=obj.getString("sucesss");
                    // Values other than "1" and "0" show nothing and leave the list empty.
                    if (sucess.equals("1")){
                        JSONArray jsonArray=obj.getJSONArray("Social");
                        model_social=new ArrayList<>();
                        for (int i=0;i<jsonArray.length();i++){
                            list_model model=new list_model();
                            JSONObject jsonObject=jsonArray.getJSONObject(i);
                            // Each element must have Images, Title, Description and date; one
                            // absent key throws into the catch, so no item from the reply is
                            // shown.
                            model.setImg(jsonObject.getString("Images"));
                            Log.d("img_url",jsonObject.getString("Images"));
                            model.setTitle(jsonObject.getString("Title"));
                            model.setDes(jsonObject.getString("Description"));
                            model.setData(jsonObject.getString("date"));
                            model_social.add(model);
                        }

                        // A new adapter is made per reply, so a later load replaces the list
                        // rather than appending to it.
                        list_adapter list_adapter=new list_adapter(getApplicationContext(),model_social);
                        list_adapter.notifyDataSetChanged();
                        // The layout manager is attached only here, so the RecyclerView has none
                        // until the first successful reply.
                        recyclerView.setLayoutManager(linearLayoutManager);
                        recyclerView.setAdapter(list_adapter);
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
                dialog0.cancel();
                // Network and server errors give the same R.string.time toast as a malformed
                // reply.
                Toast.makeText(getApplicationContext(), R.string.time, Toast.LENGTH_SHORT).show();

            }
        });


        // The shared queue comes from CustomVolleyRequest, reached through the application
        // context.
        RequestQueue queue= CustomVolleyRequest.getInstance(getApplicationContext()).getRequestQueue();
        queue.add(stringRequest);

    }


}

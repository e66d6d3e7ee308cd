/*
 * Shows a scrolling list of birthday entries fetched from the backend. onCreate sets up the
 * toolbar, blocks screenshots and builds a wait dialog that the user cannot cancel. It then calls
 * load_data, but only when the network check passes. load_data queues a GET on the app-wide Volley
 * queue. Its listener turns the JSON into model_activity objects, binds them to the RecyclerView
 * through adapter_refresh_activity and, when the launching intent asks for it, scrolls to the last
 * entry.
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

public class Birthday_activity extends Activity {

    /**
     * Fetched with a plain GET that sends no parameters.
     */
    String birthdy_url = "http://app-backend.example/API/birthday.php";

    RecyclerView recyclerView_birth;

    /**
     * Replaced with a fresh list on each response whose status is "1"; it stays null on every
     * other path.
     */
    ArrayList<model_activity> model_birthday;

    /**
     * Holds the "data1" intent extra, read only after the list has been bound.
     */
    String data;
    /**
     * Item count of the bound adapter, used only to work out the scroll target.
     */
    int count = 0;
    IOSDialog dialog;

    network networkChecker;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_birthday_activity);

        recyclerView_birth = findViewById(R.id.recy_birth);

        // FLAG_SECURE keeps this window out of screenshots and the recent-apps preview.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE,
                WindowManager.LayoutParams.FLAG_SECURE);

        Toolbar toolbar =findViewById(R.id.app_bar);
        TextView toolbar_tv =toolbar.findViewById(R.id.toolbar_title);
        toolbar_tv.setText(R.string.birth);

        ImageView back = toolbar.findViewById(R.id.img_back);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        // Because it is not cancelable, the back key cannot close the spinner, so both Volley
        // listeners must cancel it themselves.
        dialog = new IOSDialog.Builder(this).setTitle(R.string.wait).setCancelable(false).setSpinnerColorRes(R.color.blue).setTitleColorRes(R.color.blue).build();

        networkChecker = new network();
        // With no connection, only a toast is shown: no request is sent, the dialog never appears
        // and the list stays empty.
        if(!network.isInternetAvailable(getApplicationContext()))
        {
            Toast.makeText(getApplicationContext(),R.string.network,Toast.LENGTH_SHORT).show();
        }
        else {
            load_data();
        }
    }

    private void load_data() {
        // Shown before the request is queued so it covers the whole wait until either listener
        // runs.
        dialog.show();
        StringRequest request = new StringRequest(Request.Method.GET, birthdy_url, new com.android.volley.Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.d("my",response);

                // Cancelled before parsing, so a JSONException below cannot leave the spinner on
                // screen.
                dialog.cancel();
                try {
                    JSONObject object = new JSONObject(response);
                    // The key must match the server's spelling "sucesss" exactly. A missing key
                    // throws JSONException, which is caught below and toasts R.string.time.
                    String status = object.getString("sucesss");
                    Log.d("data", status);

                    // Status is compared as a string: "1" builds the list, "0" shows the
                    // coming-soon toast, and any other value changes nothing on screen.
                    if (status.equals("1"))
                    {
                        JSONArray jsonArray = object.getJSONArray("Birthday");
                        model_birthday = new ArrayList<>();

                        // Each element must carry Images, Title, Description and date. One missing
                        // key throws, which stops the loop, so nothing gets bound, not even the
                        // entries parsed so far.
                        for (int i = 0; i < jsonArray.length(); i++) {
                            model_activity model = new model_activity();
                            JSONObject jsonObject = jsonArray.getJSONObject(i);
                            model.setImg_id(jsonObject.getString("Images"));
                            model.setTitle(jsonObject.getString("Title"));

                            Log.d("mytag", jsonObject.getString("Title"));
                            model.setDescrption(jsonObject.getString("Description"));
                            model.setTime(jsonObject.getString("date"));

                            model_birthday.add(model);

                        }

                        final adapter_refresh_activity adpter = new adapter_refresh_activity(getApplicationContext(),model_birthday);
                        final LinearLayoutManager layoutManager =  new LinearLayoutManager(getApplicationContext());
                        // The layout manager is kept in a local so the scroll below can use it
                        // after the adapter is attached.
                        recyclerView_birth.setLayoutManager(layoutManager);
                        recyclerView_birth.setAdapter(adpter);

                        // When opened for a birthday entry, jump to the last item
                        data = getIntent().getStringExtra("data1");
                        if (data != null)
                        {
                            if (data.equals("birth"))
                            {
                                count = adpter.getItemCount();
                                // Example: with 12 entries, count is 12, and position 11 is placed
                                // at the top edge with offset 0.
                                layoutManager.scrollToPositionWithOffset(count-1,0);
                            }

                        }

                    }
                    else if (status.equals("0"))
                    {
                        Toast.makeText(getApplicationContext(),R.string.cooming,Toast.LENGTH_LONG).show();
                    }


                } catch (JSONException e) {
                    e.printStackTrace();
                    Toast.makeText(getApplicationContext(), R.string.time, Toast.LENGTH_SHORT).show();
                }


            }
        }, new com.android.volley.Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

                // Runs on timeouts, connection failures and HTTP error codes; the list is left
                // unbound.
                dialog.cancel();
                Toast.makeText(getApplicationContext(),R.string.time,Toast.LENGTH_SHORT).show();
            }
        });

        // One request queue, shared by every screen.
        RequestQueue requestQueue = CustomVolleyRequest.getInstance(getApplicationContext()).getRequestQueue();
        requestQueue.add(request);
    }

}

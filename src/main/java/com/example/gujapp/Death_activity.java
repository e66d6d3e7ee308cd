/*
 * Shows a scrolling list of death notices fetched from the backend, in the same way as the
 * birthday screen. onCreate sets up the toolbar, blocks screenshots and builds a wait dialog the
 * user cannot cancel. It then calls load_data only when the network check passes. load_data queues
 * a GET on the shared Volley queue, parses the "Death" array into model_activity objects and binds
 * them through adapter_refresh_activity. When the intent extra "data2" equals "death", it then
 * scrolls to the last entry.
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

public class Death_activity extends Activity {
    /**
     * Static and final, so every instance fetches this same endpoint with a parameterless GET.
     */
    static final String death_url = "http://app-backend.example/API/death_a.php";

    RecyclerView recyclerView_death;

    /**
     * Rebuilt on each response whose status is "1"; it stays null otherwise.
     */
    ArrayList<model_activity> model_death;

    /**
     * Holds the "data2" intent extra, read after the adapter is attached.
     */
    String data;
    IOSDialog dialog;

    int count = 0;
    network networkChecker;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_death_activity);

        recyclerView_death = findViewById(R.id.recy_death);

        // FLAG_SECURE keeps this window out of screenshots and the recent-apps preview.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE,
                WindowManager.LayoutParams.FLAG_SECURE);
        Toolbar toolbar =findViewById(R.id.app_bar);
        TextView tv = toolbar.findViewById(R.id.toolbar_title);
        tv.setText(R.string.death);

        ImageView back = toolbar.findViewById(R.id.img_back);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        // Not cancelable, so only the two Volley listeners close it, and each of them calls
        // cancel.
        dialog =new IOSDialog.Builder(this).setTitle(R.string.wait).setCancelable(false).setSpinnerColorRes(R.color.blue).setTitleColorRes(R.color.blue).build();

        networkChecker = new network();
        // Offline, the screen shows only a toast, and no request or dialog follows.
        if(!network.isInternetAvailable(getApplicationContext()))
        {
            Toast.makeText(getApplicationContext(),R.string.network,Toast.LENGTH_SHORT).show();
        }
        else {
            load_data();
        }
    }

    private void load_data() {
        dialog.show();

        StringRequest request = new StringRequest(Request.Method.GET, death_url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {

                Log.d("res_death",response);

                // Cancelled before parsing, so the spinner closes even when the JSON turns out to
                // be malformed.
                dialog.cancel();
                try {
                    JSONObject object = new JSONObject(response);
                    // A missing "sucesss" key throws here and lands in the catch below.
                    String status = object.getString("sucesss");

                    // "1" fills the list, "0" shows the coming-soon toast, and any other status
                    // leaves the screen blank.
                    if (status.equals("1"))
                    {
                        JSONArray jsonArray = object.getJSONArray("Death");

                        model_death = new ArrayList<>();
                        // Each element needs the keys Images, Title, Description and date. If any
                        // one is missing, the exception ends the loop and no adapter is created.
                        for (int i = 0; i < jsonArray.length(); i++) {

                            model_activity model = new model_activity();
                            JSONObject jsonObject = jsonArray.getJSONObject(i);
                            model.setImg_id(jsonObject.getString("Images"));
                            model.setTitle(jsonObject.getString("Title"));
                            model.setDescrption(jsonObject.getString("Description"));
                            model.setTime(jsonObject.getString("date"));


                            model_death.add(model);
                        }

                        final adapter_refresh_activity adapter =new adapter_refresh_activity(getApplicationContext(),model_death);
                        final LinearLayoutManager layoutManager = new LinearLayoutManager(getApplicationContext());
                        recyclerView_death.setLayoutManager(layoutManager);
                        recyclerView_death.setAdapter(adapter);

                        // When opened for a death entry, jump to the last item
                        data = getIntent().getStringExtra("data2");
                        if (data != null)
                        {
                            if (data.equals("death"))
                            {
                                count = adapter.getItemCount();
                                // Example: with 4 notices, count is 4, so position 3 is scrolled
                                // to the top at offset 0.
                                layoutManager.scrollToPositionWithOffset(count-1,0);

                            }
                        }

                    }
                    else if (status.equals("0"))
                    {
                        Toast.makeText(getApplicationContext(),R.string.cooming,Toast.LENGTH_LONG).show();
                    }

                } catch (JSONException e) {
                    // Unlike a network error, a parse failure shows no toast; it only prints the
                    // stack trace, and the list stays empty.
                    e.printStackTrace();
                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

                dialog.cancel();
                // Network and HTTP failures end here with the timeout message.
                Toast.makeText(getApplicationContext(),R.string.time,Toast.LENGTH_SHORT).show();
            }
        });
        RequestQueue queue = CustomVolleyRequest.getInstance(getApplicationContext()).getRequestQueue();
        queue.add(request);
    }

}

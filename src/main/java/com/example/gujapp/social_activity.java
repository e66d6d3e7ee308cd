/*
 * Fetches a list of category names and shows them in a RecyclerView through cat_adapter. The flow
 * matches the other list screens: the network check in onCreate gates load_data, and the spinner
 * dialog is shown before the GET and cancelled in both listeners. When the activity was started
 * with the extra "data5" equal to "social", the layout manager is set to open at the last category
 * before it is attached. Separately, a scroll to position 9 is posted 200 ms after onCreate.
 */
package com.example.gujapp;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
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
import com.example.gujapp.Adapter.cat_adapter;
import com.example.gujapp.Class.network;
import com.example.gujapp.Models.catgory_model;
import com.gmail.samehadar.iosdialog.IOSDialog;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class social_activity extends Activity {
    RecyclerView recyclerView_social;
    /**
     * The endpoint load_data reads; its JSON reply has a "sucesss" flag and a "social_category"
     * array.
     */
    static  final String socil_cat_url = "http://backend.example/API/cat_social.php";
    static final String social_url = "http://backend.example/API/social.php";

    ArrayList<catgory_model> model_social;
    IOSDialog progressDialog;
    network networkChecker;
    /**
     * Created in onCreate so the response listener can set a scroll position on it before
     * attaching it.
     */
    LinearLayoutManager linearLayoutManager;
    String data;
    /**
     * Holds the item count only when the "data5" branch runs; otherwise it stays 0.
     */
    int count = 0;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_social_activity);
        Toolbar toolbar = findViewById(R.id.app_bar);
        TextView tvToolbarTitle = toolbar.findViewById(R.id.toolbar_title);
        tvToolbarTitle.setText(R.string.social);
        ImageView imgBack = toolbar.findViewById(R.id.img_back);
        imgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        recyclerView_social = findViewById(R.id.recy_social);
        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_SECURE,
                WindowManager.LayoutParams.FLAG_SECURE);

        // Runs on the main thread 200 ms after onCreate. If the response has not arrived by then,
        // the RecyclerView has no layout manager and this scroll does nothing.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                recyclerView_social.scrollToPosition(9);
            }
        },200);
        linearLayoutManager = new LinearLayoutManager(getApplicationContext());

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

        // Shown before the request is queued; setCancelable(false) leaves its closing to the
        // listeners.
        progressDialog.show();
        StringRequest request = new StringRequest(Request.Method.GET, socil_cat_url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.d("my",response);
                // Cancelled before parsing so a JSONException still leaves the screen usable.
                progressDialog.cancel();

                try {
                    JSONObject jsonObject = new JSONObject(response);
                    // A missing key throws into the catch block. A value other than "1" or "0"
                    // leaves the screen unchanged without a message.
                    String value = jsonObject.getString("sucesss");
                    if(value.equals("1"))
                    {
                        // Each element must have a "category" key; one missing key aborts the loop
                        // before the adapter is attached.
                        JSONArray jsonArray = jsonObject.getJSONArray("social_category");
                        model_social= new ArrayList<>();

                        for (int i = 0;i<jsonArray.length();i++)
                        {
                            catgory_model model = new catgory_model();
                            JSONObject object = jsonArray.getJSONObject(i);

                            model.setCat(object.getString("category"));
                            model_social.add(model);
                        }
                        cat_adapter cat_adapter = new cat_adapter(model_social);
                        // Tells RecyclerView that adapter content changes do not alter its own
                        // size, so it can skip re-measuring itself.
                        recyclerView_social.setHasFixedSize(true);
                        // Read from the Intent that started this activity.
                        data = getIntent().getStringExtra("data5");
                        if(data != null && data.equals("social")){
                            count = cat_adapter.getItemCount();
                            // For example, 6 categories give count 6 and position 5 at offset 0,
                            // which puts the last category at the top edge. Because it is set
                            // before setLayoutManager, the position waits for the first layout. An
                            // empty array gives -1, which is RecyclerView.NO_POSITION, so no
                            // scroll happens.
                            linearLayoutManager.scrollToPositionWithOffset(count-1,0);
                        }
                        recyclerView_social.setLayoutManager(linearLayoutManager);
                        recyclerView_social.setAdapter(cat_adapter);
                    }
                    else if(value.equals("0"))
                    {
                        // "0" means the server has no categories yet, shown as a longer toast.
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

        // Uses the app-wide queue; the request runs asynchronously and one listener is delivered
        // afterwards on the main thread.
        RequestQueue requestQueue = CustomVolleyRequest.getInstance(getApplicationContext()).getRequestQueue();
        requestQueue.add(request);

    }
}

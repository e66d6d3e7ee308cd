/*
 * Lists organisations. onCreate sets up the toolbar, the back arrow and a wait dialog the user
 * cannot cancel, and calls load_data only when the network check passes; otherwise a toast is
 * shown. load_data shows the dialog, sends one GET and closes the dialog whichever callback runs.
 * On status "1" each entry of the reply's "org" array becomes an org_model row for org_adapter. A
 * "0" status gives a toast, and other values or a parse failure leave the screen as it was.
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
import com.example.gujapp.Adapter.org_adapter;
import com.example.gujapp.Class.network;
import com.example.gujapp.Models.org_model;
import com.gmail.samehadar.iosdialog.IOSDialog;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Lists the organisations from a GET request through org_adapter.
 */
public class org_activity extends Activity {
    /**
     * Called with no parameters. The JSON reply holds the status and, on success, the "org" array.
     */
    static final String org_url = "http://backend.example/API/org.php";
    RecyclerView recyclerView_org;
    /**
     * Null until a successful reply arrives, then rebuilt in full each time one does.
     */
    ArrayList<org_model> model_org;
    IOSDialog dialog;
    network networkHelper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_org_activity);
        recyclerView_org = findViewById(R.id.recy_org);
        // FLAG_SECURE stops this screen from appearing in screenshots or on non-secure displays.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
        Toolbar toolbar = (Toolbar) findViewById(R.id.app_bar);
        TextView tv_title = toolbar.findViewById(R.id.toolbar_title);
        tv_title.setText("સંસ્થા");
        ImageView imageView_back = toolbar.findViewById(R.id.img_back);
        imageView_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        dialog = new IOSDialog.Builder(this)
                .setTitle(R.string.wait)
                .setCancelable(false)
                .setSpinnerColorRes(R.color.blue)
                .setTitleColorRes(R.color.blue)
                .build();

        networkHelper = new network();
        // Offline, nothing is requested and the list stays empty behind the toast.
        if (!networkHelper.isInternetAvailable(getApplicationContext())) {
            Toast.makeText(getApplicationContext(), R.string.network, Toast.LENGTH_SHORT).show();
        } else {
            load_data();
        }
    }

    private void load_data() {
        dialog.show();
        StringRequest request = new StringRequest(Request.Method.GET, org_url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.d("my", response);
                // Cancelled before parsing, so the spinner is gone even when the JSON turns out to
                // be malformed.
                dialog.cancel();
                try {
                    JSONObject obj = new JSONObject(response);
                    // Missing this key throws JSONException, which is only printed, so the user
                    // sees nothing.
                    String values = obj.getString("sucesss");
                    if (values.equals("1")) {
                        // Unlike the other list screens, these rows carry no image, only title,
                        // description and date.
                        JSONArray result = obj.getJSONArray("org");
                        model_org = new ArrayList<>();
                        for (int i = 0; i < result.length(); i++) {
                            org_model model = new org_model();
                            JSONObject catdata = result.getJSONObject(i);
                            // All three keys are required per element. One missing key aborts the
                            // loop, and no rows are shown at all.
                            model.setTitle(catdata.getString("title"));
                            model.setDescription(catdata.getString("description"));
                            model.setTime(catdata.getString("date"));
                            model_org.add(model);
                        }
                        // The local variable shares the adapter class's name. A new adapter and
                        // layout manager replace any earlier ones.
                        org_adapter org_adapter = new org_adapter(getApplicationContext(), model_org);
                        LinearLayoutManager layoutManager = new LinearLayoutManager(getApplicationContext());
                        recyclerView_org.setLayoutManager(layoutManager);
                        recyclerView_org.setAdapter(org_adapter);
                    }else if (values.equals("0")){
                        // For "0" only a toast appears, and the list keeps whatever it showed
                        // before.
                        Toast.makeText(getApplicationContext(),R.string.cooming,Toast.LENGTH_LONG).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Errors and timeouts must also cancel the dialog, because it was built
                // non-cancelable.
                dialog.cancel();
                Toast.makeText(getApplicationContext(), R.string.time, Toast.LENGTH_SHORT).show();
            }
        });
        // Enqueued on the queue CustomVolleyRequest.getInstance gives for the application context,
        // and the callbacks fire on completion.
        RequestQueue requestQueue = CustomVolleyRequest.getInstance(getApplicationContext()).getRequestQueue();
        requestQueue.add(request);
    }
}

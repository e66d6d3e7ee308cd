/*
 * Shows a list of announcements. onCreate sets up the toolbar, the back arrow and a wait dialog,
 * then calls load_data only if the network check passes; otherwise it shows a toast and leaves the
 * list empty. load_data shows the dialog and queues one GET, and both callbacks close the dialog.
 * A status of "1" turns the reply's "Jaherat" array into model_activity rows for adapter_activity,
 * and "0" shows a toast. Any other status, or any JSON error, leaves the screen unchanged.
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
import com.example.gujapp.Adapter.adapter_activity;
import com.example.gujapp.Class.network;
import com.example.gujapp.Models.model_activity;
import com.gmail.samehadar.iosdialog.IOSDialog;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Lists the announcements fetched in one GET request; a row opens Des_Image_Activity.
 */
public class jaherat_activity extends Activity {

    /**
     * Queried with no parameters. The reply is a JSON object holding a status key and, on success,
     * the announcement array.
     */
    String jaherat_url = "http://app-backend.example/API/jaherat.php";

    RecyclerView recyclerView_jaherat;

    /**
     * Null until the first successful reply. It is rebuilt from scratch on each success, so it
     * only ever holds the latest response.
     */
    ArrayList<model_activity> model_jaherat;

    /**
     * Built in onCreate before load_data can run, because load_data shows it straight away.
     */
    IOSDialog dialog;

    network networkChecker;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_jaherat_activity);

        recyclerView_jaherat = findViewById(R.id.recy_jaherat);

        // FLAG_SECURE keeps this window's content out of screenshots and off non-secure displays.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE,
                WindowManager.LayoutParams.FLAG_SECURE);

        Toolbar toolbar =findViewById(R.id.app_bar);
        TextView toolbar_tv =toolbar.findViewById(R.id.toolbar_title);
        toolbar_tv.setText("જાહેરાત");

        ImageView back = toolbar.findViewById(R.id.img_back);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        // Not cancelable, so the user cannot dismiss it while waiting. Only the two response
        // callbacks close it.
        dialog = new IOSDialog.Builder(this).setTitle(R.string.wait).setCancelable(false).setSpinnerColorRes(R.color.blue).setTitleColorRes(R.color.blue).build();

        networkChecker = new network();
        // With no connection nothing is requested, the dialog never appears and the list stays
        // empty.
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
        StringRequest request = new StringRequest(Request.Method.GET, jaherat_url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.d("my",response);

                // Closed before parsing, so a malformed reply that ends in the catch block does
                // not leave the spinner up.
                dialog.cancel();
                try {
                    JSONObject object = new JSONObject(response);
                    // A reply without this key throws JSONException and reaches the catch block,
                    // which shows no toast.
                    String status = object.getString("sucesss");

                    if (status.equals("1"))
                    {
                        // Each element must have the Images, Title, Description and date keys. One
                        // missing key aborts the whole loop, and no list is shown, not even the
                        // rows already parsed.
                        JSONArray jsonArray = object.getJSONArray("Jaherat");
                        model_jaherat = new ArrayList<>();

                        for (int i = 0; i < jsonArray.length(); i++) {
                            model_activity model = new model_activity();
                            JSONObject jsonObject = jsonArray.getJSONObject(i);
                            model.setImg_id(jsonObject.getString("Images"));
                            model.setTitle(jsonObject.getString("Title"));
                            model.setDescrption(jsonObject.getString("Description"));
                            model.setTime(jsonObject.getString("date"));

                            model_jaherat.add(model);
                        }

                        // A new adapter and layout manager are attached on every success. They
                        // replace any earlier ones rather than updating them.
                        adapter_activity adpter = new adapter_activity(getApplicationContext(),model_jaherat);
                        LinearLayoutManager layoutManager =  new LinearLayoutManager(getApplicationContext());
                        recyclerView_jaherat.setLayoutManager(layoutManager);
                        recyclerView_jaherat.setAdapter(adpter);
                    }
                    else if (status.equals("0"))
                    {
                        // A "0" status only shows a toast, and whatever the list already showed
                        // stays as it was.
                        Toast.makeText(getApplicationContext(),R.string.cooming,Toast.LENGTH_LONG).show();
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Network failures and timeouts arrive here. The dialog must be closed here too,
                // because the user cannot cancel it.
                dialog.cancel();
                Toast.makeText(getApplicationContext(),R.string.time,Toast.LENGTH_SHORT).show();
            }
        });

        // The request goes onto the queue that CustomVolleyRequest.getInstance returns for the
        // application context. The callbacks above run when it completes.
        RequestQueue requestQueue = CustomVolleyRequest.getInstance(getApplicationContext()).getRequestQueue();
        requestQueue.add(request);
    }

}

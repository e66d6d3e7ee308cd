/*
 * A contact screen with three jobs: scheduling a local reminder, placing phone calls, and loading
 * contact information from the backend. The alert button reads a number of minutes, converts it to
 * a delay from now, and passes it to NotificationHandler.scheduleReminder with a fresh UUID tag
 * and a small random id. Two number TextViews each start a direct call to the number in their own
 * text. When the network check passes, getinfo and load_data both GET the same URL. getinfo puts a
 * title into tv_info, and load_data fills the recycler with org_model rows. Both requests share
 * one loading dialog.
 */
package com.example.gujapp;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.work.Data;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.example.gujapp.Class.CustomVolleyRequest;
import com.example.gujapp.Adapter.org_adapter;
import com.example.gujapp.Class.NotificationHandler;
import com.example.gujapp.Class.network;
import com.example.gujapp.Models.org_model;
import com.gmail.samehadar.iosdialog.IOSDialog;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class contact_activity extends Activity {
    /**
     * tv_call and tvcon2 hold phone numbers as displayed text; their click handlers dial whatever
     * text they show.
     */
    TextView tv_call, tvcon2, tv_info;
    /**
     * Minutes from now until the reminder, typed by the user.
     */
    private EditText alertInputValue;
    /**
     * Shared by getinfo and load_data; whichever response or error arrives first closes it, even
     * while the other request is still running.
     */
    IOSDialog dialog;
    network networkHelper;
    /**
     * Replaced with a new list on each successful load_data response.
     */
    ArrayList<org_model> model_con;
    RecyclerView recyclerView_contact;
    /**
     * Both getinfo and load_data fetch this same URL, so its response must hold the keys each one
     * reads.
     */
    static final String con_url = "http://backend.example/API/get_con_info.php";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contact_activity);
        tv_info = findViewById(R.id.con_info);
        // FLAG_SECURE keeps the window out of screenshots and screen recordings.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
        Toolbar toolbar = (Toolbar) findViewById(R.id.app_bar);
        TextView tv_title = toolbar.findViewById(R.id.toolbar_title);
        tv_title.setText(R.string.contact);
        ImageView imageView_back = toolbar.findViewById(R.id.img_back);
        tv_call = findViewById(R.id.tvcon);
        tvcon2 = findViewById(R.id.tvcon2);
        imageView_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        alertInputValue = findViewById(R.id.alert_time);
        Button set_alert_button = findViewById(R.id.set_alert_button);
        set_alert_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Read on each click, so the value typed last is the one used.
                String alertTime = alertInputValue.getText().toString();
                if (alertTime.equals("")) {
                    Toast.makeText(contact_activity.this, "Input value must not be empty", Toast.LENGTH_SHORT).show();
                    return;
                }
                // A fresh random UUID for each click, so every scheduled reminder gets its own
                // tag.
                String workerTag = generateKey();
                Log.d("tag", workerTag);
                // Non-numeric text, or a number outside int range, is rejected like empty input.
                int time;
                try {
                    time = Integer.valueOf(alertTime);
                } catch (NumberFormatException e) {
                    Toast.makeText(contact_activity.this, "Input value must be a number", Toast.LENGTH_SHORT).show();
                    return;
                }
                // For example, input 5 gives the current time plus five minutes, in epoch
                // milliseconds.
                long alertTimeMillis = getAlertTime(time);
                // The delay from now: for input 5 this is about 300000 ms, a little less because
                // of the time between the two clock reads. Zero gives roughly 0 and a negative
                // number gives a negative delay.
                long CurrentAlertTime = alertTimeMillis - System.currentTimeMillis();
                Log.d("mytim", String.valueOf(CurrentAlertTime));
                long currentMillis = System.currentTimeMillis();
                Log.d("mytim1", String.valueOf(currentMillis));
                Log.d("myd", "Alert time - " + CurrentAlertTime + "Current time " + currentMillis);
                String title = "ગોવાળિયો";
                String body = "નવું અપડેટ";
                // Math.random is in [0,1), so times 50 plus 1 is in [1,51), and floor gives 1 to
                // 50; two reminders can draw the same id.
                int id = (int) Math.floor(Math.random() * 50 + 1); //generates random number between 1 to 50
                // Sends the delay, the title, body and id packed by createWorkInputData, and the
                // UUID tag.
                NotificationHandler.scheduleReminder(CurrentAlertTime, createWorkInputData(title, body, id), workerTag);
            }
        });
        tv_call.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // ACTION_CALL dials at once without a confirmation screen and needs the CALL_PHONE
                // runtime permission.
                Intent intent = new Intent(Intent.ACTION_CALL);
                // A "tel:" URI built from the visible text, so any spaces or symbols in it are
                // passed along as well.
                intent.setData(Uri.parse("tel:" + tv_call.getText().toString()));
                startActivity(intent);
            }
        });
        tvcon2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Intent.ACTION_CALL);
                intent.setData(Uri.parse("tel:" + tvcon2.getText().toString()));
                startActivity(intent);
            }
        });

        recyclerView_contact = findViewById(R.id.recy_contact);
        dialog = new IOSDialog.Builder(this)
                .setTitle(R.string.wait)
                .setCancelable(false)
                .setSpinnerColorRes(R.color.blue)
                .setTitleColorRes(R.color.blue)
                .build();

        networkHelper = new network();
        // Offline, only a toast shows and neither request is made, so tv_info and the list stay as
        // laid out.
        if (!networkHelper.isInternetAvailable(getApplicationContext())) {
            Toast.makeText(getApplicationContext(), R.string.network, Toast.LENGTH_SHORT).show();
        } else {
            // Both requests go into the shared queue one after the other; their responses can
            // arrive in either order.
            getinfo();
            load_data();
        }
    }

    private void getinfo() {
        dialog.show();
        StringRequest request = new StringRequest(Request.Method.GET, con_url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.d("my", response);
                // cancel closes the dialog and would also fire any cancel listener; the dialog is
                // shared with load_data.
                dialog.cancel();
                try {
                    JSONObject obj = new JSONObject(response);
                    // Success needs status to equal exactly "Success", case-sensitive; anything
                    // else shows the coming-soon toast.
                    if (obj.getString("status").equals("Success")) {
                        String title = obj.getString("title");
                        tv_info.setText(title);
                    } else {
                        dialog.dismiss();
                        Toast.makeText(getApplicationContext(),R.string.cooming,Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    Toast.makeText(getApplicationContext(), R.string.time, Toast.LENGTH_SHORT).show();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                dialog.cancel();
                Toast.makeText(getApplicationContext(), R.string.time, Toast.LENGTH_SHORT).show();
            }
        });
        RequestQueue requestQueue = CustomVolleyRequest.getInstance(getApplicationContext()).getRequestQueue();
        requestQueue.add(request);
    }

    /**
     * Calendar.add rolls over hours and days, so 90 gives now plus 1 h 30 min.
     */
    private long getAlertTime(int minutes) {

        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.MINUTE, minutes);
        return calendar.getTimeInMillis();
    }

    /**
     * Packs the reminder's text and id under the keys title, text and id for the scheduled work.
     */
    private Data createWorkInputData(String title, String text, int id) {

        return new Data.Builder()
                .putString("title", title)
                .putString("text", text)
                .putInt("id", id)
                .build();
    }

    /**
     * A random UUID string, used as the tag of one scheduled reminder.
     */
    private String generateKey() {

        return UUID.randomUUID().toString();
    }

    private void load_data() {
        dialog.show();
        StringRequest request = new StringRequest(Request.Method.GET, con_url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.d("my", response);
                dialog.cancel();
                try {
                    JSONObject obj = new JSONObject(response);
                    // Uses the "sucesss" key while getinfo reads "status" from the same response,
                    // so both keys must be present.
                    String values = obj.getString("sucesss");
                    if (values.equals("1")) {
                        // Each contact needs title, description and date; date is stored through
                        // setTime.
                        JSONArray result = obj.getJSONArray("contact");
                        model_con = new ArrayList<>();
                        for (int i = 0; i < result.length(); i++) {
                            org_model model = new org_model();
                            JSONObject catdata = result.getJSONObject(i);
                            model.setTitle(catdata.getString("title"));
                            model.setDescription(catdata.getString("description"));
                            model.setTime(catdata.getString("date"));
                            model_con.add(model);
                        }
                        // Created after the loop, so a missing key mid-array leaves the recycler
                        // without an adapter.
                        org_adapter org_adapter = new org_adapter(getApplicationContext(), model_con);
                        // Built with the application context, not the RecyclerView's context as on
                        // the business screens.
                        LinearLayoutManager layoutManager = new LinearLayoutManager(getApplicationContext());
                        recyclerView_contact.setLayoutManager(layoutManager);
                        recyclerView_contact.setAdapter(org_adapter);
                    }else if (values.equals("0")){
                        Toast.makeText(getApplicationContext(),R.string.cooming,Toast.LENGTH_LONG).show();
                    }
                } catch (JSONException e) {
                    // A parse failure here is only printed; the screen gives no message and the
                    // list stays empty.
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                dialog.cancel();
                // Logs the Volley error and then shows the same time toast as getinfo does on
                // failure.
                Log.d("mytag", error.toString());
                Toast.makeText(getApplicationContext(), R.string.time, Toast.LENGTH_SHORT).show();
            }
        });
        RequestQueue requestQueue = CustomVolleyRequest.getInstance(getApplicationContext()).getRequestQueue();
        requestQueue.add(request);
    }
}

/*
 * Collects registration fields, validates them, posts them to the server and, on success, stores
 * the name and opens home_slide. Validation stops at the first failing field, focusing it and
 * setting an inline error. The connectivity check runs only after every field passes. The request
 * body is built in getParams from the fields' current text. The progress dialog is shown before
 * sending and dismissed on each of the success, failure, parse-error and network-error paths.
 */
package com.example.gujapp;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.example.gujapp.Class.CustomVolleyRequest;
import com.example.gujapp.Class.network;
import com.gmail.samehadar.iosdialog.IOSDialog;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class signupactivity extends Activity {
    Button btn_submit;
    SharedPreferences pref;
    SharedPreferences.Editor editor;
    /**
     * editText is the name field; the other fields are sent under the keys listed in getParams.
     */
    EditText editText,ed_gaam,ed_call,ed_taluka,ed_jillo,ed_sakh,ed_paragnu;
    /**
     * POST endpoint that receives form fields and replies with JSON containing a "status" string.
     */
    static final String user_url = "http://backend.example/API/user_register.php";
    IOSDialog progressDialog;
    network networkChecker;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_signupactivity);
        editText = findViewById(R.id.ed_name);
        ed_gaam = findViewById(R.id.gam);
        ed_call = findViewById(R.id.ed_no);
        ed_taluka = findViewById(R.id.taluko);
        ed_jillo = findViewById(R.id.jillo);
        ed_sakh = findViewById(R.id.sakh);
        ed_paragnu = findViewById(R.id.paragnu);

        btn_submit = findViewById(R.id.btn_submit);
        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_SECURE,
                WindowManager.LayoutParams.FLAG_SECURE);
        // The preferences file "User_data" is private to the app. The single editor is reused, and
        // only the "name" key is written here.
        pref = getApplicationContext().getSharedPreferences("User_data", MODE_PRIVATE);
        editor = pref.edit();
        progressDialog = new IOSDialog.Builder(this)
                .setTitle(R.string.wait)
                .setCancelable(false)
                .setSpinnerColorRes(R.color.blue)
                .setTitleColorRes(R.color.blue)
                .build();
        networkChecker = new network();


        btn_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The chain order decides which field gets the error. For example, a filled name
                // with the number "98765" passes the empty check and fails the length check (5 <
                // 10), so the number field gets focus and the later fields are not checked yet.
                if (editText.getText().toString().isEmpty())
                {
                    editText.requestFocus();
                    editText.setError("તમારું નામ દાખલ કરો");
                }
                else if (ed_call.getText().toString().isEmpty())
                {
                    ed_call.requestFocus();
                    ed_call.setError("તમારો મોબાઇલ નંબર દાખલ કરો");
                }
                else if (ed_call.getText().toString().length() < 10)
                {
                    ed_call.requestFocus();
                    ed_call.setError("તમારો માન્ય નંબર દાખલ કરો");
                }
                else if (ed_gaam.getText().toString().isEmpty())
                {
                    ed_gaam.requestFocus();
                    ed_gaam.setError("તમારું ગામ દાખલ કરો");
                }
                else if (ed_taluka.getText().toString().isEmpty())
                {
                    ed_taluka.requestFocus();
                    ed_taluka.setError("તમારું તાલુકો દાખલ કરો");
                }
                else if (ed_jillo.getText().toString().isEmpty())
                {
                    ed_jillo.requestFocus();
                    ed_jillo.setError("તમારું જીલ્લો દાખલ કરો");
                }
                else if (ed_sakh.getText().toString().isEmpty())
                {
                    ed_sakh.requestFocus();
                    ed_sakh.setError("તમારું શાખ દાખલ કરો");
                } else if (ed_paragnu.getText().toString().isEmpty())
                {
                    ed_paragnu.requestFocus();
                    ed_paragnu.setError("તમારું પરગણું દાખલ કરો");
                }
                else if (!network.isInternetAvailable(getApplicationContext())) {
                    Toast.makeText(getApplicationContext(), R.string.network, Toast.LENGTH_SHORT).show();
                }
                else {
                    progressDialog.show();
                    // The anonymous subclass overrides getParams so the POST carries form fields
                    // instead of an empty body.
                    StringRequest request = new StringRequest(Request.Method.POST, user_url, new Response.Listener<String>() {
                        @Override
                        public void onResponse(String response) {
                            try {
                                JSONObject jsonObject = new JSONObject(response);
                                String status = jsonObject.getString("status");
                                // The comparison is exact, so any other status string, including a
                                // different spelling, takes the else branch.
                                if (status.equals("sucess")) {
                                    progressDialog.dismiss();
                                    Toast.makeText(getApplicationContext(), "સાઇનઅપ સફળતા", Toast.LENGTH_SHORT).show();
                                    // The name is read from the field again when the response
                                    // arrives; the dialog covers the screen meanwhile, so this
                                    // matches what was sent.
                                    editor.putString("name", editText.getText().toString());
                                    // apply writes to disk in the background but updates the
                                    // in-memory preferences at once, so home_slide can read the
                                    // name immediately.
                                    editor.apply();
                                    Intent i = new Intent(signupactivity.this, home_slide.class);
                                    startActivity(i);
                                    // Finishing removes sign-up from the back stack, so Back from
                                    // home_slide does not return here.
                                    finish();

                                } else {
                                    progressDialog.dismiss();
                                    Toast.makeText(getApplicationContext(), "ફરીથી પ્રયત્ન કરો", Toast.LENGTH_SHORT).show();
                                    editText.requestFocus();
                                    // Only the name field is cleared; the other fields keep their
                                    // values for a retry.
                                    editText.setText("");
                                }
                            } catch (JSONException e) {
                                // Reached when the reply is not valid JSON or has no "status" key,
                                // and shows the same retry toast as a server failure.
                                e.printStackTrace();
                                progressDialog.dismiss();
                                Toast.makeText(getApplicationContext(), "ફરીથી પ્રયત્ન કરો", Toast.LENGTH_SHORT).show();
                            }


                        }
                    }, new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            progressDialog.dismiss();
                            Toast.makeText(getApplicationContext(), "ફરીથી પ્રયત્ન કરો", Toast.LENGTH_SHORT).show();
                        }
                    }) {
                        @Override
                        protected Map<String, String> getParams() {
                            Map<String, String> params = new HashMap<>();
                            params.put("name", editText.getText().toString());
                            params.put("m_no",ed_call.getText().toString());
                            params.put("vilage", ed_gaam.getText().toString());
                            params.put("taluka",ed_taluka.getText().toString());
                            params.put("jillo",ed_jillo.getText().toString());
                            params.put("sakh",ed_sakh.getText().toString());
                            params.put("paragnu",ed_paragnu.getText().toString());
                            return params;
                        }
                    };
                    RequestQueue requestQueue = CustomVolleyRequest.getInstance(signupactivity.this).getRequestQueue();
                    requestQueue.add(request);

                }
            }
        });
    }
}

/*
 * Reads the "title" extra and shows it as the toolbar title. When a network is connected, it POSTs
 * that value behind a non-cancellable wait dialog. The response's "sucesss" field selects the
 * outcome. "1" maps each "img" value in the "jaherat_image" array to an album_model and shows the
 * list through adapter_images. "0" shows a long toast, and other values only close the dialog.
 * Volley errors close the dialog and show a short toast.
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
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.example.gujapp.Class.CustomVolleyRequest;
import com.example.gujapp.Adapter.adapter_images;
import com.example.gujapp.Class.network;
import com.example.gujapp.Models.album_model;
import com.gmail.samehadar.iosdialog.IOSDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Shows the images of one album in a three-column grid. The "title" extra carries the album's
 * time and is posted as "date".
 */
public class album_youtube extends Activity {

    String url = "http://backend.example/API/albumgal.php";
    String title;
    IOSDialog dialog;
    network networkChecker;

    ArrayList<album_model> model_album;

    RecyclerView recyclerView_images;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_album_youtube);

        recyclerView_images = (RecyclerView)findViewById(R.id.recy_album_images);

        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE,
                WindowManager.LayoutParams.FLAG_SECURE);

        Intent intent = getIntent();
        title = intent.getStringExtra("title");

        Toolbar toolbar =(Toolbar)findViewById(R.id.app_bar);
        TextView title_toolbar = toolbar.findViewById(R.id.toolbar_title);
        title_toolbar.setText(title);

        ImageView back = toolbar.findViewById(R.id.img_back);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        dialog = new IOSDialog.Builder(this).setTitle(R.string.wait).setCancelable(false).setSpinnerColorRes(R.color.blue).setTitleColorRes(R.color.blue).build();

        networkChecker = new network();
        // The check is made through the class itself; without a connection no request is sent and
        // the grid stays empty.
        if (!network.isInternetAvailable(getApplicationContext())) {
            Toast.makeText(getApplicationContext(), R.string.network, Toast.LENGTH_SHORT).show();
        } else {
            getImages();
        }
    }

    private void getImages() {
        dialog.show();
        StringRequest request = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {

                // Dismissed before parsing, so the dialog closes even when the body is not valid
                // JSON.
                dialog.dismiss();
                Log.d("myimg", response + title);

                try {
                    JSONObject object = new JSONObject(response);
                    String status = object.getString("sucesss");
                    Log.d("cart",status);

                    if (status.equals("1")) {

                        // Example: four objects with "img" values a, b, c and d fill two grid
                        // rows, a b c on the first and d alone on the second. A missing "img" key
                        // throws, and the catch leaves the grid without an adapter.
                        JSONArray jsonArray = object.getJSONArray("jaherat_image");
                        model_album = new ArrayList<>();

                        for (int i = 0; i < jsonArray.length(); i++) {
                            album_model model = new album_model();

                            JSONObject jsonObject = jsonArray.getJSONObject(i);

                            model.setAlbum_img_id(jsonObject.getString("img"));

                            Log.d("imges", jsonObject.getString("img"));

                            model_album.add(model);
                        }

                        adapter_images adapter = new adapter_images(getApplicationContext(),model_album);

                        // Three columns per row; items are placed left to right and wrap onto the
                        // next row.
                        final GridLayoutManager layoutManager = new GridLayoutManager(getApplicationContext(), 3);

                        // setHasFixedSize tells RecyclerView that adapter changes never resize the
                        // view itself, so it can skip a full layout pass for them.
                        recyclerView_images.setHasFixedSize(true);
                        recyclerView_images.setLayoutManager(layoutManager);
                        recyclerView_images.setAdapter(adapter);
                    }
                    else if (status.equals("0"))
                    {
                        Toast.makeText(getApplicationContext(),R.string.cooming,Toast.LENGTH_LONG).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                dialog.dismiss();
                Toast.makeText(getApplicationContext(),R.string.time,Toast.LENGTH_SHORT).show();
            }
        }) {
            // For a POST, Volley calls getParams when building the body and form-encodes the
            // returned map, which here has a single entry.
            @Override
            protected Map<String, String> getParams()
            {
                Map<String, String>  params = new HashMap<String, String>();
                params.put("date", title);
                return params;
            }
        };

        // The request goes on the process-wide queue, and responses come back on the main thread,
        // so the listeners above can touch views directly.
        RequestQueue requestQueue = CustomVolleyRequest.getInstance(getApplicationContext()).getRequestQueue();
        requestQueue.add(request);
    }
}

/*
 * Shows one item handed over through intent extras, picks an image, video or audio viewer by the
 * URL's file extension, and lists related images below it. The extras fill the text views and
 * choose the viewer. getImages then POSTs the item's time to the backend and shows the returned
 * image URLs in a three-column grid. One MediaPlayer is created in onCreate and shared by the
 * audio buttons, the back and ads handlers and onBackPressed, and onDestroy releases it.
 */
package com.example.gujapp;

import android.app.Activity;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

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
import com.example.gujapp.Models.album_model;
import com.gmail.samehadar.iosdialog.IOSDialog;
import com.jsibbold.zoomage.ZoomageView;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import tcking.github.com.giraffeplayer2.VideoView;

public class Des_Image_Activity extends Activity {

    TextView tv_title,tv_des,tv_time;
    Button btn_ads,btn_start,btn_pause,btn_stop;
    ZoomageView img_des;
    VideoView vid_des;
    /**
     * Copies of the intent extras; time is also sent as the "date" parameter by getImages.
     */
    String title , descrion , time ,img ,get_data_ac;
    IOSDialog dialog;
    LinearLayout lin_audo;
    /**
     * Created in onCreate and released in onDestroy; it only gets a data source when the media URL
     * ends in ".mp3".
     */
    MediaPlayer mp;

    /**
     * Receives a form-encoded POST whose single parameter is "date".
     */
    String url = "http://app-backend.example/API/jaheratgal.php";
    
    ArrayList<album_model> model_album;

    RecyclerView recyclerView_images;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_des__image_);

        tv_title = (TextView)findViewById(R.id.tv_tile_des);
        tv_des = (TextView)findViewById(R.id.tv_des_des);
        tv_time = (TextView)findViewById(R.id.tv_time_des);
        img_des = (ZoomageView) findViewById(R.id.myZoomageView);

        btn_ads =findViewById(R.id.ads_all);
        vid_des = findViewById(R.id.vide_des);
        lin_audo =findViewById(R.id.lin_audo);

        btn_start =findViewById(R.id.start);
        btn_pause =findViewById(R.id.pause);
        btn_stop =findViewById(R.id.stop);

        recyclerView_images = (RecyclerView)findViewById(R.id.recy_images);

        mp = new MediaPlayer();

        // FLAG_SECURE keeps this window out of screenshots and the recent-apps preview.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE,
                WindowManager.LayoutParams.FLAG_SECURE);

        Intent intent = getIntent();


        Toolbar toolbar =(Toolbar)findViewById(R.id.app_bar);
        TextView title_toolbar = toolbar.findViewById(R.id.toolbar_title);

        ImageView back = toolbar.findViewById(R.id.img_back);
        back.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        // finish() only schedules closing the screen, so the
                                        // stop() call that follows still reaches a live player.
                                        finish();
                                        mp.stop();
                                    }
                                });

        // Read under the keys "title", "des", "time" and "img"; img is both the media URL and the
        // value the extension check below tests.
        title = intent.getStringExtra("title");
        descrion = intent.getStringExtra("des");
        time = intent.getStringExtra("time");
        img = intent.getStringExtra("img");

        title_toolbar.setText(title);

        Log.d("data_a","time"+time +"  desss"+descrion +"    tile "+title +"  imfrgf"+img);

        tv_title.setText(title);
        tv_des.setText(descrion);
        tv_time.setText(time);



        dialog = new IOSDialog.Builder(this).setTitle(R.string.wait).setCancelable(false).setSpinnerColorRes(R.color.blue).setTitleColorRes(R.color.blue).build();

        // Pick the viewer by the media file extension
        if (img.endsWith(".jpg"))
        {
            // The ".jpg" and ".png" branches are identical. Picasso shows the loading drawable
            // until the download ends and sp_logo if it fails.
            img_des.setVisibility(View.VISIBLE);
            vid_des.setVisibility(View.GONE);
            lin_audo.setVisibility(View.GONE);

            Picasso.with(getApplicationContext()).load(img).error(R.drawable.sp_logo).placeholder(R.drawable.loading).into(img_des);
        }
        else if (img.endsWith(".png"))
        {
            img_des.setVisibility(View.VISIBLE);
            vid_des.setVisibility(View.GONE);
            lin_audo.setVisibility(View.GONE);

            Picasso.with(getApplicationContext()).load(img).error(R.drawable.sp_logo).placeholder(R.drawable.loading).into(img_des);
        }

        else if (img.endsWith(".mp4"))
        {
            lin_audo.setVisibility(View.GONE);

            vid_des.setVisibility(View.VISIBLE);
            img_des.setVisibility(View.GONE);

            // Sets the stream as the video source and stops its player right away.
            vid_des.setVideoPath(img).getPlayer().stop();

        }

        else if (img.endsWith(".mp3"))
        {
            
            // The audio controls and a fixed artwork image are shown; vid_des keeps its layout
            // visibility in this branch.
            lin_audo.setVisibility(View.VISIBLE);

            img_des.setVisibility(View.VISIBLE);
            img_des.setImageResource(R.drawable.mp);

            try {
                // prepareAsync() opens a remote source off the main thread. A failure here is
                // only logged, and the buttons stay wired to the same player.
                mp.setDataSource(img);
                mp.prepareAsync();

            } catch (Exception e) {
                e.printStackTrace();
            }

            // These three click handlers are attached only for ".mp3" URLs; for other types the
            // container holding the buttons is hidden.
            btn_start.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mp.start();
                }
            });

            btn_pause.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mp.pause();
                }
            });

            btn_stop.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mp.stop();
                    // A stopped player must be prepared again before start can play it.
                    try {
                        mp.prepareAsync();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });

        }

        // Called for every media type, whichever viewer was chosen above.
        getImages();



        btn_ads.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Intent ads = new Intent(Des_Image_Activity.this,ads_activity.class);
                startActivity(ads);
                // Stops audio when the user leaves for the ads screen, since this activity stays
                // underneath it.
                mp.stop();
            }
        });



    }

    private void getImages() {
        dialog.show();
        // Volley builds the POST body from getParams below.
        StringRequest request = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {

                // Dismissed before parsing, so a malformed response cannot leave the spinner up.
                dialog.dismiss();
                Log.d("myimg", response + time);

                try {
                    JSONObject object = new JSONObject(response);
                    String status = object.getString("sucesss");
                    Log.d("cart",status);

                    // Only "1" fills the grid; "0" and any other status leave it empty with no
                    // message.
                    if (status.equals("1")) {

                        // Each element contributes just its "img" string; a missing key throws and
                        // ends the loop before anything is bound.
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

                        // Three columns: for example, 7 images fill rows of 3, 3 and 1.
                        final GridLayoutManager layoutManager = new GridLayoutManager(getApplicationContext(), 3);

                        // Tells the RecyclerView that changes to the adapter's content will not
                        // change its own size.
                        recyclerView_images.setHasFixedSize(true);
                        recyclerView_images.setLayoutManager(layoutManager);
                        recyclerView_images.setAdapter(adapter);
                    }
                    else if (status.equals("0"))
                    {

                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // A failed request only closes the dialog; the grid stays empty and no toast is
                // shown.
                dialog.dismiss();

            }
        }) {
            @Override
            protected Map<String, String> getParams()
            {
                Map<String, String>  params = new HashMap<String, String>();
                params.put("date", time);
                return params;
            }
        };

        RequestQueue requestQueue = CustomVolleyRequest.getInstance(getApplicationContext()).getRequestQueue();
        requestQueue.add(request);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();

        // Playback is stopped after the default back handling has begun finishing the screen.
        mp.stop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // After release the player must not be used again, so this runs last, in onDestroy.
        mp.release();
    }
}

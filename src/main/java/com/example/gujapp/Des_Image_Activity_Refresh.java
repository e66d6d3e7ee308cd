/*
 * Shows one item passed in through the launching Intent (title, description, time and a media
 * URL), picks an image, video or audio view from the URL's ending, then fetches a related image
 * gallery for the same time value. onCreate binds the views, wires the toolbar and ad buttons,
 * fills the text fields and starts getImages. The Volley callbacks of getImages fill a
 * three-column grid on the main thread. The MediaPlayer field is shared by every button handler:
 * it is created in onCreate, stopped by back press, toolbar back and the ad button, and released
 * only in onDestroy.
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

public class Des_Image_Activity_Refresh extends Activity {

    TextView tv_des, tv_title, tv_time;
    ZoomageView img_des;
    VideoView vid_des;
    String title, time, img, get_data_ac, descrion;
    Button btn_ads, btn_start, btn_pause, btn_stop;
    LinearLayout lin_audo;
    MediaPlayer mp;
    /**
     * Endpoint for the gallery POST; getImages sends the item's time to it as the "date" form
     * field.
     */
    String url = "http://backend.example/API/jaheratgal.php";
    /**
     * Rebuilt from scratch on every successful response, so a repeat fetch replaces the list
     * rather than appending to it.
     */
    ArrayList<album_model> model_album;
    RecyclerView recyclerView_images;
    /**
     * Wait dialog shown by getImages and dismissed in both its success and error callbacks.
     */
    IOSDialog dialog0;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_des__image_refresh);

        tv_title = findViewById(R.id.tv_tile_des);
        tv_des = findViewById(R.id.tv_des_des);
        tv_time = findViewById(R.id.tv_time_des);
        img_des = findViewById(R.id.myZoomageView);
        btn_ads = findViewById(R.id.ads_all);
        vid_des = findViewById(R.id.vide_des);
        lin_audo = findViewById(R.id.lin_audo);
        btn_start = findViewById(R.id.start);
        btn_pause = findViewById(R.id.pause);
        btn_stop = findViewById(R.id.stop);
        recyclerView_images = findViewById(R.id.recy_images);
        // One player per screen instance; only the .mp3 branch gives it a data source, and the
        // other branches leave it without one.
        mp = new MediaPlayer();


        // FLAG_SECURE keeps this window out of screenshots and screen recordings.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE,
                WindowManager.LayoutParams.FLAG_SECURE);
        Intent intent = getIntent();

        Toolbar myToolbar = findViewById(R.id.app_bar);
        final TextView myText = myToolbar.findViewById(R.id.toolbar_title);

        ImageView img_back = myToolbar.findViewById(R.id.img_back);
        ImageView img_refr = myToolbar.findViewById(R.id.img_refresh);

        // Built once here so getImages can show it; setCancelable(false) means outside taps and
        // back do not close it, and only the request callbacks do.
        dialog0 = new IOSDialog.Builder(this)
                .setTitle(R.string.wait)
                .setCancelable(false)
                .setSpinnerColorRes(R.color.blue)
                .setTitleColorRes(R.color.blue)
                .build();

        img_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // finish only schedules the close, so the player is stopped before onDestroy
                // releases it.
                finish();
                mp.stop();
            }
        });
        // Restart this activity without a transition animation
        img_refr.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The same Intent carries the same extras, so the new instance shows this item
                // again and repeats the gallery request; finish then removes the old instance from
                // the back stack.
                startActivity(getIntent());
                overridePendingTransition(0, 0);
                finish();
            }
        });


        // Any extra may be null if the caller left it out; img must be present, because endsWith
        // is called on it directly below.
        title = intent.getStringExtra("title");
        descrion = intent.getStringExtra("des");
        time = intent.getStringExtra("time");
        img = intent.getStringExtra("img");
        myText.setText(title);

        Log.d("data_a", "time" + time + "  desss" + descrion + "    tile " + title + "  imfrgf" + img);


        tv_title.setText(title);
        tv_des.setText(descrion);
        tv_time.setText(time);

        // The test is case-sensitive and looks only at the end of the URL. For example "a/b.mp3"
        // takes the audio branch, while "a/b.JPG", or a URL with a query string after the
        // extension, matches no branch, and every view keeps its layout visibility.
        if (img.endsWith(".jpg")) {
            img_des.setVisibility(View.VISIBLE);
            vid_des.setVisibility(View.GONE);
            lin_audo.setVisibility(View.GONE);
            // Picasso shows the loading drawable until the download completes, and the logo if it
            // fails.
            Picasso.with(getApplicationContext()).load(img).error(R.drawable.sp_logo)
                    .placeholder(R.drawable.loading).into(img_des);


        } else if (img.endsWith(".png")) {
            img_des.setVisibility(View.VISIBLE);
            vid_des.setVisibility(View.GONE);
            lin_audo.setVisibility(View.GONE);
            Picasso.with(getApplicationContext()).load(img).error(R.drawable.sp_logo)
                    .placeholder(R.drawable.loading).into(img_des);

        } else if (img.endsWith(".mp4")) {
            lin_audo.setVisibility(View.GONE);
            vid_des.setVisibility(View.VISIBLE);
            img_des.setVisibility(View.GONE);
            vid_des.setVideoPath(img).getPlayer().stop();

        } else if (img.endsWith(".mp3")) {
            // For audio the image view stays visible to show a fixed artwork drawable beside the
            // play controls; the video view keeps whatever visibility the layout gave it.
            lin_audo.setVisibility(View.VISIBLE);
            img_des.setVisibility(View.VISIBLE);
            img_des.setImageResource(R.drawable.mp);

            try {
                mp.setDataSource(img);
                // prepareAsync() opens a remote source off the main thread. If setDataSource or
                // prepareAsync throws, the exception is only printed, and the buttons below are
                // still attached.
                mp.prepareAsync();

            } catch (Exception e) {
                e.printStackTrace();
            }

            btn_start.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // Playback needs the asynchronous prepare to have finished first; pause keeps
                    // the position, so a later start resumes from there.
                    mp.start();

                }
            });
            btn_pause.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    mp.pause();

                }
            });
            btn_stop.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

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

        // Runs for every media type, after the views are set up, so the gallery loads whatever
        // kind of item is shown.
        getImages();


        btn_ads.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The ad screen opens on top of this one, which stays in the back stack, so the
                // audio is stopped here rather than left playing behind it.
                Intent intent = new Intent(Des_Image_Activity_Refresh.this, ads_activity.class);
                startActivity(intent);
                mp.stop();
            }
        });


    }

    /**
     * Posts the item's time to the gallery endpoint. When the reply's "sucesss" field is "1", it
     * turns each "jaherat_image" entry's "img" string into an album_model and shows the list in a
     * three-column grid. Any other status, or a body that fails to parse, leaves the grid as it
     * was, and a network or server error shows a toast instead. Both callbacks close the wait
     * dialog first, so it closes whichever way the request ends.
     */
    private void getImages() {
        dialog0.show();
        StringRequest req = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {

                dialog0.dismiss();
                Log.d("myimg", response + time);

                try {
                    JSONObject obj = new JSONObject(response);

                    String status = obj.getString("sucesss");
                    Log.d("cart", status);


                    if (status.equals("1")) {

                        JSONArray image_array = obj.getJSONArray("jaherat_image");
                        model_album = new ArrayList<>();
                        // For example {"sucesss":"1","jaherat_image":[{"img":"u1"},{"img":"u2"}]}
                        // yields two models, u1 then u2, in server order. An entry without "img"
                        // throws JSONException and drops the whole list, since the adapter is only
                        // set after the loop.
                        for (int i = 0; i < image_array.length(); i++) {
                            album_model model = new album_model();
                            JSONObject object = image_array.getJSONObject(i);

                            model.setAlbum_img_id(object.getString("img"));

                            Log.d("imges",object.getString("img"));
                            model_album.add(model);
                        }

                        adapter_images adapter = new adapter_images(getApplicationContext(), model_album);
                        GridLayoutManager gridLayoutManager = new GridLayoutManager(getApplicationContext(), 3);


                        // setHasFixedSize tells the RecyclerView that adapter changes do not alter
                        // its own size, so it can skip a relayout.
                        recyclerView_images.setHasFixedSize(true);
                        recyclerView_images.setLayoutManager(gridLayoutManager);
                        recyclerView_images.setAdapter(adapter);

                    } else if (status.equals("0")) {


                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                dialog0.dismiss();
                Toast.makeText(getApplicationContext(), R.string.time, Toast.LENGTH_SHORT).show();


            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                {
                    // Volley form-encodes this map as the POST body; the value is the same time
                    // extra that tv_time displays.
                    Map<String, String> params = new HashMap<>();

                    params.put("date", time);


                    return params;
                }

            }

        };

        // One request queue, shared by every screen.
        RequestQueue request = CustomVolleyRequest.getInstance(getApplicationContext()).getRequestQueue();
        request.add(req);


    }


    @Override
    public void onBackPressed() {

        // The player is stopped after the back press is handled; release still waits for
        // onDestroy.
        super.onBackPressed();
        mp.stop();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // release frees the player's native resources, so mp must not be used after this point;
        // this is its only release.
        mp.release();
    }
}

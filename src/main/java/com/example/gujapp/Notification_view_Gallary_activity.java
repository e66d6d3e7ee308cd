/*
 * Shows one notification's details, chosen by the "title" intent extra, followed by the image
 * gallery linked to it. onCreate binds the views, builds a wait dialog and calls
 * getNotificationData. That POSTs the title, fills the text views and picks an image, video or
 * audio display from the extension of the "image" field. Two seconds later it POSTs the returned
 * id and the title to fill a three-column grid. A single MediaPlayer is shared by the audio
 * buttons, the back and ads buttons, back press and onDestroy, which releases it. The refresh
 * icon, shown only when the title is "jaherat", repeats the whole fetch.
 */
package com.example.gujapp;

import android.app.Activity;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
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

public class Notification_view_Gallary_activity extends Activity {
    TextView tv_title, tv_des, tv_time, tvToolbarTitle;
    ZoomageView img_des;
    /**
     * title comes from the intent; img and id_gallery are overwritten by each successful
     * notification response.
     */
    String descrion, time, id_gallery, title, img;
    static final String NOTIFICATION_URL = "http://backend.example/API/get_notification.php";

    VideoView vid_des;
    Button btn_ads;

    /**
     * Rebuilt from scratch on every successful gallery response.
     */
    ArrayList<album_model> model_album;
    RecyclerView recyclerView_images;
    /**
     * Shown before the notification request is enqueued and dismissed by the success or error
     * callback of either request.
     */
    IOSDialog dialog0;
    String get_data_ac;
    String URL_GALLERY = "http://backend.example/API/get_galary_from_notification.php";
    /**
     * Created once in onCreate and released in onDestroy; every audio response resets and reuses
     * this same instance.
     */
    MediaPlayer mp;
    Button btn_start, btn_pause, btn_stop;
    LinearLayout lin_audo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notification_view__gallary_activity);
        tv_title = (TextView) findViewById(R.id.tv_tile_des);
        tv_des = (TextView) findViewById(R.id.tv_des_des);
        tv_time = (TextView) findViewById(R.id.tv_time_des);
        img_des = (ZoomageView) findViewById(R.id.myZoomageView);
        btn_ads = (Button) findViewById(R.id.ads_all);
        vid_des = (VideoView) findViewById(R.id.vide_des);
        lin_audo=(LinearLayout)findViewById(R.id.lin_audo) ;
        btn_start=(Button)findViewById(R.id.start);
        btn_pause=(Button)findViewById(R.id.pause);
        btn_stop=(Button)findViewById(R.id.stop);
        recyclerView_images = (RecyclerView) findViewById(R.id.recy_images);
        mp = new MediaPlayer();
        // FLAG_SECURE blocks screenshots and screen recording of this window.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE,
                WindowManager.LayoutParams.FLAG_SECURE);
        Intent intent = getIntent();
        Toolbar toolbar = (Toolbar) findViewById(R.id.app_bar);
        tvToolbarTitle = (TextView) toolbar.findViewById(R.id.toolbar_title);
        // Because it is not cancelable, the user cannot close the spinner while waiting; only the
        // request callbacks close it.
        dialog0 = new IOSDialog.Builder(Notification_view_Gallary_activity.this)
                .setTitle(R.string.wait)
                .setCancelable(false)
                .setSpinnerColorRes(R.color.blue)
                .setTitleColorRes(R.color.blue)
                .build();

        ImageView img_back = (ImageView) toolbar.findViewById(R.id.img_back);
        ImageView Img_refresh = (ImageView) toolbar.findViewById(R.id.img_refresh);
        // The activity must be started with a "title" extra: it is sent as the request key and
        // compared just below, where a null value would throw.
        title = getIntent().getStringExtra("title");
        // This only enqueues the request, so the refresh icon's visibility is set before any data
        // arrives.
        getNotificationData();
        if (title.equals("jaherat")) {
            Img_refresh.setVisibility(View.VISIBLE);
        } else {
            Img_refresh.setVisibility(View.GONE);
        }
        img_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Stops playback as the screen closes, since finish does not stop the player by
                // itself.
                finish();
                mp.stop();
            }
        });
        Img_refresh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getNotificationData();
            }
        });
        btn_ads.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Notification_view_Gallary_activity.this, ads_activity.class);
                startActivity(intent);
                // Only a playing track is stopped before the ads screen opens; a paused one is
                // left as is.
                if (mp.isPlaying()) {
                    mp.stop();
                }
            }
        });

    }

    private void getNotificationData() {
        dialog0.show();
        StringRequest request = new StringRequest(Request.Method.POST, NOTIFICATION_URL,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        dialog0.dismiss();
                        Log.d("mytag_notification", response);
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            String status = jsonObject.getString("status");
                            // This endpoint reports success as the exact, case-sensitive string
                            // "Success" under "status", unlike the gallery endpoint below.
                            if (status.equals("Success")) {
                                tvToolbarTitle.setText(jsonObject.getString("title"));
                                tv_title.setText(jsonObject.getString("title"));
                                // The description is read from the key "decs", which must match
                                // the server's spelling.
                                tv_des.setText(jsonObject.getString("decs"));
                                img = jsonObject.getString("image");
                                id_gallery = jsonObject.getString("id");
                                // The delayed runnable reads the id_gallery field when it fires,
                                // not when it is posted, so a refresh within those 2000 ms makes
                                // it use the newer id.
                                new Handler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        String id_gallery1 = id_gallery;
                                        Load_gallery_from_server(id_gallery1);
                                    }
                                }, 2000);

                                // The suffix checks are case-sensitive: "a.JPG" matches no branch
                                // and leaves the views as the layout or the previous response set
                                // them.
                                if (img.endsWith(".jpg")) {
                                    img_des.setVisibility(View.VISIBLE);
                                    vid_des.setVisibility(View.GONE);
                                    lin_audo.setVisibility(View.GONE);
                                    Picasso.with(getApplicationContext()).load(img).error(R.drawable.sp_logo)
                                            .placeholder(R.drawable.loading)
                                            .into(img_des);
                                } else if (img.endsWith(".png")) {
                                    img_des.setVisibility(View.VISIBLE);
                                    vid_des.setVisibility(View.GONE);
                                    lin_audo.setVisibility(View.GONE);
                                    Picasso.with(getApplicationContext()).load(img).error(R.drawable.sp_logo)
                                            .placeholder(R.drawable.loading)
                                            .into(img_des);
                                } else if (img.endsWith(".mp4")) {
                                    lin_audo.setVisibility(View.GONE);
                                    vid_des.setVisibility(View.VISIBLE);
                                    img_des.setVisibility(View.GONE);
                                    // setVideoPath returns the view, so the player is reached in
                                    // one chain and stopped right after the path is set.
                                    vid_des.setVideoPath(img).getPlayer().stop();
                                } else if (img.endsWith(".mp3")) {
                                    lin_audo.setVisibility(View.VISIBLE);
                                    // For audio the image view stays visible and shows a fixed
                                    // drawable while the player controls appear below it.
                                    img_des.setVisibility(View.VISIBLE);
                                    img_des.setImageResource(R.drawable.mp);
                                    try {
                                        // a refresh reloads the same player: back to idle first
                                        mp.reset();
                                        mp.setDataSource(img);
                                        // prepareAsync returns at once and preparation continues
                                        // in the background while the controls are shown.
                                        mp.prepareAsync();
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                    // Listeners are reassigned on every audio response, so a
                                    // refresh replaces the previous handlers instead of adding
                                    // more.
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
                                            try {
                                                // A stopped MediaPlayer must be prepared again
                                                // before start can run, so this puts it back on the
                                                // path to the prepared state, and the next start
                                                // plays from the beginning.
                                                mp.prepareAsync();
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }
                                        }
                                    });
                                }


                            } else {
                                // A non-"Success" status and an unparsable body show the same
                                // short toast.
                                Toast.makeText(Notification_view_Gallary_activity.this, R.string.time, Toast.LENGTH_SHORT).show();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            Toast.makeText(Notification_view_Gallary_activity.this, R.string.time, Toast.LENGTH_SHORT).show();
                        }
                    }

                    // Declared inside the anonymous response listener; its parameter shadows the
                    // id_gallery field, and getParams below reads this parameter.
                    private void Load_gallery_from_server(String id_gallery) {
                        StringRequest request = new StringRequest(Request.Method.POST, URL_GALLERY,
                                new Response.Listener<String>() {
                                    @Override
                                    public void onResponse(String response) {
                                        dialog0.dismiss();
                                        Log.d("myimg", response + id_gallery);


                                        try {

                                            JSONObject object = new JSONObject(response);
                                            // The gallery endpoint reports success as "1" under
                                            // "sucesss"; "0" leaves any grid already shown
                                            // unchanged.
                                            String status = object.getString("sucesss");
                                            Log.d("cart", status);

                                            if (status.equals("1")) {
                                                JSONArray jsonArray = object.getJSONArray("jaherat_image");
                                                // A new list and a new adapter on each response mean
                                                // a refresh replaces the grid's contents instead of
                                                // appending to them.
                                                model_album = new ArrayList<album_model>();
                                                for (int i = 0; i < jsonArray.length(); i++) {

                                                    album_model m_album = new album_model();
                                                    final JSONObject jsonObject = jsonArray.getJSONObject(i);

                                                    m_album.setAlbum_img_id(jsonObject.getString("img"));
                                                    Log.d("imges", jsonObject.getString("img"));
                                                    model_album.add(m_album);
                                                }
                                                adapter_images pAdapter = new adapter_images(getApplicationContext(), model_album);
                                                // Three columns, so seven images fill three rows of
                                                // 3, 3 and 1.
                                                RecyclerView.LayoutManager lm = new GridLayoutManager(getApplicationContext(), 3);
                                                // Tells the RecyclerView that adapter content
                                                // changes never alter its own size.
                                                recyclerView_images.setHasFixedSize(true);
                                                recyclerView_images.setLayoutManager(lm);
                                                recyclerView_images.setAdapter(pAdapter);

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
                            }
                        }) {
                            @Override
                            protected Map<String, String> getParams() {
                                Map<String, String> params = new HashMap<String, String>();
                                // The gallery is looked up by the id from the first response
                                // together with the original title, sent as "type".
                                params.put("id", id_gallery);
                                params.put("type", title);

                                return params;
                            }


                        };
                        RequestQueue requestQueue = CustomVolleyRequest.getInstance(getApplicationContext()).getRequestQueue();
                        requestQueue.add(request);
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // The gallery request is scheduled only from the success path, so after a
                        // failure here no second request follows.
                        dialog0.dismiss();
                        Log.d("mtrag", error.toString());
                        Toast.makeText(getApplicationContext(), "ફરીથી પ્રયત્ન કરો", Toast.LENGTH_SHORT).show();
                    }
                })
        {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();

                // Only the title is sent to identify which notification to load.
                params.put("title", title);
                return params;
            }


        };
        RequestQueue requestQueue = CustomVolleyRequest.getInstance(Notification_view_Gallary_activity.this).getRequestQueue();
        requestQueue.add(request);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Checking isPlaying first keeps stop from running on a player that was never started.
        if (mp.isPlaying()) {
            mp.stop();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // After release the player must not be used again, which is why it is released only here,
        // when the activity ends.
        mp.release();
    }

}

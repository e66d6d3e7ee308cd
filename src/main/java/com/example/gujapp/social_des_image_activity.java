/*
 * Shows a post passed in by Intent extras, choosing an image, video or audio viewer by the ending
 * of the "img" extra, and also loads a gallery for that post's date. onCreate reads the extras,
 * builds a non-cancelable wait dialog and calls getimages before choosing the viewer. getimages
 * posts the date to the gallery endpoint through the shared Volley queue and, on a "1" reply,
 * fills a three-column grid from the returned image list. The MediaPlayer field is created in
 * onCreate, driven by the audio buttons, stopped by the back key and the ads button, and released
 * in onDestroy.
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

public class social_des_image_activity extends Activity {

    /**
     * Filled from the Intent extras; date is also the only parameter of the gallery request.
     */
    String cat,title,des,img,date;
    TextView tv_title,tv_des,tv_time;
    ZoomageView img_des;
    LinearLayout lin_audo;
    Button btn_ads,btn_start,btn_pause,btn_stop;
    VideoView vid_des;
    MediaPlayer mp;
    Intent intent;
    /**
     * Built in onCreate before getimages runs; shown when the request is queued and dismissed by
     * both the success and the error listener.
     */
    IOSDialog dialog0;
    /**
     * Gallery endpoint; it receives a single POST field named date.
     */
    String url="http://gujapp.example/API/socialgal.php";
    RecyclerView recyclerView_images;
    /**
     * Replaced with a new list on every successful reply, so the grid never mixes images from two
     * responses.
     */
    ArrayList<album_model> model_album;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_social_des_image_activity);


        tv_title=(TextView)findViewById(R.id.tv_tile_des1);
        tv_des=(TextView)findViewById(R.id.tv_des_des1);
        tv_time=(TextView)findViewById(R.id.tv_time_des1);
        img_des=(ZoomageView)findViewById(R.id.myZoomageView1);
        btn_ads=(Button)findViewById(R.id.ads_all1);
        vid_des=(VideoView)findViewById(R.id.vide_des1);
        lin_audo=(LinearLayout)findViewById(R.id.lin_audo1);
        btn_start=(Button)findViewById(R.id.start1);
        btn_pause=(Button)findViewById(R.id.pause1);
        btn_stop=(Button)findViewById(R.id.stop1);
        recyclerView_images=(RecyclerView)findViewById(R.id.recy_multi);
        // Created up front so onBackPressed, the ads button and onDestroy have a non-null player
        // on every path.
        mp=new MediaPlayer();

        // FLAG_SECURE blocks screenshots and blanks the window in the recent-apps list.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE,WindowManager.LayoutParams.FLAG_SECURE);

        intent=getIntent();

        cat=intent.getStringExtra("sub_cat");
        title=intent.getStringExtra("title");
        des=intent.getStringExtra("des");
        img=intent.getStringExtra("img");
        // date must be set before getimages, because getParams reads this field when Volley builds
        // the request body.
        date=intent.getStringExtra("date");
        Log.d("social_data", "catogory:"+cat+"   title:"+title+"    description:"+des+"    imges:"+img+"Date:  "+date);



        Toolbar app_bar= findViewById(R.id.app_bar);
        // This local TextView shadows the title field, so the text below has to use this.title.
        TextView title=app_bar.findViewById(R.id.toolbar_title);
        ImageView img_back=app_bar.findViewById(R.id.img_back);

        img_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        title.setText(this.title);
        tv_title.setText(this.title);
        tv_des.setText(this.des);
        tv_time.setText(date);


        // setCancelable(false) means the user cannot dismiss the spinner; only the listeners in
        // getimages close it.
        dialog0 = new IOSDialog.Builder(social_des_image_activity.this).setTitle(R.string.wait)
                .setCancelable(false).setSpinnerColorRes(R.color.blue)
                .setTitleColorRes(R.color.blue).build();

        // The request runs asynchronously, so the viewer below is chosen and shown before any
        // gallery reply arrives.
        getimages();

        // Choose the viewer by the media file extension
        if (img.endsWith(".jpg")) {
            // endsWith is case-sensitive, so only lowercase endings match; with no match, no
            // branch runs and the viewers keep their layout visibility.
            img_des.setVisibility(View.VISIBLE);
            vid_des.setVisibility(View.GONE);
            lin_audo.setVisibility(View.GONE);
            // Here the app icon serves as both the placeholder and the error image.
            Picasso.with(getApplicationContext()).load(img).error(R.drawable.app_icon)
                    .placeholder(R.drawable.app_icon).into(img_des);

        } else if (img.endsWith(".png")) {
            img_des.setVisibility(View.VISIBLE);
            vid_des.setVisibility(View.GONE);
            lin_audo.setVisibility(View.GONE);

            Picasso.with(getApplicationContext()).load(img).error(R.drawable.app_icon)
                    .placeholder(R.drawable.app_icon).into(img_des);

        } else if(img.endsWith(".mp4")){

            lin_audo.setVisibility(View.GONE);
            vid_des.setVisibility(View.VISIBLE);
            img_des.setVisibility(View.GONE);
            // The player is stopped right after the path is set, leaving playback to the user.
            vid_des.setVideoPath(img).getPlayer().stop();

        }
        else if(img.endsWith(".mp3")){

            lin_audo.setVisibility(View.VISIBLE);
            img_des.setVisibility(View.VISIBLE);
            // Audio shows a fixed picture in the image view above the start, pause and stop
            // controls.
            img_des.setImageResource(R.drawable.mp);

            // prepareAsync() opens the source off the main thread. A failed prepare is only
            // printed; the play buttons are still wired.
            try {
                mp.setDataSource(img);
                mp.prepareAsync();
            } catch (Exception e) {
                e.printStackTrace();
            }


            btn_start.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Resumes after pause, or plays from the start once the re-prepare in the stop
                    // handler has completed.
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



        // Wired on every path, not only when audio is shown.
        btn_ads.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i=new Intent(social_des_image_activity.this,ads_activity.class);
                startActivity(i);
                // Stops this screen's playback so the audio does not continue under the ads
                // screen.
                mp.stop();

            }
        });

    }

    /**
     * Sends one POST carrying the date and fills recyclerView_images from the reply. For example,
     * a reply {"sucesss":"1","jaherat_image":[{"img":"a.jpg"},{"img":"b.jpg"}]} yields two
     * album_model entries shown in the first grid row, leaving its third cell empty.
     */
    private void getimages() {
        // Shown before queuing, so it covers the whole round trip.
        dialog0.show();
        StringRequest stringRequest=new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                // Dismissed first so the dialog closes even when the parsing below throws.
                dialog0.dismiss();
                Log.d("myimg", response + date);

                try {
                    JSONObject obj=new JSONObject(response);
                    // The key spelling must match the server exactly. A missing key throws
                    // JSONException, which is caught below and toasts R.string.time.
                    String sucess=obj.getString("sucesss");
                    Log.d("cart",sucess);
                    // A status other than "1" or "0" leaves the grid unchanged and shows no
                    // message.
                    if (sucess.equals("1")){
                        JSONArray jsonArray=obj.getJSONArray("jaherat_image");
                        model_album=new ArrayList<>();
                        for (int i=0;i<jsonArray.length();i++){
                            album_model model=new album_model();
                            JSONObject jsonObject=jsonArray.getJSONObject(i);
                            // Only the img field of each element is used; an element without it
                            // throws, skipping the adapter setup, so nothing from this reply is
                            // shown.
                            model.setAlbum_img_id(jsonObject.getString("img"));
                            Log.d("imges",jsonObject.getString("img"));
                            model_album.add(model);
                        }

                        adapter_images adapter=new adapter_images(getApplicationContext(),model_album);
                        // Three columns; seven images, for example, fill rows of 3, 3 and 1.
                        RecyclerView.LayoutManager layoutManager = new GridLayoutManager(getApplicationContext(), 3);
                        // setHasFixedSize tells the RecyclerView that its own size does not change
                        // with the adapter contents.
                        recyclerView_images.setHasFixedSize(true);
                        recyclerView_images.setLayoutManager(layoutManager);
                        recyclerView_images.setAdapter(adapter);

                    } else if(sucess.equals("0")){

                        // A "0" reply shows the R.string.cooming toast and leaves the grid empty.
                        Toast.makeText(getApplicationContext(), R.string.cooming, Toast.LENGTH_LONG).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    Toast.makeText(getApplicationContext(), R.string.time, Toast.LENGTH_SHORT).show();
                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Unlike a parse failure, a network error only closes the dialog and shows no
                // toast.
                dialog0.dismiss();

            }
        }){
            @Override
            protected Map<String, String> getParams() {
                // Volley sends these entries as form-encoded fields in the POST body.
                Map<String, String> map = new HashMap<>();
                map.put("date", date);
                return map;
            }
        };

        // One request queue, shared by every screen.
        RequestQueue queue= CustomVolleyRequest.getInstance(getApplicationContext()).getRequestQueue();
        queue.add(stringRequest);
    }

    /**
     * Only the system back key reaches this method; the toolbar arrow just calls finish(), and
     * playback then ends when onDestroy releases the player.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Stops playback after the default back handling; release follows in onDestroy.
        mp.stop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Frees the player; no handler may use mp after this point.
        mp.release();
    }

}

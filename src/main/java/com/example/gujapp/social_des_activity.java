/*
 * Shows one post passed in by Intent extras: title, description and date go into text views, and
 * the "img" extra, a media address, picks one of three viewers by its file ending. Images load
 * into a zoomable view through Picasso, ".mp4" goes to the video view, and ".mp3" shows a fixed
 * picture with start, pause and stop buttons that drive the single MediaPlayer field. That player
 * is created in onCreate, stopped by the back key and the ads button, and released in onDestroy.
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

import com.jsibbold.zoomage.ZoomageView;
import com.squareup.picasso.Picasso;

import tcking.github.com.giraffeplayer2.VideoView;

public class social_des_activity extends Activity {

    /**
     * Filled once from the Intent extras in onCreate; img holds the media address, which may be
     * video or audio as well as an image.
     */
    String cat,title,des,img,date;
    TextView tv_title,tv_des,tv_time;
    ZoomageView img_des;
    LinearLayout lin_audo;
    Button btn_ads,btn_start,btn_pause,btn_stop;
    VideoView vid_des;
    /**
     * One player per screen; it is only given a data source on the ".mp3" path.
     */
    MediaPlayer mp;
    Intent intent;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_social_des_activity);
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
        // Created before any branch so onBackPressed, the ads button and onDestroy always find a
        // non-null player, whichever viewer is chosen.
        mp=new MediaPlayer();

        // FLAG_SECURE keeps the window out of screenshots and shows it blank in the recent-apps
        // list.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE,WindowManager.LayoutParams.FLAG_SECURE);

        intent=getIntent();

         // Each getStringExtra returns null when the starting Intent did not put that key.
         cat=intent.getStringExtra("sub_cat");
         title=intent.getStringExtra("title");
         des=intent.getStringExtra("des");
         img=intent.getStringExtra("img");
         date=intent.getStringExtra("date");
        Log.d("social", "catogory:"+cat+"   title:"+title+"    description:"+des+"    imges:"+img);

        // The title and back arrow are looked up inside the toolbar view rather than the activity
        // root.
        androidx.appcompat.widget.Toolbar app_bar= findViewById(R.id.app_bar);
        // This local TextView shadows the String field of the same name, which is why the lines
        // below use this.title for the text.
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

        // Choose the viewer by the media file extension
        if (img.endsWith(".jpg")) {
            // endsWith is case-sensitive, so "photo.JPG" matches none of the four checks; when no
            // ending matches, no branch runs and all three viewers keep the visibility set in the
            // layout.
            img_des.setVisibility(View.VISIBLE);
            vid_des.setVisibility(View.GONE);
            lin_audo.setVisibility(View.GONE);
            // Picasso shows R.drawable.loading while fetching and swaps in R.drawable.sp_logo if
            // the load fails; the request is built on the application context.
            Picasso.with(getApplicationContext()).load(img).error(R.drawable.sp_logo)
                    .placeholder(R.drawable.loading).into(img_des);

        } else if (img.endsWith(".png")) {
            img_des.setVisibility(View.VISIBLE);
            vid_des.setVisibility(View.GONE);
            lin_audo.setVisibility(View.GONE);

            Picasso.with(getApplicationContext()).load(img).error(R.drawable.sp_logo)
                    .placeholder(R.drawable.loading).into(img_des);

        } else if(img.endsWith(".mp4")){

            lin_audo.setVisibility(View.GONE);
            vid_des.setVisibility(View.VISIBLE);
            img_des.setVisibility(View.GONE);
            // The chained call stops the player right after the path is set, leaving playback to
            // the user.
            vid_des.setVideoPath(img).getPlayer().stop();

        }
        else if(img.endsWith(".mp3")){

            lin_audo.setVisibility(View.VISIBLE);
            // On the audio path the image view stays visible to show the fixed R.drawable.mp
            // picture above the controls.
            img_des.setVisibility(View.VISIBLE);
            img_des.setImageResource(R.drawable.mp);

            // prepareAsync() opens the source off the main thread. A failure is only printed,
            // and the buttons below are still wired.
            try {
                mp.setDataSource(img);
                mp.prepareAsync();
            } catch (Exception e) {
                e.printStackTrace();
            }


            btn_start.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Resumes from the paused position after pause, or plays from the start once
                    // the re-prepare in the stop handler has completed.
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
                // The ads screen is started first, then this screen's playback is stopped so the
                // sound does not continue under it.
                Intent i=new Intent(social_des_activity.this,ads_activity.class);
                startActivity(i);
                mp.stop();

            }
        });

    }

    /**
     * Only the system back key reaches this method. The toolbar arrow calls finish() directly, and
     * playback then ends when onDestroy releases the player.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Stops playback after the default back handling; the player itself is released later in
        // onDestroy.
        mp.stop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // After release the player cannot be used again, so no handler may touch mp once the
        // activity is destroyed.
        mp.release();
    }




}

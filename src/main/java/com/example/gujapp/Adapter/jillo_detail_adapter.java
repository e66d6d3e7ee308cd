/*
 * Shows detail rows of business_data_model, each with a title, a description and one media panel.
 * The panel is chosen by how the row's image URL ends: a zoomable picture for .jpg and .png, a
 * video view for .mp4, or audio buttons under a fixed icon for .mp3. Each ViewHolder owns a
 * MediaPlayer. onBindViewHolder loads the row's audio into that player and wires the start, pause
 * and stop buttons, and onViewRecycled resets the player when the row leaves. Pictures load
 * through Picasso, with a loading placeholder and a fallback logo on error.
 */
package com.example.gujapp.Adapter;

import android.content.Context;
import android.media.MediaPlayer;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.example.gujapp.Models.business_data_model;
import com.example.gujapp.R;
import com.jsibbold.zoomage.ZoomageView;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

import tcking.github.com.giraffeplayer2.VideoView;

public class jillo_detail_adapter extends RecyclerView.Adapter<jillo_detail_adapter.ViewHolder> {

    Context applicationContext;
    ArrayList<business_data_model>business_data_models;

    public jillo_detail_adapter(Context applicationContext, ArrayList<business_data_model> business_data_models) {
        this.applicationContext = applicationContext;
        this.business_data_models = business_data_models;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v  = LayoutInflater.from(parent.getContext()).inflate(R.layout.jillo_detail,parent,false);

        return new ViewHolder(v);
    }

    /**
     * img_url is a field of the adapter, not of a row, so every bind overwrites it with the
     * current row's URL. It is only read within that same bind.
     */
    String img_url, title, des;

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {

        final business_data_model bd = business_data_models.get(position);

        Log.d("jillo_detail",bd.getTitle());
        holder.tv_title.setText(bd.getTitle());
        holder.tv_des.setText(bd.getDescription());

        // The tests are case-sensitive suffix checks on the whole URL. "clip.MP3", or a URL with a
        // query string after the extension, matches no branch. In that case no visibility is
        // changed, and the holder keeps whichever panels its previous row left showing.
        img_url = bd.getImage();
        if(img_url.endsWith(".jpg")){

            holder.zoomageView.setVisibility(View.VISIBLE);
            holder.vid_des.setVisibility(View.GONE);
            holder.lin_audo.setVisibility(View.GONE);
            // The .jpg and .png branches do the same load. The loading drawable shows first, and
            // sp_logo replaces it if the URL fails. A new load into a recycled ZoomageView
            // replaces any request still pending for that view.
            Picasso.with(applicationContext)
                    .load(img_url)
                    .error(R.drawable.sp_logo)
                    .placeholder(R.drawable.loading)
                    .into(holder.zoomageView);
        } else  if(img_url.endsWith(".png")){

            holder.zoomageView.setVisibility(View.VISIBLE);
            holder.vid_des.setVisibility(View.GONE);
            holder.lin_audo.setVisibility(View.GONE);
            Picasso.with(applicationContext)
                    .load(img_url)
                    .error(R.drawable.sp_logo)
                    .placeholder(R.drawable.loading)
                    .into(holder.zoomageView);
        }
        else  if(img_url.endsWith(".mp4")){
            // Video rows show only vid_des and hide both the audio controls and the picture.
            holder.lin_audo.setVisibility(View.GONE);
            holder.vid_des.setVisibility(View.VISIBLE);
            holder.zoomageView.setVisibility(View.GONE);

            holder.vid_des.setVideoPath(img_url).getPlayer().stop();

        }
        else  if(img_url.endsWith(".mp3")){

            // Audio rows show the button panel and the image view, which gets the fixed mp
            // drawable instead of a downloaded picture. The video view is hidden.
            holder.lin_audo.setVisibility(View.VISIBLE);
            holder.zoomageView.setVisibility(View.VISIBLE);
            holder.vid_des.setVisibility(View.GONE);

            holder.zoomageView.setImageResource(R.drawable.mp);

            try {
                // A recycled holder's player still holds its last row's source, so it goes back
                // to idle first. prepareAsync() opens the source off the UI thread. Any failure
                // is only printed, and the buttons below are still wired.
                holder.mp.reset();
                holder.mp.setDataSource(img_url);
                holder.mp.prepareAsync();
            } catch (Exception e) {
                e.printStackTrace();
            }

            // These listeners are set on every .mp3 bind and capture this holder, so the buttons
            // always drive the holder's own player, which now holds this row's source. Rows of
            // other types keep any older listeners, but their button panel is hidden.
            holder.btn_start.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    holder.mp.start();
                }
            });

            holder.btn_pause.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Pause keeps the playback position, so a later start resumes from there.
                    holder.mp.pause();
                }
            });

            holder.btn_stop.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    holder.mp.stop();
                    // A stopped player must be prepared again before start can play it.
                    try {
                        holder.mp.prepareAsync();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }

    }

    /** A row scrolled away, or the list dropped, stops its audio and frees the player's source. */
    @Override
    public void onViewRecycled(@NonNull ViewHolder holder) {
        super.onViewRecycled(holder);
        holder.mp.reset();
    }

    @Override
    public int getItemCount() {
        return business_data_models.size();
    }

    /**
     * Holds the views of one jillo_detail row and the MediaPlayer its audio buttons control. All
     * lookups happen once here, so each bind only sets content and visibility.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        ZoomageView zoomageView;
        TextView tv_title, tv_des;
        VideoView vid_des;
        LinearLayout lin_audo;
        Button btn_start, btn_pause, btn_stop, button_ads;
        MediaPlayer mp ;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);

            zoomageView = itemView.findViewById(R.id.myZoomageView);
            tv_title = itemView.findViewById(R.id.tv_tile_des);
            tv_des = itemView.findViewById(R.id.tv_des_des);
            vid_des = itemView.findViewById(R.id.vide_des);
            lin_audo = itemView.findViewById(R.id.lin_audo);
            btn_start = itemView.findViewById(R.id.start);
            btn_pause = itemView.findViewById(R.id.pause);
            btn_stop = itemView.findViewById(R.id.stop);
            button_ads = itemView.findViewById(R.id.ads_all);

            // One MediaPlayer is created per holder and lasts as long as the holder; recycling
            // the holder resets it.
            mp = new MediaPlayer();
        }
    }
}

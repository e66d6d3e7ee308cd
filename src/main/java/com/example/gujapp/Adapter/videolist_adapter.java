/*
 * Shows videolist_model rows as a Picasso-loaded thumbnail, a title and a date, and on tap opens
 * live_strimg. Unlike the other adapters here, it starts the activity from the Context given to
 * the constructor rather than from the tapped view. onCreateViewHolder inflates videolist_row_file
 * per holder, and onBindViewHolder refills it for each position.
 */
package com.example.gujapp.Adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.example.gujapp.Models.videolist_model;
import com.example.gujapp.R;
import com.example.gujapp.live_strimg;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class videolist_adapter extends RecyclerView.Adapter<videolist_adapter.viewHolder> {

    Context applicationContext;
    ArrayList<videolist_model>model_video;

    public videolist_adapter(Context applicationContext, ArrayList<videolist_model> model_video) {
        this.applicationContext = applicationContext;
        this.model_video = model_video;
    }

    @NonNull
    @Override
    public viewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.videolist_row_file,parent,false);

        return new viewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull viewHolder holder, int position) {

        final videolist_model video = model_video.get(position);

        String imgid = video.getAlbum_img_id();
        // The loading drawable shows while the thumbnail downloads and sp_logo shows if it fails.
        // Loading into a recycled ImageView replaces any earlier pending request for it.
        Picasso.with(applicationContext)
                .load(imgid)
                .placeholder(R.drawable.loading)
                .error(R.drawable.sp_logo)
                .into(holder.img_live);

        holder.tv_video_title.setText(video.getTitle());

        holder.tv_video_time.setText(video.getDate());

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The intent is built and started from the stored context, not from
                // view.getContext(). Android requires FLAG_ACTIVITY_NEW_TASK when an activity is
                // started from a context that is not an Activity, such as an application context.
                Intent intent = new Intent(applicationContext, live_strimg.class);

                // The extra named title carries the row's getDate() value, the same text shown in
                // tv_video_time.
                intent.putExtra("title",video.getDate());

                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                applicationContext.startActivity(intent);
            }
        });

    }

    @Override
    public int getItemCount() {
        // The row count is the list size, and an empty list shows no rows.
        return model_video.size();
    }

    public class viewHolder extends RecyclerView.ViewHolder {

        ImageView img_live;
        TextView tv_video_title, tv_video_time;
        public viewHolder(@NonNull View itemView) {
            super(itemView);

            img_live = itemView.findViewById(R.id.img_live);
            tv_video_title = itemView.findViewById(R.id.tv_video_title);
            tv_video_time = itemView.findViewById(R.id.tv_video_date);
        }
    }
}

package com.example.gujapp.Adapter;

import android.content.Context;
import android.content.Intent;
import android.text.SpannableString;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.example.gujapp.Des_Image_Activity;
import com.example.gujapp.Models.model_activity;
import com.example.gujapp.R;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

import tcking.github.com.giraffeplayer2.VideoView;

/**
 * Binds each model_activity row into activity_row_file and shows either an image or a video
 * player, chosen by the extension at the end of the media URL.
 */
public class adapter_activity extends RecyclerView.Adapter<adapter_activity.ViewHolder> {

    ArrayList<model_activity>  model_jaherat;
    Context applicationContext;

    /**
     * The list is kept by reference, not copied. After the caller changes it, the caller must
     * notify this adapter.
     */
    public adapter_activity(Context applicationContext, ArrayList<model_activity> model_jaherat) {
        this.model_jaherat=model_jaherat;
        this.applicationContext=applicationContext;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view= LayoutInflater.from(parent.getContext()).inflate(R.layout.activity_row_file,parent,false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {

        // Final so that the click listener below reads the fields of the row bound at this
        // position.
        final model_activity modeljaherat= model_jaherat.get(position);

        final String url=modeljaherat.getImg_id();
        Log.d("video", url);

        // Only ".jpg", ".png", ".mp4" and ".mp3" are matched, case-sensitively. A URL like "a.JPG"
        // matches none of them, so the holder keeps the visibility and image from the row it last
        // showed.
        if (url.endsWith(".jpg")) {

            // Every matched branch sets both visibilities because holders are recycled and may
            // still be showing another row's video.
            holder.img_name.setVisibility(View.VISIBLE);
            holder.videoView.setVisibility(View.GONE);

            Picasso.with(applicationContext).load(url).error(R.drawable.sp_logo).placeholder(R.drawable.loading).into(holder.img_name);
        } else if (url.endsWith(".png")) {

            holder.img_name.setVisibility(View.VISIBLE);
            holder.videoView.setVisibility(View.GONE);

            Picasso.with(applicationContext).load(url).error(R.drawable.sp_logo).placeholder(R.drawable.loading).into(holder.img_name);

        } else if (url.endsWith(".mp4")) {
            holder.videoView.setVisibility(View.VISIBLE);
            holder.img_name.setVisibility(View.GONE);

            // The adapter position is used as the player fingerprint. stop() leaves the player
            // idle after binding.
            holder.videoView.setVideoPath(url).setFingerprint(position).getPlayer().stop();

        } else if (url.endsWith(".mp3")) {
            Log.d("mymp3", url);
            holder.videoView.setVisibility(View.GONE);
            holder.img_name.setVisibility(View.VISIBLE);

            // Audio rows show a fixed icon instead of loading anything from the URL.
            holder.img_name.setImageResource(R.drawable.mp);
        }
        holder.tv_title.setText(modeljaherat.getTitle());

        String des=modeljaherat.getDescrption();
        SpannableString text = new SpannableString(des);

        holder.tv_des.setText(text);
        holder.tv_date.setText(modeljaherat.getTime());


        // A tap opens Des_Image_Activity with the row's fields as string extras. "data" is always
        // "data1".
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                String title=modeljaherat.getTitle();
                String des=modeljaherat.getDescrption();
                String time=modeljaherat.getTime();
                String img=modeljaherat.getImg_id();

                Intent i= new Intent(v.getContext(),Des_Image_Activity.class);
                i.putExtra("data","data1");
                i.putExtra("title",title);
                i.putExtra("des",des);
                i.putExtra("img",img);
                i.putExtra("time",time);

                v.getContext().startActivity(i);

            }
        });

    }

    @Override
    public int getItemCount() {
        return model_jaherat.size();
    }

    /**
     * Caches the row's views. videoView is cast to the giraffeplayer2 VideoView declared in the
     * layout.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        ImageView img_name;
        TextView tv_title,tv_des,tv_date;

        VideoView videoView;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            img_name=itemView.findViewById(R.id.activity_img);
            tv_title=itemView.findViewById(R.id.activity_title);
            tv_des=itemView.findViewById(R.id.activity_desci);
            tv_date=itemView.findViewById(R.id.activity_time);

            videoView = (VideoView) itemView.findViewById(R.id.activity_vid);


        }
    }
}

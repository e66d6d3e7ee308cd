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

import com.example.gujapp.Models.album_model;
import com.example.gujapp.R;
import com.example.gujapp.album_youtube;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

/**
 * Lists albums with a cover image, name and time. A tap opens album_youtube.
 */
public class adapter_album extends RecyclerView.Adapter<adapter_album.ViewHolder> {

    ArrayList<album_model> model_album;
    Context applicationContext;

    /**
     * The list is kept by reference, not copied. After the caller changes it, the caller must
     * notify this adapter.
     */
    public adapter_album(Context applicationContext, ArrayList<album_model> model_album) {

        this.applicationContext=applicationContext;
        this.model_album=model_album;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view= LayoutInflater.from(parent.getContext()).inflate(R.layout.album_row_file,parent,false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {

        final album_model model= model_album.get(position);
        final String url=model.getAlbum_img_id();

        // Picasso shows the loading drawable while fetching and sp_logo if the load fails.
        Picasso.with(applicationContext).load(url).placeholder(R.drawable.loading).error(R.drawable.sp_logo).into(holder.img_album);
        holder.tv_name.setText(model.getName());
        holder.tv_time.setText(model.getTime());

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The activity is started from the stored context rather than the clicked view.
                // FLAG_ACTIVITY_NEW_TASK is set so that a non-Activity context can start it.
                Intent i =new Intent(applicationContext,album_youtube.class);
                // The "title" extra carries the album's time value, not its name.
                String title=model.getTime();
                i.putExtra("title",title);
                i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                applicationContext.startActivity(i);

            }
        });

    }

    @Override
    public int getItemCount() {
        return model_album.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        ImageView img_album;
        TextView tv_name, tv_time;
        public ViewHolder(@NonNull View itemView) {
            super(itemView);

            tv_name=itemView.findViewById(R.id.tv_album_name);
            img_album=itemView.findViewById(R.id.img_new_album);
            tv_time=itemView.findViewById(R.id.tv_album_time);

        }
    }
}

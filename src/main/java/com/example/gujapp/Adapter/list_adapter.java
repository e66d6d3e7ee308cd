/*
 * Shows list_model rows with a title, the getData text, a description and a Picasso-loaded image.
 * Tapping a row opens Description_activity with that row's fields as extras. RecyclerView inflates
 * list_row_file once per holder in onCreateViewHolder and fills recycled holders in
 * onBindViewHolder.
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

import com.example.gujapp.Description_activity;
import com.example.gujapp.Models.list_model;
import com.example.gujapp.R;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class list_adapter extends RecyclerView.Adapter<list_adapter.viewHolder> {

    Context applicationContext;
    ArrayList<list_model> model_tech;

    public list_adapter(Context applicationContext, ArrayList<list_model> model_tech) {
        this.applicationContext = applicationContext;
        this.model_tech = model_tech;
    }


    @NonNull
    @Override
    public viewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_row_file,parent,false);
        return new viewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull viewHolder holder, int position) {

        // The model is final so the listener captures this row. Each bind replaces the listener a
        // recycled holder carried.
        final list_model list_model = model_tech.get(position);


        holder.tv_video_title.setText(list_model.getTitle());
        holder.tv_video_time.setText(list_model.getData());
        holder.tv_des.setText(list_model.getDes());
        String imgid = list_model.getImg();

        // Picasso shows the loading drawable while the image downloads and sp_logo if the load
        // fails. A new load into a recycled ImageView replaces any earlier request for that view.
        Picasso.with(applicationContext)
                .load(imgid)
                .error(R.drawable.sp_logo)
                .placeholder(R.drawable.loading)
                .into(holder.img_id);

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Intent intent = new Intent(view.getContext(), Description_activity.class);


                // Every row sends the same "data1" value under the key data, while the other
                // extras carry this row's own fields. The time extra holds getData(), the same
                // text shown in tv_video_time.
                String data = "data1";
                intent.putExtra("data",data);
                intent.putExtra("title",list_model.getTitle());
                intent.putExtra("des",list_model.getDes());
                intent.putExtra("img",list_model.getImg());
                intent.putExtra("time",list_model.getData());
                view.getContext().startActivity(intent);
            }
        });

    }

    @Override
    public int getItemCount() {
        return model_tech.size();
    }

    public class viewHolder extends RecyclerView.ViewHolder {

        TextView tv_video_title,tv_video_time, tv_des;
        ImageView img_id;

        public viewHolder(@NonNull View itemView) {
            super(itemView);

            tv_video_title = itemView.findViewById(R.id.tv_title);
            tv_video_time = itemView.findViewById(R.id.tv_date);
            tv_des = (TextView)itemView.findViewById(R.id.tv_des);
            img_id = (ImageView)itemView.findViewById(R.id.img);
        }
    }
}

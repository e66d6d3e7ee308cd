/*
 * Shows sub_cat_model rows with a sub-category, title and description, and on tap opens
 * social_des_image_activity with five of the row's fields. It has the same row layout, bindings
 * and extra keys as dharmik_subcat_adapter and tech_subcat_adapter, and differs only in the
 * activity it opens. Holders are inflated from sub_cat_row_file and filled per position by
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

import com.example.gujapp.Models.sub_cat_model;
import com.example.gujapp.R;
import com.example.gujapp.social_des_image_activity;

import java.util.ArrayList;

public class sub_cat_adapter extends RecyclerView.Adapter<sub_cat_adapter.viewHolder> {

    Context applicationContext;
    ArrayList<sub_cat_model>sub_cat_models;

    public sub_cat_adapter(Context applicationContext, ArrayList<sub_cat_model> sub_cat_models) {
        this.applicationContext = applicationContext;
        this.sub_cat_models = sub_cat_models;
    }

    @NonNull
    @Override
    public viewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.sub_cat_row_file,parent,false);
        return new viewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull viewHolder holder, int position) {

        // The model is final so the click listener can capture it. Each bind replaces the listener
        // of a recycled holder, so a tap opens the row currently shown.
        final sub_cat_model model = sub_cat_models.get(position);

        holder.tv_sub_cat.setText(model.getSub_cat());
        holder.tv_cat_title.setText(model.getTitle());
        holder.tv_cat_des.setText(model.getDes());

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {


                Intent intent = new Intent(view.getContext(), social_des_image_activity.class);

                // These keys are what social_des_image_activity receives. img and date are sent
                // even though the row shows neither.
                intent.putExtra("sub_cat",model.getSub_cat());
                intent.putExtra("title",model.getTitle());
                intent.putExtra("des",model.getDes());
                intent.putExtra("img",model.getImage());
                intent.putExtra("date",model.getDate());

                view.getContext().startActivity(intent);
            }
        });

    }

    @Override
    public int getItemCount() {
        // An empty list yields zero rows and no binds.
        return sub_cat_models.size();
    }

    public class viewHolder extends RecyclerView.ViewHolder {

        TextView tv_sub_cat,tv_cat_title,tv_cat_des;
        ImageView cat_img;

        public viewHolder(@NonNull View itemView) {
            super(itemView);

            tv_sub_cat = (TextView)itemView.findViewById(R.id.tv_sub_cat);
            tv_cat_title = (TextView)itemView.findViewById(R.id.tv_cat_title);
            tv_cat_des = (TextView)itemView.findViewById(R.id.tv_cat_des);
            cat_img = (ImageView)itemView.findViewById(R.id.cat_img);

        }
    }
}

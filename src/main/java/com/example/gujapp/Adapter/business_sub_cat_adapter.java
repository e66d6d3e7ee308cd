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
import com.example.gujapp.business_show_activity;

import java.util.ArrayList;

/**
 * Lists sub_cat_model entries with sub-category, title and description. A tap opens
 * business_show_activity with the whole entry.
 */
public class business_sub_cat_adapter extends RecyclerView.Adapter<business_sub_cat_adapter.viewHolder> {

    Context applicationContext;
    ArrayList<sub_cat_model> sub_cat_models;

    /**
     * The list is kept by reference, not copied. After the caller changes it, the caller must
     * notify this adapter.
     */
    public business_sub_cat_adapter(Context applicationContext, ArrayList<sub_cat_model> sub_cat_models) {
        this.applicationContext=applicationContext;
        this.sub_cat_models=sub_cat_models;
    }

    @NonNull
    @Override
    public viewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view= LayoutInflater.from(parent.getContext()).inflate(R.layout.sub_cat_row_file,parent,false);
        return new viewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull viewHolder holder, int position) {

        final sub_cat_model listModel=sub_cat_models.get(position);

        // No image is loaded into cat_img here. The image URL travels only as the "img" extra.
        holder.tv_cat_des.setText(listModel.getDes());
        holder.tv_sub_cat.setText(listModel.getSub_cat());
        holder.tv_cat_title.setText(listModel.getTitle());

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This adapter sends the keys "sub_cat", "title", "des", "img" and "date".
                // business_data_adapter opens the same activity with "bussness", "jillo" and
                // "taluko", so the receiver sees only the keys of whichever adapter started it.
                Intent i=new Intent(v.getContext(), business_show_activity.class);
                String sub_cat=listModel.getSub_cat();
                String title=listModel.getTitle();
                String des=listModel.getDes();
                String img=listModel.getImage();
                String date=listModel.getDate();

                i.putExtra("sub_cat",sub_cat);
                i.putExtra("title",title);
                i.putExtra("des",des);
                i.putExtra("img",img);
                i.putExtra("date",date);
                v.getContext().startActivity(i);
            }
        });

    }

    @Override
    public int getItemCount() {
        return sub_cat_models.size();
    }

    public class viewHolder extends RecyclerView.ViewHolder {
        TextView tv_sub_cat,tv_cat_title,tv_cat_des;
        ImageView cat_img;
        public viewHolder(@NonNull View itemView) {
            super(itemView);
            tv_sub_cat=itemView.findViewById(R.id.tv_sub_cat);
            tv_cat_title=itemView.findViewById(R.id.tv_cat_title);
            tv_cat_des=itemView.findViewById(R.id.tv_cat_des);
            cat_img=itemView.findViewById(R.id.cat_img);
        }
    }
}

package com.example.gujapp.Adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.example.gujapp.Models.business_data_model;
import com.example.gujapp.R;
import com.example.gujapp.business_show_activity;

import java.util.ArrayList;

/**
 * Lists business_data_model rows by sub-category in cat_row_file. A tap opens
 * business_show_activity.
 */
public class business_data_adapter extends RecyclerView.Adapter<business_data_adapter.ViewHolder> {

    Context applicationContext;
    ArrayList<business_data_model> business_data_models;

    /**
     * The list is kept by reference, not copied. After the caller changes it, the caller must
     * notify this adapter.
     */
    public business_data_adapter(Context applicationContext, ArrayList<business_data_model> business_data_models) {
        this.applicationContext=applicationContext;
        this.business_data_models=business_data_models;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view= LayoutInflater.from(parent.getContext()).inflate(R.layout.cat_row_file,parent,false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {

        final business_data_model data=business_data_models.get(position);

        // Only the sub-category is displayed. The other fields reach the next screen only through
        // the click intent.
        holder.textView_cat.setText(data.getSub_category());

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The extra keys are spelled "bussness", "jillo" and "taluko".
                // business_show_activity has to read exactly these keys to get the values.
                Intent i=new Intent(v.getContext(), business_show_activity.class);
                String k=data.getBussines();
                String jilo=data.getCategory();
                String taluko=data.getSub_category();
                i.putExtra("bussness",k);
                i.putExtra("jillo",jilo);
                i.putExtra("taluko",taluko);
                v.getContext().startActivity(i);
            }
        });


    }

    @Override
    public int getItemCount() {
        return business_data_models.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView textView_cat;
        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            textView_cat=itemView.findViewById(R.id.tv_cat_name);
        }
    }

}

/*
 * Adapts a list of catgory_model entries for a RecyclerView. The ViewHolder looks up tv_cat_name
 * once per created row. onBindViewHolder fills that view from the list item at the given position,
 * and getItemCount reports the list size. The constructor keeps the caller's list reference, so
 * each bind reads that list directly.
 */
package com.example.gujapp.Adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.example.gujapp.Models.catgory_model;
import com.example.gujapp.R;
import com.example.gujapp.business_sub_one_activity;

import java.util.ArrayList;

/**
 * One row per business category. A tap opens business_sub_one_activity with that name under the
 * "cat" key.
 */
public class business_cat_adapter extends RecyclerView.Adapter<business_cat_adapter.ViewHolder> {

    Context applicationContext;
    ArrayList<catgory_model> catgory_models;

    public business_cat_adapter(Context applicationContext, ArrayList<catgory_model> catgory_models) {
        this.applicationContext=applicationContext;
        this.catgory_models=catgory_models;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Passing the parent with attachToRoot false gives the row the parent's layout params and
        // leaves attaching the view to RecyclerView.
        View view= LayoutInflater.from(parent.getContext()).inflate(R.layout.cat_row_file,parent,false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {

        // Final so the click listener below can capture it. A new listener is set on every bind,
        // so a recycled row always opens the category it was bound to last.
        final catgory_model data=catgory_models.get(position);

        holder.textView_cat.setText(data.getCat());

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The context comes from the clicked view, not from the stored applicationContext.
                Intent i=new Intent(v.getContext(), business_sub_one_activity.class);
                i.putExtra("cat",data.getCat());
                v.getContext().startActivity(i);
            }
        });
    }

    @Override
    public int getItemCount() {
        return catgory_models.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView textView_cat;
        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            textView_cat=itemView.findViewById(R.id.tv_cat_name);
        }
    }
}

/*
 * Shows org_model rows as three plain texts, title, description and time, in org_row_file rows,
 * with no click action and no image. Each bind rewrites all three texts, so a recycled holder
 * keeps nothing from its previous row.
 */
package com.example.gujapp.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.example.gujapp.Models.org_model;
import com.example.gujapp.R;

import java.util.ArrayList;

public class org_adapter extends RecyclerView.Adapter<org_adapter.ViewHolder> {

    Context applicationContext;
    ArrayList<org_model> model_org;

    public org_adapter(Context applicationContext, ArrayList<org_model> model_org) {
        this.applicationContext = applicationContext;
        this.model_org = model_org;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.org_row_file,parent,false);

        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {

        // RecyclerView passes a position from 0 to getItemCount()-1, so get() stays in range as
        // long as the list is never changed without notifying the adapter.
        org_model orm = model_org.get(position);


        holder.tv_title.setText(orm.getTitle());
        holder.tv_des.setText(orm.getDescription());
        holder.tv_time.setText(orm.getTime());

    }

    @Override
    public int getItemCount() {
        return model_org.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        TextView tv_title, tv_des, tv_time;
        public ViewHolder(@NonNull View itemView) {
            super(itemView);

            tv_title = itemView.findViewById(R.id.tv_org_title);
            tv_des = itemView.findViewById(R.id.tv_org_description);
            tv_time = itemView.findViewById(R.id.tv_org_time);
        }
    }
}

package com.example.gujapp.Adapter;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.example.gujapp.Models.catgory_model;
import com.example.gujapp.R;
import com.example.gujapp.dharmik_sub_activity;

import java.util.ArrayList;

/**
 * Lists dharmik categories by name. It holds no Context because inflation and navigation both use
 * the parent's or the clicked view's context.
 */
public class dharmik_cat_adapter extends RecyclerView.Adapter<dharmik_cat_adapter.ViewHOlder> {

    ArrayList<catgory_model> model_dharmik;

    /**
     * The list is kept by reference, not copied. After the caller changes it, the caller must
     * notify this adapter.
     */
    public dharmik_cat_adapter(ArrayList<catgory_model> model_dharmik) {
        this.model_dharmik=model_dharmik;

    }

    @NonNull
    @Override
    public ViewHOlder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view= LayoutInflater.from(parent.getContext()).inflate(R.layout.cat_row_file,parent,false);
        return new ViewHOlder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHOlder holder, int position) {

        final catgory_model model= model_dharmik.get(position);

        holder.tv_cat.setText(model.getCat());

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the category name is passed on, under "cat", to dharmik_sub_activity.
                String cat=model.getCat();

                Intent i=new Intent(v.getContext(), dharmik_sub_activity.class);
                i.putExtra("cat",cat);
                v.getContext().startActivity(i);
            }
        });

    }

    @Override
    public int getItemCount() {
        return model_dharmik.size();
    }

    public class ViewHOlder extends RecyclerView.ViewHolder {

        TextView tv_cat;

        public ViewHOlder(@NonNull View itemView) {
            super(itemView);
            tv_cat=itemView.findViewById(R.id.tv_cat_name);

        }
    }
}

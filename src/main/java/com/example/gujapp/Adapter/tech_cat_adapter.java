/*
 * Shows catgory_model categories as one line of text each. Tapping a row opens
 * subcat_tech_activity and passes that category's name as the "cat" extra. Holders are inflated
 * from cat_row_file, and onBindViewHolder sets the text and replaces the click listener on every
 * bind, so a recycled holder never keeps an old row's action.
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
import com.example.gujapp.subcat_tech_activity;

import java.util.ArrayList;

public class tech_cat_adapter extends RecyclerView.Adapter<tech_cat_adapter.ViewHOlder> {

    Context applicationContext;
    ArrayList<catgory_model> model_tech;

    public tech_cat_adapter(Context applicationContext, ArrayList<catgory_model> model_tech) {
        this.applicationContext = applicationContext;
        this.model_tech = model_tech;
    }

    @NonNull
    @Override
    public ViewHOlder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.cat_row_file,parent,false);

        return new ViewHOlder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHOlder older, int position) {

        // The model is final so the listener below can read it when the user taps, not only at
        // bind time.
        final catgory_model catgoryModel = model_tech.get(position);

        older.tv_cat.setText(catgoryModel.getCat());

        older.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The name is read from the captured model at tap time. It is the same value shown
                // in tv_cat and the only data passed to the next screen.
                String cat = catgoryModel.getCat();

                Intent intent = new Intent(view.getContext(), subcat_tech_activity.class);

                intent.putExtra("cat",cat);
                view.getContext().startActivity(intent);
            }
        });

    }

    @Override
    public int getItemCount() {
        // The row count follows the list size, so an empty list shows nothing.
        return model_tech.size();
    }

    public class ViewHOlder extends RecyclerView.ViewHolder {

        TextView tv_cat;
        public ViewHOlder(@NonNull View itemView) {
            super(itemView);

            tv_cat = (TextView)itemView.findViewById(R.id.tv_cat_name);
        }
    }
}

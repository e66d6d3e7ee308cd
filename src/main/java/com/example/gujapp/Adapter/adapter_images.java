package com.example.gujapp.Adapter;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.example.gujapp.Models.album_model;
import com.example.gujapp.R;
import com.jsibbold.zoomage.ZoomageView;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

/**
 * Shows album images as thumbnails with a time label, reusing album_row_file. The name TextView in
 * that layout is not bound here.
 */
public class adapter_images extends RecyclerView.Adapter<adapter_images.ViewHolder> {

    ArrayList<album_model> model_album;
    Context applicationContext;


    /**
     * The list is kept by reference, not copied. After the caller changes it, the caller must
     * notify this adapter.
     */
    public adapter_images(Context applicationContext, ArrayList<album_model> model_album) {

        this.applicationContext = applicationContext;
        this.model_album = model_album;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.album_row_file, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {

        final album_model model = model_album.get(position);
        // Final so that the click listener loads the same URL the thumbnail used.
        final String url = model.getAlbum_img_id();

        Picasso.with(applicationContext).load(url).error(R.drawable.sp_logo).placeholder(R.drawable.loading).into(holder.img_album);
        holder.tv_time.setText(model.getTime());

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                    // Show the image full screen in a zoomable dialog
                    Dialog dialog = new Dialog(v.getContext());
                    // Android requires window features to be requested before any content is added
                    // to the dialog. Calling this after addContentView throws.
                    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    // A transparent window background leaves only the image visible over the
                    // dimmed screen.
                    dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                    dialog.setOnDismissListener(
                            new DialogInterface.OnDismissListener() {
                                @Override
                                public void onDismiss(DialogInterface dialog) {
                                }
                            });

                    // Built from the clicked view's context, the same one the dialog uses.
                    ZoomageView showImage = new ZoomageView(v.getContext());
                    showImage.isZoomable();
                    Picasso.with(applicationContext).load(url).placeholder(R.drawable.loading).error(R.drawable.sp_logo).into(showImage);
                    // MATCH_PARENT in both directions lets the zoom view fill the dialog window.
                    dialog.addContentView(showImage,
                            new RelativeLayout.LayoutParams(
                                    ViewGroup.LayoutParams.MATCH_PARENT,
                                    ViewGroup.LayoutParams.MATCH_PARENT));
                    // Each tap builds and shows a new dialog. None is reused between taps.
                    dialog.show();
            }
        });
    }
    @Override
    public int getItemCount() {
        return model_album.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        ImageView img_album;
        TextView tv_time;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            img_album = itemView.findViewById(R.id.img_new_album);
            tv_time = itemView.findViewById(R.id.tv_album_time);
        }
    }
}
